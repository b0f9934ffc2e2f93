/*
 * Lists the promotions of one pay mode. The bean and a pay-mode index arrive as arguments, the
 * index picks a channel from getPayModeStamp, and NewPaySalseView builds one row for each
 * promotion part that has something to show. A back button pops this fragment's back-stack entry.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.Promotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.newView.NewPaySalseView;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;

/**
 * 当前付款方式的全部优惠明细
 */
public class NewPaySalseFragment extends NewPayBaseFragment {

    private CashierResponseInfoBean cashierBean;
    private int checkedModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cashierBean = getArguments().getParcelable("cashierPrepaResponseInfoBean");
            // getInt gives 0 for a missing key, so the first pay mode is used by default.
            checkedModel = getArguments().getInt("checkedModel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding is in raw pixels and is not scaled by screen density.
        root.setPadding(32, 32, 32, 32);
        // Clicks on the root go through the base fragment's interception.
        interceptViewClickListener(root);
        Button back = new Button(getActivity());
        back.setText(R.string.paysdk_front_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        root.addView(back);
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list);
        showSalse(new NewPaySalseView(list), list);
        return root;
    }

    private void showSalse(NewPaySalseView salseView, LinearLayout list) {
        // Nothing is shown without a bean or pay-mode list, or when checkedModel is not below the
        // list size; for example, index 3 with three modes shows nothing.
        if (cashierBean == null || cashierBean.getPayModeStamp() == null || checkedModel >= cashierBean.getPayModeStamp().size()) {
            return;
        }
        PayChannelInfoBean channel = cashierBean.getPayModeStamp().get(checkedModel);
        Promotion promotion = channel.getPromotion();
        // For installment pay types, a non-null Rxf promotion replaces the channel's normal one.
        // Other types always use getPromotion.
        if (FunctionUtils.isInstallmentPayType(channel.getPayTypeCode()) && channel.getRxfPromotion() != null) {
            promotion = channel.getRxfPromotion();
        }
        if (promotion == null) {
            return;
        }
        // The coupon and channel-sales rows appear only when their total is non-empty, and pass it
        // as the amount with an empty label. The random row passes its activity name as the label.
        // Rows are added in that fixed order.
        if (promotion.getEppCouponsInfo() != null && !TextUtils.isEmpty(promotion.getEppCouponsInfo().getTotalAmount())) {
            list.addView(salseView.createChild(NewPaySalseView.TYPE_COUPONS, promotion.getEppCouponsInfo().getTotalAmount(), ""));
        }
        if (promotion.getEppSalesInfoV2() != null && !TextUtils.isEmpty(promotion.getEppSalesInfoV2().getTotalAmount())) {
            list.addView(salseView.createChild(NewPaySalseView.TYPE_CHANNEL_SALES, promotion.getEppSalesInfoV2().getTotalAmount(), ""));
        }
        if (promotion.getChannelRandomSales() != null) {
            list.addView(salseView.createChild(NewPaySalseView.TYPE_RANDOM, "", promotion.getChannelRandomSales().getActivityName()));
        }
    }
}
