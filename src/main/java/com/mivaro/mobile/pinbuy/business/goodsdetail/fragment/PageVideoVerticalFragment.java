/*
 * Drives a full-screen vertical video page inside GoodsDetailActivity. It shows a cover and play
 * button until a video starts, then hands playback to a helper that draws into the video
 * container. Product data arrives as event objects passed to the overloaded onSuningEvent methods,
 * and each refreshes one part of the overlay: coupons, price marks, title, group list, shop icon,
 * bottom buttons or the ifGuanZhu button. The ifGuanZhu button runs add, delete or check network
 * tasks keyed by the last received GuanZhuNeedEvent, updates the flag and button look, and reposts
 * the state through EventUtils. Lifecycle callbacks pause, stop and release the helper as the
 * fragment leaves the screen.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinPromotion;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.AutoPollAdapter;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.CheckGoodsCollectBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.VideoBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.BottomButtonStatusChengeEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.CShopInfoChangeEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.EventUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.GoodsCouponChangeEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.GoodsMarkEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.GoodsTitileChangeEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.GroupListChangeEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.GuanZhuNeedEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.PinGouPriceChangeEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.YiGouPriceChangeEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.AddGoodsCollectTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.CheckGoodsCollectTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.DelGoodsCollectTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailVerticalVideoHelper;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.AutoPollRecyclerView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.BottomButtonBuyAndGroup;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CenteredImageSpan;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.List;

/**
 * 详情竖版视频
 */
public class PageVideoVerticalFragment extends SuningBaseFragment implements View.OnClickListener {

    /**
     * State shown by the ifGuanZhu button. It is set by the received event, by setGoodsCollect and
     * setGoodsCollectNormal, and by task results; onClick reads it to choose between delete and
     * add.
     */
    boolean ifGuanZhu = false;
    /**
     * 视频播放类
     */
    GoodsDetailVerticalVideoHelper mVideoHelper;
    /**
     * Holds the helper's video view; it is GONE in the start style and VISIBLE in the other style.
     */
    RelativeLayout mVideoContainer;
    /**
     * Cover image loaded from coverUrl in setVideoContent; it is visible only in the start style.
     */
    ImageView mCover;
    ImageView mVideoPlayButton;
    /**
     * Its icon is re-read from the helper's isMute after every volume change, so it mirrors the
     * helper's mute state.
     */
    CircleImageView mVolumeChangeButton;
    /**
     * Taps on this area toggle play and pause through noActionAreaClick.
     */
    ConstraintLayout mNoActionArea;

    ImageView mBack;
    LinearLayout mShare;

    CircleImageView mShopIcon;
    LinearLayout coupons;
    TextView mGoodMark;
    TextView mGoodTitle;
    TextView mLookGoodDetail;

    /**
     * Stays INVISIBLE from initView until setVideoContent receives a non-null bean.
     */
    FrameLayout rootView;

    //团购名单
    AutoPollRecyclerView mGroupList;
    //底部按钮
    BottomButtonBuyAndGroup mBottomButtonBuyAndGroup;

    /**
     * Last received event; it supplies partnumber, shopcode, pdType and actType to all three
     * collect tasks. It stays null until the first GuanZhuNeedEvent arrives.
     */
    private GuanZhuNeedEvent guanZhuNeedEvent;
    private CircleImageView civ_guanzhu;
    private LinearLayout ll_vedio_guanzhu;
    private TextView tv_text_guanzhu;
    /**
     * Video currently shown. Its detailsUrl is compared with the helper's bean to decide whether
     * resume and tap-to-toggle apply.
     */
    private VideoBean mVideoBean;
    /**
     * Host activity, cast in both onAttach overloads; attaching this fragment to any other
     * activity type throws ClassCastException.
     */
    private GoodsDetailActivity mActivity;

    /**
     * Both onAttach overloads set mActivity, so it is available whichever one the framework calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = (GoodsDetailActivity) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (GoodsDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here and the container is not
        // used for its layout params.
        return inflater.inflate(R.layout.fragment_page_video_vertical, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before any event handler or setVideoContent, because those methods use
        // the view fields without null checks.
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Page statistics are set here rather than in onAttach because layer4 reads a string
        // resource through mActivity.
        getPageStatisticsData().setPageName(getPagerStatistics());
        getPageStatisticsData().setLayer1("10004");
        getPageStatisticsData().setLayer3("100038/null");
        getPageStatisticsData().setLayer4(mActivity.getString(R.string.pin_statistic_goods_detail_vertical_video));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the helper still holds this fragment's video, matched by detailsUrl. A
        // helper holding another or no bean is left alone.
        if (mVideoHelper != null && mVideoBean != null && !TextUtils.isEmpty(mVideoBean.detailsUrl) && isSameVideo(mVideoBean, mVideoHelper.getVideoBean())) {
            mVideoHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen only pauses here; onStop also stops the helper and the group-list
        // scrolling.
        pauseVideo();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (null != mGroupList) {
            mGroupList.stop();
        }
        if (mVideoHelper != null) {
            mVideoHelper.stopVideo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mVideoHelper != null) {
            // The view hierarchy holding mVideoContainer is gone, so the helper's video view is
            // deleted. mVideoHelper itself is kept, and setVideoContent replaces it when a
            // different video arrives.
            mVideoHelper.deleteVideoView();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; every clickable view set up in initView routes here.
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finish();
        } else if (id == R.id.share) {
            PinStatisticsUtil.setSPMClickForNormal("SSP01", "001", "00105");
            EventUtils.postOpenShareViewEvent();
        } else if (id == R.id.look_detail) {
            PinStatisticsUtil.setSPMClickForNormal("SSP01", "001", "00107");
            mActivity.showIndex(1);
        } else if (id == R.id.video_play) {
            PinStatisticsUtil.setSPMClickForNormal("SSP01", "001", "00103");

            // The network check comes first, so offline taps show a toast and never reach the
            // helper.
            if (!((NetConnectService) mActivity.getService("net_connect")).isNetworkAvailable()) {
                SuningToaster.showMessage(mActivity, mActivity.getString(R.string.video_zt_error_message));
                return;
            }
            if (mVideoHelper != null && mVideoBean != null && !TextUtils.isEmpty(mVideoBean.detailsUrl)) {
                // Computed before playVideo from the bean the helper held until now. For example,
                // on mobile data with the helper holding nothing or another URL, it is true and
                // the tip shows. A later tap on the same video gives false and no toast.
                boolean showNotWifiTip = !NetUtils.isWifi(mActivity) && !isSameVideo(mVideoBean, mVideoHelper.getVideoBean());
                mVideoHelper.playVideo(mVideoBean);
                if (showNotWifiTip) {
                    // On a first play over a non-Wi-Fi network the sound is turned on, and the
                    // icon is then synced from isMute rather than assumed.
                    mVideoHelper.setMute(false);
                    if (mVideoHelper.isMute()) {
                        mVolumeChangeButton.setImageResource(R.drawable.pin_icon_button_mute);
                    } else {
                        mVolumeChangeButton.setImageResource(R.drawable.pin_icon_button_play);
                    }
                    SuningToaster.showMessage(mActivity, mActivity.getString(R.string.video_tip_message_not_wifi));
                }
            }
        } else if (id == R.id.volume) {
            PinStatisticsUtil.setSPMClickForNormal("SSP01", "001", "00101");
            if (mVideoHelper != null) {
                // changeVolume toggles the helper's state; the icon is read back afterwards so the
                // button always matches the helper.
                mVideoHelper.changeVolume();
                if (mVideoHelper.isMute()) {
                    mVolumeChangeButton.setImageResource(R.drawable.pin_icon_button_mute);
                } else {
                    mVolumeChangeButton.setImageResource(R.drawable.pin_icon_button_play);
                }
            }
        } else if (id == R.id.no_action_area) {
            noActionAreaClick();
        } else if (id == R.id.ll_vedio_guanzhu) {
            if (isLogin()) {
                // The loading view shown here is hidden by the result listeners of delGoodsCollect
                // and addGoodsCollect, or directly when no event is held.
                mActivity.showLoadingView();
                if (ifGuanZhu) {
                    PinStatisticsUtil.setSPMClickForNormal("SSP01", "gz", "qz002");
                    delGoodsCollect();
                } else {
                    PinStatisticsUtil.setSPMClickForNormal("SSP01", "gz", "qxgz002");
                    addGoodsCollect();
                }

            } else {
                // When not logged in, a successful login (result 1) with an event held only
                // re-queries the server state through checkGoodsCollect. The add or delete itself
                // needs another tap.
                mActivity.gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int i) {
                        if (i == 1 && guanZhuNeedEvent != null) {
                            checkGoodsCollect();
                        }
                    }

                });
            }

        }

    }


    private void initView(View view) {
        rootView = (FrameLayout) view.findViewById(R.id.root);
        //设置视频内容后再显示
        rootView.setVisibility(View.INVISIBLE);
        mVideoContainer = (RelativeLayout) view.findViewById(R.id.video_container);
        mCover = (ImageView) view.findViewById(R.id.cover);
        mVideoPlayButton = (ImageView) view.findViewById(R.id.video_play);
        mVolumeChangeButton = (CircleImageView) view.findViewById(R.id.volume);
        mNoActionArea = (ConstraintLayout) view.findViewById(R.id.no_action_area);

        mBack = (ImageView) view.findViewById(R.id.back);
        mShare = (LinearLayout) view.findViewById(R.id.share);
        mShopIcon = (CircleImageView) view.findViewById(R.id.c_shop_icon);
        coupons = (LinearLayout) view.findViewById(R.id.coupons);
        mGoodMark = (TextView) view.findViewById(R.id.goods_mark);
        mGoodTitle = (TextView) view.findViewById(R.id.goods_title);
        mLookGoodDetail = (TextView) view.findViewById(R.id.look_detail);
        mGroupList = (AutoPollRecyclerView) view.findViewById(R.id.group_list);
        // The vertical layout manager must be set before the group-list handler attaches an
        // adapter.
        mGroupList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mBottomButtonBuyAndGroup = (BottomButtonBuyAndGroup) view.findViewById(R.id.bottom_button_buy_and_group);

        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mLookGoodDetail.setOnClickListener(this);
        mNoActionArea.setOnClickListener(this);
        mVideoPlayButton.setOnClickListener(this);
        mVolumeChangeButton.setOnClickListener(this);

        civ_guanzhu = (CircleImageView) view.findViewById(R.id.civ_guanzhu);
        tv_text_guanzhu = (TextView) view.findViewById(R.id.tv_text_guanzhu);
        ll_vedio_guanzhu = (LinearLayout) view.findViewById(R.id.ll_vedio_guanzhu);
        // Coupon and shop-icon listeners are not set here; their event handlers add or remove them
        // depending on the data.
        ll_vedio_guanzhu.setOnClickListener(this);
    }

    /**
     * 优惠券
     */
    public void onSuningEvent(GoodsCouponChangeEvent event) {
        List<PinPromotion> couponList = event.couponList;
        // A null or empty list hides the coupon entry and removes its listener, so a hidden entry
        // cannot fire the coupon view event.
        if (couponList != null && couponList.size() > 0) {
            coupons.setVisibility(View.VISIBLE);
            coupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PinStatisticsUtil.setSPMClickForNormal("SSP01", "001", "00106");
                    EventUtils.postOpenCouponViewEvent();
                }
            });
        } else {
            coupons.setVisibility(View.GONE);
            coupons.setOnClickListener(null);
        }
    }

    /**
     * 价格角标
     */
    public void onSuningEvent(GoodsMarkEvent event) {
        int marks[] = event.marks;

        // Builds placeholder text with one index per mark, each followed by a space, and covers
        // each index with a CenteredImageSpan for marks[i]. With three marks the text is "0 1 2 "
        // and the spans are [0,1), [2,3) and [4,5).
        if (marks != null && marks.length >= 1) {
            mGoodMark.setVisibility(View.VISIBLE);

            StringBuilder goodsMark = new StringBuilder();
            for (int mark = 0; mark < marks.length; mark++) {
                goodsMark.append(mark).append(" ");
            }
            SpannableString sp = SpannableString.valueOf(goodsMark.toString());
            int index = 0;
            for (int mark = 0; mark < marks.length; mark++) {
                sp.setSpan(new CenteredImageSpan(mActivity, marks[mark]), index, index + Integer.toString(mark).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The offset advances by the digit count plus one for the space, so two-digit
                // indexes stay aligned. With twelve marks, "10" starts at 20 and its span is
                // [20,22).
                index = index + Integer.toString(mark).length() + 1;
            }
            mGoodMark.setText(sp);
        } else {
            mGoodMark.setVisibility(View.GONE);
        }
    }

    /**
     * 商品标题
     */
    public void onSuningEvent(GoodsTitileChangeEvent event) {
        mGoodTitle.setText(event.prodName);
    }


    private String isShow;
    private List<DataGroupBasicBean> list;

    /**
     * 拼友
     */
    public void onSuningEvent(GroupListChangeEvent event) {
        // With update false the previous isShow and list are reused, so such an event only changes
        // visibility.
        if (event.update) {
            isShow = event.showGroup;
            list = event.groupList;
        }

        if (event.visibility == View.VISIBLE) {
            // The list shows only when showGroup is "1" and the list is non-empty. A new adapter
            // is built on each call, and auto-scrolling starts only with two or more entries.
            if ("1".equals(isShow) && list != null && !list.isEmpty()) {
                mGroupList.setVisibility(View.VISIBLE);
                AutoPollAdapter pollAdapter = new AutoPollAdapter(mActivity, list);
                mGroupList.setAdapter(pollAdapter);
                if (list.size() > 1) {
                    mGroupList.start();
                }
            } else {
                // Scrolling is stopped before hiding so a hidden list does not keep polling.
                mGroupList.stop();
                mGroupList.setVisibility(View.GONE);
            }
        } else { // 不显示拼友信息，同时停止滚动
            mGroupList.stop();
            mGroupList.setVisibility(View.GONE);
        }
    }

    /**
     * 店铺
     */
    public void onSuningEvent(CShopInfoChangeEvent event) {
        String origin = event.origin;
        final String shopCode = event.vendorCode;
        // Only origins "2", "5" and "6" show the shop icon. Others make it INVISIBLE, which keeps
        // its layout space, and drop its listener.
        if ("2".equals(origin) || "5".equals(origin) || "6".equals(origin)) {
            mShopIcon.setVisibility(View.VISIBLE);
            // shopCode is final so the click listener can capture it for the shop page.
            Meteor.with(this).loadImage(GoodsDetailUtils.getInstance().getBrandUrl(shopCode), mShopIcon);
            mShopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PinStatisticsUtil.setSPMClickForNormal("SSP01", "001", "00104");
                    ShowSysMgr.toCShopHome(mActivity, shopCode);
                }
            });
        } else {
            mShopIcon.setVisibility(View.INVISIBLE);
            mShopIcon.setOnClickListener(null);
        }
    }

    /**
     * 底部按钮
     */
    public void onSuningEvent(BottomButtonStatusChengeEvent event) {
        // All style fields of the event pass straight through; prices are set separately by the
        // two price handlers.
        mBottomButtonBuyAndGroup.setButtonStyle(event.isfinish, event.isShowleftContainer, event.isShowRightContainer, event.isShowLeftName,
                event.isShowRigthName, event.isShowLeftPrice, event.isShowRightPrice, event.leftResId, event.rightResId,
                event.leftcolor, event.rightcolor, event.leftName, event.rightName);
    }

    /**
     * 拼购价
     */
    public void onSuningEvent(PinGouPriceChangeEvent event) {
        // Updates only the right price, leaving the style set by BottomButtonStatusChengeEvent
        // unchanged.
        mBottomButtonBuyAndGroup.setButtonRightPrice(event.pinGouPrice);
    }

    /**
     * 一购价
     */
    public void onSuningEvent(YiGouPriceChangeEvent event) {
        // Updates only the left price, independent of the style and the right price.
        mBottomButtonBuyAndGroup.setButtonLeftPrice(event.yiGouPrice);
    }


    /**
     * 自动播放视频
     */
    public void autoPlayVideo(VideoBean videoBean) {
        // Even with autoPlay true, setVideoContent starts playback only on Wi-Fi.
        setVideoContent(videoBean, true);
    }


    public void setVideoContent(VideoBean videoBean, boolean autoPlay) {
        // A null bean is ignored, so rootView keeps its current visibility.
        if (videoBean != null) {
            rootView.setVisibility(View.VISIBLE);
            Meteor.with(this).loadImage(videoBean.coverUrl, mCover);
            boolean isWifi = NetUtils.isWifi(mActivity);
            // A different detailsUrl, or no previous bean, discards the old helper after stopping
            // it and deleting its view, and shows the cover with the play button. The same URL
            // keeps the helper and shows the container.
            if (!isSameVideo(mVideoBean, videoBean)) {
                mVideoBean = videoBean;
                if (mVideoHelper != null) {
                    mVideoHelper.stopVideo();
                    mVideoHelper.deleteVideoView();
                }
                mVideoHelper = null;
                setVideoStatusStyleToStart();
            } else {
                setVideoStatusStyleToOther();
            }
            // After this point a helper exists for every non-null bean, which onClick, onResume
            // and noActionAreaClick rely on.
            if (mVideoHelper == null) {
                mVideoHelper = new GoodsDetailVerticalVideoHelper(this, mVideoContainer, -1.0f, -1.0f);
            }
            // Without Wi-Fi nothing plays until the user taps play, and that path then shows the
            // non-Wi-Fi tip.
            if (autoPlay && isWifi) {
                mVideoHelper.playVideo(mVideoBean);
            }
        }
    }

    public boolean isSameVideo(VideoBean oldVideo, VideoBean newVideo) {
        // Returns false if either bean is null or the new detailsUrl is empty. For example, old
        // "a" and new "a" give true, while new "" gives false even when old is also "".
        return oldVideo != null && newVideo != null && !TextUtils.isEmpty(newVideo.detailsUrl) && newVideo.detailsUrl.equals(oldVideo.detailsUrl);
    }

    private void noActionAreaClick() {
        // Toggles only when the helper holds the current bean, so taps before the first play do
        // nothing.
        if (mVideoHelper != null && mVideoBean != null && !TextUtils.isEmpty(mVideoBean.detailsUrl) && isSameVideo(mVideoBean, mVideoHelper.getVideoBean())) {
            if (mVideoHelper.isPlaying()) {
                PinStatisticsUtil.setSPMClickForNormal("SSP01", "001", "00102");
                pauseVideo();
            } else {
                PinStatisticsUtil.setSPMClickForNormal("SSP01", "001", "00103");
                mVideoHelper.playVideo(mVideoBean);
            }
        }
    }

    public void pauseVideo() {
        if (mVideoHelper != null) {
            mVideoHelper.pauseVideo();
        }
    }

    public void setVideoStatusStyleToStart() {
        // Start style: the cover and play button are visible and the video container is hidden.
        mCover.setVisibility(View.VISIBLE);
        mVideoPlayButton.setVisibility(View.VISIBLE);
        mVideoContainer.setVisibility(View.GONE);
    }

    public void setVideoStatusStyleToOther() {
        // Playing style: the cover and play button are hidden and the video container shows the
        // helper's view.
        mCover.setVisibility(View.GONE);
        mVideoPlayButton.setVisibility(View.GONE);
        mVideoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 删除关注商品
     */
    public void delGoodsCollect() {
        // The task is keyed by the partnumber and shopcode of the last GuanZhuNeedEvent.
        DelGoodsCollectTask task = new DelGoodsCollectTask(guanZhuNeedEvent.partnumber, guanZhuNeedEvent.shopcode);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // The loading view is hidden on every callback, including null or failed results.
                mActivity.hideLoadingView();
                if (result != null && result.isSuccess()) {
                    CheckGoodsCollectBean data = (CheckGoodsCollectBean) result.getData();
                    // Return code "0" means the delete succeeded. The flag is cleared, the state
                    // is reposted with false, a toast is shown and the normal look is set; any
                    // other code shows the server's returnMsg.
                    if (data.returnCode.equals("0")) {
                        ifGuanZhu = false;
                        EventUtils.postParamesForGuanzhu(guanZhuNeedEvent.partnumber, guanZhuNeedEvent.shopcode, "0", "N", false, guanZhuNeedEvent.actType);
                        displayToast(mActivity.getResources().getString(R.string.pin_collect_del));
                        setGoodsCollectNormal();
                    } else {
                        displayToast(data.returnMsg);
                    }

                }
            }

        });
        task.execute();
    }

    /**
     * 关注商品
     */
    public void onSuningEvent(GuanZhuNeedEvent guanZhuNeedEvent) {
        // The event is kept for later tasks; its ifGuanzhu value decides the initial button look.
        this.guanZhuNeedEvent = guanZhuNeedEvent;
        ifGuanZhu = guanZhuNeedEvent.ifGuanzhu;
        SuningLog.e("收到视页面发送的event" + ifGuanZhu);
        if (ifGuanZhu) {
            setGoodsCollect();
        } else {
            setGoodsCollectNormal();
        }
    }


    /**
     * @Description 关注
     */
    public void setGoodsCollect() {
        // Sets the flag together with the followed drawable and text, so the look and ifGuanZhu
        // stay in step.
        ifGuanZhu = true;
        civ_guanzhu.setBackgroundResource(R.drawable.vedio_guanzhu);
        tv_text_guanzhu.setText(R.string.vedio_guanzhu);
    }

    private void checkGoodsCollect() {
        // Return code "1" maps to followed, while "0" and any other code map to not followed. The
        // resulting ifGuanZhu is then reposted with the same arguments in both branches.
        CheckGoodsCollectTask task = new CheckGoodsCollectTask(mActivity, guanZhuNeedEvent.partnumber, guanZhuNeedEvent.shopcode);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess()) {
                    CheckGoodsCollectBean data = (CheckGoodsCollectBean) result.getData();

                    if (data.returnCode.equals("0")) { // 未关注
                        setGoodsCollectNormal();
                    } else if (data.returnCode.equals("1")) { // 已经关注
                        setGoodsCollect();
                    } else {
                        setGoodsCollectNormal();
                    }
                    if (data.returnCode.equals("0")) {
                        EventUtils.postParamesForGuanzhu(guanZhuNeedEvent.partnumber, guanZhuNeedEvent.shopcode, "0", "N", ifGuanZhu, guanZhuNeedEvent.actType);
                    } else {
                        EventUtils.postParamesForGuanzhu(guanZhuNeedEvent.partnumber, guanZhuNeedEvent.shopcode, "0", "N", ifGuanZhu, guanZhuNeedEvent.actType);
                    }
                }
            }

        });
        task.execute();
    }

    /**
     * @Description 未关注
     */
    public void setGoodsCollectNormal() {
        // Clears the flag together with the normal drawable and text, keeping the look and
        // ifGuanZhu in step.
        ifGuanZhu = false;
        civ_guanzhu.setBackgroundResource(R.drawable.vedio_guanzhu_normal);
        tv_text_guanzhu.setText(R.string.vedio_guanzhu_normal);
    }

    public void addGoodsCollect() {
        // Without a received event there is no item to follow, so the click only hides the
        // loading view already shown.
        if (guanZhuNeedEvent == null) {
            mActivity.hideLoadingView();
        } else {
            // Passes pdType and actType from the held event, with the fixed flag "N".
            AddGoodsCollectTask task = new AddGoodsCollectTask(guanZhuNeedEvent.partnumber, guanZhuNeedEvent.shopcode,
                    guanZhuNeedEvent.pdType, "N", guanZhuNeedEvent.actType);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // The loading view is hidden on every callback. Code "0" shows a toast, sets
                    // the flag, reposts true and applies the followed look; other codes show
                    // returnMsg.
                    mActivity.hideLoadingView();
                    if (result != null && result.isSuccess()) {
                        CheckGoodsCollectBean data = (CheckGoodsCollectBean) result.getData();
                        if (data.returnCode.equals("0")) {
                            displayToast(mActivity.getResources().getString(R.string.pin_collect_add));
                            ifGuanZhu = true;

                            EventUtils.postParamesForGuanzhu(guanZhuNeedEvent.partnumber, guanZhuNeedEvent.shopcode, "0", "N", true, guanZhuNeedEvent.actType);
                            setGoodsCollect();
                        } else {
                            displayToast(data.returnMsg);
                        }
                    }
                }

            });
            task.execute();
        }
    }

}
