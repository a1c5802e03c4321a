/*
 * Handles the positive button by viewing the URL held in the configured string resource. It then
 * records the opt-out and finishes the activity.
 */
package com.cyvevel.common.android.ui.controls.feedbackdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class VisitSiteListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final LicenseDialogStrings config;
    final BaseLicenseDialogActivity activity;

    VisitSiteListener(BaseLicenseDialogActivity activity, Context context, LicenseDialogStrings config) {
         this.activity = activity;
        this.context = context;
        this.config = config;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The resource text is parsed as-is. If no installed app can view the resulting URI,
        // startActivity throws before the opt-out below is stored.
        intent.setData(Uri.parse(context.getString(config.getProAppUrlRes())));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        BaseLicenseDialogActivity.setOptOut(context, true);
        activity.finish();
    }

}
