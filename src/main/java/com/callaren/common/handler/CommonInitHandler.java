package com.callaren.common.handler;

import android.app.Activity;

import com.callaren.common.utils.MrCommonLogger;
import com.callaren.common.utils.MrDeviceIdUtil;

/**
 * Common init work that needs no permission dialog.
 */
public class CommonInitHandler {

    /**
     * Readies the persistent device id, so that it is stored before the first request.
     */
    public static void init(Activity activity) {
        String deviceId = MrDeviceIdUtil.getDeviceId(activity);
        MrCommonLogger.d("commonInit deviceId=" + deviceId);
    }
}
