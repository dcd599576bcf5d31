/*
 * Fetches a URL with a blocking GET on a new worker thread, then posts the body to the main
 * looper, where deliver parses it and calls exactly one of the callback's two methods. The same
 * callback instance serves every execute call on this object.
 */
package com.callaren.paojiao.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.callaren.common.callback.MrCallback;
import com.callaren.common.entity.MrError;
import com.callaren.common.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET off the main thread; the JSON body, or onFail for an empty body or bad JSON, on the main thread.
 */
public class WebModel {
    private final MrCallback<JSONObject> mCallback;

    public WebModel(MrCallback<JSONObject> callback) {
        mCallback = callback;
    }

    /**
     * Each call starts its own thread, so overlapping requests can finish in any order and all
     * report to the one stored callback.
     */
    public void execute(final String url) {
        new Thread(() -> {
            final String body = HttpUtil.requestGet(url, null);
            // The handler is bound to the main looper, so deliver never runs on the worker thread
            // and the callback may touch views.
            new Handler(Looper.getMainLooper()).post(() -> deliver(body));
        }).start();
    }

    /**
     * Both failures use code -1, so only the message tells an empty body apart from JSON that
     * would not parse.
     */
    private void deliver(String body) {
        if (TextUtils.isEmpty(body)) {
            mCallback.onFail(new MrError(-1, "请求失败"));
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            mCallback.onFail(new MrError(-1, "数据解析失败"));
            return;
        }
        mCallback.onSuccess(json);
    }
}
