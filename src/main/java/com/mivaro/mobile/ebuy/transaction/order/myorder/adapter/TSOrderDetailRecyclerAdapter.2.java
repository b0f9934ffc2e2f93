package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ExChangedInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.HouseDecorateInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderGameRechargeModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderYudingInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.PgInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReceiveInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductLogisticInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * This adapter binds the order detail sections and also serves as their click listener. It is
 * registered on the top tip only for group-buy status "2", and always on the logistics row and the
 * return/exchange row.
 */
public class TSOrderDetailRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private OrderDetailModel orderDetailModel;


    //顶部：订单状态栏ViewHolder
    public static class OrderTopStatusViewHolder extends MyRecyclerViewHolder {
        public   TextView textOrderStatus;
        public   TextView textTopRightTip;

        public OrderTopStatusViewHolder(View itemView) {
            super(itemView);
            textOrderStatus = (TextView)itemView.findViewById(R.id.text_order_status);
            textTopRightTip = (TextView)itemView.findViewById(R.id.text_top_right_tip);
        }

    }

    //初始化订单状态栏针对不同状态显示
    private void updateOrderTopStatus(final OrderTopStatusViewHolder orderTopStatusViewHolder) {

        HouseDecorateInfo periodInfo = orderDetailModel.getPeriodInfo();
        if (!TextUtils.isEmpty(orderDetailModel.getWaitSendCouponTime())) {//显示待发券时间提示
            orderTopStatusViewHolder.textOrderStatus.setText(orderDetailModel.getTransStatus());
            String countDownTime = orderDetailModel.getWaitSendCouponTime();//获取待发券时间
            TSCommonUtil.setTextColor(context.getString(R.string.sending_coupons_waiting) + countDownTime, orderTopStatusViewHolder.textTopRightTip, countDownTime, ContextCompat.getColor(context, R.color.color_fff000));
            orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
            // The holder is recycled, so every branch resets text size, compound drawable and
            // click listener. Without this, the icon and listener set for group-buy status "2"
            // would stay on an unrelated order.
            orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
            orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
        } else if (!TextUtils.isEmpty(orderDetailModel.getHasSendCouponTime())) {//已发券显示截止时间
            orderTopStatusViewHolder.textOrderStatus.setText(orderDetailModel.getTransStatus());
            String countDownTime = orderDetailModel.getHasSendCouponTime();//获取已发券截止时间
            TSCommonUtil.setTextColor(context.getString(R.string.coupons_end_to) + countDownTime, orderTopStatusViewHolder.textTopRightTip, countDownTime, ContextCompat.getColor(context, R.color.color_fff000));
            orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
            orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
            orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
        } else if (periodInfo != null) {//分期相关内容
            houseDecorateInfo(orderTopStatusViewHolder, periodInfo);
        } else {//正常订单状态
            orderTopStatusViewHolder.textOrderStatus.setText(orderDetailModel.getTransStatus());

            ReceiveInfoModel receiveInfoModel = orderDetailModel.getReceiveInfo();

            VendorFlagModel vendorFlag = orderDetailModel.getVendorFlag();

            PgInfoModel pgInfoModel = orderDetailModel.getPgStatus();

            //电话支付展示
            if ("1".equals(orderDetailModel.getTelePayFlag()) && !TextUtils.isEmpty(orderDetailModel.getTelePayTip())) {

                orderTopStatusViewHolder.textTopRightTip.setText(orderDetailModel.getTelePayTip());
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);//设置字体大小为13sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
                /**
                 *  ————以下是团购的状态——
                 status="1"  未生成有效支付凭证；
                 status="2"  已生成预成团凭证；
                 status="3"  未成团凭证已取消；
                 status="4"  已成功；
                 */
            } else if (pgInfoModel != null && !TextUtils.isEmpty(pgInfoModel.getPgStatusCode())) {//团购订单相关显示
                // Statuses "3" and "4" show the status text plainly, with no icon and no click.
                if ("3".equals(pgInfoModel.getPgStatusCode())
                        || "4".equals(pgInfoModel.getPgStatusCode())) {
                    // getPgStatus() here returns the same object as pgInfoModel.
                    orderTopStatusViewHolder.textTopRightTip.setText(orderDetailModel.getPgStatus().getPgStatusContent());
                    orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
                    orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                    orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
                    /** 已生成预成团凭证 显示待买家付款 "拆团" 可点击 **/
                } else if ("2".equals(pgInfoModel.getPgStatusCode())) {
                    orderTopStatusViewHolder.textTopRightTip.setText(orderDetailModel.getPgStatus().getPgStatusContent());
                    orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);//设置字体大小为13sp
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.order_center_white_tip);
                    // setCompoundDrawables uses the drawable's own bounds rather than its
                    // intrinsic size, so without this 15dp by 15dp setBounds the icon would have
                    // zero size and not show.
                    drawable.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                    /** """拆团可点击,所以拆团外加图标""" **/
                    orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(drawable, null, null, null);
                    // This is the only branch that makes the tip clickable, and the only one that
                    // puts the adapter itself on it as listener.
                    orderTopStatusViewHolder.textTopRightTip.setOnClickListener(this);

                    /**status="1" 未生成有效支付凭证**/
                } else {

                    // The amount defaults to empty when there is no pay info, so the tip still
                    // builds.
                    String MoneyAmt = "";
                    if (orderDetailModel.getPayInfo() != null) {
                        MoneyAmt = orderDetailModel.getPayInfo().getPayAmt();
                    }
                    // Example: content "等待买家付款" with amount "1234.34" gives "等待买家付款,去付款:￥1234.34".
                    // Only "￥1234.34" is passed on for the yellow color. With no pay info the
                    // amount is empty and just "￥" is passed.
                    String tipMessageStrFull = pgInfoModel.getPgStatusContent() + context.getString(R.string._need_pay) + context.getString(R.string.renmingbi) + MoneyAmt;//等待买家付款,去付款:￥1234.34
                    TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, context.getString(R.string.renmingbi) + MoneyAmt, ContextCompat.getColor(context, R.color.color_fff000));
                    orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
                    orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                    orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
                }

            } else if (vendorFlag != null && "1".equals(vendorFlag.getOnTimeFlag())
                    && !TextUtils.isEmpty(orderDetailModel.getOnTimePayDeadline())) {
                String MoneyAmt = "";
                if (orderDetailModel.getPayInfo() != null) {
                    MoneyAmt = orderDetailModel.getPayInfo().getPayAmt();
                }
                // Only the deadline is passed on for coloring, not the amount. Both the on-time
                // flag "1" and a non-empty deadline are needed to reach this branch.
                String tipMessageStrFull = context.getString(R.string.order_ontime_arr, orderDetailModel.getOnTimePayDeadline()) + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + MoneyAmt;//请在xx月xx日前支付格式/n需付款\n￥1234.34
                TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, orderDetailModel.getOnTimePayDeadline(), ContextCompat.getColor(context, R.color.color_fff000));
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
            } else if (receiveInfoModel != null && !TextUtils.isEmpty(receiveInfoModel.getCheckCode())) {//自提码
                // The pick-up code is passed both inside the full text and on its own, so only the
                // code gets color_fff000.
                TSCommonUtil.setTextColor(context.getString(R.string.act_order_order_detail_pick_code) + receiveInfoModel.getCheckCode(), orderTopStatusViewHolder.textTopRightTip, receiveInfoModel.getCheckCode(), ContextCompat.getColor(context, R.color.color_fff000));
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(orderDetailModel.getExpectArrivalTime())) {//预计收货时间
                orderTopStatusViewHolder.textTopRightTip.setText(orderDetailModel.getExpectArrivalTime());
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);//设置字体大小为13sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                // This branch alone sets the text color directly, to white.
                orderTopStatusViewHolder.textTopRightTip.setTextColor(ContextCompat.getColor(context, R.color.white));
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(orderDetailModel.getCountdownText())) {//领券优惠倒计时
                orderTopStatusViewHolder.textTopRightTip.setText(orderDetailModel.getCountdownText());
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(orderDetailModel.getStorePayTip())) {//到店自提支付降级提示
                orderTopStatusViewHolder.textTopRightTip.setText(orderDetailModel.getStorePayTip());
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);//设置字体大小为13sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(orderDetailModel.getPayCountDownTime())) {//付款倒计时
                String MoneyAmt = "";
                if (orderDetailModel.getPayInfo() != null) {
                    MoneyAmt = orderDetailModel.getPayInfo().getPayAmt();
                }
                String payIimeStrFull;
                if (!TextUtils.isEmpty(orderDetailModel.getLockCountDownTime())) {
                    // The format takes the lock countdown first and the pay countdown second. Both
                    // are passed on with color_fff000 so each gets its own color.
                    payIimeStrFull = context.getString(R.string.order_to_pay_reserve_, orderDetailModel.getLockCountDownTime(), orderDetailModel.getPayCountDownTime()) + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + MoneyAmt;
                    TSCommonUtil.setTextColor(payIimeStrFull, orderTopStatusViewHolder.textTopRightTip,
                            orderDetailModel.getPayCountDownTime(), ContextCompat.getColor(context, R.color.color_fff000),
                            orderDetailModel.getLockCountDownTime(), ContextCompat.getColor(context, R.color.color_fff000));
                } else {//无锁定库存倒计时时只显示付款倒计时
                    payIimeStrFull = context.getString(R.string.order_to_pay_, orderDetailModel.getPayCountDownTime()) + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + MoneyAmt;
                    TSCommonUtil.setTextColor(payIimeStrFull, orderTopStatusViewHolder.textTopRightTip, orderDetailModel.getPayCountDownTime(), ContextCompat.getColor(context, R.color.color_fff000));
                }
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
            } else {
                // The fallback resets size, icon and listener first, because the presale branches
                // below only set text.
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);//设置字体大小为13sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
                //中间订单的预售订单信息, 包括尾款支付倒计时
                OrderYudingInfoModel yudingInfo = orderDetailModel.getYudingInfo();
                // Presale statuses "1" to "6" each have their own format. Any other status, or no
                // presale info at all, clears the text so nothing is left over from a recycled
                // holder.
                if (yudingInfo != null) {
                    if ("1".equals(yudingInfo.getYudingStatus())) {
                        String tipMessageStrFull = context.getString(R.string.yuding_status_1, yudingInfo.getDepositEndTime()) + context.getString(R.string.new_line) + context.getString(R.string.need_dingjin_pay) + context.getString(R.string.renmingbi) + yudingInfo.getDepositAmt();
                        TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, yudingInfo.getDepositEndTime(), ContextCompat.getColor(context, R.color.color_fff000));
                    } else if ("2".equals(yudingInfo.getYudingStatus())) {
                        // Status "2" shows a fixed string and takes no times or amounts.
                        orderTopStatusViewHolder.textTopRightTip.setText(context.getString(R.string.yuding_status_2));
                    } else if ("3".equals(yudingInfo.getYudingStatus())) {
                        // Statuses "3" and "6" color both the balance start and end times.
                        String tipMessageStrFull = context.getString(R.string.yuding_status_3, yudingInfo.getBalanceStartTime(), yudingInfo.getBalanceEndTime());
                        TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, yudingInfo.getBalanceStartTime(), ContextCompat.getColor(context, R.color.color_fff000),
                                yudingInfo.getBalanceEndTime(), ContextCompat.getColor(context, R.color.color_fff000));
                    } else if ("4".equals(yudingInfo.getYudingStatus())) {
                        String tipMessageStrFull = context.getString(R.string.yuding_status_4, yudingInfo.getBalanceEndTime()) + context.getString(R.string.new_line) + context.getString(R.string.order_shop_book_order_price) + context.getString(R.string.renmingbi) + yudingInfo.getBalanceAmt();
                        TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, yudingInfo.getBalanceEndTime(), ContextCompat.getColor(context, R.color.color_fff000));
                    } else if ("5".equals(yudingInfo.getYudingStatus())) {
                        String tipMessageStrFull = context.getString(R.string.yuding_status_5, yudingInfo.getBalanceEndTime());
                        TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, yudingInfo.getBalanceEndTime(), ContextCompat.getColor(context, R.color.color_fff000));
                    } else if ("6".equals(yudingInfo.getYudingStatus())) {
                        String tipMessageStrFull = context.getString(R.string.yuding_status_6, yudingInfo.getBalanceStartTime(), yudingInfo.getBalanceEndTime());
                        TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, yudingInfo.getBalanceStartTime(), ContextCompat.getColor(context, R.color.color_fff000),
                                yudingInfo.getBalanceEndTime(), ContextCompat.getColor(context, R.color.color_fff000));
                    } else {
                        orderTopStatusViewHolder.textTopRightTip.setText("");
                    }

                } else {
                    orderTopStatusViewHolder.textTopRightTip.setText("");
                }
            }
        }
    }

    //设置分期相关信息
    private void houseDecorateInfo(OrderTopStatusViewHolder orderTopStatusViewHolder, HouseDecorateInfo periodInfo) {
        // The current period is placed directly before the transaction status text with no
        // separator.
        orderTopStatusViewHolder.textOrderStatus.setText(periodInfo.getCurPeriod() + orderDetailModel.getTransStatus());
        if (!TextUtils.isEmpty(periodInfo.getCurPeriodAmount())) {//显示待某时间前支付并且后面的金额处理
            // This uses the same order_to_pay_ format as the normal pay countdown, but fills it
            // with the installment end time and current amount. Only the end time is colored.
            String tipMessageStrFull = context.getString(R.string.order_to_pay_, periodInfo.getEndTime()) + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + periodInfo.getCurPeriodAmount();//"请在xx月xx日前支付格式/n需付款\n￥1234.34"
            TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, periodInfo.getEndTime(), ContextCompat.getColor(context, R.color.color_fff000));
            orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
        } else {//无当期金额时不显示提示
            orderTopStatusViewHolder.textTopRightTip.setText("");
        }
        // This runs for both branches, so any icon or listener from group-buy status "2" on a
        // recycled holder is removed.
        orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
        orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
    }

    //物流&地址栏刷新
    private void updateLogisticsAddr(LogisticsAddrViewHolder logisticsAddrViewHolder) {
        boolean isHasData = false;//是否显示物流行（日期+物流信息）标识
        boolean isHasTuihuan = false;//是否显示退换货
        boolean isHasAddr = false;//是否显示地址
        // The listener is set even when the row ends up hidden, so every bind leaves the row
        // clickable.
        logisticsAddrViewHolder.linearLogisticsInfo.setOnClickListener(this);
        VendorProductLogisticInfoModel logisticModel;
        //未妥投订单提示
        if (TSCommonUtil.parserInt(orderDetailModel.getUncompletePkgNum()) > 1) {
            isHasData = true;
            logisticsAddrViewHolder.linearLogisticsInfo.setVisibility(View.VISIBLE);
            //未妥投时，日期不显示
            logisticsAddrViewHolder.textDeliveryDate.setVisibility(View.GONE);
            //您有编号为xx的快递尚未妥投，请密切关注
            logisticsAddrViewHolder.textDeliveryInfo.setText(context.getString(R.string.you_kuaidi_attention_receiver, orderDetailModel.getUncompletePkgNum()));
        } else if ((logisticModel = orderDetailModel.getLogisticInfo()) != null) {//物流对象不为空，显示物流内容
            isHasData = true;
            logisticsAddrViewHolder.linearLogisticsInfo.setVisibility(View.VISIBLE);
            //设置高亮电话显示(包含电话号码)
            OrderCommUtils.setPhoneNumClick(context, logisticModel.getContent(),
                    logisticsAddrViewHolder.textDeliveryInfo, R.color.color_ff6600,
                    "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsTools.setSPMClick("776", "038", "776038013", null, null);
                            jumpToLogisticsActivity();//跳转物流页面
                        }
                    });
            //日期
            logisticsAddrViewHolder.textDeliveryDate.setText(logisticModel.getTime());
            logisticsAddrViewHolder.textDeliveryDate.setVisibility(View.VISIBLE);
        } else {//无物流行(日期+物流信息)
            isHasData = false;
            logisticsAddrViewHolder.linearLogisticsInfo.setVisibility(View.GONE);
        }

        //展示退换货信息
        ExChangedInfo exChangedInfo = orderDetailModel.getExchangedInfo();
        if (exChangedInfo != null) {//退换货信息不为空
            isHasTuihuan = true;
            logisticsAddrViewHolder.linearTuihuan.setVisibility(View.VISIBLE);
            // Only "1" shows the return icon. Any other value, including null, shows the exchange
            // icon.
            if ("1".equals(exChangedInfo.getExchangedType())) {
                logisticsAddrViewHolder.viewTuihuanLeftIcon.setBackgroundResource(R.drawable.ts_order_tui);//填入退货
            } else {
                logisticsAddrViewHolder.viewTuihuanLeftIcon.setBackgroundResource(R.drawable.ts_order_huan);//填入换货
            }
            // Example: "您的退货申请已提交" on the top line, with the time below it.
            logisticsAddrViewHolder.textTuihuanTopContent.setText(exChangedInfo.getExchangedContent());//您的退货申请已提交
            logisticsAddrViewHolder.textTuihuanBottomContent.setText(exChangedInfo.getExchangedTime());//xx月xx日 10:00
            logisticsAddrViewHolder.linearTuihuan.setOnClickListener(this);//点击退换货跳转
        } else {
            logisticsAddrViewHolder.linearTuihuan.setVisibility(View.GONE);
            // The bottom divider is hidden here too, and the block below will keep it hidden
            // because isHasTuihuan is false.
            logisticsAddrViewHolder.viewTuihuanBottom.setVisibility(View.GONE);
        }

        ReceiveInfoModel receiveInfoModel = orderDetailModel.getReceiveInfo();
        // The address block shows when either the name or the phone is present. The address line
        // itself may then end up as the label alone.
        if (receiveInfoModel != null && (!TextUtils.isEmpty(receiveInfoModel.getReceiverName()) ||
                !TextUtils.isEmpty(receiveInfoModel.getReceiverTel()))) {
            isHasAddr = true;
            //显示地址
            logisticsAddrViewHolder.linearAddr.setVisibility(View.VISIBLE);

            //"收货人：xxx"
            TSCommonUtil.setTextColor(context.getString(R.string.goods_receiver) + receiveInfoModel.getReceiverName(),
                    logisticsAddrViewHolder.textContactName, 0,
                    4, ContextCompat.getColor(context, R.color.color_gray_999999));
            //收货人电话
            logisticsAddrViewHolder.textContactTel.setText(receiveInfoModel.getReceiverTel());
            //"收货地址：xxx"
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_address_hint) + receiveInfoModel.getReceiverAddr(),
                    logisticsAddrViewHolder.textReceviceAddress, 0,
                    5, ContextCompat.getColor(context, R.color.color_gray_999999));
        } else {
            isHasAddr = false;
            logisticsAddrViewHolder.linearAddr.setVisibility(View.GONE);
        }

        if (isHasData) {
            logisticsAddrViewHolder.viewLogisticsInfo.setVisibility(View.VISIBLE);
        } else {
            logisticsAddrViewHolder.viewLogisticsInfo.setVisibility(View.GONE);//隐藏
        }

        if (isHasTuihuan) {
            logisticsAddrViewHolder.viewTuihuanBottom.setVisibility(View.VISIBLE);
        } else {
            logisticsAddrViewHolder.viewTuihuanBottom.setVisibility(View.GONE);
        }

        //无地址且物流与退换货不同时存在时，隐藏分隔View
        if (!isHasAddr && (!isHasTuihuan || !isHasData)) {
            logisticsAddrViewHolder.viewLogisticsInfo.setVisibility(View.GONE);
            logisticsAddrViewHolder.viewTuihuanBottom.setVisibility(View.GONE);
        }
    }

    //游戏充值显示布局
    private void updateRechargeView(ImageContentViewHolder imageContentViewHolder) {
        // model must not be null here, because its fields are read without a check. Callers should
        // bind this holder only for orders whose getGameRecharge() is set.
        OrderGameRechargeModel model = orderDetailModel.getGameRecharge();

        imageContentViewHolder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)imageContentViewHolder.linearImageContentTotal.getLayoutParams();
        // Layout params may be absent before the view is attached. In that case the 9dp top margin
        // is skipped, while background and padding still apply.
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dip2px(context,9);
        }
        imageContentViewHolder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context,12),DimenUtils.dip2px(context,15),DimenUtils.dip2px(context,12),DimenUtils.dip2px(context,15));

        imageContentViewHolder.textImageCotentTitle.setVisibility(View.GONE);
        imageContentViewHolder.imageContentIcon.setVisibility(View.VISIBLE);
        imageContentViewHolder.textImageContentInstruction.setVisibility(View.GONE);

        // Each row is hidden when its value is empty, so a recycled holder never keeps a stale
        // row.
        if (!TextUtils.isEmpty(model.passNo)) {
            imageContentViewHolder.textImageCotent1.setVisibility(View.VISIBLE);
            String rechargePass = context.getString(R.string.ts_order_recharge_pass);
            // A non-empty passNoName replaces the default label. Only the value, not the label, is
            // passed on with color_222222.
            String tipMessageStrFull = (!TextUtils.isEmpty(model.passNoName) ? model.passNoName : rechargePass) + model.passNo;
            TSCommonUtil.setTextColor(tipMessageStrFull,imageContentViewHolder.textImageCotent1,model.passNo,
                    ContextCompat.getColor(context, R.color.color_222222));
        } else {
            imageContentViewHolder.textImageCotent1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.rechargeNo)) {
            imageContentViewHolder.textImageCotent2.setVisibility(View.VISIBLE);
            String tipMessageStrFull = context.getString(R.string.ts_order_recharge_account) + model.rechargeNo;
            TSCommonUtil.setTextColor(tipMessageStrFull,imageContentViewHolder.textImageCotent2,model.rechargeNo,
                    ContextCompat.getColor(context, R.color.color_222222));
        } else {
            imageContentViewHolder.textImageCotent2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.areaName)) {
            imageContentViewHolder.textImageCotent3.setVisibility(View.VISIBLE);
            // setAutoLinkMask only applies to text set afterwards, so it must come before
            // setTextColor. Mask 0 stops area names that look like numbers or links from turning
            // into links.
            imageContentViewHolder.textImageCotent3.setAutoLinkMask(0);
            String tipMessageStrFull = context.getString(R.string.ts_order_area) + model.areaName;
            TSCommonUtil.setTextColor(tipMessageStrFull,imageContentViewHolder.textImageCotent3,model.areaName,
                    ContextCompat.getColor(context, R.color.color_222222));
        } else {
            imageContentViewHolder.textImageCotent3.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.serverName)) {
            imageContentViewHolder.textImageCotent4.setVisibility(View.VISIBLE);
            imageContentViewHolder.textImageCotent4.setAutoLinkMask(0);
            String tipMessageStrFull = context.getString(R.string.ts_order_server) + model.serverName;
            // Rows 4 and 5 use color_333333, while the other rows use color_222222.
            TSCommonUtil.setTextColor(tipMessageStrFull,imageContentViewHolder.textImageCotent4,model.serverName,
                    ContextCompat.getColor(context, R.color.color_333333));
        } else {
            imageContentViewHolder.textImageCotent4.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.part)) {
            imageContentViewHolder.textImageCotent5.setVisibility(View.VISIBLE);
            String juese = context.getString(R.string.ts_order_juese);
            // A non-empty partName replaces the default role label.
            String tipMessageStrFull = (!TextUtils.isEmpty(model.partName) ? model.partName : juese) + model.part;
            TSCommonUtil.setTextColor(tipMessageStrFull,imageContentViewHolder.textImageCotent5,model.part,
                    ContextCompat.getColor(context, R.color.color_333333));
        } else {
            imageContentViewHolder.textImageCotent5.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.rechargeTpye)) {
            imageContentViewHolder.textImageCotent6.setVisibility(View.VISIBLE);
            String tipMessageStrFull = context.getString(R.string.ts_order_pay_tpye) + model.rechargeTpye;
            TSCommonUtil.setTextColor(tipMessageStrFull,imageContentViewHolder.textImageCotent6,model.rechargeTpye,
                    ContextCompat.getColor(context, R.color.color_222222));
        } else {
            imageContentViewHolder.textImageCotent6.setVisibility(View.GONE);
        }
    }

}
