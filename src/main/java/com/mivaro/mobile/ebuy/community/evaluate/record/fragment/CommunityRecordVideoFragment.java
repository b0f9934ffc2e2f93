/*
 * Drives a camera screen with two modes: recording a short video in up to ten segments capped at
 * 15 seconds in total, and taking up to maxPhotoCount photos. A PPYStream renders the preview into
 * the camera view and reports its events to statusListener, which hops to the UI thread to update
 * segment time, flash and beauty settings, or the photo list. Button clicks flip isStreaming and
 * call toggleRecording, which starts a new segment file or closes the current one and then moves
 * the UI into its idle, recording or finished layout. Finished segments are merged through
 * MediaProcess and the output path is handed back to the host activity, as are the paths of the
 * selected photos. Setup runs from onViewCreated, while visibility hints resume or pause the
 * stream and the wake lock.
 */
package com.mivaro.mobile.ebuy.community.evaluate.record.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.slkmedia.mediaprocesser.MediaProcesserUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ppMergeVideo.MyProgressView;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.EditParams;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.VideoStorageUtils;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.WakeLockHelper;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.view.RecordProgressView;
import com.mivaro.mobile.ebuy.community.evaluate.record.activity.CommunityPPTVReviewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.record.activity.CommunityRecordActivity;
import com.mivaro.mobile.ebuy.community.evaluate.record.activity.CommunityRecordPreviewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.record.adapter.PhotoGridAdapter;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.MediaFileUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class CommunityRecordVideoFragment extends BaseFragment {

    private View rootView;

    private PPYLiveView cameraView;

    private RecordProgressView progressView;

    private Button beautyButton;

    /**
     * Starts on; it is applied to the stream when the listener's camera-ready branch runs, and is
     * toggled by the beauty button.
     */
    private Boolean beautyEnabled = true;

    private RelativeLayout closeLayout;

    private Button reviewButton;

    private Button completeButton;

    private Button deleteButton;

    private Button confirmButton;

    private TextView singleTipText;

    private RelativeLayout recordButton;

    private Button flashButton;

    private Button switchCameraButton;

    private Boolean flashEnabled = false;

    /**
     * One stream instance for the fragment's whole life: it is created in startPreview, paused and
     * resumed with visibility, and destroyed in releaseRecording.
     */
    private PPYStream stream = new PPYStream();

    /**
     * True while a segment is being recorded. Callers flip it before calling toggleRecording,
     * which reads it to decide whether to start or stop.
     */
    private boolean isStreaming = false;

    private long lastStopTime = 0;

    private int resolutionLevel = 0;

    private CommunityRecordActivity activity;

    private boolean isUserVisible;

    private boolean initialized;

    private WakeLockHelper tracker = null;

    /**
     * Recorded segments in order. Each entry holds its file path, its length in milliseconds, and
     * the target width and height once the segment is closed.
     */
    private ArrayList<VideoSegmentInfo> segments = new ArrayList<VideoSegmentInfo>();

    /**
     * Index of the last segment. Starting a segment increments it and appends to segments, and
     * deleting removes at it and decrements it, so it stays at segments.size() - 1 and is -1 when
     * the list is empty.
     */
    private int currentSegmentIndex = -1;

    private boolean segmentStarted = false;

    /**
     * Length in milliseconds of the segment being recorded, fed by the SDK callback and reset to 0
     * when each segment starts.
     */
    private int segmentTime = 0;

    /**
     * Sum in milliseconds of the closed segments, clamped to 15000 when a segment stops and to 0
     * when one is deleted.
     */
    private int totalRecordTime = 0;

    private RelativeLayout mergeLayout;

    private MyProgressView uploadProgress;

    private Animation alphaAnimation;

    private View progressMid;

    private ImageView recordIcon;

    private ImageView stopIcon;

    private ImageView progressPoint;

    private Handler handler = new Handler();

    /**
     * Photos taken in this session, shared with photoAdapter, which renders the same list.
     */
    private ArrayList<CommunityPhotoAlbumGridItemInfo> selectedPhotos = new ArrayList<CommunityPhotoAlbumGridItemInfo>();

    private RelativeLayout takePhotoLayout;

    private ImageView cameraOkView;

    private ImageView cameraCompleteView;

    private TextView photoCountText;

    private RecyclerView photoGrid;

    private View emptyView;

    private PhotoGridAdapter photoAdapter;

    /**
     * Overridden by the "picnum" argument in readArguments; it bounds both the capture callback
     * and takePhoto.
     */
    private int maxPhotoCount = 5;

    private TextView totalTimeText;

    private TextView tipText;

    private RelativeLayout cameraControl;

    private ImageView cameraIcon;

    private RelativeLayout recordControl;

    private Animation scaleAnimation;

    private ImageView beautyTip;

    private LinearLayout progressLayout;

    private TextView progressText;

    /**
     * Refreshes the progress bar and the seconds label every 100 ms while recording. For example,
     * 4000 ms of closed segments plus a 2500 ms current segment shows floor(6500 / 1000) = 6.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (currentSegmentIndex >= 0) {
                progressView.updateProgress(segmentTime, currentSegmentIndex);
                segments.get(currentSegmentIndex).setTotalmsecond(segmentTime);
                // While recording, the live segment time is added to the closed total. Once
                // stopped, one last run shows only totalRecordTime, which toggleRecording has
                // already raised by the segment's length.
                long videotime = totalRecordTime;
                if (isStreaming) {
                    videotime += segmentTime;
                    // Reposts only while recording, so the loop ends by itself after a stop, and
                    // toggleRecording also removes any pending run.
                    handler.postDelayed(this, 100);
                }
                progressText.setText((int) Math.floor(videotime / 1000f) + getResources().getString(R.string.cmuty_eva_app_time_second));
            }
        }
    };

    /**
     * Maps SDK state codes to UI changes. Callbacks are marshalled onto the UI thread because they
     * touch views and the fields that the click handlers also read.
     */
    private PPYStatusListener statusListener = new PPYStatusListener() {
        @Override
        public void onStateChanged(final int state, final Object data) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    switch (state) {
                        // Re-applies the beauty setting when the camera comes up, and forces flash
                        // off and disables its button when the device reports no flashlight.
                        case 10:
                            SuningLog.d("---PPYSDK---", "camera init success, start stream mBeautyEnabled=" + String.valueOf(beautyEnabled));
                            stream.EnableBeauty(beautyEnabled);
                            beautyButton.setBackgroundResource(beautyEnabled ? R.drawable.community_new_record_beauty_checked : R.drawable.community_new_record_beauty_unchecked);
                            if (!stream.IsSupportFlashlight()) {
                                flashEnabled = false;
                                flashButton.setBackgroundResource(R.drawable.community_new_record_light_unchecked);
                                flashButton.setEnabled(flashEnabled);
                            } else {
                                flashButton.setEnabled(true);
                            }
                            break;
                        case 32:
                            // The SDK value is multiplied by 100 to give milliseconds, the unit of
                            // totalRecordTime and of the 15000 cap.
                            segmentTime = (Integer) data;
                            segmentTime = segmentTime * 100;
                            SuningLog.d("---PPYSDK---", "onStateChanged  record time=" + ((Integer) data).intValue());
                            // Auto-stops at 15 s. For example, with 12000 ms closed and a reported
                            // 31 (3100 ms), the sum 15100 reaches the cap, so segmentTime is
                            // clamped to 3000 and the stop path brings the total to exactly 15000.
                            if (totalRecordTime + segmentTime >= 15000) {
                                segmentTime = 15000 - totalRecordTime;
                                // The flag is flipped first because toggleRecording branches on
                                // it; flipping from true runs the stop path.
                                isStreaming = !isStreaming;
                                toggleRecording();
                            }
                            break;
                        case 33:
                            String photoPath = (String) data;
                            // Adds the reported photo path only when it is not empty and there is
                            // room under maxPhotoCount, then refreshes the grid and the camera
                            // controls.
                            if (selectedPhotos.size() < maxPhotoCount && !TextUtils.isEmpty(photoPath)) {
                                CommunityPhotoAlbumGridItemInfo info = new CommunityPhotoAlbumGridItemInfo();
                                info.setPhotoPath(photoPath);
                                info.setSelected(true);
                                selectedPhotos.add(info);
                                photoAdapter.notifyDataSetChanged();
                                refreshPhotoState();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    };

    /**
     * Kept as a field because toggleRecording reads its target video size to stamp each closed
     * segment's width and height.
     */
    private PPYStreamerConfig streamerConfig = new PPYStreamerConfig();

    /**
     * Single handler for all record-mode buttons, dispatched by comparing the view reference.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == closeLayout) {
                confirmExit();
            } else if (v == beautyButton) {
                beautyEnabled = !beautyEnabled;
                stream.EnableBeauty(beautyEnabled);
                beautyButton.setBackgroundResource(beautyEnabled ? R.drawable.community_new_record_beauty_checked : R.drawable.community_new_record_beauty_unchecked);
                // Cancels any pending hide of the beauty tip so that rapid toggles don't hide a
                // freshly shown tip early; when beauty is turned on, the tip hides again 1 s
                // later.
                uiHandler.removeMessages(1);
                if (!beautyEnabled) {
                    beautyTip.setVisibility(View.GONE);
                } else {
                    beautyTip.setVisibility(View.VISIBLE);
                    uiHandler.sendEmptyMessageDelayed(1, 1000L);
                }
            } else if (v == flashButton) {
                flashEnabled = !flashEnabled;
                stream.setFlashLightState(flashEnabled);
                flashButton.setBackgroundResource(flashEnabled ? R.drawable.community_new_record_light_checked : R.drawable.community_new_record_light_unchecked);
            } else if (v == switchCameraButton) {
                stream.SwitchCamera();
                // After a camera switch, flash is forced off in both the field and the stream, and
                // its icon is reset to match.
                flashEnabled = false;

                stream.setFlashLightState(flashEnabled);
                flashButton.setBackgroundResource(R.drawable.community_new_record_light_unchecked);
            } else if (v == recordButton) {
                // FastClickUtil debounces rapid taps, so a double tap can't start and then
                // immediately stop a segment.
                if (!FastClickUtil.isFastClick()) {
                    CommunityStatistics.trackClickBasic("122", "17", "5", null, null);
                    // A stop is refused while the current segment is under 1000 ms; instead a tip
                    // is shown for 1 s, and message 3 hides it.
                    if (isStreaming && segmentTime < 1000) {
                        uiHandler.removeMessages(3);
                        singleTipText.setVisibility(View.VISIBLE);
                        uiHandler.sendEmptyMessageDelayed(3, 1000L);
                    } else {
                        singleTipText.setVisibility(View.GONE);
                        isStreaming = !isStreaming;
                        toggleRecording();
                    }
                }
            } else if (v == deleteButton) {
                View.OnClickListener confirmListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the last segment, the only one that currentSegmentIndex points
                        // at, along with its progress-bar piece and its share of the total time.
                        if (currentSegmentIndex < segments.size()) {
                            totalRecordTime = (int) (totalRecordTime - segments.get(currentSegmentIndex).getTotalmsecond());
                            if (totalRecordTime < 0) {
                                totalRecordTime = 0;
                            }
                            progressView.removeLast();
                            segments.remove(currentSegmentIndex);
                            currentSegmentIndex--;
                            // The seconds label is recomputed from the reduced total; the int cast
                            // truncates, giving the same result as floor for these non-negative
                            // values.
                            progressText.setText((int) (totalRecordTime / 1000f) + getResources().getString(R.string.cmuty_eva_app_time_second));
                            updateControls(true);
                            // Deleting the only segment returns the screen to its idle layout, in
                            // which delete and confirm are hidden.
                            if (segments.isEmpty()) {
                                resetToIdleState();
                            }
                        }
                    }
                };
                displayDialog(null, getResources().getString(R.string.cmuty_eva_delete_video_tips), getResources()
                        .getString(R.string.cmuty_eva_cancel), null,
                        getResources().getString(R.string.pub_confirm), confirmListener);
            } else if (v == confirmButton) {
                CommunityStatistics.trackClickBasic("122", "17", "7", null, null);
                progressView.setSelectLastProgress(false);
                // A merge needs at least one segment and more than 2000 ms in total; exactly 2000
                // ms still shows the tip toast. updateControls uses the same rule to pick the
                // confirm button's image.
                if (segments.isEmpty() || totalRecordTime <= 2000) {
                    ToastUtil2.showToast(R.string.cmuty_eva_record_tips);
                } else {
                    // The output size is taken from the first segment; toggleRecording stamps each
                    // segment's size from streamerConfig.
                    mergeVideos(new EditParams(segments), segments.get(0).getWidth(), segments.get(0).getHeight());
                }
            } else if (v == reviewButton) {
                Intent intent = new Intent(activity, CommunityPPTVReviewActivity.class);
                intent.putExtra("editparam", new EditParams(segments));
                // Request code 20 is handled in onActivityResult: a result of 21 that carries a
                // file path is forwarded to the host activity.
                startActivityForResult(intent, 20);
            } else if (v == completeButton) {
                // The complete button is shown only in enterFinishedState, which the stop path
                // reaches after at least one segment exists.
                mergeVideos(new EditParams(segments), segments.get(0).getWidth(), segments.get(0).getHeight());
            }
        }
    };

    /**
     * Stops both the blinking progress point and the camera-icon scale effect; every UI state
     * change calls this before starting anything new.
     */
    private void clearAnimations() {
        progressPoint.clearAnimation();
        cameraIcon.clearAnimation();
    }

    /**
     * Bound to the main looper. Message 1 hides the beauty tip, message 2 the segment-count tip
     * and message 3 the too-short tip, each posted with a delay by the click handlers or
     * updateControls.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Delayed messages can arrive after the activity has gone, so the view changes are
            // skipped in that case.
            if (!isActivityGone()) {
                switch (msg.what) {
                    case 1:
                        beautyTip.setVisibility(View.GONE);
                        break;
                    case 2:
                        tipText.setVisibility(View.GONE);
                        break;
                    case 3:
                        singleTipText.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };

    /**
     * Returns the paths of all captured photos to the caller with result code 4354 and closes the
     * activity; with none taken it only shows a toast.
     */
    private final View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommunityStatistics.trackClickBasic("122", "17", "6", null, null);
            ArrayList<String> selectPhotos = collectSelectedPhotoPaths();
            if (!selectPhotos.isEmpty()) {
                Intent data = new Intent();
                data.putExtra("selected", selectPhotos);
                activity.setResult(4354, data);
                activity.finishWithAnimation();
            } else {
                ToastUtil2.showToast(R.string.cmuty_eva_community_photo_album_no);
            }
        }
    };

    /**
     * Chooses among three photo layouts: none taken (bottom tab and the plain camera icon shown),
     * some taken (a count such as "2/5" plus the ok button), or full (only the complete button,
     * with capture hidden).
     */
    private void refreshPhotoState() {
        if (selectedPhotos.isEmpty()) {
            activity.setBottomTabVisible(true);
            cameraIcon.setBackgroundResource(R.drawable.community_record_takephoto);
            cameraIcon.setVisibility(View.VISIBLE);
            takePhotoLayout.setVisibility(View.VISIBLE);
            cameraOkView.setVisibility(View.GONE);
            cameraCompleteView.setVisibility(View.GONE);
            photoCountText.setVisibility(View.GONE);
            // Grid and empty view are swapped only when they are in the opposite state, so
            // repeated refreshes don't reset their visibility.
            if (emptyView.getVisibility() != View.VISIBLE) {
                photoGrid.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.setBottomTabVisible(false);
            photoCountText.setText(selectedPhotos.size() + "/" + maxPhotoCount);
            photoCountText.setVisibility(View.VISIBLE);
            if (emptyView.getVisibility() != View.GONE) {
                photoGrid.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            if (selectedPhotos.size() >= maxPhotoCount) {
                cameraIcon.setVisibility(View.GONE);
                cameraOkView.setVisibility(View.GONE);
                cameraCompleteView.setVisibility(View.VISIBLE);
                takePhotoLayout.setVisibility(View.GONE);
            } else {
                cameraIcon.setVisibility(View.VISIBLE);
                cameraIcon.setBackgroundResource(R.drawable.community_record_takephoto_con);
                cameraOkView.setVisibility(View.VISIBLE);
                cameraCompleteView.setVisibility(View.GONE);
                takePhotoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the merge overlay, whose touch listener swallows all touches, and lets MediaProcess
     * join the segment files into one video while its progress callback drives uploadProgress.
     */
    private void mergeVideos(EditParams editParams, final int width, final int height) {
        MergeParams mergeParams = new MergeParams();
        mergeParams.videos = editParams.getSegmentInfos();
        mergeParams.setVideoParams(width, height, 3000);
        MediaProcess mediaProcess = new MediaProcess(activity, VideoStorageUtils.ROOT_DIR);
        mergeLayout.setVisibility(View.VISIBLE);
        mediaProcess.mergeVideo(mergeParams, new ProcessResultCallack() {
            @Override
            public void progress(int progress) {
                uploadProgress.setProgress(progress);
            }

            @Override
            public void result(int i, String s) {
                mergeLayout.setVisibility(View.GONE);
                // A result code of 0 is treated as success: the merged path and the cover size go
                // back to the host activity with result 23. Any other code logs a statistic and
                // shows an error toast.
                if (0 == i) {
                    Intent intent = new Intent();
                    intent.putExtra("filePath", s);
                    intent.putExtra("coverwidth", width);
                    intent.putExtra("coverheigth", height);
                    activity.setResult(23, intent);
                    activity.finishWithAnimation();
                } else {
                    StatisticUtil.reportFailWithMessage("YOUR_APP_ID", "com.mivaro.mobile.ebuy.community.evaluate.pptv.ui.RecordActivity", null, "review-splz-20016", StatisticUtil.getStringById(R.string.cmuty_eva_err_mergevideo), null);
                    ToastUtil2.showToast(R.string.cmuty_eva_more_video_mergeerror_tips);
                }
            }
        });
    }

    /**
     * Copies the paths out in list order, so the returned list is empty when no photos were taken.
     */
    private ArrayList<String> collectSelectedPhotoPaths() {
        ArrayList<String> selectPhotos = new ArrayList<String>();
        int size = selectedPhotos.size();
        for (int i = 0; i < size; i++) {
            selectPhotos.add(selectedPhotos.get(i).getPhotoPath());
        }
        return selectPhotos;
    }

    /**
     * Lays out the controls after a segment stops (isDelete false) or is deleted (isDelete true).
     * Only a stop that leaves exactly one or two segments shows a tip, chosen by count and hidden
     * after 3 s via message 2.
     */
    private void updateControls(boolean isDelete) {
        int size = segments.size();
        if (!isDelete && (size == 1 || size == 2)) {
            uiHandler.removeMessages(2);
            if (size == 1) {
                tipText.setText(R.string.cmuty_eva_more_record_tips);
            } else {
                tipText.setText(R.string.cmuty_eva_more_record_tips1);
            }
            tipText.setVisibility(View.VISIBLE);
            uiHandler.sendEmptyMessageDelayed(2, 3000L);
        } else {
            tipText.setVisibility(View.GONE);
        }
        deleteButton.setVisibility(segments.isEmpty() ? View.GONE : View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        // Same threshold as the confirm click: the enabled-looking image appears only once more
        // than 2000 ms has been recorded.
        confirmButton.setBackgroundResource(segments.isEmpty() || totalRecordTime <= 2000 ? R.drawable.community_new_record_unupload : R.drawable.community_new_record_upload);
        recordButton.setVisibility(View.VISIBLE);
        recordIcon.setBackgroundResource(segments.isEmpty() ? R.drawable.community_new_record_start : R.drawable.community_new_record_start_con);
        showRecordIcon();

        reviewButton.setVisibility(View.VISIBLE);
        completeButton.setVisibility(View.GONE);

        // The progress views and the bottom tab swap on whether any segment exists.
        updateProgressVisibility(size == 0);
        totalTimeText.setVisibility(View.GONE);
        progressMid.setVisibility(View.GONE);
        progressPoint.setVisibility(View.GONE);
    }

    /**
     * The bottom tab is shown exactly when idle, but the progress bar and label are toggled only
     * while the activity reports "Record" mode.
     */
    private void updateProgressVisibility(boolean idle) {
        activity.setBottomTabVisible(idle);
        String mode = activity.getMode();
        if (TextUtils.equals(mode, "Record")) {
            progressView.setVisibility(idle ? View.GONE : View.VISIBLE);
            progressLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Clears the flag before stopping, so later code sees no active segment.
     */
    private void stopStreamIfNeeded() {
        if (isStreaming) {
            isStreaming = false;
            SuningLog.d("---PPYSDK---", "StopStream");
            stream.StopStream();
        }
    }

    /**
     * With no arguments, or no "picnum" key, the limit stays 5.
     */
    private void readArguments() {
        if (getArguments() != null) {
            maxPhotoCount = getArguments().getInt("picnum", 5);
        }
    }

    private void initViews() {
        bindRecordViews();
        bindCameraViews();
    }

    private void bindRecordViews() {
        recordControl = (RelativeLayout) rootView.findViewById(R.id.rl_record_control);
        cameraView = (PPYLiveView) rootView.findViewById(R.id.lsq_cameraView);
        progressView = (RecordProgressView) rootView.findViewById(R.id.progressbar);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.ll_progress);
        progressPoint = (ImageView) rootView.findViewById(R.id.iv_progress_point);
        progressText = (TextView) rootView.findViewById(R.id.progress_text);
        totalTimeText = (TextView) rootView.findViewById(R.id.tv_progresstotal);
        totalTimeText.setText("15" + getResources().getString(R.string.cmuty_eva_app_time_second));
        progressMid = rootView.findViewById(R.id.v_progress_mid);
        // The progress bar's maximum, 15000 ms, matches the 15 s cap enforced in the listener and
        // in toggleRecording.
        progressView.setMax(15 * 1000);


        mergeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pptv_merge);
        uploadProgress = (MyProgressView) rootView.findViewById(R.id.upload_progress);

        // Returning true consumes every touch, so while the merge overlay is visible the controls
        // under it can't be used.
        mergeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        closeLayout = (RelativeLayout) rootView.findViewById(R.id.lsq_closeButton);
        closeLayout.setOnClickListener(clickListener);
        beautyButton = (Button) rootView.findViewById(R.id.lsq_bueatyButton);
        beautyButton.setOnClickListener(clickListener);
        beautyTip = (ImageView) rootView.findViewById(R.id.iv_beauty_tip);
        beautyTip.setVisibility(View.GONE);

        flashButton = (Button) rootView.findViewById(R.id.lsq_flashButton);
        flashButton.setOnClickListener(clickListener);
        switchCameraButton = (Button) rootView.findViewById(R.id.lsq_switchcameraButton);
        switchCameraButton.setOnClickListener(clickListener);

        recordButton = (RelativeLayout) rootView.findViewById(R.id.lsq_recodeButton);
        recordButton.setOnClickListener(clickListener);
        recordIcon = (ImageView) rootView.findViewById(R.id.iv_record);
        stopIcon = (ImageView) rootView.findViewById(R.id.iv_stop);

        singleTipText = (TextView) rootView.findViewById(R.id.tv_every1_tip);

        tipText = (TextView) rootView.findViewById(R.id.tv_tip);

        reviewButton = (Button) rootView.findViewById(R.id.lsq_review);
        reviewButton.setOnClickListener(clickListener);
        completeButton = (Button) rootView.findViewById(R.id.lsq_completeButton);
        completeButton.setOnClickListener(clickListener);

        deleteButton = (Button) rootView.findViewById(R.id.lsq_removeButton);
        deleteButton.setOnClickListener(clickListener);
        confirmButton = (Button) rootView.findViewById(R.id.lsq_okButton);
        confirmButton.setOnClickListener(clickListener);
    }

    /**
     * Wires the photo-mode views. Both the ok and complete icons use photoClickListener, and the
     * adapter gets the fragment itself plus the shared selectedPhotos list.
     */
    private void bindCameraViews() {
        cameraControl = (RelativeLayout) rootView.findViewById(R.id.rl_camera_control);
        cameraIcon = (ImageView) rootView.findViewById(R.id.iv_camera);
        takePhotoLayout = (RelativeLayout) rootView.findViewById(R.id.lsq_camera_takephoto);
        cameraOkView = (ImageView) rootView.findViewById(R.id.iv_camera_ok);
        cameraCompleteView = (ImageView) rootView.findViewById(R.id.iv_camera_complete);
        cameraOkView.setOnClickListener(photoClickListener);
        cameraCompleteView.setOnClickListener(photoClickListener);
        emptyView = rootView.findViewById(R.id.v_zw);
        takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                CommunityStatistics.trackClickBasic("122", "17", "4", null, null);
            }
        });
        photoAdapter = new PhotoGridAdapter(activity, this, selectedPhotos);
        emptyView = rootView.findViewById(R.id.v_zw);
        photoGrid = (RecyclerView) rootView.findViewById(R.id.grid_view);
        photoGrid.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Converts 5 dp to pixels for the gap that SpaceItemDecoration puts between thumbnails.
        photoGrid.addItemDecoration(new SpaceItemDecoration((int) ScreenAdapter.getInstance(activity).dpToPx(5.0)));
        photoGrid.setAdapter(photoAdapter);
        photoCountText = (TextView) rootView.findViewById(R.id.tv_camera_index);
        photoCountText.setVisibility(View.GONE);
    }

    /**
     * Order matters: ensureActivity sets activity before the wake-lock helper and the views use
     * it, the views must be bound before startPreview hands cameraView to the stream and
     * resetToIdleState touches the buttons, and initialized is set before resumeIfVisible checks
     * it.
     */
    private void initRecording() {
        ensureActivity();
        initialized = true;
        tracker = new WakeLockHelper(activity.getApplicationContext());
        readArguments();
        initViews();
        initCamera();
        resumeIfVisible();
    }

    /**
     * Requires both flags because visibility and view creation can arrive in either order;
     * whichever of initRecording and setUserVisibleHint comes last performs the resume.
     */
    private void resumeIfVisible() {
        if (initialized && isUserVisible) {
            resumeRecording();
        }
    }

    /**
     * True when there is no host activity, it is finishing, or the fragment is detached.
     */
    private boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing() || isDetached();
    }

    /**
     * Starts a segment when isStreaming is true and closes the current one otherwise; callers set
     * the flag before calling.
     */
    private void toggleRecording() {
        if (isStreaming) {
            segmentStarted = true;
            // The index increment and the append happen together, which keeps currentSegmentIndex
            // on the new last element.
            currentSegmentIndex++;
            segmentTime = 0;
            // Each segment records into its own new temporary file, set as the stream's publish
            // target before StartStream.
            String videoSavePath = MediaFileUtils.newTempVideoPath();
            stream.setPublishUrl(videoSavePath);
            segments.add(new VideoSegmentInfo(videoSavePath, 0));
            stream.StartStream();
            enterRecordingState();
            // The first progress tick runs 100 ms after the start and keeps reposting itself while
            // isStreaming stays true.
            handler.postDelayed(progressUpdater, 100);
            progressView.setSelectLastProgress(false);
        } else {
            SuningLog.e("yinzl", "mLastRecordTime is :" + segmentTime);
            // Closed time is clamped to 15000, so one overshooting segment can't push the total
            // past the progress bar's maximum.
            totalRecordTime += segmentTime;
            if (totalRecordTime > 15000) {
                totalRecordTime = 15000;
            }
            // The pending progress ticks are removed 100 ms later rather than at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(progressUpdater);
                }
            }, 100);

            stream.StopStream();

            //---------------------pptv sdk ---start---------
            String fastSavePath = MediaFileUtils.newTempVideoCachePath();
            // Runs the recorded file through qtFastStart into a new cache path, and the segment
            // then points at that output file.
            MediaProcesserUtils.qtFastStart(segments.get(currentSegmentIndex).getVideopath(), fastSavePath);
            segments.get(currentSegmentIndex).setVideopath(fastSavePath);
            // Ten segments is the limit: reaching it goes straight to the finished layout, which
            // hides the record button.
            if (segments.size() >= 10) {

                enterFinishedState();
            } else {
                updateControls(false);
            }
            //---------------------pptv sdk ---end---------

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on a later pass of handler's message loop: it stamps the closed segment
                    // with the stream's target size and enters the finished layout once the total
                    // reaches 15000.
                    VideoSegmentInfo currentSegment = segments.get(currentSegmentIndex);
                    currentSegment.setWidth(streamerConfig.getVideoTargetSize().width);
                    currentSegment.setHeight(streamerConfig.getVideoTargetSize().height);
                    if (totalRecordTime >= 15000) {
                        enterFinishedState();
                    }
                }
            });
        }
    }

    /**
     * Only forwards to startPreview.
     */
    public void initCamera() {
        startPreview();
    }

    /**
     * Asks for confirmation only when something has been recorded; with a total of 0 it closes at
     * once. Cancel does nothing and leaves the dialog's default dismissal.
     */
    private void confirmExit() {
        if (totalRecordTime > 0) {
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            };
            View.OnClickListener confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finishWithAnimation();
                }
            };
            displayDialog(null, getResources().getString(R.string.cmuty_exit_shortvideo_tip), getResources().getString(R.string.cmuty_eva_cancel), cancelListener,
                    getResources().getString(R.string.pub_confirm), confirmListener);
        } else {
            activity.finishWithAnimation();
        }
    }

    /**
     * Opens the photo preview at the given position with request code 101; onActivityResult then
     * removes the photos whose indices the preview returns.
     */
    public void openPreview(int position) {
        Intent intent = new Intent(activity, CommunityRecordPreviewActivity.class);
        intent.putExtra("previewData", selectedPhotos);
        intent.putExtra("picnum", maxPhotoCount);
        intent.putExtra("currentIndex", position);
        startActivityForResult(intent, 101);
    }

    /**
     * Matches by photo path rather than by object, so every entry with the same path is removed.
     * The iterator allows removal during the loop without a ConcurrentModificationException.
     */
    public void removePhoto(CommunityPhotoAlbumGridItemInfo info) {
        Iterator<CommunityPhotoAlbumGridItemInfo> iterator = selectedPhotos.iterator();

        while (iterator.hasNext()) {
            CommunityPhotoAlbumGridItemInfo current = iterator.next();
            if (TextUtils.equals(current.getPhotoPath(), info.getPhotoPath())) {
                iterator.remove();
            }
        }
        photoAdapter.notifyDataSetChanged();
        refreshPhotoState();
    }

    /**
     * Sets up the stream config and creates the stream on cameraView, then registers the listener
     * and shows the idle layout.
     */
    public void startPreview() {
        streamerConfig.setDefaultFront(false);
        // With the field's initial value 0, the final branch applies: 480P at bitrate 800. Levels
        // 1 and 2 select 540P/1000 and 720P/1400.
        if (resolutionLevel == 1) {//540
            streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_540P);
            streamerConfig.setVideoBitrate(1000);
        } else if (resolutionLevel == 2) {//720
            streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_720P);
            streamerConfig.setVideoBitrate(1400);
        } else {
            streamerConfig.setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P);
            streamerConfig.setVideoBitrate(800);
        }
        streamerConfig.setFrameRate(30);
        stream.CreateStream(activity.getApplicationContext(), streamerConfig, cameraView);
        // Registered after CreateStream; releaseRecording detaches it again before OnDestroy.
        stream.setPPYStatusListener(statusListener);
        resetToIdleState();
    }

    /**
     * Layout for no segments: only the record button with its start icon is shown, and the
     * progress views and bottom tab follow idle.
     */
    private void resetToIdleState() {
        tipText.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        recordIcon.setVisibility(View.VISIBLE);
        recordIcon.setBackgroundResource(R.drawable.community_new_record_start);
        stopIcon.setVisibility(View.GONE);
        reviewButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);

        updateProgressVisibility(true);
        totalTimeText.setVisibility(View.GONE);
        progressMid.setVisibility(View.GONE);
        progressPoint.setVisibility(View.GONE);
    }

    /**
     * Layout while a segment records: every other action is hidden, the stop icon replaces the
     * record icon, and the total time and blinking point appear.
     */
    private void enterRecordingState() {
        tipText.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        showRecordingState();
        reviewButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);

        updateProgressVisibility(false);
        totalTimeText.setVisibility(View.VISIBLE);
        progressMid.setVisibility(View.VISIBLE);
        progressPoint.setVisibility(View.VISIBLE);
    }

    private void showRecordingState() {
        clearAnimations();
        recordIcon.setVisibility(View.GONE);
        stopIcon.setVisibility(View.VISIBLE);
        startBlinkAnimation();
    }

    private void showRecordIcon() {
        recordIcon.setVisibility(View.VISIBLE);
        stopIcon.setVisibility(View.GONE);
        clearAnimations();
    }

    /**
     * Plays a 100 ms grow from half size on the camera icon as capture feedback. The pivot is
     * computed from the icon's size when the animation is first built, and that instance is
     * reused.
     */
    private void playCaptureAnimation() {
        clearAnimations();
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                    cameraIcon.getWidth() / 2f, cameraIcon.getHeight() / 2f);
        }
        scaleAnimation.setDuration(100);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        cameraIcon.startAnimation(scaleAnimation);
    }

    /**
     * Layout once no more recording is allowed (ten segments or 15 s): delete, review and complete
     * are shown. INVISIBLE keeps the record button's space in the layout.
     */
    private void enterFinishedState() {
        tipText.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.INVISIBLE);
        clearAnimations();
        completeButton.setVisibility(View.VISIBLE);
        reviewButton.setVisibility(View.VISIBLE);

        updateProgressVisibility(false);
        totalTimeText.setVisibility(View.GONE);
        progressMid.setVisibility(View.GONE);
        progressPoint.setVisibility(View.GONE);
    }

    /**
     * The progress point fades between 0 and 1 every 600 ms, reversing forever until
     * clearAnimations stops it.
     */
    private void startBlinkAnimation() {
        if (alphaAnimation == null) {
            alphaAnimation = new AlphaAnimation(0, 1);
        }
        alphaAnimation.setDuration(600);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        progressPoint.startAnimation(alphaAnimation);
    }

    /**
     * Called from resumeIfVisible, and only after initialized is set, so tracker exists by then.
     */
    public void resumeRecording() {
        tracker.acquireWakeLock();
        SuningLog.e("yinzl", "onResume");
        stream.OnResume();
    }

    public void pauseRecording() {
        // Guarded because tracker and the views are created only in initRecording, while
        // setUserVisibleHint can call this earlier.
        if (initialized) {
            tracker.releaseWakeLock();

            lastStopTime = System.currentTimeMillis();
            SuningLog.e("yinzl", "onPause mLastStopTime=" + lastStopTime);
            stream.OnPause();
        }
    }

    /**
     * Teardown order: pause and release the wake lock, stop any open segment, detach the listener
     * so no callback touches views after OnDestroy, then drop every pending runnable and message
     * on both handlers.
     */
    public void releaseRecording() {
        pauseRecording();

        SuningLog.d("yinzl", "onDestroyRecord");
        stopStreamIfNeeded();
        stream.setPPYStatusListener(null);
        stream.OnDestroy();

        handler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
    }

    protected void onBackKeyPressed() {
        confirmExit();
    }

    /**
     * Resolves the host activity once and registers a back-key listener on it; later calls do
     * nothing because activity is already set.
     */
    public void ensureActivity() {
        if (activity == null) {
            activity = (CommunityRecordActivity) getActivity();
            activity.addBackKeyListener(new CommunityRecordActivity.BackKeyListener() {
                @Override
                public void onBackKey() {
                    // The activity may route back presses to more than one page, so this page
                    // reacts only while it is visible.
                    if (isUserVisible) {
                        SuningLog.e("yinzl", "录制拍照返回");
                        confirmExit();
                    }
                }
            });
        }
    }

    /**
     * Shows the photo controls and hides the record controls; showRecordControls does the reverse.
     */
    public void showCameraControls() {
        cameraControl.setVisibility(View.VISIBLE);
        recordControl.setVisibility(View.GONE);
    }

    @Override
    public String getPagerStatistics() {
        return null;
    }

    public void showRecordControls() {
        cameraControl.setVisibility(View.GONE);
        recordControl.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_community_record_video_layout, container, false);
        // Detaches the inflated root from any parent it already has before returning it.
        if (null != rootView.getParent()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecording();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseRecording();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    /**
     * Visibility drives the stream: becoming visible resumes it if setup has run, and becoming
     * hidden pauses it. Below API 15 the hint is ignored entirely.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SuningLog.e("yinzl", "isVisibleToUser:" + isVisibleToUser);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (isVisibleToUser) {
                ensureActivity();
                isUserVisible = true;
                resumeIfVisible();
            } else {
                isUserVisible = false;
                pauseRecording();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards a file path from the review screen to the host activity with result 23; missing
        // cover sizes default to 400.
        if (requestCode == 20 && resultCode == 21) {
            if (data != null) {
                String filepath = data.getStringExtra("filePath");
                int coverwidth = data.getIntExtra("coverwidth", 400);
                int coverheigth = data.getIntExtra("coverheigth", 400);
                if (!TextUtils.isEmpty(filepath)) {
                    Intent intent = new Intent();
                    intent.putExtra("filePath", filepath);
                    intent.putExtra("coverwidth", coverwidth);
                    intent.putExtra("coverheigth", coverheigth);
                    activity.setResult(23, intent);
                    activity.finishWithAnimation();
                }
            }
        } else if (requestCode == 101 && data != null) {
            // The preview returns indices into selectedPhotos. The items are collected first and
            // removed afterwards, so removing one doesn't shift the indices still to be read.
            ArrayList<Integer> checkedPhotoIndex = data.getIntegerArrayListExtra("previewData");
            if (checkedPhotoIndex == null) {
                return;
            }
            int size = checkedPhotoIndex.size();
            // A reply listing more indices than there are photos is ignored.
            if (size > selectedPhotos.size()) {
                return;
            }

            final ArrayList<CommunityPhotoAlbumGridItemInfo> usePhotos = new ArrayList<CommunityPhotoAlbumGridItemInfo>();

            for (int i = 0; i < size; i++) {
                int index = checkedPhotoIndex.get(i);
                CommunityPhotoAlbumGridItemInfo info = selectedPhotos.get(index);
                usePhotos.add(info);
            }

            for (CommunityPhotoAlbumGridItemInfo usePhoto : usePhotos) {
                selectedPhotos.remove(usePhoto);
            }
            photoAdapter.notifyDataSetChanged();
            refreshPhotoState();
            // Result code 11 from the preview also returns the remaining photo paths with result
            // 4354 and closes the activity.
            if (resultCode == 11) {
                Intent resultData = new Intent();
                ArrayList<String> photos = collectSelectedPhotoPaths();
                resultData.putExtra("selected", photos);
                activity.setResult(4354, resultData);
                activity.finishWithAnimation();
            }
        }
    }

    /**
     * At the limit it shows a toast with maxPhotoCount formatted in. Otherwise it asks the stream
     * to capture a frame into the photo directory, named by the current time in milliseconds, and
     * plays the capture animation.
     */
    private void takePhoto() {
        if (selectedPhotos.size() >= maxPhotoCount) {
            ToastUtil2.showToast(MessageFormat.format(getResources()
                    .getString(R.string.cmuty_eva_evaluate_upload_maxPic), maxPhotoCount));
        } else {
            stream.screenCapture(MediaFileUtils.getPhotoDir(), String.valueOf(System.currentTimeMillis()));
            playCaptureAnimation();
        }
    }

    /**
     * Adds a right-hand gap after each thumbnail and no top gap; the item at adapter position 4,
     * the fifth, gets no right gap.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = spacing;
            outRect.top = 0;
            if (parent.getChildAdapterPosition(view) == 4) {
                outRect.right = 0;
            }
        }
    }

}
