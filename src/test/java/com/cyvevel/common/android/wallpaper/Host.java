package com.cyvevel.common.android.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.licensing.LicensingServer;
import com.cyvevel.aclock.ACProWallpaperService;
import com.cyvevel.aclock.WallpaperListener;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import device.Device;

/**
 * Starts the wallpaper service as Android does and plays libGDX's part for it.
 */
public final class Host {

    public static final String LICENSING = "com.android.vending.licensing.ILicensingService";

    private Host() {
    }

    /**
     * Creates the service; the licence-server stand-in is bound in Play's place, or with
     * reachable false no licensing service can be bound.
     */
    public static ACProWallpaperService startService(boolean reachable) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With reachable true, binding the licensing intent for that package yields the server.
        // Otherwise the bind fails.
        if (reachable) {
            app.setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(LICENSING).setPackage("com.android.vending"),
                    new ComponentName("com.android.vending", "LicensingService"), new LicensingServer());
        } else {
            app.declareActionUnbindable(LICENSING);
        }
        // Idling the main looper lets the licence check, receivers and other work posted from
        // onCreate finish before the service is returned.
        ACProWallpaperService service = Robolectric.buildService(ACProWallpaperService.class).create().get();
        ShadowLooper.idleMainLooper();
        return service;
    }

    /** The listener that the service keeps for libGDX. */
    public static WallpaperListener listener(CommonWallpaperService service) {
        return (WallpaperListener) service.listener;
    }

    /** A private field of the app's, such as the scene ("clockScreen") that the listener draws. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // getDeclaredField sees only a class's own fields, so superclasses are searched too. No
        // match anywhere fails the test.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Waits until the renderer's background loads (optional textures, sounds) are done. */
    public static void awaitBackgroundLoads() throws Exception {
        // Waiting on an empty task covers earlier loads only if the executor runs its tasks in
        // submission order.
        WallpaperListener.executor.submit(new Runnable() {
            public void run() {
            }
        }).get();
    }

    /**
     * As libGDX does once the surface is there: the device stand-ins go into Gdx, and the
     * service's listener is created and sized.
     */
    public static WallpaperListener startClock(CommonWallpaperService service, int width, int height) {
        // Gdx must hold the device before create, which uses it.
        Device.install(service, width, height);
        WallpaperListener listener = listener(service);
        listener.create();
        listener.resize(width, height);
        return listener;
    }
}
