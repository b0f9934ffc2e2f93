/*
 * Floating dialog that breaks an order's promotion total into its parts. The constructor receives
 * the model, and the model is read only once, when onCreate sets the layout and findView fills
 * every row, so nothing is bound until the dialog is shown. The total line is always shown. Each
 * discount row (coupon, shipping, gift card, tongban, yunzuan, payment reduction, reward gold,
 * other) appears only when its amount parses to a number above zero, and its value part is passed
 * to TSCommonUtil.setTextColor for coloring. The close text dismisses the dialog.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPromotionInfoModel;

/**
 * 优惠券dialog
 */
public class CouponDiscountDialog extends Dialog {

    /**
     * Source of every amount. It must be non-null by the time onCreate runs, because findView
     * calls its getters without checks.
     */
    private OrderDetailPromotionInfoModel orderDetailPromotionInfoModel;

    /**
     * Kept for the string and color lookups in findView. It is the same context that was given to
     * the Dialog constructor.
     */
    private Context mContext;

    public CouponDiscountDialog(Context context, OrderDetailPromotionInfoModel orderDetailPromotionInfoModel) {
        // Uses the dialog_float_up theme, which the certificate dialogs in this package also use.
        super(context, R.style.dialog_float_up);
        mContext = context;
        this.orderDetailPromotionInfoModel = orderDetailPromotionInfoModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_discount);
        // findView needs the content view to be set first, because it finds every row with
        // findViewById on the dialog.
        findView();
    }

    private void findView(){
        TextView textCouponTipPrice = findViewById(R.id.text_coupon_tip_price);
        TextView textCouponPrice = findViewById(R.id.text_coupon_price);
        TextView textYunfeiYouhui = findViewById(R.id.text_yunfei_youhui);
        TextView textGiftPrice = findViewById(R.id.text_gift_price);
        TextView textYunzuanPrice = findViewById(R.id.text_yunzuan_price);
        TextView textPayMinus = findViewById(R.id.text_pay_minus);
        TextView textOtherCouponPrice = findViewById(R.id.text_other_coupon_price);
        TextView textClose = findViewById(R.id.text_close);
        TextView tvRewardGold = findViewById(R.id.tv_ts_order_reward_gold);

        TextView textTongbanPrice = findViewById(R.id.text_tongban_price);

        // The total line has no zero check: getTotalAmt is appended after the discount label, the
        // act_cart2_price_sub string and the price string.
        String tipMessage = mContext.getString(R.string.discount_price_)
                + mContext.getString(R.string.act_cart2_price_sub) + mContext.getString(R.string.price)
                + orderDetailPromotionInfoModel.getTotalAmt();
        textCouponTipPrice.setText(tipMessage);

        // Each block below follows one pattern. It parses the raw amount; if the amount is above
        // zero, it shows the row as label + act_cart2_price_sub + price + raw amount and colors
        // the part after the label; otherwise it hides the row. For example, a coupon amount of
        // "5.00" parses to 5.0, so the row shows, while "0" or "0.00" hides it. Whatever
        // parserDouble returns for text it cannot read decides whether such a row appears.
        String couponPrice = orderDetailPromotionInfoModel.getCouponAmt();
        double couponPriceDouble = TSCommonUtil.parserDouble(couponPrice);
        if(couponPriceDouble > 0){
            textCouponPrice.setVisibility(View.VISIBLE);
            // The variable is reused here. From this point it holds the formatted value, which is
            // both appended to the label and passed as the part to color.
            couponPrice = mContext.getString(R.string.act_cart2_price_sub)
                    + mContext.getString(R.string.price) + orderDetailPromotionInfoModel.getCouponAmt();
            String messageStr = mContext.getString(R.string.coupon_price_) + couponPrice;
            int messageColor = ContextCompat.getColor(mContext, R.color.color_333333);
            TSCommonUtil.setTextColor(messageStr, textCouponPrice, couponPrice, messageColor);
        }else {
            textCouponPrice.setVisibility(View.GONE);
        }

        String yunfeiYouhuiPrice = orderDetailPromotionInfoModel.getShipAmount();
        double yunfeiYouhuiPriceDouble = TSCommonUtil.parserDouble(yunfeiYouhuiPrice);
        if(yunfeiYouhuiPriceDouble > 0){
            textYunfeiYouhui.setVisibility(View.VISIBLE);
            yunfeiYouhuiPrice = mContext.getString(R.string.act_cart2_price_sub)
                    + mContext.getString(R.string.price) + orderDetailPromotionInfoModel.getShipAmount();
            String messageStr = mContext.getString(R.string.yunfei_youhui_) + yunfeiYouhuiPrice;
            int messageColor = ContextCompat.getColor(mContext, R.color.color_333333);
            TSCommonUtil.setTextColor(messageStr, textYunfeiYouhui, yunfeiYouhuiPrice, messageColor);
        }else {
            textYunfeiYouhui.setVisibility(View.GONE);
        }

        String giftPrice = orderDetailPromotionInfoModel.getCardAmt();
        double giftPriceDouble = TSCommonUtil.parserDouble(giftPrice);
        if(giftPriceDouble > 0){
            textGiftPrice.setVisibility(View.VISIBLE);
            giftPrice = mContext.getString(R.string.act_cart2_price_sub)
                    + mContext.getString(R.string.price) + orderDetailPromotionInfoModel.getCardAmt();
            String messageStr = mContext.getString(R.string.gift_card_) + giftPrice;
            int messageColor = ContextCompat.getColor(mContext, R.color.color_333333);
            TSCommonUtil.setTextColor(messageStr, textGiftPrice, giftPrice, messageColor);
        }else {
            textGiftPrice.setVisibility(View.GONE);
        }

        String tongbanPrice =  orderDetailPromotionInfoModel.getCopperAmount();
        double tongbanPriceDouble = TSCommonUtil.parserDouble(tongbanPrice);
        if(tongbanPriceDouble > 0){
            textTongbanPrice.setVisibility(View.VISIBLE);
            tongbanPrice = mContext.getString(R.string.act_cart2_price_sub)
                    + mContext.getString(R.string.price) + orderDetailPromotionInfoModel.getCopperAmount();
            String messageStr = mContext.getString(R.string.ts_order_tongban_) + tongbanPrice;
            int messageColor = ContextCompat.getColor(mContext, R.color.color_333333);
            TSCommonUtil.setTextColor(messageStr, textTongbanPrice, tongbanPrice, messageColor);
        }else {
            textTongbanPrice.setVisibility(View.GONE);
        }

        String yunzuanPrice = orderDetailPromotionInfoModel.getDiamondAmt();
        double yunzuanPriceDouble = TSCommonUtil.parserDouble(yunzuanPrice);
        if(yunzuanPriceDouble > 0){
            textYunzuanPrice.setVisibility(View.VISIBLE);
            yunzuanPrice = mContext.getString(R.string.act_cart2_price_sub)
                    + mContext.getString(R.string.price) + orderDetailPromotionInfoModel.getDiamondAmt();
            String messageStr = mContext.getString(R.string.yunzuan_) + yunzuanPrice;
            int messageColor = ContextCompat.getColor(mContext, R.color.color_333333);
            TSCommonUtil.setTextColor(messageStr, textYunzuanPrice, yunzuanPrice, messageColor);
        }else {
            textYunzuanPrice.setVisibility(View.GONE);
        }

        // The payment-reduction row is driven by getEppAdjustment. As with the other rows, a
        // negative adjustment hides the row instead of showing it.
        String payMinusPrice = orderDetailPromotionInfoModel.getEppAdjustment();
        double payMinusPriceDouble = TSCommonUtil.parserDouble(payMinusPrice);
        if(payMinusPriceDouble > 0){
            textPayMinus.setVisibility(View.VISIBLE);
            payMinusPrice = mContext.getString(R.string.act_cart2_price_sub)
                    + mContext.getString(R.string.price) + orderDetailPromotionInfoModel.getEppAdjustment();
            String messageStr = mContext.getString(R.string.pay_minus_) + payMinusPrice;
            int messageColor = ContextCompat.getColor(mContext, R.color.color_333333);
            TSCommonUtil.setTextColor(messageStr, textPayMinus, payMinusPrice, messageColor);
        }else {
            textPayMinus.setVisibility(View.GONE);
        }

        String rewardGold =  orderDetailPromotionInfoModel.getRewardAmount();
        double rewardGoldDouble = TSCommonUtil.parserDouble(rewardGold);
        if(rewardGoldDouble > 0){
            // Unlike the other blocks, here messageStr is the value part and messageStr1 is the
            // full text. The arguments to setTextColor still come in the same order as elsewhere.
            tvRewardGold.setVisibility(View.VISIBLE);
            String messageStr = mContext.getString(R.string.act_cart2_price_sub)
                    + mContext.getString(R.string.price) + orderDetailPromotionInfoModel.getRewardAmount();
            String messageStr1 = mContext.getString(R.string.ts_order_reward_gold_) + messageStr;
            int messageColor = ContextCompat.getColor(mContext, R.color.color_333333);
            TSCommonUtil.setTextColor(messageStr1, tvRewardGold, messageStr, messageColor);
        }else {
            tvRewardGold.setVisibility(View.GONE);
        }

        String otherCouponPrice = orderDetailPromotionInfoModel.getOtherSale();
        double otherCouponPriceDouble = TSCommonUtil.parserDouble(otherCouponPrice);
        if(otherCouponPriceDouble > 0){
            textOtherCouponPrice.setVisibility(View.VISIBLE);
            otherCouponPrice = mContext.getString(R.string.act_cart2_price_sub)
                    + mContext.getString(R.string.price) + orderDetailPromotionInfoModel.getOtherSale();
            String messageStr = mContext.getString(R.string.ohter_coupon_) + otherCouponPrice;
            int messageColor = ContextCompat.getColor(mContext, R.color.color_333333);
            TSCommonUtil.setTextColor(messageStr, textOtherCouponPrice, otherCouponPrice, messageColor);
        }else {
            textOtherCouponPrice.setVisibility(View.GONE);
        }

        // onCreate runs once per Dialog instance, so showing this dialog again after dismiss keeps
        // the rows as first bound. Other data needs a new dialog.
        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
