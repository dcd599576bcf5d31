/*
 * Closes streams without throwing, for use in finally blocks.
 */
package com.callaren.common.utils;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtil {

    /**
     * Closes quietly; null is allowed.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            // An IOException from close is dropped.
            c.close();
        } catch (IOException ignored) {
        }
    }
}
