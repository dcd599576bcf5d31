/*
 * Checks the rules under the mrsdk bridge through Robolectric: how init results wait until init
 * succeeds, how strings are escaped into a javascript: call, how loginWithUI refuses before init
 * or after a failed init and drops quick repeats, and which channel answers an empty channel key.
 * Each test starts the app through BridgeSteps, calls the mrsdk object that the WebView holds,
 * then reads back the last evaluated script, the bridge log lines or the shown dialogs. The counts
 * given to next are the number of matching log lines before the awaited one, so they must agree
 * with what earlier steps logged.
 */
package com.belvelio.FXCQ1;

import static com.belvelio.FXCQ1.BridgeSteps.INIT;
import static com.belvelio.FXCQ1.BridgeSteps.LOGIN;
import static com.belvelio.FXCQ1.BridgeSteps.count;
import static com.belvelio.FXCQ1.BridgeSteps.data;
import static com.belvelio.FXCQ1.BridgeSteps.next;
import static com.belvelio.FXCQ1.BridgeSteps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.callaren.common.R;
import com.evvavio.sdk.YHSDK;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The rules that the bridge calls rest on: WebViewProxy's queue and quoting, CommonMrSdk's guards and channel choice. */
@RunWith(RobolectricTestRunner.class)
public class BridgeRulesTest {

    @Test
    public void webViewProxy_holdsInitResultsInOrderUntilInitSucceeds() {
        // The permission request stays unanswered, so the SDK init stays pending while the page
        // calls init twice.
        MainActivity a = BridgeSteps.startUnpermitted();
        WebView web = Harness.webView(a);
        Harness.mrsdk(a).init("");
        Harness.mrsdk(a).init("");
        // Each init call only triggers the page's initSdk call; no init result has been evaluated
        // or logged yet.
        assertEquals("javascript:CommonMrSdk.initSdk('android')", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(0, count(INIT));

        // Granting the permissions lets init finish; next(INIT, 1) waits for more than one init
        // line, one for each init call made while init was pending.
        BridgeSteps.answerPermissions(a, true);
        assertEquals("success", next(INIT, 1).get("result").getAsString());
        assertEquals("javascript:CommonMrSdk.initResult('{\"result\":\"success\",\"data\":{}}')",
                shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void webViewProxy_quotesBackslashQuoteAndNewLinesForJs() throws Exception {
        MainActivity a = start("common");
        Field f = MainActivity.class.getDeclaredField("webViewProxy");
        f.setAccessible(true);
        ((WebViewProxy) f.get(a)).callJsFuction("CommonMrSdk.payResult", "it's a\\b\nc\rd");
        assertEquals("javascript:CommonMrSdk.payResult('it\\'s a\\\\b\\nc\\rd')",
                shadowOf(Harness.webView(a)).getLastEvaluatedJavascript());
    }

    @Test
    public void loginWithUI_refusedBeforeInitAndAfterInitFailure_secondCallWithin400msDropped() {
        MainActivity a = BridgeSteps.startUnpermitted();
        // The two calls come back to back, so the 400 ms guard drops the second and only one
        // refusal line with code -1 is logged.
        Harness.mrsdk(a).loginWithUI("");
        Harness.mrsdk(a).loginWithUI("");
        JsonObject before = next(LOGIN, 0);
        assertEquals(1, count(LOGIN));
        assertEquals(-1, before.getAsJsonObject("data").get("code").getAsInt());
        assertEquals("未调用初始化,不能调用登录", data(before, "msg"));
        // The refusal is also shown in an alert whose text differs from the logged msg.
        assertEquals("未调用初始化或初始化初始化未完成，不能调用登录",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After waiting past the guard, a third call is not dropped and logs a second refusal.
        BridgeSteps.pastGuard();
        Harness.mrsdk(a).loginWithUI("");
        assertEquals(2, count(LOGIN));

        MainActivity p = start("paojiao");
        // Sends code 2 to the YHSDK listener so that init fails on this start; the next init line
        // then reports fail.
        YHSDK.getInstance().onResult(2, "初始化失败");
        assertEquals("fail", next(INIT, 0).get("result").getAsString());
        Harness.mrsdk(p).loginWithUI("");
        // The log still holds the two login lines from the first activity, so next(LOGIN, 2) waits
        // for the third.
        JsonObject after = next(LOGIN, 2);
        assertEquals(-1, after.getAsJsonObject("data").get("code").getAsInt());
        assertEquals("初始化失败,不能调用登录", data(after, "msg"));
    }

    @Test
    public void channel_emptyKeyFallsBackToCommon_instanceKeptForLaterCalls() {
        // An empty channel key falls back to the common channel, whose loginWithUI shows a login
        // form.
        MainActivity a = start("");
        Harness.mrsdk(a).loginWithUI("");
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // Cancelling the form answers the page with a failed login.
        form.findViewById(R.id.mr_common_dialog_cancel).performClick();
        assertEquals("登录失败", data(next(LOGIN, 0), "msg"));
        BridgeSteps.pastGuard();
        Harness.mrsdk(a).loginWithUI("");
        // the same CommonSdk answers, with the form it made the first time
        assertSame(form, ShadowDialog.getLatestDialog());
        assertTrue(form.isShowing());
    }
}
