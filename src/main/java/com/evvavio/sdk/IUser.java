/*
 * Contract for a user plugin, covering login, account switching, logout, exit, extra-data
 * submission and real-name queries.
 */
package com.evvavio.sdk;

public interface IUser extends IPlugin{

	/**
	 * Type constant for this plugin kind.
	 */
	public static final int PLUGIN_TYPE = 1;
	
	public void login();
	
	public void switchLogin();
	
	public void submitExtraData(UserExtraData data);
	
	public void exit();
	
	public void exitGameOnExit();

	public void getRealNameInfo();
	
	public void queryAntiAddiction();

	public void loginCustom(String string);

	public boolean showAccountCenter();

	public void logout();

	public void realNameRegister();

}
