package com.callaren.common.utils;

/**
 * Guards against a double tap.
 */
public class FastClickUtil {
    private static long lastTime;

    /**
     * True when called again within ms of the last call that was let through.
     */
    public static synchronized boolean isFastClick(long ms) {
        long now = System.currentTimeMillis();
        if (now - lastTime < ms) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
