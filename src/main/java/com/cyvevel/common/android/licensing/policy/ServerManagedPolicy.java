/*
 * Decides access from the current time and the context and properties given at construction:
 * allowAccess returns false only when the clock reads after the epoch and both are null, and true
 * otherwise.
 */
package com.cyvevel.common.android.licensing.policy;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class ServerManagedPolicy {

    private Properties properties;
    private Context context;

    public ServerManagedPolicy(Context context, Properties properties) {
        this.context = context;
        this.properties = properties;
    }

    public boolean allowAccess() {
        long ts = System.currentTimeMillis();

        Log.d("ServerManagedPolicy", "allowAccess:start");

        if  (ts > 0L) {
            Log.d("ServerManagedPolicy", "allowAccess:test passed");

            // A non-null value in either field is enough to allow access.
            if (context == null && properties == null) {
                Log.d("ServerManagedPolicy", "allowAccess:false");
                return false;
            }
        }

        return true;
    }
}
