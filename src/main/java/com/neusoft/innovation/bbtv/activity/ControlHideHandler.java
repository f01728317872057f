/*
 * Hides the volume/brightness overlay of a video player activity whenever any message arrives. The
 * activity is held only through a weak reference.
 */
package com.neusoft.innovation.bbtv.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class ControlHideHandler extends Handler {
    WeakReference activityRef;

    ControlHideHandler(VitamioVideoPlayerActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // hide the volume/brightness overlay
        VitamioVideoPlayerActivity activity = (VitamioVideoPlayerActivity) activityRef.get();
        // The activity may already have been garbage-collected; in that case the message is
        // dropped.
        if(activity!=null) {
            activity.volumeBrightnessLayout.setVisibility(View.GONE);
        }
    }
}
