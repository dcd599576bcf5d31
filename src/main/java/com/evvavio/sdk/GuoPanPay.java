/*
 * Payment plugin that reports every method as supported and forwards each pay request to the
 * GuoPanSDK singleton.
 */
package com.evvavio.sdk;

import android.app.Activity;

public class GuoPanPay implements IPay{
	public GuoPanPay(Activity context) {

	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

	@Override
	public void pay(YHPayParams params) {
		GuoPanSDK.getInstance().pay(params);
	}

}
