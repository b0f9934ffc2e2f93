package com.mivaro.mobile.pinbuy.business.goodsdetail.fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.mivaro.mobile.a_2;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.coupons.activity.PinReceiveCouponComp;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.FlowServiceAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.CheckGoodsCollectBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.department.WaitGroupListDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.EventUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.GuanZhuNeedEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.OpenCouponViewEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.OpenShareViewEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.PinSubmitBuyEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.AddGoodsCollectTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.CheckGoodsCollectTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.DelGoodsCollectTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CustomZTView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.GuideWithin1HourDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinAutoAnimToTopSwitcher;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.SlideDetailsLayout;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import java.util.ArrayList;
import java.util.List;

public class PageGoodsDetailFragment extends a_2 implements View.OnClickListener, CommodityPullScrollView.OnRefreshListener ,IGoodsCheckView,IGoodsDetailView, INowBuyView,ITokenView, ShopDeialPresenterCallBack, Banner.OnBannerItemClickListener, CustomZTView.GotoBigImgListener, SlideDetailsLayout.OnSlideDetailsListener, SlideDetailsLayout.onSlideUpOrDownListener {


    private int imagnum = 5;
    private boolean iShowGuideDialog = true;
    private String showGroup;
    private boolean hasStrangeGroupData;
    private DataGroupBasicBean strangeData;
    private int actType;
    private GoodsDetailActivity mActivity;
    private DataDetailBasicBean detailBasicBean;
    private long serverCurrentTime;
    private LinearLayout mTitleBarLayout, mTitleBarLayout1;
    private LinearLayout  ll_group;

    private CircleImageView civ_guanzhu;

    private PinAutoAnimToTopSwitcher mAutoAnimSwitcher;

    private View vGroupSeeMore;

    private TextView tv_four_guanzhu, txtGroupSeeMore;

    private int subFlag;
    private String msubCode;


    private String itemNameCopy;
    private PinReceiveCouponComp mReceiveCouponComp;
    private List<String> actPic;

    boolean ifguanzhu = false;

    private FlowServiceAdapter mFlowServiceAdapter;

    private List<String> revertTimeList = new ArrayList<>();

    private String revertTime;

    private String productCode;

    private String shopCode;

    private String shopId;

    private String origin;

    private List<ClusterListBean> clusterList;



    private AlphaAnimation mShowAnimation;

    public void setShowAnimation(View target, int duration) {
        // Hidden right away, even when target is null or duration is negative and no animation
        // runs.
        mTitleBarLayout.setVisibility(View.GONE);

        if (target != null && duration >= 0) {
            // Cancels the running fade so two animations never drive the same view.
            if (mShowAnimation != null) {
                mShowAnimation.cancel();
            }
            mShowAnimation = new AlphaAnimation(0.0F, 1.0F);
            mShowAnimation.setDuration(duration);
            // Keeps the view at full alpha once the fade ends.
            mShowAnimation.setFillAfter(true);
            mShowAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // The second title bar appears as the fade begins, not when it ends.
                    mTitleBarLayout1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            target.startAnimation(mShowAnimation);
        }
    }


    /**
     * 显示陌生人成团列表
     */
    private void showStrangeGroup(final List<DataGroupBasicBean> bean) {
        // Kept in a field so setLLGroupVisibility can apply the same rule again later without
        // needing the list.
        hasStrangeGroupData = bean != null && !bean.isEmpty();
        int strangeVisible;
        if ("1".equals(showGroup) && hasStrangeGroupData) {
            ll_group.setVisibility(View.VISIBLE);
            strangeVisible = View.VISIBLE;
            // The "see more" dialog is offered only for four or more entries. With fewer, the
            // listener is cleared so an older list can't be reopened.
            if (bean.size() >= 4) {
                vGroupSeeMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("162701");
                        PinStatisticsUtil.setSPMClickForNormal("872", "27", "162701");
                        WaitGroupListDialog dialog = new WaitGroupListDialog(mActivity, bean);
                        if (!mActivity.isFinishing()) {
                            dialog.show();
                        }
                    }
                });

                txtGroupSeeMore.setVisibility(View.VISIBLE);

            } else {
                vGroupSeeMore.setOnClickListener(null);

                txtGroupSeeMore.setVisibility(View.INVISIBLE);
            }

            mAutoAnimSwitcher.setData(bean);
            mAutoAnimSwitcher.start();
        } else {
            ll_group.setVisibility(View.GONE);
            strangeVisible = View.GONE;
        }
        // Posted whether the block is shown or hidden, so listeners always get the current
        // visibility together with the list.
        EventUtils.postGroupListChangeEvent(showGroup,
                bean, strangeVisible, true);

    }

    private void setLLGroupVisibility() {
        int strangeVisible;
        if ("1".equals(showGroup) && hasStrangeGroupData) {
            ll_group.setVisibility(View.VISIBLE);
            strangeVisible = View.VISIBLE;
        } else {
            ll_group.setVisibility(View.GONE);
            strangeVisible = View.GONE;
        }
        // Passes no list and false, unlike showStrangeGroup, because only the visibility changed.
        EventUtils.postGroupListChangeEvent(showGroup,
                null, strangeVisible, false);

    }

    @Override
    public void gotoBigimg(int position, boolean isTurnNext) {
        // With isTurnNext, a positive position is moved back one before opening the big-image
        // view. Position 0 stays 0.
        if (isTurnNext && position > 0) {
            position--;
        }
        // The sub code takes precedence over the product code whenever it is non-empty.
        if (!TextUtils.isEmpty(msubCode)) {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, position, shopCode, msubCode,
                    actPic, "1", mActivity);
        } else {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, position, shopCode, productCode,
                    actPic, "1", mActivity);
        }
        // The click id is 162501 plus the position, so position 2 reports "162503".
        PinStatisticsUtil.setSPMClickForNormal("872", "25", Integer.toString(162501 + position));
    }

    /**
     * 拼一下
     */
    public void onQuickJoinGroupClick(DataGroupBasicBean groupData) {
        if (groupData != null) {
            submitBuy(groupData.groupId);
        }
    }

    /**
     * 重置E3服务内容
     */
    private void resetFlowServiceData() {
        //重置E3服务内容
        mFlowServiceAdapter.clear();
        //虚拟商品不能商品说明右边显示-是否包邮
        if (!GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
            FlowServiceAdapter.FlowServiceBean flowServiceBean1 = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.goodsdetail_free_baoyou));
            flowServiceBean1.setLabeltype(2);
            mFlowServiceAdapter.addItemData(flowServiceBean1);
        }
    }


    /**
     * 查找当前的街道地址
     */
    private String getDistrictCode() {
        String district = "";
        //如果收货地址不为空，先拿收货地址
        if (mActivity.getUserService().getSelectedReceiver() != null) {
            district = mActivity.getUserService().getSelectedReceiver().getJurstCode();
        }
        //如果收货地址为空，然后再拿LocationService的街道地址
        if (TextUtils.isEmpty(district)) {
            district = mActivity.getLocationService().getDistrictPDCode();
        }
        return district;
    }

    /**
     * 打开分享页
     */
    public void onSuningEvent(OpenShareViewEvent openShareViewEvent) {
        if (detailBasicBean != null) {
            gotoShare();
        }
    }


    /**
     * 领券组件展示
     */
    public void onSuningEvent(OpenCouponViewEvent openCouponViewEvent) {
        if (mReceiveCouponComp != null) {
            mReceiveCouponComp.display();
        }
    }

    /**
     * 立即购买
     */
    public void onSuningEvent(PinSubmitBuyEvent pinSubmitBuyEvent) {
        llbuy();
    }

    /**
     * 立即购买
     */
    private void llbuy() {
        StatisticsTools.setClickEvent("162002");
        PinStatisticsUtil.setSPMClickForProdAndShopId("872", "33",
                "163302", "buynow", subFlag == 1 ? msubCode : productCode, shopCode);

        //是否显示一小时内成团弹窗
        boolean showGuildDialog = false;
        if (!TextUtils.isEmpty(detailBasicBean.endTime)) {
            long endTime = time2Long(detailBasicBean.endTime);
            // Shows the guide when the end is within one hour (3,600,000 ms), including when the
            // end has already passed. Both times are taken as milliseconds here.
            if (endTime - serverCurrentTime <= 60 * 60 * 1000) {
                showGuildDialog = true;
            }
        }
        boolean hasStrangerData = strangeData != null;
        if (iShowGuideDialog
                && actType == 1
                && showGuildDialog
                && hasStrangerData
                && (clusterList == null || clusterList.size() == 0)) {
            // Cleared before showing, so this fragment shows the guide at most once. Later taps go
            // straight to submitBuy.
            iShowGuideDialog = false;
            GuideWithin1HourDialog dialog = new GuideWithin1HourDialog(mActivity, strangeData);
            dialog.show();
        } else {
            // An empty group id is passed for a plain buy. onQuickJoinGroupClick passes a real
            // group id instead.
            submitBuy("");
        }
    }

    /**
     * 把时间的毫秒数转化为秒、分、时、天的显示形式
     */
    private List<String> getTimeList(long ltime) {
        List<String> timeList = new ArrayList<>();
        if (ltime == 0) {
            return timeList;
        }
        ltime = ltime / 1000;
        int second = ((int) ltime) % 60;
        if (second < 10) {
            timeList.add("0" + second);
        } else {
            timeList.add("" + second);
        }

        int minute = ((int) ltime) / 60;
        timeList.add("" + (minute) % 60);
        int hour = minute / 60;
        timeList.add("" + hour % 24);
        timeList.add("" + hour / 24);
        return timeList;
    }

    /**
     * 拼接时间
     */
    private String splitRevertTime() {
        // 先判断不为空，再来拼接
        if (revertTimeList != null && revertTimeList.size() > 0) {
            // Reads index 3 as days, 2 as hours and 1 as minutes, matching getTimeList. With days
            // set, it shows days and hours but drops minutes. Without days, it shows hours and
            // minutes. If all three are "0", revertTime keeps its previous value.
            if ("0".equals(revertTimeList.get(3))) {
                if ("0".equals(revertTimeList.get(2))) {
                    if (!"0".equals(revertTimeList.get(1))) {
                        revertTime = revertTimeList.get(1)
                                + mActivity.getString(R.string.pin_goods_minnutes_txt)
                                + mActivity.getString(R.string.pin_goods_revert_txt);
                    }
                } else {
                    revertTime = revertTimeList.get(2)
                            + mActivity.getString(R.string.pin_goods_hour_txt)
                            + revertTimeList.get(1)
                            + mActivity.getString(R.string.pin_goods_minnutes_txt)
                            + mActivity.getString(R.string.pin_goods_revert_txt);
                }
            } else {
                revertTime = revertTimeList.get(3)
                        + mActivity.getString(R.string.pin_goods_day_txt)
                        + revertTimeList.get(2)
                        + mActivity.getString(R.string.pin_goods_hour_txt)
                        + mActivity.getString(R.string.pin_goods_revert_txt);
            }
        }
        return revertTime;
    }

    /**
     * 删除收藏
     */
    public void delGoodsCollect() {
        DelGoodsCollectTask delGoodsCollectTask = new DelGoodsCollectTask(productCode, shopCode);
        delGoodsCollectTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // The loading view is hidden before the result is checked, so it also goes away on
                // failure.
                mActivity.hideLoadingView();
                if (result != null && result.isSuccess()) {
                    CheckGoodsCollectBean mCheckCollectBean = (CheckGoodsCollectBean) result.getData();
                    // Here returnCode "0" means the delete succeeded. Any other code shows the
                    // server's message and leaves the state as it was.
                    if (mCheckCollectBean.returnCode.equals("0")) {
                        ifguanzhu = false;
                        EventUtils.postParamesForGuanzhu(productCode, shopId, "0", "N", false, actType + "");
                        displayToast(mActivity.getResources().getString(R.string.pin_collect_del));
                        setGoodsCollectNormal();
                    } else {
                        displayToast(mCheckCollectBean.returnMsg);
                    }
                }

            }
        });
        delGoodsCollectTask.execute();
    }

    /**
     * 添加收藏
     */
    public void addGoodsCollect() {
        AddGoodsCollectTask addGoodsCollectTask = new AddGoodsCollectTask(productCode, shopCode, origin, "N", actType + "");
        addGoodsCollectTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                mActivity.hideLoadingView();
                if (result != null && result.isSuccess()) {
                    CheckGoodsCollectBean addGoodsCollectBean = (CheckGoodsCollectBean) result.getData();
                    // Here returnCode "0" means the add succeeded. Any other code shows the
                    // server's message.
                    if (addGoodsCollectBean.returnCode.equals("0")) {
                        displayToast(mActivity.getResources().getString(R.string.pin_collect_add));
                        ifguanzhu = true;
                        EventUtils.postParamesForGuanzhu(productCode, shopId, "0", "N", true, actType + "");
                        setGoodsCollect();
                    } else {
                        displayToast(addGoodsCollectBean.returnMsg);
                    }
                }
            }
        });
        addGoodsCollectTask.execute();
    }

    public void setGoodsCollectNormal() {
        ifguanzhu = false;
        civ_guanzhu.setBackgroundResource(R.drawable.four_collect_normal);
        tv_four_guanzhu.setText(R.string.vedio_guanzhu_normal);
    }

    public void setGoodsCollect() {
        ifguanzhu = true;
        civ_guanzhu.setBackgroundResource(R.drawable.four_collect);
        tv_four_guanzhu.setText(R.string.vedio_guanzhu);
    }



    /**
     * 审核商品收藏接口
     */
    private void checkGoodsCollect() {
        CheckGoodsCollectTask checkGoodsCollectTask = new CheckGoodsCollectTask(mActivity ,productCode, shopCode);
        checkGoodsCollectTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess()) {
                    CheckGoodsCollectBean mCheckCollectBean = (CheckGoodsCollectBean) result.getData();
                    // In this check, "0" means not collected and "1" means collected. Any other
                    // code is displayed as not collected.
                    if (mCheckCollectBean.returnCode.equals("0")) {
                        setGoodsCollectNormal();
                    } else if (mCheckCollectBean.returnCode.equals("1")) {
                        setGoodsCollect();
                    } else {
                        setGoodsCollectNormal();
                    }
                    if (mCheckCollectBean.returnCode.equals("0")) {
                        EventUtils.postParamesForGuanzhu(productCode, shopCode, "0", "N", false, actType + "");
                    } else {
                        EventUtils.postParamesForGuanzhu(productCode, shopCode, "0", "N", true, actType + "");
                    }
                }
            }
        });
        checkGoodsCollectTask.execute();
    }

    /**
     * 视频发送
     */
    public void onSuningEvent(GuanZhuNeedEvent enent) {
        SuningLog.e("收到视频发送的enent");
        // Takes the collect state from the event so this page matches the one that posted it.
        ifguanzhu = enent.ifGuanzhu;
        if (ifguanzhu) {
            setGoodsCollect();
        } else {
            setGoodsCollectNormal();
        }
    }



    class CopyTitleOnLongClickListener implements View.OnLongClickListener{

        @Override
        public boolean onLongClick(View v) {
            showCopyButton(v);
            // Returning false leaves the long click unconsumed, so other long-click handling still
            // runs.
            return false;
        }

        private void showCopyButton(View v) {
            TextView textView = new TextView(v.getContext());
            textView.setBackgroundResource(R.drawable.pin_bg_goodsdetail_copy_button);
            textView.setLayoutParams(new ViewGroup.LayoutParams(SystemUtils.dip2px(v.getContext(), 60), SystemUtils.dip2px(v.getContext(), 45)));
            final PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that outside touches can dismiss the popup on older
            // platform versions.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // Not focusable, so the page keeps focus and input while the popup is shown.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies only while the popup is showing, so a tap after dismissal does
                    // nothing.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        // If the copy throws, the exception is dropped and no toast appears.
                        try {
                            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(itemNameCopy);
                            ToastUtil.showMessageCenter(mActivity.getString(R.string.success_copy));
                        } catch (Exception e) {
                        }
                    }
                }
            });

            // Measured with unspecified specs so the popup's size is known before it is shown.
            textView.measure(0, 0);
            // Centers the popup over the anchor and lifts it above the anchor. For example, a 300
            // px anchor and a 120 px popup give an x offset of 90, and y is minus the sum of both
            // heights.
            popupWindow.showAsDropDown(v, (v.getMeasuredWidth() - textView.getMeasuredWidth()) / 2, -(v.getMeasuredHeight() + textView.getMeasuredHeight()));
        }
    }
}
