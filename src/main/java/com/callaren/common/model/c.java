package com.callaren.common.model;

import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.entity.request.ThirdRequestPayResultData;

/**
 * The third-pay result report.
 */
public class c extends MrViewModel {

    public c(com.callaren.common.present.a.b present, ThirdRequestPayResultData request) {
        super(present, request);
    }

    @Override
    protected void handleResponse(String content) {
        report(new ResponseData(content));
    }
}
