package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarrriageAmountDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CouponDiscountDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ExChangedInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailCarriageModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPayInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPromotionInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderDetailDrawModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import java.util.List;

/**
 * Adapter for the order detail list. Each item's view type comes from its draw model's layout
 * value. Views register this adapter as their listener, and onClick dispatches on the view id.
 */
public class TSOrderDetailRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.text_top_right_tip) {

            pgTipDialgo();

        }
        // 查看物流信息
        else if (id == R.id.linear_logistics_info) {
            // The click is recorded before navigating away.
            StatisticsTools.setSPMClick("776", "038", "776038013", null, null);
            jumpToLogisticsActivity();
        } else if (id == R.id.linear_tuihuan) {

            tuihuanClick();

        } else if (id == R.id.linear_image_row_more) {

            // The tag must be an Integer set on this view. A null tag fails on unboxing. Types
            // other than 6, 13 and 19 do nothing.
            int type = (Integer) v.getTag();

            if (type == 6) {
                oldChangeMoneyclick();
            }
            // 老变新
            else if (type == 13) {
                oldToNewClick();
            }
            // 运营商合约机
            else if (type == 19) {
                operatorCardClick();
            }

        } else if (id == R.id.text_hwg_cer_tip) {
            hwgClick();
        }
        // 拨打电话
        else if (id == R.id.text_ziti_content) {
            // The dialog is opened with the phoneNum field and the mode argument "6".
            new PhoneCallAndCopyDialog(context, phoneNum, "6").show();
        } else if (id == R.id.relative_shop) {
            shopClick();
        } else if (id == R.id.btn_coupon_see) {
            checkCouponBack();
        } else if (id == R.id.linear_hope_time) {
            showOnTimeDialog();
        }
        // 查看优惠金额明细窗
        else if (id == R.id.linear_discount_coupon) {

            showCouponDialog();

        } else if (id == R.id.linear_carriage_price) {

            showCarrriageDialgo();

        }

    }

    /**
     * Items to draw; their order and layout values set the list rows.
     */
    private List<TSOrderDetailDrawModel> drawModelList;
    private Context context;

    /**
     * Source for every bound row and click handler. Most handlers read it without a null check.
     */
    private OrderDetailModel orderDetailModel;

    private String phoneNum = "400-000-0000";

    /**
     * Every optional row is set to VISIBLE or GONE in both branches because ViewHolders are
     * recycled. A row shown for one bind must be hidden again when the next order lacks that
     * value.
     */
    private void updatePayInfo(final PayInfoViewHolder holder) {
        final OrderDetailPayInfoModel payInfoModel = orderDetailModel.getPayInfo();
        if (payInfoModel != null) {
            holder.linearPayInfo.setVisibility(View.VISIBLE);

            // 下单时间
            if (!TextUtils.isEmpty(orderDetailModel.getSubmitTime())) {
                holder.linearOrderTime.setVisibility(View.VISIBLE);
                holder.textOrderTime.setText(orderDetailModel.getSubmitTime());
            } else {
                holder.linearOrderTime.setVisibility(View.GONE);
            }

            VendorFlagModel vendorFlag = orderDetailModel.getVendorFlag();

            // The "1" on-time flag makes the hope-time row clickable and adds a tip icon. The
            // other branch clears the listener and drawable so a recycled holder loses them.
            // showOnTimeDialog checks the same flag again before showing anything.
            if (vendorFlag != null && "1".equals(vendorFlag.getOnTimeFlag())) {
                if (!TextUtils.isEmpty(orderDetailModel.getOnTimeInterval())) {
                    holder.linearHopeTime.setVisibility(View.VISIBLE);
                    holder.linearHopeTime.setOnClickListener(this);
                    holder.textHopeTimeTip.setText(R.string.act_cart2_strategy_70);

                    Drawable dra = ContextCompat.getDrawable(context, R.drawable.ts_order_detail_tips_icon);
                    // setCompoundDrawables uses the drawable's own bounds, so they must be set
                    // first; here they are 11dp square in pixels. The same sizing is repeated
                    // wherever the tip icon is added.
                    dra.setBounds(0, 0, DimenUtils.dip2px(context, 11), DimenUtils.dip2px(context, 11));
                    holder.textHopeTimeTip.setCompoundDrawables(null, null, dra, null);

                    holder.textHopeReceiveTime.setText(orderDetailModel.getOnTimeInterval());
                } else {
                    holder.linearHopeTime.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(orderDetailModel.getOnTimeNotPayTip())) {
                    holder.textPunctualTip.setVisibility(View.VISIBLE);
                    holder.textPunctualTip.setText(orderDetailModel.getOnTimeNotPayTip());
                } else {
                    holder.textPunctualTip.setVisibility(View.GONE);
                }
            } else{
                if (!TextUtils.isEmpty(orderDetailModel.getHopeArrivalTime())) {
                    holder.linearHopeTime.setVisibility(View.VISIBLE);
                    // Outside on-time mode the row only shows the hoped arrival time, so the
                    // listener is removed.
                    holder.linearHopeTime.setOnClickListener(null);
                    holder.textHopeTimeTip.setText(R.string.order_hope_receive_time);
                    holder.textHopeTimeTip.setCompoundDrawables(null, null, null, null);

                    holder.textHopeReceiveTime.setText(orderDetailModel.getHopeArrivalTime());
                } else {
                    holder.linearHopeTime.setVisibility(View.GONE);
                }
                // The punctual tip is always hidden outside on-time mode.
                holder.textPunctualTip.setVisibility(View.GONE);
            }

            // 付款方式
            if (!TextUtils.isEmpty(payInfoModel.getPayMethod())) {
                holder.linearPayMethod.setVisibility(View.VISIBLE);
                holder.textPayType.setText(payInfoModel.getPayMethod());
            } else {
                holder.linearPayMethod.setVisibility(View.GONE);
            }

            // 商品金额
            if (!TextUtils.isEmpty(payInfoModel.getProductAmt())) {
                holder.linearProductPrice.setVisibility(View.VISIBLE);
                holder.textProductPrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getProductAmt()));
            } else {
                holder.linearProductPrice.setVisibility(View.GONE);
            }

            // 优惠金额
            showCouponInfo(holder);

            // 红包金额
            if (!TextUtils.isEmpty(payInfoModel.getActivityAmount()) && !TextUtils.isEmpty(payInfoModel.getActivityDiscountText())) {
                holder.linearRedPkg.setVisibility(View.VISIBLE);
                holder.textRedPkgTip.setText(payInfoModel.getActivityDiscountText());
                holder.textRedPkg.setText(context.getString(R.string.renmingbistr, payInfoModel.getActivityAmount()));
            } else {
                holder.linearRedPkg.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(payInfoModel.getJnbtAmt())) {
                holder.linearJnbtPrice.setVisibility(View.VISIBLE);
                holder.textJnbtPrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getJnbtAmt()));
            } else {
                holder.linearJnbtPrice.setVisibility(View.GONE);
            }

            // 总税费金额
            if (!TextUtils.isEmpty(payInfoModel.getTaxAmt())) {
                holder.linearTaxPrice.setVisibility(View.VISIBLE);
                holder.textTaxPrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getTaxAmt()));
            } else {
                holder.linearTaxPrice.setVisibility(View.GONE);
            }

            // 运费
            if (!TextUtils.isEmpty(payInfoModel.getShipChargeAmt())) {
                holder.linearCarriagePrice.setVisibility(View.VISIBLE);
                holder.textCarriagePrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getShipChargeAmt()));

                OrderDetailCarriageModel orderDetailCarriageModel = payInfoModel.getShipChargeDetail();
                // The carriage row is clickable only when the detail model says the fee is
                // visible. showCarrriageDialgo checks the same condition before opening its
                // dialog.
                if (orderDetailCarriageModel != null && orderDetailCarriageModel.isFeeNeedVisibel()) {
                    Drawable dra = ContextCompat.getDrawable(context, R.drawable.ts_order_detail_tips_icon);
                    dra.setBounds(0, 0, DimenUtils.dip2px(context, 11), DimenUtils.dip2px(context, 11));
                    holder.textCarriagePriceTip.setCompoundDrawables(null, null, dra, null);
                    holder.linearCarriagePrice.setOnClickListener(this);
                } else {
                    holder.textCarriagePriceTip.setCompoundDrawables(null, null, null, null);
                    holder.linearCarriagePrice.setOnClickListener(null);
                }

            } else {
                holder.linearCarriagePrice.setVisibility(View.GONE);
            }

            // 运费保险
            if (!TextUtils.isEmpty(payInfoModel.getFreightInsuranceAmt())) {
                holder.linearCarriageSevice.setVisibility(View.VISIBLE);
                // The amount is set as it arrives, without the currency format used by the price
                // rows above.
                holder.textCarriageSevicePrice.setText(payInfoModel.getFreightInsuranceAmt());
            } else {
                holder.linearCarriageSevice.setVisibility(View.GONE);
            }

            // 服务保险
            if (!TextUtils.isEmpty(payInfoModel.getServeInsuranceAmt())) {
                holder.linearInsurance.setVisibility(View.VISIBLE);
                // Also set unformatted, like the freight insurance amount.
                holder.textInsurancePrice.setText(payInfoModel.getServeInsuranceAmt());
            } else {
                holder.linearInsurance.setVisibility(View.GONE);
            }



            // 尾款
            if (!TextUtils.isEmpty(payInfoModel.getLeaseFinalAmount())) {
                holder.linearBalance.setVisibility(View.VISIBLE);
                holder.textOrderBalancePrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getLeaseFinalAmount()));
            } else {
                holder.linearBalance.setVisibility(View.GONE);
            }

            // 租金
            if (!TextUtils.isEmpty(payInfoModel.getLeaseTotalAmount())) {
                holder.linearLease.setVisibility(View.VISIBLE);
                holder.textLeasePrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getLeaseTotalAmount()));
            } else {
                holder.linearLease.setVisibility(View.GONE);
            }

            // 实付款
            if (!TextUtils.isEmpty(payInfoModel.getPayAmt())) {
                holder.linearActPrice.setVisibility(View.VISIBLE);
                holder.textActPrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getPayAmt()));
            } else {
                holder.linearActPrice.setVisibility(View.GONE);
            }


        } else {
            // Without pay info the whole block is hidden, but the order id row below is still
            // bound.
            holder.linearPayInfo.setVisibility(View.GONE);
        }

        // 订单号
        holder.textOrderid.setText(orderDetailModel.getOrderId());

        // 复制订单号
        holder.textOrderidCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be a SuningBaseActivity; the dialog
                // helpers below cast the same way.
                OrderCommUtils.copyClipboard((SuningBaseActivity) context, orderDetailModel.getOrderId());
            }
        });

        showRecommendView(holder);

    }


    private void showRecommendView(PayInfoViewHolder holder) {
    }

    /**
     * Only the first non-empty amount is shown, in this fixed order: coupon, shipping, gift card,
     * copper, yunzuan, pay-minus, reward, other. Later amounts are ignored even when present. The
     * adjust amount is only a fallback, used when all of them are empty.
     */
    private void showCouponInfo(PayInfoViewHolder holder) {
        final OrderDetailPromotionInfoModel orderDetailPromotionInfoModel = orderDetailModel.getPromotionInfo();
        OrderDetailPayInfoModel orderDetailPayInfoModel = orderDetailModel.getPayInfo();
        // 有数据
        if (orderDetailPromotionInfoModel != null) {
            // Icon and click listener are cleared first so a recycled holder does not keep them.
            // Only the adjust-amount branch below adds them back.
            holder.textDiscountCouponTip.setCompoundDrawables(null, null, null,null);
            holder.linearDiscountCoupon.setVisibility(View.VISIBLE);
            holder.linearDiscountCoupon.setOnClickListener(null);

            String couponAmt = orderDetailPromotionInfoModel.getOrderDetailCouponAmt();
            String shipAmt = orderDetailPromotionInfoModel.getOrderDetailShipAmt();
            String cartAmt = orderDetailPromotionInfoModel.getOrderDetailCartAmt();
            String copperAmt = orderDetailPromotionInfoModel.getOrderDetailCopperAmt();
            String yunzuanAmt = orderDetailPromotionInfoModel.getOrderDetailYunzuanAmt();
            String payminusAmt = orderDetailPromotionInfoModel.getOrderDetailPayminusAmt();
            String rewardAmt = orderDetailPromotionInfoModel.getOrderDetailRewardAmt();
            String otherSale = orderDetailPromotionInfoModel.getOrderDetailOtherSale();

            // Each branch sets both the label and the amount, so the label always names the amount
            // shown.
            if (!TextUtils.isEmpty(couponAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.coupon_price));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, couponAmt));
            } else if (!TextUtils.isEmpty(shipAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.yunfei_youhui));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, shipAmt));
            } else if (!TextUtils.isEmpty(cartAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.gift_card));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, cartAmt));
            } else if (!TextUtils.isEmpty(copperAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.ts_order_tongban));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, copperAmt));
            } else if (!TextUtils.isEmpty(yunzuanAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.yunzuan));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, yunzuanAmt));
            } else if (!TextUtils.isEmpty(payminusAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.pay_minus));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, payminusAmt));
            } else if (!TextUtils.isEmpty(rewardAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.ts_order_reward_gold));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, rewardAmt));
            } else if (!TextUtils.isEmpty(otherSale)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.other_coupon));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, otherSale));
            } else if (orderDetailPayInfoModel != null && TSCommonUtil.parserDouble(orderDetailPayInfoModel.getAdjustAmt()) > 0) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.discount_price));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, orderDetailPayInfoModel.getAdjustAmt()));

                Drawable dra = ContextCompat.getDrawable(context, R.drawable.ts_order_detail_tips_icon);
                dra.setBounds(0, 0, DimenUtils.dip2px(context, 11), DimenUtils.dip2px(context, 11));
                holder.textDiscountCouponTip.setCompoundDrawables(null, null, dra, null);

                holder.linearDiscountCoupon.setOnClickListener(this);

            } else {
                holder.linearDiscountCoupon.setVisibility(View.GONE);
            }

        } else {
            holder.linearDiscountCoupon.setOnClickListener(null);
            holder.textDiscountCouponTip.setCompoundDrawables(null, null, null,null);

            if (orderDetailPayInfoModel != null && TSCommonUtil.parserDouble(orderDetailPayInfoModel.getAdjustAmt()) > 0) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.discount_price));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, orderDetailPayInfoModel.getAdjustAmt()));
            } else {
                holder.linearDiscountCoupon.setVisibility(View.GONE);
            }
        }

    }

    private void oldChangeMoneyclick() {
        StatisticsTools.setClickEvent("776019001");
        StatisticsTools.setSPMClick("776", "019", "776019001",null, null);
        BaseModule.homeBtnForward(context, null, orderDetailModel.getResellUrl());
    }

    private void hwgClick() {
        StatisticsTools.setClickEvent("776041001");
        StatisticsTools.setSPMClick("776", "041", "776041001",null,null);
        BaseModule.homeBtnForward(context, orderDetailModel.getHwgCertInfo().getCertInfoUrl());
    }

    private void oldToNewClick() {
        StatisticsTools.setSPMClick("776", "038", "776038034", null, null);
        BaseModule.homeBtnForward(context, orderDetailModel.getOldToNewUrl());
    }

    private void operatorCardClick() {
        StatisticsTools.setSPMClick("776", "038", "776038025", null, null);
        BaseModule.homeBtnForward(context, orderDetailModel.getCmmtyUrl());
    }
    private void showOnTimeDialog() {
        // Shows the dialog only for the "1" on-time flag, the same case in which updatePayInfo
        // attaches this listener.
        if (orderDetailModel != null) {
            VendorFlagModel vendorFlag = orderDetailModel.getVendorFlag();

            if (vendorFlag != null && "1".equals(vendorFlag.getOnTimeFlag())) {
                StatisticsTools.setClickEvent("778008001");
                StatisticsTools.setSPMClick("776", "008", "776008001",null,null);
                OrderCommUtils.displayDialog((SuningBaseActivity) context, context.getString(R.string.ontime_method), orderDetailModel.getOnTimeTip(), null, null, context.getString(R.string.act_push_show_noticed), null);
            }
        }
    }

    /**
     * Opens the dialog only when promotion info exists; otherwise the click does nothing.
     */
    private void showCouponDialog() {
        if (orderDetailModel != null) {
            OrderDetailPromotionInfoModel orderDetailPromotionInfoModel = orderDetailModel.getPromotionInfo();
            if (orderDetailPromotionInfoModel != null) {
                StatisticsTools.setSPMClick("776", "040", "776040001",null,null);
                new CouponDiscountDialog(context, orderDetailPromotionInfoModel).show();
            }
        }
    }

    private void showCarrriageDialgo() {
        OrderDetailPayInfoModel orderDetailPayInfoModel = orderDetailModel.getPayInfo();

        if (orderDetailModel != null && orderDetailPayInfoModel != null) {
            OrderDetailCarriageModel orderDetailCarriageModel = orderDetailPayInfoModel.getShipChargeDetail();
            if (orderDetailCarriageModel != null && orderDetailCarriageModel.isFeeNeedVisibel()) {
                StatisticsTools.setClickEvent("776001002");
                StatisticsTools.setSPMClick("776", "035", "776035002",null,null);
                new CarrriageAmountDialog(context, orderDetailCarriageModel).show();
            }
        }
    }

    private void jumpToLogisticsActivity() {
        if (orderDetailModel != null) {

            // Passes the first item's OMS item id, or an empty string when the item list is null
            // or empty.
            String shopId = "";
            List<VendorProductModel> itemList = orderDetailModel.getItemList();

            if (itemList != null && itemList.size() > 0) {
                // Only the first item is used.
                VendorProductModel model = itemList.get(0);
                shopId = model.getOmsItemId();
            }

            OrderCommUtils.jumpToNewLogistics(context,
                    orderDetailModel.getPkgNum(),
                    orderDetailModel.getOrderType(),
                    orderDetailModel.getOrderId(),
                    orderDetailModel.getOmsOrderId(),
                    orderDetailModel.getVendorCode(),
                    shopId, "", false,
                    orderDetailModel.getVendorFlag() != null && "1".equals(orderDetailModel.getVendorFlag().getShowNewLogisticFlag())
            );
        }
    }

    private void pgTipDialgo() {
        StatisticsTools.setClickEvent("776011003");
        StatisticsTools.setSPMClick("776", "032", "776032003",null,null);
        OrderCommUtils.displayDialog((SuningBaseActivity) context, null, context.getString(R.string.pg_dialog_tip_instruction), null, null, context.getString(R.string.cart_settle_i_know), null);
    }

    private void tuihuanClick() {
        ExChangedInfo info = orderDetailModel.getExchangedInfo();
        // Without an exchange URL the click is dropped before any statistics are sent.
        if (info == null || TextUtils.isEmpty(info.getExchangedUrl())) {
            return;
        }
        StatisticsTools.setClickEvent("776018002");
        StatisticsTools.setSPMClick("776", "037", "776037001",null,null);
        BaseModule.homeBtnForward(context, info.getExchangedUrl());
    }
    private void shopClick() {
        // Branches are tried in order: the sx flag, then the mptm flag, then the vendor shop page.
        // The last branch needs a non-empty vendor code other than one fixed code, a vendor flag
        // model, and a vendor type other than "2". If none match, the click does nothing.
        if (orderDetailModel.getVendorFlag() != null && "1".equals(orderDetailModel.getVendorFlag().getSxFlag())) {
            StatisticsTools.setClickEvent("776010002");
            StatisticsTools.setSPMClick("776", "033", "776033002", null, null);
            BaseModule.homeBtnForward(context, SuningUrl.C_M_SUNING_COM + "818shengxian.html");
        } else if (orderDetailModel.getVendorFlag() != null && "1".equals(orderDetailModel.getVendorFlag().getMptmFlag())) {
            StatisticsTools.setClickEvent("776010001");
            StatisticsTools.setSPMClick("776", "010", "776010001", null, null);
            Bundle bundle = new Bundle();
            bundle.putString("adId", "1");
            // Routes with the fixed ad id "1" instead of the vendor code.
            Module.pageRouter(context, 0, "1186", bundle);
        } else if (!TextUtils.isEmpty(orderDetailModel.getVendorCode()) && !"0000000000".equals(orderDetailModel.getVendorCode()) && orderDetailModel.getVendorFlag() != null && !"1".equals(orderDetailModel.getVendorFlag().getSxFlag()) && !"2".equals(orderDetailModel.getVendorType())) {
            StatisticsTools.setClickEvent("1220907");
            // The overseas shop code opens the shopping cart instead of a shop page and skips the
            // SPM click event.
            if (CartConstants.getSnOverSeaShopCode().equals(orderDetailModel.getVendorCode())) {
                TransactionIntent.toShopcartActivity(context);
            } else {
                StatisticsTools.setSPMClick("776", "038", "776038014", null, null);
                Bundle bundle = new Bundle();
                bundle.putString("adId", orderDetailModel.getVendorCode());
                // The vendor code is passed as the ad id of the shop page.
                Module.pageRouter(context, 0, "1115", bundle);
            }
        }
    }
    private void checkCouponBack() {
        StatisticsTools.setClickEvent("1220922");
        Module.pageRouter(context, 0, 272402, null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return drawModelList == null ? 0 : drawModelList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // -1 is returned only when the list is null. In that case getItemCount is 0, so
        // RecyclerView does not ask for a view type.
        return drawModelList != null ? drawModelList.get(position).getOrderDetailLayout() : -1;
    }
}
