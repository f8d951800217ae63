/*
 * Handles the install-referrer broadcast: it reads the "referrer" extra from the intent and
 * reports it as a page view through AnalyticsTracker.trackPageViewReferrer, which switches to the
 * referrer session when the value is non-empty.
 */
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ralrarex.android.util.Log;

public class ReferralReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		System.out.println("■ReferralReceiver.java onReceive() ch1");

		// referrer
		final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
		if (intent.getAction().equals(ACTION_INSTALL_REFERRER)) {

			System.out.println("■ReferralReceiver.java onReceive() ch2");

			// Referrer抽出
	        Bundle bInfo = intent.getExtras();
	        String referrer = bInfo.getString("referrer");
	        Log.println("ReferralReceiver.onReceive: referrer = " + referrer);
			System.out.println("■ReferralReceiver.java onReceive() ch3 referrer = " + referrer);
		    // Any exception from tracking is caught and printed here, so it does not escape
		    // onReceive.
		    try {

				System.out.println("■ReferralReceiver.java onReceive() ch4");

		    	// With isApkName true the reported path becomes "/<package>/referrer/<referrer>";
		    	// the call returns without tracking if no session was started.
		    	AnalyticsTracker.trackPageViewReferrer(true, "referrer", referrer);

				System.out.println("■ReferralReceiver.java onReceive() ch5");

		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		}
	}
}
