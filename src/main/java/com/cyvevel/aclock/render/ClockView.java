/*
 * Wraps the renderer's batch, asset cache, camera and model in the DrawContext that actors draw
 * through. getAssets and getAssetCache return the same cache object, typed as GameAssets and as
 * AssetCache.
 */
package com.cyvevel.aclock.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.cyvevel.aclock.asset.AssetCache;
import com.cyvevel.aclock.clock2.ClockScreen;
import com.cyvevel.common.render.assets.GameAssets;
import com.cyvevel.common.render.draw.DrawContext;

public class ClockView extends DrawContext {

	private ClockScreen model;
	
	@Override
	public GameAssets getAssets() {
		return getAssetCache();		
	}
	
	public ClockView(ClockScreen model, AssetCache assets, SpriteBatch batch, OrthographicCamera camera) {
		super();
		this.model = model;		
		this.assets = assets;
		this.batch = batch;		
		this.camera = camera;	
	}

	public AssetCache getAssetCache() {
		// This cast holds only while the inherited field contains the AssetCache passed to the
		// constructor.
		return (AssetCache) assets;
	}

	@Override
	public SpriteBatch getBatch() {
		return batch;
	}
	
}
