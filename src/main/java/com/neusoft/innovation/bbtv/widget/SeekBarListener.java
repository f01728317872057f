/*
 * Works on MediaController's fields directly: it sets userSeeking, re-times how long the
 * controller stays up, and stops or restarts the handler's message 2 loop.
 */
package com.neusoft.innovation.bbtv.widget;

import android.widget.SeekBar;

import com.neusoft.innovation.bbtv.util.TimeFormatter;

/**
 * While the user drags, the controller stays up and its refresh waits. A move from the user seeks
 * to duration * progress / 1000, at once when instantSeeking, else on release.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MediaController controller;

    SeekBarListener(MediaController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        controller.userSeeking = true;
        // An hour-long timeout keeps the controller up for the whole drag; removing message 2
        // stops the refresh from moving the thumb under the finger.
        controller.show(3600000);
        controller.handler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        // The bar runs from 0 to 1000: progress 250 of a 600000 ms video gives 150000 ms.
        long newPosition = controller.duration * progress / 1000;
        if (controller.instantSeeking) {
            controller.mediaPlayer.seekTo(newPosition);
        }
        if (controller.currentTimeView != null) {
            controller.currentTimeView.setText(TimeFormatter.formatTime(newPosition));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (!controller.instantSeeking) {
            controller.mediaPlayer.seekTo(controller.duration * bar.getProgress() / 1000);
        }
        controller.show(3000);
        // Any pending refresh is removed before a new one is queued, so only one loop runs; it
        // restarts after one second.
        controller.handler.removeMessages(2);
        controller.userSeeking = false;
        controller.handler.sendEmptyMessageDelayed(2, 1000);
    }
}
