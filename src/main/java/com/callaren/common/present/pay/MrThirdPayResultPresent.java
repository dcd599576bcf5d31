/*
 * Ends the payment result report: success and failure are only written to the log and no caller is
 * notified, so a failed report is not retried here.
 */
package com.callaren.common.present.pay;

import com.callaren.common.entity.MrError;
import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.present.MrBasePresent;
import com.callaren.common.utils.MrCommonLogger;

/**
 * Third-pay result report: logs the outcome.
 */
public class MrThirdPayResultPresent implements MrBasePresent {

    @Override
    public void onSuccess(ResponseData data) {
        MrCommonLogger.d("支付结果上报成功");
    }

    @Override
    public void onFail(MrError error) {
        MrCommonLogger.e("支付结果上报失败: " + error.getMsg());
    }
}
