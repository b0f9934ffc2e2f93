/*
 * Wraps the platform VideoView with a placeholder image, a loading spinner, a mute box, an
 * orientation toggle and a tap-to-retry error text, and presents itself as an IMediaPlayer. It
 * keeps the MediaPlayer handed over on preparation in order to apply volume, and drops it whenever
 * the path changes. Completion and error callbacks update the playing flag and are forwarded to
 * the MediaPlayer listeners. Completion also goes to the IMediaPlayer listener, with this view as
 * the player. Playback state moves between views and the full-screen page as VideoInfo snapshots.
 */
package com.mivaro.mobile.components.media.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.mivaro.mobile.components.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 列表与悬浮窗中的视频播放控件：系统播放器（VideoView）之上加占位图、静音、全屏与出错重试。
 * 播放完成与出错既通知系统播放器的监听者，也通知IMediaPlayer的监听者（以本控件为播放器）。
 */
public class SuningVideoView extends FrameLayout implements IMediaPlayer {

    private VideoView videoView;
    private ImageView placeholderView;
    private ProgressBar loadingView;
    private TextView errorView;
    private CheckBox muteView;
    private View fullScreenView;
    private MediaController mediaController;

    /**
     * The player from the last prepared callback. It is null before preparation and after a path
     * change or destroy, which is how start and applyVolume tell that the stream is not ready.
     */
    private MediaPlayer mediaPlayer;
    private String videoPath;
    /**
     * The requested play state, set by start and cleared by pause, completion, error and destroy.
     */
    private boolean playing;
    private boolean started;
    private boolean completed;
    private boolean mute;
    private boolean resumeOnResume;

    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnCompletionListener onMediaCompletionListener;

    public SuningVideoView(Context context) {
        super(context);
        init(context);
    }

    public SuningVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cpt_video_view_simple, this, true);
        videoView = (VideoView) findViewById(R.id.cpt_video_player);
        placeholderView = (ImageView) findViewById(R.id.cpt_video_cover);
        loadingView = (ProgressBar) findViewById(R.id.cpt_video_loading);
        errorView = (TextView) findViewById(R.id.cpt_video_error);
        muteView = (CheckBox) findViewById(R.id.cb_mute);
        fullScreenView = findViewById(R.id.cpt_video_fullscreen);
        mediaController = new MediaController(context);
        videoView.setMediaController(mediaController);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                // Volume is applied here because a mute set before preparation had no player to
                // act on.
                applyVolume();
                loadingView.setVisibility(GONE);
                // The placeholder hides once the stream is ready.
                placeholderView.setVisibility(GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                completed = true;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
                if (onMediaCompletionListener != null) {
                    // Both completion listeners run; the IMediaPlayer one receives this view.
                    onMediaCompletionListener.onCompletion(SuningVideoView.this);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playing = false;
                loadingView.setVisibility(GONE);
                // An external error listener takes over fully: its result goes back to VideoView
                // and the error text stays hidden. Without one the text is shown and true reports
                // the error as handled.
                if (onErrorListener != null) {
                    return onErrorListener.onError(mp, what, extra);
                }
                errorView.setVisibility(VISIBLE);
                return true;
            }
        });
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击出错提示从出错处重新播放
                errorView.setVisibility(GONE);
                // The position is read before reloading. Clearing videoPath defeats the same-path
                // check, so setVideoPath reloads the stream.
                int position = videoView.getCurrentPosition();
                String path = videoPath;
                videoPath = null;
                setVideoPath(path);
                seekTo(position);
                start();
            }
        });
        muteView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The equality check stops the loop that setMute's own setChecked call would
                // start.
                if (isChecked != mute) {
                    setMute(isChecked);
                }
            }
        });
        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orientation toggles only when the context is an Activity; otherwise the tap
                // does nothing.
                if (getContext() instanceof Activity) {
                    boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                    ((Activity) getContext()).setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }

    public void setVideoPath(String path) {
        // The same path is a no-op, so the loaded stream keeps its position.
        if (TextUtils.equals(path, videoPath)) {
            return;
        }
        videoPath = path;
        // Dropping the old player keeps applyVolume away from it.
        mediaPlayer = null;
        playing = false;
        started = false;
        completed = false;
        errorView.setVisibility(GONE);
        if (!TextUtils.isEmpty(path)) {
            // A non-empty path is loaded; an empty or null one stops playback.
            videoView.setVideoPath(path);
        } else {
            videoView.stopPlayback();
        }
    }

    /**
     * 设置地址并播放
     */
    public void setDataSource(String path) {
        setVideoPath(path);
        start();
    }

    @Override
    public String getDataSource() {
        return videoPath;
    }

    public void start() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // The spinner shows only before preparation; resuming a prepared stream skips it.
        if (mediaPlayer == null) {
            loadingView.setVisibility(VISIBLE);
        }
        playing = true;
        started = true;
        completed = false;
        errorView.setVisibility(GONE);
        videoView.start();
    }

    public void pause() {
        playing = false;
        videoView.pause();
    }

    public void seekTo(int millis) {
        // Negative targets clamp to 0.
        videoView.seekTo(Math.max(millis, 0));
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * 自设置地址后是否开始过播放
     */
    public boolean hasStart() {
        return started;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
        if (muteView.isChecked() != mute) {
            muteView.setChecked(mute);
        }
    }

    private void applyVolume() {
        // Before preparation nothing is applied; onPrepared applies the flag later. An
        // IllegalStateException from a released player is ignored.
        if (mediaPlayer != null) {
            try {
                float volume = mute ? 0f : 1f;
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                // 播放器已释放
            }
        }
    }

    /**
     * 当前的播放信息，交给全屏页或另一个播放控件接着播放
     */
    public VideoInfo getVideoInfo() {
        // No title is kept here, so an empty title is passed, and the position is read straight
        // from VideoView.
        return new VideoInfo(videoPath, "", videoView.getCurrentPosition(), playing, mute, completed);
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
        // The same path keeps the loaded stream. seekTo runs before start or pause, so playback
        // continues from the recorded point.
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
        playing = false;
        // The player reference is cleared before stopping, so no later volume call reaches it.
        mediaPlayer = null;
        videoView.stopPlayback();
    }

    /**
     * 显示或隐藏占位图；开始播放（准备好）后占位图自动隐藏
     */
    public void placeHolderEnable(boolean enable) {
        // Only this method shows the placeholder again; onPrepared hides it.
        placeholderView.setVisibility(enable ? VISIBLE : GONE);
    }

    public boolean isPlaceholderShown() {
        return placeholderView.getVisibility() == VISIBLE;
    }

    public void setFullScreenEnable(boolean enable) {
        fullScreenView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setMediaControllerEnable(boolean enable) {
        if (!enable) {
            // The controller is hidden before it is detached, so a visible controller does not
            // stay on screen.
            mediaController.hide();
        }
        videoView.setMediaController(enable ? mediaController : null);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /**
     * An overload for IMediaPlayer listeners, kept apart from the MediaPlayer completion listener;
     * both are called.
     */
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onMediaCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }
}
