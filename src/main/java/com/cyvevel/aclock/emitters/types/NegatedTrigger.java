/*
 * A trigger that always matches on frames, never matches on touches and reports itself inactive.
 */
package com.cyvevel.aclock.emitters.types;

import com.cyvevel.aclock.clock2.ClockScreen;
import com.cyvevel.common.render.actor.BaseActor;

public class NegatedTrigger extends Trigger {

    public NegatedTrigger() {
    }

    @Override
    public boolean isActive() {
        // In a TriggerGroup, this member never makes the group active.
        return false;
    }

    @Override
    public boolean matchesFrame(ClockScreen clockScreen, float time) {
        return true;
    }

    @Override
    public boolean matchesTouch(ClockScreen clockScreen, Integer key, BaseActor ownerActor) {
        return false;
    }

    @Override
    public void onRelease(ClockScreen clockScreen, Integer key, BaseActor actor) {
        super.onRelease(clockScreen, key, actor);
    }
}
