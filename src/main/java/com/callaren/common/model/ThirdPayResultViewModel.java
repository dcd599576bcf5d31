/*
 * Runs the report of a third-party payment result and passes the reply on as a plain ResponseData,
 * since MrThirdPayResultPresent only logs success or failure and reads no fields.
 */
package com.callaren.common.model;

import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.entity.request.ThirdRequestPayResultData;
import com.callaren.common.present.pay.MrThirdPayResultPresent;

/**
 * The third-pay result report.
 */
public class ThirdPayResultViewModel extends MrViewModel {

    public ThirdPayResultViewModel(MrThirdPayResultPresent present, ThirdRequestPayResultData request) {
        super(present, request);
    }

    @Override
    protected void handleResponse(String content) {
        report(new ResponseData(content));
    }
}
