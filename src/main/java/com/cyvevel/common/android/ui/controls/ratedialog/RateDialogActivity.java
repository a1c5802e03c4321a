package com.cyvevel.common.android.ui.controls.ratedialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Date;

/**
 * Hosts the rate prompt. onCreate only shows the dialog, and every button closes the activity.
 */
public abstract class RateDialogActivity extends Activity {
    protected abstract RateDialogConfig getConfig();

    private static Date installDate;
    private static boolean optedOut = false;
    private static String prefsName;

    // Abstract methods
    protected abstract String getPrefsName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept static so setOptOut, called from the listeners, writes to the same preferences file
        // this subclass names.
        prefsName = getPrefsName();
        RateDialogConfig config = getConfig();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back cannot dismiss the dialog, so the user must press a button, and both buttons record
        // the opt-out.
        builder.setCancelable(false);
        String name = getResources().getString(config.getAppNameRes());
        // The title and message resources take the app name as their first format argument.
        builder.setTitle(getResources().getString(config.getTitleRes(), name));
        builder.setMessage(getResources().getString(config.getMessageRes(),  name));
        builder.setPositiveButton(config.getPositiveRes(), new GoToStoreListener(this, this, config));
        builder.setNegativeButton(config.getNegativeRes(), new DismissListener(this, this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Determines whether the dialog should be displayed. Both of the
     * following conditions must be satisfied:
     *
     * a) Install date is at least 3 hrs ago
     * b) User has not opted out
     *
     * The install date is recorded first if it is not yet set.
     *
     * @param prefs
     * @return true if the dialog should be shown
     *
     */
    public static boolean shouldShowRateDialog(SharedPreferences prefs) {

        // On the first check this stores the current time, so elapsed time is near zero and the
        // dialog stays hidden.
        initInstallDate(prefs);
        installDate = new Date(prefs.getLong("rta_install_date", 0));
        optedOut = prefs.getBoolean("exa_opt_out", false);

        boolean show = false;

        if (!optedOut) {

            // This is 10,800,000 ms, computed in int and well within range.
            long threeHours = 1000*60*60*3; // 3 hrs.
            show = (System.currentTimeMillis() - installDate.getTime()) >= threeHours;
        }


        return show;
    }

    private static void initInstallDate(SharedPreferences prefs) {

        // Initialize install date in prefs (if not yet set)
        long installDate = prefs.getLong("rta_install_date", 0);
        // Zero is the default read above and means the date is not yet set.
        if (installDate == 0L) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("rta_install_date", System.currentTimeMillis());
            editor.commit();
        }
    }

    static void setOptOut(Context context, boolean optOut) {

        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("exa_opt_out", optOut);
        editor.commit();

    }

}
