/*
 * Plays one video full screen in landscape with the Vitamio player. The url comes from the
 * path_array extra or, when that is missing, from the playInfo history entity, and playback starts
 * at that entity's saved position. Touch events go first to a GestureDetector with a
 * PlayerGestureListener, while adjustVolume and adjustBrightness change the stream volume and
 * window brightness relative to their values when the gesture began. Buffering events pause and
 * resume playback, completion finishes with RESULT_OK, and Back saves the current position to the
 * play history table before leaving.
 */
package com.neusoft.innovation.bbtv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.db.DbOperator;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;
import com.neusoft.innovation.bbtv.libs.vitamio.VitamioInitializer;
import com.neusoft.innovation.bbtv.libs.vitamio.VitamioVideoView;
import com.neusoft.innovation.bbtv.log.Logger;
import com.neusoft.innovation.bbtv.widget.MediaController;

import io.vov.vitamio.MediaPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VitamioVideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
    private GestureDetector gestureDetector;
    /**
     * Message 0 is posted here 500 ms after a gesture ends, and scheduleOverlayHide removes any
     * pending one first, so only the latest counts.
     */
    private Handler hideHandler = new ControlHideHandler(this);
    VitamioVideoView videoView;
    View volumeBrightnessLayout;
    private MediaController mediaController = null;
    /**
     * Layout mode passed to setVideoLayout on each configuration change; package-visible so other
     * classes here can change it.
     */
    int videoLayoutMode = 3;
    private String videoUrl = null;
    private AudioManager audioManager = null;
    /**
     * Maximum music-stream volume, read once in onCreate; adjustVolume scales gesture percents by
     * it.
     */
    private int maxVolume = 0;
    /**
     * The values -1 and -1.0f mean no gesture is in progress; the first adjust call of a gesture
     * records the current value and shows the overlay.
     */
    private int startVolume = -1;
    private float startBrightness = -1.0f;
    private ImageView operationBg = null;
    private ImageView operationPercent = null;
    private View loadingView = null;
    /**
     * Set only when buffering paused a video that was playing, so the end of buffering resumes
     * only playback that this activity paused.
     */
    private boolean pausedForBuffering = false;
    private PlayHistoryEntity playHistory = null;
    private String[] pathArray = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the decoders are not ready, onCreate stops before the layout is set, which is why the
        // lifecycle methods below null-check videoView.
        if (!VitamioInitializer.initialize(this, R.string.init_decoders)) {
            return;
        }
        Intent intent = getIntent();
        this.pathArray = intent.getStringArrayExtra("path_array");
        this.playHistory = (PlayHistoryEntity) intent.getSerializableExtra("playInfo");
        // A non-empty path_array wins and its first entry is used; playInfo is still needed for
        // the start position and title either way.
        if (this.pathArray != null && this.pathArray.length > 0) {
            this.videoUrl = this.pathArray[0];
        } else {
            this.videoUrl = this.playHistory.getVideoUrl();
        }
        setContentView(R.layout.video_view_vitamio);
        this.videoView = (VitamioVideoView) findViewById(R.id.surface_view);
        this.volumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        this.operationBg = (ImageView) findViewById(R.id.operation_bg);
        this.operationPercent = (ImageView) findViewById(R.id.operation_percent);
        this.loadingView = findViewById(R.id.video_loading);
        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnInfoListener(this);
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.videoView.setVideoUri(Uri.parse(this.videoUrl), this.playHistory.getVideoPosition());
        this.mediaController = new MediaController(this);
        this.mediaController.setFileName(getString(R.string.video_contorl_title, this.playHistory.getMediaTitle(), this.playHistory.getVideoEpisodeNum()));
        this.videoView.setMediaController(this.mediaController);
        this.videoView.requestFocus();
        this.gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        // When a configuration change is delivered to this activity, onConfigurationChanged
        // reapplies videoLayoutMode.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.videoView != null) {
            this.videoView.setVideoLayout(this.videoLayoutMode, 0.0f);
        }
        super.onConfigurationChanged(newConfig);
    }

    private void scheduleOverlayHide() {
        // Resetting to the sentinels makes the next gesture read the current volume and brightness
        // again instead of building on old values.
        this.startVolume = -1;
        this.startBrightness = -1.0f;
        this.hideHandler.removeMessages(0);
        this.hideHandler.sendEmptyMessageDelayed(0, 500L);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Events the detector consumes stop here, so an ACTION_UP that it consumes does not
        // schedule the hide.
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        // Only ACTION_UP ends a gesture.
        if (MotionEvent.ACTION_UP == (motionEvent.getAction() & MotionEvent.ACTION_MASK)) {
            scheduleOverlayHide();
        }
        return super.onTouchEvent(motionEvent);
    }

    final void adjustVolume(float percent) {
        if (this.startVolume == -1) {
            this.startVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (this.startVolume < 0) {
                this.startVolume = 0;
            }
            this.operationBg.setImageResource(R.drawable.video_volumn_bg);
            this.volumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        // The change is relative to the volume at gesture start. Example: max 15, start 5 and
        // percent 0.4 give 6 + 5 = 11; percent 1.0 gives 20, clamped to 15.
        int newVolume = ((int) (this.maxVolume * percent)) + this.startVolume;
        if (newVolume > this.maxVolume) {
            newVolume = this.maxVolume;
        } else if (newVolume < 0) {
            newVolume = 0;
        }
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        ViewGroup.LayoutParams lp = this.operationPercent.getLayoutParams();
        // The filled bar's width is the full bar's width times newVolume/maxVolume, so with a full
        // width of 300, 11 of 15 gives 220.
        lp.width = (findViewById(R.id.operation_full).getLayoutParams().width * newVolume) / this.maxVolume;
        this.operationPercent.setLayoutParams(lp);
    }

    final void adjustBrightness(float percent) {
        if (this.startBrightness < 0.0f) {
            // A negative value means the window follows the system brightness; that value and 0
            // both start from 0.5.
            this.startBrightness = getWindow().getAttributes().screenBrightness;
            if (this.startBrightness <= 0.0f) {
                this.startBrightness = 0.5f;
            }
            // Values between 0 and 0.01 are raised to 0.01, the lowest level this method sets.
            if (this.startBrightness < 0.01f) {
                this.startBrightness = 0.01f;
            }
            this.operationBg.setImageResource(R.drawable.video_brightness_bg);
            this.volumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // Example: a start of 0.5 and percent 0.3 give 0.8, while percent 0.7 gives 1.2, clamped
        // to 1.0. The lower bound of 0.01 keeps the brightness from being set to 0.
        lpa.screenBrightness = this.startBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lpa);
        ViewGroup.LayoutParams lp = this.operationPercent.getLayoutParams();
        lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
        this.operationPercent.setLayoutParams(lp);
    }

    private void saveHistory() {
        DbOperator operator = new DbOperator();
        Map params = new HashMap<>();
        params.put("media_id", this.playHistory.getMediaId());
        // An existing row for this media_id is updated instead of a second row being added.
        List playHistoryList = operator.queryByFields(PlayHistoryEntity.class, params);
        this.playHistory.setVideoPosition(this.videoView.getCurrentPosition());
        if (playHistoryList.size() > 0) {
            PlayHistoryEntity savedHistory = (PlayHistoryEntity) playHistoryList.get(0);
            // The first matching row takes the new values through copy and is then updated.
            savedHistory.copy(this.playHistory);
            operator.update(savedHistory);
            return;
        }
        operator.create(this.playHistory);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.debug("============onCompletion===========");
        // Completion finishes with RESULT_OK. History is saved only from onBackPressed.
        setResult(RESULT_OK, null);
        finish();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning true marks every info event as handled, including kinds not listed here.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                Logger.info("download rate:" + extra);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Only a video that was playing is paused and flagged, but the loading view is
                // shown in every case.
                if (isVideoPlaying()) {
                    pauseVideo();
                    this.pausedForBuffering = true;
                }
                this.loadingView.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (this.pausedForBuffering) {
                    resumeVideo();
                    this.pausedForBuffering = false;
                }
                this.loadingView.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.videoView != null) {
            this.videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.videoView != null) {
            this.videoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.videoView != null) {
            this.videoView.stopPlayback();
        }
    }

    private void pauseVideo() {
        if (this.videoView != null) {
            this.videoView.pause();
        }
    }

    private void resumeVideo() {
        if (this.videoView != null) {
            this.videoView.start();
        }
    }

    private boolean isVideoPlaying() {
        return this.videoView != null && this.videoView.isPlaying();
    }

    @Override
    public void onBackPressed() {
        Logger.debug("============onBackPressed===========");
        // The position is saved before super.onBackPressed finishes the activity, while videoView
        // still reports the current position.
        saveHistory();
        super.onBackPressed();
    }
}
