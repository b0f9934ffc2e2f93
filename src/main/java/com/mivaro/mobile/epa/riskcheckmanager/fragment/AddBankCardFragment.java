/*
 * Screen for the bank-card step, where the user types a card number that is shown with spaces and
 * sent without them. BankCardCheckHelper sends it to the checkRiskBankCard check with the current
 * order id. A progress dialog covers the request. On success the server result goes to
 * RiskCheckManager.next and the host activity closes; on failure the server message is toasted. A
 * second button opens the supported-bank list and forwards this fragment's arguments to it.
 */
package com.mivaro.mobile.epa.riskcheckmanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.EditTextUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmBankListActivity;
import com.mivaro.mobile.epa.riskcheckmanager.helper.BankCardCheckHelper;

import org.json.JSONObject;

/**
 * 添加银行卡验证: 输入本人银行卡号, 服务端核对后进入下一步(如银行预留手机的短信验证)
 */
public class AddBankCardFragment extends Fragment {

    private EditText cardNoEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rcm_fragment_add_bankcard, container, false);
        cardNoEdit = ((CommEdit) view.findViewById(R.id.bankcardnum)).getEditText();
        // Inserts spaces as the user types, which is why checkCardNo strips them again before
        // sending.
        EditTextUtils.bankCardNumAddSpace(cardNoEdit, null);
        view.findViewById(R.id.supportBank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bankList = new Intent(getActivity(), RcmBankListActivity.class);
                if (getArguments() != null) {
                    // Forwarding lets the bank list receive the same extras this fragment was
                    // created with; with no arguments the intent goes out without extras.
                    bankList.putExtras(getArguments());
                }
                startActivity(bankList);
            }
        });
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCardNo();
            }
        });
        return view;
    }

    private void checkCardNo() {
        // Removing every space turns "6222 0212 3456" into "622202123456", and input made only of
        // spaces becomes empty and is rejected below.
        String cardNo = cardNoEdit.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtil.showMessage(getString(R.string.rcm_sdk_input_card_no));
            return;
        }
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        new BankCardCheckHelper().check(cardNo, RiskCheckManager.getInstance().getOrderId(),
                new BankCardCheckHelper.CheckResultCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The dialog is hidden first on both paths, so it never outlives the
                        // request.
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        // The fragment may already be detached when the response arrives. Then
                        // getActivity is null, and the result is dropped after the dialog is
                        // hidden.
                        if (getActivity() != null) {
                            RiskCheckManager.getInstance().next(getActivity(), result);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        ToastUtil.showMessage(errorMsg);
                    }
                });
    }
}
