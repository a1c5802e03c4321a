/*
 * Binds the shared rate dialog base activity to this app: getConfig hands it resource ids from one
 * static strings object, and getPrefsName reads the preference file name from the application's
 * settings on each call.
 */
package com.cyvevel.aclock.ratedialog;

import com.cyvevel.aclock.ACProApplication;
import com.cyvevel.common.android.ui.controls.ratefeedback.BaseRateDialogActivity;
import com.cyvevel.common.android.ui.controls.ratefeedback.RateDialogStrings;

public class ACRateAppDialogActivity extends BaseRateDialogActivity {
    /**
     * One instance is shared by every activity instance; the strings class has no fields.
     */
    private static RateDialogStrings rateStrings = new RateAppDialogStrings();

    @Override
    protected RateDialogStrings getConfig() {
        return rateStrings;
    }

    @Override
    protected String getPrefsName() {
        // Cast assumes the manifest declares ACProApplication as the application class, else
        // ClassCastException.
        ACProApplication app = (ACProApplication)getApplication();
        return app.getSettings().getPrefsName();
    }
}
