/*
 * Queries one order's status by uid and order number cno, on top of the common params that
 * RequestData adds.
 */
package com.callaren.common.entity.request;

import android.content.Context;

import com.callaren.common.config.MrCommonConstants;

import java.util.Map;

/**
 * The status query of one stored order.
 */
public class RequestOrderData extends RequestData {
    private final String uid;
    private final String cno;

    public RequestOrderData(Context ctx, String uid, String cno) {
        super(ctx);
        this.uid = uid;
        this.cno = cno;
    }

    @Override
    public String getUrl() {
        return MrCommonConstants.URL_ORDER_STATUS;
    }

    /**
     * A null uid or cno is still put into the map and goes out as an empty string through
     * getParams.
     */
    @Override
    protected void putParams(Map<String, String> params) {
        params.put("uid", uid);
        params.put("cno", cno);
    }
}
