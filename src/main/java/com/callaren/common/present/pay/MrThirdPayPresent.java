/*
 * Bridges the pay-order request to the channel payment step. A successful reply, cast to
 * ThirdResponsePayData as ThirdViewModel's pay variant produces it, goes with the activity, pay
 * entity and callback to CommonMrSdk.thirdPay; this class itself does not call the callback on
 * success.
 */
package com.callaren.common.present.pay;

import android.app.Activity;

import com.callaren.common.CommonMrSdk;
import com.callaren.common.callback.MrCallback;
import com.callaren.common.entity.MrError;
import com.callaren.common.entity.MrPayEntity;
import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.entity.response.ThirdResponsePayData;
import com.callaren.common.present.MrBasePresent;

/**
 * Pay order: once the server gives the order a cno, the channel pays it.
 */
public class MrThirdPayPresent implements MrBasePresent {
    private final Activity activity;
    private final MrPayEntity entity;
    private final MrCallback<Void> callback;

    public MrThirdPayPresent(Activity activity, MrPayEntity entity, MrCallback<Void> callback) {
        this.activity = activity;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseData data) {
        CommonMrSdk.getInstance().thirdPay(activity, entity, callback, (ThirdResponsePayData) data);
    }

    @Override
    public void onFail(MrError error) {
        // A failed order request reaches the caller directly and no channel payment starts.
        callback.onFail(error);
    }
}
