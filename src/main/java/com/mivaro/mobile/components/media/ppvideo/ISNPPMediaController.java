/*
 * Declares the callback fired when a video view's control bar is shown or hidden.
 */
package com.mivaro.mobile.components.media.ppvideo;

/**
 * 播放器的控制栏
 */
public interface ISNPPMediaController {

    interface OnVisibleChangedListener {
        void onVisibleChanged(boolean visible);
    }
}
