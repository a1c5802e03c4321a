package com.cyvevel.common.render.draw;

import com.badlogic.gdx.graphics.g2d.u;
import com.badlogic.gdx.graphics.j;
import com.cyvevel.common.render.assets.GameAssets;

/**
 * Subclasses fill in batch, assets and camera; the getters return null until then.
 */
public abstract class DrawContext {
    protected u batch;
    protected GameAssets assets;
    protected j camera;

    public GameAssets getAssets() {
        return this.assets;
    }

    public u getBatch() {
        return this.batch;
    }
}
