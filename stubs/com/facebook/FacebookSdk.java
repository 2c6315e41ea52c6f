/*
 * Only stores the offset and initialises nothing else.
 */
package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK, a sign-in and social service not rebuilt here: it keeps the
 * request code offset from which its dialogs' request codes are counted.
 */
public class FacebookSdk {
	private static int callbackRequestCodeOffset;

	public static void sdkInitialize(Context applicationContext, int offset) {
		callbackRequestCodeOffset = offset;
	}

	public static int getCallbackRequestCodeOffset() {
		return callbackRequestCodeOffset;
	}
}
