/*
 * No-op implementation of IYHActivitySDKListener in which every callback body is empty, so a
 * subclass can override only the events it cares about and ignore the rest.
 */
package com.evvavio.sdk;

import android.view.KeyEvent;

import com.evvavio.sdk.verify.UToken;

public class DefaultYHSDKListener implements IYHActivitySDKListener
{

	@Override
	public void onResult(int code, String message)
	{
		
	}

	@Override
	public void onLoginResult(String userID)
	{
		
	}

	@Override
	public void onSwitchAccount()
	{
		
	}

	/**
	 * Overload that also carries the user ID of the account switched to; it is independent of the
	 * no-argument version, so overriding one does not affect the other.
	 */
	@Override
	public void onSwitchAccount(String userID)
	{

	}

	@Override
	public void onLogout()
	{
		
	}

	@Override
	public void onAuthResult(UToken token)
	{
		
	}

	@Override
	public void onPayResult(YHPayResult result)
	{
		
	}

	@Override
	public void onInitResult(InitResult result)
	{
		
	}

	@Override
	public void onKeyDowns(int KeyCode, KeyEvent event)
	{
		
	}

	@Override
	public void onSureQuitResult()
	{
		
	}

	@Override
	public void onCancelQuitResult()
	{
		
	}

	@Override
	public void onGetRealNameResult(int code, String msg)
	{
		
	}

}
