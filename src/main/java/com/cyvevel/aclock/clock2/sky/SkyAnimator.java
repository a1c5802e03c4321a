package com.cyvevel.aclock.clock2.sky;

import com.badlogic.gdx.graphics.Color;
import com.cyvevel.aclock.clock2.ClockScreen;

import java.util.Map;

public class SkyAnimator {
    private static final int[] dayColorsA = new int[]{0x15092AFF, 0x6C64680F, 0x89B9D0FF};
    private static final int[] dayColorsB = new int[]{0x303E57FF, 0xAC7963FF, 0xCAD7DBFF};
    private static final int[] phaseIndex = {0, 0, 1, 2, 2, 2, 1, 0, 0};
    /**
     * Static and public, so any change affects every SkyAnimator.
     */
    public static int cycleLength = 3000;
    public static int sunriseHour = 190;
    /**
     * Derived once at class load: 3000 * 0.15 gives 450; later changes to cycleLength leave it as
     * is.
     */
    public static float glowRadius = cycleLength * 0.15f;
    private static int frameCount = 0;
    public static float skyRadius = 100f;
    public static float starSpeed = 10f;
    public static float cloudOffsetX = 0f, cloudOffsetY = -250f;
    public static float moonX = 0f, moonY = -250f;
    private SkyState sky = new SkyState();
    private float hour;
    private Color skyStart = new Color();
    private Color skyEnd = new Color();
    private Color blendStart = new Color();
    private Color blendEnd = new Color();
    private Color horizonStart = new Color();
    private Color horizonEnd = new Color();
    private Color sunColor = new Color();
    private Color moonColor = new Color();
    private Color starColor = new Color();

    /**
     * The preferences, size and lum arguments are not stored.
     */
    public SkyAnimator(Map prefs, int w, int h, float lum) {
        super();
    }

    public void update(ClockScreen clockScreen, float delta) {
        hour = clockScreen.getClockState().getOffset();

        // Phase counts three-hour steps; hour 7.5 gives phase 2 and t 0.5.
        int phase = (int) (hour / 3);
        float t = (hour / 3) - phase;

        blendPalettes(phase, t);

        // Night spans after 22 and before 5, MORNING 5 up to 8, DAY 8 up to 19, EVENING 19 to 22
        // inclusive.
        if (hour > 22 || hour < 5) {
            sky.setTimeOfDay(TimeOfDay.NIGHT);
        } else if (hour < 8) {
            sky.setTimeOfDay(TimeOfDay.MORNING);
        } else if (hour < 19) {
            sky.setTimeOfDay(TimeOfDay.DAY);
        } else {
            sky.setTimeOfDay(TimeOfDay.EVENING);
        }
    }

    /**
     * Interpolate sky gradient colors by sampling from various color palettes
     *
     * @param phase index of the palette to begin sampling from
     * @param t     time interval for interpolation between starting index and next index
     */
    private void blendPalettes(int phase, float t) {
        // phaseIndex has nine entries, so phase must stay at 7 or less, meaning hours below 24.
        Color.rgba8888ToColor(skyStart, dayColorsA[phaseIndex[phase]]);
        Color.rgba8888ToColor(skyEnd, dayColorsA[phaseIndex[phase + 1]]);
        blendStart.set(skyEnd);
        sky.setTop(blendStart.mul(t).add(skyStart.mul(1f - t)));

        Color.rgba8888ToColor(skyStart, dayColorsB[phaseIndex[phase]]);
        Color.rgba8888ToColor(skyEnd, dayColorsB[phaseIndex[phase + 1]]);
        blendEnd.set(skyEnd);
        sky.setBottom(blendEnd.mul(t).add(skyStart.mul(1f - t)));
        // Both colours are forced to a = 1 after blending, so the blend result never keeps a lower
        // alpha.
        sky.getBottom().a = 1f;
        sky.getTop().a = 1f;
    }
}
