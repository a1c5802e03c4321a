package com.cyvevel.common.core.alert;

/**
 * Receives the alerts that the renderer raises, such as a missing graphic surface.
 */
public interface ControlListener {
    /**
     * The title and message are what the receiver shows; fatal is passed through as the caller set
     * it.
     */
    void show(String title, String message, boolean fatal);
}
