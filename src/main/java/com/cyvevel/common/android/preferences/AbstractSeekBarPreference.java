/*
 * Binds an integer preference to a seek bar placed in a subclass's layout. The constructor reads
 * the bar's bounds and unit labels, onSetInitialValue loads or persists the start value, and
 * onBindView builds a fresh bar on each bind and fills the value and unit views. Each move of the
 * bar passes through onProgressChanged, which asks the change listener first and then either
 * persists and shows the new value or snaps the bar back.
 */
package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Integer preference set with a seek bar from 0 to android:max (100 when missing); the optional
 * unitsLeft and unitsRight attributes are shown around the value.
 */
public abstract class AbstractSeekBarPreference extends Preference implements
        SeekBar.OnSeekBarChangeListener {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final int max;
    private final String unitsLeft;
    private final String unitsRight;
    /**
     * Starts at 0 until onSetInitialValue runs, and is also the fallback that getPersistedInt
     * returns when nothing is stored.
     */
    private int value;
    /**
     * Only the bar made in onBindView calls onProgressChanged, so this is set before any change
     * reaches it.
     */
    private TextView valueView;

    public AbstractSeekBarPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractSeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout must be chosen before the row's view is first created.
        setLayoutResource(getLayoutResourceId());
        max = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
        unitsLeft = attrs.getAttributeValue(null, "unitsLeft");
        unitsRight = attrs.getAttributeValue(null, "unitsRight");
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        valueView = (TextView) view.findViewById(getValueViewId());
        valueView.setText(String.valueOf(value));
        ((TextView) view.findViewById(getUnitsLeftViewId())).setText(unitsLeft);
        ((TextView) view.findViewById(getUnitsRightViewId())).setText(unitsRight);

        // A new bar is made on each bind and the container is emptied first, so a rebound row
        // never holds two bars.
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        seekBar.setProgress(value);
        // Attached after setProgress, so setting the start value does not call back.
        seekBar.setOnSeekBarChangeListener(this);
        ViewGroup container = (ViewGroup) view.findViewById(getBarContainerViewId());
        container.removeAllViews();
        container.addView(seekBar, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            value = getPersistedInt(value);
        } else {
            value = (Integer) defaultValue;
            // Persisted at once so later reads find the default.
            persistInt(value);
        }
    }

    /**
     * Stores each value the bar is moved to, unless the change listener refuses it.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!callChangeListener(progress)) {
            seekBar.setProgress(value);
            return;
        }
        value = progress;
        // fromUser is not checked, so a setProgress from code is stored too.
        persistInt(progress);
        valueView.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    protected abstract int getLayoutResourceId();

    protected abstract int getValueViewId();

    protected abstract int getUnitsLeftViewId();

    protected abstract int getUnitsRightViewId();

    protected abstract int getBarContainerViewId();
}
