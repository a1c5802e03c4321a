/*
 * Computes the background gradient each frame from the clock state's hour offset. The day is split
 * into three-hour phases, and paletteIndex maps each phase to a palette slot. Colours are blended
 * between one phase and the next and written into a single ColorSet, which also gets a base alpha
 * that changes at random.
 */
package com.cyvevel.aclock.clock2.gradient;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.aclock.clock2.ClockScreen;

import java.util.Map;

public class GradientAnimator {
    private static final int[] colorsA = new int[]{0x15092AFF, 0x6C64680F, 0x89B9D0FF};
    private static final int[] colorsB = new int[]{0x15092AFF, 0x6C64680F, 0x89B9D0FF};
    private static final int[] colorsC = new int[]{0xAC7963FF, 0xAC7963FF, 0xCAD7DBFF};
    /**
     * Nine entries, so phase + 1 stays in range only for phases 0 to 7, which needs an offset
     * below 24.
     */
    private static final int[] paletteIndex = {0, 0, 1, 2, 2, 2, 1, 0, 0};
    private float elapsed;
    private float minBrightness = 0.8f;
    private float maxBrightness = 0.9f;
    private ColorSet background = new ColorSet();
    private Color blendFrom = new Color();
    private Color blendTo = new Color();
    private Color skyTop = new Color();
    private Color skyMiddle = new Color();
    private Color skyBottom = new Color();
    private float hour;

    public GradientAnimator() {
    }

    /**
     * Reads bg_color_pref from the preferences; a missing entry goes to fromName as null and yields
     * GREEN.
     */
    public GradientAnimator(Map prefs) {
        this();

        String colorName = (String) prefs.get("bg_color_pref");
        // Replaces the ColorSet from the field initialiser; only this constructor sets a top
        // colour.
        this.background = new ColorSet();
        this.background.setTopColor(Palette.fromName(colorName).toColor());
    }

    public ColorSet getBackground() {
        return this.background;
    }

    public void update(ClockScreen clockScreen, float delta) {
        hour = clockScreen.getClockState().getOffset();

        // Example: offset 7.5 gives phase 2 and t 0.5, so slots 1 and 2 are blended halfway.
        int phase = (int) (hour / 3);
        float t = (hour / 3) - phase;

        Color.rgba8888ToColor(blendFrom, colorsA[paletteIndex[phase]]);
        Color.rgba8888ToColor(blendTo, colorsA[paletteIndex[phase + 1]]);
        skyTop.set(blendTo);
        // mul and add change skyTop in place and return it, so the ColorSet holds skyTop itself
        // and the scaling and alpha below also apply to the middle colour.
        background.setMiddleColor(skyTop.mul(t).add(blendFrom.mul(1f - t)));
        skyTop.mul(1.1f);
        skyTop.a = 1f;

        Color.rgba8888ToColor(blendFrom, colorsB[paletteIndex[phase]]);
        Color.rgba8888ToColor(blendTo, colorsB[paletteIndex[phase + 1]]);
        skyMiddle.set(blendTo);
        background.setBottomColor(skyMiddle.mul(t).add(blendFrom.mul(1f - t)));
        skyMiddle.mul(1.2f);
        skyMiddle.a = 1f;

        Color.rgba8888ToColor(blendFrom, colorsC[paletteIndex[phase]]);
        Color.rgba8888ToColor(blendTo, colorsC[paletteIndex[phase + 1]]);
        skyBottom.set(blendTo);
        background.setShadowColor(skyBottom.mul(t).add(blendFrom.mul(1f - t)));
        skyBottom.mul(1.3f);
        skyBottom.a = 1f;

        elapsed += delta;

        // Update base brightness 10x/ second
        if (elapsed >= 0.1) {
            // Setting to zero rather than subtracting drops any time past 0.1 s.
            elapsed = 0;
            background.getBaseColor().a = MathUtils.random(minBrightness, maxBrightness);
        }
        // True for offsets below 6 or from 18 on.
        background.setChanged(phase >= 6 || phase < 2);
    }
}
