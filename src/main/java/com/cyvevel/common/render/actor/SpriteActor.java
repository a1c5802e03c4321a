/*
 * Draws an animated actor: draw picks the current key frame of the named libGDX Animation using
 * the elapsedTime that TimedActor.update advances, and renders it at the actor's position and
 * size. Unlike BaseActor.draw it applies no tint, fade, rotation or render-type flip, and it draws
 * nothing when the animation is missing.
 */
package com.cyvevel.common.render.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.render.draw.DrawContext;
import com.cyvevel.common.render.draw.DrawUtils;
import com.cyvevel.common.render.layout.Viewport;

public abstract class SpriteActor extends TimedActor {
    /**
     * Always true in this class, so getKeyFrame wraps elapsedTime past the animation's length
     * instead of holding the last frame.
     */
    private boolean looping = true;

    /**
     * Width and height are passed up but not stored; rescale sets them.
     */
    public SpriteActor(float x, float y, float width, float height, boolean flipped) {
        super(x, y, width, height);
        setFlipped(flipped);
    }

    @Override
    public void draw(DrawContext dc, Viewport viewport) {
        // The texture name follows the actor's flipped flag.
        Animation<TextureRegion> sprite = dc.getAssets().getSprite(getTextureName(isFlipped()));
        if (sprite != null) {
            TextureRegion frame = sprite.getKeyFrame(this.elapsedTime, this.looping);
            if (this.scale == 1.0F) {
                float xOffset = (this.offsetByViewport) ? viewport.getOffsetX() : 0.0F;
                dc.getBatch().draw(frame, this.position.x - xOffset, this.position.y, this.width, this.height);
            } else {
                float xOffset = (this.offsetByViewport) ? viewport.getOffsetX() : 0.0F;
                // A scaleY of 0 makes drawSprite use this.scale on both axes, shifting the frame
                // by the origin times that scale.
                DrawUtils.drawSprite(dc.getBatch(), frame, this.position.x - xOffset, this.position.y, this.scale, 0.0F, (int) this.originX, (int) this.originY, (int) this.width, (int) this.height);
            }
        }
    }
}
