/*
 * Handles the positive button by viewing the configured app URL. It then sets the opt-out and
 * finishes the activity, so shouldShowRateDialog stays false afterwards.
 */
package com.cyvevel.common.android.ui.controls.ratefeedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class VisitSiteListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final RateDialogStrings config;
    final BaseRateDialogActivity activity;

    VisitSiteListener(BaseRateDialogActivity activity, Context context, RateDialogStrings config) {
         this.activity = activity;
        this.context = context;
        this.config = config;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Parsed as-is. If no installed app can view it, startActivity throws before the opt-out
        // is stored.
        intent.setData(Uri.parse(context.getString(config.getAppUrlRes())));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        BaseRateDialogActivity.setOptOut(context, true);
        activity.finish();
    }

}
