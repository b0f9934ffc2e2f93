/*
 * Shows one coupon row in a promotion coupon list and lets the user claim it. The adapter builds
 * the holder, which finds its five text views once, then calls bindCoupon for each position.
 * Binding formats the amount, description and validity range, and puts a click handler on the
 * receive view. A click first records a statistics event. It then claims the coupon through
 * ShopManager: right away if the activity reports a logged-in user, or after a login that returns
 * result 1.
 */
package com.mivaro.mobile.cshop.cshop.adapter.promotion;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.goodspromotion.PromotionCoupon;
import com.mivaro.mobile.cshop.util.CshopUtils;
import com.mivaro.mobile.cshop.util.DateUtils;
import com.mivaro.mobile.cshop.util.ShopManager;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.List;

/**
 * 优惠券View
 *
 */

public class CouponViewHolder extends RecyclerView.ViewHolder {

    private TextView priceView;
    private TextView descView;
    private TextView dateView;
    private TextView receiveView;
    private TextView priceFlagView;

    /**
     * Package-private, so only code in this package, such as PromotionCouponAdapter, can create
     * it. View lookups happen here once instead of on every bind.
     */
    CouponViewHolder(View itemView) {
        super(itemView);
        priceView = (TextView) itemView.findViewById(R.id.tv_promotion_coupon_price);
        descView = (TextView) itemView.findViewById(R.id.tv_promotion_coupon_desc);
        dateView = (TextView) itemView.findViewById(R.id.tv_promotion_coupon_date);
        receiveView = (TextView) itemView.findViewById(R.id.tv_promotion_coupon_receive);
        priceFlagView = (TextView) itemView.findViewById(R.id.tv_promotion_coupon_price_flag);
    }

    /**
     * 填充优惠券数据
     *
     * @param activity 上下文
     * @param datas    优惠券List
     * @param position List中的位置
     */
    public void bindCoupon(final CShopBaseActivity activity, List<PromotionCoupon> datas, int position) {
        // The entry is read by index, so position must be a valid index into datas. A null entry
        // returns early and leaves every view and the previous click listener unchanged.
        final PromotionCoupon coupon = datas.get(position);
        if (coupon == null) {
            return;
        }
        // Preferential type "2" appends a one-character suffix to the amount and hides the price
        // flag. Every other type, null included, shows the raw amount with the flag visible. Both
        // branches set the flag's visibility because the holder is recycled across rows.
        if ("2".equals(coupon.getPreferentialType())) {
            priceFlagView.setVisibility(View.INVISIBLE);
            SpannableString priceSpan = new SpannableString(coupon.getCouponAmount() + "\u6298");
            // The 14 dip span covers only the appended character. For an amount "8.5" the text has
            // length 4 and the span runs from index 3 to 4, so the number keeps the view's own
            // size.
            priceSpan.setSpan(new AbsoluteSizeSpan(14, true), coupon.getCouponAmount().length(), coupon.getCouponAmount().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(priceSpan);
        } else {
            priceFlagView.setVisibility(View.VISIBLE);
            priceView.setText(coupon.getCouponAmount());
        }
        descView.setText(coupon.getPreferentialDistinct());
        String startDate;
        String endDate;
        // With no fixed start time, the range comes from two day offsets. Each offset is 0 when
        // null and is otherwise parsed as a whole number. For example, dynamicTime 3 and delay 7
        // pass 3 and 10 to getDateAfterDays.
        if (TextUtils.isEmpty(coupon.getCouponStartTime())) {
            int dynamicTime = coupon.getDynamicTime() == null ? 0 : Integer
                    .parseInt(coupon.getDynamicTime());
            int dynamicDistanceTimeDelay = coupon.getDynamicDistanceTimeDelay() == null ? 0 : Integer
                    .parseInt(coupon.getDynamicDistanceTimeDelay());
            startDate = DateUtils.getDateAfterDays(dynamicTime);
            endDate = DateUtils.getDateAfterDays(dynamicTime + dynamicDistanceTimeDelay);
        } else {
            // A non-empty start time is formatted together with the end time by
            // DateUtils.formatDateDotted; the offsets are not used.
            startDate = DateUtils.formatDateDotted(coupon.getCouponStartTime());
            endDate = DateUtils.formatDateDotted(coupon.getCouponEndTime());
        }
        dateView.setText(startDate + "-" + endDate);
        // A new listener is set on each bind and replaces the one from the row this holder showed
        // before, so a click always acts on the coupon captured here.
        receiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the login check, so it is recorded even when the
                // user then abandons login.
                CshopUtils.reportComClickWithActivity(activity.getString(R.string.cshop_new_click_shp005)
                        , activity.getString(R.string.cshop_new_click_rlEs)
                        , activity.getString(R.string.cshop_new_click_01)
                        , activity.getString(R.string.cshop_new_click_coupon)
                        , coupon.getActivtyId());
                if (activity.isLogin()) {
                    receiveCoupon(activity, coupon.getActivtyId(), coupon.getActivitySecretKey());
                } else {
                    activity.gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int result) {
                            // Only result 1 claims the coupon; any other login result ends the
                            // click with no further action.
                            switch (result) {
                                case 1:
                                    receiveCoupon(activity, coupon.getActivtyId(), coupon.getActivitySecretKey());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 领取优惠券
     *
     * @param activity       上下文
     * @param couponActiveId 优惠券活动id
     * @param activityKey    优惠券秘钥
     */
    private void receiveCoupon(CShopBaseActivity activity, String couponActiveId, String activityKey) {
        // Besides the coupon's activity id and key, the claim carries the city code that
        // ShopManager returns for this activity.
        ShopManager.receiveCoupon(activity, couponActiveId, activityKey, ShopManager.getCityPdCode(activity));
    }
}
