/*
 * Base application that starts crash reporting on creation and, through initDefaults, writes
 * default preference values taken from the subclass's Settings. Subclasses supply getSettings. The
 * settings screen and the wallpaper code call initDefaults before reading preferences, and the
 * reset action calls it with force set.
 */
package com.cyvevel.aclock;

import android.app.Application;
import android.content.SharedPreferences;

import com.cyvevel.aclock.config.Settings;

import org.acra.ACRA;

/**
 * Common base of the application; supplies default preferences.
 */
public abstract class BaseApplication extends Application {

	/**
	 * Constructor.
	 */
	public BaseApplication() {
		super();
	}

	public abstract Settings getSettings();

	@Override
	public void onCreate() {
		// ACRA is initialised before super.onCreate, so crash reporting is already in place for
		// the rest of startup.
		ACRA.init(this);
		super.onCreate();
	}

	/**
	 * Ensure defaults for core preferences.
	 * 
	 * @param prefs
	 */
	public void initDefaults(final SharedPreferences prefs) {
		initDefaults(prefs, false);
	}

	/**
	 * Set preference defaults.
	 * 
	 * @param prefs
	 * @param force
	 *            overwrite existing values with the default
	 */
	public void initDefaults(final SharedPreferences prefs, boolean force) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		// Without force, each key is written only when missing. hasChanged lets the method skip
		// the commit when every key already exists, so a second call without force writes nothing.
		boolean hasChanged = false;

		if (force || !prefs.contains("sound_checkbox_pref")) {
			prefsEditor.putBoolean("sound_checkbox_pref",
					getSettings().isSoundOn());
			hasChanged = true;
		}

		if (force || !prefs.contains("day_night_mode_pref")) {
			prefsEditor.putString("day_night_mode_pref",
					getSettings().getDayNightMode());
			hasChanged = true;
		}

		if (force || !prefs.contains("sound_volume_pref")) {
			prefsEditor.putInt("sound_volume_pref",
					getSettings().getSoundVolume());
			hasChanged = true;
		}

		if (force || !prefs.contains("bg_color_pref")) {
			prefsEditor.putString("bg_color_pref",
					getSettings().getThemeColor());
			hasChanged = true;
		}

		if (force || !prefs.contains("second_hand_pref")) {
			prefsEditor.putBoolean("second_hand_pref",
					getSettings().isSecondHandShown());
			hasChanged = true;
		}

		if (force || !prefs.contains("IS_PRO")) {
			prefsEditor.putBoolean("IS_PRO", getSettings().isSoundEnabled());
			hasChanged = true;
		}

		if (force || !prefs.contains("IS_TRIAL")) {
			prefsEditor.putBoolean("IS_TRIAL", getSettings().isDebugMode());
			hasChanged = true;
		}

		if (force || !prefs.contains("interactive_checkbox_pref")) {
			prefsEditor.putBoolean("interactive_checkbox_pref",
					getSettings().isInteractive());
			hasChanged = true;
		}

		if (hasChanged) {
			// commit writes synchronously, so callers that read the file next, such as the
			// settings screen, see the new values.
			prefsEditor.commit();
		}
	}

}
