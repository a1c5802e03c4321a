/*
 * Binds the shared license dialog base activity to this app: getConfig hands it resource ids from
 * one static strings object, and getPrefsName looks up the preference file name from the
 * application's settings on each call.
 */
package com.cyvevel.aclock.lcheckdialog;

import com.cyvevel.aclock.ACProApplication;
import com.cyvevel.common.android.ui.controls.feedbackdialog.BaseLicenseDialogActivity;
import com.cyvevel.common.android.ui.controls.feedbackdialog.LicenseDialogStrings;

public class ACLicenseCheckDialogActivity extends BaseLicenseDialogActivity {
    /**
     * One instance is shared by every activity instance; the strings class has no fields.
     */
    private static LicenseDialogStrings licenseStrings = new LicenseCheckDialogStrings();

    @Override
    protected LicenseDialogStrings getConfig() {
        return licenseStrings;
    }

    @Override
    protected String getPrefsName() {
        // Cast assumes the manifest declares ACProApplication as the application class, else
        // ClassCastException.
        ACProApplication app = (ACProApplication)getApplication();
        return app.getSettings().getPrefsName();
    }
}
