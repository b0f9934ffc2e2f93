// Stands in for the video SDK's player view (native decoder and renderer); every play request reports an error to the listener.
package com.zalnera.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PPTVView extends FrameLayout {
    /** what of onError: no player engine in this build. */
    public static final int ERROR_NO_PLAYER = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BasePlayerStatusListener listener;

    public PPTVView(Context context) {
        super(context);
    }

    public PPTVView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initVideoView(Context context, ImageView coverView) {
    }

    public void unInitVideoView() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnPlayerStatusListener(BasePlayerStatusListener listener) {
        this.listener = listener;
    }

    public void setKeepLastFrame(boolean keep) {
    }

    /**
     * Reported from the main looper, so a listener set right after this call hears it.
     */
    private void reportNoPlayer() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ERROR_NO_PLAYER, 0, 0);
                }
            }
        });
    }

    public void play(Context context, String url) {
        reportNoPlayer();
    }

    public void playUrl(Context context, String url, String title) {
        reportNoPlayer();
    }

    public void replay() {
        reportNoPlayer();
    }

    public void pause(boolean showAd) {
    }

    public void resume() {
    }

    public void stop(boolean keepFrame) {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    public void seek(int seconds) {
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }
}
