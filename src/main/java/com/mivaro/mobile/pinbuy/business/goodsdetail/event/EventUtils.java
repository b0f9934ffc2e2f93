/*
 * Builds event objects for the goods detail screen and posts each one on the default EventBus, so
 * the sender needs no reference to its listeners. Every method creates a fresh event, fills its
 * public fields from the arguments and posts it in one call. Nothing is kept between calls, so the
 * methods can run in any order. isHasVerticalVideo is the only method that also computes a result:
 * it scans the detail bean's video list, returns whether a fitting video was found and announces
 * the same result. postParamesForGuanzhu uses postSticky, while every other method uses post.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinPromotion;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsDetailBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.VideoBean;

import java.util.List;

public class EventUtils {
    /**
     * 判断有没有视频 并分发事件
     *
     * @param mGoodsDetailBean
     */
    public static final boolean isHasVerticalVideo(GoodsDetailBean mGoodsDetailBean) {
        // A null bean, a null list and an empty list all count as no video, and a false event is
        // still posted, so each call yields exactly one event.
        if (mGoodsDetailBean == null || mGoodsDetailBean.video == null || mGoodsDetailBean.video.isEmpty()) {
            postVerticalVideoChangeEvent(null, false);
            return false;
        }
        List<VideoBean> mList = mGoodsDetailBean.video;
        for (int i = 0, j = mList.size(); i < j; i++) {
            VideoBean mVideoBean = mList.get(i);
            // A video qualifies only if it is non-null, has order code "32", and has both a
            // non-empty details URL and a non-empty cover URL. The first match wins and later
            // entries are not checked. Example: for [null, {32, url, no cover}, {32, url, cover}],
            // the third entry is posted and true is returned.
            if (mVideoBean != null && "32".equals(mVideoBean.orderCode) && !TextUtils.isEmpty(mVideoBean.detailsUrl) && !TextUtils.isEmpty(mVideoBean.coverUrl)) {
                postVerticalVideoChangeEvent(mVideoBean, true);
                return true;
            }
        }
        // Reached when no entry qualifies, for example when every video has a different order
        // code.
        postVerticalVideoChangeEvent(null, false);
        return false;
    }

    /**
     * 分发视频事件
     *
     * @param mVideoBean        video信息
     * @param hasVerticalVideo 是否有视频
     */
    private static final void postVerticalVideoChangeEvent(VideoBean mVideoBean, boolean hasVerticalVideo) {
        // Callers pair the flag with the video: null with false, and the matching bean with true.
        VerticalVideoChangeEvent mEvent = new VerticalVideoChangeEvent();
        mEvent.mVideoBean = mVideoBean;
        mEvent.hasVerticalVideo = hasVerticalVideo;
        EventBus.getDefault().post(mEvent);
    }

    /**
     * 底部按钮状态变化事件
     *
     * @param isfinish             是否拼团结束装填
     * @param isShowleftContainer  是否展示左侧容器
     * @param isShowRightContainer 是否展示右侧容器
     * @param isShowLeftName
     * @param isShowRigthName
     * @param isShowLeftPrice
     * @param isShowRightPrice
     * @param leftResId
     * @param rightResId
     * @param leftcolor
     * @param rightcolor
     * @param leftName
     * @param rightName
     */
    public static final void postBottomButtonStatusChengeEvent(boolean isfinish,
                                                               boolean isShowleftContainer, boolean isShowRightContainer, boolean isShowLeftName,
                                                               boolean isShowRigthName, boolean isShowLeftPrice, boolean isShowRightPrice,
                                                               int leftResId, int rightResId,
                                                               int leftcolor, int rightcolor,
                                                               String leftName, String rightName) {

        // Arguments are copied one to one. With seven booleans and two int pairs in a row, a
        // swapped argument still compiles but drives the wrong side, so keep the order at call
        // sites: resource ids, then colors, then names.
        BottomButtonStatusChengeEvent mEvent = new BottomButtonStatusChengeEvent();

        mEvent.isfinish = isfinish;
        mEvent.isShowleftContainer = isShowleftContainer;
        mEvent.isShowRightContainer = isShowRightContainer;
        mEvent.isShowLeftName = isShowLeftName;
        mEvent.isShowRigthName = isShowRigthName;
        mEvent.isShowLeftPrice = isShowLeftPrice;
        mEvent.isShowRightPrice = isShowRightPrice;

        mEvent.leftcolor = leftcolor;
        mEvent.rightcolor = rightcolor;

        mEvent.leftResId = leftResId;
        mEvent.rightResId = rightResId;

        mEvent.leftName = leftName;
        mEvent.rightName = rightName;

        EventBus.getDefault().post(mEvent);
    }

    /**
     * 拼购
     *
     * @param mView
     */
    public static final void postPinGouPriceChangeEvent(TextView mView) {
        String pinGouPrice = "";
        try {
            // A null view or null text throws inside the try. The exception is swallowed and an
            // empty string is posted instead. Surrounding spaces are trimmed, so " 9.90 " becomes
            // "9.90".
            pinGouPrice = mView.getText().toString().trim();

        } catch (Exception mE) {
        }
        PinGouPriceChangeEvent mEvent = new PinGouPriceChangeEvent();
        mEvent.pinGouPrice = pinGouPrice;
        EventBus.getDefault().post(mEvent);
    }


    public static final void postYiGouPriceChangeEvent(TextView mView) {
        String yiGouPrice = "";
        try {
            // Handled the same way as the pin price: any failure reading the view leaves an empty
            // string.
            yiGouPrice = mView.getText().toString().trim();

        } catch (Exception mE) {
        }
        YiGouPriceChangeEvent mEvent = new YiGouPriceChangeEvent();
        mEvent.yiGouPrice = yiGouPrice;
        EventBus.getDefault().post(mEvent);
    }

    /**
     * 商家信息
     *
     * @param origin
     * @param vendorCode
     */
    public static final void postCShopInfoChangeEvent(String origin, String vendorCode) {
        CShopInfoChangeEvent mEvent = new CShopInfoChangeEvent();
        mEvent.origin = origin;
        mEvent.vendorCode = vendorCode;
        EventBus.getDefault().post(mEvent);
    }

    /**
     * 团的商品信息
     *
     * @param showGroup 是否展示
     * @param groupList 团信息
     */
    public static final void postGroupListChangeEvent(String showGroup, List<DataGroupBasicBean> groupList, int visibility, boolean update) {
        GroupListChangeEvent mEvent = new GroupListChangeEvent();
        mEvent.showGroup = showGroup;
        // The list reference is stored without copying, so changes the caller makes later are
        // visible to subscribers holding the event.
        mEvent.groupList = groupList;
        mEvent.visibility = visibility;
        mEvent.update = update;
        EventBus.getDefault().post(mEvent);
    }
    /**
     * 商品标题
     */
    public static final void postGoodsTitileChangeEvent(String prodName) {
        GoodsTitileChangeEvent mEvent = new GoodsTitileChangeEvent();
        mEvent.prodName = prodName;
        EventBus.getDefault().post(mEvent);
    }
    /**
     * 商品标签
     */
    public static final void postGoodsMarkEvent(int[] marks) {
        GoodsMarkEvent mEvent = new GoodsMarkEvent();
        // The array is shared, not cloned, so later writes by the caller show up in the posted
        // event.
        mEvent.marks = marks;
        EventBus.getDefault().post(mEvent);
    }

    /**
     * 商品优惠券
     * @param couponList
     */
    public static final void postGoodsCouponChangeEvent(List<PinPromotion> couponList) {
        GoodsCouponChangeEvent mEvent = new GoodsCouponChangeEvent();
        mEvent.couponList = couponList;
        EventBus.getDefault().post(mEvent);
    }

    public static final void postOpenShareViewEvent() {
        // Carries no data; subscribers react to the event type alone.
        OpenShareViewEvent mEvent = new OpenShareViewEvent();
        EventBus.getDefault().post(mEvent);
    }

    public static final void postOpenCouponViewEvent() {
        OpenCouponViewEvent mEvent = new OpenCouponViewEvent();
        EventBus.getDefault().post(mEvent);
    }
    public static final void postPinSubmitBuyEvent() {
        PinSubmitBuyEvent mEvent = new PinSubmitBuyEvent();
        EventBus.getDefault().post(mEvent);
    }
    /**
     * 对话框展示状态
     */
    public static final void postDialogStatusEvent(boolean isShow) {
        DialogStatusEvent mEvent = new DialogStatusEvent();
        mEvent.dialogIsShow = isShow;
        EventBus.getDefault().post(mEvent);
    }
    /**
     * 准备关注需要传递的参数
     */
    public static void postParamesForGuanzhu(String partnumber, String shopcode,String pdType,String shoptType,boolean ifGuanzhu,String actType){
        GuanZhuNeedEvent event = new GuanZhuNeedEvent();
        event.partnumber = partnumber;
        event.shopcode = shopcode;
        event.pdType = pdType;
        event.shoptType = shoptType;
        event.ifGuanzhu = ifGuanzhu;
        event.actType = actType;
        // All six arguments are stored unchanged, and the event goes through postSticky rather
        // than post.
        EventBus.getDefault().postSticky(event);
    }
}
