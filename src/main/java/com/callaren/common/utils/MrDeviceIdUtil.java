/*
 * Static helpers that read device and app facts from Android services: the Wi-Fi MAC,
 * installed-package checks, app size, user app labels, the SIM operator class, IMEI and Android ID
 * via calls on Stack, and a persistent device id. The device id is kept in two encoded copies, one
 * in an app-private file and one in an external-storage file. getDeviceId reads and mirrors them,
 * saveOrUpdateDeviceId encodes and writes both, and clearDeviceId removes both.
 */
package com.callaren.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.Stack;
import com.callaren.common.config.MrCommonConstants;

import java.io.File;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 描述：用于获取设备的相关信息
 */
public class MrDeviceIdUtil {

    /**
     *  mac地址
     */
    public static String getMac(Context context) {
        try {
            // Only the interface named wlan0 is read; all others are skipped.
            for(Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
            {
                NetworkInterface nif = en.nextElement();
                if (nif.getName().equals("wlan0"))
                {
                    byte[] macBytes = nif.getHardwareAddress();
                    // An empty hardware address moves on to later interfaces. If none gives a
                    // usable address, or listing throws, the fixed fallback string below is
                    // returned.
                    if (macBytes == null || macBytes.length == 0) {
                        continue;
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x0A,
                        // 0xFF give "0A:FF:", and the trailing colon is then removed.
                        res1.append(String.format("%02X:",b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 是否安装微信
     */
    public static boolean isWeixinAvilible(Context ctx) {
        final PackageManager packageManager = ctx.getPackageManager();// 获取packagemanager
        // Scans the installed-package list for an exact package-name match and returns false if
        // the list is null.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否安装qq
     */
    public static boolean isQQClientAvailable(Context ctx) {
        final PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Same linear scan as isWeixinAvilible, for a different package name.
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context ctx) {
        return ctx.getPackageName();
    }

    /**
     * 获取app的大小
     */
    public static String getPackageSize(Context ctx) {
        // Stays 0 if the package is not found or any call throws, so "0" is returned on failure.
        Integer appsize = 0;
        try {
            PackageManager pm = ctx.getPackageManager();
            String packname = pm.getPackageInfo(ctx.getPackageName(), 0).packageName;
            List<ApplicationInfo> packageInfos = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (int i = 0; i < packageInfos.size(); i++) {
                ApplicationInfo appInfo = packageInfos.get(i);
                String strpackage = appInfo.packageName;
                if (strpackage.equals(packname)) {
                    String sourceDir = appInfo.publicSourceDir;
                    File file = new File(sourceDir);
                    // The size is the length in bytes of the file at publicSourceDir, cast to int.
                    appsize = Integer.valueOf((int) file.length());
                    break;
                }
            }
        } catch (Exception e) {
        }
        return String.valueOf(appsize);
    }

    /**
     * 获取非系统应用名称
     */
    public static List<String> getNonSystemApp(Context ctx) {
        List<String> appNames = new ArrayList();
        final PackageManager packageManager = ctx.getPackageManager();
        List<ApplicationInfo> appList = packageManager
                .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < appList.size(); i++) {
            ApplicationInfo appInfo = appList.get(i);
            // An app counts if it lacks FLAG_SYSTEM or is a system app that has been updated. Its
            // display label, not its package name, is collected.
            if (((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                    || (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                String appName = packageManager.getApplicationLabel(appInfo).toString();
                appNames.add(appName);
            }
        }
        return appNames;
    }

    /**
     * 获取运营商
     */
    public static String getOperator(Context ctx) {
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = mTelephonyManager.getSimOperator();
            // 4 is the default for a null or unmatched code, and the listed code strings map to 1,
            // 2 and 3, with two codes sharing 1. Any exception gives an empty string instead.
            int operator = 4;
            if (simOperator != null) {
                if (simOperator.equals("46000") || simOperator.equals("46002")) {
                    operator = 1;
                } else if (simOperator.equals("46001")) {
                    operator = 2;
                } else if (simOperator.equals("46003")) {
                    operator = 3;
                }
            }
            return String.valueOf(operator);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取设备imei号
     */
    public static String getImei(Context ctx) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception is printed and swallowed, and null or empty becomes "", so callers
            // test the result with TextUtils.isEmpty, as executeTask does.
            imei = Stack.getDeviceId(tm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(imei) ? "" : imei;
    }

    public static String getAndroidId(Context context) {
        return Stack.systemGetString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads the app-private file first, then external storage, and generates an id only if both
     * are empty. A copy found in one place is written to the other so both stay in sync. Stored
     * values are encoded by StoreCodec. A stored id is decoded before return, while a new id is
     * already plain.
     */
    public static String getDeviceId(Context context) {
        MrCommonLogger.d("MrDeviceIdUtil getDeviceId() is called");

        String deviceId;

        //首先从应用私有文件夹下读取
        deviceId = AppFileHelper.getContent(context, MrCommonConstants.getDeviceIdAppSaveFileName());
        // A copy read from one store is still encoded when mirrored to the other, so both files
        // hold the same encoded text.
        if (TextUtils.isEmpty(deviceId)) {
            MrCommonLogger.e("not get the deviceId from the app file");

            //从外部存储读取
            deviceId = SdCardFileHelper.getContent(context, MrCommonConstants.getDeviceIdSdCardSaveFilePath(context));
            if (TextUtils.isEmpty(deviceId)) {
                MrCommonLogger.e("not get the deviceId from the sd card file, so generate it");
            } else {
                //更新app文件下的内容
                MrCommonLogger.d("get the deviceId from the sd card file");
                AppFileHelper.saveContent(context, MrCommonConstants.getDeviceIdAppSaveFileName(), deviceId);
            }
        } else {
            //更新外部存储卡下的内容
            MrCommonLogger.d("get the deviceId from the app file");
            SdCardFileHelper.saveContent(context, MrCommonConstants.getDeviceIdSdCardSaveFilePath(context), deviceId);
        }

        //没读取到
        if (TextUtils.isEmpty(deviceId)) {
            // saveOrUpdateDeviceId encodes the new id before writing, so the files hold encoded
            // text just as on the read paths.
            deviceId = DeviceIdGenerator.newDeviceId();
            //更新设备id
            saveOrUpdateDeviceId(context, deviceId);
        } else {
            //解密
            deviceId = new StoreCodec().decode(deviceId);
        }

        return deviceId;
    }

    public static void saveOrUpdateDeviceId(Context context, String deviceId) {
        MrCommonLogger.d("MrDeviceIdUtil saveOrUpdateDeviceId() is called");
        // An empty id writes nothing. Otherwise both stores are written independently, and a
        // failed write to one does not stop the other.
        if (!TextUtils.isEmpty(deviceId)) {
            //加密
            String result = new StoreCodec().encode(deviceId);
            //更新app文件下的内容
            boolean res1 = AppFileHelper.saveContent(context, MrCommonConstants.getDeviceIdAppSaveFileName(), result);
            MrCommonLogger.d(res1 ? "save device id to app file successfully" : "save device id to app file failed");

            //更新外部存储卡文件下的内容
            boolean res2 = SdCardFileHelper.saveContent(context, MrCommonConstants.getDeviceIdSdCardSaveFilePath(context), result);
            MrCommonLogger.d(res2 ? "save device id to sd card file successfully" : "save device id to sd card file failed");
        }
    }

    /**
     * Both stores are cleared, because clearing only one would let getDeviceId copy the id back
     * from the other.
     */
    public static void clearDeviceId(Context context) {
        MrCommonLogger.d("MrDeviceIdUtil clearDeviceId() is called");

        //从应用私有文件夹下删除
        AppFileHelper.clearContent(context, MrCommonConstants.getDeviceIdAppSaveFileName());

        //从外部存储删除
        SdCardFileHelper.clearContent(context, MrCommonConstants.getDeviceIdSdCardSaveFilePath(context));
    }

}
