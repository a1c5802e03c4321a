/*
 * Checks the settings screen under Robolectric against the preference store named by
 * DefaultSettings. Opening keeps stored values and writes defaults for the rest, and the reset
 * item rewrites every default and restarts the screen without animation. Three items are disabled
 * when the licence flag is false or the trial flag is true, and the volume row shows and stores
 * the seek bar's integer.
 */
package com.cyvevel.aclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvevel.aclock.config.DefaultSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store named by DefaultSettings, so the test writes where the screen reads.
     */
    private final SharedPreferences prefs =
            app.getSharedPreferences(new DefaultSettings().getPrefsName(), 0);

    /**
     * A new activity on each call, so changes to prefs made between calls show on the next open.
     */
    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void opensOnTheDefaultsAndKeepsStoredValues() {
        // Stored before opening; the screen must keep it rather than write its default.
        prefs.edit().putString("bg_color_pref", "PINK").commit();

        SettingActivity settings = open();

        assertEquals(prefs, settings.getPreferenceManager().getSharedPreferences());
        assertEquals("PINK", ((ListPreference) settings.findPreference("bg_color_pref")).getValue());
        Map<String, ?> stored = prefs.getAll();
        // The test never wrote these keys, so their values are the defaults the screen filled in
        // on opening.
        assertEquals(true, stored.get("sound_checkbox_pref"));
        assertEquals(15, stored.get("sound_volume_pref"));
        assertEquals("time", stored.get("day_night_mode_pref"));
        assertEquals(true, stored.get("second_hand_pref"));
        assertEquals(true, stored.get("interactive_checkbox_pref"));
        assertEquals(true, stored.get("IS_PRO"));
        assertEquals(false, stored.get("IS_TRIAL"));
    }

    @Test
    public void resetWritesEveryDefaultBackAndRestarts() {
        prefs.edit().putString("bg_color_pref", "PINK").putBoolean("second_hand_pref", false).commit();
        SettingActivity settings = open();
        Preference reset = settings.findPreference("reset_pref");
        assertEquals(R.drawable.reset, shadowOf(reset.getIcon()).getCreatedFromResId());

        reset.getOnPreferenceClickListener().onPreferenceClick(reset);

        // GREEN and true are the defaults that reset writes over the two values stored above.
        assertEquals("GREEN", prefs.getString("bg_color_pref", null));
        assertTrue(prefs.getBoolean("second_hand_pref", false));
        // The screen finishes and starts its own component again without animation, so it reopens
        // on the reset values.
        assertTrue(settings.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(settings.getIntent().getComponent(), restart.getComponent());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
    }

    @Test
    public void restrictedItemsFollowTrialAndLicence() {
        String[] restricted = {"bg_color_pref", "second_hand_pref", "day_night_mode_pref"};
        for (String key : restricted) {
            assertTrue(key, open().findPreference(key).isEnabled());
        }
        // A false licence flag disables all three; with the key absent, as in the first loop, they
        // stay enabled.
        prefs.edit().putBoolean("lcv_pref", false).commit();
        for (String key : restricted) {
            assertFalse(key, open().findPreference(key).isEnabled());
        }
        // lcv_pref is removed first, so the trial flag alone disables them.
        prefs.edit().remove("lcv_pref").putBoolean("IS_TRIAL", true).commit();
        for (String key : restricted) {
            assertFalse(key, open().findPreference(key).isEnabled());
        }
    }

    @Test
    public void volumeBarShowsAndStoresAnInteger() {
        prefs.edit().putInt("sound_volume_pref", 30).commit();
        SettingActivity settings = open();
        Preference volume = settings.findPreference("sound_volume_pref");

        // getView with no view to reuse inflates and binds the row, which creates the bar.
        LinearLayout row = (LinearLayout) volume.getView(null, new LinearLayout(settings));
        assertEquals("30", ((TextView) row.findViewById(R.id.seekBarPrefValue)).getText().toString());
        assertEquals("%", ((TextView) row.findViewById(R.id.seekBarPrefUnitsRight)).getText().toString());
        SeekBar bar = (SeekBar) ((LinearLayout) row.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0);
        assertEquals(30, bar.getProgress());

        bar.setProgress(70);

        // Stored as an Integer, and a change made from code is stored and shown just like a drag.
        assertEquals(Integer.valueOf(70), prefs.getAll().get("sound_volume_pref"));
        assertEquals("70", ((TextView) row.findViewById(R.id.seekBarPrefValue)).getText().toString());
    }
}
