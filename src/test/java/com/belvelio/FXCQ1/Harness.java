package com.belvelio.FXCQ1;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.belvelio.FXCQ1.utils.MrH5Log;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Starts the app the way its users do: the stand-in server, the permissions, MainActivity; then
 * plays the page's part through the mrsdk object that the X5 WebView holds.
 */
public final class Harness {
    private Harness() {
    }

    public static void setMeta(String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData.putString(key, value);
    }

    /** A new start of the app's process: its singletons and static state begin again. */
    public static void resetProcess() {
        Object[][] fields = {
                {com.callaren.common.CommonMrSdk.class, "SINGLETON", null},
                {MainActivity.class, "isBelvelioInitSuccess", false},
                {com.callaren.common.utils.FastClickUtil.class, "lastTime", 0L},
                {com.callaren.common.handler.CommonDataCacheHandler.class, "logoutListener", null},
                {com.callaren.common.handler.CommonDataCacheHandler.class, "switchAccListener", null},
                {com.callaren.common.handler.CommonDataCacheHandler.class, "oaid", null},
                {com.callaren.common.handler.MrPayOrderStatusHandler.class, "SINGLETON", null},
                {com.evvavio.sdk.YHSDK.class, "instance", null},
                {com.evvavio.sdk.plugin.EvvaVioUser.class, "instance", null},
                {com.evvavio.sdk.plugin.EvvaVioPay.class, "instance", null},
        };
        try {
            for (Object[] f : fields) {
                Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
                field.setAccessible(true);
                field.set(null, f[2]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts MainActivity in a new process of the app, its permissions granted. */
    public static ActivityController<MainActivity> launch() {
        resetProcess();
        StubServer.start();

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static android.webkit.WebView webView(MainActivity activity) {
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(com.callaren.paojiao.R.id.webview);
        return (android.webkit.WebView) x5.getView();
    }

    public static AppJavascriptInterface mrsdk(MainActivity activity) {
        return (AppJavascriptInterface) shadowOf(webView(activity)).getJavascriptInterface("mrsdk");
    }

    /** Runs the main looper while background work finishes, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The bridge's log lines, oldest first. */
    public static List<String> bridgeLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MrH5Log.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Waits for a bridge log line that starts with the prefix, and returns the rest of it. */
    public static String awaitBridge(String prefix, long timeoutMs) {
        final String[] found = new String[1];
        waitFor(() -> {
            for (String line : bridgeLog()) {
                if (line.startsWith(prefix)) {
                    found[0] = line.substring(prefix.length());
                    return true;
                }
            }
            return false;
        }, timeoutMs);
        return found[0];
    }
}
