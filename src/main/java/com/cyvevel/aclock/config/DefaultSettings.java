/*
 * Supplies fixed defaults for every Settings value: sound enabled and on at 15 percent volume,
 * day/night mode "time", green theme, second hand shown, interactive, debug off, and a constant
 * preference file name.
 */
package com.cyvevel.aclock.config;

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
	public boolean isSoundOn() {
		return true;
	}

	@Override
	public int getSoundVolume() {
		// Percent of full volume.
		return 15;
	}

	@Override
	public String getDayNightMode() {
		return "time";
	}

	@Override
	public boolean isDebugMode() {
		return false;
	}

	@Override
	public boolean isInteractive() {
		return true;
	}

	@Override
	public String getThemeColor() {
		return "GREEN";
	}

	@Override
	public boolean isSecondHandShown() {
		return true;
	}
}
