package com.callaren.common.entity.request;

import android.content.Context;

import com.callaren.common.utils.MetadataHelper;
import com.callaren.common.utils.MrDeviceIdUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the SDK server: its URL and its params. Every request carries gameid, adid, imei
 * and deviceid besides the subclass's own params. A null value is sent as "".
 */
public abstract class RequestData {
    private final Context ctx;
    private String imei = "";

    protected RequestData(Context ctx) {
        this.ctx = ctx;
    }

    public Context getCtx() {
        return ctx;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public abstract String getUrl();

    protected abstract void putParams(Map<String, String> params);

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("gameid", MetadataHelper.getMrGameId(ctx));
        params.put("adid", MetadataHelper.getMrAdId(ctx));
        params.put("imei", imei);
        params.put("deviceid", MrDeviceIdUtil.getDeviceId(ctx));
        putParams(params);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return params;
    }
}
