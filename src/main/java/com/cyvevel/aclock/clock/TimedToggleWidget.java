/*
 * Sprite actor that, while active, counts timed cycles, marks itself finished after a set number,
 * and clears finished again once a window has passed since. update drives the counting, and draw
 * hides the sprite while finished unless alwaysVisible.
 */
package com.cyvevel.aclock.clock;

import com.cyvevel.common.render.actor.SpriteActor;
import com.cyvevel.common.render.draw.DrawContext;
import com.cyvevel.common.render.layout.Viewport;

public class TimedToggleWidget extends SpriteActor{
	private boolean finished;
	private int targetCycles = -1;
	private float cycleLength = -1;
	private float windowDuration = -1;
	private float windowStart;
	private int cycles;
	private float elapsed;	
	private float cycleTimer;	
	private boolean active = false;
	private boolean alwaysVisible = true;
	private int w;
	private int h;
	private String texture;
	private String textureFlipped;

	/**
	 * Size is passed to the superclass as -1; getSourceWidth and getSourceHeight supply w and h.
	 */
	public TimedToggleWidget(float x, float y, int w, int h, String texture, String textureFlipped, boolean flipped) {
		super(x, y, -1, -1, flipped);
		this.w = w;
		this.h = h;
		this.texture = texture;
		this.textureFlipped = textureFlipped;	
		offsetByViewport = true;
	}

	/**
	 * Uses one texture for both orientations and turns viewport offsetting off after the other
	 * constructor turned it on.
	 */
	public TimedToggleWidget(float x, float y, int w, int h, String texture, boolean flipped) {
		this(x, y, w, h, texture, texture, flipped);		
		offsetByViewport = false;
	}

	@Override
	public String getTextureName(boolean flipped) {
		return flipped && textureFlipped != null ? textureFlipped : texture;
	}

	@Override
	public int getSourceWidth() {
		return w;
	}

	@Override
	public int getSourceHeight() {
		return h;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}	

	@Override
	public void draw(DrawContext drawContext, Viewport viewport) {
		if (alwaysVisible || !isFinished())
			super.draw(drawContext, viewport);
	}

	@Override
	public void update(float dt) {
		super.update(dt);		

		elapsed += dt;

		if (active) {
			if (!isFinished()) {
				cycleTimer += dt;		
				// cycles == 0 counts the first cycle at once; with targetCycles 2 and cycleLength
				// 1, finished is set after about two seconds.
				if (cycleTimer >= cycleLength || cycles == 0) {
					cycleTimer = 0;
					cycles++;
					if (cycles == targetCycles + 1) {
						cycles = 0;
						setFinished(true);
						windowStart = elapsed;
					}
				}
			}
			// Clears finished once windowDuration has passed since windowStart.
			if (elapsed - windowStart >= windowDuration)
				setFinished(false);
		}

		// Holds the inherited animation time at zero while finished.
		if (isFinished())
			elapsedTime = 0;
	}
}
