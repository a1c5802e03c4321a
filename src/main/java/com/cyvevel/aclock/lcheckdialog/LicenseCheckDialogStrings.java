/*
 * Maps each text slot of the license check dialog to a string resource id, so the base dialog
 * activity loads localized text through these getters rather than holding literals.
 */
package com.cyvevel.aclock.lcheckdialog;

import com.cyvevel.aclock.R;
import com.cyvevel.common.android.ui.controls.feedbackdialog.LicenseDialogStrings;

public class LicenseCheckDialogStrings implements LicenseDialogStrings {
    @Override
    public int getTitleRes() {
        return R.string.lcd_dialog_title;
    }

    @Override
    public int getMessageRes() {
        return R.string.lcd_dialog_message;
    }

    @Override
    public int getOkRes() {
        return R.string.lcd_dialog_ok;
    }

    @Override
    public int getNoRes() {
        return R.string.lcd_dialog_no;
    }

    @Override
    public int getProAppUrlRes() {
        return R.string.lcd_dialog_pro_app_url;
    }

    @Override
    public int getAppNameRes() {
        // The same app name resource is used by RateAppDialogStrings, so both dialogs show one
        // name.
        return R.string.dialogs_app_name;
    }

    @Override
    public int getMistakeRes() {
        return R.string.lcd_dialog_mistake;
    }

    @Override
    public int getSupportEmailRes() {
        // Reuses the rate dialog's support email resource, so both dialogs share one address
        // string.
        return R.string.rta_dialog_support_email;
    }

    @Override
    public int getEmailSubjectRes() {
        return R.string.lcd_dialog_email_subject;
    }
}
