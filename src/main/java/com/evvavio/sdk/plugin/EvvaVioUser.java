/*
 * A lazily created singleton that looks up YHSDK's user plugin on every call rather than caching
 * it. Calls made after init therefore reach the plugin init created.
 */
package com.evvavio.sdk.plugin;

import com.evvavio.sdk.IUser;
import com.evvavio.sdk.UserExtraData;
import com.evvavio.sdk.YHSDK;

/**
 * The game's account calls, passed to the user plugin YHSDK created. Before that they do nothing.
 */
public class EvvaVioUser {
	private static EvvaVioUser instance;

	public static EvvaVioUser getInstance() {
		if (instance == null) {
			instance = new EvvaVioUser();
		}
		return instance;
	}

	private IUser plugin() {
		return YHSDK.getInstance().getUserPlugin();
	}

	public boolean isSupport(String method) {
		// False when no plugin exists; otherwise the plugin's own answer, which is false for any
		// plugin that keeps YHUserAdapter's default.
		return plugin() != null && plugin().isSupportMethod(method);
	}

	public void login() {
		if (plugin() != null) {
			plugin().login();
		}
	}

	public void logout() {
		if (plugin() != null) {
			plugin().logout();
		}
	}

	public void exit() {
		if (plugin() != null) {
			plugin().exit();
		}
	}

	public void getRealNameInfo() {
		if (plugin() != null) {
			plugin().getRealNameInfo();
		}
	}

	/**
	 * The plugin's boolean answer is dropped here.
	 */
	public void showAccountCenter() {
		if (plugin() != null) {
			plugin().showAccountCenter();
		}
	}

	public void submitExtraData(UserExtraData data) {
		if (plugin() != null) {
			plugin().submitExtraData(data);
		}
	}
}
