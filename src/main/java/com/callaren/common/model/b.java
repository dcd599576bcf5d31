package com.callaren.common.model;

import com.callaren.common.entity.request.ThirdRequestPayData;
import com.callaren.common.entity.response.ThirdResponsePayData;

/**
 * The pay order.
 */
public class b extends MrViewModel {

    public b(com.callaren.common.present.a.a present, ThirdRequestPayData request) {
        super(present, request);
    }

    @Override
    protected void handleResponse(String content) {
        report(new ThirdResponsePayData(content));
    }
}
