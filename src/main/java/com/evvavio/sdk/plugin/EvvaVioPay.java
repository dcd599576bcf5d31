/*
 * A lazily created singleton that turns a purchase into a signed order request to the framework
 * server, using the current token's suid. It then hands the params, now carrying the returned
 * order id, to the pay plugin YHSDK created.
 */
package com.evvavio.sdk.plugin;

import com.callaren.common.utils.MrCommonLogger;
import com.evvavio.sdk.IPay;
import com.evvavio.sdk.YHPayParams;
import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.bean.UConfigs;
import com.evvavio.sdk.utils.EvvaVioHttpUtils;
import com.evvavio.sdk.verify.UToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Gets the framework server's order id off the main thread, then pays through the pay plugin on
 * the main thread. Without an order id it reports pay failure (11).
 */
public class EvvaVioPay {
	private static EvvaVioPay instance;

	public static EvvaVioPay getInstance() {
		if (instance == null) {
			instance = new EvvaVioPay();
		}
		return instance;
	}

	public void pay(final YHPayParams params) {
		// The plugin is captured before the thread starts, so a later init cannot change which
		// plugin pays for this order.
		final IPay plugin = YHSDK.getInstance().getPayPlugin();
		// With no pay plugin, as before init, the call returns without any result reaching the
		// game.
		if (plugin == null) {
			return;
		}
		new Thread(() -> {
			final String orderID = getOrderID(params);
			YHSDK.getInstance().runOnMainThread(() -> {
				if (orderID == null) {
					YHSDK.getInstance().onResult(11, "获取订单号失败");
					return;
				}
				params.setOrderID(orderID);
				plugin.pay(params);
			});
		}).start();
	}

	private String getOrderID(YHPayParams data) {
		try {
			UToken token = YHSDK.getInstance().getUToken();
			Map<String, String> params = new HashMap<String, String>();
			// Before any login the token is null and suid is sent as the empty string. After a
			// failed verify, getSuid returns null instead.
			params.put("suid", token == null ? "" : token.getSuid());
			params.put("productID", data.getProductId());
			params.put("price", String.valueOf(data.getPrice()));
			params.put("extension", data.getExtension());
			// The sorted keys are extension, price, productID, suid, so the sign hashes those four
			// values in that order, followed by the key.
			params.put("sign", EvvaVioHttpUtils.sign(params));
			JSONObject json = new JSONObject(EvvaVioHttpUtils.httpGet(UConfigs.URL_CONNECTION + UConfigs.PAY_ORDERS, params));
			// Any state but 1, an unparsable body or a missing orderID ends in null, which the
			// main-thread step reports as code 11.
			if (json.optInt("state") == 1) {
				String orderID = json.getJSONObject("data").getString("orderID");
				MrCommonLogger.d("EvvaVioPay orderID " + orderID);
				return orderID;
			}
			MrCommonLogger.e("EvvaVioPay order refused: " + json.optString("msg"));
		} catch (Exception e) {
			MrCommonLogger.e("EvvaVioPay order failed: " + e);
		}
		return null;
	}
}
