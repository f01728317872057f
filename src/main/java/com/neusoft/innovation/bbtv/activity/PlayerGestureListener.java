/*
 * Maps touch gestures on the video player to player controls. A double tap steps the activity's
 * layout mode through 0, 1, 2, 3 and back to 0, then applies it to the video view. A vertical drag
 * that starts near the right edge changes volume; one that starts near the left edge changes
 * brightness.
 */
package com.neusoft.innovation.bbtv.activity;

import android.graphics.Point;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VitamioVideoPlayerActivity activity;
    PlayerGestureListener(VitamioVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // cycle through the video layout modes 0..3
        if (activity.videoLayoutMode == 3) {
            activity.videoLayoutMode = 0;
        } else {
            activity.videoLayoutMode = activity.videoLayoutMode + 1;
        }
        // The mode still advances when there is no video view; it is applied the next time a
        // double tap finds one.
        if(activity.videoView!=null) {
            activity.videoView.setVideoLayout(activity.videoLayoutMode, 0.0F);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        //the logic is: if touching the right screen area, then control media volume,
        //else if touching the left screen area, then control media brightness.
        float top = event1.getY();
        int bottom = (int) event2.getRawY();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
            // The control zones are the outer fifths of the screen. On a 1920-wide screen, a start
            // x above 1536 adjusts volume, below 384 adjusts brightness, and the middle does
            // nothing. The amount is the travel since the gesture began, measured against screen
            // height. Dragging up from 800 to 260 on a 1080-high screen passes 0.5; a downward
            // drag passes a negative value.
            if (event1.getX() > screenWidth * 4d / 5) {
                activity.adjustVolume((top - bottom) / screenHeight);
            } else if (event1.getX() < screenWidth / 5d) {
                activity.adjustBrightness((top - bottom) / screenHeight);
            }
        return super.onScroll(event1, event2, distanceX, distanceY);
    }
}
