/*
 * Handles the rate dialog's negative button: it stores the opt-out through
 * RateDialogActivity.setOptOut, under that class's own key, and finishes the activity.
 */
package com.cyvevel.common.android.ui.controls.ratedialog;

import android.content.Context;
import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    private final Context context;
    final RateDialogActivity activity;

    DismissListener(RateDialogActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        RateDialogActivity.setOptOut(context, true);
        activity.finish();
    }

}
