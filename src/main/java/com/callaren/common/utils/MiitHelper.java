/*
 * Reads the OAID through the MSA library and reports it as a JSON object to the updater given at
 * construction, on the calling thread.
 */
package com.callaren.common.utils;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the MSA library for the device's OAID and answers {support, OAID}.
 */
public class MiitHelper {
    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        boolean support = JLibrary.isSupported(context);
        JSONObject ids = new JSONObject();
        try {
            ids.put("support", support);
            ids.put("OAID", support ? JLibrary.getOAID(context) : "");
        } catch (JSONException e) {
            MrCommonLogger.e("oaid: " + e.getMessage());
        }
        // Called even when a put failed, so the updater may receive an object missing keys; OAID
        // is "" when unsupported.
        updater.OnIdsAvalid(ids);
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(JSONObject ids);
    }
}
