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
	 * Live wallpaper renderer.
	 */
	private ClockRenderer clockRenderer;

	/**
	 * Clock model that holds the wallpaper state.
	 */
	private ClockScreen clockScreen;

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
		if (clockRenderer != null && clockScreen != null) {
			float duration = DrawUtils.throttleFrame();
			// Update and draw run under the clock screen lock, so refresh, resize and offsetChange
			// cannot change the clock mid-frame.
			synchronized (clockScreen) {
				clockScreen.update(duration);
				clockRenderer.render(duration);
			}
		}
	}

	/**
	 * De-initialize for lifecycle callback.
	 */
	@Override
	public void dispose() {
		try {
			// The lock order is screen, then renderer. Any code that takes both locks must use the
			// same order to avoid deadlock. Exceptions are logged, not rethrown.
			synchronized (clockScreen) {
				synchronized (clockRenderer) {
					clockRenderer.dispose();
					clockScreen.dispose();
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
		// The first call creates the clock screen and renderer from the current preference map.
		// Later calls only resize them.
		if (clockScreen != null) {
			synchronized (clockScreen) {
				clockScreen.setSize(width, height);
			}
		} else {
			clockScreen = new ClockScreen(preferences, width, height);
		}
		if (clockRenderer != null) {
			clockRenderer.resize(width, height, false);
		} else {
			clockRenderer = new ClockRenderer(this, clockScreen, width, height);

		}
	}

	/**
	 * Called when the application resumes from a paused state on Android.
	 */
	@Override
	public void resume() {
		clockRenderer.resume();
	}

	/**
	 * Pass wallpaper offset changes on to the clock screen.
	 */
	public void offsetChange(
			final float x,
			final float y,
			final float xOffsetStep,
			final float yOffsetStep,
			final int xPixelOffset,
			final int yPixelOffset) {
		synchronized (clockScreen) {
			clockScreen.setViewport(x, y, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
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
		if (clockScreen != null) {
			synchronized (clockScreen) {
				clockScreen.reload();
			}
		}
	}

}
