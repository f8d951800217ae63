package analytics;

import android.app.Activity;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.unity3d.player.UnityPlayer;

import ralrarex.android.util.Log;

/**
 * Static wrapper around one shared Google Analytics session. Every page view goes through
 * trackPageViewReferrer, which does nothing until start has been called.
 */
public class AnalyticsTracker {

	private static String PROPERTY_ID = "YOUR_PROPERTY_ID";
	private static String REFERRER_ID = "YOUR_REFERRER_ID";

	/**
	 * Tracking
	 */
	private static GoogleAnalyticsTracker analyticsTracker_;
	/**
	 * Property ID the current session was started with, or null when stopped. It tells a page view
	 * when it needs a session for a different property.
	 */
	private static String sessionId_;
	

	/**
	 * Constructor
	 */
	private AnalyticsTracker() {
	}
	
	/**
	 * Start tracking
	 */
	public static void start() {
		start(PROPERTY_ID);
	}

	/**
	 * Start tracking with the given property ID
	 *
	 * @param id		property ID
	 */
	public static void start(String id) {
		// Ends any running session first, so only one session is open at a time.
		if (analyticsTracker_ != null) {
			stop();
		}
		analyticsTracker_ = GoogleAnalyticsTracker.getInstance();
		analyticsTracker_.startNewSession(id, UnityPlayer.currentActivity);
		sessionId_ = id;
		
	}
	
	/**
	 * Stop tracking
	 */
	public static void stop() {
		if (analyticsTracker_ != null) {
			analyticsTracker_.stopSession();
		}
		analyticsTracker_ = null;
		sessionId_ = null;
	}

	/**
	 * Track page view
	 *
	 * @param category	moduleName
	 * @param action	function
	 */
	public static void trackPageView(String category, String action) {
		trackPageView(true, category, action);
	}

	/**
	 * Track page view
	 *
	 * @param isApkName	true: prefix url with the package name
	 * @param category	moduleName
	 * @param action	function
	 */
	public static void trackPageView(boolean isApkName, String category, String action) {
		// Example: "title" and "open" give the URL "title/open".
		trackPageView(isApkName, category + "/" + action);
	}





	/**
	 * Track page view
	 *
	 * @param moduleName		moduleName
	 * @param function			function
	 * @param subFunction		subFunction
	 */
	public static void trackPageView(String moduleName, String function, String subFunction) {
		trackPageView(true, moduleName, function, subFunction);
	}


	/**
	 * Track page view
	 *
	 * @param isApkName			true: prefix url with the package name
	 * @param moduleName		moduleName
	 * @param function			function
	 * @param subFunction		subFunction
	 */
	public static void trackPageView(boolean isApkName, String moduleName, String function, String subFunction) {
		trackPageView(isApkName, moduleName + "/" + function + "/" + subFunction);
	}



	/**
	 * Track page view
	 *
	 * @param pageUrl	url
	 */
	public static void trackPageView(String pageUrl) {
		trackPageView(true, pageUrl);
	}

	/**
	 * Track page view
	 *
	 * @param isApkName	true: prefix url with the package name
	 * @param pageUrl	url
	 */
	public static void trackPageView(boolean isApkName, String pageUrl) {
		trackPageViewReferrer(isApkName, pageUrl, null);
	}


	/**
	 * Track page view
	 *
	 * @param isApkName	true: prefix url with the package name
	 * @param pageUrl	url
	 * @param referrer	referrer
	 */
	protected static void trackPageViewReferrer(boolean isApkName, String pageUrl, String referrer) {
		// No-op before start or after stop; a page view never opens the first session by itself.
		if (analyticsTracker_ == null) {
			return;
		}
	    Activity app = UnityPlayer.currentActivity;
	    String id = PROPERTY_ID;
	    // A non-empty referrer moves tracking to REFERRER_ID and any other call goes back to
	    // PROPERTY_ID, restarting the session when the property changes.
	    if (referrer != null && referrer.length() > 0) id = REFERRER_ID;
    	if (sessionId_ == null || !sessionId_.equals(id)) {
    		start(id);
    	}

		// A null URL becomes "/", and a leading slash is added when missing.
		if (null == pageUrl) pageUrl = "";
		if (!pageUrl.startsWith("/")) pageUrl = "/" + pageUrl;
        String url = pageUrl;

        // url
		if (isApkName) {
			// Example: package "a.b", pageUrl "menu/top" and referrer "x" give "/a.b/menu/top/x".
			url = "/" + app.getPackageName() + url;
		}

        // referrer
        if (referrer != null && referrer.length() > 0) {
			analyticsTracker_.setReferrer(referrer);
        	url = url + "/" + referrer;
        }

		// トラッキング
		analyticsTracker_.trackPageView(url);
    	Log.info("[trackPageView] " + sessionId_ + ":" + url);

		// Sends queued hits right after each page view.
		dispatch();

	}


	public static void dispatch() {
		if (analyticsTracker_ == null) {
			return;
		}
		analyticsTracker_.dispatch();
	}


}
