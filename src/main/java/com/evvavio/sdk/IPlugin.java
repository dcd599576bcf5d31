/*
 * The base of the channel plugins: each answers whether it supports a named method.
 */
package com.evvavio.sdk;

public interface IPlugin {

	public boolean isSupportMethod(String methodName);
}
