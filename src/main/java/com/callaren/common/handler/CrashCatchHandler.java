package com.callaren.common.handler;

import android.content.Context;
import android.util.Log;

import com.callaren.common.utils.MrCommonLogger;

/**
 * Logs an uncaught exception, then hands it on to the handler that was installed before.
 */
public class CrashCatchHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashCatchHandler INSTANCE = new CrashCatchHandler();
    private Thread.UncaughtExceptionHandler previous;
    private String packageName;

    private CrashCatchHandler() {
    }

    public static CrashCatchHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        packageName = context.getPackageName();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // init may run more than once; chaining to itself would loop forever.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        MrCommonLogger.e("崩溃 " + packageName + " thread=" + t.getName() + "\n" + Log.getStackTraceString(e));
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
