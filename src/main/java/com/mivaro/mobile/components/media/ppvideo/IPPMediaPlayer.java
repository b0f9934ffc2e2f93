/*
 * Declares the playback status codes 1 to 5 and the listener interfaces a player uses to report
 * preparation, completion, errors, buffering and status changes. The status codes are the values
 * the video view passes to OnVideoStatusChangeListener.
 */
package com.mivaro.mobile.components.media.ppvideo;

/**
 * 播放器的事件回调与播放状态
 */
public interface IPPMediaPlayer {

    /** 播放状态：开始加载 */
    int STATUS_LOADING = 1;
    /** 播放状态：播放出错 */
    int STATUS_ERROR = 2;
    /** 播放状态：暂停 */
    int STATUS_PAUSE = 3;
    /** 播放状态：开始播放 */
    int STATUS_PLAYING = 4;
    /** 播放状态：播放完成 */
    int STATUS_COMPLETE = 5;

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        /**
         * @return true 已处理，播放器不再显示出错提示
         */
        boolean onError(int what, int extra);
    }

    interface OnBufferListener {
        void onBufferingUpdate(int percent);

        void onBufferStart();

        void onBufferEnd();
    }

    interface OnVideoStatusChangeListener {
        void onVideoStatusChanged(int videoStatus);
    }
}
