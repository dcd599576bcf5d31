/*
 * A plugin that carries out one purchase from its params.
 */
package com.evvavio.sdk;

public interface IPay extends IPlugin {

	public void pay(YHPayParams data);
}
