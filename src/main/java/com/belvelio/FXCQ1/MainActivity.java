/*
 * Hosts the game's WebView and drives the SDK through the activity lifecycle. onCreate builds the
 * view, starts fetching the game URL and loads the result into WebViewProxy, then requests
 * permissions. Once permissions are granted, initMr initialises the SDK; on success it sets a
 * static flag and calls callQueueFunction. Each lifecycle callback calls super and then forwards
 * to CommonMrSdk. onResume and onPause pair the wake lock and the WebView's resume and pause, and
 * the fullscreen flags are reapplied on resume, on visibility change and on focus gain.
 */
package com.belvelio.FXCQ1;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.callaren.common.utils.MetadataHelper;
import com.belvelio.FXCQ1.utils.MrGetGameUrlTask;
import com.belvelio.FXCQ1.utils.MrH5Log;
import com.callaren.common.CommonMrSdk;
import com.callaren.common.callback.MrCallback;
import com.callaren.common.callback.MrPermsCallback;
import com.callaren.common.dialog.MrAlertDialog;
import com.callaren.common.entity.MrError;
import com.callaren.common.entity.MrInitEntity;
import com.callaren.common.utils.MrAppUtil;
import com.callaren.common.utils.ResourceUtil;
import com.callaren.common.utils.ToastUtil;
import com.tencent.smtt.sdk.WebView;

public class MainActivity extends Activity {
    /**
     * Stable, fullscreen, hidden-navigation immersive-sticky layout for API 19 (KITKAT) and up;
     * the layout flags keep content sized as if the bars were hidden.
     */
    final int uiFlag19 = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    /**
     * Fallback for API 14 to 18, which can only hide the navigation bar; the system shows the bar
     * again on a touch, so it is reapplied in the visibility listener.
     */
    private final int uiFlag14 = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    private WebView webView;
    private WebViewProxy webViewProxy;

    /**
     * Both are set in initView, which onCreate runs before the first onResume, so wakeLock is
     * non-null by the time it is acquired there.
     */
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initView();

        // SDK initialisation waits for the permission callback, while the view and the game URL
        // request start at once. The page can therefore run before isBelvelioInitSuccess() returns
        // true.
        final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

        CommonMrSdk.getInstance().requestPermissions(this, permissions, new MrPermsCallback() {
            @Override
            public void onPermissions() {
                // SDK initialisation starts only once this permission callback fires.
                initMr();
            }
        });
        CommonMrSdk.getInstance().onCreate(this);
    }

    private void initMr() {
        // Passes a default-constructed MrInitEntity with no fields set.
        CommonMrSdk.getInstance().init(this, new MrInitEntity(), new MrCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                MrH5Log.show("猫耳初始化成功");
                // The flag is set before callQueueFunction, so anything that reads
                // isBelvelioInitSuccess() during that call already sees true.
                isBelvelioInitSuccess = true;
                webViewProxy.callQueueFunction();
            }

            @Override
            public void onFail(MrError error) {
                MrH5Log.show("猫耳初始化失败");
                ExchangeData exchangeData = new ExchangeData();
                exchangeData.result = "fail";
                exchangeData.data = error == null ? new Object() : error;
                String result = new Gson().toJson(exchangeData);
                webViewProxy.callJsFuction("CommonMrSdk.initResult", result);
                MrH5Log.show("初始化结果回调(调用js CommonMrSdk.initResult)");
                MrH5Log.show("初始化回调参数：" + result);
                // Because the flag is static, a failure here also clears a true value left by an
                // earlier activity instance in the same process.
                isBelvelioInitSuccess = false;
            }
        });
    }

    private void initView() {
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on at full brightness while held; the tag is the package
        // name followed by "lock".
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, getPackageName() + "lock");
        // The layout is looked up by name through ResourceUtil, so a layout named activity_main
        // must exist; the same applies to the "webview" id below.
        setContentView(ResourceUtil.getLayoutIdentifier(this, "activity_main"));

        webView = findViewById(ResourceUtil.getIdIdentifier(this, "webview"));
        webViewProxy = new WebViewProxy(this, webView);

        // The config URL is built by putting the game id from manifest metadata into the %s. On
        // success the returned address is loaded; on failure a toast is shown and nothing is
        // loaded.
        new MrGetGameUrlTask(new MrGetGameUrlTask.Callback() {

            @Override
            public void onSuccess(String uri) {
                MrH5Log.show("服务端:" + uri);
                webViewProxy.load(uri);
            }

            @Override
            public void onFail(Void data) {
                ToastUtil.showRawMsg(MainActivity.this, "未配置游戏链接");
            }
        }).execute(String.format("https://game-config.example/data/%s/res.txt", MetadataHelper.getMrGameId(this)));
    }

    /**
     * Shared by every instance in the process, so it outlives recreation of this activity; it is
     * written only by initMr's callbacks.
     */
    private static boolean isBelvelioInitSuccess = false;

    public static boolean isBelvelioInitSuccess() {
        return isBelvelioInitSuccess;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed by returning true, so the default handling never finishes the
        // activity; leaving goes through one of the two dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The SDK's own exit dialog takes priority whenever the SDK reports it has one.
            if (CommonMrSdk.getInstance().hasExitGameDialog(this)) {
                CommonMrSdk.getInstance().showExitGameDialog(this);
            } else {
                MrAlertDialog dialog = new MrAlertDialog(this);
                dialog.setContent("确认退出游戏吗？");
                dialog.setTitle("提示");
                dialog.setConfirmButton("确认", new MrAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(MrAlertDialog dialog) {
                        dialog.dismiss();
                        // Confirm ends the game through exitGameProcess; cancel only closes the
                        // dialog.
                        MrAppUtil.exitGameProcess(MainActivity.this);
                    }
                });
                dialog.setCancelButton("取消", new MrAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(MrAlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        CommonMrSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        CommonMrSdk.getInstance().handleIntent(intent, this);
    }

    @Override
    protected void onPause() {

        super.onPause();

        CommonMrSdk.getInstance().onPause(this);
        // Pairs with acquire in onResume, so the screen lock is held only while the activity is in
        // the foreground.
        wakeLock.release();
        if (webViewProxy != null) {
            webViewProxy.getWebView().onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        CommonMrSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onRestart() {

        super.onRestart();

        CommonMrSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {

        super.onResume();

        CommonMrSdk.getInstance().onResume(this);
        wakeLock.acquire();
        if (webViewProxy != null) {
            webViewProxy.getWebView().onResume();
        }
        // KITKAT is tested first because uiFlag19 includes flags from API 19. Devices below API 14
        // get no flags at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(uiFlag19);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().getDecorView().setSystemUiVisibility(uiFlag14);
        }
        // Reapplies the flags whenever the system changes bar visibility, for example after a
        // touch reveals the navigation bar.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getWindow().getDecorView().setSystemUiVisibility(uiFlag19);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    getWindow().getDecorView().setSystemUiVisibility(uiFlag14);
                }
            }
        });
    }

    @Override
    protected void onStart() {

        super.onStart();

        CommonMrSdk.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {

        super.onStop();

        CommonMrSdk.getInstance().onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        CommonMrSdk.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        CommonMrSdk.getInstance().onConfigurationChanged(newConfig, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the flags when focus returns, for example after a dialog closes, since focus
        // loss can leave the bars visible.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(uiFlag19);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow().getDecorView().setSystemUiVisibility(uiFlag14);
            }
        }
    }
}
