/*
 * Supplies the licence dialog's string resource ids, one getter per text, so each implementation
 * plugs its own wording into the shared dialog.
 */
package com.cyvevel.common.android.ui.controls.feedbackdialog;

/**
 * String resources of the licence dialog.
 */
public interface LicenseDialogStrings {
    int getAppNameRes();

    int getTitleRes();

    int getMessageRes();

    int getOkRes();

    int getMistakeRes();

    int getNoRes();

    int getProAppUrlRes();

    int getSupportEmailRes();

    int getEmailSubjectRes();
}
