package com.cyvevel.aclock.ratedialog;

import com.cyvevel.aclock.ACLockApplication;
import com.cyvevel.common.android.ui.controls.ratedialog.BaseRateDialogActivity;
import com.cyvevel.common.android.ui.controls.ratedialog.RateDialogStrings;

/**
 * Rate dialog bound to this app's strings and preferences file.
 */
public class ACRateAppDialogActivity extends BaseRateDialogActivity {
    private static RateDialogStrings rateStrings = new RateAppDialogStrings();

    @Override
    protected RateDialogStrings getDialogStrings() {
        return rateStrings;
    }

    @Override
    protected String getPrefsName() {
        // Cast assumes the manifest declares ACLockApplication as the application class, else
        // ClassCastException.
        ACLockApplication app = (ACLockApplication)getApplication();
        return app.getSettings().getPrefsName();
    }
}
