/*
 * Actor that draws a single named texture and reports a source width and height kept apart from
 * the actor's own size, which it passes to BaseActor as -1. Both constructors set
 * offsetByViewport, so subclasses that honour the flag subtract the viewport's x offset when
 * drawing.
 */
package com.cyvevel.aclock.clock;

import com.cyvevel.common.render.actor.BaseActor;
import com.cyvevel.common.render.draw.DrawContext;
import com.cyvevel.common.render.layout.Viewport;

public class TextureSprite extends BaseActor {
    private String textureName;
    private int sourceWidth, sourceHeight;

    /**
     * Leaves textureName null and the source size at 0.
     */
    public TextureSprite() {
        super(-1,-1,-1,-1);
        this.offsetByViewport = true;
    }

    public TextureSprite(float origX, float origY, int width, int height, String textureName) {
        super(origX, origY, -1, -1);
        this.textureName = textureName;
        offsetByViewport = true;
        this.sourceWidth = width;
        this.sourceHeight = height;
    }
    @Override
    public String getTextureName(boolean reverse) {
        return textureName;
    }
    @Override
    public int getSourceWidth() {
        return this.sourceWidth;
    }
    @Override
    public int getSourceHeight() {
        return this.sourceHeight;
    }
    @Override
    public void draw(DrawContext drawContext, Viewport viewport) {
        super.draw(drawContext, viewport);
    }
}
