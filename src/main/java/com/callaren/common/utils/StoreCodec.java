package com.callaren.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Storage format of the saved device id and login token: Base64 of the UTF-8 bytes.
 */
public class StoreCodec {

    public String encode(String plain) {
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String decode(String stored) {
        return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
