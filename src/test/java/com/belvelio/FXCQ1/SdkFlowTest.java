/*
 * Runs whole flows from a started MainActivity: the page URL and the splash, channel init and one
 * activation per install, common and paojiao pay, role reports, the stored-order query, lifecycle
 * hooks, the third-pay result report, and which device id the requests carry. Most steps act
 * through the mrsdk bridge or through BridgeSteps and SdkSteps. They then wait on log lines under
 * MrCommonLogger, DCTracking or YHJUHE, or on StubServer's counts. ShadowLog keeps every line
 * within a test, so counts and indexes such as result(PAY, 1) or posts().get(before) must allow
 * for lines logged earlier.
 */
package com.belvelio.FXCQ1;

import static com.belvelio.FXCQ1.BridgeSteps.LOGIN;
import static com.belvelio.FXCQ1.BridgeSteps.commonLogin;
import static com.belvelio.FXCQ1.BridgeSteps.count;
import static com.belvelio.FXCQ1.BridgeSteps.data;
import static com.belvelio.FXCQ1.BridgeSteps.next;
import static com.belvelio.FXCQ1.BridgeSteps.pastGuard;
import static com.belvelio.FXCQ1.BridgeSteps.start;
import static com.belvelio.FXCQ1.SdkSteps.PAY;
import static com.belvelio.FXCQ1.SdkSteps.alerts;
import static com.belvelio.FXCQ1.SdkSteps.awaitLog;
import static com.belvelio.FXCQ1.SdkSteps.logged;
import static com.belvelio.FXCQ1.SdkSteps.logs;
import static com.belvelio.FXCQ1.SdkSteps.metaBool;
import static com.belvelio.FXCQ1.SdkSteps.orders;
import static com.belvelio.FXCQ1.SdkSteps.pay;
import static com.belvelio.FXCQ1.SdkSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.callaren.common.CommonMrSdk;
import com.callaren.common.R;
import com.callaren.common.entity.request.ThirdRequestPayResultData;
import com.callaren.common.handler.CommonDataCacheHandler;
import com.callaren.common.utils.ActivateRecord;
import com.callaren.common.utils.MrDeviceIdUtil;
import com.evvavio.sdk.ActivityCallbackAdapter;
import com.evvavio.sdk.GuoPanUser;
import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.YHSDK;
import com.flamingo.sdk.access.GPApiImpl;
import com.flamingo.sdk.access.GPSDKGamePayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.StubServer;

/** Start, pay, role data, the order status query, the lifecycle, the third-pay result report and the
 * device identity, started from MainActivity and the mrsdk bridge. */
@RunWith(RobolectricTestRunner.class)
public class SdkFlowTest {
    /**
     * Tag of the SDK's log lines, which most checks wait on.
     */
    private static final String LOG = "MrCommonLogger";

    private static long splashes() {
        // Counts only instances whose class is exactly Dialog, which keeps AlertDialogs and any
        // Dialog subclass out of the splash count.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() == Dialog.class).count();
    }

    /**
     * Waits for a line beyond the first before lines with the prefix and returns the result field
     * of the last one.
     */
    private static String result(String prefix, int before) {
        return next(prefix, before).get("result").getAsString();
    }

    @Test
    public void startLoadsGameUrlInitsPaojiaoChainShowsSplashAndActivatesOncePerInstall() {
        // Checked before any activity starts, so the ad SDK init comes with the application
        // itself.
        assertTrue(logged(LOG, "adSdk init"));
        // null keeps the manifest's channel, which the checks below show is the paojiao chain with
        // GuoPanUser.
        MainActivity a = start(null);
        assertTrue(Harness.waitFor(() -> "https://game-config.example/game/1001/index.html"
                .equals(shadowOf(Harness.webView(a)).getLastLoadedUrl()), 15000));
        // the page's own links stay in the WebView with the bridge; others open outside it
        android.webkit.WebViewClient client = shadowOf(Harness.webView(a)).getWebViewClient();
        // A link on the game's own site returns false and loads in the WebView; another host
        // returns true and is handed to an activity with that URL as its data.
        assertFalse(client.shouldOverrideUrlLoading(Harness.webView(a), "https://game-config.example/game/1001/b.html"));
        assertTrue(client.shouldOverrideUrlLoading(Harness.webView(a), "https://other.example/"));
        assertEquals("https://other.example/", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(YHSDK.getInstance().getUserPlugin() instanceof GuoPanUser);
        // Init success is logged only once.
        assertEquals(1, count("猫耳初始化成功"));
        assertEquals(1, splashes());

        String device = MrDeviceIdUtil.getDeviceId(a);
        assertTrue(Harness.waitFor(() -> ActivateRecord.isActivated(a), 15000));
        assertEquals(1, StubServer.activations(device));
        // A second start of the same device logs already activated, and StubServer still counts
        // one activation.
        start(null);
        awaitLog(LOG, "already activated");
        assertEquals(1, StubServer.activations(device));
    }

    @Test
    public void commonStartWithUnknownGameIdToastsAndClosedSplashStaysHidden() {
        // The meta-data is set before start, so the game lookup uses the unknown id.
        Harness.setMeta("Mr_GAME_ID", "_9999");
        metaBool("Mr_CLOSE_SPLASH", true);
        MainActivity a = start("common");
        // The unknown id gets a toast, and no URL is ever loaded.
        assertTrue(Harness.waitFor(() -> "未配置游戏链接".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertNull(shadowOf(Harness.webView(a)).getLastLoadedUrl());
        // With Mr_CLOSE_SPLASH true, no plain Dialog splash is shown.
        assertEquals(0, splashes());
    }

    @Test
    public void commonPayStoresServerOrderThenPayFormAnswersSuccessOrFail() {
        MainActivity a = start("common");
        // Logs in through the common form first, so the pay form can show the uid.
        String uid = data(commonLogin(a, "mr123456"), "mUid");
        String cno = pay(a);
        // The server's order number is stored before the pay form is answered.
        assertEquals(Collections.singletonList(cno), orders(a));
        Dialog form = ShadowDialog.getLatestDialog();
        String shown = text(form, R.id.mr_common_dialog_pay_entity_tv);
        assertTrue(shown, shown.contains("gem60") && shown.contains(uid));
        form.findViewById(R.id.mr_common_dialog_submit).performClick();
        // Submitting answers success on the first pay line.
        assertEquals("success", result(PAY, 0));

        // A second pay gets a new order number; cancelling its form answers fail on the second pay
        // line.
        assertNotEquals(cno, pay(a));
        ShadowDialog.getLatestDialog().findViewById(R.id.mr_common_dialog_cancel).performClick();
        assertEquals("fail", result(PAY, 1));
    }

    @Test
    public void paojiaoPayStoresOrderAndGuoPanBuysWithFrameworkOrderIdAnsweringUnpaid() {
        MainActivity a = start(null);
        Harness.mrsdk(a).loginWithUI("");
        assertEquals("success", result(LOGIN, 0));
        GPSDKGamePayment before = GPApiImpl.getLastPayment();
        // The static debug flag is set only around this pay and is reset in finally, because it
        // outlives the test.
        YHLogger.DEBUG_MODES = true;
        try {
            String cno = pay(a);
            assertEquals(Collections.singletonList(cno), orders(a));
            // Comparing references detects a new GPSDKGamePayment.
            assertTrue(Harness.waitFor(() -> GPApiImpl.getLastPayment() != before, 15000));
            // The payment's serial number matches the orderID logged for the EvvaVioPay request.
            assertTrue(logged(LOG, "EvvaVioPay orderID " + GPApiImpl.getLastPayment().mSerialNumber));
            awaitLog("YHJUHE", "支付回调:用户取消");
            // The channel's cancel is answered to the page as a failed pay.
            assertEquals("fail", result(PAY, 0));
        } finally {
            YHLogger.DEBUG_MODES = false;
        }
    }

    private static void assertPlayer(int type, String call) {
        assertEquals(type, GPApiImpl.getLastPlayerInfo().mType);
        assertEquals(call, GPApiImpl.getLastPlayerInfoCall());
    }

    @Test
    public void roleDataReachesChannelRoleReportAndAdLog() {
        MainActivity a = start("common");
        // On the common channel, a missing serverName still shows the call name in a toast and
        // raises exactly one alert.
        Harness.mrsdk(a).sendRoleCreateData("{'roleid':'r1','roleName':'hero','serverId':'7'}");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("{ sendRoleCreateData }"));
        assertEquals(Collections.singletonList("serverName is null 请检查参数"), alerts());

        AppJavascriptInterface js = Harness.mrsdk(start("paojiao"));
        js.sendRoleCreateData(SdkSteps.ROLE);
        // On paojiao, each report reaches GPApiImpl with its own player type and call; the VIP
        // level report gets no player info check.
        assertPlayer(102, "create");
        js.sendRoleLoginData(SdkSteps.ROLE);
        assertPlayer(100, "upload");
        assertTrue(logged("DCTracking", "effect _DESelf_Role_Create"));
        js.sendRoleLevelData(SdkSteps.ROLE);
        assertPlayer(101, "upload");
        js.sendRoleVipLevelData(SdkSteps.ROLE);
        // Waits until exactly three success lines from the role report appear among the four
        // calls.
        assertTrue(Harness.waitFor(() -> Collections.frequency(logs(LOG), "角色信息上报成功") == 3, 15000));
        assertTrue(logged(LOG, "type=login"));
        // Every role event also reaches the ad SDK log with the role id.
        for (String event : new String[]{"roleCreate", "roleLogin", "roleLevelUp", "roleVipLevelUp"}) {
            assertTrue(event, logged(LOG, "adSdk " + event + " roleid=r1"));
        }
    }

    @Test
    public void storedOrdersAreQueriedAfterPayAndLoginPaidOneReportedAndRemoved() {
        MainActivity a = start("common");
        commonLogin(a, "mr123456");
        String cno = pay(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.mr_common_dialog_submit).performClick();
        // Submitting the pay form leads to a query; the server still has the order unpaid, so the
        // query fails and the order is kept.
        awaitLog(LOG, "查询订单支付失败");
        assertEquals(Collections.singletonList(cno), orders(a));

        StubServer.markPaid(cno);
        // Waits past the 400 ms login guard so the second login is not dropped.
        pastGuard();
        commonLogin(a, "mr123456");
        // Once the order is marked paid, the query after the next login reports the pay event to
        // the ad SDK and removes the order.
        awaitLog(LOG, "adSdk payEvent cno=" + cno);
        assertTrue(orders(a).isEmpty());
    }

    @Test
    public void lifecycleHoldsWakeLockKeepsImmersiveFlagsAndReachesPaojiaoCallbacks() {
        // Uses launch directly to keep the controller for the lifecycle steps.
        ActivityController<MainActivity> c = Harness.launch();
        assertTrue(Harness.waitFor(MainActivity::isBelvelioInitSuccess, 15000));
        MainActivity a = c.get();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        View decor = a.getWindow().getDecorView();
        assertTrue(lock.isHeld());
        // The value set on start is asserted again after a focus change and after a visibility
        // change, each following a reset to 0.
        assertEquals(5894, decor.getSystemUiVisibility());
        c.pause();
        // The wake lock is released on pause and held again on resume.
        assertFalse(lock.isHeld());
        c.resume();
        assertTrue(lock.isHeld());
        decor.setSystemUiVisibility(0);
        a.onWindowFocusChanged(true);
        assertEquals(5894, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(5894, decor.getSystemUiVisibility());

        List<String> dc = new ArrayList<>(logs("DCTracking"));
        // Keeps only the resume and pause lines from DCTracking, which so far follow the activity
        // as resume, pause, resume.
        dc.retainAll(Arrays.asList("resume", "pause"));
        assertEquals(Arrays.asList("resume", "pause", "resume"), dc);
        List<String> calls = new ArrayList<>();
        // The callback is set after the first pause and resume, so it sees only the sequence
        // driven below.
        YHSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override public void onStart() { calls.add("start"); }
            @Override public void onRestart() { calls.add("restart"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onDestroy() { calls.add("destroy"); }
            @Override public void onNewIntent(Intent intent) { calls.add("intent"); }
        });
        c.pause().stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();
        // restart is followed by start before resume, as in the Android lifecycle.
        assertEquals(Arrays.asList("pause", "stop", "restart", "start", "resume", "intent", "pause", "stop", "destroy"),
                calls);
    }

    @Test
    public void thirdPayResultReportStampsLastCnoAndPostsIt() {
        MainActivity a = start("common");
        pay(a);
        // Two pays, so the report must pick the later cno.
        String cno = pay(a);
        ThirdRequestPayResultData data = new ThirdRequestPayResultData(a);
        SdkSteps.Rec<Void> cb = new SdkSteps.Rec<>();
        // The call stamps the last cno into the data and answers ok before the post's success line
        // is logged.
        CommonMrSdk.getInstance().thirdPayResultRequest(a, cb, data);
        assertEquals(cno, data.getThirdPayInfo().getCno());
        assertEquals(1, cb.ok.size());
        awaitLog(LOG, "支付结果上报成功");
        assertTrue(logged(LOG, "cno=" + cno));
    }

    /** The imei param of the next SDK request, sent by the third-pay result report. */
    private static String postedImei(MainActivity a) throws Exception {
        // Earlier posts stay in the log, so the index before points to the first post made by this
        // call.
        int before = posts().size();
        CommonMrSdk.getInstance().thirdPayResultRequest(a, null, new ThirdRequestPayResultData(a));
        assertTrue(Harness.waitFor(() -> posts().size() > before, 15000));
        return imei(posts().get(before));
    }

    private static List<String> posts() {
        List<String> p = new ArrayList<>(logs(LOG));
        // Keeps only the logged request bodies.
        p.removeIf(line -> !line.startsWith("post data="));
        return p;
    }

    private static String imei(String post) throws Exception {
        // The body is form-encoded as key=value pairs joined by &; the imei value is URL-decoded.
        for (String pair : post.substring("post data=".length()).split("&")) {
            if (pair.startsWith("imei=")) {
                return URLDecoder.decode(pair.substring(5), "UTF-8");
            }
        }
        // null when the body has no imei pair.
        return null;
    }

    @Test
    public void requestsCarryImeiElseCachedOaidElseMiitOaidElseAndroidId() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid42");
        MainActivity a = start("common");
        // The activation request is the first post and carries the Android id, which is also
        // cached as the oaid.
        awaitLog(LOG, "Activate successfully");
        assertEquals("aid42", imei(posts().get(0)));
        assertEquals("aid42", CommonDataCacheHandler.getOaid());
        // A cached oaid is sent ahead of the Android id.
        CommonDataCacheHandler.setOaid("oaid7");
        assertEquals("oaid7", postedImei(a));
        // With Mr_MSA_ENABLE false, the cached oaid is no longer sent and the Android id returns.
        metaBool("Mr_MSA_ENABLE", false);
        assertEquals("aid42", postedImei(a));
        // An IMEI from TelephonyManager is sent ahead of both.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei9");
        assertEquals("imei9", postedImei(a));
    }
}
