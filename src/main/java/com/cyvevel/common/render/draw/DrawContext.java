/*
 * Holds the SpriteBatch, asset manager and camera that subclasses set; actors read only the assets
 * to find regions and the batch to draw, and no camera getter is defined here.
 */
package com.cyvevel.common.render.draw;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.cyvevel.common.render.assets.GameAssets;

public abstract class DrawContext {
    protected SpriteBatch batch;
    protected GameAssets assets;
    protected OrthographicCamera camera;

    public GameAssets getAssets() {
        return this.assets;
    }

    public SpriteBatch getBatch() {
        return this.batch;
    }
}
