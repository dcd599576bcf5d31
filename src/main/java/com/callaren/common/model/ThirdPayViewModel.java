/*
 * Runs the pay-order request and wraps the reply as ThirdResponsePayData, the type
 * MrThirdPayPresent casts to before handing the order to the channel payment.
 */
package com.callaren.common.model;

import com.callaren.common.entity.request.ThirdRequestPayData;
import com.callaren.common.entity.response.ThirdResponsePayData;
import com.callaren.common.present.pay.MrThirdPayPresent;

/**
 * The pay order.
 */
public class ThirdPayViewModel extends MrViewModel {

    public ThirdPayViewModel(MrThirdPayPresent present, ThirdRequestPayData request) {
        super(present, request);
    }

    @Override
    protected void handleResponse(String content) {
        report(new ThirdResponsePayData(content));
    }
}
