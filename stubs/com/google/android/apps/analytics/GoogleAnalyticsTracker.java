/*
 * Stand-in for the old Google Analytics tracker, which no registry serves: it keeps the calls the
 * app makes in the log (tag "GoogleAnalytics") and never sends anything.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalytics";
	private static GoogleAnalyticsTracker mTracker = null;

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (mTracker == null)
			mTracker = new GoogleAnalyticsTracker();
		return mTracker;
	}

	public void start(String accountId, Context context) {
		Log.i(TAG, "start " + accountId);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
	}

	public boolean setCustomVar(int index, String name, String value) {
		Log.i(TAG, "customVar " + index + " " + name + "=" + value);
		return true;
	}

	/**
	 * Nothing is sent: there is no server behind this stand-in.
	 */
	public boolean dispatch() {
		return false;
	}

	public void stop() {
		Log.i(TAG, "stop");
	}
}
