/*
 * Shows the card being signed as the bank name from the parceled CardBinCheck plus the last four
 * card digits. On next, it copies the arguments, lets the overridable fillRequest add and check
 * fields, and sends the sign-SMS request with a progress view. A "0000" reply opens
 * QPayBankSMSFragment with that same bundle plus the masked phone and a fixed SMS type.
 * QPayChangePhoneFragment builds on this by overriding onCreateView and fillRequest.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SecSignSmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;

/**
 * 快捷支付签约卡：确认银行卡后发送签约短信，进入短信验证
 */
public class QPaySignCardFragment extends BaseFragment {

    /**
     * Set in onCreateView, so fillRequest and the click handler depend on the view having been
     * created first. The field is protected so subclasses can read it.
     */
    protected Bundle args;
    /**
     * Kept so subclasses can find their extra views after calling super.onCreateView.
     */
    protected View rootView;
    private final SdkChannelNetHelper<SecSignSmsResponseInfo> netHelper = new SdkChannelNetHelper<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        args = getArguments() == null ? new Bundle() : getArguments();
        rootView = inflater.inflate(R.layout.paysdk_fragment_qpay_sign, container, false);
        interceptViewClickListener(rootView);
        setHeadTitle(R.string.paysdk_qpay_sign_title);
        CardBinCheck cardBinCheck = args.getParcelable("cardBinCheck");
        // A missing CardBinCheck gives an empty bank name.
        String card = cardBinCheck == null ? "" : cardBinCheck.getBankName();
        String cardNum = args.getString("cardNum");
        // Only numbers longer than four characters get a suffix. For example, cardNum "123456789"
        // yields "<bank name> (6789)", and with no CardBinCheck it is " (6789)". Empty or short
        // numbers show the bank name alone.
        if (!TextUtils.isEmpty(cardNum) && cardNum.length() > 4) {
            card = card + " (" + cardNum.substring(cardNum.length() - 4) + ")";
        }
        ((TextView) rootView.findViewById(R.id.paysdk_qpay_sign_card)).setText(card);
        rootView.findViewById(R.id.paysdk_qpay_sign_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh copy of args, so fields added by a rejected or failed
                // attempt do not pile up in args.
                Bundle bundle = new Bundle(args);
                if (fillRequest(bundle)) {
                    sendSignSms(bundle);
                }
            }
        });
        return rootView;
    }

    /**
     * 补充签约短信请求的参数；返回 false 表示输入不完整
     */
    protected boolean fillRequest(Bundle bundle) {
        // Subclasses call this after their own checks; returning true lets the request go out.
        bundle.putString("signScene", args.getString("signScene"));
        return true;
    }

    private void sendSignSms(final Bundle bundle) {
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
        netHelper.sendNetRequest(bundle, 1037, new ResponseCallback<NetResponse>() {
            @Override
            public void onUpdate(NetResponse response) {
                // The progress view is dismissed before any early return, so it never outlives the
                // request.
                ProgressView.getInstance().dismissProgress();
                if (ActivityStateUtil.isActivityInvalid(getActivity(), QPaySignCardFragment.this) || response == null) {
                    return;
                }
                if ("0000".equals(response.getResponseCode())) {
                    SecSignSmsResponseInfo info = (SecSignSmsResponseInfo) response.getData();
                    if (info != null && info.getSignSmsResultDto() != null && info.getSignSmsResultDto().getSmsInfo() != null) {
                        // The masked phone is added only when the whole reply chain down to the
                        // SMS info is present. Otherwise the SMS screen gets no "maskPhone".
                        bundle.putString("maskPhone", info.getSignSmsResultDto().getSmsInfo().getHidePhone());
                    }
                    bundle.putString("smsType", "SVS");
                    QPayBankSMSFragment fragment = new QPayBankSMSFragment();
                    fragment.setArguments(bundle);
                    ((BaseActivity) getActivity()).replaceFragment(fragment, "QPayBankSMSFragment", true);
                } else if (!TextUtils.isEmpty(response.getResponseMsg())) {
                    // On failure the message is shown only when it is non-empty, and the user
                    // stays on this page.
                    ToastUtil.showMessage(response.getResponseMsg());
                }
            }
        }, SecSignSmsResponseInfo.class);
    }
}
