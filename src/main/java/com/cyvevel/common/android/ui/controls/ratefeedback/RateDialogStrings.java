/*
 * Supplies the rate-or-feedback prompt's string resource ids, one getter per text, so each
 * implementation plugs its own wording into the shared prompt.
 */
package com.cyvevel.common.android.ui.controls.ratefeedback;

/**
 * String resources of the rate-or-feedback prompt.
 */
public interface RateDialogStrings {
    int getAppNameRes();

    int getTitleRes();

    int getMessageRes();

    int getOkRes();

    int getWorkNeededRes();

    int getNoRes();

    int getAppUrlRes();

    int getSupportEmailRes();

    int getEmailSubjectRes();
}
