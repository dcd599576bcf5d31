/*
 * Holds the channel framework's shared state in one lazily created instance: the activity, the
 * parsed params, the game's listener, the plugin's lifecycle callback, the two plugins and the
 * last verified token. init must run first, since getCurrChannel, the plugins and the login verify
 * all read what it sets. Results go out through the listener-forwarding methods, which do nothing
 * while no listener is set. Login results first take a detour through the framework server before
 * onAuthResult.
 */
package com.evvavio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.callaren.common.utils.MrCommonLogger;
import com.evvavio.sdk.bean.UConfigs;
import com.evvavio.sdk.utils.EvvaVioHttpUtils;
import com.evvavio.sdk.verify.UToken;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The channel framework's entry: it loads the params, creates the channel's user and pay plugins,
 * forwards the activity's lifecycle to the plugin's callback and the plugin's results to the game.
 */
public class YHSDK {
	/** The framework params in assets: channel number, plugin class names and the channel's keys. */
	public static final String CONFIG_FILE = "evvavio_developer_config.properties";

	/**
	 * Created on the first getInstance call and kept for the process. EvvaVioPay, EvvaVioUser and
	 * ObSDKHelper reach the shared state through it.
	 */
	private static YHSDK instance;

	private Activity context;
	private SDKParams sdkParams;
	private IYHActivitySDKListener listener;
	private ActivityCallbackAdapter activityCallback;
	private IUser userPlugin;
	private IPay payPlugin;
	/**
	 * volatile because the verified token is written on the main thread but read by EvvaVioPay's
	 * worker thread when it builds an order.
	 */
	private volatile UToken tokenData;

	private YHSDK() {
	}

	public static YHSDK getInstance() {
		if (instance == null) {
			instance = new YHSDK();
		}
		return instance;
	}

	public void setSDKListener(IYHActivitySDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	/**
	 * The user plugin's constructor starts the channel SDK, which reads the context and the params,
	 * so both are set first. A missing file or plugin reports init failure (2).
	 */
	public void init(Activity activity) {
		// Set before the try, so getContext still returns the activity when the params file fails
		// to load.
		this.context = activity;
		try {
			Properties props = new Properties();
			InputStream in = activity.getAssets().open(CONFIG_FILE);
			try {
				// Read through a UTF-8 reader rather than Properties' ISO-8859-1 stream default,
				// so non-Latin values in the file survive.
				props.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				// Closed in finally, so a parse error still releases the asset stream.
				in.close();
			}
			sdkParams = new SDKParams(props);
			// getCurrChannel parses YH_CHANNEL as an int. A missing or non-numeric value throws
			// here and lands in the catch, which reports code 2.
			MrCommonLogger.d("YHSDK init, channel " + getCurrChannel());
			// The user plugin is built before the pay plugin. If its constructor throws, no pay
			// plugin is created in this call.
			userPlugin = (IUser) newPlugin(sdkParams.getString("YH_USER_PLUGIN"), activity);
			// A configured class that does not implement IPay fails this cast with
			// ClassCastException, which also reports code 2.
			payPlugin = (IPay) newPlugin(sdkParams.getString("YH_PAY_PLUGIN"), activity);
		} catch (Exception e) {
			MrCommonLogger.e("YHSDK init failed: " + e);
			onResult(2, "初始化失败");
		}
	}

	private Object newPlugin(String className, Activity activity) throws Exception {
		MrCommonLogger.d("YHSDK plugin " + className);
		// Each plugin class needs a public constructor taking one Activity. A null or unknown
		// class name, or a missing constructor, throws to init's catch.
		return Class.forName(className).getConstructor(Activity.class).newInstance(activity);
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	/**
	 * Parses on every call, so YH_CHANNEL=17 returns 17. Before init, sdkParams is null and this
	 * throws NullPointerException.
	 */
	public int getCurrChannel() {
		return Integer.parseInt(sdkParams.getString("YH_CHANNEL"));
	}

	public IUser getUserPlugin() {
		return userPlugin;
	}

	public IPay getPayPlugin() {
		return payPlugin;
	}

	/** Null until a channel login has been verified. */
	public UToken getUToken() {
		return tokenData;
	}

	/**
	 * On the main thread the work finishes before this returns; from any other thread it is only
	 * queued.
	 */
	public void runOnMainThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	/**
	 * In the shown calls, code 2 means init failed and 11 means no order id. Messages pass through
	 * unchanged.
	 */
	public void onResult(int code, String msg) {
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	public void onSwitchAccount() {
		if (listener != null) {
			listener.onSwitchAccount();
		}
	}

	public void onSureQuitResult() {
		if (listener != null) {
			listener.onSureQuitResult();
		}
	}

	public void onCancelQuitResult() {
		if (listener != null) {
			listener.onCancelQuitResult();
		}
	}

	public void ongetRealNameResult(int code, String msg) {
		if (listener != null) {
			listener.onGetRealNameResult(code, msg);
		}
	}

	/**
	 * result is the channel's login JSON. The framework server verifies it off the main thread; the
	 * token it answers (or a failed one) is kept and handed to onAuthResult on the main thread.
	 */
	public void onLoginResult(final String result) {
		// The game sees the raw channel result before the verify even starts.
		if (listener != null) {
			listener.onLoginResult(result);
		}
		// verify blocks on HTTP, so each login result gets its own thread.
		new Thread(() -> {
			final UToken token = verify(result);
			// tokenData is written in the same main-thread task that calls onAuthResult, so
			// getUToken already returns the new token while the listener runs.
			runOnMainThread(() -> {
				tokenData = token;
				if (listener != null) {
					listener.onAuthResult(token);
				}
			});
		}).start();
	}

	/**
	 * Never returns null: a refused or failed verify yields the no-arg UToken, whose isSuc is
	 * false and whose suid is null.
	 */
	private UToken verify(String extension) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("channelID", String.valueOf(getCurrChannel()));
			params.put("extension", extension);
			// sign hashes the map's values in sorted-key order, so it is computed after the other
			// two entries and before it is put itself. For channel 17 and extension E it hashes
			// "17" + E + URL_KEY.
			params.put("sign", EvvaVioHttpUtils.sign(params));
			JSONObject json = new JSONObject(EvvaVioHttpUtils.httpGet(UConfigs.URL_CONNECTION + UConfigs.LOGIN_VERIFY, params));
			// optInt gives 0 for a missing or non-numeric state, which counts as refused; only 1
			// succeeds.
			if (json.optInt("state") == 1) {
				JSONObject data = json.getJSONObject("data");
				MrCommonLogger.d("YHSDK login verified, suid " + data.getString("suid"));
				// getString throws when suid or token is missing, and the catch turns that into a
				// failed token.
				return new UToken(data.getString("suid"), data.getString("token"));
			}
			MrCommonLogger.e("YHSDK login verify refused: " + json.optString("msg"));
		} catch (Exception e) {
			MrCommonLogger.e("YHSDK login verify failed: " + e);
		}
		return new UToken();
	}

	/**
	 * Each lifecycle method forwards only when an adapter has been set. Calls made before
	 * setActivityCallback are dropped, not queued.
	 */
	public void onCreate() {
		if (activityCallback != null) {
			activityCallback.onCreate();
		}
	}

	public void onStart() {
		if (activityCallback != null) {
			activityCallback.onStart();
		}
	}

	public void onRestart() {
		if (activityCallback != null) {
			activityCallback.onRestart();
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop();
		}
	}

	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) {
			activityCallback.onNewIntent(intent);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallback != null) {
			activityCallback.onConfigurationChanged(newConfig);
		}
	}
}
