/*
 * Creates a pay order from the entity's fields plus the common params.
 */
package com.callaren.common.entity.request;

import android.app.Activity;

import com.callaren.common.config.MrCommonConstants;
import com.callaren.common.entity.MrPayEntity;

import java.util.Map;

/**
 * The pay order, which the server answers with a new cno.
 */
public class ThirdRequestPayData extends RequestData {
    private final MrPayEntity entity;

    public ThirdRequestPayData(Activity activity, MrPayEntity entity) {
        super(activity);
        this.entity = entity;
    }

    @Override
    public String getUrl() {
        return MrCommonConstants.URL_PAY_ORDER;
    }

    /**
     * Sends nine fields and leaves out rolelevel and vipLevel, turning the camelCase names into
     * lowercase keys. Nothing is checked here, since isValid belongs to the entity, so an empty
     * field goes out as an empty string.
     */
    @Override
    protected void putParams(Map<String, String> params) {
        params.put("uid", entity.getUid());
        params.put("price", entity.getPrice());
        params.put("productid", entity.getProductid());
        params.put("productname", entity.getProductName());
        params.put("roleid", entity.getRoleid());
        params.put("rolename", entity.getRolename());
        params.put("serverid", entity.getServerid());
        params.put("servername", entity.getServerName());
        params.put("notifyurl", entity.getNotifyurl());
    }
}
