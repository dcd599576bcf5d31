// Stand-in for the tracking SDK: it only logs, and keeps one tracking uid per device.
package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class DCTrackingAgent {
    static final String TAG = "DCTracking";

    public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
        Log.d(TAG, "init, channel " + channelId);
    }

    public static void resume(Context context) {
        Log.d(TAG, "resume");
    }

    public static void pause(Context context) {
        Log.d(TAG, "pause");
    }

    public static String getUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("dc_tracking_stub", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
