/*
 * Shows one page of a swipeable media switcher, either a zoomable photo or a looping video, for
 * the EvaluateExtra passed in the arguments. onCreate reads the arguments, and onCreateView
 * inflates the layout and picks photo or video mode by whether channelWebId is present, then calls
 * markReady. Loading a video needs two flags: initialized, set by markReady, and userVisible, set
 * by setUserVisibleHint. Whichever of the two arrives last calls tryLoadVideo, which asks
 * PlayUrlTask for a play URL and may start playback. Losing visibility pauses the video, and
 * onDestroy releases the player.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.switcher;

import android.app.Fragment;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.components.media.ppvideo.IPPMediaPlayer;
import com.mivaro.mobile.components.media.ppvideo.SuningVideoView;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommoditySwitcherNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PlayUrlInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.PlayUrlTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.view.photoview.PhotoView;
import com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher;

public class SwitcherItemFragment extends BaseLazyFragment implements View.OnClickListener {
    private String imageUrl;
    private String channelWebId;
    int index = -1;
    private String timestamp;
    private boolean isVideo;
    private EvaluateExtra evaInfo;
    /**
     * Mirrors the pager's visibility hint; used to gate both loading the URL and autoplay once the
     * URL arrives.
     */
    private boolean userVisible;
    /**
     * Set once the view hierarchy exists, so a visibility hint that arrives before onCreateView
     * does not touch null views.
     */
    private boolean initialized;
    View rootView;
    private SuningVideoView videoView;
    private PhotoView photoView;
    private Handler handler;
    /**
     * Filled lazily by ensureActivity and used for the tap handler and for toast context.
     */
    private CommoditySwitcherNewActivity activity;
    private int playPosition = -1;
    private int viewState = 0;
    NetConnectService netConnectService;

    /**
     * Builds the video view without bottom controls or progress bar, with a non-opaque texture so
     * the cover shows through, and lets a photo tap hand control toggling to the activity.
     */
    private void initViews(View rootView) {
        videoView = (SuningVideoView) rootView.findViewById(R.id.switcher_video);
        videoView.setBottomControlEnable(false);
        // 去掉视频底部进度条
        videoView.setBottomProgressEnable(false);
        videoView.getPPTVView().getTextureView().setOpaque(false);
        photoView = (PhotoView) rootView.findViewById(R.id.imageView);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                activity.toggleControls();
            }
        });
    }

    /**
     * Every call sends a new request for the play URL of info.channelWebId; nothing is cached, so
     * each time the page becomes visible the URL is fetched again.
     */
    private void loadVideo(EvaluateExtra info) {
        PlayUrlTask task = new PlayUrlTask();
        task.setChannelId(info.channelWebId);
        task.setPageKey("review-pjjh-20046");
        task.setActionName("com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommoditySwitcherActivity");
        task.setPageName("apppjjh_spbf");
        task.setLoadingType(1);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A success without a PlayUrlInfo payload falls into the error branch below, like
                // a failed request.
                if (result.isSuccess() && result.getData() instanceof PlayUrlInfo) {
                    PlayUrlInfo playUrlInfo = (PlayUrlInfo) result.getData();
                    if (TextUtils.isEmpty(playUrlInfo.getPlayUrl())) {
                        SuningToaster.showMessage(activity, R.string.cmuty_eva_video_error);
                    } else {
                        // videoView is null after onDestroy, so a response that arrives late is
                        // dropped here.
                        if (videoView != null) {
                            videoView.setLoopPlay(true);
                            videoView.setVideoURI(Uri.parse(playUrlInfo.getPlayUrl()));
                            // 按免流标记或网络类型决定是否自动播放
                            final String freeFlag = SuningSP.getInstance().getPreferencesVal("free_flow_flag_sp", "1");
                            // Autoplay happens only while the page is visible and when the stored
                            // flag equals "0" or the network type equals 3. The flag defaults to "1",
                            // so without a stored value only network type 3 autoplays. The URI is
                            // set either way.
                            if (userVisible && ("0".equals(freeFlag) || netConnectService.getNetworkType() == 3)) {
                                videoView.startPlay();
                            }
                        }
                    }
                } else {
                    // Prefers the server's message and uses the generic video error string only
                    // when that message is empty.
                    String errorMsg = result.getErrorMessage();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        SuningToaster.showMessage(activity, errorMsg);
                    } else {
                        SuningToaster.showMessage(activity, R.string.cmuty_eva_video_error);
                    }

                }
            }
        });
        task.execute();
    }

    /**
     * Called at the end of onCreateView; if the page is already visible, this starts the video
     * load right away.
     */
    private void markReady() {
        ensureActivity();
        initialized = true;
        tryLoadVideo();
    }

    private void ensureActivity() {
        if (activity == null) {
            activity = (CommoditySwitcherNewActivity) getActivity();
        }
    }

    private void tryLoadVideo() {
        if (initialized && userVisible) {
            playVideo();
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Photo pages and released players are skipped, so callers may call this on any page.
     */
    public void playVideo() {
        if (videoView != null && isVideo) {
            loadVideo(evaInfo);
        }
    }

    public void pauseVideo() {
        if (videoView != null && isVideo) {
            videoView.pause();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing arguments leave the fields at their defaults; a missing index reads as 0 through
        // Bundle.getInt.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
            channelWebId = getArguments().getString("channelWebId");
            index = getArguments().getInt("index");
            evaInfo = (EvaluateExtra) getArguments().getSerializable("mEvaInfo");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        netConnectService = (NetConnectService) BaseModule.getService("net_connect");
        // The inflated root is kept across view recreation, so views are looked up and configured
        // only once for each fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.commodity_switcher_item, container, false);
            timestamp = String.valueOf(System.currentTimeMillis());
            initViews(rootView);
            viewState = 0;
        }
        // evaInfo must have been supplied as the mEvaInfo argument; it is dereferenced here
        // without a check.
        if (!TextUtils.isEmpty(evaInfo.channelWebId)) {
            isVideo = true;
            photoView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            // The cover image stays until the player is prepared, which avoids a blank frame while
            // buffering.
            videoView.setOnPreparedListener(new IPPMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    if (videoView != null) {
                        videoView.hideCoverImage();
                    }
                }
            });
            imageUrl = evaInfo.videoPic;
            if (!TextUtils.isEmpty(imageUrl)) {
                videoView.showCoverImage(imageUrl);
            }
        } else {
            isVideo = false;
            imageUrl = evaInfo.imageBigUrl;
            if (!TextUtils.isEmpty(imageUrl)) {
                // Only scores strictly between 0 and 4 get a watermark parameter, and the value is
                // chosen by SuningUrl.ENVIRONMENT.
                if (evaInfo.score > 0 && evaInfo.score < 4) {
                    if (TextUtils.equals(SuningUrl.ENVIRONMENT, "pre")) {
                        imageUrl += "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NzIzMjQxMTM0NzY2ODYuanBnJng9MCZ5PTAmcD01";
                    } else if (TextUtils.equals(SuningUrl.ENVIRONMENT, "prexg")) {
                        imageUrl += "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NzIyNjAzMDQ3NDM0NjEuanBnJng9MCZ5PTAmcD01";
                    } else {
                        imageUrl += "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NjUwNDA1Mjk2MDEzNzguanBnJng9MCZ5PTAmcD01";
                    }
                }
                photoView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Shows the default background until the image loads.
                Meteor.with(getActivity()).loadImage(imageUrl, photoView, R.drawable.default_backgroud);
            } else {
                // Without a big image URL, the photo page shows only the default background.
                photoView.setImageResource(R.drawable.default_backgroud);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
        handler = new Handler();
        markReady();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters the fragment from the event bus before the player is released and the flags
        // are reset.
        EventBusProvider.unregister(this);
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        resetFlags();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On lower API levels only the superclass sees the hint, so userVisible stays false and no
        // video loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (isVisibleToUser) {
                // The hint can arrive before onCreateView, so the activity is resolved here too.
                ensureActivity();
                userVisible = true;
                tryLoadVideo();
            } else {
                userVisible = false;
                pauseVideo();
            }
        }
    }
}
