package a.a;

/**
 * Stand-in for the original build's obfuscated tween manager, which no registry serves. The scene
 * updates it every frame and kills its tweens on dispose; nothing here adds a tween, so it holds
 * none. The short names are the callers'.
 */
public class c {

    /** Updates the running tweens by the frame time. */
    public void a(float delta) {
    }

    /** Kills every tween. */
    public void a() {
    }
}
