/*
 * SMS step screen. Creating the view shows the target mobile number from the arguments and
 * immediately requests a code through sendRiskSmsCode; the send button requests one again. A
 * successful send starts the SmsCodeSender countdown bound to the send button, and that countdown
 * is cancelled when the view is destroyed. The entered code is posted with the order id to
 * checkRiskSmsCode. Success hands the result to RiskCheckManager.next and closes the activity,
 * while failures are toasted.
 */
package com.mivaro.mobile.epa.riskcheckmanager.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.modifymobile.d.SmsCodeSender;
import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.net.RcmRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证: 打开即向预留手机发送验证码, 输入验证码由服务端核对
 */
public class SmsCheckFragment extends Fragment {

    private EditText codeEdit;
    private SmsCodeSender countdown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rcm_fragment_sms_check, container, false);
        // With no arguments or no mobileNo key, the tip shows an empty number.
        String mobileNo = getArguments() == null ? "" : getArguments().getString("mobileNo", "");
        ((TextView) view.findViewById(R.id.rcm_sms_tip)).setText(getString(R.string.rcm_sdk_sms_sent_to, mobileNo));
        codeEdit = ((CommEdit) view.findViewById(R.id.rcm_sms_code)).getEditText();
        TextView sendButton = (TextView) view.findViewById(R.id.rcm_sms_send);
        countdown = new SmsCodeSender();
        // The countdown must exist and be bound before sendCode runs at the end of this method,
        // because a successful send calls startCountdown on it.
        countdown.setTargetView(sendButton);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        view.findViewById(R.id.rcm_sms_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
        // Requests a code as soon as the screen opens. The countdown starts only when the server
        // accepts the request; on failure only the message is toasted.
        sendCode();
        return view;
    }

    /**
     * Builds a fresh body holding only the order id on each call, so checkCode can add smsCode
     * without changing the body of later sends.
     */
    private JSONObject orderData() {
        JSONObject data = new JSONObject();
        try {
            data.put("orderId", RiskCheckManager.getInstance().getOrderId());
        } catch (JSONException e) {
            // 键值均为字符串, 不会发生
        }
        return data;
    }

    private void sendCode() {
        RcmRequest.send("sendRiskSmsCode", orderData(), new RcmRequest.Listener() {
            @Override
            public void onSuccess(JSONObject result) {
                countdown.startCountdown();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                ToastUtil.showMessage(errorMsg);
            }
        });
    }

    private void checkCode() {
        // Trim removes only leading and trailing whitespace, unlike the card and ID steps, which
        // remove every space.
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showMessage(getString(R.string.rcm_sdk_input_sms_code));
            return;
        }
        JSONObject data = orderData();
        try {
            data.put("smsCode", code);
        } catch (JSONException e) {
            // 键值均为字符串, 不会发生
        }
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        RcmRequest.send("checkRiskSmsCode", data, new RcmRequest.Listener() {
            @Override
            public void onSuccess(JSONObject result) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // Guards against a response arriving after the fragment has left its activity.
                if (getActivity() != null) {
                    RiskCheckManager.getInstance().next(getActivity(), result);
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(errorMsg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view is torn down, so the countdown does not keep driving the send
        // button of a destroyed view.
        countdown.cancelCountdown();
        super.onDestroyView();
    }
}
