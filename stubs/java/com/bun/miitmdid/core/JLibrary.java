// Stand-in for the MSA device-identifier library (OAID): it reports no OAID support.
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * This device reports no OAID support, so callers fall back to their other ids.
 */
public class JLibrary {

    public static void InitEntry(Context context) {
        // nothing to load: the stand-in has no native part
    }

    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOAID(Context context) {
        return "";
    }
}
