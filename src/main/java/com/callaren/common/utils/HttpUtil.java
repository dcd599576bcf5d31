/*
 * Blocking HTTP helpers over HttpURLConnection. requestGet appends form-encoded params to the URL,
 * and requestPost writes them, or a raw body, as form data. Both read a 200 reply into a string
 * through streamToString. Errors are caught and logged, so callers get a string result instead of
 * an exception. buildParams also works as a standalone form encoder with an optional MD5 sign.
 */
package com.callaren.common.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpUtil {

	public static String requestGet(String mUrl, Map<String, String> params) {
		HttpURLConnection connection = null;
		try {
			String result = "";
			String uri = mUrl;
			// A null or empty map sends the URL unchanged, and the false flag means no sign
			// parameter is added.
			if(params != null && params.size() != 0) {
				uri = uri + "?" + buildParams(params, false);
			}
			URL url = new URL(uri);
			connection = (HttpURLConnection) url.openConnection();
			connection.setUseCaches(false);
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			connection.connect();

			String message = "Get方式请求失败";
			int code = connection.getResponseCode();
			// Any status other than 200 leaves result empty, so a server error and an empty body
			// look the same to the caller.
			if (code == HttpURLConnection.HTTP_OK) {
				message = "Get方式请求成功，result--->";
				result = streamToString(connection.getInputStream());
				message = message + result;
			}
			Log.e("xyzsdk", message);

			connection.disconnect();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			if (connection != null) {
				connection.disconnect();
			}
		}

		return "";
	}

	public static String requestPost(String urlStr, Map<String, String> params, String data) {
		String result = "";
		HttpURLConnection connection = null;
		DataOutputStream dos = null;
		OutputStream out = null;
		try {
			URL url = new URL(urlStr);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			out = connection.getOutputStream();
			dos = new DataOutputStream(out);
			String string = data;
			// A non-null params map replaces data entirely. data is sent only when params is null,
			// and a null data sends an empty body.
			if(params != null) {
				string = buildParams(params, false);
			}
			if(string == null) {
				string = "";
			}
			MrCommonLogger.d("post data="+string);
			dos.write(string.getBytes());
			dos.flush();
			int code = connection.getResponseCode();

			String message = "Post方式请求失败";
			if (code == HttpURLConnection.HTTP_OK) {
				message = "Post方式请求成功，response--->";
				result = streamToString(connection.getInputStream());
				message = message + result;
			}
			Log.d("xyzsdk",message);


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CloseUtil.closeQuietly(out);
			CloseUtil.closeQuietly(dos);
			if (connection != null) {
				connection.disconnect();
			}
		}

		return result;
	}


	/**
	 * 将map集合里的关键字（key）和对应的值（value）拼成请求参数字符串，
	 * sign为true时再按关键字（key）排序拼接所有值，计算签名后追加sign参数
	 * @return 返回拼接后的参数字符串
	 */
	public static String buildParams(Map<String, String> map, boolean sign) throws Exception {

		int i = 0;
		StringBuilder paramsStr = new StringBuilder();
		for (String key : map.keySet()) {
			if(i > 0) {
				paramsStr.append("&");
			}
			// Values are URL-encoded as UTF-8 while keys are written as given. Entries follow the
			// map's own iteration order.
			paramsStr.append(String.format("%s=%s", key, URLEncoder.encode(map.get(key), "utf-8")));
			i++;
		}

		if(sign) {
			// The sign sorts the keys in natural order and joins only the values, not the keys.
			// For example, {b=2, a=1} sorts to a, b and gives "12" before hashing.
			List<String> keys = new ArrayList<String>(map.keySet());
			Collections.sort(keys);
			String str = "";
			for (String key : keys) {
				str += map.get(key);
			}

			str = Md5Util.md5(str);
			// i counts the entries already written, so an empty map yields just "sign=..." with no
			// leading '&'.
			if(i > 0) {
				paramsStr.append("&");
			}
			paramsStr.append(String.format("sign=%s", str));
		}

		return paramsStr.toString();
	}

	/**
	 * 转换输入流
	 */
	private static String streamToString(InputStream inputStream) {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			final int bufferSize = 1024;
			byte out[] = new byte[bufferSize];
			while (true) {
				int rsz = inputStream.read(out);
				if (rsz == -1)
					break;
				byteArrayOutputStream.write(out, 0, rsz);
			}
			byteArrayOutputStream.close();
			inputStream.close();
			out = byteArrayOutputStream.toByteArray();
			// Bytes are decoded with the platform default charset. On a read error null is
			// returned, and requestGet and requestPost pass that on as their result.
			return new String(out);
		} catch (Exception e) {
			Log.e("xyzsdk", e.toString());
			return null;
		}
	}
}
