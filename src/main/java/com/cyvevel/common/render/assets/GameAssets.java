package com.cyvevel.common.render.assets;

import com.badlogic.gdx.a.f;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.graphics.g2d.t;

/**
 * Lookup by name for regions, sprites and animations; callers treat a null result as "skip
 * drawing".
 */
public abstract class GameAssets extends f {
    public abstract t getRegion(String name);
    
    public abstract a_2 getSprite(String name);
    
    public abstract i getAnimation(String name);
}
