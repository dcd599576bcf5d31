/*
 * Downloads a text body with a GET on a background thread. On the main thread it then hands the
 * trimmed body to the callback, or reports a failure when the body is empty or blank.
 */
package com.belvelio.FXCQ1.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.callaren.common.utils.HttpUtil;

/**
 * Fetches the game URL from the game-config file off the main thread.
 */
public class MrGetGameUrlTask extends AsyncTask<String, Void, String> {

    public interface Callback {
        void onSuccess(String uri);

        void onFail(Void data);
    }

    private final Callback callback;

    public MrGetGameUrlTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... urls) {
        return HttpUtil.requestGet(urls[0], null);
    }

    @Override
    protected void onPostExecute(String body) {
        // A body of only whitespace counts as a failure too, and TextUtils.isEmpty also covers a
        // null body.
        if (TextUtils.isEmpty(body) || body.trim().isEmpty()) {
            callback.onFail(null);
        } else {
            callback.onSuccess(body.trim());
        }
    }
}
