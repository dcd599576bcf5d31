package com.evvavio.sdk;

import java.util.Properties;

/**
 * The framework's parameters, read from the assets file that YHSDK loads.
 */
public class SDKParams {
	private final Properties props;

	public SDKParams(Properties props) {
		this.props = props;
	}

	/** Null when the key is missing. */
	public String getString(String key) {
		return props.getProperty(key);
	}

	/** False when the key is missing. */
	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key));
	}
}
