/*
 * Application for the pro edition: it hands the base class one shared DefaultSettings instance,
 * which supplies the preference defaults and the preference file name.
 */
package com.cyvevel.aclock;

import com.cyvevel.aclock.config.DefaultSettings;
import com.cyvevel.aclock.config.Settings;

import org.acra.annotation.ReportsCrashes;

/**
 * Application class of the pro version.
 */
@ReportsCrashes(formKey = "YOUR_FORM_KEY")
public class ACProApplication extends BaseApplication {

	private static final Settings settings = new DefaultSettings();

	public ACProApplication() {
		super();
	}

	@Override
	public Settings getSettings() {
		return settings;
	}

}
