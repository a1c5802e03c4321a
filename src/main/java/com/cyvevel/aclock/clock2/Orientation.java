/*
 * Screen orientation chosen by ClockScreen.setSize: VERTICAL when width is less than height,
 * HORIZONTAL otherwise.
 */
package com.cyvevel.aclock.clock2;

public enum Orientation {
    VERTICAL,
    HORIZONTAL
}
