/*
 * Shows a two-stage reservation payment, a deposit row and a balance row. Each row has a circle
 * icon, a price, an optional extra line and a status. The constructors inflate the layout and look
 * up the eight views. updateData fills both prices with the rmb_price format shrunk by
 * TSCommonUtil.setSmallNumTextSize at 13 sp. It shows the deposit deduction and balance coupon
 * lines only when their amounts parse above zero. Then it picks highlight colors from the yuding
 * status.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderYudingInfoModel;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 订单详情预定
 */
public class OrderDetailYudingView extends LinearLayout {
    /**
     * The first four views make up the deposit row; the next four make up the balance row.
     */
    private ImageView imageDepositCircle;
    private TextView textDepositPrice;
    private TextView textDepositPeriod;
    private TextView textDepositStatus;
    private ImageView imageBalanceCircle;
    private TextView textBalancePrice;
    private TextView textBalancePeriod;
    private TextView textBalanceStatus;

    /**
     * Every constructor inflates the layout and binds the views through initView, so updateData
     * can be called on a view made in code or from XML.
     */
    public OrderDetailYudingView(Context context) {
        super(context);
        initView();
    }

    public OrderDetailYudingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderDetailYudingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_detail_yuding, this);
        imageDepositCircle = (ImageView) findViewById(R.id.image_deposit_circle);
        textDepositPrice = (TextView) findViewById(R.id.text_deposit_price);
        textDepositPeriod = (TextView) findViewById(R.id.text_deposit_period);
        textDepositStatus = (TextView) findViewById(R.id.text_deposit_status);
        imageBalanceCircle = (ImageView) findViewById(R.id.image_balance_circle);
        textBalancePrice = (TextView) findViewById(R.id.text_balance_price);
        textBalancePeriod = (TextView) findViewById(R.id.text_balance_period);
        textBalanceStatus = (TextView) findViewById(R.id.text_balance_status);
    }

    /**
     * 设置数据
     *
     * @param yudingInfoModel
     */
    public void updateData(OrderYudingInfoModel yudingInfoModel) {
        // The deposit amount is formatted into the rmb_price string, and the result is passed with
        // a 13 sp size to setSmallNumTextSize. The balance price below is built the same way.
        textDepositPrice.setText(TSCommonUtil.setSmallNumTextSize(getContext().getString(R.string.rmb_price,
                yudingInfoModel.getDepositAmt()), DimenUtils.sp2px(getContext(), 13)));
        // The deduction line appears only when getDepositExtAmt parses above zero. For example,
        // "50" shows the can_dikouo_ text with 50, while "0" hides the line.
        if (TSCommonUtil.parserDouble(yudingInfoModel.getDepositExtAmt()) > 0) {
            textDepositPeriod.setVisibility(VISIBLE);
            textDepositPeriod.setText(getContext().getString(R.string.can_dikouo_, yudingInfoModel.getDepositExtAmt()));
        } else {
            textDepositPeriod.setVisibility(GONE);
        }
        // The coupon line follows the same rule, using getBalanceCouponAmt and the coupon_jian_
        // string.
        if (TSCommonUtil.parserDouble(yudingInfoModel.getBalanceCouponAmt()) > 0) {
            textBalancePeriod.setVisibility(VISIBLE);
            textBalancePeriod.setText(getContext().getString(R.string.coupon_jian_, yudingInfoModel.getBalanceCouponAmt()));
        } else {
            textBalancePeriod.setVisibility(GONE);
        }
        textDepositStatus.setText(yudingInfoModel.getDepositStatus());
        textBalancePrice.setText(TSCommonUtil.setSmallNumTextSize(getContext().getString(R.string.rmb_price,
                yudingInfoModel.getBalanceAmt()), DimenUtils.sp2px(getContext(), 13)));
        textBalanceStatus.setText(yudingInfoModel.getBalanceStatus());
        //支付定金
        if ("1".equals(yudingInfoModel.getYudingStatus())) {
            imageDepositCircle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_ff6600));
            imageBalanceCircle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_999));
            textDepositPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff6600));
            textDepositStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff6600));
            textBalancePrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            textBalanceStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));

            //支付尾款
        } else if ("4".equals(yudingInfoModel.getYudingStatus()) || "3".equals(yudingInfoModel
                .getYudingStatus())) {
            imageDepositCircle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_999));
            imageBalanceCircle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_ff6600));
            textDepositPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            textDepositStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            textBalancePrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff6600));
            textBalanceStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff6600));
            //其他
        } else {
            imageDepositCircle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_999));
            imageBalanceCircle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_999));
            textDepositPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            textDepositStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            textBalancePrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            textBalanceStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
    }
}
