package com.zalnera.sdk;

/**
 * Told when a stream could not be opened: the streaming error and the report text of the answer
 * ("" without one).
 */
public interface OnStreamingListener {
    void onFailed(int error, String bipInfo);
}
