/*
 * Sends an activation request through the base task's background POST and, when the reply has code
 * 0, marks the device as activated and stores the time through ActivateRecord, using the context
 * given at construction.
 */
package com.callaren.common.model;

import android.content.Context;

import com.callaren.common.entity.MrError;
import com.callaren.common.entity.request.RequestData;
import com.callaren.common.entity.response.ResponseActivateData;
import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.utils.ActivateRecord;
import com.callaren.common.utils.MrCommonLogger;

public class ActivateViewModel extends MrViewModel {

    private Context context;

    public ActivateViewModel(Context context, RequestData requestData) {
        // The presenter is null here, and the empty overrides below keep the base callbacks from
        // forwarding to it.
        super(null, requestData);
        this.context = context;
    }

    @Override
    public void onOpSuccess(ResponseData responseData) {

    }

    @Override
    public void onOpFail(MrError error) {

    }

    @Override
    public boolean cancelTask() {
        // Returns false without calling cancel, so cancelTask never stops this task.
        return false;
    }

    @Override
    protected void handleResponse(String content) {
        //激活接口成功
        ResponseActivateData responseData = new ResponseActivateData(content);
        // Only code 0 counts as success; other codes are ignored silently, and nothing is recorded.
        if (responseData.getCode() == 0) {
            MrCommonLogger.d("Activate successfully");

            ActivateRecord.setActivated(context);

            ActivateRecord.saveActivateTime(context);
        }
    }
}
