package com.mivaro.mobile.weex.media;

/**
 * A video controller overlay; tells a listener when its control bar is shown or hidden.
 */
public interface MediaControllerCallback {

    interface VisibleChangedListener {
        void onVisibleChanged(boolean isVisible);
    }
}
