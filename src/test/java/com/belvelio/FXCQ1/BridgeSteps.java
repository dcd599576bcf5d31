package com.belvelio.FXCQ1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import android.app.Dialog;
import android.widget.EditText;

import com.callaren.common.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Shared steps of tests-a's bridge tests: starts, the common login form, bridge log lines. */
final class BridgeSteps {
    static final String INIT = "初始化回调参数：";
    static final String LOGIN = "登录回调参数：";

    private BridgeSteps() {
    }

    /** Starts the app on the channel (null keeps the manifest's) and waits for the SDK's init. */
    static MainActivity start(String channel) {
        if (channel != null) {
            Harness.setMeta("Mr_LOGIN_PLATFORM", channel);
        }
        MainActivity a = Harness.launch().get();
        assertTrue(Harness.waitFor(MainActivity::isBelvelioInitSuccess, 15000));
        return a;
    }

    /** Starts the app without its permissions: the request stays unanswered, so init waits. */
    static MainActivity startUnpermitted() {
        Harness.resetProcess();
        StubServer.start();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Answers the permission fragment's request: all granted or all denied. */
    static void answerPermissions(MainActivity a, boolean grant) {
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (grant) {
            shadowOf(a.getApplication()).grantPermissions(perms);
        }
        int r = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        a.getFragmentManager().findFragmentByTag("mr_permission_fragment")
                .onRequestPermissionsResult(0x4d52, perms, new int[]{r, r});
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(String prefix) {
        int n = 0;
        for (String line : Harness.bridgeLog()) {
            n += line.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    /** The JSON of the last bridge line with the prefix, waiting until there are more than before. */
    static JsonObject next(String prefix, int before) {
        assertTrue(prefix, Harness.waitFor(() -> count(prefix) > before, 15000));
        String last = null;
        for (String line : Harness.bridgeLog()) {
            if (line.startsWith(prefix)) {
                last = line.substring(prefix.length());
            }
        }
        return JsonParser.parseString(last).getAsJsonObject();
    }

    /** mrsdk.loginWithUI on the common channel, the name typed into its form and confirmed. */
    static JsonObject commonLogin(MainActivity a, String name) {
        int n = count(LOGIN);
        Harness.mrsdk(a).loginWithUI("");
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.mr_common_dialog_username)).setText(name);
        form.findViewById(R.id.mr_common_dialog_submit).performClick();
        return next(LOGIN, n);
    }

    static String data(JsonObject result, String key) {
        return result.getAsJsonObject("data").get(key).getAsString();
    }

    /** Lets the 400 ms double-tap guard of loginWithUI pass. */
    static void pastGuard() {
        try {
            Thread.sleep(420);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
