// Stand-in for the GuoPan sign-in/billing SDK (only what the GuoPan channel plugin calls).
package com.flamingo.sdk.access;

import android.content.Context;

public class GPApiFactory {
    private static final IGPApi API = new GPApiImpl();

    /** Hands the API over asynchronously, on the main thread. */
    public static void getGPApiForMarshmellow(Context context, final Callback callback) {
        GPApiImpl.post(() -> callback.onCallBack(API));
    }

    public static IGPApi getGPApi() {
        return API;
    }
}
