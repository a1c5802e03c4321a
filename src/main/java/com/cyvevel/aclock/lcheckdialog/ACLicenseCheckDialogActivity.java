package com.cyvevel.aclock.lcheckdialog;

import com.cyvevel.aclock.ACLockApplication;
import com.cyvevel.common.android.ui.controls.licensedialog.BaseLicenseDialogActivity;
import com.cyvevel.common.android.ui.controls.licensedialog.LicenseDialogStrings;

/**
 * License dialog bound to this app's strings and preferences file.
 */
public class ACLicenseCheckDialogActivity extends BaseLicenseDialogActivity {
    /**
     * Shared by every instance; the strings object holds no state.
     */
    private static LicenseDialogStrings licenseStrings = new LicenseCheckDialogStrings();

    @Override
    protected LicenseDialogStrings getDialogStrings() {
        return licenseStrings;
    }

    @Override
    protected String getPrefsName() {
        // Cast assumes the manifest declares ACLockApplication as the application class, else
        // ClassCastException.
        ACLockApplication app = (ACLockApplication)getApplication();
        return app.getSettings().getPrefsName();
    }
}
