package com.cyvevel.aclock.render;

import com.badlogic.gdx.graphics.g2d.u;
import com.badlogic.gdx.graphics.j;
import com.cyvevel.aclock.asset.AssetCache;
import com.cyvevel.aclock.clock2.ClockScreen;
import com.cyvevel.common.render.assets.GameAssets;
import com.cyvevel.common.render.draw.DrawContext;

public class ClockView extends DrawContext {

	private ClockScreen model;
	
	@Override
	public GameAssets getAssets() {
		return getClockView();		
	}
	
	public ClockView(ClockScreen model, AssetCache assets, u batch, j camera) {
		super();
		this.model = model;		
		this.assets = assets;
		this.batch = batch;		
		this.camera = camera;	
	}

	public AssetCache getClockView() {
		return (AssetCache) assets;
	}

	@Override
	public u getBatch() {
		return batch;
	}
	
}
