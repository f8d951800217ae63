/*
 * Checks AnalyticsTracker through what it logs under the tag "user": each page view is logged as
 * "[trackPageView] ", a property id, a colon and a path that by default starts with the app's
 * package and joins the parts with slashes. Page views count only between start and stop. An
 * install-referrer broadcast adds one page view under the referrer property, and the next view
 * goes to the main property again.
 */
package analytics;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import example.Screen;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

	@Before
	public void launch() throws Exception {
		// Launching first brings the app up as it runs on a device. The tracker is reached through
		// static calls, so stop then ends any session that an earlier test left open.
		Screen.launch();
		AnalyticsTracker.stop();
	}

	/**
	 * Keeps the messages in the order they were logged, so the assertions check the order as well
	 * as the text.
	 */
	private static List<String> logged() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("user")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void pageViewIsTrackedUnderThePackage() {
		AnalyticsTracker.start();
		AnalyticsTracker.trackPageView("title", "open");
		// With several parts, "stage", "1" and "clear" become
		// /net.pelratra.android.catjump/stage/1/clear.
		AnalyticsTracker.trackPageView("stage", "1", "clear");
		assertEquals(asList(
				"[trackPageView] YOUR_PROPERTY_ID:/net.pelratra.android.catjump/title/open",
				"[trackPageView] YOUR_PROPERTY_ID:/net.pelratra.android.catjump/stage/1/clear"), logged());
	}

	@Test
	public void nothingIsTrackedOutsideASession() {
		// A view before start and a view after stop both leave the log empty.
		AnalyticsTracker.trackPageView("title", "open");
		AnalyticsTracker.start();
		AnalyticsTracker.stop();
		AnalyticsTracker.trackPageView("title", "open");
		assertEquals(asList(), logged());
	}

	@Test
	public void withoutApkNameThePackageIsLeftOut() {
		AnalyticsTracker.start();
		// With false, the package is left out and the logged path is only "/menu/top".
		AnalyticsTracker.trackPageView(false, "menu/top");
		assertEquals(asList("[trackPageView] YOUR_PROPERTY_ID:/menu/top"), logged());
	}

	@Test
	public void installReferrerMovesTheSessionToTheReferrerPropertyUntilTheNextPageView() {
		AnalyticsTracker.start();
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "ad1"));
		// The broadcast is delivered through the main looper. It must be idled here, or the
		// receiver would run after the page view below and the order would differ.
		shadowOf(Looper.getMainLooper()).idle();
		AnalyticsTracker.trackPageView("title", "open");
		assertEquals(asList(
				"ReferralReceiver.onReceive: referrer = ad1",
				"[trackPageView] YOUR_REFERRER_ID:/net.pelratra.android.catjump/referrer/ad1",
				"[trackPageView] YOUR_PROPERTY_ID:/net.pelratra.android.catjump/title/open"), logged());
	}

}
