package com.callaren.common.model;

import com.callaren.common.entity.MrError;
import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.entity.response.ResponseOrderData;
import com.callaren.common.present.MrBasePresent;

/**
 * The status query of one stored order.
 */
public class f extends MrViewModel {

    public f(MrBasePresent present, com.callaren.common.entity.request.b request) {
        super(present, request);
    }

    @Override
    protected void handleResponse(String content) {
        ResponseOrderData data = new ResponseOrderData(content);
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
