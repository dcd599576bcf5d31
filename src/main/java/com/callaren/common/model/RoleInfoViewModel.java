/*
 * Runs a role report request and passes the reply on as a plain ResponseData, which is enough
 * because MrRoleInfoPresent only logs the outcome.
 */
package com.callaren.common.model;

import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.entity.request.RequestRoleInfoData;
import com.callaren.common.present.role.MrRoleInfoPresent;

/**
 * The role report.
 */
public class RoleInfoViewModel extends MrViewModel {

    public RoleInfoViewModel(MrRoleInfoPresent present, RequestRoleInfoData request) {
        super(present, request);
    }

    @Override
    protected void handleResponse(String content) {
        report(new ResponseData(content));
    }
}
