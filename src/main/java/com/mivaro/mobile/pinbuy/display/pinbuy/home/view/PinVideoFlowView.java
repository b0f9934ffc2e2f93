/*
 * A floating video layer: it inflates a layout holding a video player, a clickable cover, a
 * product-name label and a close button, and forwards playback calls to the embedded
 * SuningVideoView. Each forwarding method checks that the player was found and otherwise does
 * nothing or returns a neutral value (false, or a VideoInfo built from an empty path). The
 * player's media controller starts disabled and can be switched on later through
 * setMediaControllerEnable.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.media.view.SuningVideoView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.pinbuy.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PinVideoFlowView extends FrameLayout {

    private SuningVideoView videoView;
    private View vCover;

    private TextView txtProdName;
    private ImageView close;

    public PinVideoFlowView(Context context) {
        super(context);
        initView(context);
    }

    public PinVideoFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PinVideoFlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with a null root, so the layout params of its XML root are
        // ignored and these WRAP_CONTENT params are used when it is added.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.pin_video_flow_layer, null);
        addView(view, lp);
        videoView = (SuningVideoView) findViewById(R.id.pin_svv_video_flow);
        vCover = findViewById(R.id.pin_flow_video_cover);
        txtProdName = (TextView) findViewById(R.id.pin_txt_video_flow_prod_name);
        close = (ImageView) findViewById(R.id.pin_img_video_flow_close);

        // The layer starts without playback controls.
        videoView.setMediaControllerEnable(false);

    }

    /**
     * 设置视频播放完成的监听
     * @param l
     */
    public void setVideoCompletionListener(IMediaPlayer.OnCompletionListener l){
        if(videoView != null) {
            videoView.setOnCompletionListener(l);
        }
    }

    public void setCloseOnClickListener(OnClickListener l){
        if(close != null){
            close.setOnClickListener(l);
        }
    }

    public void setCoverOnClickListener(OnClickListener l){
        if(vCover != null){
            vCover.setOnClickListener(l);
        }
    }

    public void setMediaControllerEnable(boolean enable){
        if(videoView != null){
            videoView.setMediaControllerEnable(enable);
        }
    }

    public void setVideoPath(String path){
        if(videoView != null){
            videoView.setVideoPath(path);
        }
    }

    public boolean isPlaying(){
        if(videoView == null){
            return false;
        }
        return videoView.isPlaying();
    }

    /**
     * With no player, a VideoInfo built from an empty path is returned, so callers never receive
     * null here.
     */
    public VideoInfo getVideoInfo(){
        if(videoView == null){
            return new VideoInfo("");
        }
        return videoView.getVideoInfo();
    }

    public boolean hasStart(){
        if(videoView == null){
            return false;
        }
        return videoView.hasStart();
    }

    public void start(){
        if(videoView != null){
            videoView.start();
        }
    }

    public void pause(){
        if(videoView != null){
            videoView.pause();
        }
    }

    public void seekTo(int position){
        if(videoView != null){
            videoView.seekTo(position);
        }
    }

    /**
     * Does nothing unless both this layer's player and the given player are non-null.
     */
    public void proceedWith(SuningVideoView video){
        if(videoView == null || video == null){
            return;
        }
        videoView.proceedWith(video);
    }

    public SuningVideoView getVideoView(){
        return videoView;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(videoView != null){
            videoView.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void attachIn(Activity activity){
        if(videoView == null){
            return;
        }
    }

    /**
     * 设置商品名字
     * @param name
     */
    public void setProdName(String name){
        txtProdName.setText(name);
    }

    /**
     * Only VISIBLE counts as showing, so INVISIBLE and GONE both make this false and isHidden
     * true.
     */
    public boolean isShowing(){
        if(getVisibility() == View.VISIBLE){
            return true;
        }
        return false;
    }

    public boolean isHidden(){
        if(getVisibility() != View.VISIBLE){
            return true;
        }
        return false;
    }

}
