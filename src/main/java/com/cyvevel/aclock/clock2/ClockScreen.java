/*
 * Each frame it advances the time-of-day offset held in a ClockState and runs the trial check,
 * then updates the sky and gradient animators, the tween manager, the emitters and the extra
 * actors, in that order. setSize, which the constructor calls, derives scale, orientation and
 * scroll limits from the screen size and builds the sky animator, so it must run before update.
 * reload rereads preferences, rebuilds both animators, resets the extra actors and releases
 * emitters; checkTrialExpiry calls it after changing preferences. The shared ClockState also
 * supplies the x offset that sprites subtract when drawing.
 */
package com.cyvevel.aclock.clock2;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.utils.Disposable;
import com.cyvevel.aclock.clock2.gradient.GradientAnimator;
import com.cyvevel.aclock.clock2.sky.SkyAnimator;
import com.cyvevel.common.render.actor.BaseActor;
import com.cyvevel.common.render.layout.Viewport;
import com.cyvevel.common.math.MathUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Viewport of the clock background. Moves the time of day according to the
 * day/night mode preference and updates the animators and the extra actors each frame.
 */
public class ClockScreen extends Viewport implements Disposable {

    /**
     * Hours of scene time per second of delta in custom mode.
     */
    private float timeSpeed = baseScale;
    private int mode;
    /**
     * Starts at Float.MAX_VALUE so that the first update after construction, setSize or reload
     * computes the time of day at once rather than a minute later.
     */
    private float tickTimer = Float.MAX_VALUE;
    public static float baseScale = 1f;
    public static float smoothing = 0.05f;
    private SkyAnimator skyAnimator;
    private GradientAnimator gradientAnimator;
    private TweenManager tweenManager;
    private Map prefs;
    static float originOffset = 0;
    public final Map sprites = new HashMap(20);
    private EmitterManager emitterManager;
    private ClockState state;

    public ClockScreen(Map map, int width, int height) {
        this.prefs = map;
        this.tweenManager = new TweenManager();
        emitterManager = new EmitterManager(this);
        state = new ClockState();
        gradientAnimator = new GradientAnimator(map);
        // The TreeMap orders extras by their Integer keys, so update and reload visit them in
        // ascending key order.
        state.setExtras(new TreeMap( new KeyComparator( this )));
        setSize(width, height);
    }


    /**
     * Maps day_night_mode_pref to the mode numbers used by updateTimeOfDay: day 1, time 2, night
     * 3, custom 4. A missing or unknown value falls back to 2, which follows the clock.
     */
    private int parseDayNightMode(Map prefs) {
        String mode = (String) prefs.get("day_night_mode_pref");
        if ("day".equals(mode)) {
            return 1;
        } else if ("night".equals(mode)) {
            return 3;
        } else if ("time".equals(mode)) {
            return 2;
        } else if ("custom".equals(mode)) {
            return 4;
        } else {
            return 2;
        }
    }

    public void resetState(float centerX, float centerY, float widthRatio, float heightRatio, int widthCurrent, int heightCurrent) {
        state.getWidth();
        state.getHeight();
    }

    /**
     * Hour of day as a fraction; 14:45 gives 14.75.
     */
    private float currentHour() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return hour + minute / 60f;
    }

    private void updateTimeOfDay(float delta) {

        tickTimer += delta;
        // -1 marks an unset start time, so the first update records the moment the trial check
        // measures from.
        if (state.getLastUpdateMillis() == -1) {
            state.setLastUpdateMillis(System.currentTimeMillis());
        }
        switch (mode) {
            // Day mode passes the current hour to lerp with bounds 8 and 17.8 over a span of 24,
            // recomputed at most once a minute.
            case 1:
                if (tickTimer > 60) {
                    tickTimer = 0;
                    float pos = MathUtils.lerp( 8, 17.8f, currentHour(), 24);
                    state.setOffset(pos);
                }

                break;
            case 2:
                if (tickTimer > 60) {
                    tickTimer = 0;
                    // Time mode sets the offset straight from the wall clock.
                    state.setOffset(currentHour());
                }
                break;
            case 3:
                if (tickTimer > 60) {
                    tickTimer = 0;
                    float hour = currentHour();
                    // Night mode treats the hours before and after noon separately over 12-hour
                    // spans, using bounds 0 to 3.5 before noon and 21.5 to 23.9 from noon on.
                    float pos = hour >= 12f ?  MathUtils.lerp(21.5f, 23.9f, hour - 12f, 12f)
                            : MathUtils.lerp(0, 3.5f, hour, 12f);
                    state.setOffset(pos);
                }
                break;
            case 4:
                // tickTimer is never cleared in this case, and it starts at MAX_VALUE, so the
                // offset advances on every frame.
                if (tickTimer > 1f/5f) {
                    float offset = state.getOffset();
                    offset += timeSpeed * delta;
                    // Wraps once: with timeSpeed 1, an offset of 23.99 plus a 0.02 frame becomes
                    // 0.01.
                    if (offset >= 24)
                        offset -= 24;
                    state.setOffset(offset);
                }
                break;
            default:
                break;
        }
    }


    public void update(float delta) {

        updateTimeOfDay(delta);
        // Runs after updateTimeOfDay so the start time is already recorded; if it fires, reload
        // rebuilds the animators before they are updated below.
        checkTrialExpiry();
        skyAnimator.update(this, delta);
        gradientAnimator.update(this, delta);
        tweenManager.update(delta);
        emitterManager.update(this, delta);

        Collection extras = state.getExtras().values();
        for (Iterator iterator = extras.iterator(); iterator.hasNext(); ) {
            BaseActor actor = (BaseActor) iterator.next();
            // Null entries in the extras map are skipped.
            if (actor != null) {
                actor.update(delta);
            }
        }
    }

    public ClockState getClockState() {
        return state;
    }

    @Override
    public void dispose() {
        tweenManager.killAll();
    }

    public GradientAnimator getGradientAnimator() {
        return gradientAnimator;
    }

    public Map getSprites() {
        return sprites;
    }

    @Override
    public float getOffsetX() {
        // Offset-aware sprites subtract this from their x when drawing, so the scroll set by
        // setViewport moves all of them.
        return state.getCenterX();
    }

    public void setSize(int width, int height) {
        mode = parseDayNightMode(prefs);
        tickTimer = Float.MAX_VALUE;
        state.setWidth(width);
        state.setHeight(height);
        // Scale is the smaller of the two ratios to a 2560 by 1600 scene. For a 1080 by 1920
        // screen these are about 2.37 and 0.833, so scale is 0.833 and the scene spans about 3072
        // by 1920 pixels.
        float widthScale = 2560F / width;
        float heightScale = 1600F / height;
        // Square screens count as horizontal.
        if(width < height) {
            state.setOrientation(Orientation.VERTICAL  );
        } else {
            state.setOrientation(Orientation.HORIZONTAL);
        }
        if(widthScale < heightScale) {
            state.setScale(widthScale);
        } else {
            state.setScale(heightScale);
        }
        skyAnimator = new SkyAnimator(prefs, width, height, state.getScale());
        int maxWidth = (int) (2560F / state.getScale());
        int maxHeight = (int) (1600F / state.getScale());
        state.setOriginX(0);
        state.setMaxWidth(maxWidth );
        state.setMaxHeight(maxHeight);
        // Integer division: an odd width of 1081 gives 540.
        state.setCenterX(width / 2);
        state.setCenterY(height / 2);
    }

    /**
     * Scrolls the scene sideways with the launcher's x offset (0 to 1) across the part of it that
     * is wider than the screen.
     */
    public void setViewport(float x, float y, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        // With width 1080 and maxWidth 3072, an x of 0 gives 540, 0.5 gives 1536 and 1 gives 2532.
        state.setCenterX(state.getWidth() / 2 + x * (state.getMaxWidth() - state.getWidth()));
    }

    public Map getPrefs() {
        return prefs;
    }

    /**
     * Keeps the current size and scale; only the parts that depend on preferences are rebuilt.
     */
    public void reload() {
        mode = parseDayNightMode(prefs);
        tickTimer = Float.MAX_VALUE;
        gradientAnimator = new GradientAnimator(prefs);
        skyAnimator = new SkyAnimator(prefs, state.getWidth(), state.getHeight(), state.getScale());
        final Map extras = getClockState().getExtras();
        for (Iterator iterator = extras.keySet().iterator(); iterator.hasNext(); ) {
            Integer key = (Integer) iterator.next();
            BaseActor actor = (BaseActor) extras.get(key);
            if (actor != null) {
                // Each extra rereads its own preferences; SpinSprite, for example, reloads IS_PRO.
                actor.onReset();
            }
        }
        emitterManager.releaseEmitters();
    }

    // Falls back to the free settings after a three hour trial or when lcv_pref is false.
    private void checkTrialExpiry() {
        // Elapsed time is measured from the start time recorded on the first update. IS_TRIAL and
        // IS_PRO must be present as Boolean values, or unboxing fails.
        if (prefs != null && (((Boolean) prefs.get("IS_TRIAL") && (Boolean) prefs.get("IS_PRO") && System.currentTimeMillis() - state.getLastUpdateMillis() > 3 * 60 * 60 * 1000)
                || (prefs.containsKey("lcv_pref") && !(Boolean)prefs.get("lcv_pref") )
        )) {
            // The fallback values are written into the shared prefs map, so the reload below and
            // every actor reset see them.
            prefs.put("IS_PRO", false);
            prefs.put("bg_color_pref", "GREEN");
            prefs.put("second_hand_pref", false);
            prefs.put("day_night_mode_pref", "day");
            reload();
        }
    }

}
