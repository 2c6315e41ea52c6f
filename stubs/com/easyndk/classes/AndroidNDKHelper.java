/*
 * Stores the receiver but never calls back into it.
 */
package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the bridge to the native game, which this project does not hold: a message for
 * the native layer is logged under the tag "AndroidNDKHelper".
 */
public class AndroidNDKHelper {
	private static final String TAG = "AndroidNDKHelper";
	private static Object receiver;

	public static void SetNDKReciever(Object callReceiver) {
		receiver = callReceiver;
	}

	public static void SendMessageWithParameters(String methodToCall, JSONObject paramList) {
		Log.i(TAG, methodToCall + " " + paramList);
	}
}
