// Stands in for com.aliyun.vodplayer.media.IAliyunVodPlayer of Alibaba Cloud's VOD player SDK (a vendor AAR no
// registry serves). Written from the app's callers: the listener interfaces.
package com.aliyun.vodplayer.media;

/**
 * The player's listener interfaces.
 */
public interface IAliyunVodPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String msg);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnStoppedListener {
        void onStopped();
    }
}
