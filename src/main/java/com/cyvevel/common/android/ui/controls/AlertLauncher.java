package com.cyvevel.common.android.ui.controls;

import android.content.Context;
import android.content.Intent;

import com.cyvevel.common.core.alert.ControlListener;

public class AlertLauncher implements ControlListener {
    /*package*/ static String pendingTitle;
    /*package*/ static String pendingMessage;
    /*package*/ static boolean pendingFatal;
    
    private Context context;
    
    public AlertLauncher(Context context) {
        this.context = context;
    }
    
    @Override
    public void show(String title, String message, boolean fatal) {
        // Pass the parameters to a separate activity, which displays the alert.
        
        pendingTitle = title;
        pendingMessage = message;
        pendingFatal = fatal;
        
        // create a blank activity on top
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(context, AndroidAlertCreatorActivity.class);
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
