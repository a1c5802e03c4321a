/*
 * Finishes the alert activity when any dialog button is pressed, then throws a RuntimeException if
 * AlertLauncher's static pendingFatal flag marked the alert as fatal.
 */
package com.cyvevel.common.android.ui.controls;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {
    
    final AndroidAlertCreatorActivity activity;
    
    AlertDismissListener(AndroidAlertCreatorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();

        if (AlertLauncher.pendingFatal) {
            throw new RuntimeException("Error occured");
        }
    }
}
