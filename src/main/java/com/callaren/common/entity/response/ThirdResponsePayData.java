package com.callaren.common.entity.response;

/**
 * The pay order's answer: the order number (cno).
 */
public class ThirdResponsePayData extends ResponseData {
    private final String cno;

    public ThirdResponsePayData(String content) {
        super(content);
        cno = data.optString("cno");
    }

    public String getCno() {
        return cno;
    }
}
