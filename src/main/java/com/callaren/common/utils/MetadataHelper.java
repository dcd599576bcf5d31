/*
 * Reads values from the meta-data entries of the app's manifest, querying the package manager on
 * every call. Missing data gives "" for strings and false for flags.
 */
package com.callaren.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data. The ids carry a leading "_" so that aapt keeps them as
 * strings; the value is returned without it.
 */
public class MetadataHelper {

    public static String getMrGameId(Context context) {
        return getPrefixed(context, "Mr_GAME_ID");
    }

    public static String getMrAdId(Context context) {
        return getPrefixed(context, "Mr_ADID");
    }

    public static String getMrLoginPlatform(Context context) {
        return getString(context, "Mr_LOGIN_PLATFORM");
    }

    public static String getMrPlatform(Context context) {
        return getString(context, "Mr_PLATFORM");
    }

    public static boolean isMsaSdkEnable(Context context) {
        Bundle data = getMetaData(context);
        // Bundle.getBoolean returns the default false when the entry is missing or is not a
        // boolean.
        return data != null && data.getBoolean("Mr_MSA_ENABLE", false);
    }

    public static boolean isCloseSplashDialog(Context context) {
        Bundle data = getMetaData(context);
        return data != null && data.getBoolean("Mr_CLOSE_SPLASH", false);
    }

    private static String getPrefixed(Context context, String key) {
        String value = getString(context, key);
        // Example: "_10023" gives "10023"; a value without the underscore, or a missing one, gives
        // "".
        return value.startsWith("_") ? value.substring(1) : "";
    }

    private static String getString(Context context, String key) {
        Bundle data = getMetaData(context);
        Object value = data == null ? null : data.get(key);
        // String.valueOf covers entries stored as numbers or booleans, e.g. 5 becomes "5".
        return value == null ? "" : String.valueOf(value);
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data for the application.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // Treated like having no meta-data, so callers get "" or false.
            return null;
        }
    }
}
