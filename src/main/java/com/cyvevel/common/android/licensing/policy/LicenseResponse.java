package com.cyvevel.common.android.licensing.policy;

/**
 * Response codes of the licensing service.
 */
public enum LicenseResponse {
	/**
	 * These codes are compared with the raw code the licensing service sends, so their numbers
	 * must not change.
	 */
	LICENSED(0),
	NOT_LICENSED(1),
	LICENSED_OLD_KEY(2);

	private final int code;

	LicenseResponse(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
