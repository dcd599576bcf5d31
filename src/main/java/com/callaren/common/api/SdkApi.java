/*
 * Declares what a channel implementation provides: application and activity lifecycle hooks, init,
 * login, pay, an exit dialog, a real-name query, account listeners, role reports and forwarded
 * system callbacks. Asynchronous work reports its outcome through an MrCallback, whose onSuccess
 * or onFail carries the result.
 */
package com.callaren.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.callaren.common.callback.MrCallback;
import com.callaren.common.entity.MrInitEntity;
import com.callaren.common.entity.MrPayEntity;
import com.callaren.common.entity.MrRoleEntity;
import com.callaren.common.entity.response.ResponseLoginData;
import com.callaren.common.entity.response.ResponseRealnameStateData;

/**
 * One channel implementation; CommonMrSdk loads it by the channel key in the meta-data.
 */
public interface SdkApi {
    void applicationOnCreate(Context context);

    void init(Activity activity, MrInitEntity initEntity, MrCallback<Void> callback);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onResume(Activity activity);

    void loginWithUI(Activity activity, MrCallback<ResponseLoginData> callback);

    void pay(Activity activity, MrPayEntity payEntity, MrCallback<Void> callback);

    /**
     * This is paired with showExitGameDialog. The method name's spelling is part of the interface,
     * so every implementation must declare it exactly as written.
     */
    boolean hasExitGameDiaolg();

    void showExitGameDialog(Activity activity);

    void queryRealNameInfo(Context context, MrCallback<ResponseRealnameStateData> callback);

    void registerSwitchAccount(Context context, MrCallback<ResponseLoginData> loginCallback);

    void registerLogout(Context context, MrCallback<Void> logoutCallback);

    void logOut(Context context, MrCallback<Void> logoutCallback);

    void sendRoleLoginData(Activity activity, MrRoleEntity roleData);

    void sendRoleVipLevelData(Context context, MrRoleEntity roleData);

    void sendRoleCreateData(Activity activity, MrRoleEntity roleData);

    void sendRoleLevelData(Context context, MrRoleEntity roleData);

    /**
     * These four take the same arguments as the host activity's matching callbacks. That lets a
     * channel see activity results, configuration changes, permission answers and new intents.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void handleIntent(Intent intent);
}
