/*
 * Checks the ClockState that the listener drives: orientation and scale on resize, how each
 * day/night mode maps the current time to the scene's hour offset, which actor keys are active per
 * orientation and pro status, and what happens when a trial runs out. Each test starts the clock
 * at 720 by 1280 with half-second frames. Preferences are edited in the listener's map and then
 * take effect through refresh or render.
 */
package com.cyvevel.aclock.clock2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvevel.aclock.WallpaperListener;
import com.cyvevel.common.android.wallpaper.Host;
import com.cyvevel.common.math.MathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class ClockSceneTest {

    private WallpaperListener clock;
    private ClockScreen scene;
    private Map prefs;

    @Before
    public void startPortrait() {
        clock = Host.startClock(Host.startService(false), 720, 1280);
        scene = Host.field(clock, "clockScreen");
        prefs = clock.getPreferences();
        // Every render advances the scene by this many seconds.
        Device.frameTime = 0.5f;
    }

    private float hourInMode(String mode) {
        prefs.put("day_night_mode_pref", mode);
        // refresh applies the new mode, and one render recomputes the offset from it.
        clock.refresh();
        clock.render();
        return scene.getClockState().getOffset();
    }

    private static float now() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60f;
    }

    /**
     * Two frames are drawn so the active actors settle; the keys of the state's extras are taken
     * as the active set.
     */
    private Set<Integer> activeAfterATick() {
        clock.render();
        clock.render();
        return scene.getClockState().getExtras().keySet();
    }

    @Test
    public void resizeSetsOrientationAndScale() {
        ClockState state = scene.getClockState();
        assertEquals(Orientation.VERTICAL, state.getOrientation());
        // A portrait width of 720 gives scale 1.25. A landscape width of 1280 gives scale 2 and
        // centres x at 640, half that width.
        assertEquals(1.25f, state.getScale(), 0.0001f);
        assertEquals(2048, state.getMaxWidth());

        clock.resize(1280, 720);

        assertEquals(Orientation.HORIZONTAL, state.getOrientation());
        assertEquals(2f, state.getScale(), 0.0001f);
        assertEquals(640, state.getCenterX(), 0.0001f);
    }

    @Test
    public void dayNightModeMovesTheHour() {
        assertEquals(now(), hourInMode("time"), 0.02f);
        assertEquals(MathUtils.lerp(8, 17.8f, now(), 24), hourInMode("day"), 0.02f);
        // Afternoon hours map into the late-evening range and morning hours into the small hours.
        float night = now() >= 12 ? MathUtils.lerp(21.5f, 23.9f, now() - 12, 12)
                : MathUtils.lerp(0, 3.5f, now(), 12);
        assertEquals(night, hourInMode("night"), 0.02f);

        hourInMode("custom");
        // In custom mode the offset advances by the frame time and wraps at 24: 23.8 plus 0.5 is
        // 24.3, which becomes 0.3.
        scene.getClockState().setOffset(23.8f);
        clock.render();
        assertEquals(0.3f, scene.getClockState().getOffset(), 0.0001f);
    }

    @Test
    public void emittersShowTheOrientationsSetAndProActorsOnlyWhilePro() {
        Set<Integer> portrait = activeAfterATick();
        // Portrait keys lie below 15000 and landscape keys at 15000 or above, each landscape actor
        // being its portrait key plus 10000, as 7500 and 17500 show.
        assertTrue(portrait.contains(7500) && portrait.contains(8000));
        for (int key : portrait) {
            assertTrue(key < 15000);
        }

        clock.resize(1280, 720);
        Set<Integer> landscape = activeAfterATick();
        assertTrue(landscape.contains(17500) && landscape.contains(18000) && landscape.contains(15052));
        for (int key : landscape) {
            assertTrue(key >= 15000);
        }

        // Without pro, the landscape heart 18000 drops out while the face 17500 stays.
        prefs.put("IS_PRO", false);
        clock.refresh();
        Set<Integer> free = activeAfterATick();
        assertTrue(free.contains(17500));
        assertFalse(free.contains(18000));
    }

    @Test
    public void trialPastThreeHoursFallsBackToTheFreeSettings() {
        prefs.put("IS_TRIAL", true);
        prefs.put("bg_color_pref", "PINK");
        clock.render();
        assertEquals(true, prefs.get("IS_PRO"));

        // Moving the last update back three hours and a second ends the trial on the next frame,
        // which resets the pro-only settings to their free values.
        scene.getClockState().setLastUpdateMillis(System.currentTimeMillis() - 3 * 60 * 60 * 1000 - 1000);
        clock.render();
        assertEquals(false, prefs.get("IS_PRO"));
        assertEquals("GREEN", prefs.get("bg_color_pref"));
        assertEquals(false, prefs.get("second_hand_pref"));
        assertEquals("day", prefs.get("day_night_mode_pref"));
    }
}
