// Stands in for com.aliyun.vodplayer.media.AliyunVodPlayer of Alibaba Cloud's VOD player SDK (a vendor AAR no registry
// serves). Written from the app's callers. It decodes nothing and draws nothing on the surface; it goes through the
// player's states and calls the listeners the callers set as a real player would, on the main thread.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

/**
 * Player of a video on demand (AliyunPlayAuth) or of a URL (AliyunLocalSource). prepareAsync answers with onPrepared
 * (or onError for a source without its id, authorisation or URL); start, pause, resume, seekTo, stop and replay move
 * the play position as time passes. The length of the media is not known without decoding, so getDuration is 0 and
 * the play never completes by itself, as with a live stream.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {

    private static final int ERROR_INVALID_SOURCE = 4003;

    private enum State { IDLE, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, RELEASED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    // Play position in ms when the player last started (or was paused, stopped or sought).
    private long basePosition;
    // Clock time when the player last started; counts only while started.
    private long startedAt;

    private OnPreparedListener onPreparedListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnStoppedListener onStoppedListener;

    public AliyunVodPlayer(Context context) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        this.onFirstFrameStartListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    public void setOnStoppedListner(OnStoppedListener listener) {
        this.onStoppedListener = listener;
    }

    public void disableNativeLog() {
    }

    public void setSurface(Surface surface) {
    }

    public void surfaceChanged() {
    }

    public void prepareAsync(AliyunPlayAuth playAuth) {
        prepare(playAuth != null && notEmpty(playAuth.getVid()), "vid or playAuth is empty");
    }

    public void prepareAsync(AliyunLocalSource localSource) {
        prepare(localSource != null && notEmpty(localSource.getSource()), "source url is empty");
    }

    private static boolean notEmpty(String text) {
        return text != null && text.length() > 0;
    }

    private void prepare(final boolean valid, final String errorMessage) {
        if (state == State.RELEASED) {
            return;
        }
        state = State.PREPARING;
        basePosition = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.PREPARING) {
                    return;
                }
                if (valid) {
                    state = State.PREPARED;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared();
                    }
                } else {
                    state = State.IDLE;
                    if (onErrorListener != null) {
                        onErrorListener.onError(ERROR_INVALID_SOURCE, 0, errorMessage);
                    }
                }
            }
        });
    }

    /**
     * Starts playing a prepared (or stopped) source from its position; the first frame follows.
     */
    public void start() {
        if (state == State.PREPARED || state == State.STOPPED || state == State.PAUSED) {
            state = State.STARTED;
            startedAt = SystemClock.uptimeMillis();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == State.STARTED && onFirstFrameStartListener != null) {
                        onFirstFrameStartListener.onFirstFrameStart();
                    }
                }
            });
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            basePosition = getCurrentPosition();
            state = State.PAUSED;
        }
    }

    public void resume() {
        if (state == State.PAUSED) {
            state = State.STARTED;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void stop() {
        if (state == State.RELEASED || state == State.IDLE) {
            return;
        }
        state = State.STOPPED;
        basePosition = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onStoppedListener != null) {
                    onStoppedListener.onStopped();
                }
            }
        });
    }

    /**
     * Plays the prepared source again from its start.
     */
    public void replay() {
        if (state == State.RELEASED || state == State.IDLE || state == State.PREPARING) {
            return;
        }
        state = State.STOPPED;
        basePosition = 0;
        start();
    }

    public void seekTo(int position) {
        if (state == State.RELEASED || state == State.IDLE) {
            return;
        }
        basePosition = Math.max(0, position);
        startedAt = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public void release() {
        state = State.RELEASED;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        if (state == State.STARTED) {
            return basePosition + SystemClock.uptimeMillis() - startedAt;
        }
        return basePosition;
    }
}
