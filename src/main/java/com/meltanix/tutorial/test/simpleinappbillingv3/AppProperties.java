/*
 * Supplies the in-app billing public key from a lazily created shared instance; several keys are
 * held, but getBase64Key returns only the lucky-club one and writes it to the info log.
 */
package com.meltanix.tutorial.test.simpleinappbillingv3;

import android.content.Context;
import android.util.Log;

public class AppProperties {

	static AppProperties instance = null;
	private String BASE_64_KEY_NCT = "YOUR_BASE64_PUBLIC_KEY_NCT";
	private String BASE_64_KEY_XCT = "YOUR_BASE64_PUBLIC_KEY_XCT";
	private String BASE_64_KEY_HDTT = "YOUR_BASE64_PUBLIC_KEY_HDTT";
	private String BASE_64_KEY_IKOOL = "YOUR_BASE64_PUBLIC_KEY_IKOOL";

	private String BASE_64_KEY_LUCKY_CLUB = "YOUR_BASE64_PUBLIC_KEY_LUCKY_CLUB";

	/**
	 * Creates the instance on the first call; later calls return the same object, so its key
	 * fields are shared.
	 */
	public static AppProperties getInstance() {
		if (instance == null) {
			instance = new AppProperties();
		}
		return instance;
	}

	/** Returns the in-app billing public key; the context is not used. */
	public String getBase64Key(Context context) {
		String key = BASE_64_KEY_LUCKY_CLUB;
		Log.i("Base64Key", "base64key : " + key);
		return key;
	}
}
