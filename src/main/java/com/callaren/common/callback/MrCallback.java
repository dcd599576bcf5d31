/*
 * Carries one asynchronous outcome: the data on success, or an MrError on failure.
 */
package com.callaren.common.callback;

import com.callaren.common.entity.MrError;

public interface MrCallback<T> {
    void onSuccess(T data);

    void onFail(MrError error);
}
