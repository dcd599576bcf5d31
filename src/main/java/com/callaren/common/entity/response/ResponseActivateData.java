package com.callaren.common.entity.response;

/**
 * The activation answer; only its code is read.
 */
public class ResponseActivateData extends ResponseData {

    public ResponseActivateData(String content) {
        super(content);
    }
}
