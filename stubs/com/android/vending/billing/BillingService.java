/*
 * Purchases answer at once from a static flag; the key is ignored.
 */
package com.android.vending.billing;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for Google Play billing, a service not rebuilt here. It answers every purchase
 * unpaid; only a test's own call to setPaying makes it pay, and then a purchase's receipt is a
 * JSON object with the product id bought and an order id of its own.
 */
public class BillingService {
	private static boolean paying = false;
	private static int orders = 0;

	public BillingService(String base64PublicKey) {
	}

	public static void setPaying(boolean pay) {
		paying = pay;
	}

	/** Returns the purchase's receipt, or null when it was not paid. */
	public synchronized String purchase(String sku) {
		if (!paying) {
			return null;
		}
		return new JSONObject(Map.of("orderId", "order." + (++orders), "productId", sku)).toString();
	}
}
