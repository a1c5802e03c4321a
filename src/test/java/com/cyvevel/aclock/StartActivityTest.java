/*
 * Checks how the start screen asks Android to set the wallpaper. By default it starts the
 * change-live-wallpaper intent naming ACProWallpaperService; when only the chooser resolves, it
 * starts the chooser and shows the usage instructions as a toast; when neither resolves, it shows
 * them in an alert whose OK finishes the screen.
 */
package com.cyvevel.aclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void asksAndroidToSetThisWallpaper() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // The request is started for a result, so it is read from that queue.
        Intent asked = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, asked.getAction());
        assertEquals(new ComponentName(app, ACProWallpaperService.class),
                asked.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void fallsBackToTheChooserThenToInstructions() {
        // With activity checking on, an intent that nothing resolves can't be started, so the test
        // decides which one is available.
        shadowOf(app).checkActivities(true);
        // A fake chooser in the android package makes only the chooser intent resolve.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "LiveWallpaperChooser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                shadowOf(start).getNextStartedActivityForResult().intent.getAction());
        // With the chooser, the instructions come as a toast.
        assertEquals(app.getString(R.string.usage_instructions_text), ShadowToast.getTextOfLatestToast());

        // With the chooser gone, neither intent resolves, so the screen falls back to the dialog.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(
                new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), "android");
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(app.getString(R.string.usage_instructions_title), dialog.getTitle());
        assertEquals(app.getString(R.string.usage_instructions_text), dialog.getMessage());
        // The click is handled through the main looper, so it is idled before checking that the
        // screen finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(start.isFinishing());
    }
}
