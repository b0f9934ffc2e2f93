/*
 * Records up to 15 seconds of video as a series of segments through a camera stream, then merges
 * them into one file and returns its path and size to the caller. Each tap on the record button
 * flips the recording flag and calls toggleRecording: its start branch opens a new segment file
 * and starts the stream, and its stop branch adds the segment's length to the total, rewrites the
 * file with qtFastStart and refreshes the controls. The status listener reports elapsed time on
 * the UI thread, while a 100 ms progressRunnable redraws the bar. The fields segments,
 * currentIndex, currentSegmentTime and totalRecordTime tie these steps together. Both the merge
 * path and the review screen end with result code 23.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.slkmedia.mediaprocesser.MediaProcesserUtils;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.editersdk.MediaProcess;
import com.zalnera.editersdk.MergeParams;
import com.zalnera.editersdk.ProcessResultCallack;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.ppysdk.PPYLiveView;
import com.zalnera.ppysdk.PPYStatusListener;
import com.zalnera.ppysdk.PPYStream;
import com.zalnera.ppysdk.PPYStreamerConfig;
import com.zalnera.ppysdk.VIDEO_RESOLUTION_TYPE;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ppMergeVideo.MyProgressView;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.EditParams;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.VideoStorageUtils;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.WakeLockHelper;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.view.RecordProgressView;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.MediaFileUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;

public class RecordActivity extends SuningBaseActivity {

    /*美颜按钮*/
    private Button beautyButton;
    /*闪光灯按钮*/
    private Button flashButton;
    /*切换相机*/
    private Button switchCameraButton;
    /*关闭按钮*/
    private RelativeLayout closeButton;
    /*美颜按开关按钮*/
    private Boolean beautyEnabled = true;
    /*闪光灯开关按钮*/
    private Boolean flashEnabled = false;

    /*ppyStream主播视频直播对象*/
    private PPYStream stream = new PPYStream();
    //拍摄视图
    private PPYLiveView cameraView;
    //当前是否处于拍摄状态，否则即暂停状态
    private boolean recording = false;
    // 上次onPause的时间
    private long lastStopTime = 0;
    //视频清晰度级别：1为540P，2为720P，其他为480P
    private int resolutionLevel = 0;

    /**
     * 当前片段拍摄时长
     */
    private int currentSegmentTime = 0;
    /**
     * 总计拍摄时长
     */
    private int totalRecordTime = 0;
    /**
     * Acquired in onResume and released in onPause, so it is held only while the screen is in the
     * foreground.
     */
    private WakeLockHelper recordHelper = null;
    //进度条
    private RecordProgressView progressBar;
    /**
     * Shows the running total in whole seconds, rounded down from milliseconds.
     */
    private TextView progressText;
    /**
     * Overlay shown while segments are merging; bindViews makes it consume every touch, so no
     * button underneath can be pressed mid-merge.
     */
    private RelativeLayout mergeLayout;
    /**
     * Receives the merge progress values passed to startMerge's callback.
     */
    private MyProgressView uploadProgress;

    /**
     * One control both starts and stops recording; recordIcon and stopIcon inside it are swapped
     * by the scale and blink animations.
     */
    private RelativeLayout recordButton;
    private ImageView recordIcon;
    private ImageView stopIcon;
    private ImageView beautyTipView;
    private Button removeButton;
    private Button okButton;
    private TextView shortTipText;
    private TextView tipText;

    private Button reviewButton;
    private Button completeButton;

    // 当前活动中拍摄的视频片段列表
    private ArrayList<VideoSegmentInfo> segments = new ArrayList<>();
    /**
     * Index of the newest segment, or -1 when there is none. It is incremented when a segment
     * starts and decremented when one is deleted, so it stays equal to segments.size() - 1.
     */
    private int currentIndex = -1;
    // 当前片段是否已开始拍摄
    private boolean segmentStarted = false;
    //进度条刷新更新
    private Handler handler = new Handler();
    /**
     * Reschedules itself every 100 ms while recording is true. The first run after recording stops
     * draws the total without the live segment and does not reschedule. Example: totalRecordTime
     * 4000 and currentSegmentTime 2300 give alltime 6300, and the label shows 6 seconds.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against the runnable firing before any segment exists.
            if (currentIndex >= 0) {
                progressBar.updateProgress(currentSegmentTime, currentIndex);
                // The live duration is written into the segment so that a later delete can
                // subtract exactly this amount from the total.
                segments.get(currentIndex).setTotalmsecond(currentSegmentTime);
                long alltime = totalRecordTime;
                if (recording) {
                    alltime += currentSegmentTime;
                    handler.postDelayed(progressRunnable, 100);
                }
                // floor(alltime / 1000f) turns milliseconds into whole seconds for the label, so
                // 14999 shows as 14.
                progressText.setText((int) Math.floor(alltime / 1000f) + getResources().getString(R.string.cmuty_eva_app_time_second));
            }
        }
    };

    /*直播状态监听*/
    private PPYStatusListener statusListener = new PPYStatusListener() {
        /**
         * 状态改变
         */
        @Override
        public void onStateChanged(final int i, final Object o) {
            /* 更新活动到ui线程*/
            RecordActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only two status codes are handled here; all others fall through without
                    // effect.
                    switch (i) {
                        // The log labels this code as camera init. The beauty setting and flash
                        // availability are applied here because the stream is created before the
                        // camera is ready.
                        case 10:
                            SuningLog.d("---PPYSDK---", "camera init success, start stream mBeautyEnabled=" + String.valueOf(beautyEnabled));
                            stream.EnableBeauty(beautyEnabled);
                            beautyButton.setBackgroundResource(beautyEnabled ? R.drawable.pptv_bueaty_enable : R.drawable.pptv_bueaty);
                            // Without flashlight support the flag is forced off and the button
                            // disabled, so the flash branch of the click listener cannot run.
                            if (!stream.IsSupportFlashlight()) {
                                flashEnabled = false;
                                flashButton.setBackgroundResource(R.drawable.pptv_flash);
                                flashButton.setEnabled(flashEnabled);
                            } else {
                                flashButton.setEnabled(true);
                            }
                            break;
                        // Time reports are ignored when not recording, so a late callback after a
                        // stop cannot change the length of the segment that was just closed.
                        case 32:
                            if (!recording) {
                                break;
                            }
                            // The reported count is multiplied by 100 to reach the millisecond
                            // scale used by the 15000 cap and the seconds label.
                            currentSegmentTime = (int) o;
                            currentSegmentTime = currentSegmentTime * 100;
                            SuningLog.d("---PPYSDK---", "onStateChanged  record time=" + (int) o);
                            // Enforces the 15 s cap. Example: totalRecordTime 12000 and a report
                            // of 31 give 3100, and the sum 15100 reaches the cap, so the segment
                            // is clipped to 3000 before it stops.
                            if ((totalRecordTime + currentSegmentTime) >= 15000) {
                                currentSegmentTime = 15000 - totalRecordTime;
                                // Flipping the flag before toggleRecording selects its stop
                                // branch, the same path a user tap takes.
                                recording = !recording;
                                toggleRecording();
                            }
                    }
                }
            });
        }

    };
    /**
     * Shared state: startPreview sets the resolution, and toggleRecording later reads the target
     * size to store each segment's width and height.
     */
    private PPYStreamerConfig streamerConfig = new PPYStreamerConfig();
    //点击事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dispatched by comparing the view's identity with each bound control.
            if (v == closeButton) {
                handleExit();
            } else if (v == beautyButton) {
                beautyEnabled = !beautyEnabled;
                stream.EnableBeauty(beautyEnabled);
                beautyButton.setBackgroundResource(beautyEnabled ? R.drawable.pptv_bueaty_enable : R.drawable.pptv_bueaty);

                // A pending hide is cancelled before a new one is posted, so rapid toggles restart
                // the 1 s timer instead of hiding the tip early.
                messageHandler.removeMessages(MSG_HIDE_BEAUTYTIP);
                if (!beautyEnabled) {
                    // 关闭之前的美颜tip
                    beautyTipView.setVisibility(View.GONE);
                } else {
                    // 显示美颜tip并在1秒之后将该tip隐藏
                    beautyTipView.setVisibility(View.VISIBLE);
                    messageHandler.sendEmptyMessageDelayed(MSG_HIDE_BEAUTYTIP, 1000);
                }
            } else if (v == flashButton) {
                // Toggles the light and keeps the button's drawable in step with the flag.
                flashEnabled = flashEnabled ? false : true;
                stream.setFlashLightState(flashEnabled);
                flashButton.setBackgroundResource(flashEnabled ? R.drawable.pptv_flash_enable : R.drawable.pptv_flash);
            } else if (v == switchCameraButton) {
                // After a camera switch the flash is turned off, both on the stream and on the
                // button, so the flag cannot claim a light that is not lit.
                stream.SwitchCamera();
                flashEnabled = false;
                stream.setFlashLightState(flashEnabled);
                flashButton.setBackgroundResource(R.drawable.pptv_flash);
            } else if (v == recordButton) {
                // Taps that FastClickUtil flags as too quick are dropped.
                if (!FastClickUtil.isFastClick()) {
                    // Enforces a 1 s minimum segment: a stop under 1000 ms is refused with a short
                    // tip shown for 1 s, and recording carries on.
                    if (recording && currentSegmentTime < 1000) {
                        //最短录制1s
                        messageHandler.removeMessages(MSG_HIDE_SHORTTIP);
                        shortTipText.setVisibility(View.VISIBLE);
                        messageHandler.sendEmptyMessageDelayed(MSG_HIDE_SHORTTIP, 1000);
                    } else {
                        shortTipText.setVisibility(View.GONE);
                        // Flipping the flag first decides which branch toggleRecording takes.
                        recording = recording ? false : true;
                        toggleRecording();
                    }
                }

            } else if (v == removeButton) {
                // 确认后删除最后一个片段
                View.OnClickListener oklistener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the newest segment is deleted. Its stored duration is subtracted
                        // from the total, and the result is clamped so it never drops below zero.
                        totalRecordTime -= segments.get(currentIndex).getTotalmsecond();
                        if (totalRecordTime < 0) {
                            totalRecordTime = 0;
                        }
                        // The progress bar drops its last piece in step with the list, so both
                        // stay aligned with currentIndex.
                        progressBar.removeLast();

                        segments.remove(currentIndex);
                        currentIndex--;
                        progressText.setText((int) (totalRecordTime / 1000f) + getResources().getString(R.string.cmuty_eva_app_time_second));
                        // Passing true suppresses the tip shown after the first and second
                        // segments.
                        updateControls(true);
                        // When nothing is left, resetToStartState hides the controls that
                        // updateControls just showed.
                        if (segments.isEmpty()) {
                            resetToStartState();
                        }

                    }
                };
                // The cancel button has no listener, so it only closes the dialog.
                displayDialog(null, getResources().getString(R.string.cmuty_eva_delete_video_tips), getResources().getString(R.string.cmuty_eva_cancel), null,
                        getResources().getString(R.string.pub_confirm), oklistener);

            } else if (v == okButton) {
                progressBar.setSelectLastProgress(false);
                // Merging needs more than 2000 ms in total, so exactly 2000 is refused. This
                // matches the ok_disable look chosen in updateControls.
                if (segments.isEmpty() || totalRecordTime <= 2000) {
                    ToastUtil2.showToast(R.string.cmuty_eva_record_tips);
                    return;
                }

                // Every segment is merged at the first segment's width and height.
                startMerge(new EditParams(segments), segments.get(0).getWidth(), segments.get(0).getHeight());
            } else if (v == reviewButton) {
                //预览
                Intent intent = new Intent(RecordActivity.this, PPTVReviewActivity.class);
                // Request code 20 is matched in onActivityResult, which forwards the review
                // screen's file.
                intent.putExtra("editparam", new EditParams(segments));
                startActivityForResult(intent, 20);
            } else if (v == completeButton) {
                // 达到最大时长，直接合并并结束本界面
                startMerge(new EditParams(segments), segments.get(0).getWidth(), segments.get(0).getHeight());
            }

        }
    };


    /**
     * A main-looper handler for the delayed hiding of the three tips. It is kept apart from
     * handler, and onDestroy clears both.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive once the activity is finishing are ignored.
            if (isFinishing()) {
            } else {
                switch (msg.what) {
                    case MSG_HIDE_ONETIME_TIP:
                        tipText.setVisibility(View.GONE);
                        break;
                    case MSG_HIDE_BEAUTYTIP:
                        beautyTipView.setVisibility(View.GONE);
                        break;
                    case MSG_HIDE_SHORTTIP:
                        shortTipText.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Message codes for the three tip-hiding timers used with messageHandler.
     */
    private static final int MSG_HIDE_BEAUTYTIP = 1;
    private static final int MSG_HIDE_ONETIME_TIP = 2;
    private static final int MSG_HIDE_SHORTTIP = 3;


    /**
     * 合并
     */
    private void startMerge(EditParams editParams, final int width, final int height) {
        // The merge is built from the segment list in the order the segments were recorded,
        // including any paths rewritten by qtFastStart.
        MergeParams mergeParam = new MergeParams();
        mergeParam.videos = editParams.getSegmentInfos();
        mergeParam.setVideoParams(width, height, 3000);
        // Output is written under VideoStorageUtils.ROOT_DIR.
        MediaProcess process = new MediaProcess(this, VideoStorageUtils.ROOT_DIR);
        // The blocking overlay is shown before the merge starts and hidden when the result
        // arrives, whether it succeeds or fails.
        mergeLayout.setVisibility(View.VISIBLE);
        process.mergeVideo(mergeParam, new ProcessResultCallack() {
            @Override
            public void result(final int code, final String s) {
                mergeLayout.setVisibility(View.GONE);
                // Code 0 means success, and s is the merged file path. It is returned with result
                // 23 and the same extras that onActivityResult forwards.
                if (code == 0) {
                    //成功后返回结果
                    Intent intent = new Intent();
                    intent.putExtra("filePath", s);
                    intent.putExtra("coverwidth", width);
                    intent.putExtra("coverheigth", height);
                    setResult(23, intent);
                    finish();
                } else {
                    // On failure the error is reported and a toast is shown, but the activity
                    // stays open with its segments, so the user can try again.
                    StatisticUtil.reportFailWithMessage("appsphc", "com.mivaro.mobile.ebuy.community.evaluate.pptv.ui.RecordActivity", 
                            null, "review-splz-20016", StatisticUtil.getStringById(R.string.cmuty_eva_err_mergevideo), null);
                    ToastUtil2.showToast(R.string.cmuty_eva_more_video_mergeerror_tips);
                }
            }

            @Override
            public void progress(final int progress) {
                uploadProgress.setProgress(progress);
            }
        });
    }


    /**
     * Called with false after a segment stops and with true after a delete. It lays out the
     * paused, not yet full state.
     */
    private void updateControls(boolean hasRemoved) {
        // 片段结束或被删除后刷新控件
        int count = segments.size();

        // The tip appears only after the first or second new segment, with different text for
        // each, and hides after 3 s.
        if (!hasRemoved && (count == 1 || count == 2)) {
            messageHandler.removeMessages(MSG_HIDE_ONETIME_TIP);
            if (count == 1) {
                tipText.setText(R.string.cmuty_eva_more_record_tips);
            } else {
                tipText.setText(R.string.cmuty_eva_more_record_tips1);
            }
            tipText.setVisibility(View.VISIBLE);
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_ONETIME_TIP, 3000);
        } else {
            tipText.setVisibility(View.GONE);
        }

        removeButton.setVisibility(segments.isEmpty() ? View.GONE : View.VISIBLE);

        okButton.setVisibility(View.VISIBLE);
        // Uses the same emptiness and 2000 ms test as the ok click handler.
        okButton.setBackgroundResource((segments.isEmpty() || totalRecordTime <= 2000) ? R.drawable.ok_disable : R.drawable.ok_enable);

        recordButton.setVisibility(View.VISIBLE);
        // The icon shows start when no segments exist and continue otherwise.
        recordIcon.setBackgroundResource(segments.isEmpty() ? R.drawable.eva_record_icon_start : R.drawable.eva_record_icon_continue);
        playStartAnimation();

        reviewButton.setVisibility(View.VISIBLE);
        // The complete button belongs only to the full state.
        completeButton.setVisibility(View.GONE);

    }

    /**
     * Stops the stream only while recording and clears the flag first; onDestroy relies on it to
     * avoid a redundant stop.
     */
    private void stopStream() {
        if (recording) {
            recording = false;
            SuningLog.d("---PPYSDK---", "StopStream");
            stream.StopStream();
        }
    }

    private void bindViews() {
        mergeLayout = (RelativeLayout) findViewById(R.id.rl_pptv_merge);
        uploadProgress = (MyProgressView) findViewById(R.id.upload_progress);
        // Returning true consumes every touch on the merge overlay.
        mergeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        closeButton = (RelativeLayout) findViewById(R.id.lsq_closeButton);
        closeButton.setOnClickListener(clickListener);
        beautyButton = (Button) findViewById(R.id.lsq_bueatyButton);
        beautyButton.setOnClickListener(clickListener);
        beautyTipView = (ImageView) findViewById(R.id.iv_beauty_tip);
        beautyTipView.setVisibility(View.GONE);
        flashButton = (Button) findViewById(R.id.lsq_flashButton);
        flashButton.setOnClickListener(clickListener);
        switchCameraButton = (Button) findViewById(R.id.lsq_switchcameraButton);
        switchCameraButton.setOnClickListener(clickListener);
        recordButton = (RelativeLayout) findViewById(R.id.lsq_recodeButton);
        recordButton.setOnClickListener(clickListener);
        recordIcon = (ImageView) findViewById(R.id.iv_record);
        stopIcon = (ImageView) findViewById(R.id.iv_stop);
        shortTipText = (TextView) findViewById(R.id.tv_every1_tip);
        tipText = (TextView) findViewById(R.id.tv_tip);
        reviewButton = (Button) findViewById(R.id.lsq_review);
        reviewButton.setOnClickListener(clickListener);
        completeButton = (Button) findViewById(R.id.lsq_completeButton);
        completeButton.setOnClickListener(clickListener);
        removeButton = (Button) findViewById(R.id.lsq_removeButton);
        removeButton.setOnClickListener(clickListener);
        okButton = (Button) findViewById(R.id.lsq_okButton);
        okButton.setOnClickListener(clickListener);

    }

    /**
     * Used by both the close button and back. Once any time has been recorded it asks for
     * confirmation; otherwise it finishes at once.
     */
    private void handleExit() {
        if (totalRecordTime > 0) {
            // An empty listener, so cancel just closes the dialog and recording continues.
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点错了，请继续录制吧
                }
            };

            View.OnClickListener okListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            };
            displayDialog(null, getResources().getString(R.string.cmuty_exit_shortvideo_tip),
                    getResources().getString(R.string.cmuty_eva_cancel), cancelListener,
                    getResources().getString(R.string.pub_confirm), okListener);
        } else {
            finish();
        }

    }

    /**
     * The caller must flip recording before calling, because the flag selects the branch.
     */
    private void toggleRecording() {
        if (recording) {
            segmentStarted = true;
            currentIndex++;
            currentSegmentTime = 0;
            // Each segment gets its own temporary path, which is set as the stream's publish URL.
            String recordpath = MediaFileUtils.newTempVideoPath();
            stream.setPublishUrl(recordpath);
            // The segment is added with zero duration before StartStream, so progressRunnable and
            // the status listener can already index it.
            segments.add(new VideoSegmentInfo(recordpath, 0));
            stream.StartStream();
            showRecordingState();
            handler.postDelayed(progressRunnable, 100);
            progressBar.setSelectLastProgress(false);
        } else {
            SuningLog.e("recorddev", "mLastRecordTime is :" + currentSegmentTime);
            // The segment's length is added to the total, which is clamped to 15000 to match the
            // progress bar's maximum.
            totalRecordTime += currentSegmentTime;
            if (totalRecordTime > 15000) {
                totalRecordTime = 15000;
            }
            // Removal is delayed 100 ms so an already queued progress run can draw the final total
            // once; with recording now false it does not reschedule.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(progressRunnable);
                }
            }, 100);
            stream.StopStream();

            //对当前片段做faststart处理并改用处理后的文件路径
            String recordpath = MediaFileUtils.newTempVideoCachePath();
            // The finished segment is rewritten into a fresh cache path, and the segment then
            // points to the rewritten file. This happens in the same call, after StopStream.
            MediaProcesserUtils.qtFastStart(segments.get(currentIndex).getVideopath(), recordpath);
            segments.get(currentIndex).setVideopath(recordpath);

            // After ten segments, recording is blocked by switching to the full state.
            if (segments.size() >= 10) {
                showFullState();
            } else {
                updateControls(false);
            }
            // Posted to run after the current work: it stores the configured target size on the
            // segment and checks the 15 s cap. Example: a capped stop leaves totalRecordTime at
            // 15000, so the full state is shown.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    VideoSegmentInfo info = segments.get(currentIndex);
                    info.setWidth(streamerConfig.getVideoTargetSize().width);
                    info.setHeight(streamerConfig.getVideoTargetSize().height);
                    if (totalRecordTime >= 15000) {
                        showFullState();
                    }
                }
            });

        }
    }

    /**
     * The initial layout: only the start icon on the record button is shown.
     */
    private void resetToStartState() {
        tipText.setVisibility(View.GONE);
        removeButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);

        recordButton.setVisibility(View.VISIBLE);
        recordIcon.setVisibility(View.VISIBLE);
        recordIcon.setBackgroundResource(R.drawable.eva_record_icon_start);
        stopIcon.setVisibility(View.GONE);

        reviewButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);

    }

    /**
     * While recording, everything except the record button is hidden; the stop animation then
     * swaps its icon.
     */
    private void showRecordingState() {
        tipText.setVisibility(View.GONE);

        removeButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);

        recordButton.setVisibility(View.VISIBLE);
        playStopAnimation();

        reviewButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);


    }

    /**
     * At the cap or the segment limit, the record button becomes invisible but keeps its space.
     * Only remove, review and complete stay usable.
     */
    private void showFullState() {
        tipText.setVisibility(View.GONE);

        removeButton.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);

        recordButton.setVisibility(View.INVISIBLE);
        clearAnimations();

        completeButton.setVisibility(View.VISIBLE);
        reviewButton.setVisibility(View.VISIBLE);
    }

    private void clearAnimations() {
        stopIcon.clearAnimation();
        recordIcon.clearAnimation();
    }

    private Animation blinkAnimation;

    /**
     * The stop icon fades from 0 to 1 alpha over 600 ms and reverses forever, until
     * clearAnimations stops it. The animation object is created once and reused.
     */
    private void startBlinkAnimation() {
        clearAnimations();
        if (blinkAnimation == null) {
            blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        }

        // Change alpha from invisible to fully visible
        blinkAnimation.setDuration(600);
        blinkAnimation.setInterpolator(new LinearInterpolator()); // do not alter
        // animation
        // rate
        blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation
        // infinitely
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        stopIcon.startAnimation(blinkAnimation);
    }

    private Animation startScaleAnimation;
    private Animation stopScaleAnimation;

    private void playStartAnimation() {
        recordIcon.setVisibility(View.VISIBLE);
        stopIcon.setVisibility(View.GONE);

        clearAnimations();
        if (startScaleAnimation == null) {
            // The pivot comes from the icon's size when the animation is first built, and that
            // value is kept afterwards.
            startScaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1, recordIcon.getWidth() / 2f, recordIcon.getHeight() / 2f);
        }
        startScaleAnimation.setDuration(100);
        startScaleAnimation.setInterpolator(new LinearInterpolator());
        recordIcon.startAnimation(startScaleAnimation);
    }

    private void playStopAnimation() {
        recordIcon.setVisibility(View.VISIBLE);
        stopIcon.setVisibility(View.GONE);

        clearAnimations();
        if (stopScaleAnimation == null) {
            stopScaleAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f, recordIcon.getWidth() / 2f, recordIcon.getHeight() / 2f);
        }
        stopScaleAnimation.setDuration(100);
        stopScaleAnimation.setFillAfter(false);

        stopScaleAnimation.setInterpolator(new LinearInterpolator());
        // When the shrink ends, the record icon is hidden and the blinking stop icon takes its
        // place; this is how the recording state shows the stop icon.
        stopScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recordIcon.setVisibility(View.GONE);
                stopIcon.setVisibility(View.VISIBLE);
                startBlinkAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recordIcon.startAnimation(stopScaleAnimation);
    }


    @Override
    public void onBackPressed() {
        // Back follows the same confirm-or-finish rule as the close button.
        handleExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//不休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_pptv_more_record);
        recordHelper = new WakeLockHelper(getApplicationContext());
        bindViews();
        cameraView = (PPYLiveView) findViewById(R.id.lsq_cameraView);

        progressBar = (RecordProgressView) findViewById(R.id.progressbar);
        progressText = (TextView) findViewById(R.id.progress_text);
        // The bar's maximum matches the 15000 ms cap used throughout.
        progressBar.setMax(15000);
        initCamera();
    }


    public void initCamera() {
        startPreview();
    }

    public void startPreview() {
        // Passes false for the default front camera, so preview starts on the other camera.
        streamerConfig.setDefaultFront(false);

        // In the shown code resolutionLevel is never changed from 0, so the 480P branch with a
        // bitrate of 800 is the one taken.
        if (resolutionLevel == 1) {
            streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_540P);
            streamerConfig.setVideoBitrate(1000);
        } else if (resolutionLevel == 2) {
            streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_720P);
            streamerConfig.setVideoBitrate(1400);
        } else {
            streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P);
            streamerConfig.setVideoBitrate(800);
        }
        streamerConfig.setFrameRate(30);
        // The stream is created on cameraView first; the listener is attached right after.
        stream.CreateStream(getApplicationContext(), streamerConfig, cameraView);
        stream.setPPYStatusListener(statusListener);

        // Also runs when permission is granted, which returns the controls to the start layout.
        resetToStartState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The review screen returns 21 with a file path. That path is passed on to the caller as
        // result 23, with both sizes defaulting to 400; an empty path keeps this screen open.
        if (requestCode == 20 && resultCode == 21 && data != null) {
            String filePath = data.getStringExtra("filePath");
            int coverwidth = data.getIntExtra("coverwidth", 400);
            int coverheigth = data.getIntExtra("coverheigth", 400);
            if (!TextUtils.isEmpty(filePath)) {
                Intent intent = new Intent();
                intent.putExtra("filePath", filePath);
                intent.putExtra("coverwidth", coverwidth);
                intent.putExtra("coverheigth", coverheigth);
                setResult(23, intent);
                finish();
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
    protected void onDestroy() {
        // The stream is stopped before its listener is removed and it is destroyed. Both handlers
        // are then cleared so that no queued runnable touches views after destruction.
        super.onDestroy();
        SuningLog.d("---PPYSDK---", "onDestroy");
        stopStream();
        stream.setPPYStatusListener(null);
        stream.OnDestroy();
        handler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wake lock is released on pause. lastStopTime is only logged in the shown code.
        recordHelper.releaseWakeLock();
        lastStopTime = System.currentTimeMillis();
        SuningLog.d("---PPYSDK---", "onPause mLastStopTime=" + lastStopTime);
        stream.OnPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResult) {
        // For request code 1, a granted camera permission creates the preview again; a denial
        // shows a toast.
        switch (requestCode) {
            case 1:
                if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    startPreview();
                } else {
                    ToastUtil2.showToast(getResources().getString(R.string.cmuty_eva_camera_video_open));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wake lock is acquired again and the stream resumed, mirroring onPause.
        recordHelper.acquireWakeLock();
        SuningLog.d("---PPYSDK---", "onResume");
        stream.OnResume();
    }

}
