/*
 * Wraps a PPTVVideoView with a cover, a title bar, an auto-hiding control bar, a bottom progress
 * line and a tap-to-retry error text. Player callbacks become handler messages, and
 * onPlayerMessage handles them on the main thread. It updates the flags opened, prepared and
 * playing and notifies the registered listeners. The public calls start, pause, seekTo and stop
 * change the same flags, and each reads them to decide whether to act on the player now or to
 * defer. A seek made before preparation is stored in pendingSeek and applied on the prepared
 * message. While playing, a self-repeating progress message refreshes both bars once a second.
 */
package com.mivaro.mobile.components.media.ppvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.Locale;

/**
 * 视频播放控件：PPTV播放器之上加封面、标题栏、控制栏（播放/暂停、进度、静音、全屏）与出错重试。
 * 播放器的事件经主线程Handler（PPVideoConfig的消息码）交给各监听者。
 */
public class SuningVideoView extends FrameLayout {

    private static final String TAG = "SuningVideoView";
    /**
     * Delay in milliseconds between progress refreshes while playing.
     */
    private static final int PROGRESS_INTERVAL = 1000;
    /**
     * Milliseconds the control bar stays up after the last interaction before hideControllerTask
     * hides it.
     */
    private static final int CONTROLLER_SHOW_TIME = 3000;

    private PPTVVideoView pptvVideoView;
    private PPTVVideoViewManager videoViewManager;

    private ImageView coverView;
    private ProgressBar loadingView;
    private TextView errorView;
    private View titleLayout;
    private TextView titleView;
    private View backView;
    private View controllerLayout;
    private ImageView playView;
    private TextView timeView;
    private SeekBar seekBar;
    private TextView durationView;
    private CheckBox muteView;
    private View fullScreenView;
    private ProgressBar bottomProgress;

    private String videoPath;
    private String videoTitle;
    private boolean loopPlay;
    private boolean mute;
    /**
     * The requested play state. It is true from start() until pause, stop, completion or error, so
     * the start message re-checks it before going on.
     */
    private boolean playing;
    /**
     * Set by the prepared message. Until then the duration reads as 0 and seeks are deferred.
     */
    private boolean prepared;
    /**
     * True once a URL has been handed to the player and not yet stopped, completed or failed.
     * While it holds, start() resumes instead of reopening.
     */
    private boolean opened;
    /**
     * Whether start() was called since the last path change; hasStart reports it.
     */
    private boolean started;
    private boolean completed;
    /**
     * Remembers across onPause and onResume whether playback should continue.
     */
    private boolean resumeOnResume;
    /**
     * Last known position in milliseconds. It is returned whenever the player cannot be read:
     * before preparation or while a seek is pending.
     */
    private int position;
    /**
     * Target position in milliseconds to seek to once prepared; -1 means no seek is pending.
     */
    private int pendingSeek = -1;

    private boolean fullScreenEnable = true;
    private boolean titleLayoutEnable;
    private boolean bottomControlEnable = true;
    private boolean bottomProgressEnable = true;
    private boolean mediaControllerEnable = true;
    private boolean controllerShown;

    private Activity attachedActivity;
    private IPPMediaPlayer.OnPreparedListener onPreparedListener;
    private IPPMediaPlayer.OnCompletionListener onCompletionListener;
    private IPPMediaPlayer.OnErrorListener onErrorListener;
    private IPPMediaPlayer.OnBufferListener onBufferListener;
    private IPPMediaPlayer.OnVideoStatusChangeListener onVideoStatusChangeListener;
    private ISNPPMediaController.OnVisibleChangedListener onVisibleChangedListener;
    private OnClickListener onFullScreenListener;
    private OnClickListener onBackListener;

    /**
     * Bound to the main looper, so every player message runs on the UI thread whichever thread
     * posted it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onPlayerMessage(msg);
        }
    };

    /**
     * Posted by showMediaController and cancelled by hideMediaController and by seek-bar drags.
     */
    private final Runnable hideControllerTask = new Runnable() {
        @Override
        public void run() {
            hideMediaController();
        }
    };

    public SuningVideoView(Context context) {
        super(context);
        init(context);
    }

    public SuningVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cpt_video_view, this, true);
        // The player view is created in code and added to the surface container from the layout,
        // filling it.
        pptvVideoView = new PPTVVideoView(context);
        ((ViewGroup) findViewById(R.id.cpt_video_surface)).addView(pptvVideoView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoViewManager = new PPTVVideoViewManager(pptvVideoView, context);
        coverView = (ImageView) findViewById(R.id.cpt_video_cover);
        videoViewManager.initVideoView(context, coverView);
        // statusListener is a field initializer, so it is already set when the constructor calls
        // init, even though it is declared further down.
        videoViewManager.setOnPlayerStatusListener(statusListener);

        loadingView = (ProgressBar) findViewById(R.id.cpt_video_loading);
        errorView = (TextView) findViewById(R.id.cpt_video_error);
        titleLayout = findViewById(R.id.cpt_video_title_layout);
        titleView = (TextView) findViewById(R.id.cpt_video_title);
        backView = findViewById(R.id.cpt_video_back);
        controllerLayout = findViewById(R.id.cpt_video_controller);
        playView = (ImageView) findViewById(R.id.cpt_video_play);
        timeView = (TextView) findViewById(R.id.cpt_video_time);
        seekBar = (SeekBar) findViewById(R.id.cpt_video_seekbar);
        durationView = (TextView) findViewById(R.id.cpt_video_duration);
        muteView = (CheckBox) findViewById(R.id.cb_mute);
        fullScreenView = findViewById(R.id.cpt_video_fullscreen);
        bottomProgress = (ProgressBar) findViewById(R.id.cpt_video_bottom_progress);
        // Giving the seek bar the bottom bar's max lets updateProgress write one computed value to
        // both.
        seekBar.setMax(bottomProgress.getMax());

        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击出错提示重新播放
                errorView.setVisibility(GONE);
                // start() reopens the stream. After an error, position is kept and becomes the
                // pending seek, so playback resumes near where it failed.
                start();
            }
        });
        // The back listener is tried first, then the attached activity's back press; if neither is
        // set the tap does nothing.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackListener != null) {
                    onBackListener.onClick(v);
                } else if (attachedActivity != null) {
                    attachedActivity.onBackPressed();
                }
            }
        });
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    pause();
                } else {
                    start();
                }
                // Every tap restarts the three-second hide timer.
                showMediaController();
            }
        });
        muteView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The equality check stops the loop that setMute's own setChecked call would
                // otherwise start.
                if (isChecked != mute) {
                    setMute(isChecked);
                }
            }
        });
        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFullScreenListener != null) {
                    onFullScreenListener.onClick(v);
                } else if (attachedActivity != null) {
                    // 没有全屏监听时切换所在界面的横竖屏
                    boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                    // Requests the opposite of the current orientation.
                    attachedActivity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags update the time label, mapping the bar back to milliseconds. For
                // example, 250 of 1000 on a 120000 ms video shows 00:30. Before preparation the
                // duration is 0, so it shows 00:00.
                if (fromUser) {
                    timeView.setText(formatTime((int) ((long) getDuration() * progress / bar.getMax())));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Keeps the control bar from hiding in the middle of a drag.
                handler.removeCallbacks(hideControllerTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The seek goes through seekTo, so it is deferred if the stream is not prepared,
                // and then the hide timer restarts.
                seekTo((int) ((long) getDuration() * bar.getProgress() / bar.getMax()));
                showMediaController();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the view itself toggles the control bar.
                if (controllerShown) {
                    hideMediaController();
                } else {
                    showMediaController();
                }
            }
        });
        // Applies the initial enable flags. controllerShown starts false, so the bottom progress
        // line shows instead of the control bar.
        updateBars();
    }

    /**
     * 播放器的事件在其线程上到达，转为消息交主线程处理
     */
    private final BasePlayerStatusListener statusListener = new BasePlayerStatusListener() {
        @Override
        public void onPrepared() {
            handler.sendEmptyMessage(PPVideoConfig.MSG_PLAY_PREPARED);
        }

        @Override
        public void onStarted() {
            handler.sendEmptyMessage(PPVideoConfig.MSG_PLAY_START);
        }

        @Override
        public void onPaused() {
            handler.sendEmptyMessage(PPVideoConfig.MSG_PLAY_PAUSE);
        }

        @Override
        public void onStoped() {
            handler.sendEmptyMessage(PPVideoConfig.MSG_PLAY_STOP);
        }

        @Override
        public void onCompletion() {
            handler.sendEmptyMessage(PPVideoConfig.MSG_PLAY_COMPLETE);
        }

        @Override
        public void onError(int what, int extra, int detail) {
            // Only what and extra travel in the message; detail is dropped.
            handler.obtainMessage(PPVideoConfig.MSG_PLAY_ERROR, what, extra).sendToTarget();
        }

        @Override
        public void onBufferStart() {
            handler.sendEmptyMessage(PPVideoConfig.MSG_PLAY_BUFFER_START);
        }

        @Override
        public void onBufferEnd() {
            handler.sendEmptyMessage(PPVideoConfig.MSG_PLAY_BUFFER_END);
        }

        @Override
        public void onBufferingUpdate(int percent) {
            // The percent travels in arg1.
            handler.obtainMessage(PPVideoConfig.MSG_PLAY_BUFFERING_UPDATE, percent, 0).sendToTarget();
        }
    };

    /**
     * Handles the messages posted by statusListener, by start's failure path and by
     * scheduleProgress, all on the main thread.
     */
    private void onPlayerMessage(Message msg) {
        switch (msg.what) {
            case PPVideoConfig.MSG_PLAY_PREPARED:
                prepared = true;
                loadingView.setVisibility(GONE);
                // Re-applies the mute flag on each preparation, so a mute chosen before the stream
                // opened takes effect.
                videoViewManager.setVolume(mute ? 0f : 1f);
                if (pendingSeek >= 0) {
                    // The player seeks in whole seconds: a pending 90500 ms becomes 90.
                    videoViewManager.seek(pendingSeek / 1000);
                    pendingSeek = -1;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                break;
            case PPVideoConfig.MSG_PLAY_START:
                loadingView.setVisibility(GONE);
                if (!playing) {
                    // 开始前已被暂停
                    videoViewManager.pause(true);
                    break;
                }
                // Progress refreshes begin only once the player reports that playback has begun.
                notifyStatus(IPPMediaPlayer.STATUS_PLAYING);
                scheduleProgress();
                break;
            case PPVideoConfig.MSG_PLAY_PAUSE:
                playing = false;
                updatePlayButton();
                break;
            case PPVideoConfig.MSG_PLAY_STOP:
                playing = false;
                handler.removeMessages(PPVideoConfig.MSG_UPDATE_PROGRESS);
                updatePlayButton();
                break;
            case PPVideoConfig.MSG_PLAY_COMPLETE:
                // Completion clears opened and position, so the next start() reopens the URL from
                // the beginning.
                playing = false;
                prepared = false;
                opened = false;
                completed = true;
                position = 0;
                handler.removeMessages(PPVideoConfig.MSG_UPDATE_PROGRESS);
                updatePlayButton();
                notifyStatus(IPPMediaPlayer.STATUS_COMPLETE);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
                break;
            case PPVideoConfig.MSG_PLAY_ERROR:
                onPlayError(msg.arg1, msg.arg2);
                break;
            case PPVideoConfig.MSG_PLAY_BUFFER_START:
                loadingView.setVisibility(VISIBLE);
                if (onBufferListener != null) {
                    onBufferListener.onBufferStart();
                }
                break;
            case PPVideoConfig.MSG_PLAY_BUFFER_END:
                loadingView.setVisibility(GONE);
                if (onBufferListener != null) {
                    onBufferListener.onBufferEnd();
                }
                break;
            case PPVideoConfig.MSG_PLAY_BUFFERING_UPDATE:
                if (onBufferListener != null) {
                    onBufferListener.onBufferingUpdate(msg.arg1);
                }
                break;
            case PPVideoConfig.MSG_UPDATE_PROGRESS:
                updateProgress();
                // Re-arms itself only while playing, giving one refresh per PROGRESS_INTERVAL.
                if (playing) {
                    scheduleProgress();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the play flags as a stop does, but keeps position, so a retry through start() resumes
     * from the last known point.
     */
    private void onPlayError(int what, int extra) {
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "play error what=" + what + " extra=" + extra + " path=" + videoPath);
        }
        playing = false;
        prepared = false;
        opened = false;
        handler.removeMessages(PPVideoConfig.MSG_UPDATE_PROGRESS);
        loadingView.setVisibility(GONE);
        updatePlayButton();
        notifyStatus(IPPMediaPlayer.STATUS_ERROR);
        // A listener that returns true hides the built-in error text; with no listener the text is
        // always shown.
        boolean handled = onErrorListener != null && onErrorListener.onError(what, extra);
        if (!handled) {
            errorView.setVisibility(VISIBLE);
        }
        // The error is counted whether or not a listener handled it.
        PPBusyStatistic.errorStatistic(getContext(), what);
    }

    private void notifyStatus(int status) {
        if (onVideoStatusChangeListener != null) {
            onVideoStatusChangeListener.onVideoStatusChanged(status);
        }
    }

    private void scheduleProgress() {
        // Removing first keeps at most one progress message queued, so repeated calls do not speed
        // up the refresh.
        handler.removeMessages(PPVideoConfig.MSG_UPDATE_PROGRESS);
        handler.sendEmptyMessageDelayed(PPVideoConfig.MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL);
    }

    private void updateProgress() {
        int current = getCurrentPosition();
        int duration = getDuration();
        // Long arithmetic avoids int overflow. For example, 30000 ms of 120000 ms with max 1000
        // gives 250. A duration of 0 (not prepared) gives 0.
        int progress = duration > 0 ? (int) ((long) current * seekBar.getMax() / duration) : 0;
        seekBar.setProgress(progress);
        bottomProgress.setProgress(progress);
        timeView.setText(formatTime(current));
        durationView.setText(formatTime(duration));
    }

    private static String formatTime(int millis) {
        // Negative input counts as 0. Minutes are not wrapped into hours, so 3725000 ms prints
        // 62:05.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void updatePlayButton() {
        playView.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updateBars() {
        titleLayout.setVisibility(titleLayoutEnable ? VISIBLE : GONE);
        fullScreenView.setVisibility(fullScreenEnable ? VISIBLE : GONE);
        // The control bar and the bottom progress line are never visible together; the line takes
        // the bar's place while the bar is hidden, if the line is enabled.
        boolean controllerVisible = controllerShown && mediaControllerEnable && bottomControlEnable;
        controllerLayout.setVisibility(controllerVisible ? VISIBLE : GONE);
        bottomProgress.setVisibility(!controllerVisible && bottomProgressEnable ? VISIBLE : GONE);
    }

    private void showMediaController() {
        if (!mediaControllerEnable || !bottomControlEnable) {
            return;
        }
        handler.removeCallbacks(hideControllerTask);
        // The hide timer restarts on every call, even when the bar is already showing.
        handler.postDelayed(hideControllerTask, CONTROLLER_SHOW_TIME);
        // The progress refresh, visibility update and listener call happen only on the change from
        // hidden to shown.
        if (!controllerShown) {
            controllerShown = true;
            updateProgress();
            updateBars();
            if (onVisibleChangedListener != null) {
                onVisibleChangedListener.onVisibleChanged(true);
            }
        }
    }

    public void hideMediaController() {
        // Cancels the pending hide first, so no timer fires after a manual hide.
        handler.removeCallbacks(hideControllerTask);
        if (controllerShown) {
            controllerShown = false;
            updateBars();
            if (onVisibleChangedListener != null) {
                onVisibleChangedListener.onVisibleChanged(false);
            }
        }
    }

    // ---------------------------------------------------------------- 播放

    public void setVideoPath(String path) {
        // The same path (including null for both) leaves playback untouched. A new path stops the
        // old stream and resets all play state.
        if (TextUtils.equals(path, videoPath)) {
            return;
        }
        if (opened) {
            videoViewManager.stop(true);
        }
        videoPath = path;
        opened = false;
        prepared = false;
        playing = false;
        started = false;
        completed = false;
        position = 0;
        pendingSeek = -1;
        handler.removeMessages(PPVideoConfig.MSG_UPDATE_PROGRESS);
        errorView.setVisibility(GONE);
        updatePlayButton();
        // With prepared now false, this sets both bars to 0 and shows the reset position and a
        // 00:00 duration.
        updateProgress();
    }

    public void setVideoURI(Uri uri) {
        // A null Uri clears the path.
        setVideoPath(uri == null ? null : uri.toString());
    }

    public void setVideoTitle(String title) {
        videoTitle = title;
        titleView.setText(title);
    }

    /**
     * 从头或从暂停处播放；尚未打开时交播放器打开地址
     */
    public void start() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        playing = true;
        started = true;
        completed = false;
        errorView.setVisibility(GONE);
        updatePlayButton();
        PPVideoManager.getInstance().hideLiveFloatWindow();
        // Already open, for example after a pause: resume in place without reloading.
        if (opened) {
            videoViewManager.resume();
            notifyStatus(IPPMediaPlayer.STATUS_PLAYING);
            scheduleProgress();
            return;
        }
        // The SDK is initialised on the first real open if it is not yet initialised.
        if (!PPVideoConfig.mIsInit) {
            PPVideoConfig.initPPSDK(getContext().getApplicationContext());
        }
        opened = true;
        prepared = false;
        // A position kept from an error becomes the pending seek. A seek made before opening has
        // already set pendingSeek, and it is left as it is.
        if (pendingSeek < 0 && position > 0) {
            pendingSeek = position;
        }
        loadingView.setVisibility(VISIBLE);
        notifyStatus(IPPMediaPlayer.STATUS_LOADING);
        try {
            videoViewManager.playUrl(getContext(), videoPath, PPVideoManager.getInstance().getPlayParam(loopPlay));
        } catch (Exception e) {
            SuningLog.e(TAG, e);
            // A synchronous failure goes through the same error message as player errors, so
            // onPlayError runs later on the handler.
            handler.obtainMessage(PPVideoConfig.MSG_PLAY_ERROR, PPTVVideoViewManager.ERROR_STREAMINGSDK, 0).sendToTarget();
        }
    }

    public void startPlay() {
        start();
    }

    public void pause() {
        if (opened && playing) {
            // The position is captured before pausing, for getVideoInfo and later reads.
            position = getCurrentPosition();
            videoViewManager.pause(true);
            notifyStatus(IPPMediaPlayer.STATUS_PAUSE);
        }
        // Cleared even when nothing is open, which makes a late start message pause the player.
        playing = false;
        handler.removeMessages(PPVideoConfig.MSG_UPDATE_PROGRESS);
        updatePlayButton();
    }

    public void stop(boolean stopAll) {
        if (opened) {
            videoViewManager.stop(stopAll);
        }
        opened = false;
        prepared = false;
        playing = false;
        // Unlike pause, the position resets to 0, so the next start() begins at the start.
        position = 0;
        handler.removeMessages(PPVideoConfig.MSG_UPDATE_PROGRESS);
        updatePlayButton();
    }

    public void release() {
        stop(true);
        videoViewManager.unInitVideoView();
        // Drops every queued message and the hide task, so nothing reaches the player after it is
        // uninitialised.
        handler.removeCallbacksAndMessages(null);
    }

    public void seekTo(int millis) {
        // Negative targets clamp to 0. Before preparation the seek is stored; updateProgress then
        // shows the target, because getCurrentPosition returns position while a seek is pending.
        position = Math.max(millis, 0);
        if (prepared) {
            videoViewManager.seek(position / 1000);
        } else {
            pendingSeek = position;
        }
        updateProgress();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * 自设置地址后是否开始过播放
     */
    public boolean hasStart() {
        return started;
    }

    private int getCurrentPosition() {
        // The player is read only once prepared and with no pending seek; otherwise the cached
        // value is returned.
        if (prepared && pendingSeek < 0) {
            position = videoViewManager.getCurrentPosition();
        }
        return position;
    }

    private int getDuration() {
        // The player's duration is narrowed to int, and is 0 until prepared.
        return prepared ? (int) videoViewManager.getDuration() : 0;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        // Applied to the player at once, and again on every prepared message.
        videoViewManager.setVolume(mute ? 0f : 1f);
        if (muteView.isChecked() != mute) {
            muteView.setChecked(mute);
        }
    }

    public boolean isMute() {
        return mute;
    }

    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    /**
     * 当前的播放信息，交给全屏页或另一个播放控件接着播放
     */
    public VideoInfo getVideoInfo() {
        // A snapshot with the title, current position and the play, mute and completed flags.
        return new VideoInfo(videoPath, videoTitle, getCurrentPosition(), playing, mute, completed);
    }

    /**
     * 接着另一个播放控件的地址、进度与静音继续；对方在播时由本控件接着播
     */
    public void proceedWith(SuningVideoView other) {
        if (other == null || other == this) {
            return;
        }
        VideoInfo info = other.getVideoInfo();
        // The source is paused first, so the two views do not both play.
        if (info.isPlaying()) {
            other.pause();
        }
        proceedWith(info);
    }

    private void proceedWith(VideoInfo info) {
        if (TextUtils.isEmpty(info.getVideoPath())) {
            return;
        }
        // A path equal to the current one keeps the open stream. seekTo runs before start, so an
        // unprepared stream gets the position as pendingSeek, and a prepared one seeks directly.
        setVideoPath(info.getVideoPath());
        setMute(info.isMute());
        seekTo(info.getPlayProgress());
        if (info.isPlaying()) {
            start();
        } else {
            pause();
        }
    }

    /**
     * 全屏播放页返回时带回的播放信息（video_info）
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; any OK result carrying video_info is applied.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        VideoInfo info = data.getParcelableExtra("video_info");
        if (info != null) {
            proceedWith(info);
        }
    }

    public void onPause() {
        // Whether to resume is recorded before pausing, because pause clears playing.
        resumeOnResume = playing;
        if (playing) {
            pause();
        }
    }

    public void onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            start();
        }
    }

    public void onDestroy() {
        release();
    }

    public void attachIn(Activity activity) {
        attachedActivity = activity;
    }

    public PPTVVideoView getPPTVView() {
        return pptvVideoView;
    }

    // ---------------------------------------------------------------- 界面

    public void showCoverImage(String url) {
        // The cover is shown even when the URL is empty; only the image load is skipped.
        coverView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            Meteor.with(getContext()).loadImage(url, coverView);
        }
    }

    public void hideCoverImage() {
        coverView.setVisibility(GONE);
    }

    public void setErrorText(String text) {
        errorView.setText(text);
    }

    public void setFullScreenEnable(boolean enable) {
        fullScreenEnable = enable;
        updateBars();
    }

    public void setTitleLayoutEnable(boolean enable) {
        titleLayoutEnable = enable;
        updateBars();
    }

    public void setBottomControlEnable(boolean enable) {
        bottomControlEnable = enable;
        // Hiding first notifies the visibility listener and cancels the timer before the flag
        // blocks any later show.
        if (!enable) {
            hideMediaController();
        }
        updateBars();
    }

    public void setBottomProgressEnable(boolean enable) {
        bottomProgressEnable = enable;
        updateBars();
    }

    public void setMediaControllerEnable(boolean enable) {
        mediaControllerEnable = enable;
        if (!enable) {
            hideMediaController();
        }
        updateBars();
    }

    public void setMuteEnable(boolean enable) {
        muteView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setOnBackListener(OnClickListener listener) {
        onBackListener = listener;
    }

    public void setOnFullScreenListener(OnClickListener listener) {
        onFullScreenListener = listener;
    }

    public void setOnPreparedListener(IPPMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IPPMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IPPMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnBufferListener(IPPMediaPlayer.OnBufferListener listener) {
        onBufferListener = listener;
    }

    public void setOnVideoStatusChangeListener(IPPMediaPlayer.OnVideoStatusChangeListener listener) {
        onVideoStatusChangeListener = listener;
    }

    public void setOnVisibleChangedListener(ISNPPMediaController.OnVisibleChangedListener listener) {
        onVisibleChangedListener = listener;
    }
}
