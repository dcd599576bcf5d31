/*
 * Parses a login answer, reading uid, time, vsign and isNew from its data object. A missing key
 * yields an empty string or false. An unreadable answer gives the same, because its data stays
 * empty.
 */
package com.callaren.common.entity.response;

public class ResponseLoginData extends ResponseData {
    private final String uid;
    private final String time;
    private final String vsign;
    private final boolean isNew;

    public ResponseLoginData(String content) {
        super(content);
        uid = data.optString("uid");
        time = data.optString("time");
        vsign = data.optString("vsign");
        isNew = data.optBoolean("isNew");
    }

    public String getUid() {
        return uid;
    }

    public String getTime() {
        return time;
    }

    public String getVsign() {
        return vsign;
    }

    public boolean isNew() {
        return isNew;
    }
}
