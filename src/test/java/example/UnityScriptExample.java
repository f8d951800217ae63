/*
 * Runs the app's whole flow once under Robolectric and prints each step. The app is launched, an
 * analytics page view is tracked, and the name panel is answered with -Dname. If the name is
 * refused, the warning is acknowledged and the panel that shows again is cancelled. Finally a
 * license check is run and polled until its answer is received.
 */
package example;

import android.app.Activity;
import android.app.AlertDialog;

import com.unity3d.player.UnityPlayer;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import analytics.AnalyticsTracker;
import panel.MainPanel;
import ralrarex.android.licensing.LicenseChecker;

/**
 * The start: launches Main as Android does, then does what a Unity script does, printing each
 * result. The name typed into the panel comes from -Dname (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScriptExample {

	@Test
	public void run() throws Exception {
		// Sends every Android log line to standard output, so the log output of the app's classes
		// appears among the printed results.
		ShadowLog.stream = System.out;
		Activity main = Screen.launch();
		System.out.println("Launched " + main.getClass().getName()
				+ (UnityPlayer.currentActivity == main ? " as UnityPlayer.currentActivity" : ""));

		AnalyticsTracker.start();
		AnalyticsTracker.trackPageView("title", "open");

		FutureTask<String> name = Screen.onWorker(() -> new MainPanel("名前を入力して下さい", "ミケ").show());
		AlertDialog panel = Screen.next(name, null);
		Screen.type(panel, System.getProperty("name", ""));
		Screen.press(panel, AlertDialog.BUTTON_POSITIVE);
		// A refused name shows a warning instead of ending the call; null here means show has
		// already returned.
		AlertDialog warning = Screen.next(name, panel);
		if (warning != null) {
			System.out.println("Warning: " + Screen.message(warning));
			Screen.press(warning, AlertDialog.BUTTON_POSITIVE);
			// After OK the panel shows again. Pressing NEGATIVE ends the call, so the result is
			// then null.
			Screen.press(Screen.next(name, warning), AlertDialog.BUTTON_NEGATIVE);
		}
		String result = Screen.result(name);
		// The end mark \b is printed as the two characters \b so that it stays visible.
		System.out.println("Name: " + (result == null ? null : result.replace("\b", "\\b")));

		LicenseChecker checker = new LicenseChecker(UnityPlayer.currentActivity);
		checker.doCheck();
		// This wait has no limit; in this build the check answers before doCheck returns, so the
		// loop ends at once.
		while (checker.getState() != LicenseChecker.STATE_RECEIVED) {
			Thread.sleep(1);
		}
		// The array is indexed by getResult, so it relies on the results being 0, 1 and 2 in this
		// order.
		String[] results = { "APPLICATION_ERROR", "ALLOW", "DONT_ALLOW" };
		System.out.println("License: " + results[checker.getResult()] + ", response code " + checker.getResponseCode()
				+ (checker.getResponseCode() == LicenseChecker.RESPONSE_NOT_LICENSED ? " (NOT_LICENSED)" : ""));
		checker.onDestroy();
	}

}
