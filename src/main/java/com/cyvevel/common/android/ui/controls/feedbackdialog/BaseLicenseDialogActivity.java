/*
 * Shows a non-cancelable three-button alert when created, with title and message taken from
 * subclass-supplied string resources formatted with the app name, and keeps a boolean opt-out
 * under "lcd_opt_out" in SharedPreferences. Each button's listener writes the opt-out through
 * setOptOut and finishes the activity. Callers check shouldShowFeedbackDialog before launching it.
 * The preferences file name sits in a static field that onCreate sets and setOptOut reads, so
 * setOptOut depends on onCreate having run first in the process.
 */
package com.cyvevel.common.android.ui.controls.feedbackdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public abstract class BaseLicenseDialogActivity extends Activity {

    protected abstract String getPrefsName();

    private static String prefsName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored statically so the listeners' calls to setOptOut, which receive only a Context,
        // open this same preferences file.
        prefsName = getPrefsName();
        LicenseDialogStrings strings = getConfig();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        String name = getResources().getString(strings.getAppNameRes());
        builder.setTitle(getResources().getString(strings.getTitleRes(), name));
        builder.setMessage(getResources().getString(strings.getMessageRes(), name));
        builder.setPositiveButton(strings.getOkRes(), new VisitSiteListener(this, this, strings));
        builder.setNeutralButton(strings.getMistakeRes(), new SendEmailListener(this, this, strings));
        builder.setNegativeButton(strings.getNoRes(), new DismissListener(this, this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Determines whether the dialog should be displayed: it is shown
     * as long as the user has not opted out.
     *
     * @param prefs
     * @return true if the dialog should be shown
     */
    public static boolean shouldShowFeedbackDialog(SharedPreferences prefs) {
        // A missing key reads as not opted out, so the dialog keeps showing until the flag is
        // written as true.
        boolean optedOut = prefs.getBoolean("lcd_opt_out", false);

        boolean show = false;

        if (!optedOut) {
            show = true;
        }

        return show;
    }

    protected abstract LicenseDialogStrings getConfig();

    static void setOptOut(Context context, boolean optOut) {

        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("lcd_opt_out", optOut);
        editor.commit();

    }

    /**
     * Unlike setOptOut, this takes the preferences directly, so it does not need onCreate to have
     * set prefsName. Passing false makes the dialog show again.
     */
    public static void setOptOutPrefs(SharedPreferences prefs, boolean optOut) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("lcd_opt_out", optOut);
        editor.commit();

    }



}
