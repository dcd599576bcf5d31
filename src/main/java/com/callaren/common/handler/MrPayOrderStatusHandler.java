/*
 * Checks every stored order against the server and turns each answer into a call on the shared
 * callback. A process-wide instance holds the latest application context and callback; setCallback
 * must be called before queryPayOrders, since answers go to whatever callback is set when they
 * arrive. queryPayOrders reads the stored orders once and starts one status request per order,
 * each with its own present that captures the order's cno and the shared database helper.
 */
package com.callaren.common.handler;

import android.content.Context;

import com.callaren.common.callback.MrCallback;
import com.callaren.common.entity.MrError;
import com.callaren.common.entity.request.RequestOrderData;
import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.entity.response.ResponseOrderData;
import com.callaren.common.model.OrderStatusViewModel;
import com.callaren.common.present.MrBasePresent;
import com.callaren.common.utils.MrCommonLogger;

/**
 * Asks the SDK server about each stored order. A paid order is reported and removed; an unpaid
 * one stays for the next query.
 */
public class MrPayOrderStatusHandler {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MrPayOrderStatusHandler SINGLETON;
    private Context context;
    private MrCallback<ResponseOrderData> callback;

    private MrPayOrderStatusHandler() {
    }

    public static MrPayOrderStatusHandler getInstance(Context context) {
        if (SINGLETON == null) {
            synchronized (MrPayOrderStatusHandler.class) {
                if (SINGLETON == null) {
                    SINGLETON = new MrPayOrderStatusHandler();
                }
            }
        }
        // Refreshed on every call, so the instance keeps the most recent caller's application
        // context rather than an activity.
        SINGLETON.context = context.getApplicationContext();
        return SINGLETON;
    }

    public void setCallback(MrCallback<ResponseOrderData> callback) {
        this.callback = callback;
    }

    public void queryPayOrders() {
        final MrPayOrderDBHandler db = new MrPayOrderDBHandler(context);
        for (MrPayOrderDBHandler.PayOrderEntity order : db.getPayOrders()) {
            final String cno = order.getCno();
            MrBasePresent present = new MrBasePresent() {
                @Override
                public void onSuccess(ResponseData data) {
                    ResponseOrderData orderData = (ResponseOrderData) data;
                    if (!orderData.isPaid()) {
                        // Each unpaid order produces its own failure, with code -1 and its cno in
                        // the message.
                        callback.onFail(new MrError(-1, "订单未支付: " + cno));
                    } else if (db.deletePayOrder(cno) > 0) {
                        // a row already removed by an earlier query is not reported twice
                        callback.onSuccess(orderData);
                    }
                }

                @Override
                public void onFail(MrError error) {
                    // A failed query leaves the row in place as well.
                    MrCommonLogger.e("订单查询失败: " + cno + " " + error.getMsg());
                    callback.onFail(error);
                }
            };
            new OrderStatusViewModel(present, new RequestOrderData(context, order.getUid(), cno)).executeTask();
        }
    }
}
