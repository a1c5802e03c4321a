/*
 * Handles the neutral button by starting a plain-text send intent addressed to the configured
 * support email, with the configured subject. It then records the opt-out and finishes the
 * activity.
 */
package com.cyvevel.common.android.ui.controls.feedbackdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class SendEmailListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final LicenseDialogStrings config;
    final BaseLicenseDialogActivity activity;

    SendEmailListener(BaseLicenseDialogActivity activity, Context context, LicenseDialogStrings config) {
         this.activity = activity;
        this.context = context;
        this.config = config;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // EXTRA_EMAIL takes an array of addresses; here it holds exactly one.
        i.putExtra(Intent.EXTRA_EMAIL,  new String[] {context.getString(config.getSupportEmailRes())});
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(config.getEmailSubjectRes()));
        i.setType("text/plain");
        context.startActivity(i);
        // Runs only if startActivity returned normally. If no app accepts the intent,
        // startActivity throws, and neither the opt-out nor finish happens.
        BaseLicenseDialogActivity.setOptOut(context, true);
        activity.finish();
    }

}
