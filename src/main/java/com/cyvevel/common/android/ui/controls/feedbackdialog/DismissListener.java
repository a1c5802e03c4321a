/*
 * Handles the negative button: it records the opt-out, so shouldShowFeedbackDialog returns false
 * from then on, and then finishes the dialog's activity.
 */
package com.cyvevel.common.android.ui.controls.feedbackdialog;

import android.content.Context;
import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    private final Context context;
    final BaseLicenseDialogActivity activity;

    DismissListener(BaseLicenseDialogActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        BaseLicenseDialogActivity.setOptOut(context, true);
        activity.finish();
    }

}
