/*
 * Wraps a third-party player view and a custom media controller in one FrameLayout, and exposes
 * MediaPlayerControl so the controller can drive playback through start, pause and seekTo. Player
 * callbacks reach mPlayerStatusListener, which turns them into Message objects carrying STATUS
 * codes and posts them to mHandler. The handler then updates mVideoStatus and the controller's
 * middle play, reload and loading views through onVideoStatus. mVideoStatus is the shared state:
 * isPlaying reads it, and start, pause and the handler write it. init must run first, from each
 * constructor, and destory releases the player.
 */
package com.mivaro.mobile.weex.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.weex.R;

public class WXVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    private static final String TAG = "WXVideoView";

    /**
     * Inflated from the layout in init; its middle buttons are shown or hidden from mVideoStatus.
     */
    private WXMediaController mMediaController;

    private PPTVView mVideoView;

    private String mVideoTitle;
    /**
     * Kept so that start() can begin playback from the URL when nothing has played yet.
     */
    private String mVideoUrl;

    /**
     * These codes are stored in mVideoStatus and also used as Message.what values; BUF_START and
     * BUF_END only travel as messages and are never stored.
     */
    public static final int STATUS_NONE = -1;
    public static final int STATUS_PAUSE = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_LOADING = 3;
    public static final int STATUS_PLAYING = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_BUF_START = 701;
    public static final int STATUS_BUF_END = 702;

    private boolean isPlayingWhenStop;
    /**
     * True between a buffer-start message and the next buffer-end message, whatever the status is;
     * the middle play click reads it.
     */
    private boolean isOnBuffering;
    /**
     * Starts at NONE, so isPlaying() is false until start() or a status message changes it.
     */
    private int mVideoStatus = STATUS_NONE;

    public WXVideoView(Context context) {
        super(context);
        init(context);
    }

    public WXVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WXVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only stores the URL; playback waits until start() calls playUrl with it.
     */
    public void setVideoUrl(String url) {
        this.mVideoUrl = url;
    }

    /**
     * A null or empty URL is ignored. Any exception from the player is printed and swallowed, so
     * the caller gets no failure signal. mVideoUrl is already updated at that point, so a later
     * start() retries the same URL.
     */
    public void playUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            mVideoUrl = url;
            mVideoView.playUrl(getContext(), url, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the player and leaves mVideoStatus unchanged.
     */
    public void replay() {
        if (mVideoView == null) {
            return;
        }
        mVideoView.replay();
    }


    @Override
    public void start() {
        // The guard reads the tracked status, not the player, so a second call while the status is
        // PLAYING does nothing.
        if (mVideoView == null || isPlaying()) {
            return;
        }
        // A position above zero resumes from there; at zero, playback restarts from mVideoUrl.
        // Either way the status becomes PLAYING at once, before the player reports anything.
        if (mVideoView.getCurrentPosition() > 0) {
            mVideoView.resume();
        } else {
            playUrl(mVideoUrl);
        }
        mVideoStatus = STATUS_PLAYING;
        onVideoStatus(mVideoStatus);
    }

    @Override
    public void pause() {
        // Only a PLAYING status can be paused. While buffering during play the status is LOADING,
        // so pause() is ignored until buffer end restores PLAYING.
        if (mVideoView == null || !isPlaying()) {
            return;
        }
        mVideoView.pause(false);
        mVideoStatus = STATUS_PAUSE;
        onVideoStatus(mVideoStatus);
    }

    @Override
    public int getDuration() {
        // MediaPlayerControl works in milliseconds, so the player's value is scaled by 1000. The
        // cast binds to getDuration() alone, so a value of 12.7 becomes 12 and then 12000.
        return mVideoView != null ? (int) mVideoView.getDuration() * 1000 : 0;
    }

    @Override
    public int getCurrentPosition() {
        // Returned unscaled, unlike getDuration and seekTo.
        return mVideoView == null ? 0 : mVideoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        if (mVideoView == null) return;
        // Integer division truncates the position, so seekTo(12999) asks the player for 12.
        mVideoView.seek(pos / 1000);
    }

    @Override
    public boolean isPlaying() {
        return mVideoStatus == STATUS_PLAYING;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * These fixed answers tell the controller there is no buffer percentage or audio session and
     * that pausing and seeking are unsupported.
     */
    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Stops the player, shows the middle play button through STATUS_COMPLETED, and hides the
     * controller.
     */
    private void onVideoCompleted() {
        if (mVideoView != null) {
            mVideoView.stop(false);
        }
        onVideoStatus(STATUS_COMPLETED);
        mMediaController.hide();
    }

    private void onBufferStart() {
        // Shows the spinner only if playback was under way, while the flag below is set in every
        // case.
        if (isPlaying()) {
            onVideoStatus(STATUS_LOADING);
        }
        isOnBuffering = true;
    }

    private void onBufferEnd() {
        // Restores PLAYING only from LOADING, so an error or pause recorded during buffering is
        // not overwritten.
        if (mVideoStatus == STATUS_LOADING) {
            onVideoStatus(STATUS_PLAYING);
        }
        isOnBuffering = false;
    }

    private void init(Context context) {
        // Inflates into this view, so the ids below must exist in that layout. The controller is
        // configured and the player initialised before the listeners are attached.
        LayoutInflater.from(context).inflate(R.layout.cpt_wx_video_main, this);
        mVideoView = (PPTVView) findViewById(R.id.view_wx_video_view);
        mMediaController = (WXMediaController) findViewById(R.id.view_wx_video_controller);
        mMediaController.setEnabled(true);
        mMediaController.setTitleEnable(false);
        mMediaController.setFullScreenEnable(false);
        mVideoView.initVideoView(context,null);
        mVideoView.setKeepLastFrame(true);

        // Registering this view as the media player lets the controller call start, pause and
        // seekTo on it.
        mMediaController.setMediaPlayer(this);
        mMediaController.setAnchorView(this);
        mMediaController.setMiddlePlayClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnBuffering) {
                    onVideoStatus(STATUS_LOADING);
                }
                start();
                // Refreshes the controller's own play or pause state after start() changes
                // mVideoStatus.
                mMediaController.updatePlayState();
            }
        });

        mMediaController.setMiddleReloadClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the spinner before replaying; only a later buffer-end message turns
                // LOADING back into PLAYING.
                onVideoStatus(STATUS_LOADING);
                mVideoView.replay();
            }
        });
        // Attached last, so callbacks only arrive once both views are set up.
        mVideoView.setOnPlayerStatusListener(mPlayerStatusListener);
    }

    /**
     * Every view starts as GONE and each case turns on at most what it needs. For example, ERROR
     * shows only reload, LOADING shows only the spinner, and NONE and PLAYING leave all three
     * hidden.
     */
    private void onVideoStatus(int status) {
        mVideoStatus = status;
        int playVisibility = GONE;
        int reloadVisibility = GONE;
        int loadingVisibility = GONE;
        switch (mVideoStatus) {
            case STATUS_PAUSE:
                playVisibility = VISIBLE;
                break;
            case STATUS_PLAYING:
                loadingVisibility = GONE;
                playVisibility = GONE;
                break;
            case STATUS_COMPLETED:
                playVisibility = VISIBLE;
                break;
            case STATUS_LOADING:
                playVisibility = GONE;
                loadingVisibility = VISIBLE;
                break;
            case STATUS_ERROR:
                reloadVisibility = VISIBLE;
                playVisibility = GONE;
                break;
            default:
        }
        mMediaController.setMiddlePlayVisibility(playVisibility);
        mMediaController.setMiddleReloadVisibility(reloadVisibility);
        mMediaController.setMiddleLoadingVisibility(loadingVisibility);
    }

    /**
     * Uses the looper of the thread that built the view, so view updates made from player
     * callbacks run on that thread.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATUS_PAUSE:
                    onVideoStatus(STATUS_PAUSE);
                case STATUS_COMPLETED:
                    onVideoCompleted();
                    break;
                case STATUS_ERROR:
                    onVideoStatus(STATUS_ERROR);
                    break;
                case STATUS_BUF_START:
                    onBufferStart();
                    break;
                case STATUS_BUF_END:
                    onBufferEnd();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Most callbacks only log or do nothing; only buffer start and end, completion and error post
     * status messages.
     */
    BasePlayerStatusListener mPlayerStatusListener = new BasePlayerStatusListener() {

        @Override
        public void onPlayInfoErrorCode(String arg0, String arg1) {
            SuningLog.e(TAG, "onPlayInfoErrorCode:+s>>>>" + arg1);
        }

        @Override
        public void onAdHasLink(boolean arg0) {
        }

        @Override
        public void onAdError(int arg0, int arg1) {
        }

        @Override
        public void onAdClick(String arg0, int arg1) {
        }

        @Override
        public void onAdCountDown(int arg0) {
        }

        @Override
        public void onAdFinished() {
        }

        @Override
        public void onAdWebViewVisibleChanged(int arg0) {
        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onAdSizeChanged(int arg0, int arg1) {
        }

        @Override
        public void onBufferingUpdate(int i) {
            SuningLog.e(TAG, "onBufferingUpdate:" + i);
        }

        @Override
        public void onPauseAdView() {
        }

        @Override
        public void onPauseAdFinished() {
        }

        @Override
        public void onBufferStart() {
            SuningLog.e(TAG, "onBufferStart:");
            // Message.obtain takes a message from the shared pool instead of allocating a new one.
            Message message = Message.obtain();
            message.what = STATUS_BUF_START;
            WXVideoView.this.sendMessage(message);
        }

        @Override
        public void onAdLoading() {
        }

        @Override
        public void onBufferEnd() {
            SuningLog.e(TAG, "onBufferEnd");
            Message message = Message.obtain();
            message.what = STATUS_BUF_END;
            WXVideoView.this.sendMessage(message);
        }

        @Override
        public void changFtStart(final int bitStream) {
        }

        @Override
        public void changFtEnd(int isSuccess) {
        }

        @Override
        public void onCompletion() {
            SuningLog.e(TAG, "onCompletion");
            Message message = Message.obtain();
            message.what = STATUS_COMPLETED;
            WXVideoView.this.sendMessage(message);
        }

        @Override
        public void onError(int varA, int varB, int varC) {
            // The three codes are only logged; the view shows the same reload button for every
            // error.
            SuningLog.e(TAG, "onError:i>>" + varA);
            SuningLog.e(TAG, "onError:i1>>" + varB);
            SuningLog.e(TAG, "onError:i2>>" + varC);
            Message message = Message.obtain();
            message.what = STATUS_ERROR;
            WXVideoView.this.sendMessage(message);
        }

        @Override
        public void onLoading(boolean ishide) {
            SuningLog.e(TAG, "onLoading:" + ishide);
        }

        @Override
        public void onPrepared() {
            SuningLog.e(TAG, "onPrepared:");
        }

        @Override
        public void onProgressUpdate(int interger, int pos) {
            SuningLog.e(TAG, "onProgressUpdate:>>i" + interger);
            SuningLog.e(TAG, "onProgressUpdate:>>i1" + pos);
        }

        @Override
        public void onPaused() {
            SuningLog.e(TAG, "onPaused:");
        }

        @Override
        public void onResolutionChanged(int arg0) {
            SuningLog.e(TAG, "onResolutionChanged");
        }

        @Override
        public void onGetFirstKeyFrame(int timems) {
        }

        @Override
        public void onStarted() {
            SuningLog.e(TAG, "onStarted");
        }

        @Override
        public void onStoped() {
            SuningLog.e(TAG, "onStoped");
        }

        @Override
        public void onSeekStartFromUser() {
            SuningLog.e(TAG, "onSeekStartFromUser");
        }

        @Override
        public void onSeekComplete(int varA, int varB) {
            SuningLog.e(TAG, "onSeekComplete:i>>" + varA);
            SuningLog.e(TAG, "onSeekComplete:i1>>" + varB);
        }

        @Override
        public void onStatus(int arg0) {
            SuningLog.e(TAG, "onStatus:i" + arg0);
        }

        @Override
        public void onSizeChanged(int varA, int varB) {
            SuningLog.e(TAG, "onSizeChanged:i>>" + varA);
            SuningLog.e(TAG, "onSizeChanged:i1" + varB);
        }

        @Override
        public void onSubmitPeerLog(String metaData) {
            SuningLog.e(TAG, "onSubmitPeerLog:s>>" + metaData);
        }
    };

    /**
     * Every listener callback posts through here.
     */
    private void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    public void setMediaControllerEnable(boolean enable) {
        // Hides or shows the whole controller, not just its middle buttons.
        mMediaController.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setFullScreenEnable(boolean enable) {
        mMediaController.setFullScreenEnable(enable);
    }

    /**
     * Releases the player and removes the listener, so later player callbacks no longer post
     * status messages; the controller is left as it is.
     */
    public void destory () {
        if (mVideoView != null) {
            mVideoView.unInitVideoView();
            mVideoView.setOnPlayerStatusListener(null);
        }
    }
}
