/*
 * Handles the rate dialog's positive button by viewing the store URL from the configured resource.
 * It then stores the opt-out and finishes the activity, so the prompt is not offered again.
 */
package com.cyvevel.common.android.ui.controls.ratedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class GoToStoreListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final RateDialogConfig config;
    final RateDialogActivity activity;

    GoToStoreListener(RateDialogActivity activity, Context context, RateDialogConfig config) {
         this.activity = activity;
        this.context = context;
        this.config = config;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(context.getString(config.getStoreUrlRes())));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Reached only if startActivity did not throw, so a failed launch leaves the user not
        // opted out.
        RateDialogActivity.setOptOut(context, true);
        activity.finish();
    }

}
