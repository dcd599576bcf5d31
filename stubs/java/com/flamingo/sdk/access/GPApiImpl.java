// Stand-in for the GuoPan sign-in/billing SDK (only what the GuoPan channel plugin calls).
// It keeps one account per device (in its own prefs), issues a fresh token per login, and
// answers on the main thread. Billing always answers unpaid (4, the player cancelled).
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Random;
import java.util.UUID;

public class GPApiImpl implements IGPApi {
    private static final String TAG = "GPSDK";
    private static final int PAY_CANCELLED = 4;

    private static int sExitResult = 1;
    private static boolean sCertified = true;
    private static int sCertAge = 20;
    private static GPSDKPlayerInfo sLastPlayerInfo;
    private static String sLastPlayerInfoCall;
    private static GPSDKGamePayment sLastPayment;

    private Context mContext;
    private boolean mLogOpen;
    private boolean mInited;
    private String mAccount;
    private String mUin;
    private String mToken;
    private IGPSDKInnerEventObserver mInnerObserver;

    /** Test hook: the code every exit answers (default 1 = quit). */
    public static void setExitResult(int code) {
        sExitResult = code;
    }

    /** Test hook: what queryCertInfo answers (default certified, age 20). */
    public static void setCertInfo(boolean certified, int age) {
        sCertified = certified;
        sCertAge = age;
    }

    /** The last player info sent, and how: "create" or "upload". */
    public static GPSDKPlayerInfo getLastPlayerInfo() {
        return sLastPlayerInfo;
    }

    public static String getLastPlayerInfoCall() {
        return sLastPlayerInfoCall;
    }

    public static GPSDKGamePayment getLastPayment() {
        return sLastPayment;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void log(String msg) {
        if (mLogOpen) {
            Log.d(TAG, msg);
        }
    }

    @Override
    public void setLogOpen(boolean open) {
        mLogOpen = open;
    }

    @Override
    public void onCreate(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, final IGPSDKInitObsv obsv) {
        mContext = context.getApplicationContext();
        final GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
        mInited = result.mInitErrCode == 0;
        log("initSdk " + appId + " -> " + result.mInitErrCode);
        post(() -> obsv.onInitFinish(result));
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        mInnerObserver = observer;
    }

    @Override
    public void login(Context context, final IGPUserObsv obsv) {
        final GPUserResult result = new GPUserResult();
        if (!mInited) {
            result.mErrCode = 1;
        } else {
            SharedPreferences sp = context.getSharedPreferences("gp_access_stub", Context.MODE_PRIVATE);
            if (!sp.contains("account")) {
                Random random = new Random();
                sp.edit().putString("account", "gp" + (10000000 + random.nextInt(90000000)))
                        .putString("uin", String.valueOf(100000000L + random.nextInt(900000000))).apply();
            }
            mAccount = sp.getString("account", null);
            mUin = sp.getString("uin", null);
            mToken = UUID.randomUUID().toString().replace("-", "");
        }
        log("login -> " + result.mErrCode);
        post(() -> obsv.onFinish(result));
    }

    @Override
    public String getLoginToken() {
        return mToken;
    }

    @Override
    public String getAccountName() {
        return mAccount;
    }

    @Override
    public String getLoginUin() {
        return mUin;
    }

    @Override
    public void logout() {
        mToken = null;
        log("logout");
    }

    /** Test hook: the player logs out in the SDK's own window; the game hears of it through the inner-event observer. */
    public void innerLogout() {
        mToken = null;
        if (mInnerObserver != null) {
            post(mInnerObserver::onSdkLogout);
        }
    }

    @Override
    public void buy(GPSDKGamePayment payment, final IGPPayObsv obsv) {
        sLastPayment = payment;
        final GPPayResult result = new GPPayResult();
        result.mErrCode = mToken == null ? -1 : PAY_CANCELLED;
        log("buy " + payment.mSerialNumber + " -> " + result.mErrCode);
        post(() -> obsv.onPayFinish(result));
    }

    @Override
    public void createPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        sendPlayerInfo("create", info, obsv);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        sendPlayerInfo("upload", info, obsv);
    }

    private void sendPlayerInfo(String call, GPSDKPlayerInfo info, final IGPUploadPlayerInfoObsv obsv) {
        sLastPlayerInfo = info;
        sLastPlayerInfoCall = call;
        final GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        log(call + "PlayerInfo type " + info.mType + " role " + info.mPlayerId);
        post(() -> obsv.onUploadFinish(result));
    }

    @Override
    public void exit(final IGPExitObsv obsv) {
        final GPExitResult result = new GPExitResult();
        result.mResultCode = sExitResult;
        post(() -> obsv.onExitFinish(result));
    }

    @Override
    public void queryCertInfo(final IGPQueryCertInfoObsv obsv) {
        final GPQueryCertResult result = new GPQueryCertResult();
        final GPQueryCertInfo info = new GPQueryCertInfo();
        info.mHasCertified = sCertified;
        info.mAge = sCertified ? sCertAge : 0;
        post(() -> obsv.onQueryCertInfoFinish(result, info));
    }

    /** No window can be shown here: it answers closed without certifying (1). */
    @Override
    public void openCertWindow(final IGPOpenCertWindowObsv obsv) {
        final GPOpenCertWindowResult result = new GPOpenCertWindowResult();
        result.mErrCode = 1;
        post(() -> obsv.onOpenCertWindowFinish(result));
    }
}
