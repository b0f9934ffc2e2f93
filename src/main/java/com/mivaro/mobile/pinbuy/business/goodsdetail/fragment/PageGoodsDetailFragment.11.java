package com.mivaro.mobile.pinbuy.business.goodsdetail.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.coupons.activity.PinReceiveCouponComp;
import com.mivaro.mobile.pinbuy.business.coupons.activity.PinReceiveCouponDialog;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinPromotion;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.FlowServiceAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.GoodBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.LogisticsBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.EventUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CustomZTView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.SlideDetailsLayout;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 拼购商详页商品
 */
public class PageGoodsDetailFragment extends BaseFragment
        implements View.OnClickListener, CommodityPullScrollView.OnRefreshListener,
        IGoodsCheckView, IGoodsDetailView, INowBuyView, ITokenView,
        ShopDeialPresenterCallBack, Banner.OnBannerItemClickListener,
        CustomZTView.GotoBigImgListener, SlideDetailsLayout.OnSlideDetailsListener,
        SlideDetailsLayout.onSlideUpOrDownListener {


    private View rootView;
    private String statisticsTitle;
    private String productCode;
    private String shopCode;
    private String origin;
    private String itemNameCopy;
    private LinearLayout mTitleBarLayout;
    private LinearLayout mTitleBarLayout1;
    private LinearLayout mPingouCouponlayout;//拼购领券布局
    //领券布局
    private View mVoucherDividerLine;//券分割线
    private LinearLayout mCoupon2Container;
    private TextView mCouponSizeTv;
    private TextView mCouponValueTv;
    private TextView mCoupon1Tv;
    //第二张券
    private TextView mCouponValue2Tv;
    private TextView mCoupon2Tv;
    private FlowServiceAdapter mFlowServiceAdapter;
    private TextView mGoodsToShopTv;
    private TextView txtArriveTime;
    private TextView txtDelayReason;
    private GoodsDetailActivity mActivity;

    private boolean isRefresh = false;

    /**
     * Bound to the Looper of the thread that constructs the fragment; the coupon width check runs
     * on it.
     */
    private Handler timerHandler = new Handler();
    private String ownerPlace;
    private int actType;
    private boolean isCorSu;//是否是直营自营商品。
    private String couponEndTime;
    TextView tv_goods_title;
    private TextView tv_newPrice;
    private TextView tv_oldPrice;
    private LinearLayout ll_recommend;

    private PinReceiveCouponComp mReceiveCouponComp;
    private PinReceiveCouponDialog mReceiveCouponDialog;
    //服务器当前时间
    private long serverCurrentTime;

    /**
     * Returns the text before the first "-", so "10-20" gives "10". Text without "-" is returned
     * as it is.
     */
    private String achieveMinPrice(String couponValue) {
        if (couponValue.contains("-")) {
            String[] left = couponValue.split("-");
            String price = left[0];
            return price;
        }
        return couponValue;
    }

    /**
     * Each call appends to the stored field again. "pin" with productCode "123" and shopCode "456"
     * gives "pin-123_456", and a second call gives "pin-123_456-123_456". productCode is trimmed
     * only for the check.
     */
    public String getStatisticsTitle() {
        if (productCode != null && !TextUtils.isEmpty(productCode.trim())) {
            statisticsTitle = statisticsTitle + "-" + productCode;
        }
        if (!TextUtils.isEmpty(shopCode)) {
            statisticsTitle += "_" + shopCode;
        }
        return statisticsTitle;
    }

    /**
     * Adds exactly one type 1 service label chosen by origin. saleChannel is read only for
     * isIndSNGoods origins, where "3" or "9" pick the factory-send text.
     */
    private void unionProdService(String logisticsType, String saleChannel) {
        // Origins "3" and "4" are tested first. They add one label, hide the recommendation row
        // and return; no other branch touches ll_recommend.
        if ("3".equals(origin) || "4".equals(origin)) {
            if ("1".equals(logisticsType)) {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_factory_send_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            } else {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_logistics_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            }
            ll_recommend.setVisibility(View.GONE);
            return;
        }

        if ("1".equals(origin)) {
            if ("1".equals(logisticsType)) {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_factory_send_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            } else {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_logistics_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            }
        } else if (GoodsDetailUtils.getInstance().isIndSNGoods(origin)) {
            if ("3".equals(saleChannel) || "9".equals(saleChannel)) {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_factory_send_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            } else {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_logistics_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            }
        } else if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
            if ("1".equals(logisticsType)) {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_factory_send_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            } else {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_logistics_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            }
        } else if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            // 海外购
            FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_HWGprod));
            bean.setLabeltype(1);
            mFlowServiceAdapter.addItemData(bean);
        } else {
            // An empty shopCode or "0000000000" gets the logistics text, and any other shop gets
            // the union factory-send text.
            if ("0000000000".equals(shopCode) || TextUtils.isEmpty(shopCode)) {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_logistics_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            } else {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_union_factory_send));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            }
        }
    }

    private void bottomShopShow() {
        mGoodsToShopTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_goodsdetail_toshop_bottom, 0, 0);
        mGoodsToShopTv.setText(R.string.pin_goodsdetail_shop);
        // The shop entry shows only for origins "2", "5" and "6".
        if ("2".equals(origin) || "5".equals(origin) || "6".equals(origin)) {
            mGoodsToShopTv.setVisibility(View.VISIBLE);
        } else {
            mGoodsToShopTv.setVisibility(View.GONE);
        }
    }

    /**
     * 标题显示
     */
    private void displayProdTitle(String productName) {
        // The raw name is posted first. For isHWGGoods, showHaiwaigouProdMark then posts the
        // prefixed name.
        EventUtils.postGoodsTitileChangeEvent(productName);
        //海外购
        if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            showHaiwaigouProdMark(productName);
        } else if (isCorSu || "3".equals(origin) || "4".equals(origin)) {
            int[] image = null;
            if (actType == 3) {
                image = new int[]{R.drawable.pin_remark_invite_new, R.drawable.pin_remark_sn_self, R.drawable.pin_remark_translate_free};
            } else if (actType == 6) {
                image = new int[]{R.drawable.pin_remark_wish_group, R.drawable.pin_remark_sn_self, R.drawable.pin_remark_translate_free};
            } else if (actType == 7) {
                image = new int[]{R.drawable.pin_icon_choujiang, R.drawable.pin_remark_sn_self, R.drawable.pin_remark_translate_free};
            } else {
                image = new int[]{R.drawable.pin_remark_sn_self, R.drawable.pin_remark_translate_free};
            }
            TextViewUtil.setImageRemark(mActivity, tv_goods_title, productName, image);
            EventUtils.postGoodsMarkEvent(image);
        } else if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
            int[] image = null;
            if (3 == actType) {
                image = new int[]{R.drawable.pin_remark_invite_new, R.drawable.pin_remark_sn_outlets, R.drawable.pin_remark_translate_free};
            } else if (6 == actType) {
                image = new int[]{R.drawable.pin_remark_wish_group, R.drawable.pin_remark_sn_outlets, R.drawable.pin_remark_translate_free};
            } else if (actType == 7) {
                image = new int[]{R.drawable.pin_icon_choujiang, R.drawable.pin_remark_sn_outlets, R.drawable.pin_remark_translate_free};
            } else {
                image = new int[]{R.drawable.pin_remark_sn_outlets, R.drawable.pin_remark_translate_free};
            }
            TextViewUtil.setImageRemark(mActivity, tv_goods_title, productName, image);
            EventUtils.postGoodsMarkEvent(image);
        } else {
            int[] image = null;
            if (3 == actType) {
                image = new int[]{R.drawable.pin_remark_invite_new, R.drawable.pin_remark_translate_free};
            } else if (6 == actType) {
                image = new int[]{R.drawable.pin_remark_wish_group, R.drawable.pin_remark_translate_free};
            } else if (actType == 7) {
                image = new int[]{R.drawable.pin_icon_choujiang, R.drawable.pin_remark_translate_free};
            } else {
                image = new int[]{R.drawable.pin_remark_translate_free};
            }
            TextViewUtil.setImageRemark(mActivity, tv_goods_title, productName, image);
            EventUtils.postGoodsMarkEvent(image);
        }
    }

    private void showHaiwaigouProdMark(String productName) {
        if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            // An empty name sets no title, posts no event and leaves itemNameCopy unchanged.
            if (!TextUtils.isEmpty(productName)) {
                // An ownerPlace starting with "H" gets the direct-send prefix, and one starting
                // with "B" or "L" gets the bonded-zone prefix. Anything else, null included, gets
                // a single space.
                if (ownerPlace != null && ownerPlace.startsWith("H")) {
                    productName = mActivity.getString(R.string.pinbuy_hiwaigou_direct_send) + productName;
                } else if (ownerPlace != null && (ownerPlace.startsWith("B") || ownerPlace.startsWith("L"))) {
                    productName = mActivity.getString(R.string.pinbuy_hiwaigou_bonded_zone) + productName;
                } else {
                    productName = " " + productName;
                }
                itemNameCopy = productName;
                EventUtils.postGoodsTitileChangeEvent(productName);
                List<Integer> imageList = new ArrayList<>();
                // Here only actType 3 adds a leading mark; 6 and 7 add none.
                if (3 == actType) {
                    imageList.add(R.drawable.pin_remark_invite_new);
                }
                if (GoodsDetailUtils.getInstance().isHWGProdForSelf(origin)) {
                    imageList.add(R.drawable.pin_remark_sn_haiwaigou);
                } else if (GoodsDetailUtils.getInstance().isHWGProdForC(origin)) {
                    imageList.add(R.drawable.pin_remark_haiwaigou);
                }
                imageList.add(R.drawable.pin_remark_translate_free);
                imageList.add(R.drawable.pin_remark_tax_free);

                // actType 3 with a self-run product gives four icons. Neither subtype with another
                // actType gives two.
                int icons[] = new int[imageList.size()];
                for (int i = 0; i < imageList.size(); i++) {
                    icons[i] = imageList.get(i);
                }
                TextViewUtil.setImageRemark(mActivity, tv_goods_title, productName, icons);
                EventUtils.postGoodsMarkEvent(icons);
            }
        }
    }

    /**
     * 显示可领赠券
     */
    private void displayCoupon(List<PinPromotion> mCouponViewList) {
        List<PinPromotion> couponList = new ArrayList<>();
        // A list whose first coupon has no activityId is treated as empty, even when later coupons
        // have one.
        if (mCouponViewList != null && mCouponViewList.size() > 0 && !TextUtils.isEmpty(mCouponViewList.get(0).activityId)) {//首个券无活动ID时不展示
            couponList.addAll(mCouponViewList);
            // The loop walks the original list and removes from the copy, so removals do not
            // disturb it. remove(Object) drops the first equal element.
            for (int i = 0; i < mCouponViewList.size(); i++) {
                // For origin "7", coupons whose end time is 9999-12-31 23:59:59 and whose sign is
                // "0,6" are left out.
                if ("7".equals(origin) && "9999-12-31 23:59:59".equals(couponEndTime) && "0,6".equals(mCouponViewList.get(i).bonsBusinessSign)) {
                    couponList.remove(mCouponViewList.get(i));
                }
            }
        }
        // The event is posted and the component rebuilt even for an empty list, so listeners also
        // receive the cleared list.
        EventUtils.postGoodsCouponChangeEvent(couponList);
        mReceiveCouponComp = new  PinReceiveCouponComp(mActivity, "1166", mReceiveCouponDialog, couponList);
        if (couponList == null || couponList.isEmpty()) {
            mPingouCouponlayout.setVisibility(View.GONE);
            mVoucherDividerLine.setVisibility(View.GONE);
            return;
        }
        mPingouCouponlayout.setVisibility(View.VISIBLE);
        mVoucherDividerLine.setVisibility(View.VISIBLE);
        // The count covers every coupon, while at most two are drawn.
        mCouponSizeTv.setText(String.format(mActivity.getString(R.string.pin_coupon_size), "" + couponList.size()));
        PinPromotion coupon1 = couponList.get(0);//第一张券
        if (!TextUtils.isEmpty(coupon1.couponValue)) {
            float configCoupon1Price = 0;
            String value1 = coupon1.couponValue;
            try {
                // An unparseable value is logged and shown as 0.
                configCoupon1Price = Float.valueOf(value1);
            } catch (NumberFormatException e) {
                SuningLog.e("TextViewUtil", e);
            }
            TextViewUtil.splitZeroDoublePrice(mActivity, mCouponValueTv, configCoupon1Price);
        }
        mCoupon1Tv.setText(coupon1.couponPromotionLabel);
        if (couponList.size() > 1) {//超过一张券
            mCoupon2Container.setVisibility(View.VISIBLE);
            PinPromotion coupon2 = couponList.get(1);//第二张券
            if (!TextUtils.isEmpty(coupon2.couponValue)) {
                float configCoupon2Price = 0;
                String value2 = coupon2.couponValue;
                try {
                    configCoupon2Price = Float.valueOf(value2);
                } catch (NumberFormatException e) {
                    SuningLog.e("TextViewUtil", e);
                }
                TextViewUtil.splitZeroDoublePrice(mActivity, mCouponValue2Tv, configCoupon2Price);
            }
            mCoupon2Tv.setText(coupon2.couponPromotionLabel);
        } else {
            mCoupon2Container.setVisibility(View.GONE);
        }
        if (timerHandler != null) {
            // Delayed so the width check reads the coupon views after the new text has been laid
            // out.
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    couponNameTooLong();
                }
            }, 100);
        }
    }

    /**
     * 判断两张优惠券宽度是否超过总宽度，超过即隐藏第二张
     */
    private void couponNameTooLong() {
        View couponLayout = rootView.findViewById(R.id.couponContainer);
        int parentWidth = couponLayout.getWidth();
        int coupon1Width = rootView.findViewById(R.id.coupon1Container).getWidth();
        int coupon2Width = rootView.findViewById(R.id.coupon2Container).getWidth();
        // 80 is raw pixels and is not scaled for density. A parent of 600 with coupons of 260 and
        // 280 needs 620, so the second coupon is hidden.
        int padding = 80;
        if (parentWidth < padding + coupon1Width + coupon2Width) {
            // This only hides the second coupon. The next displayCoupon call makes it visible
            // again when there is one.
            mCoupon2Container.setVisibility(View.GONE);
        }
    }

    private void displayServiceTime(LogisticsBean logisticsBean) {
        String time = "";
        String cutTime = "";
        String serviceTimeTxt = "";
        String serviceLabel = "";
        String reason = "";
        // Top-level dates win, and the first good only fills what they leave empty. The good's
        // delayDesc is preferred over its agingDesc.
        if (logisticsBean != null) {
            time = logisticsBean.earliestArriveDate;
            cutTime = logisticsBean.nearestCuttime;
            if (logisticsBean.goods != null && logisticsBean.goods.good != null && !logisticsBean.goods.good.isEmpty()) {
                GoodBean bean = logisticsBean.goods.good.get(0);
                if (TextUtils.isEmpty(time)) {
                    time = bean.earliestArriveDate;
                }
                if (TextUtils.isEmpty(cutTime)) {
                    cutTime = bean.nearestCuttime;
                }
                reason = bean.delayDesc;
                if (TextUtils.isEmpty(reason)) {
                    reason = bean.agingDesc;
                }
                serviceLabel = bean.serviceLabel;
                // Only labels 60, 61 and 62 produce a service entry. Any other value removes the
                // type 5 entry.
                if ("60".equals(serviceLabel)) {
                    serviceTimeTxt = mActivity.getString(R.string.pin_goodsdetail_service_label_1);
                } else if ("61".equals(serviceLabel)) {
                    serviceTimeTxt = mActivity.getString(R.string.pin_goodsdetail_service_label_2);
                } else if ("62".equals(serviceLabel)) {
                    serviceTimeTxt = mActivity.getString(R.string.pin_goodsdetail_service_label_3);
                }
            }
        }
        boolean timeShow = false;
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));//东八区
            try {
                // A date that fails to parse leaves the arrival line hidden and its old text
                // untouched.
                Date arriveDate = dateFormat.parse(time);//要到的日期
                Calendar calendar = Calendar.getInstance();
                // Calendar.getInstance uses the device's default time zone, so the month, day and
                // weekday below are read in that zone, not in GMT+8.
                calendar.setTime(arriveDate);
                String month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
                String day = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
                // Formatting then parsing drops the time of day from the server clock in GMT+8, so
                // both dates count from midnight in the same zone. serverCurrentTime must be set
                // before this runs.
                long currentDate = dateFormat.parse(dateFormat.format(new Date(serverCurrentTime))).getTime();//现在的时间(年-月-日)
                // The parsed value is midnight GMT+8, which is 16:00 UTC of the previous day.
                // Flooring to a whole UTC day moves it back 16 more hours. Arrival midnight is
                // also 16:00 UTC, so diffDate is the whole-day gap plus 16 hours, and integer
                // division still gives the day count.
                currentDate = currentDate / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000);
                // Arriving on the server's own day gives 16 hours, which divides to 0 and shows
                // today. The next day gives 40 hours, which divides to 1. A past date gives a
                // negative quotient or one truncated to zero, and both fall into the today branch.
                long diffDate = arriveDate.getTime() - currentDate;
                String weekStr = "";
                if (diffDate / (24 * 60 * 60 * 1000) < 1) {
                    weekStr = mActivity.getString(R.string.pin_goodsdetail_service_today);//今天
                } else if (diffDate / (24 * 60 * 60 * 1000) == 1) {
                    weekStr = mActivity.getString(R.string.pin_goodsdetail_service_tomorrow);//明天
                } else if (diffDate / (24 * 60 * 60 * 1000) == 2) {
                    weekStr = mActivity.getString(R.string.pin_goodsdetail_service_dayaftertomorrow);//后天
                } else {
                    if (isAdded()) {
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so day_in_week
                        // must start with Sunday. When the fragment is not added, the weekday
                        // stays empty.
                        weekStr = mActivity.getResources().getStringArray(R.array.day_in_week)[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                    }
                }
                String time1 = "";
                if (!TextUtils.isEmpty(cutTime)) {
                    if (cutTime.contains(":")) {
                        // Everything after the last colon is dropped, so "18:00:00" becomes
                        // "18:00".
                        time1 += cutTime.substring(0, cutTime.lastIndexOf(":"));
                    } else {
                        time1 += cutTime;
                    }
                    time1 = String.format(mActivity.getString(R.string.pin_goodsdetail_service_time_1), time1);
                } else {
                    time1 = mActivity.getString(R.string.pin_goodsdetail_service_time_1_no_time);
                }
                String time2 = String.format(mActivity.getString(R.string.pin_goodsdetail_service_time_2), weekStr, month, day);
                String time3 = time1 + time2;
                txtArriveTime.setText(time3);
                timeShow = true;
            } catch (ParseException e) {
            }
        }
        if (timeShow) {
            txtArriveTime.setVisibility(View.VISIBLE);
        } else {
            txtArriveTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(reason)) {
            txtDelayReason.setText(reason);
            txtDelayReason.setVisibility(View.VISIBLE);
        } else {
            txtDelayReason.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(serviceTimeTxt)) {
            FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, serviceTimeTxt);
            bean.setLabeltype(5);
            mFlowServiceAdapter.addItemData(bean);
        } else {
            // The removal passes a bean that carries label type 5 and empty text.
            FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, "");
            bean.setLabeltype(5);
            mFlowServiceAdapter.removeItemData(bean);
        }
    }

    /**
     * Returns 0 for an empty or unparseable time. It parses in the device's default zone, unlike
     * the GMT+8 parse in displayServiceTime.
     */
    private long time2Long(String time) {
        long time1 = 0;
        if (!TextUtils.isEmpty(time)) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                time1 = dateFormat.parse(time).getTime();
            } catch (ParseException e) {
                SuningLog.e("GoodsDetailActivity ParseException", e.getMessage());
            }
        }
        return time1;
    }

    /**
     * 无货时的价格显示处理
     */
    private void displayPriceForNoGoods() {
        tv_newPrice.setText(R.string.pin_goodsdetail_no_goods);
        tv_oldPrice.setText("");
        setMemberNum("2");
    }

    @Override
    public void onUpChanged() {
        setShowAnimation(mTitleBarLayout1, 300);
    }

    @Override
    public void onDownChanged() {
        if (!isRefresh) {
            setHideAnimation(mTitleBarLayout1, 300);
            isRefresh = false;
        }
    }

    @Override
    public void onShowDefault() {
        // Restores the default title bar and hides the alternate one.
        mTitleBarLayout.setVisibility(View.VISIBLE);
        mTitleBarLayout1.setVisibility(View.GONE);
    }

    private AlphaAnimation mHideAnimation;


    /**
     * mTitleBarLayout1 is hidden at once, and mTitleBarLayout becomes visible only when the fade
     * ends. A null view or a negative duration therefore leaves both hidden.
     */
    public void setHideAnimation(View view, int duration) {
        mTitleBarLayout1.setVisibility(View.GONE);
        if (view == null || duration < 0) {
            return;
        }
        if (null != mHideAnimation) {
            // Stops a running fade before it is replaced.
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0F, 0.0F);
        mHideAnimation.setDuration(duration);
        // Fill after keeps the view at alpha 0 once the fade is over.
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTitleBarLayout.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(mHideAnimation);
    }
}
