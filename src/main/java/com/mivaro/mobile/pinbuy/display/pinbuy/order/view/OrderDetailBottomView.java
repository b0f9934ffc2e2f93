/*
 * Bottom action bar of an order detail screen: it inflates one layout, wires pay, cancel and
 * invite buttons that forward to an IOrderDetailView, and shows or hides those buttons and a
 * countdown by order and group status. The IOrderDetailView must be given through setIDetailView
 * before any button is clicked, and before setOrderStatusAndGroupStatus runs with order status 1,
 * because those paths call it without a null check. startCountDown only forwards the remaining
 * time to the embedded countdown view.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.view.IOrderDetailView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;

public class OrderDetailBottomView extends LinearLayout {
    private LinearLayout llBottom;
    private PinBuyCountDownTimerViewByOrder countDownTimerView;
    TextView tvSubmit;
    private TextView tvCancel;
    private TextView mInviteTv;
    /**
     * Null until setIDetailView is called; both click handlers and the order status 1 branch read
     * it directly.
     */
    IOrderDetailView mOrderDetailView;

    public OrderDetailBottomView(Context context) {
        super(context);
        // Each constructor adds the inflated layout as a child before initView, because initView
        // finds its children by id inside that tree.
        addView(View.inflate(context, R.layout.view_order_bottom, null));
        initView();
    }

    public OrderDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(View.inflate(context, R.layout.view_order_bottom, null));
        initView();
    }

    public OrderDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(View.inflate(context, R.layout.view_order_bottom, null));
        initView();
    }


    private void initView() {
        countDownTimerView = (PinBuyCountDownTimerViewByOrder) findViewById(R.id.view_count_down);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvSubmit = (TextView) findViewById(R.id.tv_topay);
        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click acts only while the label equals the pay string, which
                // setOrderStatusAndGroupStatus sets for order status 0; with any other label the
                // click does nothing.
                if (getContext().getString(R.string.activity_view_order_text_19).equals(tvSubmit.getText().toString())) {
                    StatisticsTools.setClickEvent("162401");
                    PinStatisticsUtil.setSPMClickForNormal("875", "24", "162401");
                    mOrderDetailView.toPay();
                }
            }
        });
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrderDetailView.cancelOrder();
            }
        });
        mInviteTv = (TextView) findViewById(R.id.tv_topay1);
        // Hidden at start; only the order status 1 branch of setOrderStatusAndGroupStatus makes it
        // visible.
        mInviteTv.setVisibility(GONE);
        mInviteTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上报单点统计
                StatisticsTools.setClickEvent("162402");
                PinStatisticsUtil.setSPMClickForNormal("875", "24", "162402");
                mOrderDetailView.toGroupAndShare();
            }
        });
    }

    public void setIDetailView(IOrderDetailView v) {
        mOrderDetailView = v;
    }

    public void setData(DataForOrderDetailBottomView v) {
    }

    /**
     * With group status "0", order status 0 shows pay, cancel and countdown, status 1 shows only
     * the invite button and countdown, and every other status hides the whole bar; any other group
     * status, including null, also hides the bar. For example, orderStatus 1, groupStatus "0",
     * service "6" and getMemberNum 2 gives the 助力 wording with 2 filled in.
     */
    public void setOrderStatusAndGroupStatus(int orderStatus, String groupStatus, String service) {
        if ("0".equals(groupStatus)) {
            if (orderStatus == 0) {
                //待支付
                tvSubmit.setVisibility(VISIBLE);
                tvSubmit.setText(getContext().getString(R.string.activity_view_order_text_19));
                tvCancel.setVisibility(VISIBLE);
                mInviteTv.setVisibility(GONE);
                countDownTimerView.setVisibility(VISIBLE);
                countDownTimerView.setPayText(getResources().getString(R.string.view_order_count_timer_text_2));
            } else if (orderStatus == 1) {
                //成团中
                if ("6".equals(service)) {
                    // Concatenating with "" passes the count to MessageFormat as a string, so no
                    // locale number formatting such as grouping is applied to it.
                    mInviteTv.setText(MessageFormat.format("还差{0}人，邀请好友助力", "" + mOrderDetailView.getMemberNum()));
                } else {
                    mInviteTv.setText(MessageFormat.format("还差{0}人，邀请好友参加", "" + mOrderDetailView.getMemberNum()));
                }
                tvCancel.setVisibility(GONE);
                tvSubmit.setVisibility(GONE);
                mInviteTv.setVisibility(VISIBLE);
                countDownTimerView.setVisibility(VISIBLE);
                countDownTimerView.setPayText(getResources().getString(R.string.view_order_count_timer_text_3));
            } else if (orderStatus == 5) {
                //已取消
                llBottom.setVisibility(View.GONE);
            } else {
                llBottom.setVisibility(View.GONE);
            }
        } else {
            llBottom.setVisibility(GONE);
        }
    }

    /**
     * Takes remaining milliseconds; the countdown view cancels its previous timer before starting
     * the new one.
     */
    public void startCountDown(long leftTime) {
        countDownTimerView.startCountDown(leftTime);
    }

    public static class DataForOrderDetailBottomView {
        int orderStatus;
        String groupStatus;

        public DataForOrderDetailBottomView(int orderStatus, String groupStatus) {
            this.orderStatus = orderStatus;
            this.groupStatus = groupStatus;

        }
    }
}
