package com.cyvevel.common.android.ui.controls.prefs;

import android.content.SharedPreferences;

/**
 * Preferences kept by the shared controls.
 */
public class ControlPreferences {

	/**
	 * Records whether the licence check has answered.
	 */
	public static void setLicenseChecked(SharedPreferences prefs, boolean checked) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("license_checked_pref", checked);
		// commit writes before returning, so the flag is stored once this call ends.
		editor.commit();
	}
}
