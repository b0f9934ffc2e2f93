/*
 * Previews a set of recorded video segments as a looping playlist, then, on confirmation, merges
 * them into one file and returns its path to the caller. onCreate first reads EditParams from the
 * Intent through parseEditParams, which fills the segment list, total duration, first-segment size
 * and an encoded playlist string. It then initialises the player SDK and starts playback from that
 * string. The player listener drives the progress bar and restarts playback when it ends. The
 * review button calls mergeVideo only when the total duration reaches 2000. mergeVideo covers the
 * screen with a progress overlay, pauses playback and, on success, sets result code 21 with the
 * merged path and size and finishes. pause, resume and destroy are forwarded to the player.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zalnera.editersdk.MediaProcess;
import com.zalnera.editersdk.MergeParams;
import com.zalnera.editersdk.ProcessResultCallack;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVView;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ppMergeVideo.MyProgressView;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.EditParams;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.VideoStorageUtils;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.view.RecordProgressView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class PPTVReviewActivity extends SuningBaseActivity{
	private PPTVView playerView;
	/**
	 * Replaced by the list from EditParams in parseEditParams; the empty default only remains if
	 * no params arrive.
	 */
	private ArrayList<VideoSegmentInfo> segmentInfos = new ArrayList<>();
	/**
	 * URL-encoded playlist query built in parseEditParams; stays null when no usable params
	 * arrive.
	 */
	private String encodedPlaylist;
	private RecordProgressView recordProgressView;
	/**
	 * Created with the activity on the main thread; listener work is posted here before touching
	 * views.
	 */
	private Handler handler = new Handler();
	private int totalDuration;
	private EditParams editParams;
	/**
	 * Width and height come from the first segment only and are reused as the merge output size
	 * and as the returned cover size.
	 */
	private int videoWidth;
	private int videoHeight;
	private RelativeLayout mergingLayout;
	private MyProgressView mergeProgressView;

	@Override
	public String getStatisticsTitle() {
		return null;
	}

	@Override
	public boolean isPagerStatisticsEnable() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_eva_pptvreview);

		mergingLayout = (RelativeLayout) findViewById(R.id.rl_pptv_merge);
		mergeProgressView = (MyProgressView) findViewById(R.id.upload_progress);

		// Returning true consumes every touch while the merge overlay is visible, so controls
		// underneath cannot be used during a merge.
		mergingLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		RelativeLayout closeLayout = (RelativeLayout) findViewById(R.id.lsq_closeButton);
		Button reviewButton = (Button) findViewById(R.id.lsq_reviewButton);
		Button cancleButton = (Button) findViewById(R.id.lsq_cancleButton);

		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PPTVReviewActivity.this.finish();
			}
		});

		cancleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PPTVReviewActivity.this.finish();
			}
		});

		reviewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Threshold is the sum from VideoStorageUtils.getTotalDuration; below 2000 only a
				// hint toast appears.
				if(totalDuration >= 2000) {
					mergeVideo(editParams);
				} else {
					ToastUtil2.showToast(R.string.cmuty_eva_record_time_tips);
				}
			}
		});

		playerView = (PPTVView) findViewById(R.id.ppv);
		recordProgressView = (RecordProgressView) findViewById(R.id.progressbar);

		// Must run before the button styling and before playUrl is built, since both read fields
		// it sets; with no usable params totalDuration stays 0 and encodedPlaylist stays null,
		// giving "encodeurl=null".
		parseEditParams();
		if(totalDuration >= 2000) {
			reviewButton.setBackgroundResource(R.drawable.pptv_review_ok);
		} else {
			reviewButton.setBackgroundResource(R.drawable.pptv_review_unok);
		}
		ModuleCommunity.getInstance();
		// Yields "tunnel=<channelID>" for the SDK init.
		String deviceId = String.format("%s=%s", "tunnel", Module.getDeviceInfoService().channelID);
		try {
			// A null external cache dir or any init exception is caught and logged, and onCreate
			// returns before the player is set up or started.
			File logPath = new File(getExternalCacheDir().getAbsolutePath() + "/logs");
			if(!logPath.exists()) {
				logPath.mkdirs();
			}
			PPTVSdkMgr.getInstance().init(this, null,  deviceId, null, logPath.getPath());
		} catch (Exception e) {
			SuningLog.e(e.getMessage());
			return;
		}

		playerView.initVideoView(this, null);
		// Example: encodedPlaylist "playlist%3Da.mp4%7Cb.mp4%26storage%3D..." gives
		// "encodeurl=playlist%3Da.mp4...".
		final String playUrl = String.format("%s=%s", "encodeurl", encodedPlaylist);
		try {
			playerView.play(this, playUrl);
		} catch (Exception e) {
			SuningLog.e(e.getMessage());
		}
		playerView.setOnPlayerStatusListener(new BasePlayerStatusListener() {
			@Override
			public void changFtEnd(int i) {
				SuningLog.e("pptvdev", "changFtEnd");
			}

			@Override
			public void changFtStart(int i) {
				SuningLog.e("pptvdev", "changFtStart");
			}

			@Override
			public void onAdClick(String s, int i) {
				SuningLog.e("pptvdev", "onAdClick");
			}

			@Override
			public void onAdCountDown(int i) {
				SuningLog.e("pptvdev", "onAdCountDown");
			}

			@Override
			public void onAdError(int i, int i1) {
				SuningLog.e("pptvdev", "onAdError");
			}

			@Override
			public void onAdFinished() {
				SuningLog.e("pptvdev", "onAdFinished");
			}

			@Override
			public void onAdHasLink(boolean b) {
				SuningLog.e("pptvdev", "onAdHasLink");
			}

			@Override
			public void onAdLoading() {
				SuningLog.e("pptvdev", "onAdLoading");
			}

			@Override
			public void onAdSizeChanged(int i, int i1) {
				SuningLog.e("pptvdev", "onAdSizeChanged");
			}

			@Override
			public void onAdStarted() {
				SuningLog.e("pptvdev", "onAdStarted");
			}

			@Override
			public void onAdWebViewVisibleChanged(int i) {
				SuningLog.e("pptvdev", "onAdWebViewVisibleChanged");
			}

			@Override
			public void onBufferEnd() {
				SuningLog.e("pptvdev", "onBufferEnd");
			}

			@Override
			public void onBufferStart() {
				SuningLog.e("pptvdev", "onBufferStart");
			}

			@Override
			public void onBufferingUpdate(int i) {
				SuningLog.e("pptvdev", "onBufferingUpdate");
			}

			@Override
			public void onCompletion() {
				SuningLog.e("pptvdev", "onCompletion");
				// Releasing and replaying the same URL on completion makes the preview loop
				// endlessly.
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							playerView.release();
							playerView.play(PPTVReviewActivity.this, playUrl);
						} catch (Exception e) {
							SuningLog.e(e.getMessage());
						}
					}
				});
			}

			@Override
			public void onError(int i, int i1, int i2) {
				SuningLog.e("pptvdev", "onError");
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtil2.showToast(R.string.cmuty_eva_review_error_tips);
					}
				});
			}

			@Override
			public void onGetFirstKeyFrame(int i) {
				SuningLog.e("pptvdev", "onGetFirstKeyFrame");
			}

			@Override
			public void onLoading(boolean b) {
				SuningLog.e("pptvdev", "onLoading");
			}

			@Override
			public void onPauseAdFinished() {
				SuningLog.e("pptvdev", "onPauseAdFinished");
			}

			@Override
			public void onPauseAdView() {
				SuningLog.e("pptvdev", "onPauseAdView");
			}

			@Override
			public void onPaused() {
				SuningLog.e("pptvdev", "onPaused");
			}

			@Override
			public void onPlayInfoErrorCode(String s, String s1) {
				SuningLog.e("pptvdev", "onPlayInfoErrorCode");
			}

			@Override
			public void onPrepared() {
				SuningLog.e("pptvdev", "onPrepared");
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The bar's max is the player's reported duration, set once playback is
						// prepared, so progress updates map onto it.
						recordProgressView.setMax((int) playerView.getDuration());
					}
				});
			}

			@Override
			public void onProgressUpdate(final int progress, int i1) {
				SuningLog.e("pptvdev", "onProgressUpdate");
				SuningLog.e("pptvdev", "progress is:" + progress + "---------" + i1);
				handler.post(new Runnable() {
					@Override
					public void run() {
						recordProgressView.setProgress(progress);
					}
				});
			}

			@Override
			public void onResolutionChanged(int i) {
				SuningLog.e("pptvdev", "onResolutionChanged");
			}

			@Override
			public void onSeekComplete(int i, int i1) {
				SuningLog.e("pptvdev", "onSeekComplete");
			}

			@Override
			public void onSeekStartFromUser() {
				SuningLog.e("pptvdev", "onSeekStartFromUser");
			}

			@Override
			public void onSizeChanged(int i, int i1) {
				SuningLog.e("pptvdev", "onSizeChanged");
			}

			@Override
			public void onStarted() {
				SuningLog.e("pptvdev", "onStarted");
			}

			@Override
			public void onStatisticInfo(Map<String, String> map, Map<String, String> map1, int i) {
				SuningLog.e("pptvdev", "onStatisticInfo");
			}

			@Override
			public void onStatus(int i) {
				SuningLog.e("pptvdev", "onStatus");
			}

			@Override
			public void onStoped() {
				SuningLog.e("pptvdev", "onStoped");
			}

			@Override
			public void onSubmitPeerLog(String s) {
				SuningLog.e("pptvdev", "onSubmitPeerLog");
			}

			// Left empty; looping is handled in onCompletion instead.
			@Override
			public void onVideoLoop() {

			}
		});

	}

	//解析参数
	private void parseEditParams() {
		// A null Intent calls finish(), but onCreate still goes on with default field values.
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			if (intent.hasExtra("editparam")) {
				editParams = (EditParams) getIntent().getSerializableExtra("editparam");
				if (editParams != null) {
					segmentInfos = editParams.getSegmentInfos();
					totalDuration = VideoStorageUtils.getTotalDuration(segmentInfos);
					// Assumes at least one segment; an empty list throws IndexOutOfBoundsException
					// here.
					videoWidth = segmentInfos.get(0).getWidth();
					videoHeight = segmentInfos.get(0).getHeight();
					StringBuilder sb = new StringBuilder();
					try {
						sb.append("playlist=");
						int count = segmentInfos.size();
						for (int i = 0; i < count; i++) {
							// Only each file's name goes into the list; the directory is given
							// once through the storage parameter, so names are resolved against
							// HEAD_VIDEO_DIR.
							File f = new File(segmentInfos.get(i).getVideopath());
							sb.append(URLEncoder.encode(f.getName(), "UTF-8"));
							SuningLog.e("pptvdev", "fileName:" + f.getName());
							if (i != count - 1) {
								sb.append("|");
							}
						}

						if (!TextUtils.isEmpty(sb.toString().trim())) {
							// Example: segments /x/a.mp4 and /x/b.mp4 give
							// "playlist=a.mp4|b.mp4&storage=<HEAD_VIDEO_DIR>/", and the next line
							// encodes the whole string, so "=", "|" and "&" become %3D, %7C and
							// %26 and the names end up encoded twice.
							encodedPlaylist = sb.append("&storage=").append(VideoStorageUtils.HEAD_VIDEO_DIR).append("/")
									.toString();
							encodedPlaylist = URLEncoder.encode(encodedPlaylist, "UTF-8");
						}
					} catch (UnsupportedEncodingException e) {
						SuningLog.e(e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Reads videoWidth and videoHeight, so parseEditParams must have run; the review button only
	 * calls this after that.
	 */
	private void mergeVideo(EditParams params) {
		MergeParams mergeParams = new MergeParams();
		mergeParams.videos = params.getSegmentInfos();

		mergeParams.setVideoParams(videoWidth, videoHeight, 3 * 1000);
		MediaProcess process = new MediaProcess(this, VideoStorageUtils.ROOT_DIR);

		// The overlay is shown and playback paused before the merge starts, so the preview does
		// not run under the progress view.
		mergingLayout.setVisibility(View.VISIBLE);
		playerView.pause(false);
		process.mergeVideo(mergeParams, new ProcessResultCallack() {
			@Override
			public void progress(int i) {
				mergeProgressView.setProgress(i);
			}

			@Override
			public void result(int code, String data) {
				// The overlay is hidden for both outcomes, which re-enables the underlying
				// controls.
				mergingLayout.setVisibility(View.GONE);
				if (code == 0) {
					SuningLog.e("pptvdev", "data is:" + data);
					Intent intent = new Intent();
					// The caller must read these exact keys, including the "coverheigth" spelling,
					// along with result code 21.
					intent.putExtra("filePath", data);
					intent.putExtra("coverwidth", videoWidth);
					intent.putExtra("coverheigth", videoHeight);
					setResult(21, intent);
					PPTVReviewActivity.this.finish();
				} else {
					// On failure the error is reported to statistics, the paused preview resumes
					// and a toast is shown; the activity stays open so the user can retry.
					StatisticUtil.reportFailWithMessage("appsphc", "com.mivaro.mobile.ebuy.community.evaluate.pptv.ui.PPTVReviewActivity", null,
							"review-splz-20016", StatisticUtil.getStringById(R.string.cmuty_eva_err_mergevideo), null);
					playerView.resume();
					ToastUtil2.showToast(R.string.cmuty_eva_more_video_mergeerror_tips);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Drops posted restart, progress and toast runnables so none runs against the player after
		// it is stopped and uninitialised below.
		handler.removeCallbacksAndMessages(null);
		if(playerView != null) {
			playerView.stop(false);
			playerView.unInitVideoView();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if(playerView != null) {
			playerView.pause(false);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if(playerView != null) {
			playerView.resume();
		}
		super.onResume();
	}

}
