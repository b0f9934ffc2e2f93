/*
 * Shows an order's staged payment details. It displays either a list of payment periods with their
 * total amount or, when there are no periods, an OrderDetailYudingView fed with a separate model.
 * Each constructor adds the inflated layout as its single child. updateView toggles the three
 * parts so that only one of the two displays is visible at a time.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.MyHeightListView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.HouseDecorateAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.HouseDecorateInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderYudingInfoModel;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 全部订单详情页多阶段商品
 *
 */

public class MultistageListView extends LinearLayout {

    private MyHeightListView listMultistage;
    private TextView textMultistagePrice;
    private OrderDetailYudingView viewYuding;
    private LinearLayout linearTotalPrice;

    public MultistageListView(Context context) {
        super(context);
        addView(initView());

    }

    private View initView() {
        // Inflated with a null parent, so the XML root's layout params are not applied and the
        // view is not attached here; each constructor adds it with addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_multistage_list, null);
        viewYuding = (OrderDetailYudingView) view.findViewById(R.id.view_yuding);
        this.listMultistage = (MyHeightListView) view.findViewById(R.id.list_multistage);
        this.textMultistagePrice = (TextView) view.findViewById(R.id.text_multistage_price);
        linearTotalPrice = (LinearLayout) view.findViewById(R.id.linear_total_price);
        return view;
    }

    public MultistageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(initView());

    }

    public MultistageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(initView());

    }

    /**
     * 操作单阶段或多阶段商品，或若付商品的分期信息展示
     *
     * @param houseDecorateInfo
     * @param orderYudingInfoModel
     */
    public void updateView(HouseDecorateInfo houseDecorateInfo, OrderYudingInfoModel orderYudingInfoModel) {
        // Periods take priority: a non-null info with at least one period selects the list
        // display, even if orderYudingInfoModel is also given.
        if (houseDecorateInfo != null && houseDecorateInfo.getPeriodList() != null
                && houseDecorateInfo.getPeriodList().size() > 0) {
            // The total is shown as the rmb_label text followed by getTotalAmount. The size helper
            // is given 13sp converted to pixels for the current display.
            textMultistagePrice.setText(TSCommonUtil.setSmallNumTextSize(getContext().getString(R.string.rmb_label) + houseDecorateInfo.getTotalAmount(),
                    DimenUtils.sp2px(getContext(), 13)));
            // A new adapter is built from the period list on every call rather than updating the
            // previous one.
            HouseDecorateAdapter mAdapter = new HouseDecorateAdapter(getContext(), houseDecorateInfo.getPeriodList());
            listMultistage.setAdapter(mAdapter);
            listMultistage.setVisibility(VISIBLE);
            viewYuding.setVisibility(GONE);
            linearTotalPrice.setVisibility(VISIBLE);
        } else {
            // orderYudingInfoModel is passed on without a check. The total price row is hidden
            // because it only belongs to the period list display.
            viewYuding.updateData(orderYudingInfoModel);
            listMultistage.setVisibility(GONE);
            viewYuding.setVisibility(VISIBLE);
            linearTotalPrice.setVisibility(GONE);
        }

    }
}
