/*
 * Wraps a SuningVideoView and a close ImageView, both inflated from a layout, inside a
 * LinearLayout. Nearly every public method forwards to the inner video view or the close button.
 * Each one does nothing, returns false, or returns a fallback value when the lookup left that
 * child null. Callers drive playback through start, pause and seekTo, and pass lifecycle calls
 * through onPause, onResume and onActivityResult. They can also call proceedWith with another
 * SuningVideoView, or fetch the inner view directly.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.components.media.ppvideo.IPPMediaPlayer;
import com.mivaro.mobile.components.media.ppvideo.SuningVideoView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.pinbuy.business.R;

/**
 * 商品详情页视频类组件
 */
public class PinGouFlowVideoView extends LinearLayout {
    private SuningVideoView videoView;
    private ImageView close;

    public PinGouFlowVideoView(Context context) {
        super(context);
        initView(context);
    }

    public PinGouFlowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PinGouFlowVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Full width with content height, so the inflated layout stretches across the parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View contentView = View.inflate(context, R.layout.pingou_view_flow_video_view, null);
        addView(contentView, layoutParams);
        // Both children are found by id inside the inflated layout. If the layout lacks an id, the
        // field stays null and the guards below turn the related calls into no-ops.
        videoView = (SuningVideoView) findViewById(R.id.pingou_flow_video_view);
        close = (ImageView) findViewById(R.id.pingou_flow_video_view_close);
    }

    public void setVideoPath(String path) {
        if (videoView != null) {
            videoView.setVideoPath(path);
        }
    }

    public boolean isPlaying() {
        // False both when no video view exists and when it is not currently playing.
        return videoView != null && videoView.isPlaying();
    }

    public VideoInfo getVideoInfo() {
        // Returns a newly built VideoInfo instead of null, so callers can read it without a null
        // check.
        if (videoView == null) {
            return new VideoInfo("");
        } else {
            return videoView.getVideoInfo();
        }
    }

    public boolean hasStart() {
        // False when no video view exists, so callers cannot tell that case apart from a video
        // that never started.
        return videoView != null && videoView.hasStart();
    }

    public void start() {
        if (videoView != null) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Distinct from pause(): this forwards the lifecycle callback, while pause() forwards a
     * playback command.
     */
    public void onPause() {
        if (videoView != null) {
            videoView.onPause();
        }
    }

    public void onResume() {
        if (videoView != null) {
            videoView.onResume();
        }
    }

    public void seekTo(int position) {
        if (videoView != null) {
            videoView.seekTo(position);
        }
    }

    public void setVideoCompletionListener(IPPMediaPlayer.OnCompletionListener listener) {
        if (videoView != null) {
            videoView.setOnCompletionListener(listener);
        }
    }

    public void setCloseOnClickListener(View.OnClickListener listener) {
        // Without a close button the listener is dropped silently, and no error is raised.
        if (close != null) {
            close.setOnClickListener(listener);
        }
    }

    public void setMediaControllerEnable(boolean mediaControllerEnable) {
        if (videoView != null) {
            videoView.setMediaControllerEnable(mediaControllerEnable);
        }
    }

    /**
     * Both views must be non-null; otherwise the call is skipped without any signal.
     */
    public void proceedWith(SuningVideoView suningVideoView) {
        if (videoView != null && suningVideoView != null) {
            videoView.proceedWith(suningVideoView);
        }
    }

    /**
     * Exposes the inner view for direct use; it is null if the layout has no view with that id.
     */
    public SuningVideoView getVideoView() {
        return videoView;
    }

    public void attachIn(Activity activity) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (videoView != null) {
            videoView.onActivityResult(requestCode, resultCode, data);
        }
    }

}
