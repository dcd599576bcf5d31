/*
 * Bridges the host YHSDK to the GP platform API: it reads the app id and key, starts that API on
 * the UI thread, and then runs login, payment, player-info upload, logout, exit and real-name
 * queries through it. Every outcome goes back to the host as a numeric code through YHSDK.onResult
 * or a dedicated callback. The SDKState field is shared by all methods. Initialisation must reach
 * StateInited before login calls the API, and login must reach StateLogined before pay does.
 * Optional event tracking through DCTrackingAgent is switched on during init only when a helper
 * map supplies a non-empty key, and every tracking call checks that flag.
 */
package com.evvavio.sdk;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPOpenCertWindowResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPQueryCertInfo;
import com.flamingo.sdk.access.GPQueryCertResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPOpenCertWindowObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPQueryCertInfoObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.evvavio.sdk.facilitators.ObSDKHelper;
import com.evvavio.sdk.utils.EvvaVioHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuoPanSDK {
    /**
     * Assigned only inside the factory callback in initSDK. login, pay, submitExtraData,
     * switchLogin, logout and exitSDK all call through this field, while getRealNameInfo asks
     * GPApiFactory.getGPApi() for the API instead.
     */
    private IGPApi mIGPApi;
    /**
     * Set from the API's account name on each successful login. It is passed to the tracking login
     * event and used as accountId for the role-create event; when empty, the role name is used in
     * its place.
     */
    private String UserName;
    /**
     * Moves through the SDKState values in declaration order. login and pay gate on ordinal
     * comparisons, so the enum order is part of the logic.
     */
    private SDKState state = SDKState.StateDefault;
    private String APP_ID, APP_KEY;
    /**
     * Raised by login when the SDK is not ready yet. The init callback clears it on either
     * outcome, then continues the login after a success or reports result 5 after a failure.
     */
    private boolean loginAfterInit = false;
    private boolean DEBUG_MODES = false;
    /**
     * Reset to false on every successful login and set to true only when the server answers with
     * active equal to 0. While it stays false and tracking is on, each submitExtraData call starts
     * another upload attempt.
     */
    private boolean isUploadUid = false;
    /**
     * Static and decided once per initSDK run from the helper map; every DCTracking call in the
     * class is guarded by it.
     */
    private static boolean isUsingDCT = false;
    private static String DCTAppkey;

    /**
     * Holder idiom: INSTANCE is built the first time GuoPanSDKInstance is loaded, and JVM class
     * initialisation makes that happen exactly once without explicit locking.
     */
    public static GuoPanSDK getInstance() {
        return GuoPanSDKInstance.INSTANCE;
    }

    public static class GuoPanSDKInstance {
        private static final GuoPanSDK INSTANCE = new GuoPanSDK();
    }

    /**
     * Parsing must come first, because the private initSDK passes APP_ID and APP_KEY straight to
     * the GP initSdk call.
     */
    public void initSDK(SDKParams params) {
        parseSDKParams(params);
        initSDK();
    }

    /**
     * Only stores the values. A later initSDK started from login reuses whatever was stored here
     * last.
     */
    public void parseSDKParams(SDKParams params) {
        DEBUG_MODES = params.getBoolean("GP_DEBUG_MODES");// true debug ...
        // release
        APP_ID = params.getString("GP_APP_ID");
        APP_KEY = params.getString("GP_APP_KEY");
    }

    private void initSDK() {// 初始化
        // Copies this channel's debug flag into the logger's static switch, so it affects every
        // YHLogger user, not just this class.
        if (DEBUG_MODES) {
            YHLogger.DEBUG_MODES = true;
        } else {
            YHLogger.DEBUG_MODES = false;
        }

        // Marks init as in progress. The final state is set only in the GP init callback or in the
        // catch block at the end of this method.
        state = SDKState.StateIniting;

        YHLogger.getInstance().i("APP_ID==" + APP_ID);
        try {
            // With no context, nothing is scheduled, no result is reported, and state stays
            // StateIniting.
            if (YHSDK.getInstance().getContext() != null) {
                // API creation and tracking setup are posted to the UI thread, so initSDK returns
                // before either is done. Callers learn the outcome from onResult 1 (success) or 2
                // (failure).
                YHSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The factory hands over the IGPApi asynchronously. onCreate and initSdk
                        // can only be called once this callback has run.
                        GPApiFactory.getGPApiForMarshmellow(YHSDK.getInstance().getContext(), new Callback() {
                                    @Override
                                    public void onCallBack(IGPApi igpApi) {
                                        mIGPApi = igpApi;
                                        // Logging is turned off and onCreate is called before
                                        // initSdk, in the order the API object is prepared for
                                        // use.
                                        mIGPApi.setLogOpen(false);
                                        mIGPApi.onCreate(YHSDK.getInstance().getContext());
                                        mIGPApi.initSdk(YHSDK.getInstance().getContext(), APP_ID, APP_KEY, new IGPSDKInitObsv() {
                                            @Override
                                            public void onInitFinish(GPSDKInitResult initResult) {
                                                YHLogger.getInstance().i("GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
                                                // Logs only whether a login token is present,
                                                // masking its value.
                                                YHLogger.getInstance().i("loginToken" + (TextUtils.isEmpty(mIGPApi.getLoginToken()) ? "" : "***"));
                                                // Only code 0 moves to StateInited. Every other code
                                                // goes back to StateDefault, so the next login()
                                                // runs a new initialisation instead of using an API
                                                // that did not start. It reports result 2, and a
                                                // login that waits for this init fails with 5.
                                                switch (initResult.mInitErrCode) {
                                                    case 0:
                                                        YHLogger.getInstance().i("初始化回调:初始化成功");
                                                        state = SDKState.StateInited;
                                                        YHSDK.getInstance().onResult(1, "初始化成功");
                                                        // The flag is cleared before login() runs. State is
                                                        // already StateInited at that point, so the
                                                        // re-entered login goes straight to the GP login
                                                        // instead of starting init again.
                                                        if (loginAfterInit) {
                                                            loginAfterInit = false;
                                                            login();
                                                        }
                                                        break;
                                                    case 1:
                                                        YHLogger.getInstance().i("初始化回调:初始化网络错误");
                                                        state = SDKState.StateDefault;
                                                        break;
                                                    case 2:
                                                        YHLogger.getInstance().i("初始化回调:初始化配置错误");
                                                        state = SDKState.StateDefault;
                                                        break;
                                                    case 3:
                                                        YHLogger.getInstance().i("初始化回调:游戏需要更新");
                                                        state = SDKState.StateDefault;
                                                        break;
                                                    default:
                                                        state = SDKState.StateDefault;
                                                        break;
                                                }
                                                if (initResult.mInitErrCode != 0) {
                                                    YHSDK.getInstance().onResult(2, "初始化失败");
                                                    if (loginAfterInit) {
                                                        loginAfterInit = false;
                                                        YHSDK.getInstance().onResult(5, "Login onFailure...");
                                                    }
                                                }
                                            }
                                        });

                                        // A logout started by the platform is passed to the host
                                        // as an account switch. The platform's own switch-account
                                        // event is only logged.
                                        mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                                            @Override
                                            public void onSdkLogout() {
                                                YHLogger.getInstance().d("---onSdkLogout---");
                                                YHSDK.getInstance().onSwitchAccount();
                                            }

                                            @Override
                                            public void onSdkSwitchAccount() {
                                                YHLogger.getInstance().d("---onSdkSwitchAccount---");
                                            }
                                        });
                                    }
                                }
                        );

                        // Tracking setup is independent of GP init. Any exception here is only
                        // logged and leaves the GP state untouched.
                        try {
                            ObSDKHelper helper = new ObSDKHelper();
                            helper.init();
                            // A null map means no tracking configuration was loaded, so tracking
                            // stays off.
                            Map<String, String> mparams = helper._reYunMap;
                            if (mparams == null) {
                                YHLogger.getInstance().d("DCTAppkey 为空 ");
                                Log.d("evvavio", "DCTAppkey 为空 ");
                                isUsingDCT = false;
                            } else {
                                // The value under this key becomes the tracking app key. A missing
                                // or empty value disables tracking in the same way as a null map.
                                DCTAppkey = mparams.get("YoppenID");
                                if (TextUtils.isEmpty(DCTAppkey)) {
                                    Log.d("evvavio", "DCTAppkey 为空 ");
                                    isUsingDCT = false;
                                } else {
                                    YHLogger.getInstance().d("DCTAppkey 参数 : " + DCTAppkey);
                                    // The Android log line prints a placeholder, while the
                                    // YHLogger line above carries the actual key.
                                    Log.d("evvavio", "DCTAppkey 参数 : 保密");
                                    ObSDKHelper.show(helper._reYunMap);
                                    isUsingDCT = true;
                                }
                            }

                            if (isUsingDCT) {
                                Log.i("evvavio===", "DCTrackingAgent--初始化成功");
                                // The tracking channel id is the host's current channel number
                                // turned into a string.
                                DCTrackingAgent.initWithAppIdAndChannelId(YHSDK.getInstance().getContext(), DCTAppkey, String.valueOf(YHSDK.getInstance().getCurrChannel()));
                            }
                        } catch (Exception e) {
                            YHLogger.getInstance().d("YSDK 读取DCTAppkey参数出现异常 : " + e.getMessage());
                        }
                    }

                });

                // The callbacks are registered whether or not tracking is on. The flag is checked
                // on each resume and pause, so they take effect once the UI-thread runnable has
                // enabled tracking.
                YHSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                    @Override
                    public void onResume() {
                        super.onResume();
                        if (isUsingDCT)
                            DCTrackingAgent.resume(YHSDK.getInstance().getContext());
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                        if (isUsingDCT)
                            DCTrackingAgent.pause(YHSDK.getInstance().getContext());

                    }

                });
            }
        } catch (Exception e) {
            // Only exceptions thrown while scheduling land here. Failures inside the asynchronous
            // callbacks happen later and are handled, or not, inside those callbacks.
            e.printStackTrace();
            state = SDKState.StateDefault;
            YHSDK.getInstance().onResult(2, "初始化失败");

            YHLogger.getInstance().setTesting(4086, 4,
                    "初始化失败" + "=>" + e.getMessage());
        }
    }

    /**
     * Three paths: if not ready, init first and log in afterwards; if there is no network, report
     * 0; otherwise start the GP login.
     */
    public void login() {
        // StateDefault and StateIniting both rank below StateInited, so either one sets the flag
        // and runs initSDK again.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            loginAfterInit = true;
            initSDK();
        } else if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) {
            YHSDK.getInstance().onResult(0, "The network now is unavailable");
        } else {
            try {
                // Marks the login as pending. The callback below moves state either to
                // StateLogined or back to StateInited.
                state = SDKState.StateLogin;
                mIGPApi.login(YHSDK.getInstance().getContext(), new IGPUserObsv() {
                    @Override
                    public void onFinish(GPUserResult result) {
                        switch (result.mErrCode) {
                            case 0:
                                state = SDKState.StateLogined;
                                UserName = mIGPApi.getAccountName();
                                String token = mIGPApi.getLoginToken();
                                String game_uin = mIGPApi.getLoginUin();
                                YHLogger.getInstance().i("Login success...");

                                if (isUsingDCT)
                                    DCTrackingPoint.login(UserName);
                                // Cleared so the next submitExtraData reports the uid again for
                                // the account that just logged in.
                                isUploadUid = false;

                                // The host receives result 4 with the account name before it
                                // receives the JSON payload.
                                YHSDK.getInstance().onResult(4, UserName);
                                // If building the JSON fails, the host still gets onLoginResult
                                // with "{}". Normally the payload looks like
                                // {"token":"…","game_uin":"…"}.
                                String loginJson = "{}";
                                JSONObject loginObj;
                                try {
                                    loginObj = new JSONObject();
                                    loginObj.put("token", token);
                                    loginObj.put("game_uin", game_uin);
                                    loginJson = loginObj.toString();
                                } catch (JSONException e) {
                                    YHLogger.getInstance().e("error exception:" + e.getMessage());
                                }
                                YHLogger.getInstance().i("Login ... game_uin=" + game_uin);
                                YHSDK.getInstance().onLoginResult(loginJson);
                                break;
                            // Code 1 and every unlisted code are handled the same way: state falls
                            // back to StateInited and result 5 is reported, so a retry does not
                            // need a new init.
                            case 1:
                                YHLogger.getInstance().i("登录回调:登录失败");
                                state = SDKState.StateInited;
                                YHSDK.getInstance().onResult(5, "Login onFailure...");
                                break;
                            default:
                                state = SDKState.StateInited;
                                YHSDK.getInstance().onResult(5, "Login onFailure...");
                                break;
                        }
                    }
                });
            } catch (Exception e) {
                // Covers exceptions thrown by the login call itself. State is restored and result
                // 5 is reported, as in the callback failures.
                e.printStackTrace();
                state = SDKState.StateInited;
                YHLogger.getInstance().setTesting(4086, 1,
                        "Login onFailure...");
                YHLogger.getInstance().i("Login onFailure...");
                YHSDK.getInstance().onResult(5, "Login onFailure...");
            }
        }
    }

    /**
     * Only StateLogined, the last enum value, passes this check. Any earlier state, including
     * StateInited, reports result 2.
     */
    public void pay(final YHPayParams params) {
        if (state.ordinal() < SDKState.StateLogined.ordinal()) {
            YHSDK.getInstance().onResult(2, "The sdk is not inited.");
        } else if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) {
            YHSDK.getInstance().onResult(0, "The network now is unavailable");
        } else if (params == null) {

        } else {
            try {
                // Echoes every order field to the log before the payment request is built.
                YHLogger.getInstance().e("CpOrderID=" + params.getOrderID());
                YHLogger.getInstance().e("Extension=" + params.getExtension());
                YHLogger.getInstance().e("Price=" + params.getPrice());
                YHLogger.getInstance().e("ProductName=" + params.getProductName());
                YHLogger.getInstance().e("ProductDesc=" + params.getProductDesc());
                YHLogger.getInstance().e("ServerId=" + params.getServerId());
                YHLogger.getInstance().e("ServerName=" + params.getServerName());
                YHLogger.getInstance().e("RoleId=" + params.getRoleId());
                YHLogger.getInstance().e("RoleName=" + params.getRoleName());
                YHLogger.getInstance().e("getProductId=" + params.getProductId());

                // The host price fills both the original and the current item price. The host
                // order id fills both the serial number and the reserved field.
                GPSDKGamePayment payParam = new GPSDKGamePayment();
                payParam.mItemOrigPrice = params.getPrice();
                payParam.mItemId = params.getProductId();
                payParam.mItemName = params.getProductName();
                payParam.mPaymentDes = params.getProductDesc();
                payParam.mSerialNumber = params.getOrderID();
                payParam.mItemPrice = params.getPrice();
                payParam.mCurrentActivity = YHSDK.getInstance().getContext();
                payParam.mReserved = params.getOrderID();
                payParam.mPlayerId = params.getRoleId();//玩家角色ID
                payParam.mPlayerNickName = params.getRoleName();//玩家角色名字
                payParam.mServerId = params.getServerId();//玩家游戏服务器ID
                payParam.mServerName = params.getServerName();//玩家游戏服务器名字
                payParam.mRate = 10.0F;

                // The outcome arrives asynchronously. Only code 0 reports 10; every other code, 7
                // included, reports 11 with that code's message.
                mIGPApi.buy(payParam, new IGPPayObsv() {
                    @Override
                    public void onPayFinish(GPPayResult result) {
                        switch (result.mErrCode) {
                            case 0:
                                YHLogger.getInstance().i("========支付成功=========");
                                YHSDK.getInstance().onResult(10, "pay success");
                                YHLogger.getInstance().setTesting(4086, 1, "pay success");
                                break;
                            case -1:
                                YHLogger.getInstance().e("支付回调:无登陆");
                                YHSDK.getInstance().onResult(11, "无登陆");
                                YHLogger.getInstance().setTesting(4086, 1, "pay onPayFailure");
                                break;
                            case 1:
                                YHLogger.getInstance().e("支付回调:用户被限制");
                                YHSDK.getInstance().onResult(11, "用户被限制");
                                YHLogger.getInstance().setTesting(4086, 1, "pay onPayFailure");
                                break;
                            case -2:
                                YHLogger.getInstance().e("支付回调:参数错误");
                                YHSDK.getInstance().onResult(11, "参数错误");
                                YHLogger.getInstance().setTesting(4086, 1, "pay onPayFailure");
                                break;
                            case 2:
                                YHLogger.getInstance().e("支付回调:余额不足");
                                YHSDK.getInstance().onResult(11, "余额不足");
                                YHLogger.getInstance().setTesting(4086, 1, "pay onPayFailure");
                                break;
                            case 3:
                                YHLogger.getInstance().e("支付回调:该订单已经完成");
                                YHSDK.getInstance().onResult(11, "该订单已经完成");
                                YHLogger.getInstance().setTesting(4086, 1, "pay onPayFailure");
                                break;
                            case 4:
                                YHLogger.getInstance().e("支付回调:用户取消");
                                YHSDK.getInstance().onResult(11, "用户取消");
                                YHLogger.getInstance().setTesting(4086, 1, "pay onPayFailure");
                                break;
                            case 5:
                                YHLogger.getInstance().e("支付回调:服务器错误");
                                YHSDK.getInstance().onResult(11, "服务器错误");
                                YHLogger.getInstance().setTesting(4086, 1, "pay onPayFailure");
                                break;
                            case 6:
                                YHLogger.getInstance().e("支付回调:后台正在轮循购买");
                                YHSDK.getInstance().onResult(11, "后台正在轮循购买");
                                YHLogger.getInstance().setTesting(4086, 1, "pay onPayFailure");
                                break;
                            case 7:
                                YHLogger.getInstance().e("支付回调:后台购买成功");
                                YHSDK.getInstance().onResult(11, "后台购买成功");
                                YHLogger.getInstance().setTesting(4086, 1, "pay onPayFailure");
                                break;
                            case 8:
                                YHLogger.getInstance().e("支付回调:后台购买超时");
                                YHSDK.getInstance().onResult(11, "后台购买超时");
                                YHLogger.getInstance().setTesting(4086, 1, "pay onPayFailure");
                                break;
                            case 9:
                                YHLogger.getInstance().e("支付回调:登录态失效");
                                YHSDK.getInstance().onResult(11, "登录态失效");
                                YHLogger.getInstance().setTesting(4086, 1, "pay onPayFailure");
                                break;
                            case 1000:
                                YHLogger.getInstance().e("支付回调:其他错误");
                                YHSDK.getInstance().onResult(11, "其他错误");
                                YHLogger.getInstance().setTesting(4086, 1, "pay onPayFailure");
                                break;
                            // Codes not listed above also log the whole result object, so the
                            // unknown code can be seen in the log.
                            default:
                                YHLogger.getInstance().i("========pay onPayFailure=========");
                                YHSDK.getInstance().onResult(11, "pay onPayFailure");
                                YHLogger.getInstance().setTesting(4086, 1, "pay onPayFailure");
                                YHLogger.getInstance().e("支付回调:未知错误 " + result.toString());
                                break;
                        }
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while building or sending the request report 11, with the
                // exception message followed by "--pay error".
                e.printStackTrace();
                YHSDK.getInstance().onResult(11, e.getMessage() + "--pay error");
            }
        }
    }

    public void submitExtraData(UserExtraData data) {
        try {
            if (data != null) {
                // The upload runs on its own thread because uploadUid makes a blocking HTTP call.
                // Calls continue to start new threads until one of them sees active equal to 0.
                if (!isUploadUid && isUsingDCT) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadUid();
                        }
                    }).start();
                }

                if (data.getDataType() == 3) {

                    // Only login data (type 3) for a role below level 2 counts as a role creation.
                    // Role level "1" gives 1 < 2 and fires the event; "5" does not. A non-numeric
                    // level throws here, and the outer catch then skips the player-info upload.
                    if (Integer.valueOf(data.getRoleLevel()) < 2 && isUsingDCT) {
                        HashMap<String, String> effectParams = new HashMap<String, String>();

                        if (TextUtils.isEmpty(UserName))
                            effectParams.put("accountId", data.getRoleName());
                        else
                            effectParams.put("accountId", UserName);

                        effectParams.put("roleId", data.getRoleID());
                        effectParams.put("roleName", data.getRoleName());

                        DCTrackingPoint.setEffectPoint("_DESelf_Role_Create", effectParams);
                    }

                }

                GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
                // Maps host data types to platform types: 2→102, 3→100, 4→101, 5→103. Any other
                // type leaves mType unassigned and still gets uploaded.
                switch (data.getDataType()) {
                    case 2:
                        gpsdkPlayerInfo.mType = 102;
                        break;
                    case 3:
                        gpsdkPlayerInfo.mType = 100;
                        break;
                    case 4:
                        gpsdkPlayerInfo.mType = 101;
                        break;
                    case 5:
                        gpsdkPlayerInfo.mType = 103;
                        break;
                    default:
                        break;
                }
                gpsdkPlayerInfo.mGameLevel = data.getRoleLevel();
                gpsdkPlayerInfo.mPlayerId = data.getRoleID();
                gpsdkPlayerInfo.mPlayerNickName = data.getRoleName();
                // The server id is converted to a string for the platform field.
                gpsdkPlayerInfo.mServerId = String.valueOf(data.getServerID());
                gpsdkPlayerInfo.mServerName = data.getServerName();

                // Type 2 goes to createPlayerInfo and every other type to uploadPlayerInfo. Both
                // report 25 when the result code is 0 and 26 otherwise.
                if (data.getDataType() == 2) {
                    mIGPApi.createPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
                        @Override
                        public void onUploadFinish(GPUploadPlayerInfoResult gpuploadplayerinforesult) {
                            if (gpuploadplayerinforesult.mResultCode == 0) {
                                YHLogger.getInstance().i("----------->>> 提交扩展数据成功：");
                                YHSDK.getInstance().onResult(25, "--user info submit onSuccess--");
                            } else {
                                YHLogger.getInstance().e("扩展参数提交失败");
                                YHSDK.getInstance().onResult(26, "--user info submit onFailure--");
                            }
                        }
                    });
                } else {
                    mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
                        @Override
                        public void onUploadFinish(GPUploadPlayerInfoResult gpuploadplayerinforesult) {
                            if (gpuploadplayerinforesult.mResultCode == 0) {
                                YHLogger.getInstance().i("----------->>> 提交扩展数据成功：");
                                YHSDK.getInstance().onResult(25, "--user info submit onSuccess--");
                            } else {
                                YHLogger.getInstance().e("扩展参数提交失败");
                                YHSDK.getInstance().onResult(26, "--user info submit onFailure--");
                            }
                        }
                    });
                }

            }
        } catch (Exception e) {
            // Exceptions are only logged here; the host gets no 25 or 26 result.
            e.printStackTrace();
            YHLogger.getInstance().e("扩展参数提交失败" + e.getMessage());
        }
    }

    /**
     * Checks the network first and reports 0 if it is down. Otherwise it logs out of the platform
     * and tells the host to switch accounts, and any exception is only printed.
     */
    public void switchLogin() {
        if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) {
            YHSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
        } else {
            try {
                YHLogger.getInstance().e("-------switchLogin--------");
                mIGPApi.logout();
                YHSDK.getInstance().onSwitchAccount();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same as switchLogin but without the network check, so the host is told to switch accounts
     * even when offline.
     */
    public void logout() {
        try {
            YHLogger.getInstance().e("-------logout--------");
            mIGPApi.logout();
            YHSDK.getInstance().onSwitchAccount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitSDK() {
        try {
            // Only result code 1 quits the app. Codes 6, 7 and any other code all report a
            // cancelled quit to the host.
            mIGPApi.exit(new IGPExitObsv() {
                             @Override
                             public void onExitFinish(GPExitResult exitResult) {
                                 switch (exitResult.mResultCode) {
                                     case 6:
                                         YHSDK.getInstance().onCancelQuitResult();
                                         break;
                                     case 1:// 退出游戏
                                         // Brings up the home screen first, then notifies the host
                                         // while the activity is still alive, then finishes it and
                                         // ends the process with System.exit(0).
                                         Intent startMain = new Intent(Intent.ACTION_MAIN);
                                         startMain.addCategory(Intent.CATEGORY_HOME);
                                         startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                         YHSDK.getInstance().getContext().startActivity(startMain);


                                         YHSDK.getInstance().onSureQuitResult();
                                         YHSDK.getInstance().getContext().finish();
                                         System.exit(0);
                                         break;
                                     case 7:
                                         YHSDK.getInstance().onCancelQuitResult();
                                         break;

                                     default:
                                         YHSDK.getInstance().onCancelQuitResult();
                                         break;
                                 }
                             }
                         }
            );
        } catch (Exception e) {
            // If exit itself throws, the host gets a cancel, so it never waits without an answer.
            e.printStackTrace();
            YHSDK.getInstance().onCancelQuitResult();
        }
    }


    /**
     * Runs a blocking HTTP GET on the calling thread, which is the worker thread from
     * submitExtraData. It sends the channel, the host user id and the tracking uid. Only a JSON
     * response whose data.active equals 0 marks the uid as uploaded. Any other value, a parse
     * error or a network error leaves the flag false, so the next submitExtraData tries again.
     */
    private void uploadUid() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            //dateEyeUid渠道号
            String cid = String.valueOf(YHSDK.getInstance().getCurrChannel());
            //evvavioId
            String userId = String.valueOf(YHSDK.getInstance().getUToken().getSuid());
            //dateEyeUid
            String uid = DCTrackingAgent.getUID(YHSDK.getInstance().getContext());
            YHLogger.getInstance().e("cid==" + cid);
            YHLogger.getInstance().e("userId==" + userId);
            YHLogger.getInstance().e("uid==" + uid);
            params.put("cid", cid);
            params.put("userId", userId);
            params.put("uid", uid);
            String authResult = EvvaVioHttpUtils.httpGet("http://third.sdk.example:8680/api/dataEyeUid.do", params);
            JSONObject json = new JSONObject(authResult);
            JSONObject data = json.getJSONObject("data");
            final int active = data.getInt("active");
            if (active == 0) {
                isUploadUid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Queries the certification state. If certified, the age is mapped through CertResult; if not,
     * the certification window is opened and its result decides the report. A failed first query
     * reports CODE_INTERFACE_ERROR.
     */
    public void getRealNameInfo() {
        GPApiFactory.getGPApi().queryCertInfo(
                new IGPQueryCertInfoObsv() {
                    @Override
                    public void onQueryCertInfoFinish(GPQueryCertResult gpQueryCertResult, GPQueryCertInfo queryCertInfo) {
                        YHLogger.getInstance().d("gpQueryCertResult--->" + gpQueryCertResult.mErrCode);
                        if (gpQueryCertResult.mErrCode == 0) {
                            YHLogger.getInstance().d("是否实名--->" + queryCertInfo.mHasCertified);
                            if (queryCertInfo.mHasCertified) {
                                YHLogger.getInstance().d("玩家年龄：" + queryCertInfo.mAge);
                                CertResult(queryCertInfo.mAge);
                            } else {
                                GPApiFactory.getGPApi().openCertWindow(new IGPOpenCertWindowObsv() {
                                    @Override
                                    public void onOpenCertWindowFinish(GPOpenCertWindowResult gpOpenCertWindowResult) {
                                        YHLogger.getInstance().d("gpOpenCertWindowResult:" + gpOpenCertWindowResult.mErrCode);
                                        switch (gpOpenCertWindowResult.mErrCode) {
                                            case 0:
                                                // Window results 0 and 1 are both reported as not
                                                // certified, without querying again.
                                                YHSDK.getInstance().ongetRealNameResult(RealNameCode.CODE_NO_CERTIFICATION, "未实名认证");
                                                break;
                                            case 1:
                                                YHSDK.getInstance().ongetRealNameResult(RealNameCode.CODE_NO_CERTIFICATION, "未实名认证");
                                                break;
                                            case 2:
                                                /**
                                                 重新查询实名认证信息 */
                                                GPApiFactory.getGPApi().queryCertInfo(new IGPQueryCertInfoObsv() {
                                                    @Override
                                                    public void onQueryCertInfoFinish(GPQueryCertResult gpQueryCertResult, GPQueryCertInfo gpQueryCertInfo) {
                                                        YHLogger.getInstance().d("结果mErrCode:" + gpQueryCertResult.mErrCode + ",mHasCertified:" + gpQueryCertInfo.mHasCertified);
                                                        if (gpQueryCertResult.mErrCode == 0 && gpQueryCertInfo.mHasCertified) {
                                                            YHLogger.getInstance().d("玩家年龄2：" + gpQueryCertInfo.mAge);
                                                            CertResult(gpQueryCertInfo.mAge);
                                                        } else {
                                                            YHSDK.getInstance().ongetRealNameResult(RealNameCode.CODE_INTERFACE_ERROR, "接口错误");
                                                        }
                                                    }
                                                });
                                                break;
                                            // Other window results send no real-name result to the
                                            // host.
                                            default:
                                                break;
                                        }
                                    }
                                });
                            }
                        } else {
                            YHSDK.getInstance().ongetRealNameResult(RealNameCode.CODE_INTERFACE_ERROR, "接口错误");
                        }
                    }
                }
        );
    }

    /**
     * Buckets the age checked from the top down: 18 or more is adult, 16–17 maps to the
     * sixteen-to-seventeen code, 8–15 to the eight-to-sixteen code, and 7 or less, including 0 or
     * a negative value, to under eight. For example, age 16 fails the first test and passes 16 >
     * 15, so it gets CODE_AGES_SIXTEEN_TO_SEVENTEEN.
     */
    private void CertResult(int age) {
        if (age > 17) {
            YHSDK.getInstance().ongetRealNameResult(RealNameCode.CODE_ADULT, "实名认证成年人");
        } else if (age > 15 && age <= 17) {
            YHSDK.getInstance().ongetRealNameResult(RealNameCode.CODE_AGES_SIXTEEN_TO_SEVENTEEN, "实名认证16岁以上未成年人");
        } else if (age > 7 && age <= 15) {
            YHSDK.getInstance().ongetRealNameResult(RealNameCode.CODE_AGES_EIGHT_TO_SIXTEEN, "实名认证8-16岁未成年人");
        } else {
            YHSDK.getInstance().ongetRealNameResult(RealNameCode.CODE_UNDER_THE_AGE_OF_EIGHT, "实名认证8岁以下未成年人");
        }
    }

    /**
     * login and pay compare ordinals, so reordering or inserting values changes which states count
     * as initialised or logged in.
     */
    enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }

}
