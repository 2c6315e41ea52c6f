/*
 * Turns the active network into one of three fixed status strings.
 */
package net.dorvarix.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public static final String NOT_CONNECTED = "Not connected to Internet";

	/**
	 * The status of the active network: wifi, mobile, or NOT_CONNECTED when there is none, or
	 * one of another type.
	 */
	public static String getConnectivityStatusString(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Only getType() decides the answer; isConnected() is never consulted.
		if (activeNetwork != null) {
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
				return "Wifi enabled";
			}
			if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
				return "Mobile data enabled";
			}
		}
		// Callers can compare against NOT_CONNECTED, while the wifi and mobile strings have no
		// constants of their own.
		return NOT_CONNECTED;
	}
}
