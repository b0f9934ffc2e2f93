/*
 * The view starts the resend countdown immediately. The resend label and the confirm button both
 * go through send, which wraps SmsCodeRequest and shows the shared progress dialog that each
 * callback dismisses. A passed check opens face verification from the host activity; a
 * login-required answer reports NEED_LOGIN to the flow listener and closes the host.
 */
package com.mivaro.fundunfreeze.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.fundunfreeze.FundUnfreezeManager;
import com.mivaro.fundunfreeze.R;
import com.mivaro.fundunfreeze.activity.FundUnfreezeFaceVerifyActivity;
import com.mivaro.fundunfreeze.model.LoginTypes;
import com.mivaro.fundunfreeze.request.SmsCodeRequest;
import com.mivaro.fundunfreeze.util.ActivityGuard;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.modifymobile.d.SmsCodeSender;

/**
 * 短信验证: 证件号核对时已发出验证码; 输入验证码核对通过后进入人脸验证(请求码 104), 可重新获取验证码
 */
public class SmsCheckFragment extends Fragment {

    private EditText codeEdit;
    private SmsCodeSender countdown;
    private String idNo;

    /**
     * The bundle should hold the id number under "idNo"; without it an empty string is sent.
     */
    public static SmsCheckFragment newInstance(Bundle args) {
        SmsCheckFragment fragment = new SmsCheckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fuf_fragment_sms_check, container, false);
        idNo = getArguments() == null ? "" : getArguments().getString("idNo", "");
        codeEdit = ((CommEdit) view.findViewById(R.id.fuf_sms_code)).getEditText();
        TextView resend = (TextView) view.findViewById(R.id.fuf_sms_resend);
        // One countdown drives the resend label; it is started here on view creation and restarted
        // after each successful resend.
        countdown = new SmsCodeSender();
        countdown.setTargetView(resend);
        countdown.setResendText(getString(R.string.fuf_sms_resend));
        countdown.startCountdown();
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code makes SmsCodeRequest post sendSmsCode, so this asks for a fresh
                // code instead of checking one.
                send("");
            }
        });
        view.findViewById(R.id.fuf_sms_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed; an empty result only shows a toast and sends
                // nothing.
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showMessage(getString(R.string.fuf_sms_input_code));
                } else {
                    send(code);
                }
            }
        });
        return view;
    }

    private void send(final String code) {
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        // Only the code and idNo carry values; validateId and mobileNo are sent as empty strings.
        new SmsCodeRequest(getActivity(), code, "", "", idNo, new SmsCodeRequest.SmsCodeListener() {
            @Override
            public void onSuccess() {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                countdown.startCountdown();
            }

            @Override
            public void onResponse(String validateId) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // The answer can arrive after the host is closed; the guard stops a new page from
                // being started then.
                if (!ActivityGuard.isInvalid(getActivity())) {
                    Intent face = new Intent(getActivity(), FundUnfreezeFaceVerifyActivity.class);
                    // The key is "validateid" in lower case, so the face verification page must
                    // read that exact key.
                    face.putExtra("validateid", validateId);
                    // Started from the host activity, so request code 104 comes back to the
                    // activity's onActivityResult, not this fragment's.
                    getActivity().startActivityForResult(face, 104);
                }
            }

            @Override
            public void onNeedLogin() {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (FundUnfreezeManager.listener != null && !ActivityGuard.isInvalid(getActivity())) {
                    FundUnfreezeManager.listener.onResult(LoginTypes.LoginType.NEED_LOGIN);
                    getActivity().finish();
                }
            }

            @Override
            public void onError(String errorMsg) {
                onFail(errorMsg);
            }

            @Override
            public void onFail(String errorMsg) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(errorMsg);
            }

            @Override
            public void onIdCardInfoFail(String errorMsg) {
                onFail(errorMsg);
            }

            @Override
            public void onUnfreezeResponse(String responseString) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
            }
        }).send();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes away, so the countdown stops updating the resend label it
        // was given.
        countdown.cancelCountdown();
        super.onDestroyView();
    }
}
