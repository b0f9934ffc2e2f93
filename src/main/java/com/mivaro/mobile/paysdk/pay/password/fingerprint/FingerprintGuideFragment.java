/*
 * Shows a guide screen offering to turn on fingerprint payment, with three choices that each end
 * the SDK session with a SUCCESS result. onCreateView inflates the layout and wires the cancel
 * label, the open button and the don't-ask label to onClick, which branches on the view id. The
 * open path calls Epa.openFingerprint, first loading the IFAASDK cookie when SNPay is not in Epa
 * mode. It reports the outcome through showOpenResult before exiting.
 */
package com.mivaro.mobile.paysdk.pay.password.fingerprint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.CookieLoader;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.utils.Epa;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;

/**
 * 指纹引导页
 *
 */

public class FingerprintGuideFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bound in bindViews; onClick tells them apart by view id, not by these references.
     */
    private TextView cancelLabel, noAskLabel;
    private Button fingerprintButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk2_fragment_fingerprint_guide, null);
        interceptViewClickListener(view);
        bindViews(view);
        return view;
    }

    /**
     * Must run on the inflated view before it is returned, since each listener is set here and no
     * click would reach onClick otherwise.
     */
    private void bindViews(View view) {
        cancelLabel = (TextView) view.findViewById(R.id.paysdk_cancle_lab);
        noAskLabel = (TextView) view.findViewById(R.id.paysdk_noask_lab);
        fingerprintButton = (Button) view.findViewById(R.id.paysdk_fingerprint_btn);
        cancelLabel.setOnClickListener(this);
        fingerprintButton.setOnClickListener(this);
        noAskLabel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.paysdk_cancle_lab) {
            StatisticsUtil.onClickEvent("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_finger_lead_cancel));
            // Cancelling still exits with SUCCESS, the same result as every other path in onClick.
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        } else if (id == R.id.paysdk_fingerprint_btn) {
            StatisticsUtil.onClickEvent("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_finger_lead_open));
            if (SNPay.getInstance().isEpa()) {
                Epa.openFingerprint(getActivity(), new Epa.EpaCallback() {
                    @Override
                    public void onResult(String resultStatus, String resultDesc) {
                        showOpenResult(resultStatus, resultDesc);
                        // The exit follows the toast in every outcome, including failure and user
                        // cancel.
                        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                    }
                });
            } else {
                // The cookie callback ignores its own result status, so openFingerprint runs
                // whether or not the cookie load succeeded.
                CookieLoader.getInstance().loadCookie(getActivity(), SNPayCookieType.IFAASDK, new CookieLoader.CookieCallback() {
                    @Override
                    public void onResult(KernelConfig.SDKResult resultStatus, String resultDesc) {
                        Epa.openFingerprint(getActivity(), new Epa.EpaCallback() {
                            @Override
                            public void onResult(String resultStatus, String resultDesc) {
                                showOpenResult(resultStatus, resultDesc);
                                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                            }
                        });
                    }
                });
            }

        } else if (id == R.id.paysdk_noask_lab) {
            // Stores fingerPaySwitch as true in SDK preferences and exits without a statistics
            // event, unlike the other two choices.
            SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), "fingerPaySwitch", true);
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }
    }

    /**
     * Maps the status string to a toast: "success" shows a success message, "cancel" shows
     * nothing, and any other value shows a failure message; resultDesc is not used.
     */
    private void showOpenResult(String resultStatus, String resultDesc) {
        if (resultStatus.equals("success")) {
            ToastUtil.showMessage("开启成功");
        } else if (resultStatus.equals("cancel")) {
            // 用户取消时不提示
        } else {
            ToastUtil.showMessage("开启失败");
        }
    }
}
