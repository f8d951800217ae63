/*
 * Checks that doCheck, with the licensing library here refusing at once, leaves the checker in
 * state RECEIVED with result DONT_ALLOW and response code NOT_LICENSED.
 */
package ralrarex.android.licensing;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Screen;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {

	@Test
	public void checkEndsRefusedAsNotLicensed() throws Exception {
		Screen.launch();
		LicenseChecker checker = new LicenseChecker(UnityPlayer.currentActivity);
		checker.doCheck();
		// The state is already RECEIVED because checkAccess answers before it returns, so no wait
		// is needed.
		assertEquals(LicenseChecker.STATE_RECEIVED, checker.getState());
		assertEquals(LicenseChecker.RESULT_DONT_ALLOW, checker.getResult());
		assertEquals(LicenseChecker.RESPONSE_NOT_LICENSED, checker.getResponseCode());
		checker.onDestroy();
	}

}
