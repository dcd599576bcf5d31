/*
 * Bridges calls from the game's web page to CommonMrSdk and sends each outcome back to the page as
 * JSON. Most methods post their work to the activity's UI thread with runOnUiThread, call the SDK
 * with an MrCallback, and in each branch fill an ExchangeData with result "success" or "fail" plus
 * a data object. That object is serialized with Gson and handed to WebViewProxy along with the
 * name of a JS function. The role-reporting methods parse JSON into MrRoleEntity and forward it
 * with no reply. init does not call the SDK at all; it only signals the page.
 */
package com.belvelio.FXCQ1;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.belvelio.FXCQ1.utils.MrH5Log;
import com.callaren.common.CommonMrSdk;
import com.callaren.common.callback.MrCallback;
import com.callaren.common.entity.MrError;
import com.callaren.common.entity.MrPayEntity;
import com.callaren.common.entity.MrRoleEntity;
import com.callaren.common.entity.response.ResponseLoginData;

/**
 * APP暴露给网页JS的接口,与MrSDK交互
 */
public class AppJavascriptInterface {

    /**
     * The activity is passed to every SDK call and supplies runOnUiThread; the logout success
     * paths also replace its intent.
     */
    private Activity mAct;
    /**
     * The channel back to the page: every result goes out through it, addressed by a JS function
     * name.
     */
    private WebViewProxy mWebViewProxy;

    public AppJavascriptInterface(Activity act, WebViewProxy proxy) {
        mAct = act;
        mWebViewProxy = proxy;
    }

    /**
     * js调用猫耳初始化
     *
     * @param data 无
     */
    @JavascriptInterface
    public void init(final String data) {
        MrH5Log.show("js调用猫耳初始化接口init");
        // This does not initialise the SDK; MainActivity.initMr does that. On the UI thread it
        // calls the JS function CommonMrSdk.initSdk with "android", then reports success to
        // CommonMrSdk.initResult straight away, without checking
        // MainActivity.isBelvelioInitSuccess().
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MrH5Log.show("初始化平台值:android");
                mWebViewProxy.callJsFuction("CommonMrSdk.initSdk","android");
                ExchangeData exchangeData = new ExchangeData();
                exchangeData.result = "success";
                // Gson serializes a bare Object as {}, so the page gets an empty object rather
                // than null; every success branch without a payload uses the same placeholder.
                exchangeData.data = new Object();
                String result = new Gson().toJson(exchangeData);
                // This goes through jsInitResultCallback, while the failure report in
                // MainActivity.initMr sends the same CommonMrSdk.initResult name through
                // callJsFuction.
                mWebViewProxy.jsInitResultCallback("CommonMrSdk.initResult", result);
            }
        });
    }

    /**
     * Runs the SDK logout on the UI thread and reports either branch to CommonMrSdk.logOutResult.
     */
    @JavascriptInterface
    public void logOut(final String data) {
        MrH5Log.show("js调用猫耳注销接口logOut");
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonMrSdk.getInstance().logOut(mAct, new MrCallback<Void>() {

                    @Override
                    public void onSuccess(Void data) {
                        MrH5Log.show("猫耳注销成功");
                        // Swaps in an empty Intent, so later getIntent() calls on this activity no
                        // longer see the extras it was started with.
                        mAct.setIntent(new Intent());
                        ExchangeData exchangeData = new ExchangeData();
                        exchangeData.result = "success";
                        exchangeData.data = new Object();
                        String result = new Gson().toJson(exchangeData);
                        mWebViewProxy.callJsFuction("CommonMrSdk.logOutResult", result);
                        MrH5Log.show("注销结果回调(调用js CommonMrSdk.logOutResult)");
                        MrH5Log.show("注销回调参数：" + result);
                    }

                    @Override
                    public void onFail(MrError error) {
                        MrH5Log.show("猫耳注销失败");
                        ExchangeData exchangeData = new ExchangeData();
                        exchangeData.result = "fail";
                        // A null error becomes {} so data is never null; otherwise the MrError
                        // object is serialized from its fields by Gson.
                        exchangeData.data = error==null?new Object():error;
                        String result = new Gson().toJson(exchangeData);
                        mWebViewProxy.callJsFuction("CommonMrSdk.logOutResult", result);
                        MrH5Log.show("注销结果回调(调用js CommonMrSdk.logOutResult)");
                        MrH5Log.show("注销回调参数：" + result);
                    }
                });
            }
        });
    }

    /**
     * Unlike logOut and pay, the SDK call is made directly on the thread that invoked this JS
     * method, with no runOnUiThread. Both branches report to CommonMrSdk.loginWithUIResult.
     */
    @JavascriptInterface
    public void loginWithUI(final String data) {
        MrH5Log.show("js调用猫耳登录接口loginWithUI");
        CommonMrSdk.getInstance().loginWithUI(mAct, new MrCallback<ResponseLoginData>() {

            @Override
            public void onSuccess(ResponseLoginData data) {
                MrH5Log.show("猫耳登录成功");
                ExchangeData exchangeData = new ExchangeData();
                exchangeData.result = "success";
                // Null login data yields data {}. Otherwise only time, uid and vsign are copied
                // into ResponseLogin, so the page reads them under the keys mTime, mUid and
                // mVsign.
                if (data == null) {
                    exchangeData.data = new Object();
                } else {
                    ResponseLogin responseLogin = new ResponseLogin();
                    responseLogin.mTime = data.getTime();
                    responseLogin.mUid = data.getUid();
                    responseLogin.mVsign = data.getVsign();
                    exchangeData.data = responseLogin;
                }
                String result = new Gson().toJson(exchangeData);
                mWebViewProxy.callJsFuction("CommonMrSdk.loginWithUIResult", result);
                MrH5Log.show("登录结果回调(调用js CommonMrSdk.loginWithUIResult)");
                MrH5Log.show("登录回调参数：" + result);
            }

            @Override
            public void onFail(MrError error) {
                MrH5Log.show("猫耳登录失败");
                ExchangeData exchangeData = new ExchangeData();
                exchangeData.result = "fail";
                exchangeData.data = error==null?new Object():error;
                String result = new Gson().toJson(exchangeData);
                mWebViewProxy.callJsFuction("CommonMrSdk.loginWithUIResult", result);
                MrH5Log.show("登录结果回调(调用js CommonMrSdk.loginWithUIResult)");
                MrH5Log.show("登录回调参数：" + result);
            }
        });
    }

    /**
     * data must be JSON matching MrPayEntity; the outcome goes to CommonMrSdk.payResult.
     */
    @JavascriptInterface
    public void pay(final String data) {
        MrH5Log.show("js调用猫耳支付接口pay");
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsing happens inside the runnable. Malformed JSON therefore throws
                // JsonSyntaxException on the UI thread before the SDK is reached, and no payResult
                // is sent. A null data string makes Gson return null, which is passed on as the
                // entity.
                MrPayEntity payEntity = new Gson().fromJson(data, MrPayEntity.class);
                CommonMrSdk.getInstance().pay(mAct, payEntity, new MrCallback<Void>() {

                    @Override
                    public void onSuccess(Void data) {
                        MrH5Log.show("猫耳支付成功");
                        ExchangeData exchangeData = new ExchangeData();
                        exchangeData.result = "success";
                        exchangeData.data = new Object();
                        String result = new Gson().toJson(exchangeData);
                        mWebViewProxy.callJsFuction("CommonMrSdk.payResult", result);
                        MrH5Log.show("支付结果回调(调用js CommonMrSdk.payResult)");
                        MrH5Log.show("支付回调参数：" + result);
                    }

                    @Override
                    public void onFail(MrError error) {
                        MrH5Log.show("猫耳支付失败");
                        ExchangeData exchangeData = new ExchangeData();
                        exchangeData.result = "fail";
                        exchangeData.data = error==null?new Object():error;
                        String result = new Gson().toJson(exchangeData);
                        mWebViewProxy.callJsFuction("CommonMrSdk.payResult", result);
                        MrH5Log.show("支付结果回调(调用js CommonMrSdk.payResult)");
                        MrH5Log.show("支付回调参数：" + result);
                    }
                });
            }
        });
    }

    /**
     * Registers a logout callback with the SDK instead of logging out now. Both branches report to
     * CommonMrSdk.registerLogoutResult.
     */
    @JavascriptInterface
    public void registerLogout(final String data) {
        MrH5Log.show("js调用猫耳注册注销接口registerLogout");
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonMrSdk.getInstance().registerLogout(mAct, new MrCallback<Void>() {

                    @Override
                    public void onSuccess(Void data) {
                        MrH5Log.show("猫耳注销成功");
                        // The same intent reset as in logOut's success branch.
                        mAct.setIntent(new Intent());
                        ExchangeData exchangeData = new ExchangeData();
                        exchangeData.result = "success";
                        exchangeData.data = new Object();
                        String result = new Gson().toJson(exchangeData);
                        mWebViewProxy.callJsFuction("CommonMrSdk.registerLogoutResult", result);
                        MrH5Log.show("注册注销结果回调(调用js CommonMrSdk.registerLogoutResult)");
                        MrH5Log.show("注册注销回调参数：" + result);
                    }

                    @Override
                    public void onFail(MrError error) {
                        MrH5Log.show("猫耳注销失败");
                        ExchangeData exchangeData = new ExchangeData();
                        exchangeData.result = "fail";
                        exchangeData.data = error==null?new Object():error;
                        String result = new Gson().toJson(exchangeData);
                        mWebViewProxy.callJsFuction("CommonMrSdk.registerLogoutResult", result);
                        MrH5Log.show("注册注销结果回调(调用js CommonMrSdk.registerLogoutResult)");
                        MrH5Log.show("注册注销回调参数：" + result);
                    }
                });
            }
        });
    }

    /**
     * The payload is built exactly as in loginWithUI and, like it, the call is not posted to the
     * UI thread. The JS target is the shortened name registerSwitchAccResult, so keep that exact
     * name when changing the page.
     */
    @JavascriptInterface
    public void registerSwitchAccount(final String data) {
        MrH5Log.show("js调用猫耳切换账号监听接口registerSwitchAccount");
        CommonMrSdk.getInstance().registerSwitchAccount(mAct, new MrCallback<ResponseLoginData>() {
            @Override
            public void onSuccess(ResponseLoginData data) {
                MrH5Log.show("SDK切换账号成功");
                ExchangeData exchangeData = new ExchangeData();
                exchangeData.result = "success";
                if (data == null) {
                    exchangeData.data = new Object();
                } else {
                    ResponseLogin responseLogin = new ResponseLogin();
                    responseLogin.mTime = data.getTime();
                    responseLogin.mUid = data.getUid();
                    responseLogin.mVsign = data.getVsign();
                    exchangeData.data = responseLogin;
                }
                String result = new Gson().toJson(exchangeData);
                mWebViewProxy.callJsFuction("CommonMrSdk.registerSwitchAccResult", result);
                MrH5Log.show("SDK切换账号回调(调用js CommonMrSdk.registerSwitchAccResult)");
                MrH5Log.show("SDK切换账号回调参数：" + result);
            }

            @Override
            public void onFail(MrError error) {
                MrH5Log.show("切换账号失败");
                ExchangeData exchangeData = new ExchangeData();
                exchangeData.result = "fail";
                exchangeData.data = error==null?new Object():error;
                String result = new Gson().toJson(exchangeData);
                mWebViewProxy.callJsFuction("CommonMrSdk.registerSwitchAccResult", result);
                MrH5Log.show("切换账号结果回调(调用js CommonMrSdk.registerSwitchAccResult)");
                MrH5Log.show("切换账号结果回调参数：" + result);
            }
        });
    }

    /**
     * This is fire-and-forget: no JS function is called back. The JSON is parsed on the calling
     * thread before posting, so a parse exception is thrown to that caller and nothing is posted.
     * Only the parsed final entity crosses into the runnable.
     */
    @JavascriptInterface
    public void sendRoleCreateData(final String data) {
        MrH5Log.show("js调用猫耳创角接口sendRoleCreateData");
        final MrRoleEntity mrRoleEntity = new Gson().fromJson(data, MrRoleEntity.class);
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonMrSdk.getInstance().sendRoleCreateData(mAct, mrRoleEntity);
            }
        });
    }

    /**
     * Follows the same parse-then-post pattern as sendRoleCreateData, with no reply to the page.
     */
    @JavascriptInterface
    public void sendRoleLevelData(final String data) {
        MrH5Log.show("js调用猫耳角色升级接口sendRoleLevelData");
        final MrRoleEntity mrRoleEntity = new Gson().fromJson(data, MrRoleEntity.class);
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonMrSdk.getInstance().sendRoleLevelData(mAct, mrRoleEntity);
            }
        });
    }

    /**
     * Follows the same pattern, forwarding the parsed role to sendRoleLoginData.
     */
    @JavascriptInterface
    public void sendRoleLoginData(final String data) {
        MrH5Log.show("js调用猫耳角色登录接口sendRoleLoginData");
        final MrRoleEntity mrRoleEntity = new Gson().fromJson(data, MrRoleEntity.class);
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonMrSdk.getInstance().sendRoleLoginData(mAct, mrRoleEntity);
            }
        });
    }

    /**
     * Follows the same pattern, forwarding the parsed role to sendRoleVipLevelData.
     */
    @JavascriptInterface
    public void sendRoleVipLevelData(final String data) {
        MrH5Log.show("js调用猫耳角色VIP升级接口sendRoleVipLevelData");
        final MrRoleEntity roleEntity = new Gson().fromJson(data, MrRoleEntity.class);
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonMrSdk.getInstance().sendRoleVipLevelData(mAct, roleEntity);
            }
        });
    }

    /**
     * 登录所需json格式数据
     */
    static class ResponseLogin {

        /**
         * Gson writes these field names as the JSON keys the page reads, so renaming a field
         * changes the page's contract.
         */
        public String mTime;
        public String mUid;
        public String mVsign;
    }
}
