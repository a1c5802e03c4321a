/*
 * Binds the icon preference to this app's resources: the icon_preference layout, the
 * IconPreferenceScreen attribute array and its icon index, and the R.id.icon view that receives
 * the drawable.
 */
package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvevel.aclock.R;
import com.cyvevel.aclock.StyleableAttributes;

public class IconPreference extends AbstractIconPreference {

    public IconPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.icon_preference;
    }

    @Override
    public int[] getStyleableAttributes() {
        return StyleableAttributes.IconPreferenceScreen;
    }

    /**
     * This index must point into the array returned above, because the base constructor reads the
     * drawable at that position of it.
     */
    @Override
    public int getIconAttributeIndex() {
        return StyleableAttributes.IconPreferenceScreen_icon;
    }

    @Override
    public int getIconViewId() {
        return R.id.icon;
    }
}
