/*
 * Callbacks delivered to the game for init, login, account switching, logout, token verification,
 * payment, quit confirmation, key events and real-name results. DefaultYHSDKListener implements
 * each of them as an empty method.
 */
package com.evvavio.sdk;

import android.view.KeyEvent;

import com.evvavio.sdk.verify.UToken;

public interface IYHActivitySDKListener
{
	
	/**
	 * 退出游戏确认
	 */
		public void onSureQuitResult();
		
		
	/**
	 * 退出游戏取消
	 */
		public void onCancelQuitResult();
	
	/**
	 * Generic result callback carrying a status code and a message.
	 */
	public void onResult(int code, String message);
	
	/**
	 * 登录返回确认
	 */
	public void onLoginResult(String uid);
	
	/**
	 * 切换账号
	 */
	public void onSwitchAccount();
	
	/**
	 * 切换账号，带返回信息
	 */
	public void onSwitchAccount(String uid);
	
	/**
	 * 注销返回
	 */
	public void onLogout();
	
	/**
	 * 验证返回
	 */
	public void onAuthResult(UToken token);
	
	/**
	 * 支付返回
	 */
	public void onPayResult(YHPayResult payResult);
	
	/**
	 * 初始化返回
	 */
    public void onInitResult(InitResult result);
    
    /**
     * 按键事件回调
     */
    public void onKeyDowns(int KeyCode, KeyEvent event);
    
    /**
     * 实名制返回信息
     */
    public void onGetRealNameResult(int code, String msg);
    
}
