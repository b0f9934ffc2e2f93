package com.zalnera.editersdk;

/**
 * Result of MediaProcess.mergeVideo: result 0 with the merged file path, otherwise an error code
 * and an empty path.
 */
public interface ProcessResultCallack {
    void result(int result, String path);

    void progress(int progress);
}
