package com.cyvevel.aclock;

/**
 * Styleable attribute constants.
 */
public final class StyleableAttributes {

	// aapt-generated constants
	public final static int IconPreferenceScreen_icon = 0;
	/**
	 * IconPreferenceScreen_icon is the index of R.attr.icon in this array, so the two must change
	 * together.
	 */
	public final static int[] IconPreferenceScreen = { R.attr.icon };

}
