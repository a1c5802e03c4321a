package com.cyvevel.aclock;

import com.badlogic.gdx.ApplicationListener;
import com.cyvevel.aclock.render.ClockRenderer;
import com.cyvevel.aclock.clock2.ClockScreen;
import com.cyvevel.common.render.draw.DrawUtils;
import com.cyvevel.common.core.alert.ControlListener;
import com.cyvevel.common.math.ExceptionFormatter;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Supply main application hooks to live wallpaper.
 */
public class WallpaperApplicationListener implements ApplicationListener {

	/**
	 * Do heavy lifting off the UI thread.
	 */
	public static final ExecutorService executor = Executors
			.newFixedThreadPool(1, new BackgroundThreadFactory());

	/**
	 * Live wallpaper drawer.
	 */
	private ClockRenderer drawer;

	/**
	 * Clock model that holds the wallpaper state.
	 */
	private ClockScreen renderer;

	/**
	 * User preferences.
	 */
	protected Map preferences;

	/**
	 * Listen for tap events.
	 */
	private ControlListener listener;

	/**
	 * Constructor.
	 * 
	 * @param preferences
	 */
	public WallpaperApplicationListener(final Map preferences) {
		this.preferences = preferences;
	}

	@Override
	public void create() {
	}

	/**
	 * Update the state of the wallpaper and draw it to the device.
	 */
	@Override
	public void render() {
		// Both objects are created by the first resize, so frames before it draw nothing.
		if (drawer != null && renderer != null) {
			float duration = DrawUtils.throttleFrame();
			// Update and draw run under the renderer lock, so refresh, resize and offsetChange
			// cannot change the clock mid-frame.
			synchronized (renderer) {
				renderer.update(duration);
				drawer.render(duration);
			}
		}
	}

	/**
	 * De-initialize for lifecycle callback.
	 */
	@Override
	public void dispose() {
		try {
			// The lock order is renderer, then drawer. Any code that takes both locks must use the
			// same order to avoid deadlock. Exceptions are logged, not rethrown.
			synchronized (renderer) {
				synchronized (drawer) {
					drawer.dispose();
					renderer.dispose();
				}
			}
		} catch (Exception ex) {
			WallpaperApplicationListener
					.log("Siliently log exceptions during dispose:"
							+ ExceptionFormatter.format(ex));
		}
	}

	@Override
	public void pause() {
	}

	/**
	 * Resize the world to fill the specified dimensions.
	 * @see com.badlogic.gdx.ApplicationListener#resize(int, int)
	 */
	@Override
	public void resize(int width, int height) {
		// The first call creates the clock screen and drawer from the current preference map.
		// Later calls only resize them.
		if (renderer != null) {
			synchronized (renderer) {
				renderer.setSize(width, height);
			}
		} else {
			renderer = new ClockScreen(preferences, width, height);
		}
		if (drawer != null) {
			drawer.resize(width, height, false);
		} else {
			drawer = new ClockRenderer(this, renderer, width, height);

		}
	}

	/**
	 * Called when the application resumes from a paused state on Android.
	 */
	@Override
	public void resume() {
		drawer.resume();
	}

	/**
	 * Pass wallpaper offset changes on to the clock screen.
	 */
	public void offsetChange(
			final float x,
			final float y,
			final float width,
			final float height,
			final int screenWidth,
			final int screenHeight) {
		synchronized (renderer) {
			renderer.setViewport(x, y, width, height, screenWidth, screenHeight);
		}
	}

	/**
	 * Log message.
	 * @param msg
	 */
	public static void log(final String msg) {
		System.out.println(msg);
	}

	/**
	 * @param listener the listener to set
	 */
	public void setEventListener(ControlListener listener) {
		this.listener = listener;
	}

	/**
	 * @param preferences the preferences to set
	 */
	public void setPreferences(Map preferences) {
		this.preferences = preferences;
	}

	/**
	 * @return the preferences
	 */
	public Map getPreferences() {
		return preferences;
	}

	/**
	 * @return the listener
	 */
	public ControlListener getEventListener() {
		return listener;
	}

	/**
	 * Update the state of this looks object. For example in a clock
	 * view when the preferences change or the day changes. 
	 */
	public void refresh() {
		// Does nothing until the first resize has created the clock screen.
		if (renderer != null) {
			synchronized (renderer) {
				renderer.reload();
			}
		}
	}

}
