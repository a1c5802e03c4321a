/*
 * Checks shared Android helpers: the alert launched by AlertLauncher, the rate prompt built from a
 * caller's RateDialogConfig, the timing in shouldShowRateDialog, and the null cases of
 * ServerManagedPolicy. RatePrompt and the test share the preferences file "rate", so the test can
 * read the opt-out flag and install date the prompt uses. Dialog buttons are clicked and the main
 * looper is idled so that the posted work runs before the checks.
 */
package com.cyvevel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyvevel.aclock.R;
import com.cyvevel.common.android.licensing.policy.ServerManagedPolicy;
import com.cyvevel.common.android.ui.controls.AlertLauncher;
import com.cyvevel.common.android.ui.controls.AndroidAlertCreatorActivity;
import com.cyvevel.common.android.ui.controls.ratedialog.RateDialogActivity;
import com.cyvevel.common.android.ui.controls.ratedialog.RateDialogConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class SharedLibraryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same name that RatePrompt's getPrefsName returns, so the test sees what the prompt writes.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("rate", 0);

    /** A caller's two-button rate prompt. */
    public static class RatePrompt extends RateDialogActivity {
        @Override
        protected RateDialogConfig getConfig() {
            return new RateDialogConfig() {
                public int getAppNameRes() {
                    return R.string.dialogs_app_name;
                }

                public int getTitleRes() {
                    return R.string.rta_dialog_title;
                }

                public int getMessageRes() {
                    return R.string.rta_dialog_message;
                }

                public int getPositiveRes() {
                    return R.string.rta_dialog_ok;
                }

                public int getNegativeRes() {
                    return R.string.rta_dialog_no;
                }

                public int getStoreUrlRes() {
                    return R.string.rta_dialog_app_url;
                }
            };
        }

        @Override
        protected String getPrefsName() {
            return "rate";
        }
    }

    private AndroidAlertCreatorActivity alert(boolean fatal) {
        // show starts an activity; the test takes that intent and builds the alert activity from
        // it, since nothing else runs it under Robolectric.
        new AlertLauncher(app).show("Title", "Message", fatal);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AndroidAlertCreatorActivity.class, started).setup().get();
    }

    @Test
    public void alertShowsItsTextAndItsButtonFinishes() {
        AndroidAlertCreatorActivity activity = alert(false);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Title", dialog.getTitle());
        assertEquals("Message", dialog.getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's effect is posted, so the looper must be idled before finishing can be seen.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        activity = alert(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // For a fatal alert, running the click raises a RuntimeException. fail throws an
        // AssertionError, which the catch does not take, so the test fails if nothing was thrown.
        try {
            ShadowLooper.idleMainLooper();
            fail();
        } catch (RuntimeException e) {
            assertEquals("Error occured", e.getMessage());
        }
        // The activity still finishes after the throw.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratePromptOpensTheStoreOrCloses() {
        Robolectric.buildActivity(RatePrompt.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Analogue Clock", shadowOf(dialog).getTitle());
        // The positive button opens ACTION_VIEW on the store address resource and records the
        // opt-out.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.getString(R.string.rta_dialog_app_url), store.getDataString());
        assertTrue(prefs.getBoolean("exa_opt_out", false));

        // The preferences are cleared so the second prompt starts fresh; the negative button both
        // finishes it and opts out.
        prefs.edit().clear().commit();
        RatePrompt closed = Robolectric.buildActivity(RatePrompt.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(closed.isFinishing());
        assertTrue(prefs.getBoolean("exa_opt_out", false));
    }

    @Test
    public void ratePromptIsDueThreeHoursAfterInstallUnlessOptedOut() {
        // With no install date stored the prompt is not due; an install three hours back makes it
        // due, unless the opt-out is set.
        assertFalse(RateDialogActivity.shouldShowRateDialog(prefs));
        prefs.edit().putLong("rta_install_date", System.currentTimeMillis() - 3 * 60 * 60 * 1000).commit();
        assertTrue(RateDialogActivity.shouldShowRateDialog(prefs));
        prefs.edit().putBoolean("exa_opt_out", true).commit();
        assertFalse(RateDialogActivity.shouldShowRateDialog(prefs));
    }

    @Test
    public void policyRefusesOnlyWithNeitherContextNorProperties() {
        // Only a policy given both null arguments refuses; either argument alone allows access.
        assertFalse(new ServerManagedPolicy(null, null).allowAccess());
        assertTrue(new ServerManagedPolicy(app, null).allowAccess());
        assertTrue(new ServerManagedPolicy(null, new Properties()).allowAccess());
    }
}
