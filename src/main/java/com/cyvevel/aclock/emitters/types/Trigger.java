/*
 * Base for conditions checked per frame and per touch. By default a trigger is active and matches
 * nothing, and a release marks the actor dirty.
 */
package com.cyvevel.aclock.emitters.types;

import com.cyvevel.aclock.clock2.ClockScreen;
import com.cyvevel.common.render.actor.BaseActor;

public abstract class Trigger {
    public void setStart(float start) {
        this.start = start;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    /**
     * Stored for subclasses; this base never reads them.
     */
    protected float start;
    protected float end;

    public boolean isActive() {
        return true;
    }

    public boolean matchesFrame(ClockScreen clockScreen, float time) {
        return false;
    }

    public boolean matchesTouch(ClockScreen clockScreen, Integer key, BaseActor ownerActor) {
        return false;
    }

    public boolean matchesTouchAt(ClockScreen clockScreen, Integer key, BaseActor actor, float time) {
        return false;
    }

    /**
     * Each subclass in this package calls super here, so every release marks the actor dirty.
     */
    public void onRelease(ClockScreen clockScreen, Integer key, BaseActor actor) {
        actor.markDirty();
    }

    public void reset() {

    }
}
