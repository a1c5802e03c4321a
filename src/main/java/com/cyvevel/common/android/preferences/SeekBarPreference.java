/*
 * Concrete seek-bar preference that gives AbstractSeekBarPreference the seek_bar_preference layout
 * and the ids of the value view, the left and right unit views and the bar container; it adds no
 * behavior of its own.
 */
package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvevel.aclock.R;

public class SeekBarPreference extends AbstractSeekBarPreference {

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.seek_bar_preference;
    }

    @Override
    protected int getValueViewId() {
        return R.id.seekBarPrefValue;
    }

    @Override
    protected int getUnitsLeftViewId() {
        return R.id.seekBarPrefUnitsLeft;
    }

    @Override
    protected int getUnitsRightViewId() {
        return R.id.seekBarPrefUnitsRight;
    }

    @Override
    protected int getBarContainerViewId() {
        return R.id.seekBarPrefBarContainer;
    }

}
