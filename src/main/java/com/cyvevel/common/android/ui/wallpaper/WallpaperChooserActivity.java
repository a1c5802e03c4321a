/*
 * Opens a system screen for picking the live wallpaper as soon as it is created, trying intents in
 * order until one starts: from Jelly Bean on the direct setter preselecting this app's service,
 * then the generic live-wallpaper chooser, then a vendor-specific action. Each fallback shows a
 * toast with the message resource; if every intent fails, a dialog with title and message finishes
 * the activity when dismissed. Subclasses supply the resources and the service class name.
 */
package com.cyvevel.common.android.ui.wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

public abstract class WallpaperChooserActivity extends Activity {

    protected abstract int getTitleResId();

    protected abstract int getMessageResId();

    protected abstract String getServiceClassName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chooseWallpaper();
    }

    private void chooseWallpaper() {

        // ACTION_CHANGE_LIVE_WALLPAPER and its component extra arrive with API 16, so older
        // devices start at the generic chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                openLiveWallpaperSetter();

            } catch (ActivityNotFoundException e) {
                try {
                    // go directly to live wallpaper 
                    openLiveWallpaperChooser();
                    // The toast is reached only when the start call did not throw, so it appears
                    // only for a fallback that actually opened.
                    showFallbackToast();

                } catch (ActivityNotFoundException e2) {
                    try {
                        openNookWallpaperChooser();
                        showFallbackToast();
                    } catch (ActivityNotFoundException e3) {
                        // cannot find live wallpaper activity, sorry...
                        showErrorDialog();
                    }
                }
            }

        } else {
            try {
                // go directly to live wallpaper
                openLiveWallpaperChooser();
                showFallbackToast();

            } catch (ActivityNotFoundException e) {
                try {
                    openNookWallpaperChooser();
                    showFallbackToast();
                } catch (ActivityNotFoundException e2) {
                    // cannot find live wallpaper activity, sorry...
                    showErrorDialog();
                }
            }
        }

    }

    private void showFallbackToast() {
        Toast.makeText(this,
                getResources().getString(getMessageResId()),
                Toast.LENGTH_LONG).show();
    }

    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getTitleResId());
        builder.setMessage(getMessageResId());
        builder.setPositiveButton("OK",
                new FinishOnClickListener(this));
        builder.create().show();
    }

    /**
     * Uses startActivity rather than startActivityForResult; this class defines no
     * onActivityResult, so request code 0 on the other paths is not acted on here either.
     */
    private void openNookWallpaperChooser() {
        Intent livePickerIntent = new Intent();
        livePickerIntent.setAction("com.bn.nook.CHANGE_WALLPAPER");
        startActivity(livePickerIntent);
    }

    private void openLiveWallpaperChooser() {
        Intent livePickerIntent =
                new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        startActivityForResult(livePickerIntent, 0);
    }

    private void openLiveWallpaperSetter() {
        Intent livePickerIntent = new Intent();
        livePickerIntent
                .setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        String packageName = getPackageName();
        // ComponentName needs a fully qualified class name, so getServiceClassName must return the
        // full name of the wallpaper service inside this app's package.
        String className = getServiceClassName();
        livePickerIntent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(packageName, className));
        startActivityForResult(livePickerIntent, 0);
    }
}
