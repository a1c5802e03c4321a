/*
 * Decides when to ask for a rating, and shows a non-cancelable three-button dialog whose texts
 * come from subclass string resources formatted with the app name. State lives in
 * SharedPreferences under "rta_install_date" and "rta_opt_out". shouldShowRateDialog records the
 * install time on its first call and returns true once two days have passed without an opt-out.
 * onCreate stores the prefs name statically, loads and logs the state, then builds the dialog.
 * Each button's listener calls setOptOut, which reads that static name, and finishes the activity.
 */
package com.cyvevel.common.android.ui.controls.ratefeedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Date;

public abstract class BaseRateDialogActivity extends Activity {

    private static Date installDate;
    private static boolean optedOut = false;
    private static String prefsName;

    /**
     * 1000*60*60*24*2 = 172,800,000 ms, which is two days. The int product fits, since it stays
     * below 2,147,483,647.
     */
    private static final long NUM_MS_BEFORE_PROMPT = 1000*60*60*24*2;  // 2 days to init prompting

    private static final String TAG = BaseRateDialogActivity.class.getSimpleName();

    // Abstract methods
    protected abstract String getPrefsName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before logStatus and before any button's setOptOut, because both open the
        // preferences file by this static name.
        prefsName = getPrefsName();
        SharedPreferences prefs = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        installDate = new Date(prefs.getLong("rta_install_date", 0));
        optedOut = prefs.getBoolean("rta_opt_out", false);

        logStatus(this);

        showRateDialog(this);
    }

    /**
     * Determines whether the dialog should be displayed. Both of the
     * following conditions must be satisfied:
     *
     * a) Install date is at least 2 days ago
     * b) User has not opted out
     *
     * The install date is recorded first if it is not yet set.
     *
     * @param prefs
     * @return true if the dialog should be shown
     *
     */
    public static boolean shouldShowRateDialog(SharedPreferences prefs) {

        // Runs first so that a missing install date becomes the current time. On that first call
        // the gap below is near zero and the result is false. Example: with the install date at
        // time T, a call at T plus one day gives 86,400,000 < 172,800,000, so false; a call at T
        // plus two days meets the threshold, so true.
        initInstallDate(prefs);
        installDate = new Date(prefs.getLong("rta_install_date", 0));
        optedOut = prefs.getBoolean("rta_opt_out", false);

        boolean show = false;

        if (!optedOut) {
            show = (System.currentTimeMillis() - installDate.getTime()) >= NUM_MS_BEFORE_PROMPT;
        }

        return show;
    }

    private static void initInstallDate(SharedPreferences prefs) {

        // Initialize install date in prefs (if not yet set)
        long installDate = prefs.getLong("rta_install_date", 0);
        // Zero is the default for a missing key, so it marks the date as unset; a stored zero is
        // also replaced with the current time.
        if (installDate == 0L) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("rta_install_date", System.currentTimeMillis());
            log("First install: " + System.currentTimeMillis());
            editor.commit();
        }
    }

    protected abstract RateDialogStrings getConfig();

    public void showRateDialog(final Context context) {


        RateDialogStrings config = getConfig();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The same name fills the title and message placeholders and is passed to
        // SendEmailListener for the subject.
        String name = getResources().getString(config.getAppNameRes());
        builder.setTitle(getResources().getString(config.getTitleRes(), name));
        builder.setMessage(getResources().getString(config.getMessageRes(),  name));
        builder.setCancelable(false);

        builder.setPositiveButton(
                config.getOkRes(), new VisitSiteListener(this, context, config));

        builder.setNeutralButton(
                config.getWorkNeededRes(), new SendEmailListener(this, context, config, name));

        builder.setNegativeButton(
                config.getNoRes(), new DismissListener(this, context));

        AlertDialog dialog = builder.create();

        dialog.show();

    }

    static void setOptOut(Context context, boolean optOut) {

        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("rta_opt_out", optOut);
        editor.commit();

    }

    private static void logStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        log("*** RateAppDialog Status ***");
        log("Install Date: " + new Date(prefs.getLong("rta_install_date", 0)));
        log("Opt out: " + prefs.getBoolean("rta_opt_out", false));
    }

    // Logging is disabled; messages are discarded.
    private static void log(String s) {
    }

}
