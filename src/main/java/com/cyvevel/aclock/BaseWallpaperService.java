package com.cyvevel.aclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;

import com.agent.session.SessionAgent;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.cyvevel.common.android.ui.controls.AlertLauncher;
import com.cyvevel.common.android.wallpaper.CommonWallpaperService;

import java.util.HashMap;
import java.util.Map;

/**
 * Common base of the clock live wallpaper service.
 */
public abstract class BaseWallpaperService extends CommonWallpaperService {

	/**
	 * System time tick handler.
	 */
	private BroadcastReceiver timeTickReceiver;

	/**
	 * @return the key used to start the session agent
	 */
	protected abstract String getSessionApiKey();


	/**
	 * Constructor.
	 */
	public BaseWallpaperService() {
		super();
	}

	/**
	 * Perform service initializations
	 */
	@Override
	public void initialize() {

		super.initialize();

		// Backend configuration.
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.getTouchEventsForLiveWallpaper = true;
		cfg.useCompass = false;
		cfg.useAccelerometer = false;

		// Monitor preference changes.
		final Map<String, Object> preferences = new HashMap<String, Object>();
		BaseApplication application = (BaseApplication) getApplication();
		SharedPreferences prefs = getApplicationContext()
				.getSharedPreferences(application.getSettings().getPrefsName(),
						Context.MODE_PRIVATE);
		// Defaults are written before getAll, so the copied map already holds every default key.
		application.initDefaults(prefs);
		preferences.putAll(prefs.getAll());
		// Built with a null map; the filled map is supplied through setPreferences just below.
		WallpaperListener wallpaperListener = new WallpaperListener(this, null, getApplicationContext());
		wallpaperListener.setEventListener(new AlertLauncher(getApplicationContext()));

		wallpaperListener.setPreferences(preferences);

		// SharedPreferences holds change listeners only weakly, so this registration does not by
		// itself keep the listener alive.
		prefs.registerOnSharedPreferenceChangeListener(wallpaperListener);

		initBackend(wallpaperListener, cfg);

		applyPreferences(prefs);

		if (isLicenseCheckEnabled()) {
			startLicenseCheck();
		}

		SessionAgent.startSession(this,
				getSessionApiKey());

		// Register a time tick handler
		IntentFilter filter = new IntentFilter();
		// ACTION_TIME_TICK arrives once a minute and reaches only receivers registered in code,
		// not in the manifest. The receiver is unregistered in onDestroy.
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		timeTickReceiver = new TimeTickReceiver(this, wallpaperListener);
		registerReceiver(timeTickReceiver, filter);
	}

	/**
	 * Create the engine to paint the wallpaper.
	 * 
	 * @return a new WallpaperEngine instance.
	 */
	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new WallpaperEngine(this);
	}

	/**
	 * Perform service de-initializations.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		SessionAgent.endSession(this);
		unregisterReceiver(timeTickReceiver);
	}

	/**
	 * Store the current time as the last visit.
	 * 
	 * @param prefs
	 */
	@Override
	public void recordLastVisit(SharedPreferences prefs) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		// Read back by isTimedOut and cleared by resetPreferences.
		prefsEditor.putLong("lvtime_pref", System.currentTimeMillis());
		prefsEditor.commit();
	}

	/**
	 * Clear the license state and the last visit, then apply the defaults.
	 * 
	 * @param prefs
	 */
	@Override
	public void resetPreferences(SharedPreferences prefs) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		// Marks the license state as not current. BaseSettingsActivity then disables the
		// restricted items.
		prefsEditor.putBoolean("lcv_pref", false);
		// With the last visit removed, isTimedOut returns false until a new visit is recorded.
		prefsEditor.remove("lvtime_pref");
		prefsEditor.commit();

		applyDefaults(prefs);
	}

	/**
	 * Whether more than two hours have passed since the recorded last visit.
	 */
	@Override
	public boolean isTimedOut(final SharedPreferences prefs) {
		final long lvtime = prefs.getLong("lvtime_pref", 0);
		// Two hours is 2 * 60 * 60 * 1000 = 7,200,000 ms. A stored 0, which is also the value when
		// the key is missing, never times out.
		return lvtime > 0 && (System.currentTimeMillis() - lvtime) > 2 * 60
				* 60 * 1000;
	}

}
