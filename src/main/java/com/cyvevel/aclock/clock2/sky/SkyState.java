/*
 * Holds the sky's top and bottom colours and its time of day; each setter keeps the Color
 * reference it is given, so later changes to that object show here.
 */
package com.cyvevel.aclock.clock2.sky;

import com.badlogic.gdx.graphics.Color;

public class SkyState {
    private Color top;
    private Color bottom;
    private TimeOfDay timeOfDay;

    public SkyState() {
    }

    public Color getTop() {
        return top;
    }

    public void setTop(Color top) {
        this.top = top;
    }

    public Color getBottom() {
        return bottom;
    }

    public void setBottom(Color bottomColor) {
        this.bottom = bottomColor;
    }

    public void setTimeOfDay(TimeOfDay timeOfDay) {
        this.timeOfDay = timeOfDay;
    }
}
