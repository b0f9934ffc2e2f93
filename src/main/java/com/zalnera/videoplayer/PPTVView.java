/*
 * Builds a full-size PPTVVideoView inside this frame and creates one PPTVVideoViewManager over
 * that view and the context. Apart from setKeepLastFrame, which goes straight to the video view,
 * every public method passes its call to the manager. Both constructors run init, so the child
 * view and the manager exist before any other method can be called.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * The player view the app places in its layouts: it holds the video view and hands every call to
 * the PPTVVideoViewManager that drives it.
 */
public class PPTVView extends FrameLayout {
    private PPTVVideoView videoView;
    private PPTVVideoViewManager manager;

    public PPTVView(Context context) {
        super(context);
        init(context);
    }

    public PPTVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // A new video view is made per PPTVView, and it is the only child this class adds.
        videoView = new PPTVVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The manager gets the same view instance that was just added, so manager calls act on the
        // view shown on screen; init is the only place the manager is created.
        manager = new PPTVVideoViewManager(videoView, context);
    }

    public void initVideoView(Context context, ImageView coverView) {
        // The context passed here is handed on as given and may differ from the one given to the
        // constructor.
        manager.initVideoView(context, coverView);
    }

    public void unInitVideoView() {
        manager.unInitVideoView();
    }

    public void setOnPlayerStatusListener(BasePlayerStatusListener listener) {
        manager.setOnPlayerStatusListener(listener);
    }

    public void setKeepLastFrame(boolean keep) {
        videoView.setKeepLastFrame(keep);
    }

    /**
     * url is the play parameters, e.g. "encodeurl=<address>".
     */
    public void play(Context context, String url) throws Exception {
        // Exceptions from the manager are not caught and reach the caller, which is why play and
        // playUrl declare throws Exception.
        manager.play(context, url);
    }

    public void playUrl(Context context, String url, String param) throws Exception {
        manager.playUrl(context, url, param);
    }

    public void replay() {
        manager.replay();
    }

    public void pause(boolean shouldPause) {
        manager.pause(shouldPause);
    }

    public void resume() {
        manager.resume();
    }

    public void stop(boolean bStop) {
        manager.stop(bStop);
    }

    /**
     * Stops the play and closes its stream, so the view can play again.
     */
    public void release() {
        LogUtils.error("PPTVView release");
        // Does the same as stop(true) and adds only the log line.
        manager.stop(true);
    }

    public void seek(int seconds) {
        // seconds is handed to the manager unchanged, with no range check in this view.
        manager.seek(seconds);
    }

    public int getCurrentPosition() {
        return manager.getCurrentPosition();
    }

    public long getDuration() {
        return manager.getDuration();
    }
}
