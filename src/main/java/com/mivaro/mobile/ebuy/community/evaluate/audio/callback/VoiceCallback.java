package com.mivaro.mobile.ebuy.community.evaluate.audio.callback;

/**
 * The voice input view asks its screen to start voice input (the screen checks the record
 * permission first).
 */
public interface VoiceCallback {
    void onVoiceClick();
}
