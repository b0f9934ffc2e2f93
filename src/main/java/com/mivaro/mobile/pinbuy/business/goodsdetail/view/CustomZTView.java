/*
 * Renders a goods-detail carousel of square banner images, optionally led by a video page, with a
 * page counter, video/image tab labels, and a floating player that takes over when the carousel
 * scrolls out of view. setData rebuilds childViewsList from the banner list, hands it to the pager
 * adapter, then resets the counter, labels and player; the four-argument overload also creates or
 * reuses the SuningVideoView, moves it into the video page's container and may autoplay it.
 * ImageOnPageChangeListener and the pager item-click listener read each page's tags to tell the
 * video page from image pages. The host must forward scroll offsets through judgeShowOrHide and
 * lifecycle events through onResume, onPause and onDestroy.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.media.ppvideo.IPPMediaPlayer;
import com.mivaro.mobile.components.media.ppvideo.ISNPPMediaController;
import com.mivaro.mobile.components.media.ppvideo.SuningVideoView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.PinGouImageVPagerAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.BannerBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.VideoBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.video.PinGouFlowVideoDispose;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品主图与视频轮播组件
 */
public class CustomZTView extends LinearLayout {
    /**
     * Keys for View.setTag(int, Object): TAB_VIEW_TAG stores a label's target page, VIEW_TAG marks
     * the video page with VIDEO_TAG, and VIEW_POINT_TAG stores which mDatas entry a page displays.
     */
    private static final int TAB_VIEW_TAG = -16776973;
    private static final int VIDEO_TAG = 2;
    private static final int VIEW_POINT_TAG = -16776974;
    private static final int VIEW_TAG = -16776975;
    private TextView tvContentPager;
    private LinearLayout llImageLable;
    private Button btnVoice;
    private TextView lableVideo;
    private TextView lableImage;
    private View vImageZan;
    private LinearLayout svvVideoLayout;
    private ImageView rlVidioLayout;
    /**
     * Pager whose adapter receives childViewsList; page index in the pager equals index in
     * childViewsList.
     */
    private PinGouZTViewPager glyImageShow;
    private PinGouImageVPagerAdapter mImageVPagerAdapter;
    private List<BannerBean> mDatas;
    private int selectTag = 0;
    private Context mActivity;
    /**
     * Pages in display order; with a video it holds the video page at 0 followed by image pages,
     * and it is cleared and refilled on every setData.
     */
    private final List<View> childViewsList = new ArrayList<View>();
    private int width;
    private boolean isVideoshow = false;
    private GotoBigImgListener listener;
    private SuningVideoView svvVideo;
    /**
     * Current video URL; compared with the incoming URL to derive isNewVideo, and an empty value
     * disables every play, stop and sync path.
     */
    private String mp4Url = "";
    BannerBean bean = new BannerBean();
    private ImageOnPageChangeListener mChangeListener;
    /**
     * True until the first four-argument setData finishes, so the first data load triggers
     * processVideoAutoPlay even when the URL is unchanged.
     */
    private boolean isFirstShow = true;
    private boolean isNewVideo = false;
    private boolean clusterDialogIsShow = false;
    private String videoImgbg;
    private PinGouFlowVideoDispose flowVideoDispose;
    private VideoInfo mVideoInfo;
    /**
     * Scroll threshold for judgeShowOrHide, set in initView to screen width minus 44dp.
     */
    private int maxVideoLimitHeight;
    private boolean isShowUser;

    public interface GotoBigImgListener {
        public void gotoBigimg(int cIndex, boolean isVideoshow);

    }

    public CustomZTView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CustomZTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomZTView(Context context) {
        super(context);
        initView();
        mActivity = context;
    }

    /**
     * The square container uses the screen width as its height, so every page built later in
     * addOrdinaryView is width by width as well.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pingou_goods_image_layout, this);
        RelativeLayout rlImageShow = (RelativeLayout) view.findViewById(R.id.rl_commodity_image_show);
        glyImageShow = (PinGouZTViewPager) view.findViewById(R.id.vp_commodity_image_show);
        tvContentPager = (TextView) view.findViewById(R.id.tv_commdoity_content_pager);
        llImageLable = (LinearLayout) view.findViewById(R.id.ll_commodity_image_lable);
        lableVideo = (TextView) view.findViewById(R.id.tv_commodity_image_lable_video);
        lableImage = (TextView) view.findViewById(R.id.tv_commodity_image_lable_image);
        vImageZan = view.findViewById(R.id.v_commodity_image_zan);

        width = getResources().getDisplayMetrics().widthPixels;
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, width);
        rlImageShow.setLayoutParams(layoutParams);

        glyImageShow.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Example: a 1080 px wide screen at density 3 gives 1080 - 132 = 948 px as the point where
        // the floating player takes over.
        maxVideoLimitHeight = width - DimenUtils.dip2px(getContext(), 44);

        mImageVPagerAdapter = new PinGouImageVPagerAdapter();
        mChangeListener = new ImageOnPageChangeListener();
        lableVideo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The tag is only present after initChilds has run; without it the click just
                // restyles the labels.
                if (lableVideo.getTag(TAB_VIEW_TAG) != null) {
                    int lableVideoTag = (Integer) lableVideo.getTag(TAB_VIEW_TAG);
                    glyImageShow.setCurrentItem(lableVideoTag);
                }
                viewVideoOnclick();
            }
        });
        lableImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (lableImage.getTag(TAB_VIEW_TAG) != null) {
                    int lableImageTag = (Integer) lableImage.getTag(TAB_VIEW_TAG);
                    glyImageShow.setCurrentItem(lableImageTag);
                }
                viewImageOnclick();
            }
        });
        glyImageShow.setAdapter(mImageVPagerAdapter);
        glyImageShow.setOnItemClickListener(mOnItemClickListener);

    }

    /**
     * Tap handling for pages: reads the tapped page's VIEW_TAG (0 when absent) to decide between
     * playing the video and opening the large-image view, but does neither while the network is
     * unavailable.
     */
    private final PinGouZTViewPager.ViewPagerOnItemClickListener mOnItemClickListener = new PinGouZTViewPager.ViewPagerOnItemClickListener() {

        @Override
        public void OnItemClickListener(int index) {
            int afver = 0;
            // Guards against an index past the list or a page without a VIEW_TAG, so afver stays 0
            // and the tap counts as an image tap.
            if (childViewsList.size() > index && childViewsList.get(index) != null && childViewsList.get(index).getTag(VIEW_TAG) != null) {
                afver = (Integer) childViewsList.get(index).getTag(VIEW_TAG);
            }
            NetConnectService ncService = (NetConnectService) ((BaseActivity) getContext()).getService("net_connect");
            if (!ncService.isNetworkAvailable()) {
                SuningToaster.showMessage(getContext(), getResources().getString(R.string.video_zt_error_message));
            } else {
                if (afver == VIDEO_TAG) {
                    // Only plays when the URL ends with ".mp4" or has ".mp4?" before a query, e.g.
                    // "a.mp4?x=1" plays while "a.m3u8" does nothing.
                    if (!TextUtils.isEmpty(mp4Url) && (mp4Url.endsWith(".mp4") || mp4Url.contains(".mp4?"))) {
                        playVideoView();
                    }
                } else {
                    // With a video, index is the pager index, so page 0 is the video and image
                    // pages start at 1.
                    listener.gotoBigimg(index, isVideoshow);
                }
            }
        }

        @Override
        public void OnDetailListener() {
        }
    };

    /**
     * Image-only refresh: pauses any playing video, forces isVideoshow to false, then rebuilds
     * pages, the first image, the counter and the hidden label bar in that order.
     */
    public void setData(List<BannerBean> datas, GotoBigImgListener listener) {
        this.listener = listener;
        this.mDatas = datas;
        if (svvVideo != null) {
            if (svvVideo.isPlaying()) {
                svvVideo.onPause();
            }
        }
        isVideoshow = false;
        initChilds();
        showFirst();
        initMainGallery();
        showLabelLayout();
    }

    /**
     * Full refresh with an optional video; the order matters: newVideoView must create the player
     * before addVideoLayout attaches it, resetVideo empties the old container before initChilds
     * binds svvVideoLayout to the new video page, and syncVideo loads the URL only after the
     * player is in place.
     */
    public void setData(List<BannerBean> datas, GotoBigImgListener listener, VideoBean video, boolean isFirstShow) {
        this.listener = listener;
        if (isFirstShow) {
            this.isFirstShow = true;
        }


        if (video != null) {
            this.isVideoshow = true;
            // An empty detailsUrl leaves isNewVideo at its previous value while mp4Url is still
            // overwritten.
            if (!TextUtils.isEmpty(video.detailsUrl)) {
                isNewVideo = !video.detailsUrl.equals(mp4Url);
            }
            this.mp4Url = video.detailsUrl;

        } else {
            this.isVideoshow = false;
            this.mp4Url = "";
            this.isNewVideo = false;
        }
        this.mDatas = datas;
        if (isVideoshow) {
            newVideoView();
        }

        resetVideo();
        initChilds();
        showFirst();
        initMainGallery();
        this.addVideoLayout();
        showLabelLayout();
        syncVideo();
        resetFlowView();
        // Autoplay runs on the first load or when the URL changed; a repeated setData with the
        // same URL keeps the current paused state.
        if (this.isFirstShow || isNewVideo) {
            processVideoAutoPlay();
        }

        // 标示归位
        this.isFirstShow = false;
    }

    public void resetFlag() {
        isVideoshow = false;
    }

    public void setClusterDialogIsShow(boolean isShow) {
        this.clusterDialogIsShow = isShow;
    }

    /**
     * 初始化图片
     */
    private void showFirst() {
        // Listeners are cleared before adding mChangeListener so repeated setData calls do not
        // stack duplicate page listeners.
        glyImageShow.clearOnPageChangeListeners();
        glyImageShow.addOnPageChangeListener(mChangeListener);
        glyImageShow.setCurrentItem(0);
        // A null or empty list without a video leaves childViewsList empty, and then there is no
        // first page to show.
        if (childViewsList.isEmpty()) {
            return;
        }
        showImageView((ImageView) childViewsList.get(0).getTag(), 0);
    }

    /**
     * Loads mDatas[index].bannerimageUrl into iv, falling back to the default drawable with
     * CENTER_INSIDE when there is no data or no URL.
     */
    private void showImageView(ImageView iv, int index) {
        // An index equal to the size passes this check and is clamped to 0 below; e.g. size 3 and
        // index 3 shows mDatas[0].
        if (mDatas == null || mDatas.isEmpty() || mDatas.size() < index) {
            iv.setImageResource(R.drawable.pin_default_backgroud);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return;
        }
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        String imgUrl;
        if (index >= mDatas.size()) {
            index = 0;
        }
        imgUrl = mDatas.get(index).bannerimageUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            Meteor.with(getContext()).loadImage(imgUrl, iv, R.drawable.pin_default_backgroud);
        } else {
            iv.setImageResource(R.drawable.pin_default_backgroud);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * 点击视频和图片切换按钮
     */
    private void showLabelLayout() {
        if (isVideoshow) {
            llImageLable.setVisibility(View.VISIBLE);
            lableImage.setVisibility(View.VISIBLE);
        } else {
            llImageLable.setVisibility(View.GONE);
        }
        if (isVideoshow) {
            viewVideoOnclick();
            lableVideo.setVisibility(View.VISIBLE);
        } else {
            lableVideo.setVisibility(View.GONE);
        }

    }

    /**
     * 点击查看视频时的状态切换效果
     */
    private void viewVideoOnclick() {
        lableVideo.setTextColor(Color.WHITE);
        lableImage.setTextColor(0xff666666);
        lableVideo.setBackgroundResource(R.drawable.cmody_image_lable_selected);
        lableImage.setBackgroundResource(R.drawable.cmody_image_lable_nomal);
    }

    /**
     * 点击查看图片时的状态切换效果
     */
    private void viewImageOnclick() {
        lableVideo.setTextColor(0xff666666);
        lableImage.setTextColor(Color.WHITE);
        lableVideo.setBackgroundResource(R.drawable.cmody_image_lable_nomal);
        lableImage.setBackgroundResource(R.drawable.cmody_image_lable_selected);
    }

    /**
     * Creates the player once and reuses it across setData calls; for an existing player it only
     * pauses when the URL changed.
     */
    private void newVideoView() {
        // 创建视频播放器
        if (svvVideo != null) {
            if (isNewVideo) {
                svvVideo.onPause();
            }
            return;
        }
        // The floating-player helper is created before the player so its close and completion
        // callbacks can refer to svvVideo.
        initFlowVideoDispose();
        svvVideo = new SuningVideoView(getContext());
        svvVideo.setFullScreenEnable(true);
        svvVideo.setErrorText("播放出错,点击重试");
        svvVideo.setOnCompletionListener(new IPPMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // On completion the voice button and player container are hidden and the cover
                // image is shown again, so a later tap restarts from the cover.
                btnVoice.setVisibility(View.GONE);
                if (svvVideoLayout != null) {
                    svvVideoLayout.setVisibility(View.GONE);
                }
                rlVidioLayout.setVisibility(View.VISIBLE);
            }
        });
        svvVideo.setOnVideoStatusChangeListener(new IPPMediaPlayer.OnVideoStatusChangeListener() {
            @Override
            public void onVideoStatusChanged(int what) {
                int state = what;
                // 4: 开始播放
                if (4 == state) {
                    if (rlVidioLayout != null) {
                        rlVidioLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Full-screen hands the player's current VideoInfo to a separate video player screen
        // instead of enlarging this view.
        svvVideo.setOnFullScreenListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailUtils.getInstance().toVideoPlayer(((BaseActivity) getContext()), svvVideo.getVideoInfo());
            }
        });
        svvVideo.setOnVisibleChangedListener(new ISNPPMediaController.OnVisibleChangedListener() {
            @Override
            public void onVisibleChanged(boolean visible) {
                if (visible) {
                    vImageZan.setVisibility(View.VISIBLE);
                } else {
                    vImageZan.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Pauses a playing video and empties and hides the old video container and cover before new
     * pages are built, so the player is not left inside a discarded page.
     */
    private void resetVideo() {
        if (svvVideo != null && svvVideo.isPlaying()) {
            svvVideo.pause();
            svvVideo.hideMediaController();
        }


        if (svvVideoLayout != null) {
            svvVideoLayout.removeAllViews();
            svvVideoLayout.setVisibility(View.GONE);
        }

        if (rlVidioLayout != null) {
            rlVidioLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lazily creates the floating-player helper; both callbacks hand the floating player to
     * svvVideo.proceedWith and pause, and completion also restores the cover image and the page
     * counter.
     */
    private void initFlowVideoDispose() {
        if (flowVideoDispose == null) {
            flowVideoDispose = new PinGouFlowVideoDispose((BaseActivity) getContext());
            flowVideoDispose.setVideoEventProcessor(new PinGouFlowVideoDispose.VideoEventProcessor() {
                @Override
                public void close() {
                    if (svvVideo != null && !TextUtils.isEmpty(mp4Url)) {
                        svvVideo.proceedWith(getFlowVideoView());
                        svvVideo.pause();
                    }
                }

                @Override
                public void completion() {
                    if (svvVideo != null && !TextUtils.isEmpty(mp4Url)) {
                        svvVideo.proceedWith(getFlowVideoView());
                        svvVideo.pause();
                        if (svvVideoLayout != null) {
                            svvVideoLayout.setVisibility(View.GONE);
                        }
                        rlVidioLayout.setVisibility(View.VISIBLE);
                        tvContentPager.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private SuningVideoView getFlowVideoView() {
        return flowVideoDispose == null ? null : flowVideoDispose.getVideoView();
    }

    /**
     * Builds the page list: with a video, mDatas[0] supplies the video page's cover and
     * mDatas[1..n-1] the image pages; without one, every entry becomes a page. Example: 4 banners
     * with a video gives 4 pages, the video plus images 1 to 3.
     */
    private void initChilds() {
        childViewsList.clear();
        if (mDatas != null) {
            int sizeCell = mDatas.size();
            // Ends as the image label's target page: 1 with a video (after the video label's 0),
            // or 0 without one.
            int childIndex = -1;
            if (isVideoshow) {
                addVideoView();
            }
            if (isVideoshow) {
                for (int i = 1; i < sizeCell; i++) {
                    childViewsList.add(addOrdinaryView(i, -1));
                }
            } else {
                for (int i = 0; i < sizeCell; i++) {
                    childViewsList.add(addOrdinaryView(i, -1));
                }
            }

            if (isVideoshow) {
                lableVideo.setTag(TAB_VIEW_TAG, 0);
                childIndex = 0;
            }
            lableImage.setTag(TAB_VIEW_TAG, ++childIndex);

            glyImageShow.removeAllViews();
            mImageVPagerAdapter.setData(childViewsList);

            // Tells the pager whether it holds a single page; e.g. one banner and no video gives
            // size 1, so true.
            glyImageShow.isLastiamge(childViewsList.size() - 1 == 0);
        }

    }

    /**
     * 创建主图或视频播放器布局
     */
    private View addOrdinaryView(int tag, int viewTag) {
        View zTView = LayoutInflater.from(getContext()).inflate(
                R.layout.pingou_poplable_item_layout, null);
        ImageView iv = (ImageView) zTView.findViewById(R.id.iv_goods_image_item);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, width);

        zTView.setLayoutParams(layoutParams);
        if (viewTag == VIDEO_TAG) {
            btnVoice = (Button) zTView.findViewById(R.id.commodity_btn_voice);
            btnVoice.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The voice button toggles mute and swaps its icon to show the new state.
                    if (svvVideo.isMute()) {
                        btnVoice.setBackgroundResource(R.drawable.comdy_video_voice_on);
                        svvVideo.setMute(false);
                    } else {
                        btnVoice.setBackgroundResource(R.drawable.comdy_video_voice_muted);
                        svvVideo.setMute(true);
                    }
                }
            });
            rlVidioLayout = (ImageView) zTView
                    .findViewById(R.id.rl_commodity_vidio_layout);
            svvVideoLayout = (LinearLayout) zTView
                    .findViewById(R.id.ll_main_video_mainpic);
            svvVideoLayout.setContentDescription(getResources().getString(R.string.cmody_commodity_accessible_play_video));
            rlVidioLayout.setContentDescription(getResources().getString(R.string.cmody_commodity_accessible_play_video));
            iv.setContentDescription(getResources().getString(R.string.cmody_commodity_accessible_play_video));
        } else {
            iv.setContentDescription(
                    getResources().getString(R.string.cmody_commodity_accessible_good_image) + (tag + 1));
            // Image pages record which mDatas entry they display; the video page gets its
            // VIEW_POINT_TAG in addVideoView instead.
            zTView.setTag(VIEW_POINT_TAG, tag);
        }
        zTView.setTag(iv);
        return zTView;
    }

    /**
     * Tags the video page with VIEW_TAG = VIDEO_TAG and VIEW_POINT_TAG = 0, so it shows mDatas[0]
     * as its cover, and makes the cover visible until playback begins.
     */
    private void addVideoView() {
        if (isVideoshow) {
            View zTView = addOrdinaryView(-1, VIDEO_TAG);
            zTView.setTag(VIEW_TAG, VIDEO_TAG);
            zTView.setTag(VIEW_POINT_TAG, 0);
            childViewsList.add(zTView);
            rlVidioLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化主图
     */
    private void initMainGallery() {
        if (childViewsList.isEmpty()) {
            tvContentPager.setVisibility(View.GONE);
            return;
        }
        tvContentPager.setVisibility(View.VISIBLE);
        updateGalleryEightIndicator(0);
    }

    /**
     * 更新主图个数提示
     */
    private void updateGalleryEightIndicator(int count) {
        if (childViewsList.get(count) != null && childViewsList.get(count).getTag(VIEW_TAG) != null && ((Integer) childViewsList.get(count).getTag(VIEW_TAG)) == VIDEO_TAG) {
            tvContentPager.setVisibility(View.GONE);
        } else {
            tvContentPager.setVisibility(View.VISIBLE);
            int size = childViewsList.size();
            if (isVideoshow) {
                size = size - 1;
                count = count - 1;
            }
            String text = String.valueOf(count + 1) + "/" + size;
            tvContentPager.setText(text);
        }
    }

    /**
     * Keeps every page alive offscreen so the video page and its player are not destroyed when the
     * user swipes away, then moves svvVideo from whatever parent holds it into the current video
     * container, since a View can have only one parent.
     */
    private void addVideoLayout() {
        if (isVideoshow && !TextUtils.isEmpty(mp4Url)) {
            glyImageShow.setOffscreenPageLimit(childViewsList.size());
            glyImageShow.setisVideo(true);
            if (svvVideoLayout != null) {
                svvVideoLayout.removeAllViews();
                ViewGroup viewGroup = (ViewGroup) svvVideo.getParent();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                svvVideoLayout.addView(svvVideo, params);
            }

        }
    }

    /**
     * Resumes whichever player is visible, the floating one or the inline one, only when a video
     * URL is set.
     */
    private void startVideoPlay() {
        if (isFlowVideoVisible()) {
            if (flowVideoDispose != null && isVideoshow && !TextUtils.isEmpty(mp4Url)) {
                flowVideoDispose.onResume();
            }
        } else {
            if (isVideoshow && svvVideo != null && !TextUtils.isEmpty(mp4Url)) {
                svvVideo.onResume();
            }
        }

    }

    /**
     * Saves the visible player's VideoInfo into mVideoInfo before pausing it.
     */
    private void stopVideoPlay() {
        if (isFlowVideoVisible()) {
            if (flowVideoDispose != null && isVideoshow && !TextUtils.isEmpty(mp4Url)) {
                mVideoInfo = flowVideoDispose.getVideoView().getVideoInfo();
                flowVideoDispose.onPause();
            }
        } else {
            if (isVideoshow && svvVideo != null && !TextUtils.isEmpty(mp4Url)) {
                mVideoInfo = flowVideoDispose.getVideoView().getVideoInfo();
                svvVideo.onPause();
            }
        }
    }

    /**
     * Called on every page change: if the floating player is showing, it is hidden and its
     * playback handed back to svvVideo via syncVideo before the inline player is paused.
     */
    public void stopMp4Video() {
        if (isFlowVideoVisible()) {
            hideFlowVideo();
            syncVideo(getFlowVideoView());
            stopVideo();
        } else {
            stopVideo();
        }
    }

    private boolean isFlowVideoVisible() {
        return flowVideoDispose != null && flowVideoDispose.isFlowVideoVisible();
    }

    private void hideFlowVideo() {
        if (flowVideoDispose != null) {
            flowVideoDispose.hideFlowVideo();
        }
    }

    private void stopVideo() {
        if (isVideoshow && svvVideo != null && !TextUtils.isEmpty(mp4Url)) {
            mVideoInfo = svvVideo.getVideoInfo();
            svvVideo.pause();
            svvVideo.hideMediaController();
        }
    }

    /**
     * Hands videoView to svvVideo.proceedWith when both players exist and a URL is set.
     */
    private void syncVideo(SuningVideoView videoView) {
        if (svvVideo != null && !TextUtils.isEmpty(mp4Url) && videoView != null) {
            svvVideo.proceedWith(videoView);
        }
    }

    /**
     * Loads mp4Url into the inline player paused, rewinding to the start only for a new URL, and
     * mirrors the URL into the floating player, also paused.
     */
    private void syncVideo() {
        if (svvVideo != null) {
            if (isFlowVideoVisible()) {
                svvVideo.proceedWith(getFlowVideoView());
            }
            svvVideo.setVideoPath(mp4Url);
            svvVideo.pause();
            if (isNewVideo) {
                svvVideo.seekTo(0);
            }
            if (flowVideoDispose != null) {
                flowVideoDispose.setViodepath(mp4Url);
                flowVideoDispose.pause();
            }
        }
    }

    private void resetFlowView() {
        if (flowVideoDispose != null) {
            flowVideoDispose.reinitFlowVideo();
        }
    }

    private void showFlowVideo() {
        if (flowVideoDispose != null) {
            flowVideoDispose.showFlowVideo();
        }
    }

    private void syncFlowVideo(SuningVideoView videoView) {
        if (flowVideoDispose != null && videoView != null) {
            flowVideoDispose.syncFlowVideo(videoView);
        }
    }

    /**
     * Expects the host's scroll offset; past maxVideoLimitHeight a playing inline video moves into
     * the floating player, and back within it the floating player's state is returned and it is
     * hidden. A paused video never gets a floating player.
     */
    public void judgeShowOrHide(int top) {
        if (top > maxVideoLimitHeight) {
            if (!isFlowVideoVisible() && isVideoshow) {
                if (svvVideo != null) {
                    if (svvVideo.isPlaying()) {
                        showFlowVideo();
                        syncFlowVideo(svvVideo);
                    }
                }
            }
        } else {
            if (isFlowVideoVisible()) {
                syncVideo(getFlowVideoView());
                hideFlowVideo();
            }
        }
    }

    /**
     * Routes an activity result to the floating player only when it is visible and videoInfo is
     * non-null, otherwise to the inline player.
     */
    private void syncVideo(VideoInfo videoInfo, int requestCode, int resultCode, Intent data) {
        if (this.isFlowVideoVisible()) {
            if (videoInfo != null) {
                syncFlowVideo(requestCode, resultCode, data);
            }
        } else {
            syncMainVideoView(requestCode, resultCode, data);
        }
    }

    private void syncMainVideoView(int requestCode, int resultCode, Intent data) {
        if (svvVideo != null && !TextUtils.isEmpty(mp4Url)) {
            svvVideo.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setFlowVideoPause() {
        if (mDatas != null) {
            if (flowVideoDispose != null) {
                flowVideoDispose.pause();
            }
        }
    }

    private void syncFlowVideo(int requestCode, int resultCode, Intent data) {
        if (flowVideoDispose != null) {
            flowVideoDispose.syncFlowVideo(requestCode, resultCode, data);
        }
    }

    /**
     * Autoplay requires Wi-Fi, a video, and setIsShow(true); it starts muted, hides the cover and
     * counter, and mirrors the URL into the floating player.
     */
    public void processVideoAutoPlay() {
        if (NetUtils.isWifi(getContext()) && isVideoshow && isShowUser) {
            if (svvVideoLayout != null) {
                svvVideoLayout.setVisibility(View.VISIBLE);
            }
            if (svvVideo != null) {
                if (btnVoice != null) {
                    btnVoice.setVisibility(View.VISIBLE);
                    btnVoice.setBackgroundResource(R.drawable.comdy_video_voice_muted);
                }
                svvVideo.setVideoPath(mp4Url);
                if (rlVidioLayout != null) {
                    rlVidioLayout.setVisibility(View.GONE);
                }
                tvContentPager.setVisibility(View.INVISIBLE);
                svvVideo.setMute(true);
                svvVideo.start();
                // 视频默认加载后不会自动播放 当新视频拉取下来时主动停止播放
                if (isNewVideo && clusterDialogIsShow) {
                    clusterDialogIsShow = false;
                    if (svvVideo.isPlaying()) {
                        svvVideo.onPause();
                    }
                }
            }
            if (flowVideoDispose != null) {
                flowVideoDispose.setViodepath(mp4Url);
            }
        }
    }

    public boolean isVideoshow() {
        return isVideoshow;
    }

    /**
     * Plays after a user tap, unmuted, and starts only when the player has not started yet or the
     * cover is still showing, so a tap on a running video does not restart it.
     */
    private void playVideoView() {
        if (btnVoice != null) {
            btnVoice.setVisibility(View.VISIBLE);
            svvVideo.setMute(false);
            btnVoice.setBackgroundResource(R.drawable.comdy_video_voice_on);
        }
        if (svvVideoLayout != null) {
            svvVideoLayout.setVisibility(View.VISIBLE);
        }
        if (svvVideo != null) {
            svvVideo.setVideoPath(mp4Url);
            if (!svvVideo.hasStart() || rlVidioLayout.getVisibility() == View.VISIBLE) {
                svvVideo.start();
                // On a non-Wi-Fi connection playback still starts, with a toast shown afterwards.
                if (!NetUtils.isWifi(getContext())) {
                    SuningToaster.showMessage(getContext(), getResources().getString(R.string.virdep_zt_error_message_two));
                }
            }
            rlVidioLayout.setVisibility(View.GONE);
            tvContentPager.setVisibility(View.INVISIBLE);
        }
        if (flowVideoDispose != null) {
            flowVideoDispose.setViodepath(mp4Url);
        }
    }

    /**
     * Viewpager滑动回调类图片滑动展示类
     */
    private class ImageOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0,
                                   float arg1, int arg2) {
        }

        /**
         * For each newly selected page: stops any playback, reads the page type, updates the
         * counter, loads the image via the page's VIEW_POINT_TAG, and restyles the labels to
         * match.
         */
        @Override
        public void onPageSelected(final int count) {
            tvContentPager.setVisibility(View.VISIBLE);
            stopMp4Video();
            int afver = 0;
            if (childViewsList.get(count) != null && childViewsList.get(count).getTag(VIEW_TAG) != null) {
                afver = (Integer) childViewsList.get(count).getTag(VIEW_TAG);
            }
            //图文详情图片滑动播放视频
            if (svvVideoLayout != null && svvVideoLayout.getVisibility() == View.VISIBLE) {
                if (afver == VIDEO_TAG) {
                    tvContentPager.setVisibility(View.INVISIBLE);
                }
            }
            updateGalleryEightIndicator(count);
            // Every page has a VIEW_POINT_TAG, 0 for the video page and the banner index for
            // images, so its cover or image comes from the right mDatas entry.
            int imgIndex = (Integer) childViewsList.get(count).getTag(VIEW_POINT_TAG);
            showImageView((ImageView) childViewsList.get(count).getTag(), imgIndex);
            if (afver == VIDEO_TAG) {
                viewVideoOnclick();
                glyImageShow.setisVideo(true);
            } else {
                glyImageShow.setisVideo(false);
            }
            if (afver != VIDEO_TAG) {
                viewImageOnclick();
            }
            // Tells the pager whether the selected page is the last one.
            glyImageShow.isLastiamge(count == childViewsList.size() - 1);
            selectTag = afver;
        }
    }

    /**
     * Resumes the inline player only when a video is being shown; onPause and onDestroy act on any
     * created player.
     */
    public void onResume() {
        if (svvVideo != null) {
            if (isVideoshow) {
                svvVideo.onResume();
            }
        }
    }


    public void onPause() {
        if (svvVideo != null) {
            svvVideo.onPause();
        }
    }

    public void onDestroy() {
        if (svvVideo != null) {
            svvVideo.onDestroy();
        }
    }

    /**
     * Gate read by processVideoAutoPlay; false blocks autoplay.
     */
    public void setIsShow(boolean isShow) {
        this.isShowUser = isShow;
    }

    public boolean isShowUser() {
        return this.isShowUser;
    }

}
