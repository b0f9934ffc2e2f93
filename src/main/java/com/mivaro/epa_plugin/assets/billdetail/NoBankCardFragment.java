/*
 * Shows a single screen whose button starts the quick-pay bankcard flow by calling
 * BankcardLauncher.startQuickPayBankcard with the host activity and true. The fragment holds no
 * state and makes no requests of its own.
 */
package com.mivaro.epa_plugin.assets.billdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.BaseFragment2;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.bankcardmanager.BankcardLauncher;

/**
 * 提现时没有可用的银行卡: 去添加银行卡
 */
public class NoBankCardFragment extends BaseFragment2 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.withdraw_not_have_coincident_bankcard_fragment, container, false);
        view.findViewById(R.id.btn_withdraw_add_bankcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankcardLauncher.startQuickPayBankcard(getActivity(), true);
            }
        });
        return view;
    }
}
