/*
 * Dialog listener that finishes the given WallpaperChooserActivity; every button index ends it.
 */
package com.cyvevel.common.android.ui.wallpaper;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final WallpaperChooserActivity activity;

    FinishOnClickListener(WallpaperChooserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
