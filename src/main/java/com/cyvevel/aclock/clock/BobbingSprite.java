/*
 * Moves a texture back and forth along one axis around its rest position by a sine wave,
 * vertically or horizontally as chosen at construction. update advances the wave angle in fixed
 * steps and recomputes the position from the rest point each frame, so the sprite does not drift.
 * Subclasses can raise amplitude for a stronger swing, and update returns it to 1 after six
 * seconds.
 */
package com.cyvevel.aclock.clock;

import com.cyvevel.common.render.draw.DrawContext;
import com.cyvevel.common.render.layout.Viewport;

public class BobbingSprite extends TextureSprite {
    private float bobAngle;
    private float spinAngle;
    private float bobTimer;
    private float spinTimer;
    private float resetTimer;
    private float bobSpeed = 0.15707963267948966192313216916398f;
    /**
     * Multiplier on the base swing of 3 pixels; at 3.5 the sprite moves up to 10.5 pixels either
     * side of rest.
     */
    protected float amplitude = 1;
    private float restX;
    private float restY;
    private boolean moveHorizontal;

    public BobbingSprite(float origX, float origY, int width, int height, String textureName, float bobSpeed, boolean horizontal) {
        super(origX, origY, width, height, textureName);
        this.restX = origX;
        this.restY = origY;
        this.bobSpeed = bobSpeed;
        this.moveHorizontal = horizontal;
    }

    @Override
    public void draw(DrawContext drawContext, Viewport viewport) {
        super.draw(drawContext, viewport);
    }

    @Override
    public void update(float delta) {
        this.bobTimer += delta;
        this.spinTimer += delta;
        // The angle moves one step per 0.1 s of accumulated time; resetting to 0 drops any
        // overshoot, so a 0.25 s frame still counts as one step.
        if (bobTimer >= 0.1) {
            bobTimer = 0;
            bobAngle += bobSpeed;
        }
        // The reset countdown runs only while amplitude differs from 1, and it is not restarted
        // when amplitude is raised again.
        if (this.amplitude != 1) {
            this.resetTimer += delta;
        }
        if (this.resetTimer >= 6) {
            this.resetTimer = 0;
            this.amplitude = 1;
        }

        if (this.spinTimer >= 0.1) {
            this.spinTimer = 0;
            this.spinAngle += 0.15707964f;
        }

        if (this.moveHorizontal) {
            this.setX(restX + (amplitude * 3) * (com.badlogic.gdx.math.MathUtils.sin(bobAngle)));
        } else {
            this.setY(restY + (amplitude * 3) * (com.badlogic.gdx.math.MathUtils.sin(bobAngle)));
        }
        super.update(delta);
    }

    @Override
    public void rescale(float newScale) {

        float ratio = previousScale / newScale;
        // Rest coordinates are scaled by previousScale / newScale; a rest x of 100 going from
        // scale 1 to scale 2 becomes 50.
        restX *= ratio;
        restY *= ratio;

        super.rescale( newScale );
    }


    @Override
    public boolean containsPoint(Viewport screen, float x, float y) {
        return containsPointInBounds(screen, x, y);
    }

    @Override
    public void onTouch(float x, float y, Object source) {
    }
}
