/*
 * Reads the recorded video segments passed in by the caller, plays them back as one looping
 * playlist for review, and on confirmation merges them into a single file that is handed back as
 * the activity result. onCreate first calls loadEditParam, which fills videoSegments, duration,
 * width, height and playUrl; then it starts the media SDK, initialises the player view and plays
 * the playlist. The review button starts mergeVideo only when duration reaches 2000; mergeVideo
 * pauses playback and shows a touch-blocking overlay until the merge callback either returns a
 * result and finishes, or hides the overlay and resumes playback.
 */
package com.mivaro.mobile.ebuy.community.evaluate.record.activity;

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
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.VideoStorageUtils;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.EditParams;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class CommunityPPTVReviewActivity extends SuningBaseActivity {
	private PPTVView player;
	private String playUrl;
	private int width, height;
	private ArrayList<VideoSegmentInfo> videoSegments = new ArrayList<VideoSegmentInfo>();
	/**
	 * Total of all segments as summed by VideoStorageUtils; stays 0 when no edit params arrive,
	 * which leaves merging refused.
	 */
	private int duration;
	/**
	 * Created with no looper argument, so it posts to the thread that builds the activity (the
	 * main thread); player callbacks use it to touch the UI.
	 */
	private Handler handler = new Handler();
	private RelativeLayout mergeLayout;
	private MyProgressView progressView;
	private EditParams editParam;
	/**
	 * 绑定视频片段参数
	 */
	@SuppressWarnings("unchecked")
	private void loadEditParam() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		// Without the "editparam" extra every field keeps its default, so playUrl stays null.
		if (intent.hasExtra("editparam")) {
			editParam = (EditParams) (getIntent().getSerializableExtra("editparam"));
			if(editParam != null){
				videoSegments = editParam.getSegmentInfos();
				duration = VideoStorageUtils.getTotalDuration(videoSegments);
				// Output size comes from the first segment only, so at least one segment is
				// assumed; an empty list makes get(0) throw.
				width = videoSegments.get(0).getWidth();
				height = videoSegments.get(0).getHeight();
				// Builds "playlist=" plus the URL-encoded file names (directories dropped) joined
				// by "|", e.g. segments /x/a.mp4 and /x/b.mp4 give "playlist=a.mp4|b.mp4".
				StringBuilder stringBuilder = new StringBuilder();
				try {
					stringBuilder.append("playlist=");
					for (int i = 0, l = videoSegments.size(); i < l; i++) {
						File file = new File(videoSegments.get(i).getVideopath());
						stringBuilder.append(URLEncoder.encode(file.getName(), "UTF-8"));
						SuningLog.e("pptvreview", "fileName:" + file.getName());
						// Breaking on the last index keeps a "|" from trailing the list.
						if (i == l - 1) {
							break;
						} else {
							stringBuilder.append("|");
						}
					}
					String real_url = stringBuilder.toString().trim();
					if (!TextUtils.isEmpty(real_url)) {
						// Appends the storage directory and then URL-encodes the whole string
						// again, so separators are encoded once and file names twice:
						// "playlist=a.mp4&storage=D/" becomes "playlist%3Da.mp4%26storage%3DD%2F".
						playUrl = stringBuilder.append("&storage=").append(VideoStorageUtils.HEAD_VIDEO_DIR).append("/").toString();
						playUrl = URLEncoder.encode(playUrl, "UTF-8");
					}
				} catch (UnsupportedEncodingException e) {
					SuningLog.e(e.getMessage());
				}
			}
		}
	}
	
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
		setContentView(R.layout.activity_community_record_pptvreview);
		mergeLayout = (RelativeLayout)findViewById(R.id.rl_pptv_merge);
		progressView = (MyProgressView) findViewById(R.id.upload_progress);
		// Consuming every touch on the merge overlay keeps the buttons and player beneath it
		// unreachable while a merge runs.
		mergeLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		Button lsq_reviewButton = (Button)findViewById(R.id.lsq_reviewButton);
		Button lsq_cancleButton = (Button)findViewById(R.id.lsq_cancleButton);
		lsq_cancleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lsq_reviewButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the same 2000 threshold as the button background below; shorter recordings
				// only get a toast.
				if(duration >= 2000){
					mergeVideo(editParam);
				}else{
					ToastUtil2.showToast( R.string.cmuty_eva_record_time_tips);
				}
			}
		});
		player = (PPTVView)findViewById(R.id.ppv);
		loadEditParam();
		// Must follow loadEditParam, since duration is only known after it runs.
		if(duration >= 2000){
			lsq_reviewButton.setBackgroundResource(R.drawable.community_new_record_review_complete);
		}else{
			lsq_reviewButton.setBackgroundResource(R.drawable.community_new_record_review_uncomplete);
		}
		ModuleCommunity.getInstance();
		String tunnel = String.format("%s=%s", "tunnel", Module.getDeviceInfoService().channelID);
		try {
			// getExternalCacheDir returns null when external storage is unavailable; the resulting
			// exception lands in the catch below.
			File logfile = new File(getExternalCacheDir().getAbsolutePath() + "/logs");
			if (!logfile.exists()) {
				logfile.mkdirs();
			}
			PPTVSdkMgr.getInstance().init(this, null, tunnel, null, logfile.getPath());
		} catch (Exception e) {
			SuningLog.e(e.getMessage());
			// Returning here skips player initialisation, playback and listener registration, yet
			// the lifecycle methods still call the player.
			return;
		}

		// The view is initialised before play is called on it.
		player.initVideoView(this, null);
		// Final because onCompletion replays this same string to loop the preview.
		final String encodeUrl = String.format("%s=%s", "encodeurl", playUrl);		
        try {
        	player.play(this, encodeUrl);
		} catch (Exception e) {
			SuningLog.e(e.getMessage());
		}
		// The listener is attached after play starts; most callbacks only log.
		player.setOnPlayerStatusListener(new BasePlayerStatusListener() {
			
			@Override public void onVideoLoop() {}
			@Override public void onStarted() {SuningLog.e("pptvreview", "onStarted");}
			@Override public void onSizeChanged(int showW, int showH) {SuningLog.e("pptvreview", "onSizeChanged");}
			@Override public void onSubmitPeerLog(String arg0) {SuningLog.e("pptvreview", "onSubmitPeerLog");}
			@Override public void onSeekStartFromUser() {SuningLog.e("pptvreview", "onSeekStartFromUser");}
			@Override public void onSeekComplete(int intoPos, int intoTime) {SuningLog.e("pptvreview", "onSeekComplete");}
			@Override public void onResolutionChanged(int resolution) {SuningLog.e("pptvreview", "onResolutionChanged");}

			@Override
			public void onProgressUpdate(int progress, int secondaryProgress) {
				SuningLog.e("pptvreview", "onProgressUpdate");
				SuningLog.e("pptvreview", "progress is:" +progress + "---------" + secondaryProgress);
			}

			@Override
			public void onPrepared() {SuningLog.e("pptvreview", "onPrepared");}
			@Override public void onPlayInfoErrorCode(String errcode, String errmsg){SuningLog.e("pptvreview", "onPlayInfoErrorCode");}
			@Override public void onPaused() {SuningLog.e("pptvreview", "onPaused");}
			@Override public void onPauseAdView() {SuningLog.e("pptvreview", "onPauseAdView");}
			@Override public void onPauseAdFinished() {SuningLog.e("pptvreview", "onPauseAdFinished");}
			@Override public void onLoading(boolean arg0) {SuningLog.e("pptvreview", "onLoading");}
			@Override public void onGetFirstKeyFrame(int arg0) {SuningLog.e("pptvreview", "onGetFirstKeyFrame");}
			// Posted through the handler so the toast is shown on the main thread whichever thread
			// reports the error.
			@Override public void onError(int arg0, int arg1, int arg2) {
				SuningLog.e("pptvreview", "onError");
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						ToastUtil2.showToast( R.string.cmuty_eva_review_error_tips);
					}
				});
			}
			
			@Override public void onStoped() {SuningLog.e("pptvreview", "onStoped");}
			@Override
			public void onStatus(int status) {SuningLog.e("pptvreview", "onStatus");}
			@Override public void onStatisticInfo(Map<String, String> statMap1, Map<String, String> statMap2,int what) {SuningLog.e("pptvreview", "onStatisticInfo");}
			// Releasing and replaying the same URL on completion makes the preview loop endlessly.
			@Override
			public void onCompletion() {
				SuningLog.e("pptvreview", "onCompletion");
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							player.release();
							player.play(CommunityPPTVReviewActivity.this, encodeUrl);
						} catch (Exception e) {
							SuningLog.e(e.getMessage());
						}						
					}
				});
			}
			
			@Override
			public void onBufferingUpdate(int progress) {SuningLog.e("pptvreview", "onBufferingUpdate");}
			@Override
			public void onBufferStart() {SuningLog.e("pptvreview", "onBufferStart");}
			@Override
			public void onBufferEnd() {SuningLog.e("pptvreview", "onBufferEnd");}
			@Override
			public void onAdWebViewVisibleChanged(int arg0) {SuningLog.e("pptvreview", "onAdWebViewVisibleChanged");}
			@Override
			public void onAdStarted() {SuningLog.e("pptvreview", "onAdStarted");}
			@Override
			public void onAdSizeChanged(int arg0, int arg1) {SuningLog.e("pptvreview", "onAdSizeChanged");}
			@Override
			public void onAdLoading() {SuningLog.e("pptvreview", "onAdLoading");}
			@Override
			public void onAdHasLink(boolean arg0) {SuningLog.e("pptvreview", "onAdHasLink");}
			@Override
			public void onAdFinished() {SuningLog.e("pptvreview", "onAdFinished");}
			@Override
			public void onAdError(int arg0, int arg1) {SuningLog.e("pptvreview", "onAdError");}
			@Override
			public void onAdCountDown(int arg0) {SuningLog.e("pptvreview", "onAdCountDown");}
			@Override
			public void onAdClick(String arg0, int arg1) {SuningLog.e("pptvreview", "onAdClick"); }
			@Override
			public void changFtStart(int arg0) {SuningLog.e("pptvreview", "changFtStart");}
			@Override
			public void changFtEnd(int arg0) {SuningLog.e("pptvreview", "changFtEnd");}
		});	
	}

	/**
	 * Stops and tears down the player before the base class destroys the activity.
	 */
	@Override protected void onDestroy() {
		if (player!=null) {
			player.stop(false);
			player.unInitVideoView();
		}
		super.onDestroy();
	}
    
	@Override protected void onPause() {
		if (player!=null) player.pause(false);
		super.onPause();
	}
	@Override protected void onResume() {
		if (player!=null) player.resume();
		super.onResume();
	}
	
	//合成视频
	private void mergeVideo(EditParams editParam){
		// Merges the same segments that were previewed, at the first segment's size; the
		// callback's result decides between returning the file and staying on the page.
		MergeParams params = new MergeParams();
		params.videos = editParam.getSegmentInfos();
		params.setVideoParams(width, height, 3000);
		MediaProcess mp = new MediaProcess(this,VideoStorageUtils.ROOT_DIR);
		mergeLayout.setVisibility(View.VISIBLE);
		// Playback is paused during the merge and resumed only if it fails.
		player.pause(false);
		mp.mergeVideo(params, new ProcessResultCallack() {
			@Override
			public void result(int result, String errorMessage) {
				mergeLayout.setVisibility(View.GONE);
				// Result 0 means success, and the second argument then carries the merged file
				// path rather than an error.
				if(result ==0){
				
					SuningLog.e("pptvreview", "data is:" +errorMessage);
					Intent intent = new Intent();
					intent.putExtra("filePath", errorMessage);
					intent.putExtra("coverwidth", width);
					intent.putExtra("coverheigth", height);
					// Returns result code 21 with the extras "filePath", "coverwidth" and
					// "coverheigth"; the caller must read these exact keys.
					setResult(21, intent);
					finish();
				}else{
					StatisticUtil.reportFailWithMessage("appsphc", "com.mivaro.mobile.ebuy.community.evaluate.pptv.ui.PPTVReviewActivity", null, "review-splz-20016", StatisticUtil.getStringById(R.string.cmuty_eva_err_mergevideo), null);
					player.resume();
					ToastUtil2.showToast(R.string.cmuty_eva_more_video_mergeerror_tips);
				}
			}
			@Override
			public void progress(int progress) {
				// Merge progress goes straight to the overlay's progress view.
				progressView.setProgress(progress);
			}
		});
	  }

	
}
