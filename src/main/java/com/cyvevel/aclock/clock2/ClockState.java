/*
 * Holds the clock scene's shared state: the layout values written by ClockScreen.setSize and
 * setViewport, the current time-of-day offset, the map of extra actors and the trial start time.
 * The layout fields are volatile, so a write from one thread is visible to reads on another.
 * offset, extras, zoom and lastUpdateMillis are plain fields without that guarantee. The class
 * does no checking or derivation of its own.
 */
package com.cyvevel.aclock.clock2;

import java.util.Map;

public class ClockState {
    /**
     * Hour of day in scene time, set by ClockScreen; custom mode wraps it below 24.
     */
    private float offset;
    private volatile int width;
    private volatile int height;
    private volatile float scale;
    private volatile int originX;
    private volatile Orientation orientation;
    private volatile int padding;
    private volatile int maxWidth;
    private volatile int maxHeight;
    private volatile float centerX;
    private volatile float centerY;
    /**
     * Null until setExtras is called; ClockScreen installs an Integer-keyed TreeMap in its
     * constructor.
     */
    private Map extras;
    private float zoom;

    /**
     * -1 means not yet recorded; ClockScreen sets it on its first update.
     */
    private long lastUpdateMillis = -1;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public Map getExtras() {
        return this.extras;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public long getLastUpdateMillis() {
        return lastUpdateMillis;
    }

    public void setLastUpdateMillis(long lastUpdateMillis) {
        this.lastUpdateMillis = lastUpdateMillis;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }
}
