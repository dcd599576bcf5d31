/*
 * Keeps the logout and switch-account listeners and the OAID in static volatile fields, so any
 * thread sees the latest value set. Each setter replaces the previous value, and each getter
 * returns null until its setter has run.
 */
package com.callaren.common.handler;

import com.callaren.common.callback.MrCallback;
import com.callaren.common.entity.response.ResponseLoginData;

/**
 * Process-wide cache of the registered listeners and the OAID.
 */
public class CommonDataCacheHandler {
    private static volatile MrCallback<Void> logoutListener;
    private static volatile MrCallback<ResponseLoginData> switchAccListener;
    private static volatile String oaid;

    public static MrCallback<Void> getLogoutListener() {
        return logoutListener;
    }

    public static void setLogoutListener(MrCallback<Void> listener) {
        logoutListener = listener;
    }

    public static MrCallback<ResponseLoginData> getSwitchAccListener() {
        return switchAccListener;
    }

    public static void setSwitchAccListener(MrCallback<ResponseLoginData> listener) {
        switchAccListener = listener;
    }

    public static String getOaid() {
        return oaid;
    }

    /**
     * There is no check here, so passing null clears the stored OAID.
     */
    public static void setOaid(String value) {
        oaid = value;
    }
}
