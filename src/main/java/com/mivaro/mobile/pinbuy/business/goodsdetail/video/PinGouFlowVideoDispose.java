/*
 * Manages a floating video window on a goods-detail screen: it builds the view through
 * PinGouFlowVideoViewHelp, docks it at the right edge, and lets other players hand their progress
 * to it. The constructor builds the helper and wires the close and completion listeners. Both
 * listeners pause, hide, then re-run positioning, which posts a layout pass that also sets up
 * drag-following and tap-to-open-player. An optional VideoEventProcessor hears about close and
 * completion. Every public method that touches the view first checks that it is not null and does
 * nothing otherwise, returning false or null where a value is expected.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.video;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.media.ppvideo.IPPMediaPlayer;
import com.mivaro.mobile.components.media.ppvideo.SuningVideoView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.components.view.EbuyFlowIcon;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 悬浮视频相关处理,支持与其他视频控件之间的进度同步
 */
public class PinGouFlowVideoDispose {

    /**
     * Used for the helper, display metrics, the decor view and as the context when opening the
     * full player.
     */
    private final SuningBaseActivity activity;
    /**
     * Optional; when null, close and completion are handled only inside this class.
     */
    private VideoEventProcessor videoEventProcessor;

    /**
     * Kept so that a view rebuilt by reinitFlowVideo gets the same path again.
     */
    private String videoPath;
    /**
     * Replaced on each initFlowVideoView call; its flowVideoView may be null, so callers check it
     * before use.
     */
    private PinGouFlowVideoViewHelp videoViewHelp;

    /**
     * 设置视频事件处理器
     * @param videoEventProcessor
     */
    public void setVideoEventProcessor(VideoEventProcessor videoEventProcessor) {
        this.videoEventProcessor = videoEventProcessor;
    }

    public interface VideoEventProcessor{

        /**
         * 视频播放完毕
         */
        void completion();

        /**
         * 关闭视频
         */
        void close();
    }

    public PinGouFlowVideoDispose(SuningBaseActivity activity) {
        this.activity = activity;

        initFlowVideoView();
    }

    /**
     * 初始化悬浮视频
     */
    private void initFlowVideoView(){
        // If flowVideoView is null, no listeners or layout are set and the instance stays inert.
        videoViewHelp = new PinGouFlowVideoViewHelp(activity);
        if(videoViewHelp.flowVideoView==null)return;

        // During construction videoPath is still null, so this only takes effect when
        // reinitFlowVideo rebuilds the view.
        if(!TextUtils.isEmpty(videoPath)){
            videoViewHelp.flowVideoView.setVideoPath(videoPath);
        }

        videoViewHelp.flowVideoView.setMediaControllerEnable(false);
        // 关闭按钮
        videoViewHelp.flowVideoView.setCloseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close and completion run the same pause, hide and re-position sequence; only the
                // callback sent to videoEventProcessor differs.
                stopFlowVideo();
                hideFlowVideo();
                resetFlowVideo();

                if(videoEventProcessor!=null){
                    videoEventProcessor.close();
                }
            }
        });

        videoViewHelp.flowVideoView.setVideoCompletionListener(new IPPMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                stopFlowVideo();
                hideFlowVideo();
                resetFlowVideo();

                if(videoEventProcessor!=null){
                    videoEventProcessor.completion();
                }
            }
        });

        initVideoViewPosition();
    }

    private void initVideoViewPosition() {
        if(videoViewHelp.flowVideoView==null)return;

        // Posted so layout params exist once the view is attached; the cast requires a parent that
        // uses MarginLayoutParams.
        videoViewHelp.flowVideoView.post(new Runnable() {
            @Override
            public void run() {

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)videoViewHelp.flowVideoView.getLayoutParams();

                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                int w_screen = dm.widthPixels;
                int h_screen = dm.heightPixels;

                // 宽为屏宽的1/3,按16:9计算高度
                int videoWidth = w_screen/3;
                // Example: a 1080 px wide screen gives a width of 360 and a height of 360*9/16 =
                // 202 with integer division, and a left margin of 1080-360-10 = 710.
                int videoHeight = videoWidth*9/16;

                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

                // 靠屏幕右侧,垂直居中
                layoutParams.leftMargin = w_screen - videoWidth - 10;
                layoutParams.width = videoWidth;
                layoutParams.height = videoHeight;
                // Halves both values by shifting; on a 1920 px tall screen with height 202, the
                // top margin is 960-101 = 859.
                layoutParams.topMargin = (h_screen>>1) - (videoHeight>>1);

                videoViewHelp.flowVideoView.setLayoutParams(layoutParams);


                // Runs after every positioning, so each reset also re-applies following and the
                // click handler.
                showFlowVideoView();
            }
        });
    }

    private void resetFlowVideo() {
        if(videoViewHelp.flowVideoView==null)return;

        initVideoViewPosition();
    }

    /**
     * Pauses and hides the old view before a new helper replaces it.
     */
    public void reinitFlowVideo(){
        stopFlowVideo();
        hideFlowVideo();

        initFlowVideoView();
    }

    /**
     * The path is stored only when a view exists, so a later rebuild can reuse it.
     */
    public void setViodepath(String videopath) {
        if(videoViewHelp.flowVideoView==null)return;

        this.videoPath = videopath;
        videoViewHelp.flowVideoView.setVideoPath(videopath);
    }

    /**
     * Pauses rather than stops, and only when the video is currently playing.
     */
    private void stopFlowVideo() {
        if(videoViewHelp ==null || videoViewHelp.flowVideoView==null)return;

        if(videoViewHelp.flowVideoView.isPlaying()){
            videoViewHelp.flowVideoView.pause();
        }
    }

    public void showFlowVideo() {
        if(videoViewHelp ==null||videoViewHelp.flowVideoView==null)return;

        videoViewHelp.flowVideoView.setVisibility(View.VISIBLE);
    }

    public void hideFlowVideo() {
        if(videoViewHelp ==null || videoViewHelp.flowVideoView==null)return;

        videoViewHelp.flowVideoView.setVisibility(View.GONE);
    }

    public boolean isFlowVideoVisible() {
        return videoViewHelp!=null&&videoViewHelp.flowVideoView!=null&&videoViewHelp.flowVideoView.getVisibility() == View.VISIBLE;
    }

    /**
     * Lets flowVideoView.proceedWith carry on from another player's playback.
     */
    public void syncFlowVideo(SuningVideoView videoView){
        if(videoViewHelp ==null||videoViewHelp.flowVideoView==null||videoView==null)return;

        videoViewHelp.flowVideoView.proceedWith(videoView);
    }

    /**
     * Passes activity results straight to flowVideoView.onActivityResult.
     */
    public void syncFlowVideo(int requestCode, int resultCode, Intent data) {
        if(videoViewHelp ==null||videoViewHelp.flowVideoView==null)return;

        videoViewHelp.flowVideoView.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Jumps the floating video to a position taken from another player.
     */
    public void syncFlowVideo(int currentPosition) {
        if(videoViewHelp ==null||videoViewHelp.flowVideoView==null)return;
        videoViewHelp.flowVideoView.seekTo(currentPosition);
    }

    /**
     * 设置悬浮跟随及点击跳转播放页
     */
    private void showFlowVideoView() {
        // Converts 44 dp to pixels and passes it as both size arguments to the follow setup.
        int iconWidth = DimenUtils.dip2px(activity.getApplicationContext(), 44.0F);
        EbuyFlowIcon.setFollowing(videoViewHelp.flowVideoView, true
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap does nothing when the view has no VideoInfo yet.
                        VideoInfo videoInfo = videoViewHelp.flowVideoView.getVideoInfo();
                        if (videoInfo != null) {
                            GoodsDetailUtils.getInstance().toVideoPlayer(activity,videoInfo);
                        }
                    }
                },iconWidth,iconWidth);
    }


    /**
     * Exposes the inner player so other video views can sync from it.
     */
    public SuningVideoView getVideoView(){
        return videoViewHelp==null||videoViewHelp.flowVideoView==null?null:videoViewHelp.flowVideoView.getVideoView();
    }

    /**
     * Pauses playback only; onPause and onResume below forward lifecycle events instead.
     */
    public void pause() {
        if(videoViewHelp ==null||videoViewHelp.flowVideoView==null)return;

        videoViewHelp.flowVideoView.pause();
    }

    public void onPause() {
        if(videoViewHelp ==null||videoViewHelp.flowVideoView==null)return;

        videoViewHelp.flowVideoView.onPause();
    }

    public void onResume() {
        if(videoViewHelp ==null||videoViewHelp.flowVideoView==null)return;

        videoViewHelp.flowVideoView.onResume();
    }
}
