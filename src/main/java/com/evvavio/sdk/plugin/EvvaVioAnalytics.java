package com.evvavio.sdk.plugin;

import com.callaren.common.utils.MrCommonLogger;

/**
 * No analytics plugin ships with this app, so the events only go to the log.
 */
public class EvvaVioAnalytics {
	private static EvvaVioAnalytics instance;

	public static EvvaVioAnalytics getInstance() {
		if (instance == null) {
			instance = new EvvaVioAnalytics();
		}
		return instance;
	}

	public void login(String userID) {
		MrCommonLogger.d("EvvaVioAnalytics login: " + userID);
	}

	public void logout() {
		MrCommonLogger.d("EvvaVioAnalytics logout");
	}
}
