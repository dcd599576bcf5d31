/*
 * Reports a role to the role endpoint with seven fields taken from the entity, besides the common
 * params.
 */
package com.callaren.common.entity.request;

import android.app.Activity;

import com.callaren.common.config.MrCommonConstants;
import com.callaren.common.entity.MrRoleEntity;

import java.util.Map;

/**
 * The role report; the entity's type is "create" or "login".
 */
public class RequestRoleInfoData extends RequestData {
    private final MrRoleEntity entity;

    public RequestRoleInfoData(Activity activity, MrRoleEntity entity) {
        super(activity);
        this.entity = entity;
    }

    @Override
    public String getUrl() {
        return MrCommonConstants.URL_ROLE_INFO;
    }

    /**
     * The keys are lowercased: roleName is sent as rolename and serverName as servername. A
     * missing field goes out as an empty string. The entity is read when getParams runs, so
     * changes made to it after construction are the ones sent.
     */
    @Override
    protected void putParams(Map<String, String> params) {
        params.put("type", entity.getType());
        params.put("roleid", entity.getRoleid());
        params.put("rolename", entity.getRoleName());
        params.put("rolelevel", entity.getRoleLevel());
        params.put("serverid", entity.getServerId());
        params.put("servername", entity.getServerName());
        params.put("userid", entity.getUserid());
    }
}
