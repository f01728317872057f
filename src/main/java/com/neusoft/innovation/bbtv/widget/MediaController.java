/*
 * Draws playback controls for a MediaPlayerControl: a play/pause button, a 1000-step progress bar,
 * elapsed and total time, and the file name, normally in a PopupWindow placed under an anchor
 * view. setAnchorView must run before show, because it inflates the layout, puts it in the popup
 * and binds the child views; without an anchor attached to a window, show makes nothing visible.
 * Each show refreshes the play/pause image, asks the handler to refresh progress and, given a
 * timeout, reschedules the auto-hide message. hide cancels the refresh and dismisses the popup.
 * Key, touch and click input all restart the timer by calling show.
 */
package com.neusoft.innovation.bbtv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.log.Logger;
import com.neusoft.innovation.bbtv.util.TimeFormatter;

public class MediaController extends FrameLayout {

    MediaPlayerControl mediaPlayer;

    private Context context;
    private PopupWindow popupWindow;
    /**
     * True between a visible show and the next hide; guards against showing or dismissing the
     * popup twice.
     */
    boolean showing;
    // Shows the controller inline instead of in a popup window.
    private boolean inlineMode = false;

    private View controllerView;
    private View anchorView;

    private ProgressBar progressBar;
    AudioManager audioManager;
    private ImageButton playPauseButton;

    private int animationStyle;
    boolean instantSeeking = true;
    /**
     * Last duration read by updateProgress, in milliseconds.
     */
    long duration;
    TextView currentTimeView;
    private TextView totalTimeView;
    private TextView fileNameView;
    private String fileName;
    /**
     * While true, updateProgress leaves the bar and time labels alone, so a seek in progress is
     * not overwritten by the playback position.
     */
    boolean userSeeking;

    // Message 2 refreshes the progress, message 1 hides the controller.
    Handler handler = new MediaControllerHandler(this);

    private OnShownListener onShownListener;
    private OnHiddenListener onHiddenListener;

    public MediaController(Context context) {
        super(context);
        // inlineMode is still false here and initAudio always returns true, so every instance gets
        // a popup.
        if (!inlineMode && initAudio(context)) {
            createPopup();
        }
    }

    private View.OnClickListener playPauseClickListener = new PlayPauseClickListener(this);

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    private void bindViews(View controllerView) {

        playPauseButton = (ImageButton) controllerView.findViewById(R.id.media_controller_play_pause);
        if (playPauseButton != null) {
            playPauseButton.requestFocus();
            playPauseButton.setOnClickListener(playPauseClickListener);
        }

        progressBar = (ProgressBar) controllerView.findViewById(R.id.media_controller_seekbar);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekBarListener);
                seeker.setThumbOffset(1);
            }
            // The bar runs from 0 to 1000, so each step is a tenth of a percent of the duration.
            progressBar.setMax(1000);
        }
        totalTimeView = (TextView) controllerView.findViewById(R.id.media_controller_time_total);
        currentTimeView = (TextView) controllerView.findViewById(R.id.media_controller_time_current);
        fileNameView = (TextView) controllerView.findViewById(R.id.media_controller_file_name);
        // Applies a name that was set before the views existed.
        if (fileNameView != null)
            fileNameView.setText(fileName);
    }

    private boolean initAudio(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return true;
    }

    private void createPopup() {
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        animationStyle = android.R.style.Animation;
    }

    private void updatePlayPauseEnabled() {
        try {
            // This only ever disables: a player that cannot pause leaves the button off even after
            // setEnabled(true). An IncompatibleClassChangeError from the player is swallowed, and
            // the button keeps its state.
            if (playPauseButton != null && !mediaPlayer.canPause() ) {
                playPauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {

        }
    }

    final long updateProgress() {
        long position = 0;
        if (mediaPlayer != null && !userSeeking) {
            position = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();

            if (progressBar != null) {

                if (duration > 0) {
                    // use long to avoid overflow
                    long seekBarPos = (1000 * position) / duration;
                    progressBar.setProgress((int) seekBarPos);
                }
                int percent = mediaPlayer.getBufferPercentage();
                // The buffer percentage is scaled onto the same 0 to 1000 range, so 45 becomes
                // 450.
                progressBar.setSecondaryProgress(percent * 10);
            }

            if (totalTimeView != null)
                totalTimeView.setText(TimeFormatter.formatTime(duration));
            if (currentTimeView != null)
                currentTimeView.setText(TimeFormatter.formatTime(position));

        }

        // Returns 0 when no player is set or the user is seeking.
        return position;
    }

    final void updatePlayPauseImage() {
        // Returns early until setAnchorView has bound the views, so setMediaPlayer may be called
        // first.
        if (controllerView == null || playPauseButton == null)
            return;
        if (mediaPlayer.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.media_controller_pause_selector);
        } else {
            playPauseButton.setImageResource(R.drawable.media_controller_play_selector);
        }
    }

    final void togglePlayback() {
        // Requires setMediaPlayer to have been called.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        updatePlayPauseImage();
    }

    protected View inflateControllerView() {
        // With this view as root, the layout is attached to it and the inflater returns this view
        // itself, which becomes the popup content.
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.media_controller, this);
    }

    public void show(int timeout) {
        // Without an anchor attached to a window, only the image, refresh and timer steps below
        // run.
        if (!showing && anchorView != null && anchorView.getWindowToken() != null) {
            if (playPauseButton != null) {
                playPauseButton.requestFocus();
            }
            updatePlayPauseEnabled();
            if (inlineMode) {
                setVisibility(View.VISIBLE);
            } else {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);

                Rect anchorRect = new Rect(location[0], location[1],
                        location[0] + anchorView.getWidth(),
                        location[1] + anchorView.getHeight());
                popupWindow.setAnimationStyle(animationStyle);
                // NO_GRAVITY treats the coordinates as the popup's top-left corner, so the
                // full-width controller appears directly under the anchor's bottom-left edge.
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                        anchorRect.left,
                        anchorRect.bottom);
            }
            showing = true;
            if (onShownListener != null)
                onShownListener.onShown();
        }
        updatePlayPauseImage();
        // Sent on every call, whether or not the controls were just shown, so the labels start
        // updating at once.
        handler.sendEmptyMessage(2);
        // A timeout of 0 schedules no hide and leaves any earlier pending hide in place. Otherwise
        // the previous hide is replaced, so the timer restarts.
        if (timeout != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(handler.obtainMessage(1), timeout);
        }
    }

    public void showDefault() {
        show(3000);
    }

    public void fastForward() {
        // A one-hour timeout keeps the controls up while the user steps through the media.
        if (!showing)
            show(3600000);
        // Freezes updateProgress so the stepped position stays on the bar. These methods only move
        // the bar, by 10 of 1000 (one percent) per call.
        userSeeking = true;
        int progress = progressBar.getProgress();
        // No step is taken from 990 upward, so 985 goes to 995 and then stays there.
        if (progress < 990) {
            progressBar.setProgress(progress + 10);
        }
    }

    public void rewind() {
        if (!showing)
            show(3600000);
        userSeeking = true;
        // Clamps at 0: 7 goes to 0, and 25 goes to 15.
        if (progressBar.getProgress() > 10) {
            progressBar.setProgress(progressBar.getProgress() - 10);
        } else
            progressBar.setProgress(0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;

        int keyCode = event.getKeyCode();
        // Only the first key-down counts, so a press, or holding the key, toggles playback just once.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                keyCode == KeyEvent.KEYCODE_SPACE)) {

            togglePlayback();
            show(3000);
            if (playPauseButton != null) {
                playPauseButton.requestFocus();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop pauses rather than stops, and only a playing player. Both its down and up
            // events are reported as handled.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayPauseImage();
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and menu hide the controls and are reported as handled, so they are not
            // dispatched further.
            hide();
        } else {
            // Everything else, including key-up and repeat events of the toggle keys, restarts the
            // 3-second timer and goes through normal dispatch.
            show(3000);
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    public boolean isShowing() {
        return showing;
    }

    public void hide() {
        if (anchorView != null) {
            if (showing) {
                try {
                    // Stops the progress refresh before the view is removed.
                    handler.removeMessages(2);
                    if (inlineMode) {
                        setVisibility(View.GONE);
                    } else {
                        popupWindow.dismiss();
                    }
                } catch (IllegalArgumentException ex) {
                    Logger.debug("MediaController already removed");
                }
                showing = false;
                if (onHiddenListener != null)
                    onHiddenListener.onHidden();
            }
        }
    }

    @Override
    public void onFinishInflate() {

        // controllerView is set only by setAnchorView, so this binds only if the anchor was set
        // first.
        if (controllerView != null) {
            bindViews(controllerView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch and just restarts the 3-second timer.
        show(3000);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(3000);
        // Returns false, so the trackball event is not consumed here.
        return false;
    }

    public void setAnchorView(View view) {
        anchorView = view;
        if (!inlineMode) {
            // Clearing first keeps a repeated call from stacking a second copy of the layout.
            removeAllViews();
            controllerView = inflateControllerView();
            popupWindow.setContentView(controllerView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        bindViews(controllerView);
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        updatePlayPauseEnabled();
        super.setEnabled(enabled);
    }

    public void setFileName(String name) {
        fileName = name;
        if (fileNameView != null)
            fileNameView.setText(this.fileName);
    }

    public void setInstantSeeking(boolean useInstantSeeking) {
        instantSeeking = useInstantSeeking;
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.mediaPlayer = player;
        // Refreshes the icon for the new player; this does nothing until the views are bound.
        updatePlayPauseImage();
    }
    public void setOnHiddenListener(OnHiddenListener listener) {
        this.onHiddenListener = listener;
    }

    public void setOnShownListener(OnShownListener listener) {
        this.onShownListener = listener;
    }

    /**
     * The player that the controls drive; times are in milliseconds.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();

        /**
         * False disables the play/pause button.
         */
        boolean canPause();
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }
}
