package com.zalnera.feedback;

/**
 * Outcome of a feedback upload.
 */
public interface FeedBackListener {
    void onSuccess(int returnCode);

    void onFail(String errorMsg);
}
