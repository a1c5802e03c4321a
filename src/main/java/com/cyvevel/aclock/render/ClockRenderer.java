/*
 * Draws a clock wallpaper with libGDX. The constructor creates a sprite batch and a camera sized
 * to the surface, then loads atlas regions, particle effects and sounds into an AssetCache. It
 * hands the model, cache, batch and camera to a ClockView. Each render call first applies touch
 * and key input, then fetches a GL surface and skips the frame if there is none. It clears the
 * screen and has every actor in the model's extras map draw itself through the view.
 * OptionalLoader loads the remaining textures and sounds on a shared executor by calling back into
 * the package-private load methods.
 */
package com.cyvevel.aclock.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Disposable;
import com.cyvevel.aclock.WallpaperApplicationListener;
import com.cyvevel.aclock.asset.AssetCache;
import com.cyvevel.aclock.clock2.ClockScreen;
import com.cyvevel.common.render.actor.BaseActor;
import com.cyvevel.common.render.camera.ScaledCamera;
import com.cyvevel.common.core.alert.ControlListener;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.Map;

public class ClockRenderer implements Disposable {

	public static int sceneHeight = 550;
	
	/* failed surface lookups; a dialog is shown once the count reaches the limit */
	private static int surfaceErrorCount = 0;
	private static int surfaceErrorLimit = 5;
		
	private AssetCache assets;
	private SpriteBatch batch;
	private WallpaperApplicationListener host;
	private NumberFormat numberFormat;	
	private ClockScreen model;
	private ScaledCamera camera;	

	/**
	 * Copied from the model's clock state by updateLayout; baseX and baseY then become the camera
	 * position in resize.
	 */
	private float baseX, baseY;
	private float baseWidth, baseHeight;
	private int viewWidth;
	private int viewHeight;
	private Rectangle viewport;
	private Color clearColor;	
	private Color background;		
	private TextureAtlas atlas;	
	private BitmapFont font;	

	private Mesh lineMesh;
	private Mesh fillMesh;
	private Mesh pointMesh;
	/**
	 * 28 floats hold four vertices of seven floats each: three for position and four for color,
	 * matching the mesh layout.
	 */
	private float[] vertexBuffer;
	private float[] colorBuffer;	
	/**
	 * Advanced by animateZoom and passed to model.resetState, so it carries the zoom target
	 * between key presses.
	 */
	private float currentTime;	
	private ClockView view;
		
	public ClockRenderer(WallpaperApplicationListener host, ClockScreen model, int width, int height) {
		this.numberFormat = NumberFormat.getInstance();
		this.baseX = 0;
		this.baseY = 0;
		this.baseWidth = 0;
		this.baseHeight = 0;
		this.currentTime = 0;
		
		this.host = host;
		assets = new AssetCache();
		this.model = model;
		
		batch = new SpriteBatch();
		// Must run before the atlas is opened and before the glViewport call and ClockView below,
		// because it creates the camera and viewport they use. The batch already exists here, so
		// its projection is set to the surface size; false skips texture invalidation.
		resize(width, height, false);
		
		// getResolutionFolder returns a fixed string, so this always opens data/1920x960/pack.
		atlas = new TextureAtlas(Gdx.files.internal("data/" + getResolutionFolder() + "/pack"));
		font = new BitmapFont();
		
		initCache();
		initStates();
		// Runs before any region, effect or sound is requested from the cache in this constructor.
		assets.finishLoading();
		WallpaperApplicationListener.log("AssetsFactory diagnostic(mandatory):" + assets.getDiagnostics());
		WallpaperApplicationListener.log("AssetsFactory diagnostic(optional):" + assets.getDiagnostics());
		
		loadClockTextures();
		initSprites();
		loadPackFiles();		
		loadOptionalAssetsAsync();
		
		// With no surface, getSurface has already waited about a second and returned null. Only
		// the viewport and GL state setup is skipped; the meshes and view are still created.
		GL20 gl = getSurface();
		if (gl != null) {
			gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
			gl.glDisable(GL20.GL_CULL_FACE);
			gl.glDisable(GL20.GL_DEPTH_TEST);
		}
		initMeshes();
		// With one fraction digit, 12.345 formats as 12.3.
		numberFormat.setMaximumFractionDigits(1);
		background = new Color(Color.WHITE);
		view = new ClockView(model, assets, batch, camera);
	}

	/** load optional assets */
	private void loadOptionalAssetsAsync() {		
		// The constructor returns without waiting for this load. The returned future is discarded,
		// so OptionalLoader handles its own result and exceptions.
		WallpaperApplicationListener.executor.submit(new OptionalLoader(this));				
	}
	
	/**
	 * Package-private so OptionalLoader can call it from the executor thread.
	 */
	final void loadOptionalExtras() {		
	}

	/**
	 * Runs on the executor thread and reads the same atlas the constructor opened, so the atlas
	 * has to stay undisposed until this finishes.
	 */
	final void loadOptionalTextures() {				
		assets.loadRotatedRegion("heart", "heart-rotated", atlas);	
		assets.loadRegion("ship", null, atlas);	
		assets.loadRegion("tack1", null, atlas);
		assets.loadRegion("tack2", null, atlas);
		assets.loadRegion("tack3", null, atlas);				
	}

	/**
	 * Sounds are registered by path, and playSound later looks them up through assets.getSound.
	 */
	final void loadSounds() {		
		assets.loadSound("data/buoy.ogg");
		assets.loadSound("data/clock.ogg");
		assets.loadSound("data/heart.ogg");
	}
		
	private void initCache() {		
	
	}

	private void initMeshes() {
		// Each mesh is non-static, holds up to 28 vertices with no indices, and gives every vertex
		// a 3-float position and a 4-float unpacked color under these shader attribute names.
		this.lineMesh = new Mesh(false, 28, 0, new com.badlogic.gdx.graphics.VertexAttribute[] { 
				new VertexAttribute(Usage.Position, 3, "a_position"), 
				new VertexAttribute(Usage.ColorUnpacked, 4, "a_color") });
		this.pointMesh = new Mesh(false, 28, 0, new com.badlogic.gdx.graphics.VertexAttribute[] { 
				new VertexAttribute(Usage.Position, 3, "a_position"), 
				new VertexAttribute(Usage.ColorUnpacked, 4, "a_color") });
		this.fillMesh = new Mesh(false, 28, 0, new com.badlogic.gdx.graphics.VertexAttribute[] {
				new VertexAttribute(Usage.Position, 3, "a_position"), 
				new VertexAttribute(Usage.ColorUnpacked, 4, "a_color") });

		this.vertexBuffer = new float[28];
		this.colorBuffer = new float[28];		
	}

	private void initStates() {
		
	}
			
	/**
	 * Layout comes from the model's clock state, not from the width and height arguments. Every
	 * sprite is rescaled by the same state scale.
	 */
	private void updateLayout(int width, int height) {
		float scale = model.getClockState().getScale();
		
		this.baseX = model.getClockState().getCenterX();
		this.baseY = model.getClockState().getCenterY();
		this.baseWidth = model.getClockState().getWidth();
		this.baseHeight = model.getClockState().getHeight();
		
		for (BaseActor actor : (Collection<BaseActor>) model.getSprites().values()) {
			actor.rescale(scale);
		}
	}

	private void initSprites() {
		
	}
	
	private String getResolutionFolder() {
		return "1920x960";
	}
	
	/**
	 * Every effect takes its images from the atlas, so this must run after the atlas is created.
	 */
	private void loadPackFiles() {		
		assets.loadEffect("data/hearts.p", atlas);
		
		assets.loadEffect("data/round1.p", atlas);
		assets.loadEffect("data/round2.p", atlas);
		assets.loadEffect("data/round3.p", atlas);
		assets.loadEffect("data/round4.p", atlas);
		assets.loadEffect("data/round5.p", atlas);
		assets.loadEffect("data/round6.p", atlas);
		assets.loadEffect("data/round7.p", atlas);
		
		assets.loadEffect("data/digit0.p", atlas);
		assets.loadEffect("data/digit1.p", atlas);
		assets.loadEffect("data/digit2.p", atlas);
		assets.loadEffect("data/digit3.p", atlas);
		assets.loadEffect("data/digit4.p", atlas);
		assets.loadEffect("data/digit5.p", atlas);
		assets.loadEffect("data/digit6.p", atlas);
		assets.loadEffect("data/digit7.p", atlas);
		assets.loadEffect("data/digit8.p", atlas);
		assets.loadEffect("data/digit9.p", atlas);		
	}
		
	private void loadClockTextures() {		
		assets.loadRegion("clock-dial", null, atlas);
		assets.loadRegion("clock-hour-hand", null, atlas);
		assets.loadRegion("clock-minute-hand", null, atlas);
		assets.loadRegion("clock-second-hand", null, atlas);
		assets.loadRegion("clock-pendulum", null, atlas);
		assets.loadRegion("clock-cone1", null, atlas);
		assets.loadRegion("clock-cone2", null, atlas);
		
		assets.loadRegion("round1", null, atlas);
		assets.loadRegion("round2", null, atlas);
		assets.loadRegion("round3", null, atlas);
		assets.loadRegion("round5", null, atlas);
		assets.loadRegion("round6", null, atlas);
		assets.loadRegion("round7", null, atlas);
		
		assets.loadRegion("day0", null, atlas);
		assets.loadRegion("day1", null, atlas);
		assets.loadRegion("day2", null, atlas);
		assets.loadRegion("day3", null, atlas);
		assets.loadRegion("day4", null, atlas);
		assets.loadRegion("day5", null, atlas);
		assets.loadRegion("day6", null, atlas);
		assets.loadRegion("day7", null, atlas);
		assets.loadRegion("day8", null, atlas);
		assets.loadRegion("day9", null, atlas);
		
		assets.loadRegion("month0", null, atlas);
		assets.loadRegion("month1", null, atlas);
		assets.loadRegion("month2", null, atlas);
		assets.loadRegion("month3", null, atlas);
		assets.loadRegion("month4", null, atlas);
		assets.loadRegion("month5", null, atlas);
		assets.loadRegion("month6", null, atlas);
		assets.loadRegion("month7", null, atlas);
		assets.loadRegion("month8", null, atlas);
		assets.loadRegion("month9", null, atlas);
		
		assets.loadRotatedRegion("wave11", "wave11-rotated", atlas);
		assets.loadRotatedRegion("wave12", "wave12-rotated", atlas);
		assets.loadRotatedRegion("wave13", "wave13-rotated", atlas);
		assets.loadRotatedRegion("wave14", "wave14-rotated", atlas);
		assets.loadRotatedRegion("wave21", "wave21-rotated", atlas);
		assets.loadRotatedRegion("wave22", "wave22-rotated", atlas);
		assets.loadRotatedRegion("wave23", "wave23-rotated", atlas);
		
		assets.loadRotatedRegion("gm-ltc", "gm-ltc-rotated", atlas);
		assets.loadRotatedRegion("gm-rtc", "gm-rtc-rotated", atlas);
		assets.loadRotatedRegion("gm-bottom", "gm-bottom-rotated", atlas);
		
		assets.loadRegion("calendar-day", "calendar-day-flipped", atlas);
		assets.loadRegion("calendar-month", null, atlas);
		assets.loadRegion("calendar-year", null, atlas);
	}
	
	/**
	 * Input is handled before the surface check, so key and touch changes still apply on frames
	 * that are skipped.
	 */
	public void render(float deltaTime) {		
		// handle touches and keys that change zoom or scroll the scene
		handleTouch();
		handleKeys();
			
		GL20 gl = getSurface();
		if (gl == null) {
			return;
		}		
		
		// The camera's x follows the negated clock-state zoom. For example, a DPAD_RIGHT press
		// raises zoom by 3 and moves the camera 3 units left.
		camera.position.x = -model.getClockState().getZoom(); 
		
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);	
		
		clearColor = model.getGradientAnimator().getBackground().getTopColor();
		// Each clear channel is the average of the top and shadow colors, with alpha fixed at 1.
		// For example, a top red of 1.0 and a shadow red of 0.2 give 0.6.
		gl.glClearColor((clearColor.r + model.getGradientAnimator().getBackground().getShadowColor().r)/2, (clearColor.g + model.getGradientAnimator().getBackground().getShadowColor().g)/2, 
				          (clearColor.b + model.getGradientAnimator().getBackground().getShadowColor().b)/2, 1);
		
		camera.update();									
		
		batch.setProjectionMatrix(camera.getScaledTransform(0, 0));
		
		checkTransparency();
				
		// renderObjects draws with this projection, not with the one set above.
		batch.setProjectionMatrix(camera.getScaledTransform(1, 1));	
		// Standard alpha blending: source weighted by its alpha, destination by one minus that
		// alpha.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		/* draw all objects sequentially */
		renderObjects();
	}
	
	private void checkTransparency() {		
		// Only prints a warning when the batch tint alpha is below 0.97; the value itself is left
		// unchanged.
		if (batch.getColor().a < 0.97) {
			System.out.println(" wrong transparency " + batch.getColor());
		}
	}
	
	/** render all components sequentially - renders clocks */
	private void renderObjects() {		
		batch.begin();		
				
		// Every actor in this pass starts from the background's shadow color as the batch tint.
		batch.setColor(model.getGradientAnimator().getBackground().getShadowColor());
		batch.enableBlending();		
		
		Map<Integer, BaseActor> list = model.getClockState().getExtras();
		// Iteration follows the map's key order, and null entries are skipped.
		for (Integer id : list.keySet()) {
			BaseActor actor = list.get(id);
			if (actor != null) {
				actor.draw(view, model);
			}
		}
		
		batch.end();
	}

	public void resize(int width, int height, boolean loadClocks) {		
		// A new camera is built on every resize, discarding any zoom or translation the keys
		// applied to the old one.
		camera = new ScaledCamera(width, height);
		viewWidth = width;
		viewHeight = height;

		updateLayout(width, height);
		
		camera.position.set(baseX, baseY, 0);		

		//scale viewport	
		viewport = new Rectangle(0, 0, viewWidth, viewHeight);
		
		if (batch != null) {
			batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		}
		
		// True reloads all textures through refreshSurface; the constructor passes false.
		if (loadClocks) {		
			refreshSurface();
		}
	}
	
	private void refreshSurface() {
		// Holds the cache's monitor during the reload, so any other code that synchronizes on the
		// same cache waits until it finishes.
		synchronized (assets) {			
			com.badlogic.gdx.graphics.Texture.invalidateAllTextures(Gdx.app);
		}
	}
	
	@Override
	public void dispose() {
		if (batch != null) {
			batch.dispose();		
		}
				
		if (assets != null) {
			assets.dispose();
		}		
		// No null checks are needed once the constructor has completed, because it always creates
		// the atlas, font and meshes.
		atlas.dispose();
		font.dispose();
		lineMesh.dispose();
		fillMesh.dispose();
		pointMesh.dispose();
	}
		
	public void resume() {
	}

	/** determine if touch occured, and handle it */
	private void handleTouch() {
		// Touches are handled only when the preference is exactly Boolean.TRUE; a missing value or
		// one of another type turns them off.
		if (Boolean.TRUE.equals(this.host.getPreferences().get("interactive_checkbox_pref"))) {
			if (Gdx.input.justTouched()) {	
				com.badlogic.gdx.math.Vector3 point = new com.badlogic.gdx.math.Vector3();
				point.set(Gdx.input.getX(), Gdx.input.getY(), 0);
				// Converts screen pixels, where y grows downward, into the camera's world
				// coordinates, where actors test containment.
				camera.unproject(point); 					
				
				// check touch on each sprite
				Map<Integer, BaseActor> list = model.getClockState().getExtras();
				// Every actor that contains the point receives onTouch along with this renderer,
				// not only the topmost one.
				for (Integer id : list.keySet()) {
					BaseActor actor = list.get(id);
					if (actor != null && actor.containsPoint(model, point.x, point.y)) {
						actor.onTouch(point.x, point.y, this);
					}
				}
			}
		}
	}
	
	/**
	 * Static and kept between 1 and 3 by handleKeys, so all renderers share it.
	 */
	private static int zoomLevel = 1;
	private static int zoomStep = 1;
	
	public static final float[] startAngles = {-30, 190};
 	public static final float[] endAngles = 	{190, 160};
 	
 	public static final float[] zoomRange = {1.5f, 2.5f};
		
	private void handleKeys() {
		if (Gdx.input.isKeyPressed(Keys.A)) {
			// Holding A enlarges the orthographic zoom by 0.02 per frame, which widens the visible
			// area; Q narrows it.
			camera.zoom += 0.02;
		}
		if (Gdx.input.isKeyPressed(Keys.Q)) {
			camera.zoom -= 0.02;
		}
		
		if (Gdx.input.isKeyPressed(Keys.DPAD_LEFT)) {
			// Changes the clock state's zoom by 3 per frame while the key is held; render turns
			// that into camera x.
			model.getClockState().setZoom(model.getClockState().getZoom() - 3);
		}
		if (Gdx.input.isKeyPressed(Keys.DPAD_RIGHT)) {
			model.getClockState().setZoom(model.getClockState().getZoom() + 3);
		}
		
		if (Gdx.input.isKeyPressed(Keys.DPAD_DOWN)) {
			camera.translate(0, -3, 0);
		}
		if (Gdx.input.isKeyPressed(Keys.DPAD_UP)) {
			camera.translate(0, 3, 0);
		}
		
		if (Gdx.input.isKeyPressed(Keys.PAGE_DOWN)) {
			// The target is (level - 1) * 0.5, so levels 1, 2 and 3 map to 0, 0.5 and 1.0. The key
			// is read every frame, but animateZoom pauses for half a second after each step.
			if (zoomLevel > 1) {
				zoomLevel--;
				animateZoom(currentTime, (zoomLevel - 1) * 0.5f, zoomStep);
			}
		}
		if (Gdx.input.isKeyPressed(Keys.PAGE_UP)) {
			if (zoomLevel < 3) {
				zoomLevel++;
				animateZoom(currentTime, (zoomLevel - 1) * 0.5f, zoomStep);
			}
		}			
	}

	
	/** simulates zoom transition */
	private void animateZoom(float start, float end, int steps) {
		// With zoomStep at 1, the loop runs once and currentTime jumps straight to end. For
		// example, from 0 to 0.5 the step is 0.5, so the model is reset once at 0.5.
		float step = (end - start)/steps;
		for (int n = 0; n< steps; n++) {
			currentTime += step;
			model.resetState(currentTime, -1, -1, -1, -1, -1);
		}			
		try {
			java.lang.Thread.sleep(500);
		} catch (InterruptedException e) {			
			e.printStackTrace();
		}
	}
		
	public void playSound(String name) {
		// Sound plays only when the preference is exactly Boolean.TRUE, and unknown names are
		// ignored. A missing volume counts as 50, so it plays at 0.5; a volume of 80 plays at 0.8.
		// A non-Integer volume throws ClassCastException.
		if (Boolean.TRUE.equals(this.host.getPreferences().get("sound_checkbox_pref"))) {
			com.badlogic.gdx.audio.Sound sound = assets.getSound(name);
			if (sound != null) {
				Integer volume = (Integer) this.host.getPreferences().get("sound_volume_pref");
				if (volume == null) {
					volume = 50;
				}
				sound.play(volume.intValue()/100f);
			}
		}
	}

	/**
	 * Requires both Gdx.graphics.getGL20() and Gdx.gl. On failure it counts the error, may show
	 * the dialog, waits about a second and returns null; both the constructor and every render
	 * call depend on this.
	 */
	public GL20 getSurface() {		
		GL20 gl = Gdx.graphics.getGL20();
		GL20 context = Gdx.gl;
		
		if (gl == null || context == null) {
			/* show a dialog once the failure count reaches the limit */
			surfaceErrorCount++;
			// Uses == rather than >=, so the dialog appears on the fifth failure only. The counter
			// is static and never reset here, so it counts failures across all renderers.
			if (surfaceErrorCount == surfaceErrorLimit) {
				ControlListener listener = host.getEventListener();
				if (listener != null) {				
					listener.show("Fatal error", "Error creating graphic surface. We are aware about such kind of error, but fixing it is out of our control, because this is related to how Android wallpaper manager or your Launcher application handles wallpapers.Try to set up wallpaper again. Sorry for any inconvenience.", false);
				}
			}
			try { 
				java.lang.Thread.yield();
				// The interrupt is swallowed, and the method still returns null.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		} 
		return gl;
	}	

}
