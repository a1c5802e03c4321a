/*
 * Handles the rating dialog's neutral button by starting a plain-text send intent addressed to
 * exactly one support address.
 */
package com.cyvevel.common.android.ui.controls.ratefeedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Sends mail to the configured address. The subject resource is formatted with the app name, and
 * the opt-out is written once the intent starts.
 */
class SendEmailListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final RateDialogStrings config;
    private final String appName;
    final BaseRateDialogActivity activity;

    SendEmailListener(BaseRateDialogActivity activity, Context context, RateDialogStrings config, String appName) {
         this.activity = activity;
        this.context = context;
        this.config = config;
        this.appName = appName;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(Intent.EXTRA_EMAIL,  new String[] {context.getString(config.getSupportEmailRes())});
        // The format argument fills the subject's placeholder. For example, a subject resource
        // "Feedback on %1$s" with app name "Notes" gives "Feedback on Notes".
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(config.getEmailSubjectRes(), appName));
        i.setType("text/plain");
        // If no app accepts ACTION_SEND, this throws, and neither the opt-out nor finish runs.
        context.startActivity(i);
        BaseRateDialogActivity.setOptOut(context, true);
        activity.finish();
    }

}
