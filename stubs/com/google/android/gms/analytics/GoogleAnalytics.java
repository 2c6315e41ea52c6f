package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics, a service not rebuilt here: it makes the trackers that send
 * hits to a property.
 */
public class GoogleAnalytics {
	private static final GoogleAnalytics instance = new GoogleAnalytics();

	/**
	 * The context is ignored here, unlike in the real library.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
