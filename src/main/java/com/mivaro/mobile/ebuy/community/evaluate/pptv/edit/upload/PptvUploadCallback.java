package com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.upload;

/**
 * Result of a FileUploader upload, delivered on the main thread: the response body on success, a
 * message on failure.
 */
public interface PptvUploadCallback<T> {
    void onSuccess(T data);

    void onFailure(String error);
}
