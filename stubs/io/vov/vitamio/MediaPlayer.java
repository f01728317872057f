/*
 * Stand-in for the native video decoder library's player (io.vov.vitamio), which no registry serves
 * and which cannot run here. It opens the data source for real (a local file, or an http url
 * through the JVM's networking) and reads it in the background while preparing; it decodes no
 * picture or sound. It then plays on the clock: the position moves while started, the duration
 * follows from the bytes read at BYTES_PER_SECOND, and completion fires once at the end.
 */
package io.vov.vitamio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class MediaPlayer {

    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

    /** The stand-in's playing rate: one second of play for each thousand bytes of media. */
    public static final long BYTES_PER_SECOND = 1000;

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnPreparedListener onPreparedListener;
    private String path;
    private volatile boolean released;
    private boolean prepared;
    private boolean playing;
    private long duration;
    private long position;
    private long startedAt;

    public MediaPlayer(Context context) {
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void prepareAsync() {
        info(MEDIA_INFO_BUFFERING_START, 0);
        new Thread(this::read, "MediaPlayer read").start();
    }

    private void read() {
        long begin = SystemClock.elapsedRealtime();
        long bytes = 0;
        try (InputStream in = path.matches("^https?://.*") ? new URL(path).openStream()
                : new FileInputStream(path.startsWith("file://") ? path.substring(7) : path)) {
            byte[] buffer = new byte[8192];
            // The stub reads the whole source to its end before it counts as prepared, so
            // onPrepared waits for the last byte, whereas Vitamio prepares once the start of the
            // stream is buffered and keeps buffering while it plays.
            for (int n; (n = in.read(buffer)) != -1 && !released; ) {
                bytes += n;
            }
        } catch (IOException e) {
            // A source that cannot be read is only logged here: no listener is told and the player
            // never becomes prepared, whereas Vitamio reports a failed prepare through its error
            // listener.
            android.util.Log.e("MediaPlayer", "cannot read " + path + ": " + e);
            return;
        }
        long total = bytes;
        long rate = total / Math.max(1, SystemClock.elapsedRealtime() - begin);
        handler.post(() -> {
            if (released) {
                return;
            }
            duration = total * 1000 / BYTES_PER_SECOND;
            prepared = true;
            info(MEDIA_INFO_DOWNLOAD_RATE_CHANGED, (int) rate);
            info(MEDIA_INFO_BUFFERING_END, 0);
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    private void info(int what, int extra) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(this, what, extra);
        }
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(completion, duration - position);
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(msec, duration));
        if (wasPlaying) {
            start();
        }
    }

    private void complete() {
        position = duration;
        playing = false;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    public long getCurrentPosition() {
        return playing ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The whole media is read while preparing, so once prepared it is all buffered. */
    public int getBufferProgress() {
        return prepared ? 100 : 0;
    }

    public void release() {
        released = true;
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }
}
