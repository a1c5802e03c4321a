/*
 * Draws a pendulum clock from atlas regions: two hour-driven weights, a swinging pendulum, the
 * dial, the hands, and random digit particle effects after a touch. update steps the pendulum each
 * frame and counts down the digit display, and draw reads the current time and converts it to
 * weight offsets and hand angles. rescale computes every position from the widget's bounds, so
 * until it runs everything draws at zero. The settings map must contain a Boolean under
 * "second_hand_pref", read in onReset.
 */
package com.cyvevel.aclock.clock;

import android.text.format.Time;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.cyvevel.aclock.render.ClockRenderer;
import com.cyvevel.common.render.draw.DrawContext;
import com.cyvevel.common.render.layout.Viewport;

import java.util.Map;

public class ClockFaceWidget extends TextureSprite{
	private float hourHandX;
	private float hourHandY;
	private float minuteHandX;
	private float minuteHandY;
	private float secondHandX;
	private float secondHandY;
	private float digitX;
	private float digitY;
	private float pendulumX;
	private float pendulumY;
	private float cone1X;
	private float cone1Y;
	private float cone2X;
	private float cone2Y;	

	private float elapsed;
	private float flashTimer;

	private int seconds, minutes;
	private float hours;
	
	/**
	 * Unscaled sizes; rescale multiplies them in place, so repeated calls compound.
	 */
	private float hourHandWidth = 34;
	private float hourHandHeight = 323;
	private float minuteHandWidth = 34;
	private float minuteHandHeight = 428;
	private float secondHandWidth = 35;
	private float secondHandHeight = 432;
	private float pendulumWidth = 150;
	private float pendulumHeight = 570;
	private float cone1Width = 63;
	private float cone1Height = 435;
	private float cone2Width = 63;
	private float cone2Height = 435;

	private boolean showSecondHand = false;
	private int[] digitIndices;

	/**
	 * swingOffset steps from -23 to 23; swingDirection reverses the sweep on each wrap.
	 */
	private int swingDirection = 1;
	private int swingRange = 46;
	private int swingOffset = -swingRange / 2;

	private String[] digitNames = new String[] {
		"data/digit0.p", "data/digit1.p", "data/digit2.p", "data/digit3.p", "data/digit4.p", 
		"data/digit5.p", "data/digit6.p", "data/digit7.p", "data/digit8.p", "data/digit9.p"
	};

	private boolean showDigits = false;

	protected Time time;
	private Map settings;

	public ClockFaceWidget(float x, float y, int width, int height, Map settings) {
		super(x, y, width, height, "clock-dial");
		time = new Time(Time.getCurrentTimezone());
		this.settings = settings;
		onReset();
	}

	@Override
	public void draw(DrawContext drawContext, Viewport viewport) {		
		time.setToNow();
		int hours = time.hour; 
		int minutes = time.minute;
		int seconds = time.second;
		this.seconds = seconds % 60;
		// Adding seconds / 60f never reaches a whole minute, so the cast leaves minutes unchanged:
		// 10:45 gives 10.
		this.minutes = (int)(minutes + (seconds / 60f)); 
		// Fractional hour so the hour hand moves between marks: 3:30 gives 3.5.
		this.hours = hours + (this.minutes / 60f); 

		// the weights move up and down over the course of the day
		drawContext.getBatch().draw(
				drawContext.getAssets().getRegion("clock-cone1"),
				cone1X - (offsetByViewport ? viewport.getOffsetX() : 0),
				cone1Y + ((cone1Height * .60f) / 24) * this.hours,
				(int)(cone1Width / 2),
				(int)(cone1Height / 2),
				(int)(cone1Width),
				(int)(cone1Height),
				1f, 1f, 0);  

		// Mirrors the first weight, moving down by the same amount.
		drawContext.getBatch().draw(
				drawContext.getAssets().getRegion("clock-cone2"),
				cone2X - (offsetByViewport ? viewport.getOffsetX() : 0),
				cone2Y - ((cone2Height * .60f) / 24) * this.hours,
				(int)(cone2Width / 2),
				(int)(cone2Height / 2),
				(int)(cone2Width),
				(int)(cone2Height),
				1f, 1f, 0);   			

		// Angle is (int)(direction * 60 * offset / 23), from -60 degrees at offset -23 to 60
		// degrees at offset 23.
		drawContext.getBatch().draw(
				drawContext.getAssets().getRegion("clock-pendulum"),
				pendulumX - (offsetByViewport ? viewport.getOffsetX() : 0),
				pendulumY,
				(int)(pendulumWidth / 2),
				(int)(pendulumHeight / 2),
				(int)(pendulumWidth),
				(int)(pendulumHeight),
				1f, 1f, (int)(swingDirection * 60 * (swingOffset / (swingRange * 0.5))));  

		// Dial drawn over the weights and pendulum but under the hands.
		super.draw(drawContext, viewport);				 
		
		// Negative angle turns clockwise: 6 hours gives -180 degrees.
		drawContext.getBatch().draw(
				drawContext.getAssets().getRegion("clock-hour-hand"),
				hourHandX - (offsetByViewport ? viewport.getOffsetX() : 0),
				hourHandY,
				(int)(hourHandWidth / 2),
				(int)(hourHandHeight / 2),
				(int)(hourHandWidth),
				(int)(hourHandHeight),
				1f, 1f, (-this.hours / 12 * 360)); 

		// 45 minutes gives -270 degrees.
		drawContext.getBatch().draw(
				drawContext.getAssets().getRegion("clock-minute-hand"),
				minuteHandX - (offsetByViewport ? viewport.getOffsetX() : 0),
				minuteHandY,
				(int)(minuteHandWidth / 2),
				(int)(minuteHandHeight / 2),
				(int)(minuteHandWidth),
				(int)(minuteHandHeight),
				1f, 1f, (-this.minutes / 60f * 360)); 

		if (showSecondHand) {
			drawContext.getBatch().draw(
					drawContext.getAssets().getRegion("clock-second-hand"),
					secondHandX - (offsetByViewport ? viewport.getOffsetX() : 0),
					secondHandY,
					(int)(secondHandWidth / 2),
					(int)(secondHandHeight / 2),
					(int)(secondHandWidth),
					(int)(secondHandHeight),
					1f, 1f, (-this.seconds / 60f * 360)); 
		}

		// Each chosen effect is looked up by path, placed at the dial centre, restarted and
		// stepped by the last frame time.
		if (showDigits) {
			for (int i = 0; i < digitIndices.length; i++) {
				ParticleEffect sprite = drawContext.getAssets().getAnimation(digitNames[digitIndices[i]]);
				sprite.setPosition(digitX - (offsetByViewport ? viewport.getOffsetX() : 0), digitY);
				sprite.start();
				sprite.draw(drawContext.getBatch(), elapsed);
			}
		}					
	}

	@Override
	public void update(float dt) {
		super.update(dt);
		
		// swing the pendulum back and forth, one step per frame
		swingOffset += 1;

		// When the offset passes 23 it wraps to -23 and the direction flips, so the next 47 frames
		// sweep back.
		if (swingOffset == ((swingRange / 2) + 1)) {
			swingOffset = -swingRange / 2;
			swingDirection *= -1;
		}

		// digit effects are shown for three seconds after a touch
		if (showDigits) {
			// Holds only this frame's dt; draw uses it as each effect's time step.
			elapsed = dt;
			flashTimer += dt;			
			if (flashTimer > 3) {
				flashTimer = 0;
				showDigits = false;
			}			
		}			
	}

	@Override
	public void rescale(float scale) {
		// Old-to-new scale ratio applied to the stored sizes.
		float f = previousScale / scale;
		
		super.rescale(scale);
		
		// Dial centre, used as the pivot for the hands and the digit position.
		digitX = getX() + width/2;
		digitY = getY() + height/2;

		hourHandWidth *= f;
		hourHandHeight *= f;
		hourHandX = digitX - hourHandWidth / 2;
		hourHandY = digitY - hourHandHeight / 2;

		minuteHandWidth *= f;
		minuteHandHeight *= f;
		minuteHandX = digitX - minuteHandWidth / 2;
		minuteHandY = digitY - minuteHandHeight / 2;

		secondHandWidth *= f;
		secondHandHeight *= f;
		secondHandX = digitX - secondHandWidth / 2;
		secondHandY = digitY - secondHandHeight / 2;		

		pendulumWidth *= f;
		pendulumHeight *= f;
		pendulumX = digitX - pendulumWidth / 2;
		// Pendulum's vertical centre placed on the dial's bottom edge.
		pendulumY = getY() - pendulumHeight / 2;

		cone1Width *= f;
		cone1Height *= f;
		cone1X = getX() + width * 0.3f;
		cone1Y = getY() - cone1Height * 0.95f;

		cone2Width *= f;
		cone2Height *= f;
		cone2X = getX() + width * 0.60f;
		cone2Y = getY() - cone2Height * 0.35f;			
	}

	@Override
	public void onReset() {
		// Unboxing a missing or null value throws NullPointerException.
		showSecondHand = (Boolean) settings.get("second_hand_pref");
		time = new Time(Time.getCurrentTimezone());	
	}
	
	@Override
	public boolean containsPoint(Viewport viewport, float x, float y) {
		return containsPointInBounds(viewport, x, y);
	}

	@Override
	public void onTouch(float x, float y, Object clock) {		
		showDigits = true;
		// Picks five digits 0 to 9, replacing any earlier set; flashTimer keeps running. The clock
		// argument must be a ClockRenderer or the cast fails.
		digitIndices = new int[5];
		for (int i = 0; i < 5; i++) {
			digitIndices[i] = com.badlogic.gdx.math.MathUtils.random(0, 9);
		}		

		((ClockRenderer)clock).playSound("data/clock.ogg");
	}
}
