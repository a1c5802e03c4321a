package com.cyvevel.aclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.cyvevel.common.android.ui.controls.AlertLauncher;

import java.util.Map;

/**
 * Wallpaper listener that also reacts to preference changes.
 */
public class WallpaperListener extends WallpaperApplicationListener implements
		SharedPreferences.OnSharedPreferenceChangeListener, AndroidWallpaperListener {

	final BaseWallpaperService service;

	/**
	 * Constructor.
	 */
	public WallpaperListener(
			final BaseWallpaperService wallpaperService,
			final Map prefs,
			final Context context) {
		// prefs may be null here. BaseWallpaperService supplies the map afterwards through
		// setPreferences.
		super(prefs);
		this.service = wallpaperService;
		this.setEventListener(new AlertLauncher(context));
	}

	/**
	 * 
	 * @param x
	 * @param y
	 * @param xOffsetStep
	 * @param yOffsetStep
	 * @param xPixelOffset
	 * @param yPixelOffset
	 */
	@Override
	public void offsetChange(
			float x,
			float y,
			float xOffsetStep,
			float yOffsetStep,
			int xPixelOffset,
			int yPixelOffset) {
		super.offsetChange(x, y, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
	}

	/**
	 * Listen for preview changes.
	 * 
	 * @param isPreview
	 */
	@Override
	public void previewStateChange(final boolean isPreview) {
		Log.i("LiveWallpaper test", "previewStateChange(isPreview:"
				+ isPreview + ")");
	}

	/**
	 * Icons dropped on the home screen do not change the clock.
	 */
	@Override
	public void iconDropped(int x, int y) {
	}

	/**
	 * When user changes settings.
	 * @param sharedPreferences
	 * @param key
	 */
	@Override
	public void onSharedPreferenceChanged(
		final SharedPreferences sharedPreferences,
		final String key) {
		if (preferences != null) {
			// Copies every stored value into the shared map, not only the changed key.
			preferences.putAll(sharedPreferences.getAll());
		}
		// The reload runs after the copy, so the clock reads the new values.
		refresh();
		service.setAlternativeScroll(isAlternativeScrollEnabled(this));
	}

	/**
	 * @param listener
	 * @return whether the stored preferences enable alternative scrolling
	 */
	protected boolean isAlternativeScrollEnabled(
		final WallpaperApplicationListener listener) {
		boolean alternativeScrollEnabled = false;
		if (listener != null && listener.getPreferences() != null) {
			// A value of another type throws ClassCastException here. A missing value counts as
			// false.
			Boolean value = (Boolean) listener.getPreferences().get(
					"alternative_scroll_checkbox_pref");
			alternativeScrollEnabled = value != null ? value : false;
		}
		return alternativeScrollEnabled;
	}

}
