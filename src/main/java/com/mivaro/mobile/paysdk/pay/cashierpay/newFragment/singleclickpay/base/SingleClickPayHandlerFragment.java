/*
 * Runs the server side of a one-click payment screen and dispatches on the server's answer.
 * Subclasses fill order and password state through prepareData and setPwdParam, or set
 * ifaaMessage, then call sendPayRequest, which posts request 1040 through payNetDataHelperBuilder
 * with mPaymentObserver as the callback. Both of those fields must be assigned before the first
 * send. A PaymentObserver then reads the response's result scene. It can exit the SDK, show a
 * success toast or guide, push a success fragment, show a failure dialog or open SMS verification.
 * Every failure path ends in onErrorResponse.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.SingleClickPaySmsCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayPwdInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySuccessInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.SingleClickPaySuccessFragment;
import com.mivaro.mobile.paysdk.pay.common.SingleClickPayToastDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SingleClickErrDialogUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.fastpay.FastPayGuideHelper;

public class SingleClickPayHandlerFragment extends NewPayBaseFragment {
    // 支付接口回调接口
    protected ResponseCallback<NetResponse> mPaymentObserver;
    // 网络接口数据帮助类
    protected SdkNetDataHelperBuilder<SingleClickPaymentResponse> payNetDataHelperBuilder;
    // 是否显示软键盘
    protected boolean isInitShowKeyBoard = true;
    // 购物车预下单返回对象
    protected CashierResponseInfoBean cashierPrepaResponseInfoBean;
    // 一键支付密码信息
    protected SingleClickPayPwdInfo singleClickPayPwdInfo;
    // ifaa指纹提交到后台安全信息
    protected String ifaaMessage;
    private String pwd;// 支付密码
    private String pwdTag;//密码标志
    protected boolean isPreEbuy;

    /**
     * Reads the arguments bundle. Missing parcelables leave the fields null, and sendPayRequest
     * and the observer dereference cashierPrepaResponseInfoBean, so the order bean must be
     * present. isPreEbuy falls back to false when absent.
     */
    protected void prepareData(Bundle bundle) {
        cashierPrepaResponseInfoBean = bundle.getParcelable("cashierPrepaResponseInfoBean");
        singleClickPayPwdInfo = bundle.getParcelable("singleClickPayPwdInfo");
        isPreEbuy = bundle.getBoolean("isPreEbuy", false);
    }

    /**
     * Stores the credentials that sendPayRequest sends, but only when ifaaMessage is empty at send
     * time.
     */
    protected void setPwdParam(String pwd, String pwdTag) {
        this.pwd = pwd;
        this.pwdTag = pwdTag;
    }

    // 根据是否显示ifaa信息，显示相关信息
    public void initPwdCommonView(View rootView) {
        // A null root view is ignored. A missing tip view falls through both branches and nothing
        // is changed.
        if (rootView != null) {
            TextView tvIfaaTip = (TextView) rootView.findViewById(R.id.sheet_pay_iffa_tip);
            // A non-empty cached fingerprint message shows the lock notice. Otherwise the tip is
            // cleared so a reused view does not keep a stale notice.
            if (tvIfaaTip != null && !TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                tvIfaaTip.setText("本次校验指纹与开通时录入指纹不一致，指纹支付暂时锁定，支付成功后重新启用");
            } else if (tvIfaaTip != null) {
                tvIfaaTip.setText("");
            }
        }
    }

    /**
     * Requires cashierPrepaResponseInfoBean with non-null order info, because the pay order id is
     * read without a check.
     */
    protected void sendPayRequest() {
        Bundle bundle = new Bundle();
        bundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        // A fingerprint message replaces the password fields entirely. With ifaaMessage set,
        // payPwd and simplePass are not put into the bundle even if setPwdParam was called.
        if (TextUtils.isEmpty(ifaaMessage)) {
            bundle.putString("payPwd", pwd);
            bundle.putString("simplePass", pwdTag);
        } else {
            bundle.putString("ifaaMessage", ifaaMessage);
        }
        payNetDataHelperBuilder.sendNetRequest(bundle, 1040, mPaymentObserver, SingleClickPaymentResponse.class);
    }

    /**
     * Empty hook that subclasses can override. errorCode is "" for a null response, a network
     * error or a missing scene-4 result, and holds the server's response code otherwise.
     */
    protected void onErrorResponse(String errorCode, String msg) {
    }

    /**
     * Callback for request 1040. It runs only while the page is usable, or always when a
     * directBaseActivity is present.
     */
    public class PaymentObserver implements ResponseCallback<NetResponse> {
        @Override
        public void onUpdate(NetResponse responseMsg) {
            // 页面状态无效时忽略回调（直连页面除外）
            if (directBaseActivity != null || !ActivityStateUtil.isActivityInvalid(baseSheetActivity, SingleClickPayHandlerFragment.this)) {
                // The progress indicator is dismissed only on the handled path. A callback ignored
                // because the page is invalid leaves it as it is.
                ProgressView.getInstance().dismissProgress();
                if (responseMsg == null) {
                    onErrorResponse("",
                            ResUtil.getString(R.string.paysdk2_server_wrong));
                } else {
                    // A transport error is reported with the same generic server-error text as a
                    // null response.
                    if (responseMsg.getNetError() != null) {
                        onErrorResponse("",
                                ResUtil.getString(R.string.paysdk2_server_wrong));
                    } else {
                        SingleClickPaymentResponse singleClickPaymentResponse = (SingleClickPaymentResponse) responseMsg.getData();
                        String statusCode = responseMsg.getResponseCode();
                        // Only "0000" counts as success. Any other code, including null, goes to
                        // the final branch with the server's own code and message.
                        if ("0000".equals(statusCode)) {
                            //设置paysuccessUrl
                            String paySuccessUrl = singleClickPaymentResponse.getPaySuccessUrl();
                            // The success URL is stored only for pre-ebuy flows and only when
                            // non-empty, so an empty URL does not overwrite a previous value.
                            if (isPreEbuy && !TextUtils.isEmpty(paySuccessUrl)) {
                                SNPay.getInstance().setPaySuccessUrl(paySuccessUrl);
                            }
                            if (null != cashierPrepaResponseInfoBean.getOrderInfo()) {
                                // 设置支付订单号
                                SNPay.getInstance().setPayOrderId(cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
                            }
                            final String payResultScene = singleClickPaymentResponse.getPayResultScene();
                            SingleClickPayResult singleClickPayResult = singleClickPaymentResponse.getSingleClickPayResult();
                            // An empty scene, or any scene other than "1", "3" or "4", ends
                            // handling here with no exit, dialog or error callback.
                            if (!TextUtils.isEmpty(payResultScene)) {
                                if ("1".equals(payResultScene)) {
                                    // Direct-activity pages resolve the result in place. Sheet
                                    // pages instead push SingleClickPaySuccessFragment carrying
                                    // the whole response.
                                    if (directBaseActivity != null) {
                                        if (singleClickPayResult == null) {
                                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                        } else {
                                            // 有成功信息时先显示提示框，提示结束后再引导或退出
                                            final SingleClickPaySuccessInfo successInfo = singleClickPayResult.getPaySuccessInfo();
                                            final SingleClickPayNewLeadInfo newLeadInfo = singleClickPayResult.getSingleClickPayLeadInfo();
                                            if (successInfo != null) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("money", successInfo.getPromotionDesc());
                                                bundle.putString("channel", successInfo.getFinalPayChannel());
                                                // The toast stays for 3000 ms. When it ends, timeEnd
                                                // shows the lead guide if lead info exists,
                                                // otherwise it exits with SUCCESS. The guide or exit
                                                // waits for the toast instead of replacing it.
                                                SingleClickPayToastDialog.show(getFragmentManager(), bundle, 3000L,
                                                        new SingleClickPayToastDialog.TimeEndListener() {
                                                            @Override
                                                            public void timeEnd() {
                                                                if (newLeadInfo != null) {
                                                                    FastPayGuideHelper.getInstance().showLeadGuide(getActivity(), newLeadInfo.getLeadType(), newLeadInfo);
                                                                } else {
                                                                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                                                }
                                                            }
                                                        });
                                            } else if (newLeadInfo != null) {
                                                FastPayGuideHelper.getInstance().showLeadGuide(getActivity(), newLeadInfo.getLeadType(), newLeadInfo);
                                            } else {
                                                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                            }
                                        }
                                    } else {
                                        SingleClickPaySuccessFragment successFragment = new SingleClickPaySuccessFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("SingleClickPaymentResponse", singleClickPaymentResponse);
                                        successFragment.setArguments(bundle);
                                        // The last argument is passed as true. The fragment tag is
                                        // the success fragment's simple class name.
                                        baseSheetActivity.addFragment(successFragment, SingleClickPaySuccessFragment.class.getSimpleName(), true);
                                    }
                                } else if ("3".equals(payResultScene)) {
                                    // Scene "3": a failure dialog appears only when cycle-pay
                                    // failure details are present. Otherwise the SDK exits with
                                    // ABORT.
                                    if (singleClickPayResult != null && singleClickPayResult.getCyclePayFailInfo() != null) {
                                        SingleClickErrDialogUtils.showSingleClickPayFail(getFragmentManager(),
                                                singleClickPayResult.getCyclePayFailInfo());
                                    } else {
                                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                                    }
                                } else if ("4".equals(payResultScene)) {//短信验证码
                                    // Scene "4" needs the result object to reach the SMS info.
                                    // Without it, the generic server-error path runs and the
                                    // method returns early.
                                    if (singleClickPayResult == null) {
                                        onErrorResponse("",
                                                ResUtil.getString(R.string.paysdk2_server_wrong));
                                        return;
                                    }
                                    Intent ii = new Intent(getActivity(), SingleClickPaySmsCheckActivity.class);
                                    Bundle py = new Bundle();
                                    py.putBoolean("isPreEbuy", isPreEbuy);
                                    // Assumes getSecurity() is non-null whenever a scene-4 result
                                    // exists. isPreEbuy is passed along so the SMS screen keeps
                                    // the same flow type.
                                    py.putParcelable("singleClickPaySmsInfo", singleClickPayResult.getSecurity().getOcpaySms());
                                    ii.putExtras(py);
                                    startActivity(ii);
                                }
                            }
                        } else {
                            // The server's code and message go straight to the hook. For example,
                            // a code other than "0000" with message "balance low" yields
                            // onErrorResponse(code, "balance low").
                            String errCode = responseMsg.getResponseCode();
                            String msg = responseMsg.getResponseMsg();
                            onErrorResponse(errCode, msg);
                        }
                    }
                }
            }
        }
    }
}
