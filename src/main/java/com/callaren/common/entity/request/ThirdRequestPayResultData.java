/*
 * Reports a third-party pay result for one order. The cno is set through the nested info object
 * after construction.
 */
package com.callaren.common.entity.request;

import android.content.Context;

import com.callaren.common.config.MrCommonConstants;

import java.util.Map;

/**
 * The third-pay result report of one order.
 */
public class ThirdRequestPayResultData extends RequestData {
    /**
     * The info object starts empty, so getThirdPayInfo().setCno must run before getParams, or cno
     * goes out as an empty string.
     */
    private final ThirdPayInfo thirdPayInfo = new ThirdPayInfo();

    public ThirdRequestPayResultData(Context ctx) {
        super(ctx);
    }

    public ThirdPayInfo getThirdPayInfo() {
        return thirdPayInfo;
    }

    @Override
    public String getUrl() {
        return MrCommonConstants.URL_PAY_RESULT;
    }

    @Override
    protected void putParams(Map<String, String> params) {
        params.put("cno", thirdPayInfo.getCno());
    }

    public static class ThirdPayInfo {
        private String cno;

        public String getCno() {
            return cno;
        }

        public void setCno(String cno) {
            this.cno = cno;
        }
    }
}
