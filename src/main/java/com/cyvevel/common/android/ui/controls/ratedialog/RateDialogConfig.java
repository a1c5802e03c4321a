package com.cyvevel.common.android.ui.controls.ratedialog;

/**
 * String resources of the two-button rate prompt.
 */
public interface RateDialogConfig {
    /**
     * Each method returns a string resource id, not the text itself.
     */
    int getAppNameRes();

    int getTitleRes();

    int getMessageRes();

    int getPositiveRes();

    int getNegativeRes();

    int getStoreUrlRes();
}
