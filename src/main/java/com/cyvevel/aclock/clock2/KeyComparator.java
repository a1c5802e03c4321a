/*
 * Orders the extras map by its Integer keys in natural ascending order.
 */
package com.cyvevel.aclock.clock2;

import java.util.Comparator;

class KeyComparator implements Comparator {

    final ClockScreen owner;

    KeyComparator(ClockScreen owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o, Object o1) {
        // Keys that are not Integer throw ClassCastException, and null keys throw
        // NullPointerException.
        return compareKeys((Integer)o, (Integer)o1);
    }

    public int compareKeys(Integer keya, Integer keyb) {
        return keya.compareTo(keyb);
    }
}
