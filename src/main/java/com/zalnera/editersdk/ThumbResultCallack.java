package com.zalnera.editersdk;

import java.util.ArrayList;

/**
 * Result of MediaProcess.get_video_thumbs: result 0 with the thumbnail paths, otherwise an error
 * code and the thumbnails made so far.
 */
public interface ThumbResultCallack {
    void result(int result, ArrayList<String> thumbPaths);

    void progress(ArrayList<String> thumbPaths);
}
