/*
 * Shows a loan payment sheet for an order with password-free payment turned on, and submits the
 * payment with one tap. onCreate takes the cashier bean from the fragment arguments and installs
 * the loan network helper, plus an observer that clears isPaying. onCreateView then builds the
 * views from that bean, and onActivityCreated fills in the amount. Tapping the bottom button locks
 * back navigation and the title bar while the request runs. An error response, or a resume with no
 * request pending, unlocks them again.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.loanPay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkLoanNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierNewPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingButton;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

public class LoanPayFragment extends NewPayHandlerFragment {
    private SheetPayTitleBar payTitleBar;
    private View rootView;
    private SheetPayLoadingButton bottomButton;
    private TextView payMoneyTv;
    /**
     * Format string read from resources in onCreate; showPay fills it with the amount returned by
     * fenToYuan.
     */
    private String orignalMoneyFormat;
    /**
     * Order data passed in under the "cashierBean" argument. initView, showPay, commitPay and the
     * error and password-recovery paths all read it, so it has to be present before onCreateView
     * runs.
     */
    private CashierLoanResponseInfoBean cashierPrepaResponseInfoBean;
    private TextView payPwdTv;
    //支付金额
    private long payMoney;
    //是否可以返回
    private boolean isBackAble = true;
    //支付请求是否进行中
    private boolean isPaying = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orignalMoneyFormat = ResUtil.getString(R.string.paysdk_pay_orignal_money);
        if (getArguments() != null)
            cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
        loanPayNetDataHelperBuilder = new SdkLoanNetHelper();
        // The observer clears isPaying before the inherited handling runs, so a resume after the
        // reply arrives can unlock the screen again.
        loanPaymentObserver = new LoanPaymentObserver() {
            @Override
            public void onUpdate(NetResponse response) {
                isPaying = false;
                super.onUpdate(response);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_credit_main_fragment, null);
        interceptViewClickListener(rootView);
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置钱
        showPay();
    }

    private void initView() {
        bottomButton = (SheetPayLoadingButton) getView(rootView, R.id.sheet_pay_main_btn);
        payMoneyTv = (TextView) getView(rootView, R.id.sheet_pay_main_money_tv);
        payTitleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_main_titlebar);
        payPwdTv = (TextView) getView(rootView, R.id.sheet_pay_pwdtip_tv);
        // A simplePass value of "3" selects the face-to-face password-free tip; any other value,
        // null included, shows the small-amount password-free tip.
        if ("3".equals(cashierPrepaResponseInfoBean.getSimplePass())) {
            payPwdTv.setText("您已开通当面付免密功能");
        } else {
            payPwdTv.setText("您已开通小额免密功能");
        }
        payPwdTv.setVisibility(View.VISIBLE);
        payTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int code) {
                if (code == Strs.TITLELEFTCODE)
                    returnBackDialog();
            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too fast after the previous one are dropped, so one tap starts at
                // most one request or recovery flow.
                if (StringUtil.isSNFastDoubleClick(v))
                    return;
                // The title bar type chooses the action. The default type pays, while the
                // password-error and password-locked types open password recovery with ZERO or ONE
                // as the first argument.
                switch (payTitleBar.getTitleBarType()) {
                    case SheetPayTitleBar.SDKTITLETYPE_DEF:
                        //立即支付
                        commitPay();
                        break;
                    case SheetPayTitleBar.SDKTITLETYPE_PWDERROR:
                        //重新设置密码
                        SNPay.getInstance().forgetPwd(LoanPayFragment.this, Strs.ZERO, null, null, cashierPrepaResponseInfoBean, false);
                        break;
                    case SheetPayTitleBar.SDKTITLETYPE_PWDLOCKED:
                        //重新找回密码
                        SNPay.getInstance().forgetPwd(LoanPayFragment.this, Strs.ONE, null, null, cashierPrepaResponseInfoBean, false);
                        break;
                }
            }
        });

        // The screen starts unlocked, with back allowed and both controls clickable.
        enableView();
    }

    private void showPay() {
        // The final amount string is parsed to a long and passed to fenToYuan for display; a
        // non-numeric value throws NumberFormatException here.
        payMoney = Long.parseLong(cashierPrepaResponseInfoBean.getOrderInfo().getFinalPayAmount());
        payMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan(payMoney + "")));
    }

    private void enableView() {
        payTitleBar.setTitleBarClickStatus(true);
        bottomButton.setClickable(true);
        isBackAble = true;
    }

    /**
     * Locks the screen: back presses are intercepted, and neither the button nor the title bar
     * responds until enableView runs.
     */
    private void unAbleAiew() {
        isBackAble = false;
        bottomButton.setClickable(false);
        payTitleBar.setTitleBarClickStatus(false);
    }

    @Override
    public boolean interceptBackPressed() {
        // Returning true consumes the back press, so back is blocked exactly while the screen is
        // locked.
        return !isBackAble;
    }

    final void commitPay() {
        // With no network only a toast appears, and the screen stays unlocked because the lock
        // steps below never run.
        if (!FunctionUtils.isNetConnect()) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            return;
        }
        bottomButton.setSdkLoadingStatus(1);
        unAbleAiew();
        isPaying = true;
        // The password is cleared because this sheet submits none. prepareParam has to run before
        // sendLoanPayRequest so the request is built from the bean.
        pwd = "";
        prepareParam(cashierPrepaResponseInfoBean);
        sendLoanPayRequest();
    }

    @Override
    public void onResume() {
        // Unlocks the screen unless a request from commitPay is still pending.
        super.onResume();
        //恢复可返回
        if (!isPaying)
            enableView();
    }

    @Override
    protected void onErrorResponse(String errorCode, String errorMsg) {
        super.onErrorResponse(errorCode, errorMsg);
        // An empty error code skips the error handler, but the screen is unlocked in every case.
        if (!errorCode.equals(""))
            handlerError(errorCode, errorMsg);
        enableView();
    }

    private void handlerError(String errorCode, String errorMsg) {
        CashierNewPayErrorHandler errorHandler = new CashierNewPayErrorHandler(this, baseSheetActivity, cashierPrepaResponseInfoBean);
        errorHandler.handleWillPayError(errorCode, errorMsg, ifaaMessage);
    }

    /**
     * 返回时确认是否放弃本次支付
     */
    private void returnBackDialog() {
        Bundle args = new Bundle();
        CustomDialog.setContent(args, ResUtil.getString(R.string.paysdk_pay_not_complete));
        CustomDialog.setLeftBtnTxt(args, ResUtil.getString(R.string.paysdk_no));
        CustomDialog.setRightBtnTxt(args, ResUtil.getString(R.string.paysdk_yes));
        // The left "no" button only dismisses the dialog and keeps the payment open.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right "yes" button dismisses the dialog and leaves the SDK with an ABORT
                // result.
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getFragmentManager(), args);
    }
}
