/*
 * Exercises the licence and rate dialogs and the service start that prompts for a rating, under
 * Robolectric. Each button test clears the preferences, opens the dialog activity and clicks one
 * button. It then checks that the activity finishes, that the dialog's opt-out flag is stored, and
 * which intent, if any, the button started. The rate prompt is checked against the stored install
 * date: none on the first start, one after 49 hours, none once opted out, and a last check
 * confirms a crash reporter is the default uncaught exception handler.
 */
package com.cyvevel.aclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyvevel.aclock.lcheckdialog.ACLicenseCheckDialogActivity;
import com.cyvevel.aclock.ratedialog.ACRateAppDialogActivity;
import com.cyvevel.common.android.wallpaper.Host;

import org.acra.ErrorReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("com.cyvevel.aclock.prefs", 0);

    /** Opens the dialog activity and presses one button; returns what the button started. */
    private Intent press(Class<? extends Activity> dialogActivity, int button, String optOutKey) {
        // Cleared first so an opt-out or install date from an earlier press can't change this one.
        prefs.edit().clear().commit();
        Activity activity = Robolectric.buildActivity(dialogActivity).setup().get();
        // The click's listener runs through the main looper, so the looper is idled before the
        // finish and the started intent are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertTrue(prefs.getBoolean(optOutKey, false));
        // Null when the button starts nothing, which the negative-button cases assert.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void licenceDialogOffersTheProAppAMailOrNothing() {
        // Built only to read the title and message; each press builds a fresh activity.
        Robolectric.buildActivity(ACLicenseCheckDialogActivity.class).setup();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Analogue Clock licence", dialog.getTitle());
        assertTrue(dialog.getMessage().toString().startsWith("Analogue Clock "));

        Intent visit = press(ACLicenseCheckDialogActivity.class, AlertDialog.BUTTON_POSITIVE, "lcd_opt_out");
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals(app.getString(R.string.lcd_dialog_pro_app_url), visit.getDataString());

        Intent mail = press(ACLicenseCheckDialogActivity.class, AlertDialog.BUTTON_NEUTRAL, "lcd_opt_out");
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        // The licence dialog mails the rate dialog's support address, so both use one resource.
        assertArrayEquals(new String[] {app.getString(R.string.rta_dialog_support_email)},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.lcd_dialog_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Declining starts nothing, yet press still checks that lcd_opt_out was stored.
        assertNull(press(ACLicenseCheckDialogActivity.class, AlertDialog.BUTTON_NEGATIVE, "lcd_opt_out"));
    }

    @Test
    public void rateDialogIsPromptedTwoDaysAfterTheFirstStart() {
        // The first start only records the install date, so nothing is started.
        Host.startService(false);
        assertTrue(prefs.contains("rta_install_date"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // 49 hours back is just past two days, so the next start prompts.
        prefs.edit().putLong("rta_install_date", System.currentTimeMillis() - 49L * 60 * 60 * 1000).commit();
        Host.startService(false);
        assertEquals(new ComponentName(app, ACRateAppDialogActivity.class),
                shadowOf(app).getNextStartedActivity().getComponent());

        // With the opt-out stored, the overdue date no longer prompts.
        prefs.edit().putBoolean("rta_opt_out", true).commit();
        Host.startService(false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rateDialogOffersTheStoreAMailOrNothing() {
        Robolectric.buildActivity(ACRateAppDialogActivity.class).setup();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Rate Analogue Clock", dialog.getTitle());

        Intent visit = press(ACRateAppDialogActivity.class, AlertDialog.BUTTON_POSITIVE, "rta_opt_out");
        assertEquals(app.getString(R.string.rta_dialog_app_url), visit.getDataString());

        Intent mail = press(ACRateAppDialogActivity.class, AlertDialog.BUTTON_NEUTRAL, "rta_opt_out");
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertArrayEquals(new String[] {app.getString(R.string.rta_dialog_support_email)},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Analogue Clock feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        assertNull(press(ACRateAppDialogActivity.class, AlertDialog.BUTTON_NEGATIVE, "rta_opt_out"));
    }

    @Test
    public void crashReportingStartsWithTheApp() {
        // Robolectric runs the app's own application class, whose startup the test expects to
        // install the crash reporter.
        assertTrue(app instanceof ACProApplication);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
    }
}
