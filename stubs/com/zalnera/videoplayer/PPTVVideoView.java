// Stands in for the SDK's video view (native decoder, renderer and ad player); every start reports ERROR_NO_PLAYER to the status listener.
package com.zalnera.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnera.videoplayer.statistics.DACHelper;

import java.util.List;

public class PPTVVideoView extends FrameLayout {
    /** what of onError: no player engine in this build */
    public static final int ERROR_NO_PLAYER = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BasePlayerStatusListener statusListener;
    private int playState = 0;

    private final TextureView textureView;

    public PPTVVideoView(Context context) {
        this(context, null);
    }

    public PPTVVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** the surface the video is drawn on */
    public TextureView getTextureView() {
        return textureView;
    }

    public void init(Context context, ImageView coverView, DACHelper dacHelper, String libPath) {
    }

    public void uninit() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setStatusListener(BasePlayerStatusListener listener) {
        statusListener = listener;
    }

    public BasePlayerStatusListener getPlayStatusListener() {
        return statusListener;
    }

    /**
     * Reported from the main looper, so a listener set right after the play call hears it.
     */
    public void startPPTVPlayer(PPTVPlayerItem item, boolean isCdn, boolean autoStart) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onError(ERROR_NO_PLAYER, 0, 0);
                }
            }
        });
    }

    public void QosInit(String playInfo) {
    }

    public void setPlayState(int state) {
        playState = state;
    }

    public int getPlayState() {
        return playState;
    }

    public int getPlayType() {
        return -1;
    }

    public void stop(boolean stopAll, boolean keepAd, int position) {
        handler.removeCallbacksAndMessages(null);
    }

    public void pause(boolean shouldPause) {
    }

    public void resume() {
    }

    public void replay() {
    }

    public void seekTo(int positionMs, boolean accurate) {
    }

    public void setVolume(float volume) {
    }

    public void setKeepLastFrame(boolean keep) {
    }

    public void stopPauseAD() {
    }

    public void clickToDetail() {
    }

    public void changeScaleType(Integer scaleType) {
    }

    public Integer getCurrentScaleType() {
        return Integer.valueOf(0);
    }

    public List<Integer> getScaleTypeList() {
        return null;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public long getBoxplayTimeOffset() {
        return 0;
    }

    public int getDownLoadSpeed() {
        return 0;
    }

    public long getSvrTime() {
        return 0;
    }
}
