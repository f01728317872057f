/*
 * Gate that an activity calls before it plays. It returns true at once when the decoder is ready;
 * otherwise it hands over to InitActivity and returns false, so the caller stops its own work.
 */
package com.neusoft.innovation.bbtv.libs.vitamio;

import android.app.Activity;
import android.content.Intent;

import io.vov.vitamio.Vitamio;

/**
 * Checks the decoder; when it is not set up yet, InitActivity sets it up and starts the caller
 * again.
 */
public class VitamioInitializer {

    public static boolean initialize(Activity activity, int messageId) {
        if (Vitamio.isInitialized(activity)) {
            return true;
        }
        Intent intent = new Intent(activity, InitActivity.class);
        intent.putExtra("message", activity.getString(messageId));
        // The caller's own intent, extras included, is started again once the set-up is done.
        intent.putExtra("caller", new Intent(activity.getIntent()).setClass(activity, activity.getClass()));
        activity.startActivity(intent);
        // The caller closes here because InitActivity later starts a new copy of it.
        activity.finish();
        return false;
    }
}
