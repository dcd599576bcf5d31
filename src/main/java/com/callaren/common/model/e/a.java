package com.callaren.common.model.e;

import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.entity.request.RequestRoleInfoData;
import com.callaren.common.model.MrViewModel;

/**
 * The role report.
 */
public class a extends MrViewModel {

    public a(com.callaren.common.present.b.a present, RequestRoleInfoData request) {
        super(present, request);
    }

    @Override
    protected void handleResponse(String content) {
        report(new ResponseData(content));
    }
}
