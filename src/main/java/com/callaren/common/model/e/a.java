package com.callaren.common.model.e;

import com.callaren.common.entity.MrError;
import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.entity.request.c;
import com.callaren.common.model.MrViewModel;

/**
 * The role report.
 */
public class a extends MrViewModel {

    public a(com.callaren.common.present.b.a present, c request) {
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
