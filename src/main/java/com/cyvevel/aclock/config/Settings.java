package com.cyvevel.aclock.config;

/**
 * Contract for app configuration; getPrefsName names the shared preferences file the dialogs read
 * and write.
 */
public interface Settings {
	public boolean isSoundEnabled();

	public String getPrefsName();
	
	public boolean isVibrateEnabled();

	public int getUpdateInterval();

	public String getClockStyle();
	
	public boolean isDebugMode();
	
	public boolean isNightModeEnabled();

	public String getThemeColor();

	public boolean isAutoRefreshEnabled();
}
