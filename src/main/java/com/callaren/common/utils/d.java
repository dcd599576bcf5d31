package com.callaren.common.utils;

import java.io.Closeable;
import java.io.IOException;

public class d {

    /**
     * Closes quietly; null is allowed.
     */
    public static void a(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
