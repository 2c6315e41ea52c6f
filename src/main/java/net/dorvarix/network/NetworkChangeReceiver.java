/*
 * Turns each connectivity broadcast into a connected flag for the network session, but only while
 * HelloCpp.instance is set.
 */
package net.dorvarix.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.hellocpp.HelloCpp;

import vn.syvira.nplay.network.Session;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (HelloCpp.instance != null) {
			String status = NetworkUtil.getConnectivityStatusString(context);
			// Any status other than NOT_CONNECTED counts as connected.
			Session.gI().networkStatusCallback(!NetworkUtil.NOT_CONNECTED.equals(status));
		}
	}

}
