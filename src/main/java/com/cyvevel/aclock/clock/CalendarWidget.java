/*
 * Draws a calendar from atlas images: a month card with two digits, a year card with four digits
 * and a day card with one or two digits. update reads the current date into month, year and
 * monthDay, and draw picks each digit image by name from them. rescale scales the card sizes and
 * positions and derives every digit position from its card, so it must run before draw places
 * anything. The Time is static, so all instances share it and each update overwrites it.
 */
package com.cyvevel.aclock.clock;

import android.text.format.Time;

import com.cyvevel.common.render.draw.DrawContext;
import com.cyvevel.common.render.layout.Viewport;

import java.util.Map;

public class CalendarWidget extends TextureSprite{
	protected static Time time = new Time();
	
	private float dayDigitX;
	private float dayDigitY;	

	private float monthDigitX;
	private float monthDigitXUnits;
	private float monthDigitY;	
	
	private float yearDigitX;
	private float yearDigitX2;
	private float yearDigitX3;
	private float yearDigitX4;
	private float yearDigitY;	
	
	/**
	 * Unscaled sizes and positions, multiplied in place by each rescale.
	 */
	private float dayWidth = 276;
	private float dayHeight = 344;
	private float dayDigitWidth = 53;
	private float dayDigitHeight = 68;
	private float dayX = 500;
	private float dayY = 900; 
	
	private float monthWidth = 240;
	private float monthHeight = 237;
	private float monthDigitWidth = 38;
	private float monthDigitHeight = 60;
	private float monthX = 605;
	private float monthY = 980; 
	
	private float yearWidth = 248;
	private float yearHeight = 245;
	private float digitWidth = 25;
	private float digitHeight = 40;
	private float yearX = 620;
	private float yearY = 800; 
	
	private boolean twoDigitDay = false;
		
	/**
	 * Zero until update first runs, so an early draw shows "month0" for both month digits.
	 */
	private int month, year, monthDay;
	private Map settings;
	
	public CalendarWidget(Map settings) {
		super();
		this.settings = settings;
		onReset();
	}

	@Override
	public void draw(DrawContext drawContext, Viewport viewport) {			
		drawContext.getBatch().draw(
				drawContext.getAssets().getRegion("calendar-month"),
				monthX - (offsetByViewport ? viewport.getOffsetX() : 0),
				monthY,
				monthWidth,
				monthHeight);
		
		// single-digit months get a leading zero
		if (month <= 9) {
			// Digits come from regions named "month" plus the digit, e.g. October (10) gives
			// "month1" then "month0".
			drawContext.getBatch().draw(
					drawContext.getAssets().getRegion("month0"),
					monthDigitX - (offsetByViewport ? viewport.getOffsetX() : 0),
					monthDigitY,
					monthDigitWidth,
					monthDigitHeight);
		} else {
			drawContext.getBatch().draw(
					drawContext.getAssets().getRegion("month" + month / 10),
					monthDigitX - (offsetByViewport ? viewport.getOffsetX() : 0),
					monthDigitY,
					monthDigitWidth,
					monthDigitHeight);
		}

		drawContext.getBatch().draw(
				drawContext.getAssets().getRegion("month" + month % 10),
				monthDigitXUnits - (offsetByViewport ? viewport.getOffsetX() : 0),
				monthDigitY,
				monthDigitWidth,
				monthDigitHeight);
		
		// Year 2024 splits into 2, 0, 2 and 4 by successive division below.
		drawContext.getBatch().draw(
				drawContext.getAssets().getRegion("calendar-year"),
				yearX - (offsetByViewport ? viewport.getOffsetX() : 0),
				yearY,
				yearWidth,
				yearHeight);
		
		// the year digits reuse the month digit images
		int digit = year / 1000;

		drawContext.getBatch().draw(
				drawContext.getAssets().getRegion("month" + digit),
				yearDigitX - (offsetByViewport ? viewport.getOffsetX() : 0),
				yearDigitY,
				digitWidth,
				digitHeight);
		
		// Removes the thousands before dividing: (2024 - 2000) / 100 = 0.
		int digit2 = (year - digit * 1000) / 100;
		
		drawContext.getBatch().draw(
				drawContext.getAssets().getRegion("month" + digit2),
				yearDigitX2 - (offsetByViewport ? viewport.getOffsetX() : 0),
				yearDigitY,
				digitWidth,
				digitHeight);
		
		// (2024 - 2000 - 0) / 10 = 2.
		int digit3 = (year - digit * 1000 - digit2 * 100) / 10;

		drawContext.getBatch().draw(
				drawContext.getAssets().getRegion("month" + digit3),
				yearDigitX3 - (offsetByViewport ? viewport.getOffsetX() : 0),
				yearDigitY,
				digitWidth,
				digitHeight);
		
		int digit4 = year % 10;

		drawContext.getBatch().draw(
				drawContext.getAssets().getRegion("month" + digit4),
				yearDigitX4 - (offsetByViewport ? viewport.getOffsetX() : 0),
				yearDigitY,
				digitWidth,
				digitHeight);
		
		// The day card is centred horizontally on dayX.
		drawContext.getBatch().draw(
				drawContext.getAssets().getRegion("calendar-day"),
				dayX - dayWidth/2 - (offsetByViewport ? viewport.getOffsetX() : 0),
				dayY,
				dayWidth,
				dayHeight);
		
		// Day 25 draws "day2" left of centre and "day5" right; days 1 to 9 draw one digit at
		// dayDigitX.
		if (twoDigitDay) {
			drawContext.getBatch().draw(
					drawContext.getAssets().getRegion("day" + monthDay / 10),
					dayDigitX - dayDigitWidth/2 - (offsetByViewport ? viewport.getOffsetX() : 0),
					dayDigitY,
					dayDigitWidth,
					dayDigitHeight);

			drawContext.getBatch().draw(
					drawContext.getAssets().getRegion("day" + monthDay % 10),
					dayDigitX + (dayDigitWidth * .5f) - (offsetByViewport ? viewport.getOffsetX() : 0),
					dayDigitY,
					dayDigitWidth,
					dayDigitHeight);
			
		} else {
			drawContext.getBatch().draw(
					drawContext.getAssets().getRegion("day" + monthDay % 10),
					dayDigitX - (offsetByViewport ? viewport.getOffsetX() : 0),
					dayDigitY,
					dayDigitWidth,
					dayDigitHeight);
		}
		
	}

	@Override
	public void update(float dt) {
		super.update(dt);
		
		time.setToNow();
		
		// Time counts months from 0, so January becomes 1.
		month = time.month + 1;		
		this.year = time.year;
		this.monthDay = time.monthDay;
		
		// Decides which day layout draw uses.
		twoDigitDay = monthDay > 9;
	}
	
	@Override
	public void rescale(float scale) {
		// f is read before super.rescale in case that call changes previousScale.
		float f = previousScale / scale;
		
		super.rescale(scale);
		
		dayWidth *= f;
		dayHeight *= f;
		dayX *= f;
		dayY *= f;		
		dayDigitWidth *= f;
		dayDigitHeight *= f;	
		// Day digits are placed from the card's scaled size, so the card must be scaled first.
		dayDigitX = dayX + (dayWidth * .015f) - (dayDigitWidth / 2);
		dayDigitY = dayY + (dayHeight * .30f);
		
		monthWidth *= f;
		monthHeight *= f;
		monthX *= f;
		monthY *= f;		
		monthDigitWidth *= f;
		monthDigitHeight *= f;	
		// Tens digit one width left of the card centre, units 0.2 widths right, leaving a small
		// gap.
		monthDigitX = monthX + (monthWidth / 2) - (monthDigitWidth * 1);
		monthDigitXUnits = monthX + (monthWidth / 2) + (monthDigitWidth * .20f);

		monthDigitY = monthY + monthHeight * .35f;
		
		yearWidth *= f;
		yearHeight *= f;
		yearX *= f;
		yearY *= f;		
		digitWidth *= f;
		digitHeight *= f;		
		// Year digits at -2, -1, +0.25 and +1.25 widths from centre, a quarter-width gap between
		// the pairs.
		yearDigitX = yearX + (yearWidth / 2) - (digitWidth * 2);
		yearDigitX2 = yearX + (yearWidth / 2) - digitWidth;
		yearDigitX3 = yearX + (yearWidth / 2) + (digitWidth * .25f);
		yearDigitX4 = yearX + (yearWidth / 2) + (digitWidth * 1.25f);
		yearDigitY = yearY + yearHeight * .4f;
	}
	
	/**
	 * Empty; the constructor still calls it.
	 */
	@Override
	public void onReset() {
	}
}
