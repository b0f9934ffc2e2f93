/*
 * Starts server-side actions from the payment screens: registering the new payment password,
 * switching the quick-payment setting and fetching a lottery result. It also opens the password
 * activity and the lottery web page. Each request shows the shared ProgressView and sends through
 * SimplePwdRequest or FastPayNetHelper. Its callback dismisses the progress and returns early when
 * the fragment's activity is reported invalid. Several outcomes end in SDKUtils.exitSDK with
 * SUCCESS, either directly or from a non-cancelable dialog's button. showOpenFailDialog reads the
 * fragment stored by registerSimplePwd, so it depends on a prior register call.
 */
package com.mivaro.mobile.paysdk.pay.password.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.CookieLoader;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.password.flow.ChangeGuideListener;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.PaySdkLotteryInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.PaySuccessEasyFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.fastpay.request.FastPayNetHelper;
import com.mivaro.mobile.paysdk.pay.password.MobilePayPwdActivity;
import com.mivaro.mobile.paysdk.kernel.wap.PayLotteryWapActivity;

/**
 * 支付密码开通、免密支付设置及抽奖结果查询
 */

public class PayPwdHelper {
    /**
     * Holds the latest SimplePwdRequest; each register or quick-pay call replaces it with a new
     * instance.
     */
    public SimplePwdRequest requester;
    /**
     * Set only by registerSimplePwd and read by showOpenFailDialog for its FragmentManager.
     */
    private Fragment fragment;

    public void registerSimplePwd(Bundle options, Fragment fragment) {
        // Both callbacks dismiss the progress. On a network failure, SimplePwdRequest's error
        // listener dismisses it instead and calls neither callback.
        ProgressView.getInstance().showProgressView(fragment.getActivity(), ResUtil.getString(R.string.paysdk_loading));
        this.fragment = fragment;
        requester = new SimplePwdRequest();
        requester.setCallback(new ChangeGuideListener() {
            @Override
            public void onSuccess() {
                ProgressView.getInstance().dismissProgress();
                if (ActivityStateUtil.isActivityInvalid(fragment.getActivity(), fragment)) {
                    return;
                }
                // On the server's success code, this shows the dialog built by showOpenFailDialog,
                // whose only button exits the SDK with SUCCESS.
                showOpenFailDialog();
            }

            @Override
            public void onFail(String errorMsg) {
                ProgressView.getInstance().dismissProgress();
                if (ActivityStateUtil.isActivityInvalid(fragment.getActivity(), fragment)) {
                    return;
                }
                ToastUtil.showMessage(errorMsg);
                // A NewPayBaseFragment must be hosted by PayBaseSheetActivity, since the activity
                // is cast to it to add PaySuccessEasyFragment. Any other fragment exits the SDK
                // with SUCCESS after the toast.
                if (fragment instanceof NewPayBaseFragment) {
                    ((PayBaseSheetActivity) fragment.getActivity()).addFragment(new PaySuccessEasyFragment(), PaySuccessEasyFragment.class.getSimpleName(),true);
                } else {
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            }
        });

        requester.sendRegisterRequest(options);
    }


    private void showOpenFailDialog() {
        // The content is HTML: the title, then the tip wrapped in a grey font tag, rendered by
        // Html.fromHtml.
        Bundle data = new Bundle();
        CustomDialog.setLeftBtnTxt(data, ResUtil.getString(R.string.paysdk_confrim));
        StringBuilder builder = new StringBuilder();
        builder.append(ResUtil.getString(R.string.paysdk_mobile_pwd_open_title)).append("")
                .append("<font color=\"#bbbbbb\">").append(ResUtil.getString(R.string.paysdk_mobile_pwd_open_tip)).append("</font>");
        CustomDialog.setContent(data, Html.fromHtml(builder.toString()));
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            }
        });
        // Non-cancelable, so back and outside taps do not close it; only the button does, and it
        // calls exitSDK.
        CustomDialog.show(fragment.getFragmentManager(), data).setCancelable(false);
    }

    /**
     * 开通支付密码
     */
    public void startPwdActivity(Bundle params, Fragment fragment) {
        // Copies all params into the Intent extras. MobilePayPwdActivity hands these to its
        // fragments, and the register request reads payOrderId and uuid from them. The two
        // putString calls write back the values already under those keys.
        Intent intent = new Intent(fragment.getActivity(), MobilePayPwdActivity.class);
        params.putString("payOrderId", params.getString("payOrderId"));
        params.putString("uuid", params.getString("uuid"));
        intent.putExtras(params);
        fragment.startActivity(intent);
    }


    /**
     * 快捷支付开关
     *
     * @param open 开启： true  关闭：false
     */
    public void requestJotPaySetting(boolean open, Fragment fragment) {
        ProgressView.getInstance().showProgressView(fragment.getActivity(), ResUtil.getString(R.string.paysdk_loading));
        requester = new SimplePwdRequest();
        requester.setCallback(new ChangeGuideListener() {
            @Override
            public void onSuccess() {
                ProgressView.getInstance().dismissProgress();
                if (ActivityStateUtil.isActivityInvalid(fragment.getActivity(), fragment)) {
                    return;
                }
                ToastUtil.showMessage("");
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            }

            @Override
            public void onFail(String errorMsg) {
                ProgressView.getInstance().dismissProgress();
                if (ActivityStateUtil.isActivityInvalid(fragment.getActivity(), fragment)) {
                    return;
                }
                // On failure only a toast is shown, and the user stays on the current screen.
                ToastUtil.showMessage(errorMsg);
            }
        });

        Bundle option = new Bundle();
        // The flag is sent as "1" to open and "0" to close.
        option.putString("openJotPay", open ? "1" : "0");
        requester.sendJotPayRequest(option);
    }

    /**
     * 请求抽奖结果
     */
    public void requestLottery(Fragment fragment) {
        ProgressView.getInstance().showProgressView(fragment.getActivity(), ResUtil.getString(R.string.paysdk_loading));
        // The response is parsed as PaySdkLotteryInfo and delivered wrapped in a NetResponse to
        // onUpdate.
        FastPayNetHelper helper = new FastPayNetHelper<>();
        Bundle option = new Bundle();
        option.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        helper.sendNetRequest(option, 1036, new ResponseCallback() {
                    @Override
                    public void onUpdate(Object cashierNewBean) {
                        NetResponse netResponse = (NetResponse) cashierNewBean;
                        ProgressView.getInstance().dismissProgress();
                        // A transport error or an invalid host ends here without any message,
                        // after the progress is dismissed.
                        if (ActivityStateUtil.isActivityInvalid(fragment.getActivity(), fragment) || netResponse.getError() != null) {
                            return;
                        }
                        PaySdkLotteryInfo lotteryInfo = (PaySdkLotteryInfo) netResponse.getData();
                        // Response code "0000" takes the success path. With no lottery link the
                        // SDK exits with SUCCESS; otherwise the link opens in
                        // PayLotteryWapActivity with the fast-pay lead text as its title.
                        if ("0000".equals(netResponse.getResponseCode())) {
                            ToastUtil.showMessage("");
                            if (TextUtils.isEmpty(lotteryInfo.getLotteryLink())) {
                                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                            } else {
                                openLotteryPage(fragment.getActivity(), lotteryInfo.getLotteryLink(), R.string.paysdk_fastpay_lead_text);
                            }
                        } else {
                            // Any other code shows the server's message in a non-cancelable dialog
                            // whose button exits with SUCCESS.
                            Bundle data = new Bundle();
                            CustomDialog.setLeftBtnTxt(data, R.string.paysdk_confrim);
                            CustomDialog.setContent(data, netResponse.getResponseMsg());
                            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CustomDialog.dismissDialog();
                                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                }
                            });
                            CustomDialog.show(fragment.getFragmentManager(), data).setCancelable(false);
                        }

                    }
                }
                , PaySdkLotteryInfo.class);
    }

    /**
     * Both branches start PayLotteryWapActivity with the same url and titleId extras. Outside
     * isEpa mode the PAYSDK cookie is loaded first, and the page opens whatever result the loader
     * reports.
     */
    public void openLotteryPage(final Activity activity, final String url, final int titleId) {
        if (SNPay.getInstance().isEpa()) {
            Intent intent = new Intent(activity, PayLotteryWapActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("titleId", titleId);
            activity.startActivity(intent);
        } else {
           // 先加载支付Cookie，再打开抽奖页面
           CookieLoader.getInstance().loadCookie(activity, SNPayCookieType.PAYSDK, new CookieLoader.CookieCallback() {
                @Override
                public void onResult(KernelConfig.SDKResult result, String resultInfo) {
                    Intent intent = new Intent(activity, PayLotteryWapActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("titleId", titleId);
                    activity.startActivity(intent);
                }
            });
        }
    }

}
