package com.callaren.common.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Maps a channel key to its SdkApi class, as listed in the shipped assets file.
 */
public class ChannelSdkHelper {
    private static final String CONFIG = "mr_channel_sdk.properties";

    /**
     * The class name for the channel, or "" when the file does not list it.
     */
    public static String getSdkClassName(Context context, String channel) {
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG);
            Properties props = new Properties();
            props.load(in);
            return props.getProperty(channel, "");
        } catch (Exception e) {
            MrCommonLogger.e("read " + CONFIG + " failed: " + e.getMessage());
            return "";
        } finally {
            CloseUtil.closeQuietly(in);
        }
    }
}
