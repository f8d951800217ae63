/*
 * Stand-in for the licensing library's callback, which can't be had here: the answers that
 * LicenseChecker gives.
 */
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

	void allow();

	void dontAllow();

	void applicationError(ApplicationErrorCode errorCode);

	/**
	 * The server's response code, given before the answer.
	 */
	void setResponseCode(int code);

	/**
	 * The stand-in never reports an application error, so it names none.
	 */
	enum ApplicationErrorCode {
	}

}
