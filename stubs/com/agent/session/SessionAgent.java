package com.agent.session;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's session agent, which no registry serves: it sends nothing and
 * only logs each session's start and end under the tag "SessionAgent".
 */
public final class SessionAgent {

    private SessionAgent() {
    }

    public static void startSession(Context context, String apiKey) {
        Log.i("SessionAgent", "session started: " + apiKey);
    }

    public static void endSession(Context context) {
        Log.i("SessionAgent", "session ended");
    }
}
