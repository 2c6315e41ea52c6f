/*
 * Singleton bridge that passes phone requests (vibrate, SMS, call, toast, analytics) to one
 * registered ReceiveCallBack, packing SMS and call requests into Android intents first. A request
 * is silently dropped while no listener is set, so setListener must be called before any request
 * can take effect.
 */
package org.cocos2dx.hellocpp;

import android.content.Intent;
import android.net.Uri;

public class PhoneHelper {
	private static PhoneHelper instance = null;
	public interface ReceiveCallBack
	{
		public void onSMS(Intent sendIntent);
		public void onCALL(Intent callIntent);
		public void onVibrate(int Milisec);
		public void onShowToastNotVideo(String mess);
		public void onSendEventToGA(String category, String action, String Text);
		public void onSendSceneToGA(String name);
	};

	
	public ReceiveCallBack mListener = null;
	public void setListener(ReceiveCallBack _Listener)
	{
		mListener = _Listener;
	}
	public static PhoneHelper sharedInstance()
	{
		if(null == instance)
		{
			instance = new PhoneHelper();
		}

		return instance;
	}
	
	public void onVibrate(String _miliSec)
	{
		// Parsing runs before the listener check, so a non-numeric string throws
		// NumberFormatException even when no listener is registered.
		int milisec = Integer.parseInt(_miliSec);
		if(null != mListener)
		{
			mListener.onVibrate(milisec);
		}
	}
	public void onSMS(String number, String content)
	{
		// The intent only fills in the recipient through the smsto URI and the text through the
		// sms_body extra; the listener decides whether to start it.
		Uri uri = Uri.parse("smsto:"+number);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", content);

		if(null != mListener)
		{
			mListener.onSMS(intent);
		}
	}
	
	public void onCALL(String number)
	{
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:"+number));
		if(null != mListener)
		{
			mListener.onCALL(callIntent);
		}
	}
	
	public void onShowToastNotVideo(String content)
	{
		if(null != mListener)
		{
			mListener.onShowToastNotVideo(content);
		}
	}
	
	public void onSendEventToGA(String category, String action, String Text)
	{
		if(null != mListener)
		{
			mListener.onSendEventToGA(category,action, Text);
		}
	}
	
	public void onSendSceneToGA(String sceneName)
	{
		if(null != mListener)
		{
			mListener.onSendSceneToGA(sceneName);
		}
	}
	
}
