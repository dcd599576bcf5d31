/*
 * Holds the SDK server endpoints, all built on one base URL. It also holds the names and the path
 * under which the device id and the login token are saved.
 */
package com.callaren.common.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class MrCommonConstants {
    /**
     * Every endpoint below is concatenated from this base once, at class load, so changing it
     * moves them all.
     */
    public static final String URL_BASE = "https://mrsdk.example/";
    public static final String URL_ACTIVATE = URL_BASE + "api/activate";
    public static final String URL_THIRD_LOGIN = URL_BASE + "api/login";
    public static final String URL_PAY_ORDER = URL_BASE + "api/order";
    public static final String URL_PAY_RESULT = URL_BASE + "api/payresult";
    public static final String URL_ROLE_INFO = URL_BASE + "api/role";
    public static final String URL_ORDER_STATUS = URL_BASE + "api/orderstatus";

    public static String getDeviceIdAppSaveFileName() {
        return "mr_device_id";
    }

    /**
     * The external copy is kept per package, so another install of the app finds it again.
     */
    public static String getDeviceIdSdCardSaveFilePath(Context context) {
        // For package com.example the path ends in mrsdk/com.example.id under the external storage
        // root.
        File dir = new File(Environment.getExternalStorageDirectory(), "mrsdk");
        return new File(dir, context.getPackageName() + ".id").getAbsolutePath();
    }

    public static String getLoginTokenAppSaveFileName() {
        return "mr_login_token";
    }
}
