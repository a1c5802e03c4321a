/*
 * Plays a particle animation at the point where the sprite is touched, for about three seconds,
 * then stops until the next touch. update counts the play time and stores the frame delta that
 * draw later passes to the effect, since draw receives none of its own. An optional hit box of
 * four ints, passed to containsPointInRect, is rescaled in place along with the sprite.
 */
package com.cyvevel.aclock.clock;

import com.cyvevel.common.render.draw.DrawContext;
import com.cyvevel.common.render.layout.Viewport;

public class BlinkSprite extends TimedToggleWidget {

    /**
     * Last frame delta seen by update while playing; draw advances the effect by it.
     */
    private float delta;
    private float playTime;
    private boolean playing = false;
    private int[] hitBox;

    public BlinkSprite(String textureName) {
        super(0, 0, 0, 0, textureName, false);
    }

    public BlinkSprite(String textureName, int hitBox[]) {
        this(textureName);
        // The caller's array is kept rather than copied, so rescale changes the caller's values
        // too.
        this.hitBox = hitBox;
    }

    @Override
    public void draw(DrawContext drawContext, Viewport viewport) {
        com.badlogic.gdx.graphics.g2d.ParticleEffect animatedSprite;
        if (playing) {
            animatedSprite = drawContext.getAssets().getAnimation(getTextureName(false));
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
        if (playing) {
            this.delta = delta;
            playTime += delta;
            // Touching again while playing moves the effect but does not restart this count.
            if (playTime > 3) {
                playTime = 0;
                playing = false;
            }
        }
        super.update(delta);
    }

    @Override
    public void rescale(float newScale) {
        if( hitBox != null && hitBox.length > 0) {
            // Example: previousScale 2 and newScale 1 give a ratio of 2, so 10 becomes 20; the int
            // compound assignment truncates, so 15 at a ratio of 0.75 becomes 11.
            float ratio = previousScale / newScale;
            for(int i = 0; i < hitBox.length; i++) {
                hitBox[i] *= ratio;
            }
        }
        super.rescale( newScale );
    }

    @Override
    public boolean containsPoint(Viewport screen, float x, float y) {
        return hitBox == null || !containsPointInRect(screen, x, y, hitBox[0], hitBox[1], hitBox[2], hitBox[3], true);
    }

    @Override
    public void onTouch(float x, float y, Object source) {
        playing = true;
        setPosition(x, y);
    }
}
