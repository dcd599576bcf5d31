/*
 * Robolectric tests that drive the bridge on the common and paojiao channels and check the JSON
 * answers it logs under each callback tag. Each check starts a fresh MainActivity through
 * BridgeSteps.start and calls the bridge through Harness.mrsdk. It then reads the answer with
 * next, passing the count taken before the call so that an earlier answer under the same tag is
 * not mistaken for the new one. Slow results are polled with Harness.waitFor. The back-key test
 * changes GPApiImpl's static exit result and sets it back to 1 in a finally block.
 */
package com.belvelio.FXCQ1;

import static com.belvelio.FXCQ1.BridgeSteps.INIT;
import static com.belvelio.FXCQ1.BridgeSteps.LOGIN;
import static com.belvelio.FXCQ1.BridgeSteps.commonLogin;
import static com.belvelio.FXCQ1.BridgeSteps.count;
import static com.belvelio.FXCQ1.BridgeSteps.data;
import static com.belvelio.FXCQ1.BridgeSteps.next;
import static com.belvelio.FXCQ1.BridgeSteps.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.callaren.common.R;
import com.callaren.common.config.MrCommonConstants;
import com.callaren.common.utils.Md5Util;
import com.callaren.common.utils.MrDeviceIdUtil;
import com.callaren.common.utils.MrLoginTokenUtil;
import com.callaren.common.utils.StoreCodec;
import com.evvavio.sdk.DefaultYHSDKListener;
import com.evvavio.sdk.GuoPanSDK;
import com.evvavio.sdk.SDKParams;
import com.evvavio.sdk.YHSDK;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPApiImpl;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

/** Init, login, logout, the logout and switch listeners, the back key and the stored ids, each started
 * from MainActivity and the mrsdk bridge. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    /**
     * The tag used by answers to a registered logout listener. A plain common logOut answers under
     * a different tag, so the two are counted apart.
     */
    private static final String LOGOUT = "注册注销回调参数：";

    /**
     * A successful login answer needs result success, a non-empty mUid, and an mVsign equal to the
     * md5 recomputed here; uid 7 at time 55 hashes "7551001".
     */
    private static void assertIssued(JsonObject login) {
        assertEquals("success", login.get("result").getAsString());
        String uid = data(login, "mUid");
        assertFalse(uid.isEmpty());
        // the stand-in server signs uid + time + game id
        assertEquals(Md5Util.md5(uid + data(login, "mTime") + "1001"), data(login, "mVsign"));
    }

    /**
     * True once any MrCommonLogger line so far contains the text; used with waitFor for results
     * that arrive later.
     */
    private static boolean commonLogged(String text) {
        return ShadowLog.getLogsForTag("MrCommonLogger").stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Reads a whole file as UTF-8 text, for comparison with the encoded form the app stored.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void initResultFailsWhenPermissionsRefused_succeedsAfterInitOnBothChannels() {
        // A start with permissions left ungranted. Refusing them and then cancelling the
        // permission dialog makes init answer fail.
        MainActivity refused = BridgeSteps.startUnpermitted();
        BridgeSteps.answerPermissions(refused, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.mr_permission_dialog_cancel).performClick();
        assertEquals("fail", next(INIT, 0).get("result").getAsString());

        for (String channel : new String[]{"common", "paojiao"}) {
            MainActivity a = start(channel);
            // In the second pass the first channel's success is already logged, so the count skips
            // it.
            int n = count(INIT);
            Harness.mrsdk(a).init("");
            assertEquals("success", next(INIT, n).get("result").getAsString());
            // The same answer also reaches the page as a CommonMrSdk.initResult call, with the
            // JSON wrapped in single quotes.
            assertEquals("javascript:CommonMrSdk.initResult('{\"result\":\"success\",\"data\":{}}')",
                    shadowOf(Harness.webView(a)).getLastEvaluatedJavascript());
            assertTrue(Harness.bridgeLog().contains("初始化平台值:android"));
        }
    }

    @Test
    public void loginWithUI_commonNameRuleAndSelfCheck_paojiaoChannelChainAndRealName() {
        MainActivity a = start("common");
        // mr1234567 is rejected while mr123456 is accepted. The rejection answers fail and shows
        // the same message as a toast.
        JsonObject wrong = commonLogin(a, "mr1234567");
        assertEquals("fail", wrong.get("result").getAsString());
        assertEquals("登录失败，账号错误", data(wrong, "msg"));
        assertEquals("登录失败，账号错误", ShadowToast.getTextOfLatestToast());
        // BridgeSteps.pastGuard runs before each repeated login on an activity that already logged
        // in during the test.
        BridgeSteps.pastGuard();
        JsonObject common = commonLogin(a, "mr123456");
        assertIssued(common);
        // After a common login, the self-check menu offers logout at index 0 and switch account at
        // index 1. Later tests click these items by index.
        assertArrayEquals(new CharSequence[]{"注销", "切换账号"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());

        MainActivity p = start("paojiao");
        int n = count(LOGIN);
        // A paojiao UI login ends with the framework verify, so success here also leaves YHSDK
        // holding a token with a non-empty suid.
        Harness.mrsdk(p).loginWithUI("");
        JsonObject paojiao = next(LOGIN, n);
        assertIssued(paojiao);
        assertFalse(YHSDK.getInstance().getUToken().getSuid().isEmpty());
        // The two channels issue different uids for their logins.
        assertNotEquals(data(common, "mUid"), data(paojiao, "mUid"));
        // The real-name result arrives later, so the log is polled for code 1 for up to 5000 ms.
        assertTrue(Harness.waitFor(() -> commonLogged("实名认证回调,code:1,"), 5000));

        // the framework refuses the channel's token; then the channel's init fails under a waiting login
        YHSDK.getInstance().onLoginResult("{}");
        // This answer is the next LOGIN entry after the successful paojiao login, at index n + 1.
        assertEquals("获取Token失败", data(next(LOGIN, n + 1), "msg"));
        GuoPanSDK.getInstance().initSDK(new SDKParams(new Properties()));
        BridgeSteps.pastGuard();
        Harness.mrsdk(p).loginWithUI("");
        assertEquals("Login onFailure...", data(next(LOGIN, n + 2), "msg"));
        // Neither start logged an INIT answer, so index 0 is the failed channel init.
        assertEquals("fail", next(INIT, 0).get("result").getAsString());
    }

    @Test
    public void logOut_commonClearsTokenAndAnswers_paojiaoReachesLogoutListener() {
        MainActivity a = start("common");
        commonLogin(a, "mr123456");
        // The common login leaves a token file in the app's files dir. logOut answers success and
        // removes it.
        File token = new File(a.getFilesDir(), MrCommonConstants.getLoginTokenAppSaveFileName());
        assertTrue(token.exists());
        Harness.mrsdk(a).logOut("");
        assertEquals("success", next("注销回调参数：", 0).get("result").getAsString());
        assertFalse(token.exists());

        MainActivity p = start("paojiao");
        // Registering first is what sends paojiao's logout answer to the LOGOUT tag checked below.
        Harness.mrsdk(p).registerLogout("");
        int n = count(LOGOUT);
        Harness.mrsdk(p).logOut("");
        assertEquals("success", next(LOGOUT, n).get("result").getAsString());
    }

    @Test
    public void registerLogout_commonSelfCheckItem_paojiaoInnerLogout() {
        MainActivity a = start("common");
        commonLogin(a, "mr123456");
        // with no listener registered the item does nothing
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Harness.mrsdk(a).registerLogout("");
        BridgeSteps.pastGuard();
        commonLogin(a, "mr123456");
        // Registering alone answers nothing under LOGOUT. Only the menu's logout item, clicked
        // after registration, does.
        assertEquals(0, count(LOGOUT));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("success", next(LOGOUT, 0).get("result").getAsString());

        MainActivity p = start("paojiao");
        Harness.mrsdk(p).registerLogout("");
        ((GPApiImpl) GPApiFactory.getGPApi()).innerLogout();
        assertEquals("success", next(LOGOUT, 1).get("result").getAsString());
    }

    @Test
    public void registerSwitchAccount_selfCheckItemLogsInAnotherAccount() {
        MainActivity a = start("common");
        commonLogin(a, "mr123456");
        // The token stored before the switch. A different stored token afterwards shows the switch
        // logged in again.
        String token = MrLoginTokenUtil.getToken(a);
        // with no listener registered the switch logs in and tells no one
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The switch login completes later, so the stored token is polled for up to 15000 ms.
        assertTrue(Harness.waitFor(() -> !token.equals(MrLoginTokenUtil.getToken(a)), 15000));
        Harness.mrsdk(a).registerLogout("");
        Harness.mrsdk(a).registerSwitchAccount("");
        BridgeSteps.pastGuard();
        JsonObject first = commonLogin(a, "mr123456");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // With both listeners registered, the switch answers under its own tag with a full login
        // payload and a new uid.
        JsonObject switched = next("SDK切换账号回调参数：", 0);
        assertIssued(switched);
        assertNotEquals(data(first, "mUid"), data(switched, "mUid"));
    }

    @Test
    public void backKey_paojiaoCancelledGuoPanExitStays_commonAlertCancelStaysConfirmExits_quitReportsLastRole() {
        // Exit result 6 drives the channel's cancel path; the finally puts back 1, the value the
        // quit check below relies on.
        GPApiImpl.setExitResult(6);
        try {
            MainActivity p = start("paojiao");
            int[] cancelled = {0};
            // the channel's cancel callback does nothing; a recorder takes its place to see it come
            YHSDK.getInstance().setSDKListener(new DefaultYHSDKListener() {
                @Override
                public void onCancelQuitResult() {
                    cancelled[0]++;
                }
            });
            // Kept to show that the back key on paojiao opens no new app dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            // onKeyDown returns true, so the back key is consumed instead of finishing the
            // activity.
            assertTrue(p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertTrue(Harness.waitFor(() -> cancelled[0] == 1, 5000));
            assertSame(before, ShadowDialog.getLatestDialog());
            assertFalse(p.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            GPApiImpl.setExitResult(1);
        }

        MainActivity a = start("common");
        // Cancel first leaves the activity running; submit then finishes it and kills the process,
        // which is checked after the loop.
        for (int id : new int[]{R.id.mr_alert_dialog_cancel, R.id.mr_alert_dialog_submit}) {
            assertFalse(a.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Dialog alert = ShadowDialog.getLatestDialog();
            assertEquals("确认退出游戏吗？", ((TextView) alert.findViewById(R.id.mr_alert_dialog_content)).getText().toString());
            alert.findViewById(id).performClick();
            assertFalse(alert.isShowing());
        }
        assertTrue(a.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));

        // GuoPan's quit answer (1) calls onSureQuitResult, then System.exit: the last role goes out as type 5
        MainActivity q = start("paojiao");
        // Sending role data first gives the quit a last role to report.
        Harness.mrsdk(q).sendRoleLevelData(SdkSteps.ROLE);
        YHSDK.getInstance().onSureQuitResult();
        assertEquals(103, GPApiImpl.getLastPlayerInfo().mType);
        assertTrue(q.isFinishing());
    }

    @Test
    public void deviceIdKeptEncodedInTwoCopies_tokenSavedAtLogin() throws Exception {
        MainActivity a = start("common");
        File app = new File(a.getFilesDir(), MrCommonConstants.getDeviceIdAppSaveFileName());
        File sd = new File(MrCommonConstants.getDeviceIdSdCardSaveFilePath(a));
        // the start's activation request made the id
        assertTrue(Harness.waitFor(() -> app.length() > 0 && sd.length() > 0, 15000));
        String id = MrDeviceIdUtil.getDeviceId(a);
        String stored = new StoreCodec().encode(id);
        assertNotEquals(id, stored);
        assertEquals(stored, read(app));
        assertEquals(stored, read(sd));
        // Deleting either copy loses nothing: getDeviceId still returns the same id and writes the
        // lost file again.
        for (File lost : new File[]{app, sd}) {
            assertTrue(lost.delete());
            assertEquals(id, MrDeviceIdUtil.getDeviceId(a));
            assertEquals(stored, read(lost));
        }
        // Clearing removes both files, so the next getDeviceId makes a new id.
        MrDeviceIdUtil.clearDeviceId(a);
        assertFalse(app.exists() || sd.exists());
        assertNotEquals(id, MrDeviceIdUtil.getDeviceId(a));

        File token = new File(a.getFilesDir(), MrCommonConstants.getLoginTokenAppSaveFileName());
        // No token file exists before the first login of this start.
        assertFalse(token.exists());
        commonLogin(a, "mr123456");
        String plain = MrLoginTokenUtil.getToken(a);
        // The plain token is 32 lowercase hex digits, the shape of an md5 hex string, while the
        // file keeps its StoreCodec encoding.
        assertTrue(plain.matches("[0-9a-f]{32}"));
        assertEquals(new StoreCodec().encode(plain), read(token));
    }
}
