/*
 * Checks the renderer through the listener as libGDX would call it: frames drawn over the
 * gradient, the layout surviving rotation, sounds played on taps, arrow keys, dispose, and the
 * fatal alert when there is no GL. Setup installs the device at 720 by 1280, wraps Gdx.audio so
 * that every sound play is logged in played, then creates and sizes the listener and waits for
 * background loads. Tests draw frames with render and inspect the scene, the renderer's private
 * fields through Host.field, and Device's counters.
 */
package com.cyvevel.aclock.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.cyvevel.aclock.ACProWallpaperService;
import com.cyvevel.aclock.WallpaperListener;
import com.cyvevel.aclock.asset.AssetCache;
import com.cyvevel.aclock.clock2.ClockScreen;
import com.cyvevel.aclock.clock2.gradient.ColorSet;
import com.cyvevel.common.android.ui.controls.AndroidAlertCreatorActivity;
import com.cyvevel.common.android.wallpaper.Host;
import com.cyvevel.common.render.actor.BaseActor;
import com.cyvevel.common.render.camera.ScaledCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class ClockRendererTest {

    /**
     * Each entry reads "path volume", as written by the Sound proxy; tap clears the list before
     * each tap.
     */
    private final List<String> played = new ArrayList<String>();
    private WallpaperListener clock;
    private ClockScreen scene;

    /** As libGDX does on a 720 by 1280 phone, with every sound that plays recorded. */
    @Before
    public void startPortrait() throws Exception {
        ACProWallpaperService service = Host.startService(false);
        Device.install(service, 720, 1280);
        // The wrap has to go in after Device.install has filled Gdx and before the listener is
        // created, so that every sound it loads comes through the proxy.
        Gdx.audio = recording(Gdx.audio);
        clock = Host.listener(service);
        clock.create();
        clock.resize(720, 1280);
        scene = Host.field(clock, "clockScreen");
        Host.awaitBackgroundLoads();
        // Two half-second frames are drawn so each test starts from a scene that has already
        // rendered.
        Device.frameTime = 0.5f;
        clock.render();
        clock.render();
    }

    private Audio recording(final Audio audio) {
        // The outer proxy forwards every Audio call; only newSound results are wrapped again.
        return (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class[] {Audio.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // The real call runs first so the returned sound exists both to wrap and
                        // to forward to.
                        final Object made = method.invoke(audio, args);
                        if (!method.getName().equals("newSound")) {
                            return made;
                        }
                        final String name = ((FileHandle) args[0]).path();
                        // The inner proxy logs the file path and the first argument of play, which
                        // is the volume, then forwards every Sound call unchanged.
                        return Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class[] {Sound.class},
                                new InvocationHandler() {
                                    public Object invoke(Object proxy, Method method, Object[] args)
                                            throws Throwable {
                                        if (method.getName().equals("play")) {
                                            played.add(name + " " + args[0]);
                                        }
                                        return method.invoke(made, args);
                                    }
                                });
                    }
                });
    }

    /** Taps the middle of the actor on the screen, then draws a frame. */
    private List<String> tap(int key) {
        BaseActor actor = (BaseActor) scene.getSprites().get(key);
        played.clear();
        // Screen y counts down from the top while actor y counts up, so 1279 minus the actor's
        // middle converts it; an actor at y 100 with height 200 is tapped at y 1079.
        Device.tap((int) (actor.getX() + actor.width / 2), (int) (1279 - actor.getY() - actor.height / 2));
        clock.render();
        return played;
    }

    @Test
    public void framesDrawTheActiveActorsOverTheGradient() {
        AssetCache assets = Host.field(Host.field(clock, "clockRenderer"), "assets");
        // The assets checked include ones from the background loads, which setup has waited for.
        assertNotNull(assets.getAnimation("data/digit9.p"));
        assertNotNull(assets.getRegion("heart-rotated"));
        assertNotNull(assets.getSound("data/buoy.ogg"));

        int before = Device.indicesDrawn;
        clock.render();
        // A drawn frame must add indices to Device's count.
        assertTrue(Device.indicesDrawn > before);
        ColorSet gradient = scene.getGradientAnimator().getBackground();
        Color top = gradient.getTopColor();
        Color edge = gradient.getShadowColor();
        assertEquals(1f, edge.a, 0);
        // The batch is left tinted with the gradient's shadow colour at full alpha.
        assertEquals(edge, Host.<SpriteBatch>field(Host.field(clock, "clockRenderer"), "batch").getColor());
        // The clear colour is the mean of the top and shadow channels, so red values of 0.2 and
        // 0.6 clear at 0.4.
        assertEquals((top.r + edge.r) / 2, Device.clearColor[0], 0.0001f);
        assertEquals((top.b + edge.b) / 2, Device.clearColor[2], 0.0001f);
    }

    @Test
    public void rotatingAndBackLeavesEveryActorWhereItWas() {
        Map<Integer, BaseActor> actors = scene.getSprites();
        Map<Integer, float[]> portrait = new HashMap<Integer, float[]>();
        for (Map.Entry<Integer, BaseActor> actor : actors.entrySet()) {
            portrait.put(actor.getKey(), place(actor.getValue()));
        }
        BaseActor face = actors.get(7500);
        float faceX = face.getX();

        clock.resize(1280, 720);
        // Going from scale 1.25 to scale 2 multiplies x by 1.25/2, so a face at x 200 moves to
        // 125, and its width becomes 232.5.
        assertEquals(faceX * 1.25f / 2, face.getX(), 0.01f);
        assertEquals(465 / 2f, face.width, 0.01f);
        clock.resize(720, 1280);

        // After the rotation back, every actor's x, y, width and height match portrait within
        // 0.01, so resizes do not pile up.
        for (Map.Entry<Integer, BaseActor> actor : actors.entrySet()) {
            assertArrayEquals(portrait.get(actor.getKey()), place(actor.getValue()), 0.01f);
        }
    }

    private static float[] place(BaseActor actor) {
        return new float[] {actor.getX(), actor.getY(), actor.width, actor.height};
    }

    @Test
    public void tapsPlayTheActorsSoundsAtTheSetVolume() {
        // The default volume is 0.15, and the face plays exactly one sound; other actors may play
        // more than one.
        assertEquals("[data/clock.ogg 0.15]", tap(7500).toString());
        assertTrue(tap(5052).contains("data/buoy.ogg 0.15"));
        assertTrue(tap(8000).contains("data/heart.ogg 0.15"));

        // A volume setting of 40 plays at 0.4, so the setting is read as a percentage.
        clock.getPreferences().put("sound_volume_pref", 40);
        assertEquals("[data/clock.ogg 0.4]", tap(7500).toString());

        clock.getPreferences().put("sound_checkbox_pref", false);
        assertTrue(tap(7500).isEmpty());

        clock.getPreferences().put("sound_checkbox_pref", true);
        // With interaction off, taps stay silent even though sound is on.
        clock.getPreferences().put("interactive_checkbox_pref", false);
        assertTrue(tap(7500).isEmpty());
    }

    @Test
    public void arrowKeysMoveTheCamera() {
        // The key is held for two frames and then released, which leaves zoom at 6 and the camera
        // x at -6.
        Device.press(22);
        clock.render();
        clock.render();
        Device.release(22);
        clock.render();
        assertEquals(6f, scene.getClockState().getZoom(), 0);
        assertEquals(-6f, Host.<ScaledCamera>field(Host.field(clock, "clockRenderer"), "camera").position.x, 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void disposeReleasesEveryTextureAndMesh() throws Exception {
        clock.dispose();
        assertEquals(0, Texture.getNumManagedTextures());
        // Mesh keeps its meshes per application in a private static map, read here by reflection
        // to show that none are left for this app.
        Field meshes = Mesh.class.getDeclaredField("meshes");
        meshes.setAccessible(true);
        assertEquals(0, ((Map<Application, Array<Mesh>>) meshes.get(null)).get(Gdx.app).size);
    }

    @Test
    public void fiveFramesWithoutASurfaceShowTheFatalAlert() {
        // With no GL, none of the first five frames starts an activity, which is checked before
        // each one; only after the fifth does the alert activity start.
        Gdx.gl = null;
        for (int frame = 0; frame < 5; frame++) {
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            clock.render();
        }
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), AndroidAlertCreatorActivity.class),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        // Building that activity shows the dialog titled "Fatal error".
        Robolectric.buildActivity(AndroidAlertCreatorActivity.class).setup();
        assertEquals("Fatal error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
