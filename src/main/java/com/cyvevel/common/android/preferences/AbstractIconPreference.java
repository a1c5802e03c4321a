/*
 * Adds an icon to a Preference: the constructor reads a drawable from XML through a
 * subclass-supplied styleable array and index, onBindView puts it into the subclass's image view,
 * and setIcon swaps it and requests a rebind. The abstract getters run inside the constructor, so
 * overrides must not rely on subclass instance fields.
 */
package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Preference with an icon.
 */
public abstract class AbstractIconPreference extends Preference {

    private Drawable icon;

    public AbstractIconPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractIconPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(getLayoutResource());

        TypedArray attributes = context.obtainStyledAttributes(attrs,
                getStyleableAttributes(), defStyle, 0);
        icon = attributes.getDrawable(getIconAttributeIndex());
        attributes.recycle();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ImageView iconView = (ImageView) view.findViewById(getIconViewId());
        // A layout lacking the view, or an XML entry without the icon attribute, leaves the image
        // untouched instead of failing.
        if (iconView != null && icon != null) {
            iconView.setImageDrawable(icon);
        }
    }

    @Override
    public void setIcon(Drawable icon) {
        // notifyChanged fires only when the icon really changes, so null over null or an equal
        // drawable causes no rebind.
        if ((icon == null && this.icon != null)
                || (icon != null && (!icon.equals(this.icon)))) {
            this.icon = icon;
            notifyChanged();
        }
    }

    @Override
    public Drawable getIcon() {
        return this.icon;
    }

    // supplied by subclasses

    public abstract int[] getStyleableAttributes();

    public abstract int getIconAttributeIndex();

    public abstract int getIconViewId();

    @Override
    public abstract int getLayoutResource();
}
