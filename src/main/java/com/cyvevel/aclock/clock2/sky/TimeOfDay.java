/*
 * Four coarse periods of the day that label the sky state.
 */
package com.cyvevel.aclock.clock2.sky;

public enum TimeOfDay {
    NIGHT,
    MORNING,
    DAY,
    EVENING,
}
