/*
 * Turns license-check results into actions on the wallpaper service: denials and retries are
 * passed to the store together with the shared preferences, and after a licensed or error result
 * the preferences are flagged as checked whatever the outcome.
 */
package com.cyvevel.common.android.licensing.policy;

import android.content.SharedPreferences;
import android.util.Log;

import com.cyvevel.common.android.wallpaper.CommonWallpaperService;
import com.cyvevel.common.android.ui.controls.prefs.ControlPreferences;

public class LicenseCallbackHandler implements LicenseResultCallback {

	private SharedPreferences preferences;
	private CommonWallpaperService store;

	public LicenseCallbackHandler(SharedPreferences preferences, CommonWallpaperService store) {
		this.preferences = preferences;
		this.store = store;
	}

	@Override
	public void onLicensed(int reason, int responseCode) {

		Log.d("WallpaperService", "CLA: " + responseCode);
		// Because && binds tighter than ||, denial happens when the reason is neither licensed
		// code, or when responseCode is not 272 even for a licensed reason; for example LICENSED
		// with code 272 passes, LICENSED with any other code is denied.
		if (reason != LicenseResponse.LICENSED.getCode() && reason != LicenseResponse.LICENSED_OLD_KEY.getCode() || responseCode != 272)
		{
			store.handleLicenseDenied(preferences);
			Log.d("WallpaperService", "CLA: " + reason);
		}
		
		ControlPreferences.setLicenseChecked(preferences, true);
	}

	@Override
	public void onNotLicensedRetry(String reason, int responseCode) {
		Log.d("WallpaperService", "CLNA: " + responseCode);
		// Any other response code is only logged, with no retry and no checked flag.
		if (529==responseCode)
		{
			store.handleLicenseRetry(preferences);
		}
	}

	@Override
	public void onLicenseError(int reason, int responseCode) {

		Log.e("WallpaperService", "CLE: " + responseCode);
		if (reason == LicenseResponse.NOT_LICENSED.getCode()) {
			Log.d("WallpaperService", "CLE: " + reason);
			store.handleLicenseDenied(preferences);
		}
		ControlPreferences.setLicenseChecked(preferences, true);

	}

}
