// Stand-in for the tracking SDK's event points: they only log.
package com.dataeye.tracking.sdk.trackingAPI;

import android.util.Log;

import java.util.Map;

public class DCTrackingPoint {

    public static void login(String accountId) {
        Log.d(DCTrackingAgent.TAG, "login " + accountId);
    }

    public static void setEffectPoint(String name, Map<String, String> params) {
        Log.d(DCTrackingAgent.TAG, "effect " + name + " " + params);
    }
}
