/*
 * Linear interpolation: going from 0 to 10, with cur 1 of max 4, gives 2.5.
 */
package com.cyvevel.common.math;

public class MathUtils {
    public static float lerp(float from, float to, float cur, float max) {
        return (to - from) * cur / max + from;
    }
}
