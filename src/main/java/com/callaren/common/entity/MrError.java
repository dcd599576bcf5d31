package com.callaren.common.entity;

/**
 * Gson sends it to JS as {code,msg}.
 */
public class MrError {
    private int code;
    private String msg;

    public MrError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
