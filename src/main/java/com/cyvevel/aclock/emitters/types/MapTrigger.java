/*
 * Compares a value looked up in a map against an expected string. The value is read only at
 * construction and on reset, so map changes in between are not seen.
 */
package com.cyvevel.aclock.emitters.types;

import com.cyvevel.aclock.clock2.ClockScreen;
import com.cyvevel.common.render.actor.BaseActor;

import java.util.Map;

public class MapTrigger extends Trigger {

    private String value;
    private Map values;
    private String key;
    private String expected;

    public MapTrigger(Map values, String key, String expected) {
        this.values = values;
        this.key = key;
        this.expected = expected;
        // Runs reset so value is set before any match; a key that maps to no value makes toString
        // throw.
        this.reset();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean matchesFrame(ClockScreen clockScreen, float time) {
        return this.expected.equals(this.value);
    }

    @Override
    public boolean matchesTouch(ClockScreen clockScreen, Integer key, BaseActor ownerActor) {
        // The inverse of frame matching: this holds only while the stored value differs from
        // expected.
        return !this.expected.equals(this.value);
    }

    @Override
    public void onRelease(ClockScreen clockScreen, Integer key, BaseActor actor) {
        super.onRelease(clockScreen, key, actor);
    }

    @Override
    public void reset() {
        this.value = values.get(key).toString();
    }
}
