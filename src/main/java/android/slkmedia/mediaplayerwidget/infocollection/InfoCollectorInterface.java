/*
 * Callback set through which the player reports seek, buffering, completion, error, info, prepared
 * and size-change events to a collector, each passing the player so the collector can query
 * position and playing state.
 */
package android.slkmedia.mediaplayerwidget.infocollection;

import android.slkmedia.mediaplayerwidget.VideoViewInterface;

/**
 * Player events an info collector records.
 */
public interface InfoCollectorInterface {
    void OnSeekComplete(VideoViewInterface iMediaPlayer);

    void onBufferingUpdate(VideoViewInterface iMediaPlayer, int percent);

    void onCompletion(VideoViewInterface iMediaPlayer);

    void onError(VideoViewInterface iMediaPlayer, int what, int extra);

    void onInfo(VideoViewInterface iMediaPlayer, int what, int extra);

    void onPrepared(VideoViewInterface iMediaPlayer);

    void onVideoSizeChanged(VideoViewInterface iMediaPlayer, int width, int height);
}
