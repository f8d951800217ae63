/*
 * Wraps the market licensing library's checker behind a polling interface. doCheck resets the
 * fields and starts an asynchronous check. The inner callback writes the outcome into those
 * fields. Callers poll getState until it reads STATE_RECEIVED, then read getResult, getErrorCode
 * and getResponseCode. The check uses StrictPolicy and the embedded public key.
 */
package ralrarex.android.licensing;

import android.app.Activity;

import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.StrictPolicy;

public class LicenseChecker {

	/**
	 * The STATE_ values are what getState returns, and the RESULT_ values are what getResult
	 * returns.
	 */
	public static final int STATE_CHECKING = 0;
	public static final int STATE_RECEIVED = 1;
	public static final int RESULT_APPLICATION_ERROR = 0;
	public static final int RESULT_ALLOW = 1;
	public static final int RESULT_DONT_ALLOW = 2;

	public static final int RESPONSE_LICENSED = 0x0;
    public static final int RESPONSE_NOT_LICENSED = 0x1;
    public static final int RESPONSE_LICENSED_OLD_KEY = 0x2;
    public static final int RESPONSE_ERROR_NOT_MARKET_MANAGED = 0x3;
    public static final int RESPONSE_ERROR_SERVER_FAILURE = 0x4;
    public static final int RESPONSE_ERROR_OVER_QUOTA = 0x5;
	public static final int RESPONSE_ERROR_CONTACTING_SERVER = 0x101;
    public static final int RESPONSE_ERROR_INVALID_PACKAGE_NAME = 0x102;
	public static final int RESPONSE_ERROR_NON_MATCHING_UID = 0x103;

	private static final String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnVI6mSxFv42er/FTZcUAGpkDo70S92be8F2CKCxNFtrtsOcAAubsf9xbsscvjTwA4Qa/x2xTFVESzEOqraMw1ziEIBWzwDtuV7VGipEIWkOfIX26zva6wQTWf3TpXghdMlQs2NxrJxswQEwqoBC9kPhMpDd+fC6qsTFbx+MAoUhk5Mtyistpe+sgQKTCpTUqrxaVabprHSfO3tRR95LW2ZsNaSsXZohTtm4s/cUd1gaZpjQKM7lflwYuBw8xWS0V3eEkwAIvOGFdaOxRgrficprEQOJigMbZBnFRwvtH3/rs+tp+om36OcYNwkxxNeR+9CbX7JAsAs2mHEm622CjSwIDAQAB";

    private LicenseCheckerCallback mLicenseCheckerCallback = new MyLicenseCheckerCallback();
	/**
	 * Starts as checking and denied, so a caller that polls before any callback sees no
	 * permission.
	 */
	private int mnState = STATE_CHECKING;
	private int mnResult = RESULT_DONT_ALLOW;
	/**
	 * Set only by applicationError and not cleared by doCheck, so read it only when getResult is
	 * RESULT_APPLICATION_ERROR.
	 */
	private String msErrorCode;
	private int mnResponseCode;

	private com.android.vending.licensing.LicenseChecker mChecker;

	/**
	 * constructor
	 */
	public LicenseChecker(Activity activity) {

		// Create a strict policy
		StrictPolicy policy = new StrictPolicy();

        // Construct the LicenseChecker with a policy.
        mChecker = new com.android.vending.licensing.LicenseChecker(
			activity,
			policy, 
			BASE64_PUBLIC_KEY
		);
        
    }

	public void doCheck() {

		mnState = STATE_CHECKING;
		mnResult = RESULT_DONT_ALLOW;
		// MAX_VALUE matches none of the RESPONSE_ codes, so it marks that setResponseCode has not
		// yet run for this check.
		mnResponseCode = Integer.MAX_VALUE;
		
        // Returns at once; the outcome reaches the fields later through the callback, and mChecker
        // must not yet have been cleared by onDestroy.
        mChecker.checkAccess(mLicenseCheckerCallback);
	}

	public int getState() {
		return mnState;
	}

	public int getResult() {
		return mnResult;
	}

	public String getErrorCode() {
		return msErrorCode;
	}

	public int getResponseCode() {
		return mnResponseCode;
	}
	
    public void onDestroy() {
        // Destroy the local LicenseChecker.
        if (mChecker != null) {
        	mChecker.onDestroy();
        }
        mChecker = null;
    }
    
    /**
     * Each outcome method (allow, dontAllow, applicationError) marks the state as received.
     * setResponseCode only stores the code and leaves the state as it is.
     */
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {

		public void allow() {
			mnState = STATE_RECEIVED;
			mnResult = RESULT_ALLOW;
		}
        
		public void dontAllow() {
			mnState = STATE_RECEIVED;
			mnResult = RESULT_DONT_ALLOW;
		}

		public void applicationError(ApplicationErrorCode errorCode) {
			mnState = STATE_RECEIVED;
			mnResult = RESULT_APPLICATION_ERROR;
			// The enum's toString gives the constant's name, e.g. the name of the error.
			msErrorCode = errorCode.toString();
		}

		public void setResponseCode(int aCode) {
			mnResponseCode = aCode;
		}
		

    }
    
    
}
