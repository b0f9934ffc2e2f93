/*
 * Shows one page of a swipeable review media viewer: either a zoomable photo or a looping video.
 * onCreate reads the item from the fragment arguments, and onCreateView picks photo or video mode
 * from evaInfo.channelWebId before calling markLoaded. Video work starts only once both loaded and
 * userVisible are true, so whichever of markLoaded or setUserVisibleHint(true) happens last calls
 * startVideo. That call fetches a play URL through PlayUrlTask and plays it asynchronously.
 * Becoming invisible pauses the video, and onDestroy releases it.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.fragment;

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
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtySwitcherNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.switcher.BaseLazyFragment;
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
    private SuningVideoView videoView;
    private PhotoView photoView;
    private EvaluateExtra evaInfo;
    private boolean hasVideo;
    private String cacheKey;
    private int position = -1;

    // view加载状态
    private int loadState;

    View rootView;
    private CmtySwitcherNewActivity activity;

    // 判断view 是否加载完
    private boolean loaded;

    // 判断view 是否可视
    private boolean userVisible;

    NetConnectService netService;
    int index = -1;
    private Handler handler;

    public SwitcherItemFragment() {
        loadState = 0;
    }

    /**
     * Wires the views found in the inflated layout; runs once per cached rootView.
     */
    private void initViews(View view) {
        videoView = ((SuningVideoView) view.findViewById(R.id.switcher_video));
        videoView.setBottomControlEnable(false);
        videoView.setBottomProgressEnable(false);
        // A non-opaque texture lets content behind the video surface show where no frame has been
        // drawn yet.
        videoView.getPPTVView().getTextureView().setOpaque(false);
        photoView = (PhotoView) view.findViewById(R.id.imageView);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // activity is filled by ensureActivity in markLoaded at the end of onCreateView,
                // before the photo is on screen to be tapped.
                activity.toggleChrome();
            }
        });
    }

    /**
     * Issues a new PlayUrlTask each time it is called, so every return to visibility fetches the
     * URL again.
     */
    private void loadVideo(EvaluateExtra evaInfo) {
        PlayUrlTask task = new PlayUrlTask();
        task.setChannelId(evaInfo.channelWebId);
        task.setPageKey("review-pjjh-20046");
        task.setActionName("com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtySwitcherNewActivity");
        task.setPageName("apppjjh_spbf");
        task.setLoadingType(1);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess() && result.getData() instanceof PlayUrlInfo) {
                    PlayUrlInfo videoPlayUrlInfo = (PlayUrlInfo) result.getData();
                    if (TextUtils.isEmpty(videoPlayUrlInfo.getPlayUrl())) {
                        SuningToaster.showMessage(activity, R.string.cmuty_eva_video_error);
                    } else {
                        // The result arrives asynchronously, so the fragment may have been
                        // destroyed (videoView set to null in onDestroy) or swiped away
                        // (userVisible false) in the meantime. In either case the URL is dropped.
                        if (videoView != null && userVisible) {
                            videoView.setLoopPlay(true);
                            videoView.setVideoURI(Uri.parse(videoPlayUrlInfo.getPlayUrl()));
                            // Playback starts here only when the stored free_flow_flag_sp
                            // preference is "0" (it defaults to "1" when unset) or the network
                            // type is 3. Otherwise the URI is set but startPlay is not called.
                            if ("0".equals(SuningSP.getInstance().getPreferencesVal("free_flow_flag_sp", "1"))
                                    || netService.getNetworkType() == 3) {
                                videoView.startPlay();
                            }


                        }
                    }
                } else {
                    // A failed task shows the server's message when there is one, and the generic
                    // video error string otherwise.
                    String tip = result.getErrorMessage();
                    if (TextUtils.isEmpty(tip)) {
                        SuningToaster.showMessage(activity, R.string.cmuty_eva_video_error);
                    } else {
                        SuningToaster.showMessage(activity, tip);
                    }
                }
            }
        });


        task.execute();

    }

    /**
     * Called from the end of onCreateView. It pairs with setUserVisibleHint so that a page which
     * is already visible starts its video as soon as its views exist.
     */
    private void markLoaded() {
        ensureActivity();
        loaded = true;
        tryStartVideo();
    }

    /**
     * Caches the host only once. The host must be a CmtySwitcherNewActivity, or the cast throws
     * ClassCastException.
     */
    private void ensureActivity() {
        if (activity == null) {
            activity = (CmtySwitcherNewActivity) getActivity();
        }
    }

    /**
     * Both flags must be true. For example, if visibility arrives first, userVisible is true but
     * loaded is false, so nothing starts until markLoaded runs.
     */
    private void tryStartVideo() {
        if (loaded && userVisible) {
            startVideo();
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
        // Arguments are read before super.onCreate. The video decision later uses
        // evaInfo.channelWebId rather than the channelWebId argument, and imageUrl is overwritten
        // in onCreateView. A missing index reads as 0.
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
        // Needed by the auto-play check in loadVideo, so it is fetched on every view creation.
        netService = (NetConnectService) BaseModule.getService("net_connect");
        // The inflated view is kept across view recreation, so initViews runs only once. The media
        // branch below runs every time, which re-sets the listener and reloads the image.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.commodity_switcher_item, container, false);
            cacheKey = String.valueOf(System.currentTimeMillis());
            initViews(rootView);
            loadState = 0;
        }

        // Expects evaInfo to have been set from the mEvaInfo argument. A non-empty channelWebId
        // selects video mode, and this sets hasVideo, which gates startVideo and pauseVideo.
        if (!TextUtils.isEmpty(evaInfo.channelWebId)) {
            hasVideo = true;
            photoView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnPreparedListener(new IPPMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    if (videoView != null) {
                        // The cover image set from videoPic below stays up until the player
                        // reports it is prepared.
                        videoView.hideCoverImage();
                    }
                }
            });

            imageUrl = evaInfo.videoPic;
            if (!TextUtils.isEmpty(imageUrl)) {
                videoView.showCoverImage(imageUrl);
            }


        } else {
            hasVideo = false;

            imageUrl = evaInfo.imageBigUrl;
            if (!TextUtils.isEmpty(imageUrl)) {
                // 1-3分的评价图片按环境追加水印参数
                if (evaInfo.score > 0 && evaInfo.score < 4) {
                    if (TextUtils.equals(SuningUrl.ENVIRONMENT, "pre")) {
                        imageUrl = imageUrl + "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NzIzMjQxMTM0NzY2ODYuanBnJng9MCZ5PTAmcD01";
                    } else if (TextUtils.equals(SuningUrl.ENVIRONMENT, "prexg")) {
                        imageUrl = imageUrl + "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NzIyNjAzMDQ3NDM0NjEuanBnJng9MCZ5PTAmcD01";
                    } else {
                        imageUrl = imageUrl + "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NjUwNDA1Mjk2MDEzNzguanBnJng9MCZ5PTAmcD01";
                    }
                }
                photoView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Meteor.with(getActivity())
                        .loadImage(imageUrl, photoView, R.drawable.default_backgroud);
            } else {
                // With no big image URL, the placeholder drawable is shown without any network
                // load.
                photoView.setImageResource(R.drawable.default_backgroud);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

        }


        handler = new Handler();
        // Runs last so that a start triggered by an earlier visibility hint sees fully set-up
        // views.
        markLoaded();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters this fragment from the event bus before it goes away.
        EventBusProvider.unregister(this);
        if (videoView != null) {
            // videoView is set to null after release so that late task callbacks and pauseVideo
            // skip it through their null checks.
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

    /**
     * This can run before onCreateView. In that case loaded is still false and the start waits
     * for markLoaded. Visibility is tracked only on API 15 and above.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (isVisibleToUser) {
                ensureActivity();
                userVisible = true;
                tryStartVideo();
            } else {
                // 界面不可见
                userVisible = false;
                // Pausing when the page is hidden does not clear the URL. The next visible hint
                // still fetches a fresh URL through tryStartVideo.
                pauseVideo();
            }

        }
    }


    public View getRootView() {
        return rootView;
    }


    /**
     * A no-op for photo pages and after onDestroy. Otherwise it requests the play URL, and
     * playback follows in loadVideo's callback.
     */
    public void startVideo() {
        if (videoView != null && hasVideo) {
            loadVideo(evaInfo);
        }

    }

    /**
     * Does nothing for photo pages, since hasVideo is false there.
     */
    public void pauseVideo() {
        if (videoView != null && hasVideo) {
            videoView.pause();
        }
    }
}
