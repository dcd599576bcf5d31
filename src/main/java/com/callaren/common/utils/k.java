package com.callaren.common.utils;

import java.util.UUID;

public class k {

    /**
     * A new random device id.
     */
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
