/*
 * Draws a texture rotated about its centre by amplitude times a phase that advances only while the
 * sprite is in its on state. update alternates between an on state lasting period seconds and an
 * off state lasting pauseDuration seconds. visible gates only the phase, not drawing, so the
 * texture turns for a while and then holds still.
 */
package com.cyvevel.aclock.clock;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cyvevel.common.render.draw.DrawContext;
import com.cyvevel.common.render.layout.Viewport;

public class FlashSprite extends TextureSprite {
    private float phase;

    private float onTimer;
    private float offTimer;
    private boolean visible = true;

    private int amplitude;
    private float pauseDuration;
    private float period;

    public FlashSprite(float origX, float origY, int width, int height, String textureName, int amplitude, float period, float pauseDuration) {
        super(origX, origY, width, height, textureName);
        this.amplitude = amplitude;
        this.pauseDuration = pauseDuration;
        this.period = period;
    }

    @Override
    public void draw(DrawContext drawContext, Viewport viewport) {
        SpriteBatch spriteBatch = drawContext.getBatch();
        Sprite region = drawContext.getAssets().getRegion(getTextureName(false));

        // Rotation is in degrees. With amplitude 10 and period 2 the texture turns 20 degrees per
        // on state and keeps that angle through the pause, since phase is never reset.
        float origX = this.getX() - (offsetByViewport ? viewport.getOffsetX() : 0),
                origY = this.getY(),
                originX = (int)(width/2),originY = (int) (height/2),
                w = (int) width, h = (int) height,
                scaleX = 1, scaleY = 1,
                rotation = amplitude * phase;
        spriteBatch.draw(region, origX, origY, originX, originY, w, h, scaleX, scaleY, rotation);

    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (visible) {
            this.onTimer += delta;
            this.phase += delta;
        } else {
            this.offTimer += delta;
        }
        // Both timers are cleared on each switch, so each state starts counting from zero.
        if (this.offTimer >= pauseDuration) {
            this.onTimer = 0;
            this.offTimer = 0;
            visible = true;
        }
        if (this.onTimer >= period) {
            this.onTimer = 0;
            this.offTimer = 0;
            visible = false;
        }
    }
}
