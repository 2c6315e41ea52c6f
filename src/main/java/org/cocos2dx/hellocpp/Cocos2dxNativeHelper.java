package org.cocos2dx.hellocpp;

import vn.syvira.nplay.network.SenderParket;
import vn.syvira.nplay.network.Session;

public class Cocos2dxNativeHelper {
	public static final int VIBRATE = 0;
	public static final int SMS = 1;
	public static final int CALL = 2;
	public static final int VIDEO = 3; //show toast_no_video
	public static final int REGISTER_NOTIFI = 4;

	
	/**
	 * Any CMD value other than the constants below is ignored, and REGISTER_NOTIFI is accepted but
	 * does nothing.
	 */
	public static void receiveCMD(int CMD, String phoneNumber, String body){
		switch (CMD) {
		case VIBRATE:
			PhoneHelper.sharedInstance().onVibrate(phoneNumber);
			break;
		case SMS:
			PhoneHelper.sharedInstance().onSMS(phoneNumber, body);
			break;
		case CALL:
			PhoneHelper.sharedInstance().onCALL(phoneNumber);
			break;
		case VIDEO:
			PhoneHelper.sharedInstance().onShowToastNotVideo(body);
			break;
		case REGISTER_NOTIFI:
			break;
		}
	}
	
	public static void sendEventToGA(String category, String action, String Text){
		PhoneHelper.sharedInstance().onSendEventToGA(category, action, Text);
	}
	
	public static void sendSceneToGA(String sceneName){
		PhoneHelper.sharedInstance().onSendSceneToGA(sceneName);
	}

	// ---------- Parket ---------------
	public static void sendBytes(byte[] bytes){		
		// The whole array is sent as one packet; a null array throws here before anything reaches
		// Session.
		Session.gI().sendMessage(new SenderParket(bytes, bytes.length));
	}

	/**
	 * Passes a message received by the java layer to the native layer.
	 * 
	 * @param bytes
	 */
	public static native void jniReceiMsg(byte[] bytes);

	/**
	 * Passes a command from the java layer to the native layer.
	 * 
	 * @param cmd
	 * @param value
	 */
	public static native void jniReceiveCMD(int cmd, String value);
	
	/**
	 * Passes the network status from the java layer to the native layer.
	 * 
	 * @param isConnected
	 */
	public static native void jniOnNetworkStatus(boolean isConnected);
	
	public static native void jniOnConnectOK();
	public static native void jniOnConnectConnectFail();
	public static native void jniOnDisconnect();
}
