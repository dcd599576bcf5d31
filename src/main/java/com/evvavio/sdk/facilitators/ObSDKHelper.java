package com.evvavio.sdk.facilitators;

import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.YHSDK;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the tracking keys (e.g. YoppenID) from assets.
 */
public class ObSDKHelper {
	public static final String CONFIG_FILE = "evvavio_tracking.properties";

	public Map<String, String> _reYunMap;

	/** Fills _reYunMap from the assets file; leaves it null when the file can't be read. */
	public void init() {
		try {
			InputStream in = YHSDK.getInstance().getContext().getAssets().open(CONFIG_FILE);
			Properties props = new Properties();
			try {
				props.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				in.close();
			}
			Map<String, String> map = new HashMap<String, String>();
			for (String key : props.stringPropertyNames()) {
				map.put(key, props.getProperty(key));
			}
			_reYunMap = map;
		} catch (Exception e) {
			YHLogger.getInstance().e("ObSDKHelper: " + e.getMessage());
		}
	}

	/** The values are keys, so they go only to YHLogger's debug log. */
	public static void show(Map<String, String> map) {
		for (Map.Entry<String, String> entry : map.entrySet()) {
			YHLogger.getInstance().d("ObSDKHelper " + entry.getKey() + "=" + entry.getValue());
		}
	}
}
