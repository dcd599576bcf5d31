package com.evvavio.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * YHSDK hands the activity's lifecycle to the one adapter a plugin has set. Every method is empty.
 */
public class ActivityCallbackAdapter {

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}
}
