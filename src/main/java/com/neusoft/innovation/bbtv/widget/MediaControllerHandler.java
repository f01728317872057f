/*
 * Created with the no-argument Handler constructor, so it delivers on the looper of the thread
 * that builds it. It reads the controller's userSeeking and showing fields directly to decide
 * whether the refresh goes on.
 */
package com.neusoft.innovation.bbtv.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 hides the controller; message 2 refreshes its bar and times, and comes again on the
 * next whole second while the controller shows and the user is not seeking.
 */
class MediaControllerHandler extends Handler {

    final MediaController controller;

    MediaControllerHandler(MediaController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                controller.hide();
                break;
            case 2:
                long pos = controller.updateProgress();
                if (!controller.userSeeking && controller.showing) {
                    // The delay lines up with the next whole second of playback: at position 12340
                    // it waits 660 ms.
                    sendMessageDelayed(obtainMessage(2), 1000 - (pos % 1000));
                }
                break;
        }
    }
}
