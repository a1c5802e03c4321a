/*
 * Preference screen shared by the editions. On creation it points the preference manager at the
 * application's named preference file, fills in missing defaults and inflates the subclass's
 * layout. It then disables the colour, second-hand and day/night items when IS_TRIAL is true or
 * lcv_pref is false, wires up the reset item, and sets icons from resource ids the subclass
 * supplies.
 */
package com.cyvevel.aclock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.cyvevel.common.android.preferences.AbstractIconPreference;

/**
 * Edit the wallpaper preferences.
 */
public abstract class BaseSettingsActivity extends PreferenceActivity {

	public BaseSettingsActivity() {
		super();
	}

	protected abstract int getLayoutResId();

	protected abstract int getResetIconResId();

	protected abstract int getPurseIconResId();

	protected abstract int getFavouriteIconResId();

	protected abstract int getHomeIconResId();

	protected abstract int getFacebookIconResId();

	protected abstract int getTwitterIconResId();

	protected abstract int getSettingsIconResId();

	protected abstract int getOtherApp1IconResId();

	protected abstract int getOtherApp2IconResId();

	protected abstract int getOtherApp3IconResId();

	protected abstract int getOtherApp4IconResId();

	/**
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// ensure default preferences
		BaseApplication application = (BaseApplication) this.getApplication();

		String prefsName = application.getSettings().getPrefsName();
		// The manager must use this file name before addPreferencesFromResource runs, so the
		// inflated items read and write the same file that initDefaults fills and the wallpaper
		// reads.
		getPreferenceManager().setSharedPreferencesName(prefsName);
		final SharedPreferences prefs = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Defaults are written before the layout is inflated, so each item shows a stored value.
		application.initDefaults(prefs);
		addPreferencesFromResource(getLayoutResId());

		// disable some items if trial or not current
		Boolean isTrial = prefs.getBoolean("IS_TRIAL", false);
		// lcv_pref defaults to true when absent, so only an explicit false, such as the one the
		// wallpaper service's reset writes, disables the items. IS_TRIAL defaults to false.
		Boolean isCurrent = prefs.getBoolean("lcv_pref", true);
		if (isTrial || !isCurrent) {
			disableListPreference("bg_color_pref");
			disableCheckBoxPreference("second_hand_pref");
			disableListPreference("day_night_mode_pref");
		}

		// The layout must define reset_pref.
		findPreference("reset_pref").setOnPreferenceClickListener(
				new ResetClickListener(this, application, prefs));

		setPreferenceIcon("reset_pref", getResetIconResId());
		setPreferenceIcon("buy_pref", getPurseIconResId());
		setPreferenceIcon("rate_pref", getFavouriteIconResId());
		setPreferenceIcon("home_pref", getHomeIconResId());
		setPreferenceIcon("facebook_pref", getFacebookIconResId());
		setPreferenceIcon("twitter_pref", getTwitterIconResId());
		setPreferenceIcon("app_pref", getSettingsIconResId());
		setPreferenceIcon("other_app1_pref", getOtherApp1IconResId());
		setPreferenceIcon("other_app2_pref", getOtherApp2IconResId());
		setPreferenceIcon("other_app3_pref", getOtherApp3IconResId());
		setPreferenceIcon("other_app4_pref", getOtherApp4IconResId());
	}

	/**
	 * @param key
	 */
	private void disableListPreference(final String key) {
		// The cast expects a ListPreference. A key missing from the layout is skipped, but an item
		// of another type throws ClassCastException.
		ListPreference pref = (ListPreference) findPreference(key);
		if (pref != null) {
			pref.setEnabled(false);
		}
	}

	/**
	 * @param key
	 */
	private void disableCheckBoxPreference(final String key) {
		CheckBoxPreference pref = (CheckBoxPreference) findPreference(key);
		if (pref != null) {
			pref.setEnabled(false);
		}
	}

	/**
	 * Set the icon for a preference.
	 * 
	 * @param key
	 * @param drawableId
	 */
	@SuppressLint("NewApi")
	private void setPreferenceIcon(final String key, final int drawableId) {
		// Items under these keys must be AbstractIconPreference. A key absent from the layout is
		// left without an icon.
		AbstractIconPreference pref = (AbstractIconPreference) findPreference(key);
		if (pref != null) {
			pref.setIcon(getResources().getDrawable(drawableId));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

}
