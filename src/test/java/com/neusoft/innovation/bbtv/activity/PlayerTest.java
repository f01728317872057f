/*
 * Covers playback from PreVideoPlayerActivity to VitamioVideoPlayerActivity. episode() builds a
 * PlayHistoryEntity from album details fetched through HttpDataSource, pre() launches the
 * pre-player with it, and player() waits for the pre-player to start the player, builds that from
 * the recorded Intent and waits until the video plays. Time moves only through play(), which idles
 * the main looper for a given span, so positions, the controller's hide delay and the pause before
 * the next episode are checked in exact milliseconds. Results reach the pre-player by hand through
 * receiveResult, which is how the chain of episodes and the pre-player's finish are tested.
 */
package com.neusoft.innovation.bbtv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.neusoft.innovation.bbtv.AppTest;
import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.data.model.Album;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;
import com.neusoft.innovation.bbtv.db.DbOperator;
import com.neusoft.innovation.bbtv.download.remote.HttpDataSource;
import com.neusoft.innovation.bbtv.widget.MediaController;

import io.vov.vitamio.MediaPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** Playback: from the episode to the player, and the player's controls. */
public class PlayerTest extends AppTest {

    /**
     * Set by episode() and read by pre(), so episode() must run before each launch.
     */
    private Album album;

    /**
     * Episode numbers are 1-based and the album's array is 0-based, hence n - 1; an n past the
     * album's episodes throws ArrayIndexOutOfBoundsException.
     */
    private PlayHistoryEntity episode(int n, long position) {
        album = new HttpDataSource().getMediaDetail("1001");
        PlayHistoryEntity play = new PlayHistoryEntity();
        play.setMediaId("1001");
        play.setMediaTitle("小熊过马路");
        play.setVideoEpisodeNum(n);
        play.setVideoId(album.getEpisodes()[n - 1].getVideoId());
        play.setVideoUrl(album.getEpisodes()[n - 1].getUrl());
        play.setVideoPosition(position);
        return play;
    }

    private PreVideoPlayerActivity pre(PlayHistoryEntity play) {
        // The album goes along as mediaInfo so the pre-player already has the details;
        // historyOnlyFetchesTheDetailsFirst builds an Intent without it.
        Intent intent = new Intent(context, PreVideoPlayerActivity.class).putExtra("playInfo", play).putExtra("mediaInfo", album);
        return Robolectric.buildActivity(PreVideoPlayerActivity.class, intent).setup().get();
    }

    private VitamioVideoPlayerActivity player(Activity pre) {
        decoderReady();
        // The player's start is awaited rather than assumed; once it is followed, the test waits
        // again until the video view reports playing.
        await(() -> shadowOf(pre).peekNextStartedActivity() != null);
        VitamioVideoPlayerActivity player = follow(pre, VitamioVideoPlayerActivity.class);
        await(() -> player.videoView.isPlaying());
        return player;
    }

    private static void play(Duration time) {
        // Advances Robolectric's main looper clock by the span and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void episodePlaysFromItsSavedPositionAndBackSavesIt() {
        VitamioVideoPlayerActivity player = player(pre(episode(1, 2000)));
        // Playback resumes at the saved 2000 ms of a 6000 ms video, within 50 ms. 1500 ms more
        // makes 3500, which Back writes as the only history row before finishing.
        assertEquals(6000, player.videoView.getDuration());
        assertEquals(2000, player.videoView.getCurrentPosition(), 50);
        MediaController controller = controller(player);
        assertTrue(controller.isShowing());
        // The title line joins the media title with the episode number.
        assertEquals("小熊过马路 第1集", ((TextView) controller.findViewById(R.id.media_controller_file_name)).getText().toString());
        play(Duration.ofMillis(1500));
        player.onBackPressed();
        List saved = new DbOperator().queryAll(PlayHistoryEntity.class);
        assertEquals(1, saved.size());
        assertEquals(3500, ((PlayHistoryEntity) saved.get(0)).getVideoPosition(), 50);
        assertTrue(player.isFinishing());

        // the next play of the same media updates its row
        VitamioVideoPlayerActivity again = player(pre(episode(2, 0)));
        play(Duration.ofMillis(1000));
        again.onBackPressed();
        saved = new DbOperator().queryAll(PlayHistoryEntity.class);
        // Still one row: episode 2 of media 1001 replaced it, and 1000 ms of play from 0 is its
        // new position.
        assertEquals(1, saved.size());
        assertEquals(2, ((PlayHistoryEntity) saved.get(0)).getVideoEpisodeNum());
        assertEquals(1000, ((PlayHistoryEntity) saved.get(0)).getVideoPosition(), 50);
    }

    /** A touch on the picture shows the controller. */
    private MediaController controller(VitamioVideoPlayerActivity player) {
        // A touch-down on the picture shows the controller as a popup; Robolectric's application
        // shadow records the latest popup window, whose content view is the controller.
        player.videoView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        PopupWindow popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        return (MediaController) popup.getContentView();
    }

    @Test
    public void localFilePlaysAtOnce() throws Exception {
        String path = MyApplication.downloadDir + "local.mp4";
        // Writes a 3000-byte file under the download directory and points the episode's URL at it.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[3000]);
        }
        PlayHistoryEntity play = episode(1, 0);
        play.setVideoUrl(path);
        PreVideoPlayerActivity pre = pre(play);
        // There is no await here: for a local path the player Intent is recorded during setup,
        // without a path_array extra, and the player then reports a duration of 3000 ms.
        Intent intent = shadowOf(pre).peekNextStartedActivity();
        assertEquals(VitamioVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringArrayExtra("path_array"));
        assertEquals(3000, player(pre).videoView.getDuration());
    }

    @Test
    public void theEndPlaysTheNextEpisodeAfterOneSecondUntilTheLast() {
        // Episode 11 saved at 5000 ms of 6000 leaves 1000 ms, so one second of play reaches the
        // end, and the player finishes with RESULT_OK.
        PreVideoPlayerActivity pre = pre(episode(11, 5000));
        await(() -> shadowOf(pre).peekNextStartedActivity() != null);
        Intent first = shadowOf(pre).peekNextStartedActivity();
        VitamioVideoPlayerActivity player = player(pre);
        play(Duration.ofMillis(1000));
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        // Handing that result back starts a one-second wait: at 900 ms nothing has started, and at
        // 1000 ms the pre-player starts episode 12 from position 0 and stays open.
        shadowOf(pre).receiveResult(first, Activity.RESULT_OK, null);
        play(Duration.ofMillis(900));
        assertNull(shadowOf(pre).peekNextStartedActivity());
        play(Duration.ofMillis(100));
        await(() -> shadowOf(pre).peekNextStartedActivity() != null);
        Intent next = shadowOf(pre).getNextStartedActivity();
        PlayHistoryEntity twelfth = (PlayHistoryEntity) next.getSerializableExtra("playInfo");
        assertEquals(12, twelfth.getVideoEpisodeNum());
        assertEquals(0, twelfth.getVideoPosition());
        assertFalse(pre.isFinishing());

        // Episode 12 is the last of the album's 12, so its RESULT_OK finishes the pre-player
        // instead of starting another.
        shadowOf(pre).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(pre.isFinishing());
    }

    @Test
    public void videoSitePageResolvesAndPlays() {
        // The JDK's HTTP proxy properties route the page request to the local test server, and the
        // finally block clears them so later tests connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            PlayHistoryEntity play = episode(1, 0);
            play.setVideoUrl("http://v.youku.com/v_show/id_XM1003E2.html");
            PreVideoPlayerActivity pre = pre(play);
            await(() -> shadowOf(pre).peekNextStartedActivity() != null);
            // The video-site page URL is resolved into stream URLs that reach the player as
            // path_array, and the first one must be on the expected stream host.
            assertTrue(shadowOf(pre).peekNextStartedActivity().getStringArrayExtra("path_array")[0].startsWith("http://f.youku.com/"));
            assertEquals(6000, player(pre).videoView.getDuration());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void historyOnlyFetchesTheDetailsFirst() {
        PlayHistoryEntity play = episode(3, 0);
        // No mediaInfo extra: the pre-player loads the album's 12 episodes itself and then starts
        // the player as usual.
        Intent intent = new Intent(context, PreVideoPlayerActivity.class).putExtra("playInfo", play);
        PreVideoPlayerActivity pre = Robolectric.buildActivity(PreVideoPlayerActivity.class, intent).setup().get();
        await(() -> pre.episodes != null);
        assertEquals(12, pre.episodes.length);
        player(pre);
    }

    @Test
    public void swipesOnTheOuterFifthsSetVolumeAndBrightnessWithinTheirRange() {
        VitamioVideoPlayerActivity player = player(pre(episode(1, 0)));
        // The listener is built directly so that onScroll can be called with chosen start and end
        // events; the distance arguments are 0, so the result rests on the two events' positions.
        PlayerGestureListener gestures = new PlayerGestureListener(player);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        int width = player.getResources().getDisplayMetrics().widthPixels;
        int height = player.getResources().getDisplayMetrics().heightPixels;

        // An upward full-height swipe down the middle of the screen changes neither the volume nor
        // the overlay.
        gestures.onScroll(touch(width / 2f, height), touch(width / 2f, 0), 0, 0);
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.GONE, player.volumeBrightnessLayout.getVisibility());

        // At 0.9 of the width, in the right fifth, the same swipe raises the volume from max / 2
        // to max and no further, and shows the overlay; a touch-up then hides it within 500 ms.
        gestures.onScroll(touch(width * 0.9f, height), touch(width * 0.9f, 0), 0, 0);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, player.volumeBrightnessLayout.getVisibility());
        player.onTouchEvent(touch(MotionEvent.ACTION_UP, width * 0.9f, 0));
        play(Duration.ofMillis(500));
        assertEquals(View.GONE, player.volumeBrightnessLayout.getVisibility());

        // In the left fifth, at 0.1 of the width, a downward swipe of a quarter of the height sets
        // brightness to 0.25 and a full-height one bottoms out at 0.01 rather than 0. After a
        // touch-up ends that gesture, a full-height upward swipe tops out at 1.
        gestures.onScroll(touch(width * 0.1f, 0), touch(width * 0.1f, height / 4f), 0, 0);
        assertEquals(0.25f, player.getWindow().getAttributes().screenBrightness, 0.01f);
        gestures.onScroll(touch(width * 0.1f, 0), touch(width * 0.1f, height), 0, 0);
        assertEquals(0.01f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        player.onTouchEvent(touch(MotionEvent.ACTION_UP, width * 0.1f, 0));
        gestures.onScroll(touch(width * 0.1f, height), touch(width * 0.1f, 0), 0, 0);
        assertEquals(1f, player.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    private static MotionEvent touch(float x, float y) {
        return touch(MotionEvent.ACTION_MOVE, x, y);
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are both now, and no meta keys are set.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void doubleTapCyclesTheLayoutModes() {
        VitamioVideoPlayerActivity player = player(pre(episode(1, 0)));
        PlayerGestureListener gestures = new PlayerGestureListener(player);
        // The layout mode starts at 3 and one double tap wraps it to 0; three more bring it back
        // to 3, which fits a cycle of four modes, 3, 0, 1, 2, 3.
        assertEquals(3, player.videoLayoutMode);
        gestures.onDoubleTap(null);
        assertEquals(0, player.videoLayoutMode);
        gestures.onDoubleTap(null);
        gestures.onDoubleTap(null);
        gestures.onDoubleTap(null);
        assertEquals(3, player.videoLayoutMode);
    }

    /** One press of a remote key, down then up, through the player's window. */
    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void controllerShowsProgressSeeksHidesAndTakesTheKeys() {
        VitamioVideoPlayerActivity player = player(pre(episode(1, 0)));
        MediaController controller = controller(player);
        SeekBar bar = (SeekBar) controller.findViewById(R.id.media_controller_seekbar);
        // the bar and the times follow on each whole second, on a scale of 1000
        play(Duration.ofMillis(2000));
        // Progress is on a scale of 0 to 1000: 2000 ms of 6000 gives 2000 * 1000 / 6000 ≈ 333,
        // within 10, and the labels read 00:02 and 00:06.
        assertEquals(333, bar.getProgress(), 10);
        assertEquals("00:02", ((TextView) controller.findViewById(R.id.media_controller_time_current)).getText().toString());
        assertEquals("00:06", ((TextView) controller.findViewById(R.id.media_controller_time_total)).getText().toString());

        // a drag on the bar seeks to the same share of the duration
        SeekBar.OnSeekBarChangeListener seeker = shadowOf(bar).getOnSeekBarChangeListener();
        seeker.onStartTrackingTouch(bar);
        // The reverse mapping: user progress 200 seeks to 200 * 6000 / 1000 = 1200 ms.
        seeker.onProgressChanged(bar, 200, true);
        assertEquals(1200, player.videoView.getCurrentPosition(), 50);
        seeker.onStopTrackingTouch(bar);

        // OK on the remote clicks the focused play/pause button, once a press
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.videoView.isPlaying());
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.videoView.isPlaying());

        // it hides 3 s after the last show
        play(Duration.ofMillis(2900));
        assertTrue(controller.isShowing());
        // Still showing at 2900 ms and gone by 3100 ms, so the hide delay falls between the two.
        play(Duration.ofMillis(200));
        assertFalse(controller.isShowing());

        // the play/pause key toggles once a press and shows the controls, stop pauses, Back stays with the activity
        press(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(controller.isShowing());
        assertFalse(player.videoView.isPlaying());
        press(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(player.videoView.isPlaying());
        // A lone key-up sent to the controller does not toggle again, so a press whose down and up
        // both reach the player toggles only once.
        controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertTrue(player.videoView.isPlaying());
        player.videoView.onKeyDown(KeyEvent.KEYCODE_MEDIA_STOP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
        assertFalse(player.videoView.isPlaying());
        assertFalse(player.videoView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void bufferingResumesOnlyWhatItPaused() {
        VitamioVideoPlayerActivity player = player(pre(episode(1, 0)));
        // onInfo is called directly, with no player object. Buffering start pauses the video and
        // shows video_loading; buffering end hides video_loading and resumes.
        player.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertFalse(player.videoView.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_loading).getVisibility());
        player.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertTrue(player.videoView.isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.video_loading).getVisibility());

        // paused by the user, the video stays paused when later buffering ends
        press(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        player.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        player.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        // The resume on buffering end applies only when buffering itself did the pausing.
        assertFalse(player.videoView.isPlaying());
    }
}
