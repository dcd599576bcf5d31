package com.callaren.common.entity.response;

import org.json.JSONObject;

/**
 * The SDK server's answer {code, msg, data}. An empty or unreadable answer gets code -1.
 */
public class ResponseData {
    private int code = -1;
    private String msg = "网络请求失败";
    protected transient JSONObject data = new JSONObject();

    public ResponseData(String content) {
        try {
            JSONObject json = new JSONObject(content);
            code = json.optInt("code", -1);
            msg = json.optString("msg");
            JSONObject d = json.optJSONObject("data");
            if (d != null) {
                data = d;
            }
        } catch (Exception e) {
            // keeps the failure defaults
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
