package com.evvavio.sdk.utils;

import com.callaren.common.utils.HttpUtil;
import com.callaren.common.utils.Md5Util;
import com.evvavio.sdk.bean.UConfigs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EvvaVioHttpUtils {

	/** GET with the params as the query; the body, or "" on any failure. Blocks, so call it off the main thread. */
	public static String httpGet(String url, Map<String, String> params) {
		return HttpUtil.requestGet(url, params);
	}

	/** The framework server's sign: md5 of the values in sorted-key order, then UConfigs.URL_KEY. */
	public static String sign(Map<String, String> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			sb.append(params.get(key));
		}
		return Md5Util.md5(sb.append(UConfigs.URL_KEY).toString());
	}
}
