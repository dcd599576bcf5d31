package com.callaren.common.utils;

import java.util.UUID;

public class DeviceIdGenerator {

    /**
     * A new random device id.
     */
    public static String newDeviceId() {
        return UUID.randomUUID().toString();
    }
}
