/*
 * Stand-in for the licensing library and its server, which can't be had here. It always refuses:
 * every check answers the response code NOT_LICENSED (0x1), then dontAllow.
 */
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	private static final int NOT_LICENSED = 0x1;

	public LicenseChecker(Context context, StrictPolicy policy, String encodedPublicKey) {
	}

	/**
	 * Refuses at once here, where the library usually asks the server first.
	 */
	public void checkAccess(LicenseCheckerCallback callback) {
		callback.setResponseCode(NOT_LICENSED);
		callback.dontAllow();
	}

	public void onDestroy() {
	}

}
