/*
 * Drives a looping inline video player inside a given container on a vertical video page and keeps
 * the fragment's play-button style in step with it. playVideo checks the network and the video
 * address, then either resumes the current player or tears it down and builds a new one through
 * addVideoView. The helper registers itself as the player's listener, so buffering that lasts ten
 * seconds, status 2, or an error callback clears mVideoBean and hides or removes the player. The
 * start, pause, stop and play-state calls act only while the container is visible, so hiding it
 * turns them into no-ops until a new video is added.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.utils;

import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mivaro.mobile.components.media.ppvideo.IPPMediaPlayer;
import com.mivaro.mobile.components.media.ppvideo.SuningVideoView;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.VideoBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.fragment.PageVideoVerticalFragment;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.service.ebuy.service.system.NetConnectService;

/**
 * 商品详情视频
 */
public class GoodsDetailVerticalVideoHelper implements IPPMediaPlayer.OnBufferListener, IPPMediaPlayer.OnErrorListener, IPPMediaPlayer.OnPreparedListener, IPPMediaPlayer.OnVideoStatusChangeListener {
    private static final String TAG = "VerticalVideoHelper";
    private SuningVideoView mVideoView;
    private VideoBean mVideoBean;
    private PageVideoVerticalFragment mfragment;
    private RelativeLayout mVideoContainer;
    /**
     * Set by the buffer callbacks; the timeout timer reads it to tell whether buffering ended
     * before time ran out.
     */
    private boolean mBufferIsEnd;
    /**
     * Created on the first buffer start and reused for every later buffering period.
     */
    private TimeCount timeCount;
    /**
     * Width and height are passed to ImageUtil.init720pDimens each time a video is added, to size
     * the container.
     */
    private float mWidth;
    private float mHeight;

    public GoodsDetailVerticalVideoHelper(PageVideoVerticalFragment fragment, RelativeLayout parent, float width, float height) {
        mfragment = fragment;
        mVideoContainer = parent;
        mWidth = width;
        mHeight = height;
    }

    public void onResume() {
        if (mVideoView != null) {
            mVideoView.onResume();
        }
    }

    public void startPlayVideo() {
        // Mutes before starting, so every fresh start is silent until the user calls changeVolume.
        if (mVideoView != null && mVideoContainer != null && mVideoContainer.getVisibility() == View.VISIBLE) {
            if (!mVideoView.isPlaying()) {
                setMute(true);
                mVideoView.start();
            }
        }
    }

    public void pauseVideo() {
        if (mVideoView != null && mVideoContainer != null && mVideoContainer.getVisibility() == View.VISIBLE) {
            mVideoView.onPause();
        }
    }

    public void stopVideo() {
        if (mVideoView != null && mVideoContainer != null && mVideoContainer.getVisibility() == View.VISIBLE) {
            mVideoView.stop(true);
        }
    }

    /**
     * Unlike startPlayVideo, this keeps the current mute setting, so resuming the same video does
     * not silence a user who unmuted it.
     */
    public void startVideoByLast() {
        if (mVideoView != null && mVideoContainer != null && mVideoContainer.getVisibility() == View.VISIBLE) {
            if (!mVideoView.isPlaying()) {
                mVideoView.start();
            }
        }
    }

    public boolean isPlaying() {
        // Reports false while the container is hidden, even if the player itself is still running.
        return mVideoView != null && mVideoContainer != null && mVideoContainer.getVisibility() == View.VISIBLE && mVideoView.isPlaying();
    }

    public void deleteVideoView() {
        // The timer is cancelled even when there is no player, so a pending timeout cannot fire
        // after teardown.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Player and container are cleared together, and the container is left GONE, so the
        // visibility-guarded controls do nothing until addVideoView shows it again.
        if (mVideoContainer != null && mVideoView != null) {
            mVideoView.onDestroy();
            mVideoView = null;
            mVideoContainer.removeAllViews();
            mVideoContainer.setVisibility(View.GONE);
        }
    }

    public void changeVolume() {
        if (mVideoView != null) {
            if (isMute()) {
                setMute(false);
            } else {
                setMute(true);
            }
        }
    }

    public void setMute(boolean isMute) {
        if (mVideoView != null) {
            mVideoView.setMute(isMute);
        }
    }

    public boolean isMute() {
        return mVideoView != null && mVideoView.isMute();
    }

    public VideoBean getVideoBean() {
        return mVideoBean;
    }

    public void playVideo(VideoBean videoBean) {
        // The host activity must be a BaseActivity that provides the net_connect service;
        // otherwise this cast fails.
        NetConnectService mService = (NetConnectService) ((BaseActivity) mfragment.getActivity()).getService("net_connect");
        boolean isNetworkAvailable = mService.isNetworkAvailable();
        // With no network only a toast is shown, and mVideoBean and any existing player are left
        // untouched.
        if (!isNetworkAvailable) {//判断网络状态
            SuningToaster.showMessage(mfragment.getActivity(), mfragment.getActivity().getResources().getString(R.string.video_zt_error_message));
            return;
        }
        // A missing bean or address clears mVideoBean without removing a player already on screen,
        // so the next valid bean is never treated as the same video.
        if (videoBean == null || TextUtils.isEmpty(videoBean.detailsUrl)) {
            mVideoBean = null;
            return;
        }
        // The fragment decides whether the videos match: a match resumes with startVideoByLast,
        // anything else rebuilds the player, and the bean is stored before addVideoView reads it.
        if (mfragment.isSameVideo(mVideoBean, videoBean)) {
            startVideoByLast();
        } else {
            deleteVideoView();
            mVideoBean = videoBean;
            addVideoView(mVideoBean);
        }
    }

    private void addVideoView(VideoBean videoBean) {
        if (mVideoContainer != null) {
            // deleteVideoView has just nulled the view, so a new player is built here with full
            // screen, bottom controls and seek bar hidden and only the mute control enabled.
            if (mVideoView == null) {
                mVideoView = new SuningVideoView(mfragment.getActivity());
                mVideoView.setFullScreenEnable(false);//设置是否隐藏全屏按钮

                mVideoView.setBackgroundColor(Color.WHITE);
                mVideoView.setBottomControlEnable(false);//设置是否隐藏总的底部控制按钮
                mVideoView.setBottomProgressEnable(false);//设置是否隐藏SeekBar
                mVideoView.setMuteEnable(true);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Old children are removed first so that the container holds only this player.
                mVideoContainer.removeAllViews();
                mVideoContainer.addView(mVideoView, params);
            }

            if (mVideoView != null) {
                // The container is made visible before startPlayVideo, which does nothing while it
                // is hidden.
                mVideoContainer.setVisibility(View.VISIBLE);
                ImageUtil.init720pDimens(((BaseActivity) mfragment.getActivity()), mVideoContainer, mWidth, mHeight);
                mVideoView.setVideoURI(Uri.parse(videoBean.detailsUrl));
                mVideoView.setLoopPlay(true);
                // This helper registers as every listener, so buffer, error and status events come
                // back to the methods below.
                mVideoView.setOnPreparedListener(this);
                mVideoView.setOnErrorListener(this);
                mVideoView.setOnBufferListener(this);
                mVideoView.setOnVideoStatusChangeListener(this);
                startPlayVideo();
            }
        }
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public boolean onError(int what, int extra) {
        // An error hides the container and clears mVideoBean so the next play rebuilds the
        // player. Later start, pause and stop calls do nothing while it stays hidden.
        mVideoBean = null;
        if (mVideoContainer != null) {
            mVideoContainer.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onBufferStart() {
        // 缓冲超时计时开始
        mBufferIsEnd = false;
        if (timeCount == null) {
            timeCount = new TimeCount(10 * 1000, 1000);
        }
        // Cancelling before starting restarts the full ten-second countdown, so each buffering
        // period gets its own timeout rather than what is left of an earlier one.
        timeCount.cancel();
        timeCount.start();
    }

    @Override
    public void onBufferEnd() {
        // The flag makes onFinish skip teardown, and cancelling stops the countdown outright.
        mBufferIsEnd = true;
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Buffering timeout created with a ten-second total and a tick every second.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Only a buffer still open after ten seconds tears the player down, and the fragment
            // style is reset only while the fragment is attached.
            if (!mBufferIsEnd) {
                stopVideo();
                if (mfragment != null) {
                    if (mfragment.isAdded()) {
                        mfragment.setVideoStatusStyleToStart();
                    }
                }
                mVideoBean = null;
                deleteVideoView();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mBufferIsEnd) {
                cancel();
            }
        }
    }

    @Override
    public void onVideoStatusChanged(int videoStatus) {
        // Codes 1 and 4 both switch the fragment to its other style; code 2 drops the bean and the
        // player, shows a message and restores the start style; other codes are ignored.
        switch (videoStatus) {
            case 1:
                if (mfragment != null) {
                    if (mfragment.isAdded()) {
                        mfragment.setVideoStatusStyleToOther();
                    }
                }
                break;
            case 4:
                if (mfragment != null) {
                    if (mfragment.isAdded()) {
                        mfragment.setVideoStatusStyleToOther();
                    }
                }
                break;
            case 2:
                // The bean is cleared so that the next playVideo call rebuilds the player instead
                // of resuming it.
                mVideoBean = null;
                deleteVideoView();
                if (mfragment != null) {
                    if (mfragment.isAdded()) {
                        SuningToaster.showMessage(mfragment.getActivity(), mfragment.getActivity().getResources().getString(R.string.video__tip_message_err));
                        mfragment.setVideoStatusStyleToStart();
                    }
                }
                break;
            default:
                break;
        }
    }

}
