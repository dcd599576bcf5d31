/*
 * Sends a third-party login with the login type and open id taken from the info object, plus the
 * common params.
 */
package com.callaren.common.entity.request;

import android.content.Context;

import com.callaren.common.config.MrCommonConstants;
import com.callaren.common.entity.pojo.TencentLoginInfo;

import java.util.Map;

/**
 * The third login.
 */
public class ThirdRequestLoginData extends RequestData {
    private final TencentLoginInfo loginInfo;

    public ThirdRequestLoginData(Context ctx, TencentLoginInfo loginInfo) {
        super(ctx);
        this.loginInfo = loginInfo;
    }

    @Override
    public String getUrl() {
        return MrCommonConstants.URL_THIRD_LOGIN;
    }

    /**
     * The info object is read when getParams runs, so it can still change after construction. A
     * null loginInfo throws here.
     */
    @Override
    protected void putParams(Map<String, String> params) {
        params.put("loginType", loginInfo.getLoginType());
        params.put("openId", loginInfo.getOpenId());
    }
}
