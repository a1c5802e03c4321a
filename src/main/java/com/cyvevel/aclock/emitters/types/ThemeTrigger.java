/*
 * Ties matching to a screen orientation. Frame matching holds while the clock state's orientation
 * equals the given one, and the timed touch check holds while it differs.
 */
package com.cyvevel.aclock.emitters.types;

import com.cyvevel.aclock.clock2.ClockScreen;
import com.cyvevel.aclock.clock2.Orientation;
import com.cyvevel.common.render.actor.BaseActor;

public class ThemeTrigger extends Trigger {
    private Orientation theme;

    public ThemeTrigger(Orientation theme) {
        this.theme = theme;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean matchesFrame(ClockScreen clockScreen, float time) {
        // The live orientation is read every frame, so it must be non-null.
        return clockScreen.getClockState().getOrientation().equals(this.theme);
    }

    /**
     * Only the timed touch check is overridden; matchesTouch keeps the base result false.
     */
    @Override
    public boolean matchesTouchAt(ClockScreen clockScreen, Integer key, BaseActor actor, float time) {
        return !clockScreen.getClockState().getOrientation().equals(this.theme);
    }

    @Override
    public void onRelease(ClockScreen clockScreen, Integer key, BaseActor actor) {
        super.onRelease(clockScreen, key, actor);
    }
}
