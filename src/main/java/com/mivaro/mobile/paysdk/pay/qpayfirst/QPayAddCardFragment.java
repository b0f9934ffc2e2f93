package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;

/**
 * 首次快捷支付添加银行卡：选择支持无卡号快捷添加的银行
 */
public class QPayAddCardFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHeadTitle(R.string.paysdk_qpay_add_card_title);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        interceptViewClickListener(root);
        TextView tip = new TextView(getActivity());
        tip.setText(R.string.paysdk_qpay_add_card_tip);
        root.addView(tip);
        Button quickAdd = new Button(getActivity());
        quickAdd.setText(R.string.paysdk_quickaddcard_choosebank_title);
        quickAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QPayQuickAddCardFragment fragment = new QPayQuickAddCardFragment();
                fragment.setArguments(getArguments());
                ((BaseActivity) getActivity()).addFragment(fragment, "QPayQuickAddCardFragment", true);
            }
        });
        root.addView(quickAdd);
        return root;
    }
}
