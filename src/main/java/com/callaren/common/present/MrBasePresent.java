package com.callaren.common.present;

import com.callaren.common.entity.MrError;
import com.callaren.common.entity.response.ResponseData;

/**
 * Receives a model's outcome on the main thread. onSuccess gets the model's own ResponseData
 * subclass.
 */
public interface MrBasePresent {
    void onSuccess(ResponseData data);

    void onFail(MrError error);
}
