package com.callaren.common.entity.response;

/**
 * The activation answer; only its code is read.
 */
public class a extends ResponseData {

    public a(String content) {
        super(content);
    }
}
