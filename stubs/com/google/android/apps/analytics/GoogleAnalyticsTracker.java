/*
 * Stand-in for the analytics service's tracker, which can't be had here. It keeps the open
 * session's page views and, on dispatch, reports them in the log and clears them. It sends nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private String accountId_;
	private String referrer_;
	private final List<String> pageViews_ = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, Context context) {
		accountId_ = accountId;
		referrer_ = null;
		pageViews_.clear();
	}

	public void stopSession() {
		accountId_ = null;
		pageViews_.clear();
	}

	public void setReferrer(String referrer) {
		referrer_ = referrer;
	}

	public void trackPageView(String url) {
		if (accountId_ != null) {
			pageViews_.add(url);
		}
	}

	/**
	 * Only logs and clears, where the library sends the hits to the analytics servers.
	 */
	public boolean dispatch() {
		for (String url : pageViews_) {
			Log.i(TAG, "dispatch " + accountId_ + " " + url + (referrer_ == null ? "" : " referrer=" + referrer_));
		}
		pageViews_.clear();
		return true;
	}

}
