/*
 * Application subclass that publishes itself through a static accessor once onCreate runs,
 * installs MultiDex while the base context is attached, and builds analytics trackers lazily, one
 * per TrackerName key. It also holds five ad identifier strings through plain getters and setters,
 * and no code in this class assigns them.
 */
package org.cocos2dx.hellocpp;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GameApp extends Application {
	/**
	 * Stays null until onCreate, so gI() returns null if called before the application is created.
	 */
	private static GameApp _instance = null;
	private String chartboost_app_signature;
	private String adcolony_app_id;
	private String adcolony_zone_id;
	private String chartboost_app_id;
	private String vungle_app_id;

	public static GameApp gI(){
		return _instance;
	}
	

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs while the base context is attached, before onCreate, so classes in secondary dex
		// files can load from then on.
		MultiDex.install(this);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		_instance = this;
	}

	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
		GLOBAL_TRACKER, // Tracker used by all the apps from a company.
		ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a
							// company.
	}

	private static final String ID_GOOGLE_ANALYTICS = "UA-XXXXXXXX-X";

	/**
	 * Cache of trackers keyed by TrackerName; only getTracker reads or writes it, and that method
	 * is synchronized, so a plain HashMap is enough.
	 */
	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Makes each tracker once, on its first use.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			// Every key gets a tracker for the same property ID, so the three keys yield separate
			// Tracker objects that all report to one property.
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(ID_GOOGLE_ANALYTICS));
		}
		return mTrackers.get(trackerId);
	}

	public String getChartboost_app_signature() {
		return chartboost_app_signature;
	}


	public void setChartboost_app_signature(String chartboost_app_signature) {
		this.chartboost_app_signature = chartboost_app_signature;
	}


	public String getAdcolony_app_id() {
		return adcolony_app_id;
	}


	public void setAdcolony_app_id(String adcolony_app_id) {
		this.adcolony_app_id = adcolony_app_id;
	}


	public String getAdcolony_zone_id() {
		return adcolony_zone_id;
	}


	public void setAdcolony_zone_id(String adcolony_zone_id) {
		this.adcolony_zone_id = adcolony_zone_id;
	}


	public String getVungle_app_id() {
		return vungle_app_id;
	}


	public void setVungle_app_id(String vungle_app_id) {
		this.vungle_app_id = vungle_app_id;
	}


	public String getChartboost_app_id() {
		return chartboost_app_id;
	}


	public void setChartboost_app_id(String chartboost_app_id) {
		this.chartboost_app_id = chartboost_app_id;
	}
	
	/**
	 * Only logs the ad name and info at info level under the GameApp tag; nothing is stored.
	 */
	public void VideoCompleteLog(String adname, String info){
		Log.i("GameApp", "Adname : " + adname + " - info : " + info);
	}

}
