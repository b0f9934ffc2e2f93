/*
 * Shows a guide screen that invites the user to turn on password-free small payments. The label
 * text and the agreement text come from the hosting activity's intent and are read in
 * initializeValues after bindViews has found the views. onClick either exits the SDK with SUCCESS,
 * stores a don't-ask flag and exits, asks PayPwdHelper to enable the setting, or opens a dialog
 * showing the agreement text.
 */
package com.mivaro.mobile.paysdk.pay.password.flashingpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.password.net.PayPwdHelper;

public class JotPayFragment extends BaseFragment implements View.OnClickListener {
    private TextView jotPayLabel, jotPayTipLabel, missLabel, noAskLabel;
    private Button jotPayButton;
    /**
     * Never null after initializeValues: a missing or empty extra becomes "", so the agreement
     * dialog always gets a string.
     */
    private String jotPayAgreement;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk2_fragment_jotpay, null);
        interceptViewClickListener(view);
        bindViews(view);
        // Runs after bindViews because it writes into jotPayLabel.
        initializeValues();
        return view;
    }

    private void bindViews(View view) {
        jotPayLabel = (TextView) view.findViewById(R.id.paysdk_jotpay_lab);
        jotPayTipLabel = (TextView) view.findViewById(R.id.paysdk_jotpay_tip_lab);
        missLabel = (TextView) view.findViewById(R.id.paysdk_miss_lab);
        noAskLabel = (TextView) view.findViewById(R.id.paysdk_noask_lab);
        jotPayButton = (Button) view.findViewById(R.id.paysdk_jotpay_btn);

        jotPayTipLabel.setOnClickListener(this);
        missLabel.setOnClickListener(this);
        noAskLabel.setOnClickListener(this);
        jotPayButton.setOnClickListener(this);

    }

    private void initializeValues() {
        String tipMsg = getActivity().getIntent().getStringExtra("tipMsg");
        String agreement = getActivity().getIntent().getStringExtra("jotPayAgreement");

        if (TextUtils.isEmpty(agreement)) {
            jotPayAgreement = "";
        } else {
            jotPayAgreement = agreement;
        }


        // An empty tipMsg counts as missing, so the built-in default line is shown instead of a
        // blank label.
        if (!TextUtils.isEmpty(tipMsg)) {
            jotPayLabel.setText(tipMsg);
        } else {
            jotPayLabel.setText("开启小额免密,单笔≤500元免输支付密码");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.paysdk_miss_lab) {

            // Exits without recording a statistics event or storing any flag.
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);

        } else if (id == R.id.paysdk_noask_lab) {
            StatisticsUtil.onClickEvent("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_nopwd_lead_cancel));
            // Stored under flashingPaySwitch, a different key from the fingerPaySwitch flag
            // written by the fingerprint guide.
            SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), "flashingPaySwitch", true);
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        } else if (id == R.id.paysdk_jotpay_btn) {
            StatisticsUtil.onClickEvent("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_nopwd_lead_open));
            PayPwdHelper helper = new PayPwdHelper();
            // The true argument and this fragment are passed on; what happens after the request,
            // including any exit, is left to PayPwdHelper.
            helper.requestJotPaySetting(true, this);
        } else if (id == R.id.paysdk_jotpay_tip_lab) {
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_flashing_pay_tip_confirm_text);
            CustomDialog.setContent(bundle, jotPayAgreement);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog dialog = CustomDialog.show(getFragmentManager(), bundle);
            // Non-cancelable, so a back press does not close it; only the left button, which calls
            // CustomDialog.dismissDialog, does.
            dialog.setCancelable(false);
        }
    }
}
