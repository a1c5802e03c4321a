package com.cyvevel.aclock.clock2.gradient;

import com.badlogic.gdx.graphics.Color;

/**
 * Gradient colours for one background plus a changed flag; the base colour is its own copy, so
 * writes to it leave Color.WHITE alone.
 */
public class ColorSet {
    private Color middleColor;
    private Color bottomColor;
    private Color shadowColor;
    private boolean changed;
    private Color topColor;
    /**
     * Each set gets its own instance; GradientAnimator writes its a field directly.
     */
    private Color baseColor = new Color(Color.WHITE);

    public Color getTopColor() {
        return topColor;
    }

    public void setTopColor(Color topColor) {
        this.topColor = topColor;
    }

    public void setMiddleColor(Color middleColor) {
        this.middleColor = middleColor;
    }

    public void setBottomColor(Color bottomColor) {
        this.bottomColor = bottomColor;
    }

    public Color getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(Color shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public Color getBaseColor() {
        return baseColor;
    }
}
