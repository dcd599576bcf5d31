/*
 * Ends the role report: success and failure are only written to the log and no caller is notified,
 * so a failed report is not retried here.
 */
package com.callaren.common.present.role;

import com.callaren.common.entity.MrError;
import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.present.MrBasePresent;
import com.callaren.common.utils.MrCommonLogger;

/**
 * Role report: logs the outcome.
 */
public class MrRoleInfoPresent implements MrBasePresent {

    @Override
    public void onSuccess(ResponseData data) {
        MrCommonLogger.d("角色信息上报成功");
    }

    @Override
    public void onFail(MrError error) {
        MrCommonLogger.e("角色信息上报失败: " + error.getMsg());
    }
}
