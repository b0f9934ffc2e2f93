/*
 * Shows a tip and a button that leads to the list of banks that support adding a card without a
 * card number. When the fragment's arguments already hold "noCardResponseInfoBean", the button
 * opens QPayQuickAddCardFragment directly. Otherwise it first requests the list with the order
 * info of the parceled cashier bean. BankListObserver stores the result in the same arguments
 * bundle and then opens the list.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.PayAddCardManager;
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
                // 未带可添加银行列表进入时（前台收银台、充值和转账收银台），先向收银台取
                if (getArguments().containsKey("noCardResponseInfoBean")) {
                    // getArguments must not be null here. The key is present either from the
                    // caller or after an earlier successful request.
                    showBankList();
                } else {
                    // This branch requires a parceled "cashierBean" in the arguments. Its order
                    // info drives the request, and the reply goes to BankListObserver.
                    CashierResponseInfoBean cashier = getArguments().getParcelable("cashierBean");
                    new PayAddCardManager().sendNewAddCardRequest(cashier.getOrderInfo(), new BankListObserver());
                }
            }
        });
        root.addView(quickAdd);
        return root;
    }

    private void showBankList() {
        QPayQuickAddCardFragment fragment = new QPayQuickAddCardFragment();
        // The very same arguments bundle is handed on, so the list fragment sees the bank data
        // that BankListObserver stored.
        fragment.setArguments(getArguments());
        ((BaseActivity) getActivity()).addFragment(fragment, "QPayQuickAddCardFragment", true);
    }

    /**
     * 网络错误已由请求提示；服务端拒绝时提示其信息，留在本页
     */
    private class BankListObserver implements ResponseCallback<NetResponse> {
        @Override
        public void onUpdate(NetResponse response) {
            // Null replies are ignored, and so are replies that arrive after the activity or this
            // fragment is no longer valid.
            if (response == null || ActivityStateUtil.isActivityInvalid(getActivity(), QPayAddCardFragment.this)) {
                return;
            }
            if ("0000".equals(response.getResponseCode())) {
                // The bank data is stored in this fragment's own arguments. A later tap then finds
                // the key and opens the list without sending the request again.
                getArguments().putParcelable("noCardResponseInfoBean", (NoCardResponseInfoBean) response.getResponseData());
                showBankList();
            } else {
                // For any code other than "0000", the server's message is shown and the user stays
                // on this page.
                ToastUtil.showMessage(response.getResponseMsg());
            }
        }
    }
}
