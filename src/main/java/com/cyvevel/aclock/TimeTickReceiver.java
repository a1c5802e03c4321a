/*
 * Receiver that makes the wallpaper listener reload its clock state on every broadcast it gets,
 * ignoring the intent. The service registers it for time ticks, time changes and time zone
 * changes.
 */
package com.cyvevel.aclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listen for time ticks.
 */
class TimeTickReceiver extends BroadcastReceiver {

	TimeTickReceiver(
		final BaseWallpaperService baseWallpaperService,
		final WallpaperListener pWallpaperListener) {
		super();
		this.service = baseWallpaperService;
		this.listener = pWallpaperListener;
	}

	final BaseWallpaperService service;

	private final WallpaperListener listener;

	/**
	 * @param context
	 * @param intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		listener.refresh();
	}

}
