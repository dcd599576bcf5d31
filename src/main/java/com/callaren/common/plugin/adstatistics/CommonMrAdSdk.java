/*
 * Single entry point for ad statistics events, held as one eagerly created instance. Only
 * activateApp does work beyond logging: it checks the activation flag in ActivateRecord and, when
 * it is unset, starts an ActivateViewModel request. Every other method writes one debug line with
 * the event's key fields and has no other effect.
 */
package com.callaren.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;

import com.callaren.common.entity.MrRoleEntity;
import com.callaren.common.entity.request.RequestActivateData;
import com.callaren.common.entity.response.ResponseLoginData;
import com.callaren.common.entity.response.ResponseOrderData;
import com.callaren.common.model.ActivateViewModel;
import com.callaren.common.utils.ActivateRecord;
import com.callaren.common.utils.MrCommonLogger;

/**
 * Ad statistics. The activation goes to the SDK server once per install; no ad-platform SDK is
 * in this app, so the other events go to the log.
 */
public class CommonMrAdSdk {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final CommonMrAdSdk INSTANCE = new CommonMrAdSdk();

    private CommonMrAdSdk() {
    }

    public static CommonMrAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        MrCommonLogger.d("adSdk init");
    }

    public void onResume(Activity activity) {
        MrCommonLogger.d("adSdk onResume");
    }

    public void onPause(Activity activity) {
        MrCommonLogger.d("adSdk onPause");
    }

    public void activateApp(Activity activity) {
        // The flag is read from preferences on each call; until something sets it, every call
        // starts another activation request.
        if (ActivateRecord.isActivated(activity)) {
            MrCommonLogger.d("adSdk activateApp: already activated");
            return;
        }
        new ActivateViewModel(activity, new RequestActivateData(activity)).executeTask();
    }

    public void setUserUniqueID(String uid) {
        MrCommonLogger.d("adSdk setUserUniqueID uid=" + uid);
    }

    public void registerEvent(Activity activity, ResponseLoginData data) {
        // data must not be null, since its uid is read for the log line; the same holds for the
        // data and entity arguments of the other event methods.
        MrCommonLogger.d("adSdk registerEvent uid=" + data.getUid());
    }

    public void loginEvent(Activity activity, ResponseLoginData data) {
        MrCommonLogger.d("adSdk loginEvent uid=" + data.getUid());
    }

    public void payEvent(Activity activity, ResponseOrderData data) {
        MrCommonLogger.d("adSdk payEvent cno=" + data.getCno() + " price=" + data.getPrice() + " productid=" + data.getProductid());
    }

    public void roleCreate(Activity activity, MrRoleEntity entity) {
        MrCommonLogger.d("adSdk roleCreate roleid=" + entity.getRoleid());
    }

    public void roleLevelUp(Context context, MrRoleEntity entity) {
        MrCommonLogger.d("adSdk roleLevelUp roleid=" + entity.getRoleid() + " level=" + entity.getRoleLevel());
    }

    public void roleVipLevelUp(Context context, MrRoleEntity entity) {
        MrCommonLogger.d("adSdk roleVipLevelUp roleid=" + entity.getRoleid() + " vip=" + entity.getVipLevel());
    }

    public void roleLogin(Activity activity, MrRoleEntity entity) {
        MrCommonLogger.d("adSdk roleLogin roleid=" + entity.getRoleid());
    }
}
