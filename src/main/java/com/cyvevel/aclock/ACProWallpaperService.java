/*
 * Pro edition of the wallpaper service: it fills in the base class hooks, turning the license
 * check on with its dialog activity, naming the rate dialog, supplying the session and public
 * keys, and returning null for the secondary activity.
 */
package com.cyvevel.aclock;

import com.cyvevel.aclock.lcheckdialog.ACLicenseCheckDialogActivity;
import com.cyvevel.aclock.ratedialog.ACRateAppDialogActivity;

/**
 * Pro version of the analogue clock live wallpaper.
 */
public class ACProWallpaperService extends BaseWallpaperService {

	@Override
	protected String getSessionApiKey() {
		return "YOUR_API_KEY";
	}

	@Override
	protected Class getRateActivity() {
		return ACRateAppDialogActivity.class;
	}

	@Override
	protected Class getSecondaryActivity() {
		return null;
	}

	@Override
	protected boolean isLicenseCheckEnabled() {
		return true;
	}

	@Override
	protected Class getLicenseCheckActivity() {
		return ACLicenseCheckDialogActivity.class;
	}

	@Override
	protected String getPublicKey() {
		return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	}	
}
