/*
 * Wallpaper engine that, after the common engine's setup, reads the alternative scroll flag from
 * the application's named preference file and passes it to the service.
 */
package com.cyvevel.aclock;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvevel.common.android.wallpaper.CommonWallpaperEngine;

/**
 * Android object that manages live wallpaper lifecycle and user input.
 */
public class WallpaperEngine extends CommonWallpaperEngine {

	/**
	 * Wallpaper Service
	 */
	final BaseWallpaperService service;

	/**
	 * Constructor.
	 */
	public WallpaperEngine(BaseWallpaperService wallpaperService) {
		super(wallpaperService);
		this.service = wallpaperService;
	}

	@Override
	public void initialize() {

		super.initialize();

		BaseApplication application = (BaseApplication) service
				.getApplication();
		SharedPreferences prefs = service.getApplicationContext()
				.getSharedPreferences(
						application.getSettings().getPrefsName(), Context.MODE_PRIVATE);

		// A missing key counts as false. Later changes reach the service through
		// WallpaperListener, which calls setAlternativeScroll on each preference change.
		boolean alternativeScrollEnabled = prefs.getBoolean(
				"alternative_scroll_checkbox_pref", false);

		service.setAlternativeScroll(alternativeScrollEnabled);

	}

}
