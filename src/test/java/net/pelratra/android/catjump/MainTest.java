/*
 * Checks that the manifest's launcher activity is Main, that starting it makes it
 * UnityPlayer.currentActivity, and that its package is net.pelratra.android.catjump.
 */
package net.pelratra.android.catjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Screen;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void launcherStartsMainAsTheCurrentActivity() throws Exception {
		Activity main = Screen.launch();
		assertTrue(main instanceof Main);
		// UnityPlayer.currentActivity is set in the player activity's onCreate, which has run once
		// launch returns.
		assertSame(main, UnityPlayer.currentActivity);
		assertEquals("net.pelratra.android.catjump", main.getPackageName());
	}

}
