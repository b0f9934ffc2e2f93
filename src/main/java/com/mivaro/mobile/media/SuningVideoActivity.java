/*
 * Plays one video full screen with no title bar and returns the final playback state to the
 * caller. A VideoInfo under "video_info" is required; otherwise the activity finishes straight
 * away. The SuningVideoView is configured with title, cover and listeners. The first prepare
 * restores mute and seeks to the saved position, and playback starts only if the info was playing.
 * A free-traffic icon and toast appear for non-local videos while "free_flow_flag_sp" is "0", and
 * are re-checked on each "free_flow_flag_change_action" broadcast. finish sends RESULT_OK with the
 * view's current VideoInfo when the view exists.
 */
package com.mivaro.mobile.media;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.media.ppvideo.IPPMediaPlayer;
import com.mivaro.mobile.components.media.ppvideo.SuningVideoView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

public class SuningVideoActivity extends SuningBaseActivity {
    //视频播放控件
    private SuningVideoView videoView;
    private VideoInfo videoInfo;
    private String coverUrl;
    private ImageView freeFlowView;

    private boolean progressRestored = false;//保证只进行一次初始化播放进度
    /**
     * Records whether registerFlowReceiver ran, so that onDestroy unregisters only what was
     * registered.
     */
    private boolean receiverRegistered = false;

    private BroadcastReceiver flowFlagReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("free_flow_flag_change_action".equals(intent.getAction())) {
                refreshFreeFlowTip();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws; the
        // fullscreen flag also hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_video_player);

        Intent intent = getIntent();
        // Finishing here leaves videoView null, so the result carries no "video_info" extra.
        if (intent == null || intent.getParcelableExtra("video_info") == null) {
            finish();
            return;
        }

        videoInfo = intent.getParcelableExtra("video_info");

        coverUrl = intent.getStringExtra("imgCoverUrl");
        videoView = (SuningVideoView) findViewById(R.id.svv);
        videoView.setVideoTitle(videoInfo.getVideoTitle());
        videoView.attachIn(this);
        videoView.setFullScreenEnable(false);//关闭全屏
        videoView.setTitleLayoutEnable(true);
        videoView.showCoverImage(coverUrl);
        videoView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setOnPreparedListener(new IPPMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Mute follows the saved info on every prepare. progressRestored limits the seek
                // to the first prepare, so a later prepare keeps the current position.
                videoView.setMute(videoInfo.isMute());
                if (!progressRestored) {
                    progressRestored = true;
                    videoView.seekTo(videoInfo.getPlayProgress());
                }
                // Hiding the cover waits for prepare, so the cover covers the view until the video
                // can show frames.
                videoView.hideCoverImage();
            }
        });
        videoView.setOnCompletionListener(new IPPMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (videoView != null) {
                    // Showing the cover again after playback ends gives the same look as before
                    // playback started.
                    videoView.showCoverImage(coverUrl);
                }
            }
        });
        videoView.setVideoPath(videoInfo.getVideoPath());
        // If the info was not playing, only the path is set, and the user starts playback from the
        // view.
        if (videoInfo.isPlaying()) {
            videoView.startPlay();
        }

        // Must be assigned before refreshFreeFlowTip and before the receiver can fire, since both
        // set its visibility.
        freeFlowView = (ImageView) findViewById(R.id.img_video_free_flow_vertical);//竖屏图标
        refreshFreeFlowTip();
        registerFlowReceiver();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        if (videoView != null) {
            // The result holds the view's own VideoInfo, so progress made on this screen goes back
            // to the caller.
            intent.putExtra("video_info", videoView.getVideoInfo());
        }
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public String getStatisticsTitle() {
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipping unregister when nothing was registered avoids the IllegalArgumentException
        // Android throws for unknown receivers.
        if (flowFlagReceiver != null && receiverRegistered) {
            unregisterReceiver(flowFlagReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    private void registerFlowReceiver() {
        IntentFilter flowFlagFilter = new IntentFilter();
        flowFlagFilter.addAction("free_flow_flag_change_action");
        registerReceiver(flowFlagReceiver, flowFlagFilter);
        receiverRegistered = true;
    }

    private void refreshFreeFlowTip() {
        // Local files never show the tip. A remote path shows it only when the stored flag is "0";
        // an absent preference reads as "1".
        if (!isLocalVideo() && ("0").equals(SuningSP.getInstance().getPreferencesVal("free_flow_flag_sp", "1"))) {
            // Each qualifying refresh, including every flag-change broadcast, shows the toast
            // again.
            SuningToaster.showMessage(this, R.string.cpt_free_flow_tip);
            freeFlowView.setVisibility(View.VISIBLE);
        } else {
            freeFlowView.setVisibility(View.GONE);
        }
    }

    private boolean isLocalVideo() {
        // A missing info or empty path is treated as remote, so the tip can still appear.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoPath())) {
            return false;
        } else {
            return videoInfo.getVideoPath().startsWith("/");
        }
    }

}
