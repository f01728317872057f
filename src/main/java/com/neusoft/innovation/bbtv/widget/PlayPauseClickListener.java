/*
 * Click handler for the play/pause button; it toggles playback on its MediaController and restarts
 * the controls' 3-second hide timer.
 */
package com.neusoft.innovation.bbtv.widget;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

    final MediaController controller;

    PlayPauseClickListener(MediaController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.togglePlayback();
        controller.show(3000);
    }
}
