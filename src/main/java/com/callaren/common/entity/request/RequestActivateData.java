package com.callaren.common.entity.request;

import android.content.Context;

import com.callaren.common.config.MrCommonConstants;

import java.util.Map;

/**
 * The activation of this install; it carries only the common params.
 */
public class RequestActivateData extends RequestData {

    public RequestActivateData(Context ctx) {
        super(ctx);
    }

    @Override
    public String getUrl() {
        return MrCommonConstants.URL_ACTIVATE;
    }

    @Override
    protected void putParams(Map<String, String> params) {
    }
}
