/*
 * Second step of opening quick pay: the user enters the SMS code, and submit sends it with the
 * "authPK" and "smsSessionId" arguments through QuickPayManager.submitQuickSign. On "0000",
 * signCallback builds arguments for OpenCardSuccessFragment from the "carBin", "certNo" and
 * "cardName" arguments and adds that fragment into R.id.frame. The fragment's arguments carry all
 * the data for both steps; the only field it keeps is the code input.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.BaseFragment2;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.QuickPayManager;
import com.mivaro.epa_plugin.auth.bean.CardBinInfo;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

/**
 * 开通快捷支付的短信验证: 填写发到预留手机的验证码, 提交签约, 成功后显示开卡成功
 */
public class PayTypeInfo extends BaseFragment2 {

    private EditText smsCodeEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_verify, container, false);
        initTitleBar(view);
        setHeadTitle("填写验证码");
        smsCodeEdit = (EditText) view.findViewById(R.id.smsCode);
        ((TextView) view.findViewById(R.id.sms_send_hint)).setText(
                "验证码已发送至 " + getArguments().getString("phonenumber"));
        view.findViewById(R.id.card_sms_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    private void submit() {
        String code = smsCodeEdit.getText().toString().trim();
        // Blank input, checked after trimming, is rejected before any request is made.
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast("请输入验证码");
            return;
        }
        LoadingManager2.getInstance().show(getActivity());
        // Apart from the code and the two argument values, the parameters are fixed for this
        // screen, and signCallback receives the result.
        QuickPayManager.getInstance().submitQuickSign(code, getArguments().getString("authPK"),
                getArguments().getString("smsSessionId"), false, null, null, signCallback, "quickpay", false);
    }

    private final ResponseCallback<ApiResponse> signCallback = new ResponseCallback<ApiResponse>() {
        @Override
        public void onResult(ApiResponse response) {
            // Checks the host state first so no view work happens after the page is gone. Any code
            // other than "0000" only shows the server message.
            if (ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }
            if (!"0000".equals(response.getResponseCode())) {
                ToastHelper.showToast(response.getResponseMsg());
                return;
            }
            CardBinInfo cardBin = (CardBinInfo) getArguments().getSerializable("carBin");
            Bundle bundle = new Bundle();
            bundle.putString("bankName", cardBin == null ? "" : cardBin.bankName);
            // A null card-bin object or card number becomes "", and only the last four digits are
            // passed on. For example, "6222000011112222" gives "2222", while "123" is kept whole.
            String cardNo = cardBin == null || cardBin.cardNo == null ? "" : cardBin.cardNo;
            bundle.putString("cardNum", cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo);
            bundle.putString("certNo", getArguments().getString("certNo"));
            bundle.putString("cardName", getArguments().getString("cardName"));
            OpenCardSuccessFragment success = new OpenCardSuccessFragment();
            success.setArguments(bundle);
            addFragment(success, "", false, R.id.frame);
        }
    };
}
