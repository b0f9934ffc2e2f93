package com.zalnera.ppysdk;

/**
 * Recorder events: the state code and its data (e.g. a time or a file path).
 */
public interface PPYStatusListener {
    void onStateChanged(int state, Object data);
}
