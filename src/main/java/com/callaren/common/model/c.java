package com.callaren.common.model;

import com.callaren.common.entity.MrError;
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
        ResponseData data = new ResponseData(content);
        if (data.getCode() == 0) {
            onOpSuccess(data);
        } else {
            onOpFail(new MrError(data.getCode(), data.getMsg()));
        }
    }

    @Override
    public void onOpSuccess(ResponseData responseData) {
        mR2Present.onSuccess(responseData);
    }

    @Override
    public void onOpFail(MrError error) {
        mR2Present.onFail(error);
    }
}
