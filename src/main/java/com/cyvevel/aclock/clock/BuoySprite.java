/*
 * Bobs vertically. On touch it plays a buoy sound through the ClockRenderer passed as the touch
 * source, which must be that type or the cast fails, and it swings 3.5 times as far until
 * BobbingSprite.update restores the amplitude after six seconds.
 */
package com.cyvevel.aclock.clock;

import com.cyvevel.aclock.render.ClockRenderer;
import com.cyvevel.common.render.layout.Viewport;

public class BuoySprite extends BobbingSprite {
    public BuoySprite(float x, float y, int width, int height, String textureName, float bobSpeed) {
        super(x, y, width, height, textureName, bobSpeed, false);
    }


    @Override
    public boolean containsPoint(Viewport screen, float x, float y) {
        return containsPointInBounds(screen, x, y);
    }

    @Override
    public void onTouch(float x, float y, Object source) {
        ((ClockRenderer)source).playSound("data/buoy.ogg");
        amplitude = 3.5f;
    }
}
