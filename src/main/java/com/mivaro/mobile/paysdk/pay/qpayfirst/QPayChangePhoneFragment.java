/*
 * Extends the sign-card screen for a changed reserved phone number. It reuses the parent's layout
 * and sign flow, reveals the phone input and retitles the screen. It also puts a phone check in
 * front of the parent's fillRequest.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SmsCodeValidator;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

/**
 * 银行预留手机号已变更：输入新的预留手机号后重新签约
 */
public class QPayChangePhoneFragment extends QPaySignCardFragment {

    private EditText phoneEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the layout and sets args. The title set afterwards replaces the
        // parent's title.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setHeadTitle(R.string.paysdk_qpay_change_phone_title);
        phoneEdit = (EditText) view.findViewById(R.id.paysdk_qpay_sign_phone);
        // The phone field is made visible here; the parent screen does not read it.
        phoneEdit.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    protected boolean fillRequest(Bundle bundle) {
        String phone = phoneEdit.getText().toString().trim();
        // When the phone is invalid, a toast is shown and false is returned, so the parent sends
        // no SMS request.
        if (!SmsCodeValidator.isValidMobile(phone)) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_qpay_phone_hint));
            return false;
        }
        // phoneNo is added before the parent's fillRequest runs, so the request carries both the
        // new phone and signScene.
        bundle.putString("phoneNo", phone);
        return super.fillRequest(bundle);
    }
}
