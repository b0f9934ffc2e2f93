/*
 * Records video with a camera streaming SDK that publishes to a path from VideoPathUtil. onCreate
 * binds the controls and builds the stream with the rear camera, 30 fps, and a resolution and
 * bitrate chosen from resolutionLevel. The lifecycle callbacks resume, pause and destroy the
 * camera preview. startRecording runs only when the recording flag is already true: it takes a
 * fresh path, starts the stream, posts a progress ticker and sets state to 1. Clicks, stream
 * status and progress ticks are handled by separate classes that are given this activity; exit and
 * reset delete the current segment file.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.ppysdk.PPYLiveView;
import com.zalnera.ppysdk.PPYStatusListener;
import com.zalnera.ppysdk.PPYStream;
import com.zalnera.ppysdk.PPYStreamerConfig;
import com.zalnera.ppysdk.VIDEO_RESOLUTION_TYPE;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.util.MessageUtil;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.common.PageStatsTracker;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.common.StatsConstants;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.view.RoundProgressBar;
import com.mivaro.mobile.ebuy.community.evaluate.util.VideoPathUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;

public class EvaPPTVRecordActivity extends SuningBaseActivity {
	private static final int PERMISSION_REQUEST_CAMERA = 1;
	PPYLiveView cameraView;
	Button beautyButton;
	Button flashButton;
	private Button switchCameraButton;
	Button recordButton;
	private TextView tipView;
	RoundProgressBar progressBar;
	Button btnRemove;

	Boolean enabled = true;
	Boolean paused = false;
	PPYStream stream = new PPYStream();
	boolean recording = false;
	long lastStopTime = 0;
	/**
	 * 0, 1 and 2 select 480p/800, 540p/1000 and 720p/1400. Any other value falls back to 480p/800.
	 */
	int resolutionLevel = 0;
	int segmentIndex = 0;
	VideoSegmentInfo segmentInfo;
	PageStatsTracker statsTracker = null;
	/**
	 * 0 after a reset, and 1 once startRecording has started the stream.
	 */
	int state = 0;
	Handler handler = new Handler();
	private PPYStreamerConfig streamConfig = new PPYStreamerConfig();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.activity_eva_pptv_record);

		statsTracker = new PageStatsTracker(getApplicationContext());

		bindViews();

		// configure the streamer
		configureStream();
	}

	@Override
	public String getStatisticsTitle() {
		return null;
	}

	@Override
	public boolean isPagerStatisticsEnable() {
		return false;
	}

	/**
	 * The flag check means StopStream runs at most once per start.
	 */
	final void stopRecording() {
		if (recording) {
			recording = false;
			stream.StopStream();
		}
	}

	/**
	 * config stream
	 */
	public void configureStream() {
		//配置摄像机后置优先打开
		streamConfig.setDefaultFront(false);
		//配置码流分辨率
		if (resolutionLevel == 0) {
            // Levels 0, 1 and 2 map to rising resolution and bitrate. Unknown levels use the level
            // 0 settings.
            streamConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P);
            streamConfig.setVideoBitrate(800);
        }else if (resolutionLevel == 1) {
            streamConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_540P);
            streamConfig.setVideoBitrate(1000);
        }else if (resolutionLevel == 2){
            streamConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_720P);
            streamConfig.setVideoBitrate(1400);
        }else {
            streamConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P);
            streamConfig.setVideoBitrate(800);
        }

		//配置帧率
		streamConfig.setFrameRate(30);
		//创建推流
		stream.CreateStream(this.getApplicationContext(), streamConfig, cameraView);
        // The listener is detached again in onDestroy and exitRecording before the stream is
        // destroyed or the activity finishes.
        stream.setPPYStatusListener(statusListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		statsTracker.onResume();
		SuningLog.d(StatsConstants.TAG,"onResume");
		//启动相机预览
		stream.OnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		statsTracker.onPause();
		// Stamped at each pause and reset to 0 by discardSegment.
		lastStopTime = System.currentTimeMillis();
		SuningLog.d(StatsConstants.TAG,"onPause mLastStopTime=" + lastStopTime);
		//停止相机预览
		stream.OnPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SuningLog.d(StatsConstants.TAG, "onDestroy");
		// Removing the ticker first stops it from being posted again while the stream is being
		// torn down.
		handler.removeCallbacks(progressTicker);
		stopRecording();
		stream.setPPYStatusListener(null);
		stream.OnDestroy();
	}

	/**
	 * 绑定试图控件
	 */
	private void bindViews() {
		RelativeLayout closeButton = (RelativeLayout) findViewById(R.id.lsq_closeButton);
		closeButton.setOnClickListener(clickListener);
		beautyButton = (Button) findViewById(R.id.lsq_bueatyButton);
		beautyButton.setOnClickListener(clickListener);
		flashButton = (Button) findViewById(R.id.lsq_flashButton);
		flashButton.setOnClickListener(clickListener);
		switchCameraButton = (Button) findViewById(R.id.lsq_switchcameraButton);
		switchCameraButton.setOnClickListener(clickListener);
		cameraView = (PPYLiveView) findViewById(R.id.lsq_cameraView);
		tipView = (TextView) findViewById(R.id.tv_tip);
		recordButton = (Button) findViewById(R.id.lsq_recodeButton);
		recordButton.setOnClickListener(clickListener);

		progressBar = (RoundProgressBar) findViewById(R.id.lsq_roundprogress);
		// Progress is measured out of 10000 and reset to 0 by discardSegment.
		progressBar.setMax(10000);
		btnRemove = (Button) findViewById(R.id.lsq_removeButton);
		btnRemove.setOnClickListener(clickListener);
		// Runs last because it touches every bound control.
		showIdleState();
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so the listener
	 * exists when bindViews attaches it.
	 */
	private View.OnClickListener clickListener = new RecordClickListener(this);

	/**
	 * 视频录制状态
	 */
	PPYStatusListener statusListener = new RecordStatusListener(this);

	Runnable progressTicker = new RecordProgressRunnable(this);

	/**
	 * After this, onDestroy's stopRecording does nothing because the recording flag is already
	 * false.
	 */
	final void exitRecording() {
		handler.removeCallbacks(progressTicker);
		stopRecording();
		stream.setPPYStatusListener(null);
		discardSegment();
		finish();
	}

	final void resetRecording() {
		state = 0;
        discardSegment();
		showIdleState();
	}

	/**
	 * Resets the counters and level. If a segment exists, its file is deleted and the reference
	 * dropped.
	 */
	private void discardSegment() {
		recording = false;
		lastStopTime = 0;
		resolutionLevel = 0;
		segmentIndex = 0;

		if (segmentInfo != null) {
			File file = new File(segmentInfo.getVideopath());
			if (file.exists()) {
				file.delete();
			}

			segmentInfo = null;
		}

		progressBar.setProgress(0);
	}

	/**
	 * Returns at once unless recording is already true, so the caller must set the flag before
	 * calling.
	 */
	final void startRecording() {
		if (!recording) {
			return;
		}

		showRecordingState();
		segmentIndex = 0;
		// Each start publishes to a newly generated path, and segmentInfo tracks it so
		// discardSegment can delete the file.
		String path = VideoPathUtil.generateSegmentPath();
		stream.setPublishUrl(path);
		segmentInfo = new VideoSegmentInfo(path, 0);
		//开始推流
		stream.StartStream();
		// Posts the ticker right away so progress starts updating with the stream.
		handler.post(progressTicker);
		state = 1;
	}

	/**
	 * 返回键
	 */
	@Override
	public void onBackPressed() {
		exitRecording();
	}

	/**
	 * 状态UI
	 */
	private void setCameraControlsVisible(boolean visible) {
		beautyButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		flashButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		switchCameraButton.setVisibility((visible ? View.VISIBLE : View.GONE));
	}

	/**
	 * 闲置状态
	 */
	private void showIdleState() {
		setCameraControlsVisible(true);
		recordButton.setBackgroundResource(R.drawable.pptv_record_click);
		progressBar.setVisibility(View.VISIBLE);
		tipView.setVisibility(View.GONE);
		btnRemove.setVisibility(View.GONE);
	}

	/**
	 * 录制状态
	 */
	private void showRecordingState() {
		setCameraControlsVisible(true);
		recordButton.setBackgroundResource(R.drawable.pptv_record_click);
		progressBar.setVisibility(View.VISIBLE);
		tipView.setVisibility(View.VISIBLE);
		btnRemove.setVisibility(View.GONE);
	}

	/**
	 * 暂停状态
	 */
	final void showPausedState() {
		setCameraControlsVisible(true);
		recordButton.setBackgroundResource(R.drawable.pptv_record_pause);
		progressBar.setVisibility(View.VISIBLE);
		tipView.setVisibility(View.GONE);
		btnRemove.setVisibility(View.GONE);
	}

	/**
	 * 完成状态
	 */
	final void showCompletionState() {
		setCameraControlsVisible(false);
		recordButton.setBackgroundResource(R.drawable.pptv_ok_enable);
		progressBar.setVisibility(View.GONE);
		tipView.setVisibility(View.GONE);
		btnRemove.setVisibility(View.VISIBLE);
	}

	/**
	 * 权限操作回调
	 * @param requestCode 请求码
	 * @param permissions 权限列表
	 * @param grantResults 回调结果
	 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request code is handled here. A grant runs configureStream again, an
        // empty or denied result shows a message, and other codes go to the superclass.
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				configureStream();
            } else {
                MessageUtil.showMessage(getResources().getString(R.string.camera_video_open));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
