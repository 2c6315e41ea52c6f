/*
 * Static helpers that reach Google Analytics through the application's shared tracker and read the
 * device id. Nothing is cached here, so every call looks the tracker up again.
 */
package org.cocos2dx.hellocpp;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Utils {

	/** Sends an event hit to Google Analytics through the app tracker, and logs it under tag. */
	public static void sendEventToGA(Context context, String category, String action, String label, String tag) {
		Log.i(tag, "GA event: " + category + " / " + action + " / " + label);
		getTracker(context).send(new HitBuilders.EventBuilder(category, action).setLabel(label).build());
	}

	/** Sends a screen view named sceneName to Google Analytics through the app tracker. */
	public static void sendSceneToGA(Context context, String sceneName) {
		Tracker tracker = getTracker(context);
		// The screen name stays set on the shared tracker, so later hits sent through it also
		// carry this name until it is changed.
		tracker.setScreenName(sceneName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/** Returns the device's id, Settings.Secure.ANDROID_ID. */
	public static String updateDeviceInfo(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private static Tracker getTracker(Context context) {
		// Works only when the application object is a GameApp; any other Application fails the
		// cast with ClassCastException.
		return ((GameApp) context.getApplicationContext()).getTracker(GameApp.TrackerName.APP_TRACKER);
	}
}
