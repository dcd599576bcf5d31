package com.callaren.common.utils;

import com.callaren.common.entity.request.RequestData;

public class RequestUtil {

    /**
     * POSTs the request's signed params to its URL and returns the body ("" on failure). Runs off
     * the main thread.
     */
    public static String post(RequestData requestData) {
        try {
            String body = HttpUtil.buildParams(requestData.getParams(), true);
            return HttpUtil.requestPost(requestData.getUrl(), null, body);
        } catch (Exception e) {
            MrCommonLogger.e("request failed: " + e);
            return "";
        }
    }
}
