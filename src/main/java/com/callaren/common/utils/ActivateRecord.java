package com.callaren.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The install's activation record, kept in the app's preferences.
 */
public class ActivateRecord {
    private static final String PREFS = "mr_activate";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * True once an activation of this install has succeeded.
     */
    public static boolean isActivated(Context context) {
        return prefs(context).getBoolean("activated", false);
    }

    /**
     * Records when the activation succeeded.
     */
    public static void saveActivateTime(Context context) {
        prefs(context).edit().putLong("activate_time", System.currentTimeMillis()).apply();
    }

    /**
     * Marks this install as activated.
     */
    public static void setActivated(Context context) {
        prefs(context).edit().putBoolean("activated", true).apply();
    }
}
