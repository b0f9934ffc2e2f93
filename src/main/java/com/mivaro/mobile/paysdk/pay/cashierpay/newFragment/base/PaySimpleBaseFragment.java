/*
 * Base for a sheet-style password payment screen. onCreateView inflates a shared layout and looks
 * up the title bar, the secure password field and the loading view, runs the formatView and
 * showSimple hooks, then calls enableView to put the screen into its idle, usable state.
 * Subclasses must implement handlerError. onErrorResponse re-enables the view first and only then
 * passes errors with a non-empty result code to handlerError. Back presses are consumed while
 * isBackAble is false.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.SafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

public abstract class PaySimpleBaseFragment extends NewPayHandlerFragment {

    protected View rootView;
    protected SheetPayTitleBar titleBar;
    protected SafeKeyboardPopWindow safeKeyboardPopWindow;
    protected SecurityPasswordEditText securityPasswordEditText;
    protected SheetPayLoadingView loadingView;
    /**
     * Starts true; interceptBackPressed returns its negation, so the back key is consumed only
     * while a subclass has set this to false.
     */
    protected boolean isBackAble = true;
    protected EditText passwordEditText;
    protected CashierResponseInfoBean cashierPrepaResponseInfoBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_simple_fragment, null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        // initView must run before enableView, because enableView dereferences loadingView and
        // titleBar without null checks.
        initView();
        enableView();
        return rootView;
    }

    private void initView() {
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_simple_titlebar);
        securityPasswordEditText = (SecurityPasswordEditText) getView(rootView, R.id.sheet_pay_simple_edit);
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_simple_loading);
        // The plain EditText inside the secure field is kept separately so subclasses can work
        // with it directly.
        passwordEditText = securityPasswordEditText.getSecurityEdit();
        formatView();
        showSimple();
    }

    /**
     * Subclass hook, empty by default; initView calls it after the views are looked up and before
     * showSimple.
     */
    public void formatView() {

    }

    public void showSimple() {

    }

    @Override
    public boolean interceptBackPressed() {
        return !isBackAble;
    }

    /**
     * Resets the screen to idle: back allowed, loader hidden, title bar clickable, keyboard
     * enabled and any typed input cleared. The keyboard and secure field are null-checked, so this
     * also works before they exist.
     */
    protected void enableView() {
        isBackAble = true;
        loadingView.setVisibility(View.GONE);
        titleBar.setTitleBarClickStatus(true);
        if (null != safeKeyboardPopWindow) {
            safeKeyboardPopWindow.setKeyboardEnabled(true);
        }
        if (null != securityPasswordEditText) {
            securityPasswordEditText.clearSecurityEdit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before showing, so the keyboard pops up automatically on the first
        // qualifying resume only.
        if (null != safeKeyboardPopWindow && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            safeKeyboardPopWindow.showKeyboard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != safeKeyboardPopWindow) {
            safeKeyboardPopWindow.dismissKeyboard();
        }
    }

    @Override
    protected void onErrorResponse(String resultCode, String resultDesc) {
        super.onErrorResponse(resultCode, resultDesc);
        enableView();
        // An empty result code skips handlerError, so only errors that carry a code reach the
        // subclass.
        if (!resultCode.equals("")) {
            handlerError(resultCode, resultDesc);
        }
    }


    public abstract void handlerError(String resultCode, String resultDesc);
}
