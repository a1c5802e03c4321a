package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.ApplicationListener;

/**
 * Plays libGDX's wallpaper application where its GL surface cannot be made: an engine is linked
 * as on a surface, and what libGDX posts for the listener runs as its render thread would.
 */
public final class LinkedApplication {

    private LinkedApplication() {
    }

    public static void link(AndroidLiveWallpaperService service,
            AndroidLiveWallpaperService.AndroidWallpaperEngine engine, ApplicationListener listener) {
        // app, listener and linkedEngine are package-private libGDX fields; this class sits in
        // libGDX's package to reach them.
        service.app = new AndroidLiveWallpaper(service);
        service.app.listener = listener;
        service.linkedEngine = engine;
    }

    public static void runPosted(AndroidLiveWallpaperService service) {
        // Runs on the caller's thread in the order posted. The list is then cleared, so each
        // runnable runs once.
        for (Runnable runnable : service.app.runnables) {
            runnable.run();
        }
        service.app.runnables.clear();
    }
}
