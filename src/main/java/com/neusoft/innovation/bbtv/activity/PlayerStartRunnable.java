/*
 * Wraps a call to the pre-player activity's playVideo in a Runnable.
 */
package com.neusoft.innovation.bbtv.activity;

class PlayerStartRunnable implements Runnable {
    final PreVideoPlayerActivity activity;
    
    PlayerStartRunnable(PreVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playVideo();
    }
}
