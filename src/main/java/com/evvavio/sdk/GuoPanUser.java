/*
 * User plugin for the GuoPan channel. The constructor initializes the GuoPanSDK singleton with
 * YHSDK's parameters, and most overridden operations run the YHUserAdapter version first, then
 * forward to GuoPanSDK. isSupportMethod answers only from the fixed name list.
 */
package com.evvavio.sdk;

import android.app.Activity;

import com.evvavio.sdk.utils.Arrays;

public class GuoPanUser extends YHUserAdapter {
	
	/**
	 * Exact, case-sensitive names checked by isSupportMethod; any name not listed here returns
	 * false.
	 */
	private String[] supportedMethods = {"login", "switchLogin","submitExtraData","exit","logout","getRealName"};
	
	/**
	 * The context argument is not used; the channel SDK is initialized here, at construction,
	 * before any login call can reach it.
	 */
	public GuoPanUser(Activity context) {
		//子渠道SDK在此初始化并启动
		GuoPanSDK.getInstance().initSDK(YHSDK.getInstance().getSDKParams());
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}
	
	@Override
	public void login() {
		super.login();
		//子渠道SDK在此实现游戏登陆
		GuoPanSDK.getInstance().login();
	}
	
	@Override
	public void switchLogin() {
		super.switchLogin();
		//子渠道SDK在此实现游戏切换账号
		GuoPanSDK.getInstance().switchLogin();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		super.submitExtraData(data);
		//子渠道SDK在此实现游戏数据上传
		GuoPanSDK.getInstance().submitExtraData(data);
	}
	
	@Override
	public void exit() {
		super.exit();
		//子渠道SDK在此实现游戏关闭
		GuoPanSDK.getInstance().exitSDK();
	}
	
	@Override
	public void logout() {
		super.logout();
		//子渠道SDK在此实现游戏注销
		GuoPanSDK.getInstance().logout();
	}

    //子渠道SDK在此实现实名制auth接口
    @Override
    public void getRealNameInfo() {
        // Unlike the other overrides, this one does not call the superclass method first.
        GuoPanSDK.getInstance().getRealNameInfo();
    }
}
