/*
 * Bridges a third-party login request to the caller's callback. On success it casts the reply to
 * ThirdResponseLoginData, as ThirdLoginViewModel produces it, stores the token through
 * MrLoginTokenUtil and only then forwards the data; failures pass straight through.
 */
package com.callaren.common.present.login;

import android.content.Context;

import com.callaren.common.callback.MrCallback;
import com.callaren.common.entity.MrError;
import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.entity.response.ThirdResponseLoginData;
import com.callaren.common.present.MrBasePresent;
import com.callaren.common.utils.MrLoginTokenUtil;

/**
 * Third login: keeps the issued token, then hands the login on.
 */
public class MrThirdLoginPresent implements MrBasePresent {
    private final Context context;
    private final MrCallback<ThirdResponseLoginData> callback;

    public MrThirdLoginPresent(Context context, MrCallback<ThirdResponseLoginData> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseData data) {
        ThirdResponseLoginData loginData = (ThirdResponseLoginData) data;
        // Saved before the callback runs, so code reacting to the login already finds the new
        // token stored.
        MrLoginTokenUtil.saveOrUpdateToken(context, loginData.getToken());
        callback.onSuccess(loginData);
    }

    @Override
    public void onFail(MrError error) {
        callback.onFail(error);
    }
}
