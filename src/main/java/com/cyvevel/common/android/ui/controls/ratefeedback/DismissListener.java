/*
 * Handles the negative button: it sets "rta_opt_out" through BaseRateDialogActivity.setOptOut, so
 * shouldShowRateDialog returns false from then on, and then finishes the activity.
 */
package com.cyvevel.common.android.ui.controls.ratefeedback;

import android.content.Context;
import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    private final Context context;
    final BaseRateDialogActivity activity;

    DismissListener(BaseRateDialogActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        BaseRateDialogActivity.setOptOut(context, true);
        activity.finish();
    }

}
