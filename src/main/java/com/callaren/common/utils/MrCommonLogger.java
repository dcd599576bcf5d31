/*
 * Writes debug and error lines to logcat under one fixed tag.
 */
package com.callaren.common.utils;

import android.content.Context;
import android.util.Log;

public class MrCommonLogger {
    private static final String TAG = "MrCommonLogger";

    public static void init(Context context) {
        d("logger ready for " + context.getPackageName());
    }

    public static void d(String msg) {
        // String.valueOf logs a null message as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
