/*
 * Keeps loaded sprites, sounds and particle effects in maps keyed by the path they were loaded
 * from, so drawing code can look them up by name. Load methods create each asset and store it; a
 * second load under the same key replaces the earlier entry. Get methods cast the stored value
 * back to its type and return null for a key that was never loaded. The maps are raw, so the casts
 * in the getters are what give each lookup its type.
 */
package com.cyvevel.aclock.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.render.assets.GameAssets;

import java.util.HashMap;
import java.util.Map;

public class AssetCache extends GameAssets {
	private Map regions;

	private Map textures;
	private Map models;
	private Map sounds;
	private Map effects;

	public AssetCache() {
		super();
		this.regions = new HashMap();
		this.textures = new HashMap();
		this.models = new HashMap();
		this.sounds = new HashMap();
		this.effects = new HashMap();
	}

	/**
	 * Stores the atlas sprite under path and, when flippedPath is given, a horizontally mirrored
	 * copy under flippedPath; only the unmirrored sprite is returned.
	 */
	public synchronized Sprite loadRegion(String path, String flippedPath, TextureAtlas atlas) {
		Sprite region = atlas.createSprite(path);
		regions.put(path, region);
		if (flippedPath != null) {
			Sprite flipped = new Sprite(region);
			flipped.flip(true, false);


            // The copy is tinted opaque white so it draws at full colour whatever the source
            // sprite's tint.
            flipped.setColor(1.0F, 1.0F, 1.0F, 1.0F);

			regions.put(flippedPath, flipped);
		}

		return region;
	}

	/**
	 * Same as loadRegion, but the second copy is rotated 90 degrees instead of mirrored.
	 */
	public synchronized Sprite loadRotatedRegion(String path, String flippedPath, TextureAtlas atlas) {
		Sprite region = atlas.createSprite(path);
		regions.put(path, region);
		if (flippedPath != null) {
			Sprite rotated = new Sprite(region);
			rotated.setRotation(90.0F);



            rotated.setColor(1.0F, 1.0F, 1.0F, 1.0F);

			regions.put(flippedPath, rotated);
		}

		return region;
	}

	@Override
	public synchronized Sprite getRegion(String key) {
		return (Sprite) regions.get(key);
	}

	@Override
	public synchronized Animation<TextureRegion> getSprite(String key) {
		return (Animation<TextureRegion>) textures.get(key);
	}

	/**
	 * Unlike the other loaders this is not synchronized; the sound is read from the app's internal
	 * files.
	 */
	public void loadSound(String key) {
		Sound sound = Gdx.audio.newSound(Gdx.files.internal(key));			
		sounds.put(key, sound);
	}

	public Sound getSound(String key) {
		return (Sound)sounds.get(key);
	}

	/**
	 * The effect file names its images, which are resolved against the given atlas.
	 */
	public synchronized void loadEffect(String key, TextureAtlas atlas) {
		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal(key), atlas);
		effects.put(key, effect);
	}

	@Override
	public synchronized ParticleEffect getAnimation(String key) {
		return (ParticleEffect) effects.get(key);
	}

}
