/*
 * Runs each step and prints what it produced instead of asserting, so its output is read by eye.
 * The steps share the preferences and the shadow application's queue of started activities. Each
 * read takes an intent off that queue, so the steps must stay in this order.
 */
package com.cyvevel.aclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;

import com.cyvevel.common.android.wallpaper.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

/**
 * Starts the app in its host, Robolectric, as a phone would: the launcher's start screen, the
 * wallpaper service with its licence check and a few frames of the clock, and the settings
 * screen. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        Robolectric.buildActivity(StartActivity.class).setup();
        // getNextStartedActivity removes the intent from the queue, so the call after the service
        // start sees only what the service started.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        System.out.println("start screen asks for: " + chooser.getAction() + " with "
                + chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        ACProWallpaperService service = Host.startService(true);
        SharedPreferences prefs = app.getSharedPreferences("com.cyvevel.aclock.prefs", 0);
        System.out.println("licence check: lcv_pref=" + prefs.getAll().get("lcv_pref")
                + ", license_checked_pref=" + prefs.getAll().get("license_checked_pref")
                + ", then started " + shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The engine is created and started by hand, as no system wallpaper host drives it here.
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        WallpaperListener clock = Host.startClock(service, 1280, 720);
        Device.frameTime = 0.5f;
        for (int frame = 1; frame <= 4; frame++) {
            // indicesDrawn is a running total, so a frame's count is the difference; dividing by 6
            // turns indices into sprites of two triangles each, so 120 new indices print as 20
            // sprites.
            int before = Device.indicesDrawn;
            clock.render();
            System.out.printf("frame %d: %d sprites drawn, cleared to %.2f %.2f %.2f%n", frame,
                    (Device.indicesDrawn - before) / 6, Device.clearColor[0], Device.clearColor[1],
                    Device.clearColor[2]);
        }
        clock.dispose();
        service.onDestroy();

        // Opened after the service ran, so the printed values are those the service left in the
        // preferences.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference item = screen.getPreference(i);
            // A key with nothing stored prints null.
            System.out.println("setting " + item.getKey() + " \"" + item.getTitle() + "\" = "
                    + prefs.getAll().get(item.getKey()) + (item.isEnabled() ? "" : " (disabled)"));
        }
    }
}
