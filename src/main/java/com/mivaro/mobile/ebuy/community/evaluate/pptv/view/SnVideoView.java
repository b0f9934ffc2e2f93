/*
 * Plays a list of local video files one after another in an inflated VideoView, optionally
 * starting over after the last one, and reports prepared, progress, completion and error events to
 * a VideoListener. Progress is not read from the player: a Handler re-posts message 2 every 100 ms
 * while playState is 1, adding 100 to progressTime on each tick. onPrepared starts that tick
 * chain, onCompletion advances currentIndex and calls playCurrent, and stop resets the state and
 * suspends the player.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.mivaro.mobile.ebuy.community.R;

import java.io.File;
import java.util.List;

/**
 * 列表视频播放控件
 */
public class SnVideoView extends LinearLayout {
	private VideoView videoView;
	private VideoListener listener;
	/**
	 * Counts ticks rather than player position and keeps growing across files; only stop or a loop
	 * restart resets it.
	 */
	private int progressTime = 0; // 当前播放的时间进度
	private List<String> videoPaths;
	private boolean loop;
	private int currentIndex = 0;
	private int playState = 0;// 视频播放状态：1 播放，2 停止，3 出错
	private int seekPosition;

	public SnVideoView(Context context) {
		super(context);
		initView(context);
	}

	public SnVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SnVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.sn_video_view_layout, null);
		videoView = (VideoView) view.findViewById(R.id.video_multi_view);
		addView(view);
		initListeners();
	}

	@SuppressLint("HandlerLeak")
	private final Handler progressHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:// 播放计时
				progressTime += 100;
				if (listener != null) {
					listener.onProgress(progressTime);
				}
				if (playState == 1) {// 播放状态才继续执行播放循环
					Message msgAdvance = this.obtainMessage(2);
					this.sendMessageDelayed(msgAdvance, 100L);
				}
				break;
			default:
				break;
			}
		};
	};

	private void initListeners() {
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (listener != null) {
					listener.onPrepared();
				}
				// 开始播放
				progressHandler.removeMessages(2);
				Message msgAdvance = progressHandler.obtainMessage(2);
				progressHandler.sendMessageDelayed(msgAdvance, 100L);
				// seekPosition is 0 for files started by playCurrent, so those files play from the
				// beginning.
				videoView.seekTo(seekPosition);
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playState = 2;
				if (listener != null) {
					listener.onCompletion();
				}
				// Ticks stop before the next file is chosen; with no next file and loop off,
				// nothing more plays and playState stays 2.
				currentIndex++;
				progressHandler.removeMessages(2);
				if (videoPaths != null) {
					if (videoPaths.size() > currentIndex) {
						playCurrent();
					} else if (loop) {// 循环播放
						currentIndex = 0;
						progressTime = 0;
						playCurrent();
					}
				}
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (listener != null) {
					listener.onError();
				}
				playState = 3;
				// Returning false reports the error as not handled, so VideoView's default error
				// handling still runs.
				return false;
			}
		});
	}

	private void playCurrent() {
		if (videoPaths != null && videoPaths.size() > currentIndex) {
			File file = new File(videoPaths.get(currentIndex));
			if (file.exists()) {
				videoView.setVideoURI(Uri.parse(file.getAbsolutePath()));
				videoView.requestFocus();
				playState = 1;
				seekPosition = 0;
				videoView.start();
			} else {
				// A missing file or an index past the list end stops playback instead of skipping
				// ahead.
				stop();
			}
		} else {
			stop();
		}
	}

	public void stop() {
		playState = 2;
		progressTime = 0;
		progressHandler.removeMessages(2);// 停止播放时取消时间更新的发送
		if (videoView != null) {
			videoView.suspend();
		}
	}

	public void setIVideoListener(VideoListener l) {
		listener = l;
	}

	public void setIsLoop(boolean flag) {
		loop = flag;
	}

	public void setVideoPathUrlList(List<String> paths) {
		if (paths != null) {
			videoPaths = paths;
		}
	}
}
