/*
 * Wraps the decoder's MediaPlayer in a SurfaceView and exposes it through MediaPlayerControl.
 * setVideoUri releases any old player and begins an asynchronous prepare. onPrepared then marks
 * the view prepared, applies the pending seek, starts playback, lays the view out and enables the
 * controller. Until then, transport calls are ignored or buffered: seekTo stores its target and
 * getCurrentPosition reports it. Touches toggle the controller, and once prepared, keys other than
 * Back and volume go to it.
 */
package com.neusoft.innovation.bbtv.libs.vitamio;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.innovation.bbtv.widget.MediaController;

import io.vov.vitamio.MediaPlayer;

/**
 * SurfaceView that plays one uri through the decoder's player and hands itself to a
 * MediaController. Layout modes: 0 original size (fitted inside, as the size is not known before
 * decoding), 1 fit inside, 2 stretch, 3 fill and crop.
 */
public class VitamioVideoView extends SurfaceView implements MediaController.MediaPlayerControl, MediaPlayer.OnPreparedListener {

    private MediaPlayer mediaPlayer;
    private MediaController mediaController;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    /**
     * True only between onPrepared and the next stopPlayback; start, pause, seekTo and the
     * position, duration and playing queries all check it before they touch the player.
     */
    private boolean prepared;
    /**
     * Milliseconds to seek to once prepared; onPrepared seeks only when this is positive, so 0
     * starts from the beginning.
     */
    private long seekWhenPrepared;
    /**
     * Fill and crop until setVideoLayout says otherwise; onPrepared applies the stored mode again.
     */
    private int layoutMode = 3;
    /**
     * 0 until set, which makes setVideoLayout use the parent's own ratio, so the video fills the
     * parent in any mode.
     */
    private float aspectRatio;

    public VitamioVideoView(Context context) {
        this(context, null);
    }

    public VitamioVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitamioVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Being focusable is what brings the remote's keys to onKeyDown and onKeyUp.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Opens the uri; once prepared the player seeks to startMs and starts.
     */
    public void setVideoUri(Uri uri, long startMs) {
        // Releasing first means a second call drops the old player and its prepared state before
        // the new one is built.
        stopPlayback();
        seekWhenPrepared = startMs;
        mediaPlayer = new MediaPlayer(getContext());
        mediaPlayer.setOnPreparedListener(this);
        // The stored listeners are copied onto every new player, so callers may set them before or
        // after the uri.
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnInfoListener(onInfoListener);
        mediaPlayer.setDataSource(uri.toString());
        mediaPlayer.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (seekWhenPrepared > 0) {
            mp.seekTo(seekWhenPrepared);
        }
        mp.start();
        // The layout is applied here again because a setVideoLayout call made while the parent had
        // no size only stored the mode and ratio.
        setVideoLayout(layoutMode, aspectRatio);
        if (mediaController != null) {
            mediaController.setEnabled(true);
            mediaController.showDefault();
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
        controller.setMediaPlayer(this);
        // Anchored to the parent when it is a View, so the controller covers the whole video area;
        // otherwise it anchors to this view.
        controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
        // A controller attached before preparation stays disabled until onPrepared enables it.
        controller.setEnabled(prepared);
    }

    /**
     * Sizes the view for the video in its parent. aspectRatio 0 takes the video's own ratio, which
     * is the parent's while the decoder reports no picture size.
     */
    public void setVideoLayout(int mode, float aspectRatio) {
        this.layoutMode = mode;
        this.aspectRatio = aspectRatio;
        View parent = (View) getParent();
        // A detached or unmeasured parent leaves the size alone.
        if (parent == null || parent.getWidth() == 0 || parent.getHeight() == 0) {
            return;
        }
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        // Example: a 1280x720 parent gives windowRatio 1.78. A 4:3 video (1.33) in mode 1 takes
        // the last branch and becomes 960x720. In mode 3 it takes the middle branch and becomes
        // 1280x960, overflowing top and bottom.
        float windowRatio = parentWidth / (float) parentHeight;
        float videoRatio = aspectRatio > 0 ? aspectRatio : windowRatio;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (mode == 2) {
            lp.width = parentWidth;
            lp.height = parentHeight;
        } else if ((mode == 3) != (videoRatio > windowRatio)) {
            lp.width = parentWidth;
            lp.height = (int) (parentWidth / videoRatio);
        } else {
            lp.width = (int) (parentHeight * videoRatio);
            lp.height = parentHeight;
        }
        setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The touch stays unconsumed, so the activity's gestures still see the whole swipe.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && prepared && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.showDefault();
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stays with the activity, which saves the play history; volume keys stay with the system.
        boolean own = keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE;
        // Before preparation, or with no controller, keys get SurfaceView's default handling.
        if (!own && prepared && mediaController != null) {
            return mediaController.dispatchKeyEvent(event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // OK clicks the controller's focused button on its key-up; other keys act on key-down only.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && prepared && mediaController != null) {
            return mediaController.dispatchKeyEvent(event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void start() {
        // Ignored until prepared, because onPrepared starts playback itself.
        if (prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    /**
     * Only restarts the current player; after stopPlayback there is none, and setVideoUri must be
     * called again.
     */
    public void resume() {
        start();
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    @Override
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public long getCurrentPosition() {
        // Before preparation the pending seek target is reported, so a controller shown early
        // displays the resume point.
        return prepared ? mediaPlayer.getCurrentPosition() : seekWhenPrepared;
    }

    @Override
    public void seekTo(long pos) {
        if (prepared) {
            mediaPlayer.seekTo(pos);
        } else {
            seekWhenPrepared = pos;
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Asks the player even before it is prepared, as long as one exists.
        return mediaPlayer != null ? mediaPlayer.getBufferProgress() : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }
}
