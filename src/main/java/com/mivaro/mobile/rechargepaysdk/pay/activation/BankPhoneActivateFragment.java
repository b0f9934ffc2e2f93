/*
 * SMS-code activation screen; subclasses change it only through the fixedPhone and titleRes hooks.
 * When fixedPhone returns a number, the phone row is hidden and prefilled with it and a tip shows
 * it; otherwise the user types the number. sendCode and validateCode both call the host
 * EppActivateActivity's presenter under a progress dialog, and each callback dismisses that dialog
 * first. A successful check sets RESULT_OK and finishes the activity. Failures show the server's
 * message.
 */
package com.mivaro.mobile.rechargepaysdk.pay.activation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.EditInputRuleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.modifymobile.d.SmsCodeSender;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.rechargepaysdk.pay.R;
import com.mivaro.mobile.rechargepaysdk.pay.base.BaseActivity;

/**
 * 银行预留手机激活: 向账户手机号(activateMobileNo)发送验证码, 核对通过即完成激活并关闭激活页
 */
public class BankPhoneActivateFragment extends Fragment {

    /**
     * Package-private. It is still filled with the fixed number when its row is hidden, so phone()
     * reads the number the same way in both cases.
     */
    EditText phoneEdit;
    private EditText codeEdit;
    /**
     * Drives the countdown on the send button; created in onCreateView and cancelled in
     * onDestroyView.
     */
    private SmsCodeSender countdown;

    /**
     * 接收验证码的手机号; 为空时由用户输入
     */
    String fixedPhone() {
        // Needs fragment arguments to be set; onCreateView calls this up to three times.
        return getArguments().getString("activateMobileNo");
    }

    int titleRes() {
        return R.string.recharge_activate_bank_phone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_fragment_activate, container, false);
        ((TextView) view.findViewById(R.id.recharge_activate_title)).setText(titleRes());
        // Requires the host to be a BaseActivity. If no listener was set, null is installed and
        // the back view does nothing.
        view.findViewById(R.id.recharge_activate_back).setOnClickListener(((BaseActivity) getActivity()).getBackClickListener());
        phoneEdit = ((CommEdit) view.findViewById(R.id.recharge_activate_phone)).getEditText();
        codeEdit = ((CommEdit) view.findViewById(R.id.recharge_activate_code)).getEditText();
        TextView sendButton = (TextView) view.findViewById(R.id.recharge_activate_send);
        countdown = new SmsCodeSender();
        countdown.setTargetView(sendButton);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        view.findViewById(R.id.recharge_activate_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateCode();
            }
        });
        TextView tip = (TextView) view.findViewById(R.id.recharge_activate_tip);
        // Empty or null means the user must type the number, so the tip is hidden.
        if (TextUtils.isEmpty(fixedPhone())) {
            tip.setVisibility(View.GONE);
        } else {
            // Hides the whole input row, not only its EditText.
            view.findViewById(R.id.recharge_activate_phone).setVisibility(View.GONE);
            phoneEdit.setText(fixedPhone());
            tip.setText(getString(R.string.recharge_activate_sms_to, fixedPhone()));
        }
        return view;
    }

    private String phone() {
        // Removes every space before any check or request, so "1 2 3" becomes "123".
        return phoneEdit.getText().toString().replace(" ", "");
    }

    private void sendCode() {
        // An invalid number stops here, before any request or progress dialog.
        if (!EditInputRuleUtil.isMobileNo(phone())) {
            ToastUtil.showMessage(getString(R.string.recharge_activate_input_phone));
            return;
        }
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        ((EppActivateActivity) getActivity()).presenter.sendSmsCode(phone(), new ResponseCallback<NetResponse>() {
            @Override
            public void onUpdate(NetResponse response) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (response.isSuccess()) {
                    // The countdown starts only after the server accepts the send.
                    countdown.startCountdown();
                } else {
                    ToastUtil.showMessage(response.getErrorMessage());
                }
            }
        });
    }

    private void validateCode() {
        // trim removes only leading and trailing whitespace; spaces inside the code are kept.
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showMessage(getString(R.string.recharge_activate_input_code));
            return;
        }
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        ((EppActivateActivity) getActivity()).presenter.validateSmsCode(phone(), code, new ResponseCallback<NetResponse>() {
            @Override
            public void onUpdate(NetResponse response) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (response.isSuccess()) {
                    // RESULT_OK tells the caller that activation finished.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    ToastUtil.showMessage(response.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the view that holds its target button is destroyed.
        countdown.cancelCountdown();
        super.onDestroyView();
    }
}
