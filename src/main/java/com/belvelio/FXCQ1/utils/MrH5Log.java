/*
 * Writes bridge trace messages to logcat at info level under one fixed tag.
 */
package com.belvelio.FXCQ1.utils;

import android.util.Log;

/**
 * The bridge's trace log.
 */
public class MrH5Log {
    public static final String TAG = "MrH5Log";

    public static void show(String msg) {
        Log.i(TAG, msg);
    }
}
