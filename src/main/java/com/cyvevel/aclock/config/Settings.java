/*
 * Read-only configuration contract; ACLicenseCheckDialogActivity and ACRateAppDialogActivity read
 * only getPrefsName from it, through the application's getSettings().
 */
package com.cyvevel.aclock.config;

public interface Settings {
	public boolean isSoundEnabled();

	public String getPrefsName();
	
	public boolean isSoundOn();

	public int getSoundVolume();

	public String getDayNightMode();
	
	public boolean isDebugMode();
	
	public boolean isInteractive();

	public String getThemeColor();

	public boolean isSecondHandShown();
}
