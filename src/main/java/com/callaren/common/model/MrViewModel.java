/*
 * Base for one-shot network tasks. executeTask picks a device identifier, writes it into the
 * request as imei, then runs the task on a shared single-thread executor. There doInBackground
 * POSTs the request, and onPostExecute hands the raw reply to the subclass's handleResponse.
 * Subclasses parse the reply and may call report, which routes by code to the presenter's
 * onSuccess or onFail. The identifier is tried in this order: IMEI, then a cached OAID, then a
 * freshly fetched OAID, then the Android ID. An AsyncTask can run only once, so executeTask must
 * be called once per instance.
 */
package com.callaren.common.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.callaren.common.entity.MrError;
import com.callaren.common.entity.request.RequestData;
import com.callaren.common.entity.response.ResponseData;
import com.callaren.common.handler.CommonDataCacheHandler;
import com.callaren.common.present.MrBasePresent;
import com.callaren.common.utils.MetadataHelper;
import com.callaren.common.utils.MiitHelper;
import com.callaren.common.utils.MrCommonLogger;
import com.callaren.common.utils.MrDeviceIdUtil;
import com.callaren.common.utils.RequestUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public abstract class MrViewModel extends AsyncTask<RequestData, Void, String> implements MrBaseModel {
    protected MrBasePresent mR2Present;
    protected RequestData mRequestData;

    /**
     * Shared by every subclass instance, so requests from all view models run one at a time, in
     * the order they were submitted.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    protected abstract void handleResponse(String content);

    public MrViewModel(MrBasePresent mR2Present, RequestData requestData) {
        this.mR2Present = mR2Present;
        this.mRequestData = requestData;
    }

    @Override
    public boolean cancelTask() {
        return cancel(true);
    }

    /**
     * Hands a parsed answer on: code 0 to onOpSuccess, any other code to onOpFail.
     */
    protected void report(ResponseData data) {
        if (data.getCode() == 0) {
            onOpSuccess(data);
        } else {
            onOpFail(new MrError(data.getCode(), data.getMsg()));
        }
    }

    @Override
    public void onOpSuccess(ResponseData responseData) {
        // mR2Present can be null when a subclass passes null, and such subclasses override this
        // method and onOpFail.
        mR2Present.onSuccess(responseData);
    }

    @Override
    public void onOpFail(MrError error) {
        mR2Present.onFail(error);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        handleResponse(s);
    }

    @Override
    protected String doInBackground(RequestData... rds) {
        // Only the first request is used; executeTask always passes exactly one.
        return RequestUtil.post(rds[0]);
    }

    @Override
    public void executeTask() {
        String deviceId = MrDeviceIdUtil.getImei(mRequestData.getCtx());
        if (TextUtils.isEmpty(deviceId)) {
            if (MetadataHelper.isMsaSdkEnable(mRequestData.getCtx())) {
                String oaid = CommonDataCacheHandler.getOaid();
                // With no cached OAID, nothing runs until the MiitHelper callback fires, and the
                // task is started only inside that callback.
                if (TextUtils.isEmpty(oaid)) {
                    //oaid重新获取
                    new MiitHelper(new MiitHelper.AppIdsUpdater() {
                        @Override
                        public void OnIdsAvalid(JSONObject object) {
                            boolean support = object.optBoolean("support");
                            String result = "";
                            if (support) {
                                MrCommonLogger.d("oaid is available");
                                result = object.optString("OAID", "");
                            }
                            //设备不支持这项功能
                            if (TextUtils.isEmpty(result)) {
                                MrCommonLogger.d("oaid is empty, user androidId");
                                result = MrDeviceIdUtil.getAndroidId(mRequestData.getCtx());
                            }

                            //缓存oaid
                            CommonDataCacheHandler.setOaid(result);

                            //重新设置imei
                            mRequestData.setImei(result);
                            //执行请求
                            executeOnExecutor(executor, mRequestData);
                        }
                    }).getDeviceIds(mRequestData.getCtx());
                } else {
                    MrCommonLogger.d("oaid cache is available");

                    //重新设置imei
                    mRequestData.setImei(oaid);
                    //执行请求
                    executeOnExecutor(executor, mRequestData);
                }
            } else {
                MrCommonLogger.d("imei is empty, MsaSdk is not enable, use androidId");
                String androidId = MrDeviceIdUtil.getAndroidId(mRequestData.getCtx());

                //重新设置imei
                mRequestData.setImei(androidId);
                //执行请求
                executeOnExecutor(executor, mRequestData);
            }
        } else {
            MrCommonLogger.d("imei: " + deviceId);
            //重新设置imei
            mRequestData.setImei(deviceId);
            //执行请求
            executeOnExecutor(executor, mRequestData);
        }
    }
}
