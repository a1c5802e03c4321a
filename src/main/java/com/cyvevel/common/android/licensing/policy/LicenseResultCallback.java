package com.cyvevel.common.android.licensing.policy;

/**
 * Receives the outcome of a licence check.
 */
public interface LicenseResultCallback {

	/**
	 * reason carries the service's response code; responseCode is either that same code or
	 * LICENSE_VERIFIED.
	 */
	void onLicensed(int reason, int responseCode);

	/**
	 * Called when no answer could be obtained, with a text describing why.
	 */
	void onNotLicensedRetry(String reason, int responseCode);

	void onLicenseError(int reason, int responseCode);
}
