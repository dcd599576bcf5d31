/*
 * Connects the game's common SdkApi to the EvvaVio/YHSDK channel SDK. init registers one listener,
 * and its callbacks send init, login, pay and account events to callbacks that init, loginWithUI
 * and pay store in fields, so those methods must run before their results arrive. Login has two
 * stages: channel login delivers a token to onAuthResult, WebModel exchanges that token for a
 * userId, and startThirdMrLogin then runs the common third-party login, whose result
 * ThirdMrLoginCallback passes on. Each role report keeps the latest role so a confirmed quit can
 * report it before the process ends, and the lifecycle methods forward to YHSDK.
 */
package com.callaren.paojiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.Toast;

import com.callaren.common.CommonMrSdk;
import com.callaren.common.api.SdkApi;
import com.callaren.common.callback.MrCallback;
import com.callaren.common.entity.MrError;
import com.callaren.common.entity.MrInitEntity;
import com.callaren.common.entity.MrPayEntity;
import com.callaren.common.entity.MrRoleEntity;
import com.callaren.common.entity.pojo.TencentLoginInfo;
import com.callaren.common.entity.response.ResponseLoginData;
import com.callaren.common.entity.response.ResponseRealnameStateData;
import com.callaren.common.entity.response.ThirdResponseLoginData;
import com.callaren.common.entity.response.ThirdResponsePayData;
import com.callaren.common.handler.CommonDataCacheHandler;
import com.callaren.common.present.login.MrThirdLoginPresent;
import com.callaren.common.utils.MetadataHelper;
import com.callaren.common.utils.MrAppUtil;
import com.callaren.common.utils.MrCommonLogger;
import com.callaren.common.utils.ResourceUtil;
import com.callaren.paojiao.model.WebModel;
import com.evvavio.sdk.IYHActivitySDKListener;
import com.evvavio.sdk.InitResult;
import com.evvavio.sdk.UserExtraData;
import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.YHPayParams;
import com.evvavio.sdk.YHPayResult;
import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.plugin.EvvaVioAnalytics;
import com.evvavio.sdk.plugin.EvvaVioPay;
import com.evvavio.sdk.plugin.EvvaVioUser;
import com.evvavio.sdk.verify.UToken;

import org.json.JSONObject;

/**
 * One instance holds the callbacks for the pending init, login and pay; each is replaced by the
 * next call of the matching method, so only the latest caller of each is answered.
 */
public class PaoJiaoSdk implements SdkApi {

    /**
     * Activity saved by init and used by sendRoleLevelData, which receives only a Context while
     * sendRoleData needs an Activity to read the app name resource.
     */
    private Activity mActivity;
    private MrCallback<Void> mInitCallback;
    private MrCallback<ResponseLoginData> mLoginCallback;
    private MrCallback<Void> mPayCallback;
    /**
     * Last role passed to any of the three role-report methods; onSureQuitResult reads it for the
     * quit report, and while it is null no quit report is sent.
     */
    private MrRoleEntity mMrRoleEntity;

    @Override
    public void applicationOnCreate(Context context) {

    }

    /**
     * New intents go straight to YHSDK so it can read its own launch data.
     */
    @Override
    public void handleIntent(Intent intent) {
        YHSDK.getInstance().onNewIntent(intent);
    }

    /**
     * The answer comes only from the channel's capability check for "exit", the same feature that
     * showExitGameDialog calls.
     */
    @Override
    public boolean hasExitGameDiaolg() {
        // 是否有退出游戏框
        return EvvaVioUser.getInstance().isSupport("exit");
    }

    /**
     * sdk初始化
     */
    @Override
    public void init(final Activity activity, MrInitEntity mrInitEntity, MrCallback<Void> callback) {
        // The init callback is stored before the listener is registered, so a result code 1 or 2
        // that arrives during YHSDK init finds it set.
        this.mInitCallback = callback;
        mActivity = activity;
        YHLogger.DEBUG_MODES = false;
        // The listener is registered before YHSDK init and onCreate so the results of those two
        // calls reach it.
        YHSDK.getInstance().setSDKListener(new IYHActivitySDKListener() {
            @Override
            public void onInitResult(InitResult code) {
            }

            // Only logs and records login analytics on the UI thread; the login callback is
            // completed later, through onAuthResult.
            @Override
            public void onLoginResult(String code) {
                MrCommonLogger.d("loginResult: " + code);
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                //登录成功的统计
                                EvvaVioAnalytics.getInstance().login("SDK登录成功的统计");
                            }
                        }
                );
            }

            @Override
            public void onPayResult(YHPayResult code) {
            }

            // General result channel, handled on the main thread; the code picks the action: 1 and
            // 2 finish init, 4 toasts, 5 fails login, 10 and 11 finish pay, 8 records logout
            // analytics, 23 and 24 and any other code are only logged.
            @Override
            public void onResult(final int code, final String msg) {
                YHSDK.getInstance().runOnMainThread(
                        new Runnable() {
                            public void run() {

                                switch (code) {
                                    case 1: {
                                        YHLogger.getInstance().d(
                                                "result info:"
                                                        + "初始化成功 :" + msg);
                                        // The init callback is typed Void, so success always
                                        // carries null.
                                        mInitCallback.onSuccess(null);
                                        break;
                                    }
                                    case 2: {
                                        YHLogger.getInstance().d(
                                                "result info:"
                                                        + "初始化失败:" + msg);
                                        mInitCallback.onFail(new MrError(-1, "初始化失败"));
                                        break;
                                    }
                                    case 4: {
                                        YHLogger.getInstance().d(
                                                "result info:"
                                                        + "登录成功:" + msg);
                                        // Login success here only shows the channel message in a
                                        // toast; mLoginCallback is answered later by onAuthResult
                                        // and ThirdMrLoginCallback.
                                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
                                                .show();
                                        break;
                                    }
                                    case 5: {
                                        YHLogger.getInstance().d(
                                                "result info:"
                                                        + "登录失败:" + msg);
                                        // Relies on loginWithUI having stored mLoginCallback; the
                                        // channel message becomes the MrError text with code -1.
                                        mLoginCallback.onFail(new MrError(-1, msg));
                                        break;
                                    }
                                    case 10: {
                                        YHLogger.getInstance().d(
                                                "result info:"
                                                        + "支付成功:" + msg);
                                        // Relies on pay having stored mPayCallback; code 11 passes
                                        // the channel message on with code -1.
                                        mPayCallback.onSuccess(null);
                                        break;
                                    }
                                    case 11: {
                                        YHLogger.getInstance().d(
                                                "result info:"
                                                        + "支付失败:" + msg);
                                        mPayCallback.onFail(new MrError(-1, msg));
                                        break;
                                    }
                                    case 8: {
                                        YHLogger.getInstance().d(
                                                "result info:"
                                                        + "退出成功:" + msg);
                                        // Exit success only records logout analytics; it does not
                                        // notify the logout listener, unlike onLogout.
                                        EvvaVioAnalytics.getInstance().logout();
                                        break;
                                    }
                                    case 23: {
                                        YHLogger.getInstance().d(
                                                "result info:"
                                                        + "分享成功:" + msg);


                                        break;
                                    }
                                    case 24: {
                                        YHLogger.getInstance().d(
                                                "result info:"
                                                        + "分享失败:" + msg);

                                        break;
                                    }
                                    default: {
                                        YHLogger.getInstance().d(
                                                "result info:"
                                                        + "其它:" + msg);

                                        break;
                                    }
                                }
                            }
                        }
                );

            }

            // Both switch-account overloads and onLogout act alike: on the UI thread they notify
            // the logout listener kept in CommonDataCacheHandler so the game clears account data;
            // the account name is only logged.
            @Override
            public void onSwitchAccount() {
                //切换账号被调用
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                YHLogger.getInstance().i("退出当前游戏界面，切换账号成功");
                                //清理此账户游戏数据
                                if (CommonDataCacheHandler.getLogoutListener() != null) {
                                    CommonDataCacheHandler.getLogoutListener().onSuccess(null);
                                }
                            }
                        }
                );
            }

            @Override
            public void onSwitchAccount(final String account) {
                //切换账号被调用
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                YHLogger.getInstance().i("退出当前游戏界面，切换账号并登录成功：" + account);
                                //清理此账户游戏数据
                                if (CommonDataCacheHandler.getLogoutListener() != null) {
                                    CommonDataCacheHandler.getLogoutListener().onSuccess(null);
                                }
                            }
                        }
                );
            }

            @Override
            public void onLogout() {
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                YHLogger.getInstance().i("个人中心退出帐号成功");
                                //清理此账户游戏数据
                                if (CommonDataCacheHandler.getLogoutListener() != null) {
                                    CommonDataCacheHandler.getLogoutListener().onSuccess(null);
                                }
                            }
                        }
                );
            }

            // The real-name result is only logged; no callback is completed from it.
            @Override
            public void onGetRealNameResult(int code, String msg) {
                MrCommonLogger.d("evvavio CP收到渠道SDK实名认证回调,code:" + code + ",msg:" + msg);
            }

            // Second login stage on the UI thread: a successful token is exchanged through
            // WebModel for the user's JSON, whose userId feeds startThirdMrLogin; a failed token
            // or a failed request fails mLoginCallback.
            @Override
            public void onAuthResult(final UToken result) {
                YHSDK.getInstance().getContext()
                        .runOnUiThread(
                                new Runnable() {
                                    public void run() {
                                        if (result.isSuc()) {
                                            YHLogger.getInstance().i("获取Token成功");
                                            MrCommonLogger.d("login token received");

                                            WebModel webModel = new WebModel(new MrCallback<JSONObject>() {
                                                @Override
                                                public void onSuccess(final JSONObject jsonObject) {
                                                    MrCommonLogger.d("onLoginSuccess: " + jsonObject.toString());
                                                    // optString returns an empty string when userId is
                                                    // missing, so the openId would then be the platform
                                                    // prefix alone.
                                                    final String uid = jsonObject.optString("userId");
                                                    startThirdMrLogin(activity, uid);
                                                }

                                                @Override
                                                public void onFail(MrError mrError) {
                                                    MrCommonLogger.e("error: " + mrError.getMsg());
                                                    mLoginCallback.onFail(mrError);
                                                }
                                            });
                                            // The channel token is sent as the token query
                                            // parameter of the exchange request; WebModel's result
                                            // arrives in the callback above.
                                            webModel.execute("https://sdkapi.example/user/cptoken.do?token=" + result.getToken());
                                        } else {
                                            YHLogger.getInstance().i("获取Token失败");
                                            mLoginCallback.onFail(new MrError(-1, "获取Token失败"));
                                        }
                                    }
                                }
                        );
            }

            // On a confirmed quit the last role is reported with type 5 first, because
            // exitGameProcess ends the process and a report sent after it would not run.
            @Override
            public void onSureQuitResult() {
                //退出确定被调用
                //退出游戏前的统计操作
                if (mMrRoleEntity != null) {
                    sendRoleData(activity, mMrRoleEntity, 5);
                }

                MrAppUtil.exitGameProcess(activity);
            }

            @Override
            public void onCancelQuitResult() {
                //退出取消被调用
            }

            @Override
            public void onKeyDowns(int keyCode, KeyEvent event) {
                //用于监听键盘事件，对应onKeyDown方法
            }
        });
        YHSDK.getInstance().init(activity);
        YHSDK.getInstance().onCreate();
    }

    /**
     * The passed callback is not stored or called; in this class, logout is handled by the
     * onLogout listener and result code 8.
     */
    @Override
    public void logOut(Context context, MrCallback<Void> callback) {
        EvvaVioUser.getInstance().logout();
    }

    /**
     * The callback is stored before channel login starts so that result code 5, onAuthResult and
     * ThirdMrLoginCallback can reach it.
     */
    @Override
    public void loginWithUI(Activity activity, MrCallback<ResponseLoginData> callback) {
        this.mLoginCallback = callback;

        EvvaVioUser.getInstance().login();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YHSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        YHSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        YHSDK.getInstance().onDestroy();
    }

    @Override
    public void onPause(Activity activity) {
        YHSDK.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart(Activity activity) {
        // 重新启动应用时调用
        YHSDK.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        YHSDK.getInstance().onResume();
    }

    @Override
    public void onStart(Activity activity) {
        YHSDK.getInstance().onStart();
    }

    @Override
    public void onStop(Activity activity) {
        YHSDK.getInstance().onStop();
    }

    /**
     * Builds YHPayParams from the entity with one unit and zero coins; the extension carries the
     * order cno from CommonMrSdk's pay data, which must already be prepared there.
     */
    @Override
    public void pay(Activity activity, MrPayEntity paraCompact, MrCallback<Void> callback) {
        this.mPayCallback = callback;
        ThirdResponsePayData thirdResponsePayData = CommonMrSdk.getInstance().getThirdResponsePayData();

        YHPayParams yHPayParams = new YHPayParams();
        yHPayParams.setBuyNum(1);
        yHPayParams.setCoinNum(0);
        yHPayParams.setExtension(thirdResponsePayData.getCno());
        // Price and role level must be integer strings: "600" gives 600, while "6.00" or an empty
        // string throws NumberFormatException before the channel pay call, and the pay callback is
        // then never answered.
        yHPayParams.setPrice(Integer.parseInt(paraCompact.getPrice()));
        yHPayParams.setProductId(paraCompact.getProductid());//商品ID
        yHPayParams.setProductName(paraCompact.getProductName());
        yHPayParams.setProductDesc(paraCompact.getProductName());
        yHPayParams.setRoleId(paraCompact.getRoleid());
        yHPayParams.setRoleLevel(Integer.parseInt(paraCompact.getRolelevel()));
        yHPayParams.setRoleName(paraCompact.getRolename());
        yHPayParams.setServerId(paraCompact.getServerid());
        yHPayParams.setServerName(paraCompact.getServerName());
        yHPayParams.setVip(paraCompact.getVipLevel());
        //支付接口
        EvvaVioPay.getInstance().pay(yHPayParams);
    }

    @Override
    public void queryRealNameInfo(Context context, MrCallback<ResponseRealnameStateData> callback) {

    }

    /**
     * Last login stage: passes the common third-party login result to mLoginCallback when one is
     * set, then on success asks the channel for real-name info if it supports "getRealName".
     */
    class ThirdMrLoginCallback implements MrCallback<ThirdResponseLoginData> {

        @Override
        public void onFail(MrError mrError) {
            if (mLoginCallback != null) {
                mLoginCallback.onFail(mrError);
            }
        }

        @Override
        public void onSuccess(ThirdResponseLoginData thirdResponseLoginData) {
            if (mLoginCallback != null) {
                // The third-party login data is passed as it is to the ResponseLoginData callback.
                mLoginCallback.onSuccess(thirdResponseLoginData);
            }

            //是否支持实名认证
            if (EvvaVioUser.getInstance().isSupport("getRealName")) {
                // The real-name request is posted to the main thread through YHSDK; without
                // channel support only a log line is written.
                YHSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MrCommonLogger.d("调用渠道SDK的实名认证接口");
                        EvvaVioUser.getInstance().getRealNameInfo();
                    }
                });
            } else {
                MrCommonLogger.d("调用银狐自己的实名认证接口");
            }

        }
    }

    /**
     * 第三方登录
     */
    private void startThirdMrLogin(Context context, String thirdId) {
        // Builds the openId by putting the metadata platform before the channel userId, so
        // platform "pj" and uid "1001" give "pj1001", and the same uid on another platform gives a
        // different openId.
        TencentLoginInfo tencentLoginInfo = new TencentLoginInfo();
        String scdPlatform = MetadataHelper.getMrPlatform(context);
        tencentLoginInfo.setLoginType(scdPlatform);
        String openId = scdPlatform + thirdId;
        tencentLoginInfo.setOpenId(openId);

        // ThirdMrLoginCallback reads mLoginCallback when the login finishes, so a newer
        // loginWithUI call made in between receives this result.
        MrThirdLoginPresent mrThirdLoginPresent = new MrThirdLoginPresent(context, new ThirdMrLoginCallback());
        CommonMrSdk.getInstance().thirdLogin(context, mrThirdLoginPresent, tencentLoginInfo);
    }

    /**
     * Nothing is stored here; the switch-account and logout events in init notify
     * CommonDataCacheHandler's logout listener instead.
     */
    @Override
    public void registerLogout(Context context, MrCallback<Void> callback) {

    }

    @Override
    public void registerSwitchAccount(Context context, MrCallback<ResponseLoginData> callback) {

    }

    /**
     * Role report types used in this class are 2 for creation, 3 for login, 4 for level-up and 5
     * for quit; each report method also keeps the role for the quit report.
     */
    @Override
    public void sendRoleCreateData(Activity activity, MrRoleEntity paraCompact) {
        mMrRoleEntity = paraCompact;

        sendRoleData(activity, paraCompact, 2);
    }

    @Override
    public void sendRoleLevelData(Context context, MrRoleEntity paraCompact) {
        mMrRoleEntity = paraCompact;

        // Uses the Activity saved by init because only a Context is given, so init must have run
        // first.
        sendRoleData(mActivity, paraCompact, 4);
    }

    @Override
    public void sendRoleLoginData(Activity activity, MrRoleEntity paraCompact) {
        mMrRoleEntity = paraCompact;

        //进入游戏时，才调用显示悬浮小窗口
        EvvaVioUser.getInstance().showAccountCenter();

        // The floating account center is shown before the type 3 login report is submitted.
        sendRoleData(activity, paraCompact, 3);
    }

    /**
     * 上传角色信息
     */
    private void sendRoleData(Activity activity, MrRoleEntity paraCompact, int type) {
        // The game name is read from the app_name string resource of the given Activity.
        String gameName = ResourceUtil.findStringByName(activity,"app_name");

        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setDataType(type); //埋点类型
        // Server id and money must be integer strings, and both timestamps must be long strings:
        // "12" gives 12, while an empty or non-numeric value throws NumberFormatException and
        // nothing is submitted.
        userExtraData.setServerID(Integer.parseInt(paraCompact.getServerId())); //服务器ID,必须为数字
        userExtraData.setServerName(paraCompact.getServerName());    //服务器名字
        userExtraData.setRoleID(paraCompact.getRoleid());  //角色ID
        userExtraData.setRoleName(paraCompact.getRoleName()); //角色名字
        userExtraData.setRoleLevel(paraCompact.getRoleLevel());  //角色等级
        userExtraData.setMoneyNum(Integer.parseInt(paraCompact.getMoneynum())); //角色拥有金额，传数值数字
        // The role name fills both the role name and the role game name fields.
        userExtraData.setRoleGameName(paraCompact.getRoleName());
        userExtraData.setOthers(paraCompact.getVipLevel());    //其他参数
        userExtraData.setGameName(gameName);
        userExtraData.setRoleCreateTime(Long.parseLong(paraCompact.getRoleCreateTime())); //角色创建时间戳
        // The level-up time is taken from the role's online time field.
        userExtraData.setRoleLevelUpTime(Long.parseLong(paraCompact.getRoleOnlineTime()));//角色等级提升时间戳

        EvvaVioUser.getInstance().submitExtraData(userExtraData);
    }

    @Override
    public void sendRoleVipLevelData(Context context, MrRoleEntity paraCompact) {

    }

    @Override
    public void showExitGameDialog(Activity activity) {
        // Exit is posted to the main thread through YHSDK; a confirmed quit is handled by
        // onSureQuitResult, which reports the role and ends the process.
        YHSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                //调用退出接口
                EvvaVioUser.getInstance().exit();
            }
        });
    }
}
