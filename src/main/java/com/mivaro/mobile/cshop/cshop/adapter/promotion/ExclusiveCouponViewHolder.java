/*
 * Shows one exclusive coupon row and hands claim requests back to the adapter's listener instead
 * of claiming directly. Binding follows the regular coupon row: the amount gets a suffix for
 * preferential type "2", and the validity range comes either from fixed times or from two day
 * offsets. The receive view gets a new click handler on each bind. A click calls
 * CouponClickListener.onCouponClick with the coupon's activity id and secret key, at once for a
 * logged-in user or after gotoLogin reports result 1. No click statistics are recorded here.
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
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.util.DateUtils;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.List;

/**
 * 专属优惠券View
 */

public class ExclusiveCouponViewHolder extends RecyclerView.ViewHolder {

    private TextView priceView;
    private TextView descView;
    private TextView dateView;
    private TextView receiveView;
    private TextView priceFlagView;

    /**
     * Looks up the cshop-prefixed view ids of the exclusive item layout once, when the adapter
     * creates the holder.
     */
    ExclusiveCouponViewHolder(View itemView) {
        super(itemView);
        priceView = (TextView) itemView.findViewById(R.id.cshop_tv_promotion_coupon_price);
        descView = (TextView) itemView.findViewById(R.id.cshop_tv_promotion_coupon_desc);
        dateView = (TextView) itemView.findViewById(R.id.cshop_tv_promotion_coupon_date);
        receiveView = (TextView) itemView.findViewById(R.id.cshop_tv_promotion_coupon_receive);
        priceFlagView = (TextView) itemView.findViewById(R.id.cshop_tv_promotion_coupon_price_flag);
    }

    /**
     * 填充优惠券数据
     * @param activity 上下文
     * @param datas List
     * @param position List位置
     * @param listener 点击监听
     */
    public void bindCoupon(final CShopBaseActivity activity, List<PromotionCoupon> datas
            , int position, final PromotionCouponAdapter.CouponClickListener listener) {
        // position must be a valid index into datas. A null entry returns early and leaves the
        // previous row's text and click listener in place.
        final PromotionCoupon coupon = datas.get(position);
        if (coupon == null) {
            return;
        }

        // The price flag's visibility is set in both branches so a recycled holder never keeps the
        // state of its last row. The span sizes only the character appended after the amount.
        if ("2".equals(coupon.getPreferentialType())) {
            priceFlagView.setVisibility(View.INVISIBLE);
            SpannableString priceSpan = new SpannableString(coupon.getCouponAmount() + "\u6298");
            priceSpan.setSpan(new AbsoluteSizeSpan(14, true), coupon.getCouponAmount().length(), coupon.getCouponAmount().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(priceSpan);
        } else {
            priceFlagView.setVisibility(View.VISIBLE);
            priceView.setText(coupon.getCouponAmount());
        }
        descView.setText(coupon.getPreferentialDistinct());
        String startDate, endDate;
        // Both offsets default to 0 when null and must otherwise be whole-number strings. For
        // example, dynamicTime 0 and delay 30 give a start offset of 0 and an end offset of 30.
        if (TextUtils.isEmpty(coupon.getCouponStartTime())) {
            int dynamicTime = coupon.getDynamicTime() == null ? 0 : Integer.parseInt(coupon.getDynamicTime());
            int dynamicDistanceTimeDelay = coupon.getDynamicDistanceTimeDelay() == null ? 0 : Integer.parseInt(coupon.getDynamicDistanceTimeDelay());
            startDate = DateUtils.getDateAfterDays(dynamicTime);
            endDate = DateUtils.getDateAfterDays(dynamicTime + dynamicDistanceTimeDelay);
        } else {
            startDate = DateUtils.formatDateDotted(coupon.getCouponStartTime());
            endDate = DateUtils.formatDateDotted(coupon.getCouponEndTime());
        }
        dateView.setText(startDate + "-" + endDate);
        receiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener must be non-null, since it is invoked directly both here and in the
                // login callback.
                if (activity.isLogin()) {
                    listener.onCouponClick(coupon.getActivtyId(), coupon.getActivitySecretKey());
                } else {
                    activity.gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int result) {
                            // Any login result other than 1 drops the claim.
                            switch (result) {
                                case 1:
                                    listener.onCouponClick(coupon.getActivtyId(), coupon.getActivitySecretKey());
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
}
