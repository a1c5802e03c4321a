/*
 * Checks ACProWallpaperService from start to destroy: startup with the licensing service bindable
 * or not, preferences copied into the listener, session logging, time broadcast receivers, scene
 * reloads, engine scrolling, and licence outcomes. The outcomes are written to lcv_pref,
 * lvtime_pref and license_checked_pref in the app's preferences file and can launch the licence
 * check dialog. Preferences are committed through prefs before or after Host starts the service,
 * and the effects are read back from that file, from the listener's map, from Device's index count
 * and from Robolectric's record of started activities and receivers.
 */
package com.cyvevel.common.android.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.badlogic.gdx.backends.android.LinkedApplication;
import com.cyvevel.aclock.ACProWallpaperService;
import com.cyvevel.aclock.SettingActivity;
import com.cyvevel.aclock.WallpaperEngine;
import com.cyvevel.aclock.WallpaperListener;
import com.cyvevel.aclock.clock2.ClockScreen;
import com.cyvevel.aclock.clock2.ClockState;
import com.cyvevel.aclock.lcheckdialog.ACLicenseCheckDialogActivity;
import com.google.android.vending.licensing.LicenseResultListener;
import com.google.android.vending.licensing.LicensingServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("com.cyvevel.aclock.prefs", 0);

    private static boolean logged(String message) {
        // The message must match exactly, under the SessionAgent tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SessionAgent")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /** Sprites drawn in four half-second frames, over which the heart shows for two. */
    private static int sprites(WallpaperListener clock) {
        // A libGDX sprite is two triangles, or six indices, so the change in the index count
        // divided by 6 is the number of sprites drawn over the four frames.
        int before = Device.indicesDrawn;
        for (int frame = 0; frame < 4; frame++) {
            clock.render();
        }
        return (Device.indicesDrawn - before) / 6;
    }

    @Test
    public void startsAndStops() {
        ACProWallpaperService service = Host.startService(true);

        WallpaperListener listener = Host.listener(service);
        // The listener's map holds the same entries as the stored preferences but is a separate
        // object, so edits to one do not reach the other.
        assertEquals(true, prefs.getAll().get("IS_PRO"));
        assertEquals(prefs.getAll(), listener.getPreferences());
        assertNotSame(prefs.getAll(), listener.getPreferences());
        assertTrue(prefs.getBoolean("license_checked_pref", false));
        // Startup must log the start of the session.
        assertTrue(logged("session started: YOUR_API_KEY"));
        // Receivers for all three time broadcasts are registered at startup; after onDestroy the
        // tick receiver is gone.
        for (String action : new String[] {Intent.ACTION_TIME_TICK, Intent.ACTION_TIMEZONE_CHANGED,
                Intent.ACTION_TIME_CHANGED}) {
            assertTrue(action, shadowOf(app).hasReceiverForIntent(new Intent(action)));
        }

        service.onDestroy();

        assertTrue(logged("session ended"));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
    }

    @Test
    public void timeTickAndPreferenceChangeReloadTheScene() {
        ACProWallpaperService service = Host.startService(false);
        WallpaperListener clock = Host.startClock(service, 720, 1280);
        Device.frameTime = 0.5f;
        // The first call is a warm-up; only the second is the baseline.
        sprites(clock);
        int withSecondHand = sprites(clock);

        clock.getPreferences().put("second_hand_pref", false);
        // Editing the listener's map alone leaves drawing unchanged until a time tick, delivered
        // by idling the looper, reloads the scene. The reload drops 4 sprites over 4 frames, one
        // second hand per frame.
        assertEquals(withSecondHand, sprites(clock));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals(withSecondHand - 4, sprites(clock));

        // A committed preference change reaches the listener's map, and the reload it causes
        // restores the second hand.
        prefs.edit().putInt("sound_volume_pref", 20).commit();
        assertEquals(20, clock.getPreferences().get("sound_volume_pref"));
        assertEquals(withSecondHand, sprites(clock));
    }

    @Test
    public void engineKeepsTheSceneCentredWithAlternativeScrolling() {
        // This has to be committed before the service starts so the engine reads it.
        prefs.edit().putBoolean("alternative_scroll_checkbox_pref", true).commit();
        ACProWallpaperService service = Host.startService(false);
        WallpaperListener clock = Host.startClock(service, 720, 1280);
        WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // The engine is linked to the listener so that offset changes reach the scene.
        LinkedApplication.link(service, engine, clock);
        ClockState state = Host.<ClockScreen>field(clock, "clockScreen").getClockState();
        // This is how much wider the scene is than the screen, which is the range scrolling can
        // move over.
        float wider = state.getMaxWidth() - state.getWidth();
        assertTrue(wider > 0);

        // At the rightmost offset, alternative scrolling moves the centre by half the extra width
        // and normal scrolling by all of it; with 1000 extra, that is 860 or 1360.
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        // Offset changes are posted, so the queued work must run before the centre is read.
        LinkedApplication.runPosted(service);
        assertEquals(360 + wider / 2, state.getCenterX(), 0.01f);

        // The setting is read again on the next offset change, with no restart needed.
        prefs.edit().putBoolean("alternative_scroll_checkbox_pref", false).commit();
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        LinkedApplication.runPosted(service);
        assertEquals(360 + wider, state.getCenterX(), 0.01f);
    }

    @Test
    public void refusedLicenceFallsBackToTheFreeSettings() {
        // A pro colour and a last-visit time are stored first, so the reset applied after a
        // refusal can be seen.
        prefs.edit().putString("bg_color_pref", "PINK").putLong("lvtime_pref", 1L).commit();

        ACProWallpaperService service = Host.startService(true);

        // After a refusal, lcv_pref is false, the visit time is removed, the colour is reset to
        // GREEN, the check is marked done and the check dialog is launched.
        assertFalse(prefs.getBoolean("lcv_pref", true));
        assertFalse(prefs.contains("lvtime_pref"));
        assertEquals("GREEN", prefs.getString("bg_color_pref", null));
        assertTrue(prefs.getBoolean("license_checked_pref", false));
        assertEquals(new ComponentName(app, ACLicenseCheckDialogActivity.class),
                shadowOf(app).getNextStartedActivity().getComponent());

        // After one frame the scene's map holds the free values as well.
        WallpaperListener clock = Host.startClock(service, 720, 1280);
        clock.render();
        Map scene = clock.getPreferences();
        assertEquals(false, scene.get("IS_PRO"));
        assertEquals("GREEN", scene.get("bg_color_pref"));
        assertEquals(false, scene.get("second_hand_pref"));
        assertEquals("day", scene.get("day_night_mode_pref"));

        // The settings screen disables all three pro-only preferences.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (String key : new String[] {"bg_color_pref", "second_hand_pref", "day_night_mode_pref"}) {
            assertFalse(key, settings.findPreference(key).isEnabled());
        }

        // Once opted out, a later start no longer opens the dialog.
        prefs.edit().putBoolean("lcd_opt_out", true).commit();
        Host.startService(true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void licensedAnswerThatDoesNotVerifyIsDenied() {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(Host.LICENSING).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "LicensingService"), new LicensingServiceStub() {
                    @Override
                    public void checkLicense(long nonce, String packageName, LicenseResultListener listener)
                            throws RemoteException {
                        // This answer says the app is licensed, but its signature does not verify.
                        listener.verifyLicense(0, "0|" + nonce + "|" + packageName + "|1|user|0", "c2lnbmF0dXJl");
                    }

                    @Override
                    public android.os.IBinder asBinder() {
                        return this;
                    }
                });

        Robolectric.buildService(ACProWallpaperService.class).create();
        // The looper is idled so that the licensing reply is delivered before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(prefs.getBoolean("lcv_pref", true));
        assertEquals(new ComponentName(app, ACLicenseCheckDialogActivity.class),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void unreachableLicensingIsDeniedOnlyTwoHoursAfterTheLastVisit() {
        // With no stored visit time, and with one an hour old, lcv_pref is never written; a visit
        // three hours old gets it set to false.
        Host.startService(false);
        assertFalse(prefs.contains("lcv_pref"));

        prefs.edit().putLong("lvtime_pref", System.currentTimeMillis() - 60 * 60 * 1000).commit();
        Host.startService(false);
        assertFalse(prefs.contains("lcv_pref"));

        prefs.edit().putLong("lvtime_pref", System.currentTimeMillis() - 3 * 60 * 60 * 1000).commit();
        Host.startService(false);
        assertFalse(prefs.getBoolean("lcv_pref", true));
    }
}
