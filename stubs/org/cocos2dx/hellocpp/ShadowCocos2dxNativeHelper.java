package org.cocos2dx.hellocpp;

import android.util.Log;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game layer under Robolectric: Cocos2dxNativeHelper's native methods
 * lead into the game's C++ code, which this project does not hold. Each call is logged with its
 * arguments under the tag "NativeGame".
 */
@Implements(Cocos2dxNativeHelper.class)
public class ShadowCocos2dxNativeHelper {
	private static final String TAG = "NativeGame";

	@Implementation
	protected static void jniReceiMsg(byte[] bytes) {
		Log.i(TAG, "jniReceiMsg " + Arrays.toString(bytes));
	}

	@Implementation
	protected static void jniReceiveCMD(int cmd, String value) {
		Log.i(TAG, "jniReceiveCMD " + cmd + " " + value);
	}

	@Implementation
	protected static void jniOnNetworkStatus(boolean isConnected) {
		Log.i(TAG, "jniOnNetworkStatus " + isConnected);
	}

	@Implementation
	protected static void jniOnConnectOK() {
		Log.i(TAG, "jniOnConnectOK");
	}

	@Implementation
	protected static void jniOnConnectConnectFail() {
		Log.i(TAG, "jniOnConnectConnectFail");
	}

	@Implementation
	protected static void jniOnDisconnect() {
		Log.i(TAG, "jniOnDisconnect");
	}
}
