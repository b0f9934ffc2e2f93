/*
 * Guide screen inside FastPayGuideActivity. It reads the Bundle that FastPayGuideHelper built and
 * works in one of two modes chosen by afterPay. Before payment the user enters a six-character
 * password, and open sends request 1026 with the encoded password and serial number. After
 * payment, open sends request 1036 with the current pay order id. In both cases a progress dialog
 * covers the request and closes in the callback. giveUp ends a post-pay guide with success; before
 * payment it finishes the activity and reports ABORT with preSingleClickPay "0" to the helper's
 * callback.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.PayActivityStack;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.FastPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.fastpay.FastPayGuideHelper;
import com.mivaro.mobile.paysdk.pay.fastpay.request.FastPayNetHelper;

/**
 * 免密支付引导内容：支付前输入支付密码开通并支付，支付后开通免密
 */
public class FastPayFragment extends BaseFragment {

    private Bundle args;
    private boolean afterPay;
    private EditText pwdEdit;
    /**
     * One helper per fragment, used for both requests.
     */
    private FastPayNetHelper<FastPaymentResponse> netHelper = new FastPayNetHelper<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Added on attach and removed on detach, so PayActivityStack holds this fragment only
        // while it is attached.
        PayActivityStack.getInstance().addFragment(this);
    }

    @Override
    public void onDetach() {
        PayActivityStack.getInstance().removeFragment(this);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk_fragment_fastpay_guide, container, false);
        // Missing arguments become an empty Bundle, so the reads below return null or false
        // instead of failing.
        args = getArguments() == null ? new Bundle() : getArguments();
        afterPay = args.getBoolean("afterPay", false);
        TextView desc = (TextView) view.findViewById(R.id.paysdk_fastpay_guide_desc);
        SingleClickPayNewLeadInfo leadInfo = args.getParcelable("singleClickPayLeadInfo");
        // The description uses the lead info's protocol name first, then the user agreement
        // string; if both are empty, the layout's own text stays.
        if (leadInfo != null && !TextUtils.isEmpty(leadInfo.getScpProtocolName())) {
            desc.setText(leadInfo.getScpProtocolName());
        } else if (!TextUtils.isEmpty(args.getString("singleClickPayUserAgreement"))) {
            desc.setText(args.getString("singleClickPayUserAgreement"));
        }
        pwdEdit = (EditText) view.findViewById(R.id.paysdk_fastpay_guide_pwd);
        // The post-pay flow opens without a password, so the field is hidden.
        pwdEdit.setVisibility(afterPay ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.paysdk_fastpay_guide_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        view.findViewById(R.id.paysdk_fastpay_guide_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giveUp();
            }
        });
        return view;
    }

    /**
     * 暂不开通：支付后引导以成功退出；支付前引导交回收银台继续普通支付
     */
    public void giveUp() {
        if (afterPay) {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("preSingleClickPay", "0");
        // getActivity() is null once the fragment is detached; the result is still reported to the
        // helper in that case.
        if (getActivity() != null) {
            getActivity().finish();
        }
        FastPayGuideHelper.getInstance().onGuideResult(KernelConfig.SDKResult.ABORT, bundle);
    }

    private void open() {
        // With no network, a toast is shown and nothing is sent, leaving the guide open.
        if (!FunctionUtils.isNetConnect()) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            return;
        }
        Bundle bundle = new Bundle();
        if (afterPay) {
            bundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            netHelper.sendNetRequest(bundle, 1036, new ResponseCallback<NetResponse>() {
                @Override
                public void onUpdate(NetResponse response) {
                    ProgressView.getInstance().dismissProgress();
                    if (response != null && "0000".equals(response.getResponseCode())) {
                        ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_fastpay_guide_opened));
                    }
                    // Exits with success whatever the response, showing the opened toast only for
                    // code "0000"; a null response also exits.
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            }, FastPaymentResponse.class);
            return;
        }
        String pwd = pwdEdit.getText().toString();
        // Only the length is checked: "12345" or "1234567" gets the tip toast and no request.
        if (pwd.length() != 6) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_fastpay_guide_pwd_tip));
            return;
        }
        // DeviceSupportUtil.pwdEncryptType picks the encoding: "MD5" uses getMD5Str, and any other
        // value uses getEncryPwdStr. The plain text is not put in the bundle.
        bundle.putString("payPwd", "MD5".equals(DeviceSupportUtil.pwdEncryptType) ? FunctionUtils.getMD5Str(pwd) : FunctionUtils.getEncryPwdStr(pwd));
        bundle.putString("pwdType", "1");
        bundle.putString("singleClickPaySerialNo", args.getString("singleClickPaySerialNo"));
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
        netHelper.sendNetRequest(bundle, 1026, new ResponseCallback<NetResponse>() {
            @Override
            public void onUpdate(NetResponse response) {
                ProgressView.getInstance().dismissProgress();
                // A null response only closes the dialog, leaving the user on the guide to try
                // again.
                if (response == null) {
                    return;
                }
                if ("0000".equals(response.getResponseCode())) {
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                } else if (!TextUtils.isEmpty(response.getResponseMsg())) {
                    ToastUtil.showMessage(response.getResponseMsg());
                }
            }
        }, FastPaymentResponse.class);
    }
}
