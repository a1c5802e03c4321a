/*
 * Named colours stored as six-digit hex RGB, looked up by exact constant name.
 */
package com.cyvevel.aclock.clock2.gradient;

import com.badlogic.gdx.graphics.Color;

public enum Palette {
    ORANGE("FAA954"),
    GREEN("E3E5B4"),
    PURPLE("C8A2CB"),
    PINK("F5886C"),
    TURQUOISE("5CC6D0");

    private String hex;

    Palette(String hex) {
        this.hex = hex;
    }

    public Color toColor() {
        Color color = new Color();
        // The parsed value is read as RGB with no alpha, and each call builds a new Color.
        Color.rgb888ToColor(color, Integer.parseInt(this.hex, 16));
        return color;
    }

    /**
     * Matching is case-sensitive, and an unknown name falls back to GREEN.
     */
    public static Palette fromName(String name) {
        for (Palette palette : Palette.values()) {
            if (palette.name().equals(name)) {
                return palette;
            }
        }

        return GREEN;
    }
}
