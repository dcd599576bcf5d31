package com.evvavio.sdk;

/**
 * Every method is an empty no-op, so a channel plugin overrides only what it supports.
 */
public class YHUserAdapter implements IUser {

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void login() {
	}

	@Override
	public void switchLogin() {
	}

	@Override
	public void submitExtraData(UserExtraData data) {
	}

	@Override
	public void exit() {
	}

	@Override
	public void exitGameOnExit() {
	}

	@Override
	public void getRealNameInfo() {
	}

	@Override
	public void queryAntiAddiction() {
	}

	@Override
	public void loginCustom(String string) {
	}

	@Override
	public boolean showAccountCenter() {
		return false;
	}

	@Override
	public void logout() {
	}

	@Override
	public void realNameRegister() {
	}
}
