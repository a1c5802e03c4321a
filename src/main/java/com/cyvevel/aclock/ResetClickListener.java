/*
 * Click handler for the reset item: it rewrites each preference that initDefaults covers with its
 * default, using force, then restarts the settings activity so the screen reloads from the
 * rewritten file.
 */
package com.cyvevel.aclock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

/**
 * Reset preferences.
 */
class ResetClickListener implements Preference.OnPreferenceClickListener {

	final BaseSettingsActivity activity;

	/**
	 * Application
	 */
	private final BaseApplication application;

	private final SharedPreferences prefs;

	/**
	 * Constructor.
	 * @param baseSettingsActivity
	 * @param baseApplication
	 * @param pPrefs
	 */
	ResetClickListener(
		final BaseSettingsActivity baseSettingsActivity,
		final BaseApplication baseApplication,
		final SharedPreferences pPrefs) {
		this.activity = baseSettingsActivity;
		this.application = baseApplication;
		this.prefs = pPrefs;
	}

	/**
	 * When reset preferences tapped.
	 * 
	 * @param preference
	 * @return true, the click is handled
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		application.initDefaults(prefs, true);
		Intent intent = activity.getIntent();
		// The activity restarts with its own intent. NO_ANIMATION and the zero transitions around
		// finish and startActivity let the reload appear without an animation.
		activity.overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.finish();
		activity.overridePendingTransition(0, 0);
		activity.startActivity(intent);
		return true;
	}

}
