/*
 * Loads the renderer's optional textures, sounds and extras in that order when run on the
 * executor, then logs either success or the exception it caught.
 */
package com.cyvevel.aclock.render;

import com.cyvevel.aclock.WallpaperApplicationListener;

import java.util.concurrent.Callable;

class OptionalLoader implements Callable {
	final ClockRenderer renderer;

	OptionalLoader(ClockRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public Object call() {
		return loadOptional();
	}

	public Boolean loadOptional() {
		try {
			renderer.loadOptionalTextures();
			renderer.loadSounds();
			renderer.loadOptionalExtras();
			WallpaperApplicationListener.log("Optional elements have been loaded");
		} catch (Exception e) {
			WallpaperApplicationListener.log("Exception" + e);
		}
		// Returns true even after an exception, so the result does not show whether loading
		// succeeded.
		return true;
	}
}
