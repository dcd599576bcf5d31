/*
 * Runs a third-party login request and wraps the reply as ThirdResponseLoginData, matching the
 * cast in MrThirdLoginPresent.onSuccess; any other response type here would make that cast fail at
 * runtime.
 */
package com.callaren.common.model;

import android.content.Context;

import com.callaren.common.entity.request.ThirdRequestLoginData;
import com.callaren.common.entity.response.ThirdResponseLoginData;
import com.callaren.common.present.login.MrThirdLoginPresent;

/**
 * The third login.
 */
public class ThirdLoginViewModel extends MrViewModel {

    public ThirdLoginViewModel(Context context, MrThirdLoginPresent present, ThirdRequestLoginData request) {
        super(present, request);
    }

    @Override
    protected void handleResponse(String content) {
        report(new ThirdResponseLoginData(content));
    }
}
