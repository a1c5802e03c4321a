/*
 * Shows its texture for about a second and hides it for about a second in a loop. On touch it
 * plays a heart sound and runs a particle effect over the sprite for five seconds. update drives
 * both the blink timers and the beat timer, and stores the frame delta that draw later uses to
 * advance the effect.
 */
package com.cyvevel.aclock.clock;

import com.cyvevel.aclock.render.ClockRenderer;
import com.cyvevel.common.render.draw.DrawContext;
import com.cyvevel.common.render.layout.Viewport;

public class HeartSprite extends TextureSprite {
    private float hiddenTimer;
    private float shownTimer;

    /**
     * Frame delta saved by update while beating, since draw receives none.
     */
    private float delta;
    private float beatTimer;
    private boolean shown = false;

    private boolean beating = false;
    private String effectName;

    public HeartSprite(float origX, float origY, int width, int height, String textureName, String effectName) {
        super(origX, origY, width, height, textureName);
        this.effectName = effectName;
    }

    @Override
    public void draw(DrawContext drawContext, Viewport viewport) {
        com.badlogic.gdx.graphics.g2d.ParticleEffect animatedSprite;
        if (shown) {
            super.draw(drawContext, viewport);
        }
        if (beating) {
            animatedSprite = drawContext.getAssets().getAnimation(effectName);
            // The first emitter's high x-scale is set to the sprite's source height on every draw.
            animatedSprite.getEmitters().get(0).getXScale().setHigh(getSourceHeight());
            animatedSprite.setPosition(position.x - (offsetByViewport ? viewport.getOffsetX() : 0), position.y);
            animatedSprite.start();
            animatedSprite.draw(drawContext.getBatch(), this.delta);
            if (animatedSprite.isComplete()) {
                animatedSprite.start();
            }
        }
    }

    @Override
    public void update(float delta) {
        if (beating) {
            this.delta = delta;
            beatTimer += delta;
            // Touching again during the beat does not reset this count, so the effect ends five
            // seconds after the first touch.
            if (beatTimer > 5) {
                beatTimer = 0;
                beating = false;
            }
        }
        // Each timer runs only in its own phase, so the heart is shown and hidden for about one
        // second each.
        if (!shown) {
            hiddenTimer += delta;
        } else {
            shownTimer += delta;

        }
        if (shownTimer >= 1) {
            shownTimer = 0;
            shown = false;
        }
        if (hiddenTimer >= 1)  {
            hiddenTimer = 0;
            shown = true;
        }
        super.update(delta);
    }

    @Override
    public boolean containsPoint(Viewport screen, float x, float y) {
        return containsPointInBounds(screen, x, y);
    }

    @Override
    public void onTouch(float x, float y, Object source) {
        // The source must be a ClockRenderer, or the cast throws ClassCastException.
        beating = true;
        ((ClockRenderer)source).playSound("data/heart.ogg");
    }
}
