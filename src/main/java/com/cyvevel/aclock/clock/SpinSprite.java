/*
 * Rotates a texture about its centre at a steady rate and spins it three times as fast for two
 * seconds after a touch. Rotation is shown only when the IS_PRO preference is true. onReset
 * rereads that preference once from the constructor and again whenever a caller such as
 * ClockScreen.reload resets the actor.
 */
package com.cyvevel.aclock.clock;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cyvevel.common.render.draw.DrawContext;
import com.cyvevel.common.render.layout.Viewport;

import java.util.Map;

public class SpinSprite extends TextureSprite {
    private float angle;
    private float elapsed;
    private boolean spinning = false;

    /**
     * Read from prefs in onReset; the constructor's call overwrites this initial value.
     */
    boolean isPro = true;
    private int speed;
    private Map prefs;

    public SpinSprite(float origX, float origY, int width, int height, String textureName, int speed, Map prefs) {
        super(origX, origY, width, height, textureName);
        this.speed = speed;
        this.prefs = prefs;
        onReset();
    }


    @Override
    public void draw(DrawContext drawContext, Viewport viewport) {
        SpriteBatch spriteBatch = drawContext.getBatch();
        Sprite region = drawContext.getAssets().getRegion(getTextureName(false));
        float origX = this.getX() - (offsetByViewport ? viewport.getOffsetX() : 0),
                origY = this.getY(),
                originX = (int) (width / 2), originY = (int) (height / 2),
                w = (int) width, h = (int) height,
                scaleX = 1, scaleY = 1,
                rotation = isPro ? speed * angle : 0;
        spriteBatch.draw(region, origX, origY, originX, originY, w, h, scaleX, scaleY, rotation);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        angle += delta;
        if (spinning) {
            elapsed += delta;
            // Adds twice delta on top of the base step above, which gives triple speed.
            angle += delta * 2;
            if (elapsed > 2) {
                elapsed = 0;
                spinning = false;
            }
        }
    }


    @Override
    public boolean containsPoint(Viewport screen, float x, float y) {
        return containsPointInBounds(screen, x, y);
    }

    @Override
    public void onTouch(float x, float y, Object source) {
        spinning = true;
    }

    @Override
    public void onReset() {
        // prefs must map IS_PRO to a Boolean; a missing key fails when the null is unboxed.
        isPro = (Boolean) prefs.get("IS_PRO");
    }
}
