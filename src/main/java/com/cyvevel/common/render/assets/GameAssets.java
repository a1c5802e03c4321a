/*
 * Extends the libGDX AssetManager with name-keyed lookups for sprites, animations and particle
 * effects; BaseActor.draw and SpriteActor.draw pass getTextureName to getRegion or getSprite and
 * draw nothing on null.
 */
package com.cyvevel.common.render.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class GameAssets extends AssetManager {
    public abstract Sprite getRegion(String name);
    
    public abstract Animation<TextureRegion> getSprite(String name);
    
    public abstract ParticleEffect getAnimation(String name);
}
