/*
 * Maps each text slot of the rate dialog to a string resource id, so the base rate dialog activity
 * loads localized text, store link and support address through these getters.
 */
package com.cyvevel.aclock.ratedialog;

import com.cyvevel.aclock.R;
import com.cyvevel.common.android.ui.controls.ratefeedback.RateDialogStrings;

public class RateAppDialogStrings implements RateDialogStrings {
    @Override
    public int getTitleRes() {
        return R.string.rta_dialog_title;
    }

    @Override
    public int getAppUrlRes() {
        return R.string.rta_dialog_app_url;
    }

    @Override
    public int getSupportEmailRes() {
        return R.string.rta_dialog_support_email;
    }

    @Override
    public int getEmailSubjectRes() {
        return R.string.rta_dialog_email_subject;
    }

    @Override
    public int getOkRes() {
        return R.string.rta_dialog_ok;
    }

    @Override
    public int getWorkNeededRes() {
        return R.string.rta_dialog_work_needed;
    }

    @Override
    public int getNoRes() {
        return R.string.rta_dialog_no;
    }

    @Override
    public int getMessageRes() {
        return R.string.rta_dialog_message;
    }

    @Override
    public int getAppNameRes() {
        // Same resource as LicenseCheckDialogStrings uses, so both dialogs show one app name.
        return R.string.dialogs_app_name;
    }
}
