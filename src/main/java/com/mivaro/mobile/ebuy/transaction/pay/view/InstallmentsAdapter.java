/*
 * Shows a list of instalment plans, one row per plan, each with its per-period amount, a fee-free
 * tag and a rate line, and tracks which plan is selected. The adapter keeps the selected plan and
 * the coupon used to price it as shared state. getView compares each row's plan by reference
 * against that selection to pick the highlighted or plain style and the coupon used for pricing.
 * Tapping an unselected row replaces the selection with that plan's best coupon, redraws the list,
 * then notifies the registered listener. The text helpers pick a string format by payment type and
 * by whether a coupon is present.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.model.EppPayTypeCodeEnum;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModeCouponInfos;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModeInstalmentInfo;

import java.util.ArrayList;

/**
 * <p/>
 * 分期数适配器
 */
public class InstallmentsAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * The selected plan, matched with == in getView, so it must be the very object held in
     * mInstalmentInfos to be highlighted; a null or foreign object leaves every row plain.
     */
    private PayModeInstalmentInfo mInstalmentInfo;
    private EppPayTypeCodeEnum mEppPayTypeCodeEnum;
    /**
     * Coupon used to price only the selected row; other rows are priced with getBestCoupon, and
     * null means the plan's own figures are shown.
     */
    private PayModeCouponInfos mSelectedCoupon;
    /**
     * Stored as passed, so later changes by the caller appear after notifyDataSetChanged; it must
     * not be null because getCount calls size() on it directly.
     */
    private ArrayList<PayModeInstalmentInfo> mInstalmentInfos;
    private SelectedListener mSelectedListener;

    public InstallmentsAdapter(Context context, EppPayTypeCodeEnum eppPayTypeCodeEnum,
                               ArrayList<PayModeInstalmentInfo> instalmentInfos,
                               PayModeInstalmentInfo instalmentInfo,
                               PayModeCouponInfos coupon) {
        mContext = context;
        mEppPayTypeCodeEnum = eppPayTypeCodeEnum;
        mInstalmentInfos = instalmentInfos;
        mInstalmentInfo = instalmentInfo;
        mSelectedCoupon = coupon;
    }

    @Override
    public int getCount() {
        return mInstalmentInfos.size();
    }

    @Override
    public PayModeInstalmentInfo getItem(int position) {
        return mInstalmentInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Row recycling: the child views are looked up once per inflated row and cached in the
        // tag, and later binds reuse them.
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_cart2_select_period_item, null, false);
            holder.llInstallment = convertView.findViewById(R.id.ll_installment);
            holder.tvInstallment = (TextView) convertView
                    .findViewById(R.id.tv_installment);
            holder.tvFreeFees = convertView
                    .findViewById(R.id.tv_free_fees);
            holder.ivInstallment = (ImageView) convertView
                    .findViewById(R.id.iv_installment);
            holder.tvRate = (TextView) convertView.findViewById(R.id.tv_rate);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final PayModeInstalmentInfo insallmentInfo = getItem(position);
        PayModeCouponInfos coupon;
        // Reference comparison, so an equal but distinct plan object is not treated as selected.
        if (mInstalmentInfo == insallmentInfo) {
            coupon = mSelectedCoupon;
            int color = mContext.getResources().getColor(R.color.cart1_text_ff6600);
            convertView.setBackgroundColor(color);

            holder.tvInstallment.setTextColor(color);
            holder.ivInstallment.setVisibility(View.VISIBLE);
            holder.tvRate.setTextColor(color);
            holder.llInstallment.setBackgroundColor(mContext.getResources().getColor(R.color.pub_color_one));
        } else {
            // Unselected rows are priced with their own best coupon, so each row previews what
            // choosing it would show.
            coupon = getBestCoupon(insallmentInfo);
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_dddddd));
            holder.llInstallment.setBackgroundColor(mContext.getResources().getColor(R.color.color_f3f3f3));
            holder.tvInstallment.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.ivInstallment.setVisibility(View.GONE);
            holder.tvRate.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }

        // A one-instalment credit quick payment shows a fixed text and hides the fee tag and rate
        // line. Every other case sets both visibilities explicitly, because a recycled row may
        // still carry GONE from an earlier position.
        if (insallmentInfo.getInstalments() == 1 &&
                EppPayTypeCodeEnum.CREDIT_QUICKPAYMENT == mEppPayTypeCodeEnum) {
            holder.tvInstallment.setText(TSCommonUtil.getString(R.string.ts_cart3_support_inst_one));
            holder.tvFreeFees.setVisibility(View.GONE);
            holder.tvRate.setVisibility(View.GONE);
        } else {

            holder.tvInstallment.setText(getInstallmentStr(insallmentInfo, coupon));
            holder.tvFreeFees.setVisibility(isFreeFees(insallmentInfo, coupon) ? View.VISIBLE : View.GONE);
            if (EppPayTypeCodeEnum.EPP_LOANPAYMENT == mEppPayTypeCodeEnum) {
                holder.tvRate.setText(getRXDRateStr(insallmentInfo, coupon));
            } else if (EppPayTypeCodeEnum.CREDIT_QUICKPAYMENT == mEppPayTypeCodeEnum) {
                holder.tvRate.setText(getCreditRateStr(insallmentInfo, coupon));
            } else {
                holder.tvRate.setText(getRateStr(insallmentInfo, coupon));
            }
            holder.tvRate.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind and captures this position's plan, so a recycled row
        // never acts on the plan it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected row does nothing, and the listener is called only
                // after the list has been told to redraw.
                if (mInstalmentInfo != insallmentInfo) {
                    mInstalmentInfo = insallmentInfo;
                    // The coupon is reset to the new plan's best coupon, which discards the coupon
                    // given to the constructor.
                    mSelectedCoupon = getBestCoupon(insallmentInfo);
                    InstallmentsAdapter.this.notifyDataSetChanged();
                    if (mSelectedListener != null) {
                        mSelectedListener.onInstallmentSelected(insallmentInfo);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * 分期数活动信息
     *
     * @param insallmentInfo 分期信息
     * @param coupon         优惠券信息
     */
    public String getInstallmentStr(PayModeInstalmentInfo insallmentInfo, PayModeCouponInfos coupon) {
        // Example: 1 instalment gives a fixed text, with the loan-payment variant chosen by pay
        // type. A plan of 3 with no coupon formats changeFenToYuan of getEachWareAmont() together
        // with 3. With a coupon, the coupon's interest-free per-period amount replaces the plan
        // amount.
        int insallment = insallmentInfo.getInstalments();
        String descStr;
        if (insallment == 1) {
            descStr = TSCommonUtil.getString(EppPayTypeCodeEnum.EPP_LOANPAYMENT == mEppPayTypeCodeEnum ?
                    R.string.act_cart2_period_rxd_installment_thirty : R.string.act_cart2_period_installment_thirty);
        } else {
            if (coupon == null) {
                descStr = TSCommonUtil.getString(R.string.act_cart2_period_installment_other,
                        TSCommonUtil.changeFenToYuan(insallmentInfo.getEachWareAmont()),
                        insallment);
            } else {
                descStr = TSCommonUtil.getString(R.string.act_cart2_period_installment_other,
                        TSCommonUtil.changeFenToYuan(coupon.getInterestFreeEachWareAmont()),
                        insallment);
            }
        }
        return descStr;
    }

    /**
     * 判断是否免息
     *
     * @param insallmentInfo 分期信息
     * @param coupon         优惠券信息
     */
    public boolean isFreeFees(PayModeInstalmentInfo insallmentInfo, PayModeCouponInfos coupon) {
        boolean isFreeFees;
        // Fee-free only when the parsed per-period fee is exactly 0, taken from the coupon when
        // one is given, otherwise from the plan.
        if (coupon == null) {
            isFreeFees = TSCommonUtil.parserDouble(insallmentInfo.getEachWareFee()) == 0;
        } else {
            isFreeFees = TSCommonUtil.parserDouble(coupon.getInterestFreeEachWareFee()) == 0;
        }
        return isFreeFees;
    }

    /**
     * 认享贷修改样式提示语规则
     * 未选择优惠券,只展示利率规则   即0.17科学费率 每7天加收0.5%利息
     * 选择了优惠券,只展示利率规则    0.17元科学费率
     */
    public String getRXDRateStr(PayModeInstalmentInfo insallmentInfo, PayModeCouponInfos coupon) {
        String descStr;
        if (coupon == null) {   //未选择优惠券,展示利率规则
            String rateStr = TSCommonUtil.getString(R.string.act_cart2_rxd_period_rate,
                    TSCommonUtil.changeFenToYuan(insallmentInfo.getEachWareFee()));
            // Rate type "1" adds the per-day suffix, "3" per-year and "2" per-month. Any other
            // value, including null, which "1".equals handles without throwing, falls back to the
            // per-month suffix.
            if ("1".equals(insallmentInfo.getRateType())) {//按天收取
                rateStr += TSCommonUtil.getString(R.string.act_cart2_rxd_period_fee_day,
                        insallmentInfo.getRate());
            } else if ("3".equals(insallmentInfo.getRateType())) {//按年收取
                rateStr += TSCommonUtil.getString(R.string.act_cart2_rxd_period_fee_year,
                        insallmentInfo.getRate());
            } else if ("2".equals(insallmentInfo.getRateType())) {//按月收取
                rateStr += TSCommonUtil.getString(R.string.act_cart2_rxd_period_fee_month,
                        insallmentInfo.getRate());
            } else {//默认按月收取
                rateStr += TSCommonUtil.getString(R.string.act_cart2_rxd_period_fee_month,
                        insallmentInfo.getRate());
            }
            descStr = rateStr;
        } else {//选择了优惠券,只展示用券之后的利率规则样式
            // With a coupon, both the fee and the rate come from the coupon's interest-free
            // values, and the plan's rate type is ignored.
            descStr = TSCommonUtil.getString(R.string.act_cart2_rxd_period_rate_fee,
                    TSCommonUtil.changeFenToYuan(coupon.getInterestFreeEachWareFee()),
                    coupon.getInterestFreeRate());
        }

        return descStr;
    }

    /**
     * Credit quick payment format: only the per-period fee is shown. Unlike getRXDRateStr, no rate
     * or rate-type suffix is appended, and the coupon case uses its own credit string.
     */
    public String getCreditRateStr(PayModeInstalmentInfo insallmentInfo, PayModeCouponInfos coupon) {
        String descStr;
        if (coupon == null) {   //未选择优惠券,展示利率规则
            descStr = TSCommonUtil.getString(R.string.act_cart2_rxd_period_rate,
                    TSCommonUtil.changeFenToYuan(insallmentInfo.getEachWareFee()));
        } else {//选择了优惠券,只展示用券之后的利率规则样式
            descStr = TSCommonUtil.getString(R.string.ts_cart3_credit_rate_fee,
                    TSCommonUtil.changeFenToYuan(coupon.getInterestFreeEachWareFee()));
        }
        return descStr;
    }

    /**
     * 先乐后贷修改样式提示语规则
     */
    public String getRateStr(PayModeInstalmentInfo insallmentInfo, PayModeCouponInfos coupon) {
        String rateStr;
        if (coupon == null) {   //未选择优惠券,展示利率规则
            // A fee above 0 shows the fee and the rate, while 0 or below shows the fixed zero-rate
            // text. The same rule is applied to the coupon's figures when a coupon is given.
            if (TSCommonUtil.parserDouble(insallmentInfo.getEachWareFee()) > 0) {
                rateStr = TSCommonUtil.getString(R.string.ts_cart2_period_rate_fee,
                        TSCommonUtil.changeFenToYuan(insallmentInfo.getEachWareFee()),
                        insallmentInfo.getRate());
            } else {
                rateStr = TSCommonUtil.getString(R.string.ts_cart3_rxf_zero_rate);
            }
        } else {
            if (TSCommonUtil.parserDouble(
                    coupon.getInterestFreeEachWareFee()) > 0) {//选择了优惠券,只展示用券之后的利率规则样式
                rateStr = TSCommonUtil.getString(R.string.ts_cart2_period_rate_fee,
                        TSCommonUtil.changeFenToYuan(coupon.getInterestFreeEachWareFee()),
                        coupon.getInterestFreeRate());
            } else {
                rateStr = TSCommonUtil.getString(R.string.ts_cart3_rxf_zero_rate);
            }
        }
        return rateStr;
    }

    /**
     * 获取最佳匹配优惠券
     */
    public PayModeCouponInfos getBestCoupon(PayModeInstalmentInfo insallmentInfo) {
        PayModeCouponInfos coupon = null;
        // Picks the first coupon flagged as best, otherwise the first coupon in the list. It
        // returns null when there is no promotion or the list is null or empty. Example: [A,
        // B(best), C(best)] gives B, and [A, C] gives A.
        if (insallmentInfo.getCpayInstallmentPromotion() != null) {
            ArrayList<PayModeCouponInfos> couponInfos = insallmentInfo.getCpayInstallmentPromotion().getCouponInfos();
            if (couponInfos != null && !couponInfos.isEmpty()) {
                for (PayModeCouponInfos tmpCoupon : couponInfos) {
                    if (tmpCoupon.isBestCoupon()) {
                        coupon = tmpCoupon;
                        break;
                    }
                }

                if (coupon == null) {
                    coupon = couponInfos.get(0);
                }
            }
        }
        return coupon;
    }


    /**
     * Returns the current selection, which taps on rows may have changed since construction.
     */
    public PayModeInstalmentInfo getmPayDetailVO() {
        return mInstalmentInfo;
    }

    private class ItemHolder {
        View llInstallment;
        TextView tvInstallment;
        View tvFreeFees;
        ImageView ivInstallment;
        TextView tvRate;
    }

    public interface SelectedListener {
        /**
         * Receives the newly selected plan, only when a tap changes the selection.
         */
        void onInstallmentSelected(PayModeInstalmentInfo control);
    }

    /**
     * 选中项变化监听
     */
    public void setListener(SelectedListener listener) {
        // Only one listener is held: a new one replaces the old, and null stops callbacks.
        mSelectedListener = listener;
    }
}
