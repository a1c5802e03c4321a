package com.cyvevel.aclock.config;

/**
 * Fixed defaults; every value is a constant, so nothing here reads stored preferences.
 */
public class DefaultSettings implements Settings {
	@Override
	public boolean isSoundEnabled() {
		return true;
	}

	@Override
	public String getPrefsName() {
		return "com.cyvevel.aclock.prefs";
	}

	@Override
	public boolean isVibrateEnabled() {
		return true;
	}

	@Override
	public int getUpdateInterval() {
		// Returned as a plain int with no unit attached here.
		return 15;
	}

	@Override
	public String getClockStyle() {
		return "time";
	}

	@Override
	public boolean isDebugMode() {
		return false;
	}

	@Override
	public boolean isNightModeEnabled() {
		return true;
	}

	@Override
	public String getThemeColor() {
		return "GREEN";
	}

	@Override
	public boolean isAutoRefreshEnabled() {
		return true;
	}
}
