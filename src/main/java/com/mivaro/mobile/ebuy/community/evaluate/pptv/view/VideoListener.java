/*
 * Declares four playback callbacks; onProgress carries a time value.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.view;

/**
 * Playback events of SnVideoView.
 */
public interface VideoListener {
    void onProgress(int progressTime);

    void onPrepared();

    void onCompletion();

    void onError();
}
