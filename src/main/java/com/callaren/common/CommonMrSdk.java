/*
 * Serves as the single entry point a game calls. It forwards Android lifecycle, login, pay, logout
 * and role-report calls to a platform SdkApi chosen from app metadata, and wraps each platform
 * callback so that ad-statistics events, stored-order checks and the stored user id are handled on
 * the way back. init must come first: it asks for permissions, then initialises the platform and
 * records initStatus, which loginWithUI checks before any login. A successful login stores userid,
 * which pay and the role-report methods then copy onto their entities. thirdPay keeps the order
 * number from an order response in cno and in a database row before paying, and
 * thirdPayResultRequest later writes that cno into its request.
 */
package com.callaren.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.callaren.common.api.SdkApi;
import com.callaren.common.callback.MrCallback;
import com.callaren.common.callback.MrPermsCallback;
import com.callaren.common.dialog.MrPermissionDialog;
import com.callaren.common.dialog.MrSplashDialog;
import com.callaren.common.entity.MrError;
import com.callaren.common.entity.MrInitEntity;
import com.callaren.common.entity.MrPayEntity;
import com.callaren.common.entity.MrRoleEntity;
import com.callaren.common.entity.pojo.TencentLoginInfo;
import com.callaren.common.entity.request.RequestRoleInfoData;
import com.callaren.common.entity.request.ThirdRequestLoginData;
import com.callaren.common.entity.request.ThirdRequestPayData;
import com.callaren.common.entity.request.ThirdRequestPayResultData;
import com.callaren.common.entity.response.ResponseLoginData;
import com.callaren.common.entity.response.ResponseOrderData;
import com.callaren.common.entity.response.ResponseRealnameStateData;
import com.callaren.common.entity.response.ThirdResponsePayData;
import com.callaren.common.handler.CommonDataCacheHandler;
import com.callaren.common.handler.CommonInitHandler;
import com.callaren.common.handler.CrashCatchHandler;
import com.callaren.common.handler.MrPayOrderDBHandler;
import com.callaren.common.handler.MrPayOrderStatusHandler;
import com.callaren.common.model.RoleInfoViewModel;
import com.callaren.common.model.ThirdLoginViewModel;
import com.callaren.common.model.ThirdPayResultViewModel;
import com.callaren.common.model.ThirdPayViewModel;
import com.callaren.common.plugin.adstatistics.CommonMrAdSdk;
import com.callaren.common.present.login.MrThirdLoginPresent;
import com.callaren.common.present.pay.MrThirdPayPresent;
import com.callaren.common.present.pay.MrThirdPayResultPresent;
import com.callaren.common.present.role.MrRoleInfoPresent;
import com.callaren.common.utils.ChannelSdkHelper;
import com.callaren.common.utils.FastClickUtil;
import com.callaren.common.utils.MetadataHelper;
import com.callaren.common.utils.MrAppUtil;
import com.callaren.common.utils.MrCommonLogger;
import com.callaren.common.utils.PermissionGuidanceUtil;
import com.callaren.common.utils.permission.PermissionRequester;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class CommonMrSdk {
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CommonMrSdk SINGLETON;
    /**
     * Empty until a login succeeds, then holds the uid from the login response. pay and the
     * role-report methods copy it onto their entities, and nothing in this class clears it on
     * logout.
     */
    private String userid = "";
    /**
     * Order number from the most recent thirdPay call. thirdPayResultRequest copies it into its
     * request, so it is null there if thirdPay has not run in this process.
     */
    private String cno;

    private ThirdResponsePayData thirdResponsePayData;

    /**
     * Built by init and handed to MrPayOrderStatusHandler after each login and each successful
     * pay. It stays null until init has been called.
     */
    private MrCallback<ResponseOrderData> queryOrderCallback;
    /**
     * Caches one SdkApi per channel key, so a platform class is created by reflection at most once
     * per key. Failed lookups are not cached and are retried on the next call.
     */
    private Map<String, SdkApi> apiMap = new HashMap<>();

    private int callLoginCount = 0;

    private CommonMrSdk() {
    }

    /**
     * Returns early in any process whose name differs from the package name, so the platform, the
     * device-id library and the ad SDK start only in the main process. A null process name is
     * treated as the main process.
     */
    public void applicationOnCreate(Context context) {
        String currentProcessName = MrAppUtil.getCurrentProcessName(context);
        if (currentProcessName != null && !currentProcessName.equals(context.getPackageName())) {
            return;
        }
        getSdkApi(context).applicationOnCreate(context);
        // The device-id library starts only when metadata enables it. If it throws, the trace is
        // printed and startup continues with the ad SDK.
        if(MetadataHelper.isMsaSdkEnable(context)) {
            try {
                JLibrary.InitEntry(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CommonMrAdSdk.getInstance().init(context);

    }

    /**
     * Like the other lifecycle forwarders below, this resolves the platform through getSdkApi on
     * every call, so the host must pass its own activity from the matching Android callback.
     */
    public void onCreate(Activity activity) {
        getSdkApi(activity).onCreate(activity);
        MrCommonLogger.d("CommonMrSDK onCreate() is called");
    }

    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
        getSdkApi(activity).onConfigurationChanged(newConfig);
    }

    public void onDestroy(Activity activity) {
        getSdkApi(activity).onDestroy(activity);
        MrCommonLogger.d("CommonMrSDK onDestroy() is called");
    }

    public void onStart(Activity activity) {
        getSdkApi(activity).onStart(activity);
        MrCommonLogger.d("CommonMrSDK onStart() is called");
    }

    public void onRestart(Activity activity) {
        getSdkApi(activity).onRestart(activity);
        MrCommonLogger.d("CommonMrSDK onRestart() is called");
    }

    public void onStop(Activity activity) {
        getSdkApi(activity).onStop(activity);
        MrCommonLogger.d("CommonMrSDK onStop() is called");
    }

    public void onResume(Activity activity) {
        // The ad SDK resumes before the platform does, while onPause runs in the reverse order:
        // platform first, ad SDK last.
        CommonMrAdSdk.getInstance().onResume(activity);
        getSdkApi(activity).onResume(activity);
        MrCommonLogger.d("CommonMrSDK onResume() is called");
    }

    public void onPause(Activity activity) {
        getSdkApi(activity).onPause(activity);
        MrCommonLogger.d("CommonMrSDK onPause() is called");
        CommonMrAdSdk.getInstance().onPause(activity);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        getSdkApi(activity).onActivityResult(requestCode, resultCode, data);
        MrCommonLogger.d("CommonMrSDK onActivityResult() is called");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        getSdkApi(activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Null until thirdPay has stored an order response.
     */
    public ThirdResponsePayData getThirdResponsePayData() {
        return thirdResponsePayData;
    }


    public void handleIntent(Intent intent, final Activity activity) {
        getSdkApi(activity).handleIntent(intent);
        MrCommonLogger.d("CommonMrSDK handleIntent() is called");
    }


    /**
     * Starts as UN_INIT and is changed only by CommonInitCallback. loginWithUI refuses to run
     * unless it is INIT_SUCCESS, and a later init result overwrites an earlier one.
     */
    private InitStatus initStatus = InitStatus.UN_INIT;

    enum InitStatus {
        UN_INIT, INIT_SUCCESS, INIT_FAILURE
    }

    /**
     * Installs the crash handler and builds queryOrderCallback, which keeps this activity for pay
     * events, then shows the permission dialog. commonInit runs only when that dialog reports
     * success; otherwise the caller gets the dialog's error and initStatus is left unchanged.
     */
    public void init(final Activity activity, MrInitEntity entity, MrCallback<Void> callback) {
        CrashCatchHandler.getInstance().init(activity.getApplicationContext());
        queryOrderCallback = new MrCallback<ResponseOrderData>() {
            @Override
            public void onSuccess(ResponseOrderData data) {
                MrCommonLogger.d("test: 支付上报成功");
                // A confirmed order becomes an ad pay event. A failed query is only logged, so
                // nothing is reported.
                CommonMrAdSdk.getInstance().payEvent(activity,data);

            }

            @Override
            public void onFail(MrError error) {
                MrCommonLogger.d("test: 查询订单支付失败==》不上报");
            }
        };
        //请求权限，处理回调
        new MrPermissionDialog().handlePermission(activity, new MrCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                commonInit(activity, entity,callback);
            }

            @Override
            public void onFail(MrError error) {
                callback.onFail(error);
            }
        });

    }

    /**
     * 通用初始化（无权限相关）
     *
     * @param activity
     * @param callback
     */
    private void commonInit(final Activity activity, MrInitEntity entity, final MrCallback<Void> callback) {
        // The logger and CommonInitHandler are set up before the platform init, so logging is
        // ready for the rest of the sequence.
        MrCommonLogger.init(activity);
        CommonInitHandler.init(activity);

        SdkApi sdkApi = getSdkApi(activity);
        // The platform reports back through CommonInitCallback, which sets initStatus before the
        // caller hears the result.
        sdkApi.init(activity, entity, new CommonInitCallback(activity, entity, callback));
        MrCommonLogger.d("CommonMrSDK init() is called");
        // The splash appears as soon as platform init has been started. It does not wait for the
        // init result.
        showSplashDialog(activity);
    }

    //权限申请列表：必须 + 自定义
    private String[] initPerms(String[] customPerms) {
        // A HashSet merges the required and custom permissions and drops duplicates, so the order
        // of the returned array is not fixed. For example, required {A, B} plus custom {B, C}
        // gives three entries.
        Set<String> permsSet = new HashSet<>(Arrays.asList(PermissionRequester.REQUIRED_PERMISSIONS));
        if (customPerms != null && customPerms.length > 0) {
            permsSet.addAll(Arrays.asList(customPerms));
        }
        return permsSet.toArray(new String[permsSet.size()]);
    }

    /**
     * 判断是否第三方
     *
     * @param context
     * @return
     */
    private boolean isThirdly(Context context) {
        SdkApi sdkApi = getSdkApi(context);
        Class<? extends SdkApi> aClass = sdkApi.getClass();
        // getSdkApi may have fallen back to "common", so the class name compared below belongs to
        // the class actually resolved, not to the one configured.
        String apiName = aClass.getName();
        // Any platform class other than com.callaren.sdk.MrSDK counts as third-party, and pay() then
        // places a server order before the platform pays.
        return !apiName.equals("com.callaren.sdk.MrSDK");
    }

    class CommonInitCallback implements MrCallback<Void> {

        private final Activity activity;
        private final MrCallback<Void> callback;

        CommonInitCallback(Activity activity, MrInitEntity entity, MrCallback<Void> callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Void value) {
            // initStatus is set before the caller is notified, so a loginWithUI call made inside
            // the caller's onSuccess already passes the status check.
            initStatus = InitStatus.INIT_SUCCESS;
            // The activation event is sent only after the caller's onSuccess has returned.
            callback.onSuccess(value);
            //激活统计
            CommonMrAdSdk.getInstance().activateApp(activity);
        }

        @Override
        public void onFail(MrError error) {
            initStatus = InitStatus.INIT_FAILURE;

            callback.onFail(error);
        }
    }

    class CommonLoginCallback implements MrCallback<ResponseLoginData> {
        private MrCallback<ResponseLoginData> callback;
        private Activity activity;

        CommonLoginCallback(MrCallback<ResponseLoginData> callback, Activity activity) {
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public void onSuccess(ResponseLoginData data) {
            // With a null caller callback, all success handling is skipped: userid, the ad events
            // and the order query.
            if (callback == null) {
                return;
            }
            // userid is set before the caller is notified, so pay or role calls made inside
            // onSuccess already carry the new uid.
            userid = data.getUid();
            callback.onSuccess(data);
            CommonMrAdSdk.getInstance().setUserUniqueID(userid);
            //如果是新玩家，上报注册事件
            if(data.isNew()){
                //注册事件
                CommonMrAdSdk.getInstance().registerEvent(activity, data);
            }else{
                CommonMrAdSdk.getInstance().loginEvent(activity, data);
            }
            // The callback is set before queryPayOrders runs, so the results of the stored-order
            // check reach queryOrderCallback and become pay events.
            MrPayOrderStatusHandler.getInstance(activity).setCallback(queryOrderCallback);
            //调用订单查询
            MrPayOrderStatusHandler.getInstance(activity).queryPayOrders();
        }

        @Override
        public void onFail(MrError error) {
            if (callback == null) {
                return;
            }
            callback.onFail(error);
        }
    }

    public static CommonMrSdk getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (SINGLETON == null) {
            synchronized (CommonMrSdk.class) {
                if (SINGLETON == null) {
                    SINGLETON = new CommonMrSdk();
                }
            }
        }
        return SINGLETON;
    }

    private SdkApi getSdkApi(Context context) {
        // The platform key is read from metadata on every call. A missing or empty value, or a
        // platform class that cannot be loaded, falls back to "common".
        String mrLoginPlatform = MetadataHelper.getMrLoginPlatform(context);
        if (TextUtils.isEmpty(mrLoginPlatform)) {
            mrLoginPlatform = "common";
        }
        // For example, a metadata value whose class cannot be loaded makes getGameSdkApi return
        // null, and the "common" implementation is used in its place.
        SdkApi api = getGameSdkApi(context, mrLoginPlatform);
        return api != null ? api : getGameSdkApi(context, "common");
    }

    /**
     * 获取服务功能实现类
     *
     * @param context
     * @param channel
     * @return SdkApi
     */
    private SdkApi getGameSdkApi(Context context, String channel) {
        // On a cache miss, ChannelSdkHelper maps the channel to a class name, which is created
        // through its no-argument constructor. Any exception is printed and null is returned, with
        // nothing cached.
        SdkApi api = apiMap.get(channel);
        if (api == null) {
            try {
                String className = ChannelSdkHelper.getSdkClassName(context, channel);
                Log.d(channel, className);
                if (!TextUtils.isEmpty(className)) {
                    api = (SdkApi) Class.forName(className).newInstance();
                    apiMap.put(channel, api);
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return api;
    }

    public boolean hasExitGameDialog(Activity activity) {
        // Asks the resolved platform whether it supplies its own exit dialog.
        return getSdkApi(activity).hasExitGameDiaolg();
    }

    public void showExitGameDialog(Activity activity) {
        getSdkApi(activity).showExitGameDialog(activity);
    }


    public void loginWithUI(final Activity activity, final MrCallback<ResponseLoginData> callback) {
        // A call that arrives within 400 ms of the last one is dropped, and its callback is never
        // invoked.
        if (FastClickUtil.isFastClick(400L)) {
            return;
        }
        // Both failure cases show a dialog and fail the callback with code -1. The message tells a
        // failed init apart from one that was never called or has not finished.
        if (initStatus != InitStatus.INIT_SUCCESS) {
            if (initStatus == InitStatus.INIT_FAILURE) {
                showDialog(activity, "初始化失败，不能调用登录");
                MrCommonLogger.d("初始化失败，不能调用登录");
                callback.onFail(new MrError(-1, "初始化失败,不能调用登录"));
            } else {
                showDialog(activity, "未调用初始化或初始化初始化未完成，不能调用登录");
                callback.onFail(new MrError(-1, "未调用初始化,不能调用登录"));
            }
            return;
        }

        //解决登录有些平台必须是在UI线程里面执行
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonLoginCallback commonLoginCallback = new CommonLoginCallback(callback, activity);
                getSdkApi(activity).loginWithUI(activity, commonLoginCallback);
                MrCommonLogger.d("CommonMrSDK loginWithUI() is called");
            }
        });

    }


    /**
     * Wraps the caller's pay callback. On success it notifies the caller first and then re-checks
     * the stored orders, whose results go to queryOrderCallback.
     */
    class CommonPayCallBack implements MrCallback<Void> {
        Activity activity;
        MrCallback<Void> callback;

        public CommonPayCallBack(Activity activity, MrCallback<Void> callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Void data) {
            //支付成功需要查询订单
            callback.onSuccess(null);
            MrCommonLogger.d("test: 支付成功");
            MrPayOrderStatusHandler.getInstance(activity).setCallback(queryOrderCallback);
            MrPayOrderStatusHandler.getInstance(activity).queryPayOrders();

        }

        @Override
        public void onFail(MrError error) {
            MrCommonLogger.d("test: 支付失败");
            callback.onFail(error);
        }
    }

    public void pay(final Activity activity, final MrPayEntity entity, final MrCallback<Void> callback) {
        // If no login has succeeded yet, the uid set here is the empty string.
        entity.setUid(userid);
        final CommonPayCallBack commonPayCallBack = new CommonPayCallBack(activity, callback);

        // Platforms other than the first-party one go through the order request, which is not
        // posted to the UI thread here. The first-party platform pays directly on the UI thread.
        if (isThirdly(activity)) {
            thirdPayPlaceOrderRequest(activity, entity, commonPayCallBack);
        } else {
            //支付在UI线程里面执行
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getSdkApi(activity).pay(activity, entity, commonPayCallBack);
                }
            });
        }

        MrCommonLogger.d("CommonMrSDK pay() is called");

    }

    /**
     * 第三方支付下单请求
     *
     * @param activity
     * @param entity
     * @param callback
     */
    private void thirdPayPlaceOrderRequest(Activity activity, MrPayEntity entity, MrCallback<Void> callback) {
        // The presenter is given the entity and the wrapping pay callback, so the order result
        // decides when and how the payment continues.
        MrThirdPayPresent present = new MrThirdPayPresent(activity,entity, callback);
        ThirdRequestPayData request = new ThirdRequestPayData(activity, entity);
        new ThirdPayViewModel(present, request).executeTask();

        MrCommonLogger.d("CommonMrSDK thirdPayRequest() is called");
    }

    public void logOut(Context context, final MrCallback<Void> callback) {

        // The caller's callback is wrapped so that a successful logout also clears the ad SDK user
        // id.
        getSdkApi(context).logOut(context, new CommonLogoutCallBack(context, callback));
        MrCommonLogger.d("CommonMrSDK logOut() is called");
    }

    /**
     * Static, so it holds no reference to the singleton. The ad user id is cleared only after the
     * caller's onSuccess has returned.
     */
    public static class CommonLogoutCallBack implements MrCallback<Void> {
        private MrCallback<Void> logoutCallback;
        private Context ctx;

        public CommonLogoutCallBack(Context ctx, MrCallback<Void> callback) {
            this.logoutCallback = callback;
            this.ctx = ctx;
        }

        @Override
        public void onSuccess(Void data) {
            logoutCallback.onSuccess(null);
            CommonMrAdSdk.getInstance().setUserUniqueID(null);
        }

        @Override
        public void onFail(MrError error) {
            logoutCallback.onFail(error);
        }
    }

    public void queryRealNameInfo(Context context, final MrCallback<ResponseRealnameStateData> callback) {
        // Passed straight to the platform, with no wrapping and no init check.
        getSdkApi(context).queryRealNameInfo(context, callback);
        MrCommonLogger.d("CommonMrSDK queryRealNameInfo is called");
    }

    public void sendRoleCreateData(Activity activity, MrRoleEntity entity) {
        // The entity is cloned, so the caller's object stays untouched. The platform receives the
        // clone before its type is set to "create", while the server report and the ad event get
        // the typed clone.
        MrRoleEntity clone = (MrRoleEntity) entity.clone();
        clone.setUserid(userid);
        getSdkApi(activity).sendRoleCreateData(activity, clone);
        clone.setType("create");
        sendRoleInfoData(activity, clone);
        MrCommonLogger.d("CommonMrSDK sendRoleCreateData() is called");
        CommonMrAdSdk.getInstance().roleCreate(activity, clone);
    }

    public void sendRoleLevelData(Context context, MrRoleEntity entity) {
        // Unlike sendRoleCreateData, this writes userid into the caller's own entity.
        entity.setUserid(userid);
        getSdkApi(context).sendRoleLevelData(context, entity);
        MrCommonLogger.d("CommonMrSDK sendRoleLevelData() is called");
        CommonMrAdSdk.getInstance().roleLevelUp(context, entity);
    }

    public void sendRoleVipLevelData(Context context, MrRoleEntity entity) {
        entity.setUserid(userid);
        getSdkApi(context).sendRoleVipLevelData(context, entity);
        MrCommonLogger.d("CommonMrSDK sendRoleVipLevelData() is called");
        CommonMrAdSdk.getInstance().roleVipLevelUp(context, entity);
    }

    public void sendRoleLoginData(Activity activity, MrRoleEntity entity) {
        // The caller's entity is changed in place: it gets userid, and its type becomes "login"
        // after the platform call and before the server report and the ad event.
        entity.setUserid(userid);
        getSdkApi(activity).sendRoleLoginData(activity, entity);
        entity.setType("login");
        sendRoleInfoData(activity, entity);
        MrCommonLogger.d("CommonMrSDK sendRoleLoginData() is called");
        CommonMrAdSdk.getInstance().roleLogin(activity, entity);
    }

    private void sendRoleInfoData(Activity activity, MrRoleEntity entity) {
        // Sends the typed role data through RoleInfoViewModel's task, with a presenter that is
        // created fresh on each call.
        MrRoleInfoPresent present = new MrRoleInfoPresent();
        RequestRoleInfoData request = new RequestRoleInfoData(activity, entity);
        new RoleInfoViewModel(present, request).executeTask();
    }


    /**
     * Called on every commonInit, so each init shows its own splash dialog with its own Timer.
     */
    private void showSplashDialog(Activity activity) {
        //如果配置了不展示闪屏，则不显示闪屏，否则显示闪屏
        if (MetadataHelper.isCloseSplashDialog(activity)) {
            return;
        }
        // The dialog is dismissed 1500 ms after showing, by a task on the Timer's own thread, which
        // then ends.
        final MrSplashDialog mrSplashDialog = new MrSplashDialog(activity);
        mrSplashDialog.show();
        final Timer splashTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mrSplashDialog.dismiss();
                splashTimer.cancel();
            }
        };
        splashTimer.schedule(task, 1500);
    }

    /**
     * 展示弹框
     *
     * @param activity
     * @param text
     */
    private void showDialog(Activity activity, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // setCancelable(false) is used and no buttons are added, so neither the back key nor an
        // outside touch closes this dialog.
        builder.setCancelable(false);
        builder.setMessage(text);
        builder.create().show();

    }

    public void requestPermissions(final Activity activity, String[] customPerms, final MrPermsCallback callback) {
        // If the required permissions are already held, onPermissions is called at once, or
        // nothing happens when callback is null. Otherwise the merged list is handed to
        // PermissionGuidanceUtil, which then owns the callback.
        if (PermissionRequester.hasRequiredPermissions(activity)) {
            if (callback == null) {
                return;
            }
        } else {
            String[] perms = initPerms(customPerms);

            try {
                PermissionGuidanceUtil.requestPermissions(activity, perms, callback);
                return;
            } catch (Exception e) {
                MrCommonLogger.d(e.getMessage());
            }
        }

        /**
         * 如果权限都同意，则表示回调权限同意了
         */
        callback.onPermissions();

    }

    //监听切换账号回调，外部调用
    public void registerSwitchAccount(Context context, MrCallback<ResponseLoginData> callback) {
        MrCommonLogger.d("setSwitchAccLister() is called");
        // The listener is kept in CommonDataCacheHandler, and registering again replaces it there.
        CommonDataCacheHandler.setSwitchAccListener(callback);

    }

    /**
     * 监听注销回调
     *
     * @param logoutCallBack
     */
    public void registerLogout(Context context, MrCallback<Void> logoutCallBack) {
        MrCommonLogger.d("setLogoutListener() is called");
        // Wrapped in CommonLogoutCallBack, so logouts delivered through this listener also clear
        // the ad SDK user id.
        CommonDataCacheHandler.setLogoutListener(new CommonLogoutCallBack(context, logoutCallBack));
    }

    public void thirdLogin(Context context, MrThirdLoginPresent present, TencentLoginInfo tencentLoginInfo) {

        ThirdRequestLoginData request = new ThirdRequestLoginData(context,tencentLoginInfo);
        // The result goes to the presenter the caller supplies, and nothing here touches userid or
        // the ad events.
        new ThirdLoginViewModel(context, present, request).executeTask();
        MrCommonLogger.d("CommonMrSDK thirdLogin() is called");


    }

    public void thirdPay(Activity activity, MrPayEntity entity, MrCallback<Void> callback, ThirdResponsePayData thirdResponsePayData) {
        // Overwrites cno and thirdResponsePayData, so only the most recent order is kept for
        // thirdPayResultRequest and getThirdResponsePayData.
        cno = thirdResponsePayData.getCno();

        //保存数据库
        this.thirdResponsePayData = thirdResponsePayData;
        String uid = entity.getUid();
        // The order is written to the database with the entity's uid and cno before the platform
        // pay call starts.
        MrPayOrderDBHandler.PayOrderEntity payOrderEntity = new MrPayOrderDBHandler.PayOrderEntity(uid, cno);
        new MrPayOrderDBHandler(activity).insertPayOrder(payOrderEntity);
        SdkApi sdkApi = getSdkApi(activity);
        // The callback goes to the platform as given, with no wrapping here.
        sdkApi.pay(activity, entity, callback);
        MrCommonLogger.d("CommonMrSDK thirdPay() is called");
    }

    public void thirdPayResultRequest(Activity activity, MrCallback<Void> callback, ThirdRequestPayResultData data) {

        MrThirdPayResultPresent present = new MrThirdPayResultPresent();
        // Writes the cno from the last thirdPay into the request and replaces any cno it already
        // held.
        data.getThirdPayInfo().setCno(cno);
        new ThirdPayResultViewModel(present, data).executeTask();
        // onSuccess is called as soon as executeTask returns, whatever the request's own result
        // turns out to be.
        if (null != callback) {
            callback.onSuccess(null);
        }
        MrCommonLogger.d("CommonMrSDK thirdPayResultRequest() is called");

    }
}
