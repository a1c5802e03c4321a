/*
 * Start screen built on the wallpaper chooser: it supplies the instruction title and text
 * resources and names the pro wallpaper service by its canonical class name.
 */
package com.cyvevel.aclock;

import com.cyvevel.common.android.ui.wallpaper.WallpaperChooserActivity;

/**
 * Wallpaper tutorial and chooser dialog for the Android Live Wallpaper.
 */
public class StartActivity extends WallpaperChooserActivity {

	public StartActivity() {
		super();
	}

	@Override
	protected int getTitleResId() {
		return R.string.usage_instructions_title;
	}

	@Override
	protected int getMessageResId() {
		return R.string.usage_instructions_text;
	}

	@Override
	protected String getServiceClassName() {
		return ACProWallpaperService.class.getCanonicalName();
	}

}
