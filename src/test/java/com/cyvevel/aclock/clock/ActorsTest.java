/*
 * Checks individual scene actors by starting the clock at 720 by 1280, reaching the scene and the
 * renderer's asset cache through Host.field, and drawing single actors through a ClockView into a
 * RecordingBatch. Each test looks an actor up by its integer key in the scene's sprite map, moves
 * it on with update, draws it, and then reads back the regions, rotations and particle count that
 * the batch recorded. The batch keeps everything drawn until clear is called, so each draw whose
 * output is checked comes after a clear.
 */
package com.cyvevel.aclock.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.format.Time;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.aclock.WallpaperListener;
import com.cyvevel.aclock.asset.AssetCache;
import com.cyvevel.aclock.clock2.ClockScreen;
import com.cyvevel.aclock.render.ClockView;
import com.cyvevel.common.android.wallpaper.Host;
import com.cyvevel.common.render.actor.BaseActor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene's own actors, drawn into a recording batch with the renderer's assets.
 */
@RunWith(RobolectricTestRunner.class)
public class ActorsTest {

    private WallpaperListener clock;
    private ClockScreen scene;
    private AssetCache assets;
    private RecordingBatch batch;
    private ClockView view;

    @Before
    public void startPortrait() throws Exception {
        clock = Host.startClock(Host.startService(false), 720, 1280);
        scene = Host.field(clock, "clockScreen");
        assets = Host.field(Host.field(clock, "clockRenderer"), "assets");
        // The background loads must finish before the view is built and regions are looked up, or
        // regions that load later would still be missing from the cache.
        Host.awaitBackgroundLoads();
        batch = new RecordingBatch();
        view = new ClockView(scene, assets, batch, null);
    }

    /**
     * The scene's map returns null for an unknown key, so a wrong key fails only when the actor is
     * first used.
     */
    private BaseActor actor(int key) {
        return (BaseActor) scene.getSprites().get(key);
    }

    private TextureRegion region(String name) {
        return assets.getRegion(name);
    }

    /**
     * Seconds for which the actor draws particles, in half-second frames; the first frame only
     * emits them.
     */
    private float secondsOfParticles(BaseActor actor) {
        // The first frame is counted as half a second and is never checked, because it only emits
        // particles; its draws stay in the batch until the loop clears it.
        float seconds = 0.5f;
        actor.update(0.5f);
        actor.draw(view, scene);
        // Each step advances half a second and stops at the first frame with no particle draws,
        // returning the time of the last frame that had them; for example, particles at 1.0 to 3.0
        // seconds and none at 3.5 give 3. The cap of 10 keeps an actor whose particles never stop
        // from looping forever.
        for (; seconds < 10; seconds += 0.5f) {
            actor.update(0.5f);
            batch.clear();
            actor.draw(view, scene);
            if (batch.particles == 0) {
                break;
            }
        }
        return seconds;
    }

    @Test
    public void handsStandAtTheCurrentTimeAndTheSecondHandFollowsItsSetting() {
        BaseActor face = actor(7500);
        face.draw(view, scene);
        Time time = new Time();
        time.setToNow();

        // The hour is fractional and is not wrapped, so 15:30 gives 15.5 and an expected angle of
        // -465. The minute and second tolerances of 6.01 degrees allow a clock step of one unit.
        float hours = time.hour + time.minute / 60f;
        assertEquals(-hours / 12 * 360, batch.rotationOf(region("clock-hour-hand")), 0.51f);
        assertEquals(-time.minute / 60f * 360, batch.rotationOf(region("clock-minute-hand")), 6.01f);
        assertEquals(-time.second / 60f * 360, batch.rotationOf(region("clock-second-hand")), 6.01f);
        // The dial must come before the hour hand in draw order so that the hands lie over it.
        assertTrue(batch.regions.indexOf(region("clock-dial")) < batch.regions.indexOf(region("clock-hour-hand")));
        float pendulum = batch.rotationOf(region("clock-pendulum"));
        // After a tenth of a second the pendulum must be at a new angle, which shows that update
        // moves it.
        face.update(0.1f);
        batch.clear();
        face.draw(view, scene);
        assertTrue(pendulum != batch.rotationOf(region("clock-pendulum")));

        // The preference is changed in the listener's map, and onReset is what makes the face read
        // it again; the minute hand must still be drawn.
        clock.getPreferences().put("second_hand_pref", false);
        face.onReset();
        batch.clear();
        face.draw(view, scene);
        assertFalse(batch.regions.contains(region("clock-second-hand")));
        assertTrue(batch.regions.contains(region("clock-minute-hand")));
    }

    @Test
    public void calendarShowsTodayFromItsDigitImages() {
        Time today = new Time();
        today.setToNow();
        // The month and all four year digits use the "month" digit images, in tens-then-units and
        // thousands-to-units order, so month 3 gives month0 then month3.
        String[] expected = {"calendar-month", "month" + (today.month + 1) / 10, "month" + (today.month + 1) % 10,
            "calendar-year", "month" + today.year / 1000, "month" + today.year / 100 % 10,
            "month" + today.year / 10 % 10, "month" + today.year % 10, "calendar-day"};
        List<TextureRegion> days = new ArrayList<TextureRegion>();
        // Days below 10 draw a single digit, so day 7 gives only day7 and day 25 gives day2 then
        // day5; these follow the nine fixed regions.
        if (today.monthDay > 9) {
            days.add(region("day" + today.monthDay / 10));
        }
        days.add(region("day" + today.monthDay % 10));

        // 17450 is the landscape counterpart of 7450. It differs only in its ninth region, and the
        // change to expected is safe because it is the last key.
        for (int key : new int[] {7450, 17450}) {
            BaseActor calendar = actor(key);
            calendar.update(0);
            batch.clear();
            calendar.draw(view, scene);
            if (key == 17450) {
                expected[8] = "calendar-day-flipped";
            }
            for (int i = 0; i < expected.length; i++) {
                // The region name is the failure message, so a mismatch says which image was out
                // of place.
                assertEquals(expected[i], region(expected[i]), batch.regions.get(i));
            }
            assertEquals(days, batch.regions.subList(expected.length, batch.regions.size()));
        }
    }

    @Test
    public void touchedActorsPlayForTheirTime() {
        BaseActor face = actor(7500);
        face.onTouch(0, 0, Host.field(clock, "clockRenderer"));
        assertEquals(3f, secondsOfParticles(face), 0);

        BaseActor heart = actor(8000);
        heart.onTouch(0, 0, Host.field(clock, "clockRenderer"));
        assertEquals(5f, secondsOfParticles(heart), 0);

        // A touch raises the buoy's amplitude to 3.5, which still holds after 5.9 seconds and is
        // back to 1 after 6.1.
        BuoySprite buoy = (BuoySprite) actor(5052);
        buoy.onTouch(0, 0, Host.field(clock, "clockRenderer"));
        assertEquals(3.5f, buoy.amplitude, 0);
        buoy.update(5.9f);
        assertEquals(3.5f, buoy.amplitude, 0);
        buoy.update(0.2f);
        assertEquals(1f, buoy.amplitude, 0);

        BaseActor spinning = actor(7000);
        BaseActor still = actor(7001);
        // 7001 is never touched, so its turn over the same time is the yardstick. For one second
        // after the touch, 7000 turns 3 times the -20/15 ratio to it; by 2.5 seconds it is back to
        // that plain ratio.
        float spinningFrom = rotationAfter(spinning, 0);
        float stillFrom = rotationAfter(still, 0);
        spinning.onTouch(0, 0, null);
        assertEquals(3 * (-20f / 15f) * (rotationAfter(still, 1) - stillFrom),
                rotationAfter(spinning, 1) - spinningFrom, 0.01f);
        spinningFrom = rotationAfter(spinning, 1.5f);
        stillFrom = rotationAfter(still, 1.5f);
        assertEquals((-20f / 15f) * (rotationAfter(still, 1) - stillFrom),
                rotationAfter(spinning, 1) - spinningFrom, 0.01f);

        BaseActor round = actor(8001);
        // Points just inside the face are outside 8001, while (5, 5) is inside; touching it at (5,
        // 7) moves its x to the touch x.
        assertFalse(round.containsPoint(scene, face.getX() + 1, face.getY() + 1));
        assertTrue(round.containsPoint(scene, 5, 5));
        round.onTouch(5, 7, null);
        assertEquals(5, round.getX(), 0);
        assertEquals(3f, secondsOfParticles(round), 0);
    }

    @Test
    public void anActorFadingInAndOutGivesTheBatchItsAlphaBack() {
        // This sprite is built with fade-in already active and both fades enabled, then drawn a
        // quarter second into the fade. After the draw the batch's alpha must be back at 1.
        BaseActor fading = new TextureSprite(0, 0, 10, 10, "clock-dial") {
            {
                fadeInActive = true;
            }

            @Override
            protected boolean useFadeIn() {
                return true;
            }

            @Override
            protected boolean useFadeOut() {
                return true;
            }
        };
        fading.setRenderType(7500);
        fading.start();
        fading.update(0.25f);
        fading.draw(view, scene);
        assertEquals(1f, batch.getColor().a, 0);
    }

    /**
     * This method assumes the actor's rotating region is the first one it draws.
     */
    private float rotationAfter(BaseActor actor, float seconds) {
        actor.update(seconds);
        batch.clear();
        actor.draw(view, scene);
        return batch.rotations.get(0);
    }
}
