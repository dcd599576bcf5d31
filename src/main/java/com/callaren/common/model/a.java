package com.callaren.common.model;

import android.content.Context;

import com.callaren.common.entity.MrError;
import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.entity.request.e;
import com.callaren.common.entity.response.ThirdResponseLoginData;
import com.callaren.common.present.login.MrThirdLoginPresent;

/**
 * The third login.
 */
public class a extends MrViewModel {

    public a(Context context, MrThirdLoginPresent present, e request) {
        super(present, request);
    }

    @Override
    protected void handleResponse(String content) {
        ThirdResponseLoginData data = new ThirdResponseLoginData(content);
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
