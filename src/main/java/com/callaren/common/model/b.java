package com.callaren.common.model;

import com.callaren.common.entity.MrError;
import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.entity.request.f;
import com.callaren.common.entity.response.ThirdResponsePayData;

/**
 * The pay order.
 */
public class b extends MrViewModel {

    public b(com.callaren.common.present.a.a present, f request) {
        super(present, request);
    }

    @Override
    protected void handleResponse(String content) {
        ThirdResponsePayData data = new ThirdResponsePayData(content);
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
