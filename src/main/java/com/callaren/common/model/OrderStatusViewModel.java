/*
 * Runs one stored order's status request and wraps the server's reply as ResponseOrderData, the
 * type the present in MrPayOrderStatusHandler casts its result to.
 */
package com.callaren.common.model;

import com.callaren.common.entity.request.RequestOrderData;
import com.callaren.common.entity.response.ResponseOrderData;
import com.callaren.common.present.MrBasePresent;

/**
 * The status query of one stored order.
 */
public class OrderStatusViewModel extends MrViewModel {

    public OrderStatusViewModel(MrBasePresent present, RequestOrderData request) {
        super(present, request);
    }

    @Override
    protected void handleResponse(String content) {
        report(new ResponseOrderData(content));
    }
}
