/*
 * Passes application creation on to the SDK singleton right after the platform's own setup.
 */
package com.belvelio.FXCQ1;

import android.app.Application;

import com.callaren.common.CommonMrSdk;

public class MrApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CommonMrSdk.getInstance().applicationOnCreate(this);
    }
}
