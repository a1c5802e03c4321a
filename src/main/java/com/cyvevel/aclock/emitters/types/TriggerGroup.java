/*
 * Combines several triggers into one. The group is active if any member is active, and it matches
 * a frame only if every member does. It matches a touch if any member passes either touch check.
 * Start, end, release and reset are passed on to each member in array order.
 */
package com.cyvevel.aclock.emitters.types;

import com.cyvevel.aclock.clock2.ClockScreen;
import com.cyvevel.common.render.actor.BaseActor;

public class TriggerGroup extends Trigger {

    private Trigger[] triggers;

    public TriggerGroup(Trigger[] triggers) {
        this.triggers = triggers;
    }

    @Override
    public boolean isActive() {
        // An empty array gives false.
        boolean active = false;

        for(Trigger trigger: this.triggers) {
            if (trigger.isActive()) {
                active = true;
                break;
            }
        }

        return active;
    }

    @Override
    public boolean matchesFrame(ClockScreen clockScreen, float time) {
        // Logical AND over the members. An empty array gives true, and the loop stops at the first
        // miss, so later members are not asked.
        boolean allMatch = true;
        for (Trigger trigger: this.triggers) {
            if (!trigger.matchesFrame(clockScreen, time)) {
                allMatch = false;
                break;
            }
        }

        return allMatch;
    }

    @Override
    public boolean matchesTouchAt(ClockScreen clockScreen, Integer key, BaseActor actor, float time) {
        boolean matches = false;

        for (Trigger trigger: this.triggers) {
            // Both touch checks are tried because members override different ones: ThemeTrigger
            // the timed one, MapTrigger the untimed one. An empty array gives false.
            if (trigger.matchesTouchAt(clockScreen, key, actor, time) || trigger.matchesTouch(clockScreen, key, actor)) {
                matches = true;
                break;
            }
        }

        return matches;
    }

    @Override
    public void setStart(float start) {
        // The group's own start is set too, then each member gets the same value.
        super.setStart(start);

        for(Trigger trigger: this.triggers) {
            trigger.setStart(start);
        }
    }

    @Override
    public void setEnd(float end) {
        super.setEnd(end);

        for(Trigger trigger: this.triggers) {
            trigger.setEnd(end);
        }
    }

    @Override
    public void onRelease(ClockScreen clockScreen, Integer key, BaseActor actor) {
        // super marks the actor dirty, and then each member's onRelease marks it again.
        super.onRelease(clockScreen, key, actor);
        for (Trigger trigger: this.triggers) {
            trigger.onRelease(clockScreen, key, actor);
        }
    }

    @Override
    public void reset() {
        // super.reset is empty, so only the members reset; each MapTrigger reads its map value
        // again.
        for(Trigger trigger: this.triggers) {
            trigger.reset();
        }
    }
}
