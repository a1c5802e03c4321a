package device;

import android.content.ContextWrapper;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.DefaultAndroidAudio;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for a phone's GPU, screen and touch screen, for the tests and the start run, where
 * libGDX's Android backend cannot create its GL surface. It plays what the backend gives on a
 * phone: Gdx.gl and Gdx.gl20 (a GL20 that draws nothing; it counts the indices it is asked to draw
 * and keeps the clear colour), Gdx.graphics (the screen size and a set frame time), Gdx.app, and
 * Gdx.input (taps and keys set here). Files and audio are libGDX's own Android classes over the app's assets.
 */
public final class Device {

    /** Seconds per frame that Gdx.graphics reports. */
    public static float frameTime = 1f / 60f;

    /** Indices that glDrawElements drew since install: six a sprite. */
    public static int indicesDrawn;

    /** The last glClearColor. */
    public static final float[] clearColor = new float[4];

    private static int width;
    private static int height;
    private static boolean touched;
    private static int touchX;
    private static int touchY;
    private static final Set<Integer> keys = new HashSet<Integer>();

    private Device() {
    }

    /**
     * Loads libGDX's natives and puts the stand-ins, with files and audio over the context's
     * assets, into Gdx.
     */
    public static void install(ContextWrapper context, int screenWidth, int screenHeight) {
        GdxNativesLoader.load();
        frameTime = 1f / 60f;
        indicesDrawn = 0;
        touched = false;
        keys.clear();
        width = screenWidth;
        height = screenHeight;
        GL20 gl = standIn(GL20.class, new GpuHandler());
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.graphics = standIn(Graphics.class, new ScreenHandler(gl));
        Gdx.app = standIn(Application.class, new ApplicationHandler());
        Gdx.input = standIn(Input.class, new TouchHandler());
        Gdx.files = new DefaultAndroidFiles(context.getAssets(), context, false);
        Gdx.audio = new DefaultAndroidAudio(context, new AndroidApplicationConfiguration());
    }

    /** One tap at screen pixel x, y (y down): justTouched answers true once. */
    public static void tap(int x, int y) {
        touchX = x;
        touchY = y;
        touched = true;
    }

    public static void press(int key) {
        keys.add(key);
    }

    public static void release(int key) {
        keys.remove(key);
    }

    @SuppressWarnings("unchecked")
    private static <T> T standIn(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, handler);
    }

    /** Answers Object's methods and zero, false or "" to everything not handled. */
    private abstract static class Handler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (name.equals("equals")) {
                return proxy == args[0];
            }
            if (name.equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            if (name.equals("toString")) {
                return getClass().getSimpleName();
            }
            Object answer = answer(name, args);
            return answer != null ? answer : zero(method.getReturnType());
        }

        abstract Object answer(String name, Object[] args);

        private static Object zero(Class<?> type) {
            if (type == boolean.class) {
                return false;
            } else if (type == int.class) {
                return 0;
            } else if (type == long.class) {
                return 0L;
            } else if (type == float.class) {
                return 0f;
            } else if (type == double.class) {
                return 0d;
            } else if (type == String.class) {
                return "";
            }
            return null;
        }
    }

    /** Compiles every shader, names every object 1, and draws nothing. */
    private static final class GpuHandler extends Handler {
        @Override
        Object answer(String name, Object[] args) {
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                ((IntBuffer) args[2]).put(0, 1);
            } else if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                return 1;
            } else if (name.equals("glDrawElements")) {
                indicesDrawn += (Integer) args[1];
            } else if (name.equals("glClearColor")) {
                for (int i = 0; i < 4; i++) {
                    clearColor[i] = (Float) args[i];
                }
            }
            return null;
        }
    }

    private static final class ScreenHandler extends Handler {
        private final GL20 gl;

        ScreenHandler(GL20 gl) {
            this.gl = gl;
        }

        @Override
        Object answer(String name, Object[] args) {
            if (name.equals("getWidth") || name.equals("getBackBufferWidth")) {
                return width;
            } else if (name.equals("getHeight") || name.equals("getBackBufferHeight")) {
                return height;
            } else if (name.equals("getGL20")) {
                return gl;
            } else if (name.equals("getDeltaTime")) {
                return frameTime;
            } else if (name.equals("isContinuousRendering")) {
                return true;
            }
            return null;
        }
    }

    private static final class ApplicationHandler extends Handler {
        /**
         * postRunnable runs the runnable at once on the caller's thread; libGDX queues it for the
         * next frame.
         */
        @Override
        Object answer(String name, Object[] args) {
            if (name.equals("getType")) {
                return Application.ApplicationType.Android;
            } else if (name.equals("getVersion")) {
                return 35;
            } else if (name.equals("postRunnable")) {
                ((Runnable) args[0]).run();
            }
            return null;
        }
    }

    private static final class TouchHandler extends Handler {
        @Override
        Object answer(String name, Object[] args) {
            if (name.equals("justTouched")) {
                // Cleared on first read, so a second call that frame gets false; libGDX keeps it
                // true all frame.
                boolean tap = touched;
                touched = false;
                return tap;
            } else if (name.equals("getX") && args == null) {
                return touchX;
            } else if (name.equals("getY") && args == null) {
                return touchY;
            } else if (name.equals("isKeyPressed")) {
                // Keys.ANY_KEY matches only if pressed itself; libGDX answers true while any key
                // is held.
                return keys.contains(args[0]);
            }
            return null;
        }
    }
}
