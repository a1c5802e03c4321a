/*
 * Turns the title and message that AlertLauncher holds in static fields into an alert dialog built
 * in onCreate, with no layout of its own.
 */
package com.cyvevel.common.android.ui.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Shows the alert that AlertLauncher left pending; its button closes the activity.
 */
public class AndroidAlertCreatorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back and outside taps do nothing; only the button can close it.
        builder.setCancelable(false);
        builder.setTitle(AlertLauncher.pendingTitle);
        builder.setMessage(AlertLauncher.pendingMessage);
        builder.setPositiveButton(android.R.string.ok, new AlertDismissListener(this));
        builder.create().show();
    }
}
