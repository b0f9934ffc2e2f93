/*
 * Runs the password step of the Penghua cashier payment on a sheet. onCreate builds the keyboard
 * popup, the network helper and the payment observer, and reads the prepared cashier response from
 * the arguments. formatView ties the title bar and the popup keyboard to the password field.
 * showSimple adds the listeners that react to title bar clicks and to a finished password. When
 * the last digit is entered and the network is up, the screen is locked, the password is turned
 * into the inherited pwd field, and sendPenghuaPayRequest runs with the cashier bean. Errors go to
 * a dedicated handler whose left button brings the keyboard back.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.penghuaPay;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.flow.PayPwdController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityActionUtil;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.SafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkPenghuaCashierNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.PenghuaPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.base.PaySimpleBaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierPenghuaPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

public class PenghuaPaySimpleFragment extends PaySimpleBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        safeKeyboardPopWindow = new SafeKeyboardPopWindow(baseSheetActivity);
        penghuaPayNetDataHelperBuilder = new SdkPenghuaCashierNetHelper<>();
        mPaymentObserver = new NewPayHandlerFragment.PenghuaPaymentObserver();
        // The creator must pass arguments that hold this key. If getArguments() returns null, this
        // line throws a NullPointerException.
        cashierPrepaResponseInfoBean = (CashierResponseInfoBean) getArguments().getParcelable("cashierPrepaResponseInfoBean");
    }

    @Override
    public void formatView() {
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        safeKeyboardPopWindow.bindEditText(passwordEditText);
        safeKeyboardPopWindow.setKeyboardType(7);
        // Delete presses on the popup keyboard go to securityPasswordEditText through
        // delTextValue, not to the edit text bound above.
        safeKeyboardPopWindow.setKeyDeleteListener(new PayNewSafeKeyboard.KeyDeleteListener() {
            @Override
            public void OnDeleteClicked() {
                securityPasswordEditText.delTextValue();
            }
        });
    }

    @Override
    public void showSimple() {
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int id) {
                // Id 0 leaves the SDK with ABORT and id 1 starts password recovery. Any other id
                // is ignored.
                switch (id) {
                    case 0:
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        break;
                    case 1:
                        findPwd();
                        break;
                    default:
                        break;
                }
            }
        });

        securityPasswordEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.PwdCompleteListener() {
            @Override
            public void onNumCompleted(String pwd) {
                // When offline only a toast is shown: the screen stays enabled and nothing is
                // sent.
                if (!FunctionUtils.isNetConnect()) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                } else {
                    // The screen is locked before the password is processed and the request sent,
                    // so a second submission can't start while one is pending.
                    unAbleView();
                    // Only the exact string "MD5" picks the MD5 hash. Any other value, null
                    // included, goes through getEncryPwdStr, because calling equals on the literal
                    // tolerates null.
                    if ("MD5".equals(DeviceSupportUtil.pwdEncryptType)) {
                        PenghuaPaySimpleFragment.this.pwd = FunctionUtils.getMD5Str(pwd);
                    } else {
                        PenghuaPaySimpleFragment.this.pwd = FunctionUtils.getEncryPwdStr(pwd);
                    }
                    sendPenghuaPayRequest(cashierPrepaResponseInfoBean);
                }
            }
        });
    }

    /**
     * @说明 找回密码
     */
    private void findPwd() {
        // The typed digits are cleared before recovery starts, so a partial password is not left
        // in the field.
        securityPasswordEditText.clearSecurityEdit();
        new PayPwdController().runActivityAction(baseSheetActivity, new ActivityActionUtil.ResultCallback() {
            @Override
            public void callBack(KernelConfig.SDKResult actionResult) {
                // Only SUCCESS reaches findPwdSuccess. The cast needs the host to be a
                // PenghuaPayEnteryActivity, or it throws a ClassCastException.
                switch (actionResult) {
                    case SUCCESS:
                        ((PenghuaPayEnteryActivity) baseSheetActivity).findPwdSuccess();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * @说明 不可点击
     */
    private void unAbleView() {
        titleBar.setTitleBarClickStatus(false);
        loadingView.setVisibility(View.VISIBLE);
        // isBackAble is cleared here and is not set back anywhere in this class.
        isBackAble = false;
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setKeyboardEnabled(false);
            safeKeyboardPopWindow.dismissKeyboard();
        }
    }

    /**
     * @说明 错误处理
     */
    @Override
    public void handlerError(String resultCode, String resultDesc) {
        CashierPenghuaPayErrorHandler errorHandler = new CashierPenghuaPayErrorHandler(baseSheetActivity);
        errorHandler.setHandlerInterface(new CashierPenghuaPayErrorHandler.PenghuaPayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                // The left button of the error dialog reopens the keyboard so the user can type
                // the password again.
                PenghuaPaySimpleFragment.this.safeKeyboardPopWindow.showKeyboard();
            }
        });
        errorHandler.handlePenghuaPayError(getFragmentManager(), resultCode, resultDesc);
    }
}
