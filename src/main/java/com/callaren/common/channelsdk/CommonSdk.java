/*
 * Adapts the channel SDK interface to a local test channel that exercises a game's integration
 * without a real channel backend. init checks the game and ad IDs in the manifest metadata.
 * loginWithUI shows a dialog that accepts one fixed username and passes it to
 * CommonMrSdk.thirdLogin; ThirdMrLoginCallback then relays the result to the stored login callback
 * and opens a self-check list for logout and account switching. pay checks the pay entity, then
 * lets the tester choose success or failure in the same reusable dialog. Role reports toast every
 * field and warn about missing required ones. The lifecycle and permission hooks do nothing.
 */
package com.callaren.common.channelsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Toast;

import com.callaren.common.CommonMrSdk;
import com.callaren.common.api.SdkApi;
import com.callaren.common.callback.MrCallback;
import com.callaren.common.dialog.MrCommonDialog;
import com.callaren.common.entity.MrError;
import com.callaren.common.entity.MrInitEntity;
import com.callaren.common.entity.MrPayEntity;
import com.callaren.common.entity.MrRoleEntity;
import com.callaren.common.entity.pojo.TencentLoginInfo;
import com.callaren.common.entity.response.ResponseLoginData;
import com.callaren.common.entity.response.ResponseRealnameStateData;
import com.callaren.common.entity.response.ThirdResponseLoginData;
import com.callaren.common.handler.CommonDataCacheHandler;
import com.callaren.common.present.login.MrThirdLoginPresent;
import com.callaren.common.utils.MetadataHelper;
import com.callaren.common.utils.MrCommonLogger;
import com.callaren.common.utils.MrLoginTokenUtil;
import com.callaren.common.utils.ToastUtil;

import java.util.Arrays;

/**
 * 适配渠道标准化sdk接口
 *
 */
public class CommonSdk implements SdkApi {

    /**
     * Host activity for showDialog, the toasts and showTestList; it is set by init, onCreate and
     * loginWithUI. Until it is set, showDialog does nothing.
     */
    private Activity mActivity;
    /**
     * Created lazily by showDialog and replaced by showTestList, so showDialog calls made after
     * the self-check list appears reuse the builder that showTestList configured.
     */
    private AlertDialog.Builder builder;
    /**
     * Stored by loginWithUI and read later by the button listeners and by ThirdMrLoginCallback,
     * which finishes asynchronously after loginWithUI has returned.
     */
    private MrCallback<ResponseLoginData> mLoginCallback;
    /**
     * One dialog shared by login and pay, built with the first activity passed in and kept
     * afterwards. Each call switches its mode and sets new button listeners, replacing those from
     * the previous call.
     */
    private MrCommonDialog mrCommonDialog;

    @Override
    public void applicationOnCreate(Context context) {

    }

    @Override
    public void init(Activity activity, MrInitEntity initEntity, MrCallback<Void> callback) {
        mActivity = activity;
        MrCommonLogger.d("MrSDK init() is called");
        // Success is reported before the metadata checks, so a configuration error only shows a
        // dialog and never reaches the callback.
        callback.onSuccess(null);
        String gameid = MetadataHelper.getMrGameId(activity);
        String adid = MetadataHelper.getMrAdId(activity);
        // The return statements mean only the first missing ID gets a dialog: if both are missing,
        // only the game ID error is shown.
        if (gameid.isEmpty()) {
            showDialog("Mr_GAME_ID 配置错误", "请检查是否配置且有‘ _ ’前缀");
            return;
        }
        if (adid.isEmpty()) {
            showDialog("Mr_ADID 配置错误", " 请检查是否配置且有‘ _ ’前缀");
            return;
        }
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void loginWithUI(Activity activity, MrCallback<ResponseLoginData> callback) {
        mLoginCallback = callback;
        mActivity = activity;
        // This only warns, and at most one warning is shown even when both listeners are missing.
        // Login continues either way.
        if (CommonDataCacheHandler.getLogoutListener() == null) {
            showDialog("registerLogout 接口错误", "接口未接入");
        } else if (CommonDataCacheHandler.getSwitchAccListener() == null) {
            showDialog("registerSwitchAccount 接口错误", "接口未接入");
        }
        // Created on first use here or in pay, then reused.
        if (mrCommonDialog == null) {
            mrCommonDialog = new MrCommonDialog(activity);
        }
        mrCommonDialog.showLogin();
        // Cancel reports failure with code -1 and closes the dialog.
        mrCommonDialog.setCancelButton("失败", new MrCommonDialog.OnCommonSelectClickListener() {
            @Override
            public void onClick(MrCommonDialog dialog) {
                mLoginCallback.onFail(new MrError(-1, "登录失败"));
                Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                mrCommonDialog.dismiss();
            }
        });
        mrCommonDialog.setConfirmButton("确认", new MrCommonDialog.OnCommonSelectClickListener() {
            @Override
            public void onClick(MrCommonDialog dialog) {
                // Only the username "mr123456" is accepted. The dialog stays open during the
                // third-party login and is dismissed by ThirdMrLoginCallback.onSuccess.
                if (mrCommonDialog.getUserName().equals("mr123456")) {
                    startThirdMrLogin(activity, mrCommonDialog.getUserName());
                } else {
                    Toast.makeText(activity, "登录失败，账号错误", Toast.LENGTH_SHORT).show();
                    mLoginCallback.onFail(new MrError(-1, "登录失败，账号错误"));
                    mrCommonDialog.dismiss();
                }

            }
        });
        mrCommonDialog.show();
    }

    /**
     * Builds login info with type "common" and an openId made by prefixing "common" to the
     * username, so "mr123456" becomes "commonmr123456". The result arrives through a new
     * ThirdMrLoginCallback.
     */
    private void startThirdMrLogin(final Context context, String username) {
        TencentLoginInfo loginInfo = new TencentLoginInfo();
        loginInfo.setLoginType("common");
        loginInfo.setOpenId("common" + username);
        MrThirdLoginPresent present = new MrThirdLoginPresent(context, new ThirdMrLoginCallback());
        CommonMrSdk.getInstance().thirdLogin(context,present,loginInfo);
    }

    @Override
    public void pay(Activity activity, MrPayEntity payEntity, MrCallback<Void> callback) {
        MrCommonLogger.d("pay() is called in the thread = " + Thread.currentThread().getId());
        // Price is checked before isValid, so a missing price gets its own message and the other
        // checks are skipped.
        if (payEntity.getPrice() == null || payEntity.getPrice().isEmpty()) {
            showDialog("支付参数错误", "未传入 price 值，请检查参数");
            return;
        }
        if (payEntity.isValid() != MrPayEntity.ParamsStatus.VALID) {
            String validMsg = "";
            // Maps each known invalid status to a short message. Any other non-VALID status shows
            // the dialog with an empty message.
            switch (payEntity.isValid()) {
                case PRODUCTID_EMPTY:
                    validMsg = "productid is empty";
                    break;
                case UID_EMPTY:
                    validMsg = "uid is emtpy";
                    break;
                case SEVERID_EMPTY:
                    validMsg = "serverid is empty";
                    break;
                case NOTIFYURL_EMPTY:
                    validMsg = "notifyurl is empty";
                    break;
                default:
            }
            showDialog("支付参数错误", validMsg);
            return;
        }
        if (mrCommonDialog == null) {
            mrCommonDialog = new MrCommonDialog(activity);
        }
        // Switches the shared dialog into pay mode and gives it the entity before the buttons are
        // rebound.
        mrCommonDialog.showPayEntity();
        mrCommonDialog.setPayEntity(payEntity);
        mrCommonDialog.setCancelButton("失败", new MrCommonDialog.OnCommonSelectClickListener() {
            @Override
            public void onClick(MrCommonDialog dialog) {
                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                mrCommonDialog.dismiss();
                // On cancel, the toast appears and the dialog closes before the failure with code
                // -1 is reported.
                callback.onFail(new MrError(-1, "支付失败"));
            }
        });
        mrCommonDialog.setConfirmButton("支付", new MrCommonDialog.OnCommonSelectClickListener() {
            @Override
            public void onClick(MrCommonDialog dialog) {
                // On confirm, the payment is reported as successful without any server call.
                mrCommonDialog.dismiss();
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                callback.onSuccess(null);
            }
        });
        mrCommonDialog.show();
    }

    @Override
    public boolean hasExitGameDiaolg() {
        // Returns false and pairs with the empty showExitGameDialog.
        return false;
    }

    @Override
    public void showExitGameDialog(Activity activity) {

    }

    @Override
    public void queryRealNameInfo(Context context, MrCallback<ResponseRealnameStateData> callback) {
    }

    @Override
    public void registerSwitchAccount(Context context, MrCallback<ResponseLoginData> loginCallback) {

    }

    @Override
    public void registerLogout(Context context, MrCallback<Void> logoutCallback) {
    }

    private void hideFloatingWindow(Context context) {
    }

    @Override
    public void logOut(Context context, MrCallback<Void> logoutCallback) {
        // 设置全局悬浮球不显示
        hideFloatingWindow(context);
        // The stored token is cleared before success is reported. There is no failure path, so
        // logoutCallback always receives onSuccess.
        MrLoginTokenUtil.clearToken(context);
        logoutCallback.onSuccess(null);
        MrCommonLogger.d("注销成功");
        Toast.makeText(context,"common: 注销成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sendRoleLoginData(Activity context, MrRoleEntity roleData) {
        // The toast comes before validation, so the fields are shown even when some are missing.
        showRoleMessageToast("sendRoleLoginData", roleData);
        checkSendRoleData(roleData);
    }

    /**
     * Every missing field shows its own dialog because the four checks do not return early, so
     * several dialogs can open at once. Nothing is returned, and the caller is not stopped.
     */
    private void checkSendRoleData(MrRoleEntity roleData) {
        if (roleData.getRoleid() == null || roleData.getRoleid().isEmpty()) {
            showDialog("角色上报参数错误", "roleid is null 请检查参数");
        }
        if (roleData.getRoleName() == null || roleData.getRoleName().isEmpty()) {
            showDialog("角色上报参数错误", "rolename is null 请检查参数");
        }
        if (roleData.getServerId() == null || roleData.getServerId().isEmpty()) {
            showDialog("角色上报参数错误", "serverId is null 请检查参数");
        }
        if (roleData.getServerName() == null || roleData.getServerName().isEmpty()) {
            showDialog("角色上报参数错误", "serverName is null 请检查参数");
        }
    }

    @Override
    public void sendRoleVipLevelData(Context context, MrRoleEntity roleData) {
        // Same toast-then-validate sequence as sendRoleLoginData, labelled with this method's
        // name.
        showRoleMessageToast("sendRoleVipLevelData", roleData);
        checkSendRoleData(roleData);
    }

    @Override
    public void sendRoleCreateData(Activity context, MrRoleEntity roleData) {
        // Same sequence for role creation.
        showRoleMessageToast("sendRoleCreateData", roleData);
        checkSendRoleData(roleData);
    }

    @Override
    public void sendRoleLevelData(Context context, MrRoleEntity roleData) {
        // Same sequence for level changes.
        showRoleMessageToast("sendRoleLevelData", roleData);
        checkSendRoleData(roleData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    /**
     * The builder is set up once as non-cancelable with a single close button. Title and message
     * are overwritten on each call, and each call creates and shows a new dialog.
     */
    private void showDialog(String title, String msg) {
        if (mActivity == null) {
            return;
        }
        if (builder == null) {
            builder = new AlertDialog.Builder(mActivity);
            builder.setCancelable(false);
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.create().show();
    }

    /**
     * Dumps every role field into one toast shown on mActivity, not on the caller's context. Null
     * fields, and a null friend list through Arrays.toString, appear as the text "null".
     */
    private void showRoleMessageToast(String functionName, MrRoleEntity roleLoginData) {
        StringBuilder sb = new StringBuilder();
        sb.append("{ ").append(functionName).append(" }").append("\n");
        sb.append("Ip:").append(roleLoginData.getIp()).append("\n");
        sb.append("CreateServerId:").append(roleLoginData.getCreateServerId()).append("\n");
        sb.append("ServerId:").append(roleLoginData.getServerId()).append("\n");
        sb.append("ServerName:").append(roleLoginData.getServerName()).append("\n");
        sb.append("Roleid:").append(roleLoginData.getRoleid()).append("\n");
        sb.append("RoleName:").append(roleLoginData.getRoleName()).append("\n");
        sb.append("RoleLevel:").append(roleLoginData.getRoleLevel()).append("\n");
        sb.append("VipLevel:").append(roleLoginData.getVipLevel()).append("\n");
        sb.append("RoleArea:").append(roleLoginData.getRoleArea()).append("\n");
        sb.append("RoleCareerLevel:").append(roleLoginData.getRoleCareerLevel()).append("\n");
        sb.append("RoleCreateTime:").append(roleLoginData.getRoleCreateTime()).append("\n");
        sb.append("RolePass:").append(roleLoginData.getRolePass()).append("\n");
        sb.append("RoleOnlineTime:").append(roleLoginData.getRoleOnlineTime()).append("\n");
        sb.append("PartyName:").append(roleLoginData.getPartyName()).append("\n");
        sb.append("PartyId:").append(roleLoginData.getPartyId()).append("\n");
        sb.append("PartyRoleId:").append(roleLoginData.getPartyRoleId()).append("\n");
        sb.append("PartyRoleName:").append(roleLoginData.getPartyRoleName()).append("\n");
        sb.append("Fightvalue:").append(roleLoginData.getFightvalue()).append("\n");
        sb.append("Moneynum:").append(roleLoginData.getMoneynum()).append("\n");
        sb.append("Gender:").append(roleLoginData.getGender()).append("\n");
        sb.append("Profession:").append(roleLoginData.getProfession()).append("\n");
        sb.append("Professionid:").append(roleLoginData.getProfessionid()).append("\n");
        sb.append("Friendlist:").append(Arrays.toString(roleLoginData.getFriendlist()));
        Toast.makeText(mActivity, sb, Toast.LENGTH_SHORT).show();

    }

    /**
     * Opened after a successful login so the tester can trigger the game's logout and
     * switch-account listeners. It stores its builder in the shared field used by showDialog.
     */
    private void showTestList() {
        final String[] items = new String[]{
                "注销",
                "切换账号"
        };
        builder = new AlertDialog.Builder(mActivity).setTitle("登录接口自检")
                .setCancelable(false)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
                ).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen item is found by index, then matched by its text.
                        String actionName = items[which];
                        if (actionName.equals("注销")) {
                            if (CommonDataCacheHandler.getLogoutListener() != null) {
                                // Simulates a logout from the channel by calling the registered
                                // logout listener directly with null. Unlike logOut, it does not
                                // clear the token.
                                CommonDataCacheHandler.getLogoutListener().onSuccess(null);
                            }
                        } else if (actionName.equals("切换账号")) {
                            TencentLoginInfo loginInfo = new TencentLoginInfo();
                            loginInfo.setLoginType("common");
                            // Uses the fixed openId "commonmr1234567", which differs from the
                            // "commonmr123456" produced by a normal login, so the switch leads to
                            // a different account.
                            loginInfo.setOpenId("common" + "mr" + "1234567");
                            MrThirdLoginPresent present = new MrThirdLoginPresent(mActivity, new MrCallback<ThirdResponseLoginData>() {
                                @Override
                                public void onSuccess(ThirdResponseLoginData loginData) {
                                    if (CommonDataCacheHandler.getSwitchAccListener() != null) {
                                        // A successful switch goes only to the registered
                                        // switch-account listener, not to mLoginCallback. If none
                                        // is registered, the result is dropped.
                                        CommonDataCacheHandler.getSwitchAccListener().onSuccess(loginData);
                                    }
                                }

                                @Override
                                public void onFail(MrError error) {
                                    // A failed switch only shows a toast, and no listener is told.
                                    ToastUtil.showRawMsg(mActivity, "切换账号失败");
                                }
                            });
                            CommonMrSdk.getInstance().thirdLogin(mActivity, present, loginInfo);
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * An inner class so it can read the outer mLoginCallback, mrCommonDialog and mActivity.
     */
    class ThirdMrLoginCallback implements MrCallback<ThirdResponseLoginData> {
        @Override
        public void onSuccess(ThirdResponseLoginData loginData) {
            // Results are ignored when no login callback is stored. Order matters: the dialog
            // closes, the game is notified, and then the self-check list opens on top.
            if (mLoginCallback != null) {
                mrCommonDialog.dismiss();
                mLoginCallback.onSuccess(loginData);
                Toast.makeText(mActivity, "登录成功", Toast.LENGTH_SHORT).show();
                showTestList();
            }
        }

        @Override
        public void onFail(MrError error) {
            if (mLoginCallback != null) {
                // The dialog is not dismissed on failure, so the tester can try again.
                mLoginCallback.onFail(error);
            }
            // The error toast is shown even when no login callback is stored.
            Toast.makeText(mActivity, error.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
