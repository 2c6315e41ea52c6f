/*
 * Singleton IMessageHandler that relays network session events to the game. Received packets go to
 * HelloCpp.instance.messageHandler, while connect, failure, disconnect and network status events
 * go to native callbacks through Cocos2dxNativeHelper.
 */
package vn.syvira.nplay.network;

import android.util.Log;

import org.cocos2dx.hellocpp.Cocos2dxNativeHelper;
import org.cocos2dx.hellocpp.HelloCpp;

public class GlobalMsgHandler implements IMessageHandler {
	private static final String TAG = "GlobalMsgHandler";

	static GlobalMsgHandler m_instance = null;
	public static GlobalMsgHandler gI() {
		if (m_instance == null) {
			m_instance = new GlobalMsgHandler();
		}
		return m_instance;
	}

	@Override
	public void onMessage(SenderParket message) {

        // Process the message
        HelloCpp.instance.messageHandler(message);
    }

	@Override
	public void onConnectOK() {
		Log.e(TAG, "onConnectOK");
		Cocos2dxNativeHelper.jniOnConnectOK();
	}

	public void jniOnNetworkStatus(boolean status) {
		Cocos2dxNativeHelper.jniOnNetworkStatus(status);
	}

	@Override
	public void onConnectionFail() {
        Log.e(TAG, "onConnectionFail");
        Cocos2dxNativeHelper.jniOnConnectConnectFail();
	}

	@Override
	public void onDisconnected() {
        Log.e(TAG, "onDisconnected");
        // Marks the session disconnected, wakes its sender and closes the socket and streams
        // before the native side is told.
        Session.gI().close();
        Cocos2dxNativeHelper.jniOnDisconnect();
	}

}
