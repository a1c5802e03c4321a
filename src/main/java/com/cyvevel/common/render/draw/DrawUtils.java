package com.cyvevel.common.render.draw;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class DrawUtils {

    // Draws the region scaled about the given origin; a zero scaleY reuses scaleX.
	public static void drawRegion(SpriteBatch batch, Sprite pixelRegion, float x, float y, float scaleX, float scaleY, int originX, int originY, int width, int height) {
		if (pixelRegion != null) {
			if (scaleY == 0.0F) {
				scaleY = scaleX;
			}

			// Shifts the drawn box so the origin point stays fixed while scaling.
			float offsetX = -originX * scaleX;
			float offsetY = -originY * scaleY;

			// Example: origin 0, scale 2, width 10 gives a drawn width of 20.
			batch.draw(pixelRegion, x + offsetX, y + offsetY, (width - originX) * scaleX - offsetX, (height - originY) * scaleY - offsetY);
		}
	}

    // Draws the frame scaled about the given origin; a zero scaleY reuses scaleX.
	public static void drawSprite(SpriteBatch batch, TextureRegion frame, float x, float y, float scaleX, float scaleY, int originX, int originY, int width, int height) {
		if (frame != null) {
			if (scaleY == 0.0F) {
				scaleY = scaleX;
			}

			float offsetX = -originX * scaleX;
			float offsetY = -originY * scaleY;

			batch.draw(frame, x + offsetX, y + offsetY, (width - originX) * scaleX - offsetX, (height - originY) * scaleY - offsetY);
		}
	}

	// Caps the frame time at 33 and sleeps for the remainder of a 33 ms frame.
	public static float throttleFrame() {
		// Frame time from the graphics system, treated as milliseconds and capped at 33.
		float delta = Gdx.graphics.getDeltaTime();
		if (delta > 33.0F) {
			delta = 33.0F;
		}

		// Sleeps to hold about 30 frames per second; an interrupt just ends the wait early.
		float waitTime = 33.0F - delta;
		if (waitTime > 0.0F) {
			try {
				Thread.sleep((int)waitTime);
			} catch (InterruptedException ie) {}
		}

		return delta;
	}
}
