package com.cyvevel.common.android.wallpaper;

import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * libGDX wallpaper engine with an initialize hook; with alternative scrolling on, the launcher's
 * offsets are replaced by the centre.
 */
public class CommonWallpaperEngine extends AndroidLiveWallpaperService.AndroidWallpaperEngine {

	private final CommonWallpaperService wallpaperService;

	public CommonWallpaperEngine(CommonWallpaperService wallpaperService) {
		// The engine is an inner class of the libGDX service, so its super constructor needs the
		// enclosing service instance.
		wallpaperService.super();
		this.wallpaperService = wallpaperService;
	}

	/**
	 * Runs once when the engine is created.
	 */
	public void initialize() {
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		initialize();
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
		// 0.5 is the middle of the 0 to 1 offset range. Only the x offset is replaced; the y and
		// pixel offsets pass through.
		super.onOffsetsChanged(wallpaperService.alternativeScroll ? 0.5f : xOffset, yOffset,
				xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
	}
}
