/*
 * Contract for one server request: start it, cancel it, and receive its success or failure.
 */
package com.callaren.common.model;

import com.callaren.common.entity.MrError;
import com.callaren.common.entity.response.ResponseData;

public interface MrBaseModel {
    void executeTask();

    boolean cancelTask();

    void onOpSuccess(ResponseData responseData);

    void onOpFail(MrError error);
}
