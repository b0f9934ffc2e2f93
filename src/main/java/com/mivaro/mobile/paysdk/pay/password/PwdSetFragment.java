/*
 * Runs a two-step numeric password setup: the user types a password on a secure keyboard, then
 * types it again, and a match is sent through PayPwdHelper.registerSimplePwd. Each step has its
 * own SecurityPasswordEditText and SafeKeyboardPopWindow2. switchStep shows one pair and hides the
 * other, and records the step in isConfirmStep, which the back key and onResume read. PageStatUtil
 * start and end events mark each step. The password is written into the fragment's argument
 * Bundle, so the fragment must be created with arguments.
 */
package com.mivaro.mobile.paysdk.pay.password;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.SafeKeyboardConfig;
import com.mivaro.mobile.paysdk.kernel.utils.PageStatUtil;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.SafeKeyboardPopWindow2;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.NumberSoftShowTimer;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.password.net.PayPwdHelper;

public class PwdSetFragment extends BaseFragment {
    
    public static final String FRAGMENT_TAG = PwdSetFragment.class.getSimpleName();
    
    protected SafeKeyboardPopWindow2 firstKeyboard;
    protected SafeKeyboardPopWindow2 confirmKeyboard;
    
    private View rootView;
    private TextView tipText;
    private SecurityPasswordEditText firstPwdEdit;
    private SecurityPasswordEditText confirmPwdEdit;
    private boolean isConfirmStep;
    private String firstPwd;
    private String confirmPwd;

    /**
     * Both flags let onResume show a keyboard at most once; this class never sets them back to
     * true, and the confirm keyboard also waits for the confirm step.
     */
    protected boolean firstKeyboardPending = true;

    protected boolean confirmKeyboardPending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keyboards are created here, before onCreateView binds them to the edits in
        // initInputViews.
        firstKeyboard = new SafeKeyboardPopWindow2(getActivity());
        confirmKeyboard = new SafeKeyboardPopWindow2(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts the first step's page-stat event; switchStep(true) ends it.
        showGuide(true, R.string.sdk_static_pay_fir_pwdguide);
        rootView = inflater.inflate(R.layout.paysdk_mobile_pwd_input, null);
        ((MobilePayPwdActivity) getActivity()).setHeadTitle(ResUtil.getString(R.string.paysdk_mobile_pwd_title_setting));
        ((MobilePayPwdActivity) getActivity()).hideHeadRightBtn();
        interceptViewClickListener(rootView);
        initInputViews();

        return rootView;
    }

    private void initInputViews() {
        tipText = (TextView) rootView.findViewById(R.id.paysdk_pwd_set_tv);

        firstPwdEdit = (SecurityPasswordEditText) rootView.findViewById(R.id.skd_pwd_set_edit);
        firstPwdEdit.setSecurityEditCompleListener(new SecurityPasswordEditText.PwdCompleteListener() {
            @Override
            public void onNumCompleted(String pwd) {
                // A password the keyboard judges too simple is cleared with a toast, and the user
                // stays on the first step.
                if (firstKeyboard.isSimplePassword(pwd)) {
                    firstPwdEdit.clearSecurityEdit();
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_set_simplepwd_reg_edit_tip));
                    return;
                }
                firstPwd = pwd;
                switchStep(true);
            }
        });
        firstKeyboard.bindEditText(firstPwdEdit.getSecurityEdit());
        firstKeyboard.setKeyboardType(3);
        firstKeyboard.setPwdMode(true);
        firstKeyboard.setKeyDeleteListener(new PayNewSafeKeyboard.KeyDeleteListener() {
            @Override
            public void OnDeleteClicked() {
                firstPwdEdit.delTextValue();
            }
        });

        confirmPwdEdit = (SecurityPasswordEditText) rootView.findViewById(R.id.skd_pwd_set_edit_two);
        confirmPwdEdit.setSecurityEditCompleListener(new SecurityPasswordEditText.PwdCompleteListener() {
            @Override
            public void onNumCompleted(String pwd) {
                confirmPwd = pwd;
                // Each completed confirm entry goes straight to onPwdSubmit.
                onPwdSubmit();
                if(mismatchCount==3){
                    hideKeyboards();
                    FunctionUtils.hideSoftInputFromWindow(getActivity());
                }
            }
        });
        confirmKeyboard.bindEditText(confirmPwdEdit.getSecurityEdit());
        confirmKeyboard.setKeyboardType(3);
        confirmKeyboard.setPwdMode(true);
        confirmKeyboard.setKeyDeleteListener(new PayNewSafeKeyboard.KeyDeleteListener() {
            @Override
            public void OnDeleteClicked() {
                confirmPwdEdit.delTextValue();
            }
        });

        // Starts on the first step, which also clears both edits and shows the first keyboard.
        switchStep(false);
    }
    /**
     * Moving to the confirm step keeps both typed values and switches the page-stat events. Moving
     * back clears both edits, so entry always restarts from empty, but it leaves the page-stat
     * events to the caller.
     */
    public void switchStep(boolean isConfirm) {
        if (isConfirm) {
            firstPwdEdit.setVisibility(View.GONE);
            confirmPwdEdit.setVisibility(View.VISIBLE);
            firstKeyboard.dismissKeyboard();
            confirmKeyboard.showKeyboard();
            tipText.setText(ResUtil.getString(R.string.paysdk_mobile_pwd_confirm_inittext));
            showGuide(false, R.string.sdk_static_pay_fir_pwdguide);
            showGuide(true, R.string.sdk_static_pay_sec_pwdguide);
        } else {
            firstPwdEdit.setVisibility(View.VISIBLE);
            confirmPwdEdit.setVisibility(View.GONE);
            confirmKeyboard.dismissKeyboard();
            firstKeyboard.showKeyboard();
            firstPwdEdit.clearSecurityEdit();
            confirmPwdEdit.clearSecurityEdit();
            tipText.setText(ResUtil.getString(R.string.paysdk_mobile_pwd_inittext));
        }

        isConfirmStep = isConfirm;
    }
    private void showGuide(boolean first, int id){
        if(first){
            PageStatUtil.onPageStart(this, ResUtil.getString(id));
        }else {
            PageStatUtil.onPageEnd(this, ResUtil.getString(id), FRAGMENT_TAG);
        }
    }
    /**
     * Counts consecutive mismatched confirm entries. It is static and so shared by all instances.
     * It is reset to 0 on a match, on the third mismatch, and when back returns to the first step.
     */
    private static int mismatchCount = 0;

    /**
     * In default keyboard mode the two stored strings are compared; otherwise the comparison is
     * delegated to firstKeyboard.isSamePassword with both edit views.
     */
    public boolean isPwdMatched() {
        if (SafeKeyboardConfig.getInstance().isDefaultKeyboardMode()) {
            return confirmPwd.equals(firstPwd);
        } else {
            return firstKeyboard.isSamePassword(firstPwdEdit, confirmPwdEdit);
        }
    }

    private void onPwdSubmit() {
        if (isPwdMatched()) {
            mismatchCount = 0;
            // This writes into the argument Bundle itself, which already holds payOrderId and uuid
            // for the request.
            Bundle options = getArguments();
            PayPwdHelper requester = new PayPwdHelper();
            // In default keyboard mode the typed password is passed through
            // FunctionUtils.getCommonMD5Str before sending; in other modes the stored value is
            // sent as it is.
            if (SafeKeyboardConfig.getInstance().isDefaultKeyboardMode()) {
                options.putString("paymentSimplepwd", FunctionUtils.getCommonMD5Str(confirmPwd));
            } else {
                options.putString("paymentSimplepwd", confirmPwd);
            }
            requester.registerSimplePwd(options, this);
            firstPwdEdit.clearSecurityEdit();
            confirmPwdEdit.clearSecurityEdit();
        } else {
            // Trace from 0: the first mismatch makes 1, the second makes 2, and the third sees 2,
            // resets to 0 and returns to the first step with its page-stat events swapped. Every
            // mismatch shows the toast and clears the confirm edit.
            if (mismatchCount == 2) {
                mismatchCount = 0;
                switchStep(false);
                showGuide(false, R.string.sdk_static_pay_sec_pwdguide);
                showGuide(true, R.string.sdk_static_pay_fir_pwdguide);
            } else {
                mismatchCount++;
            }
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_mobile_pwd_dismatch));
            confirmPwdEdit.clearSecurityEdit();
        }
    }

    /**
     * Only the back key is handled, and both keyboards are hidden first. On the confirm step the
     * fragment goes back to the first step and consumes the key. On the first step it returns
     * false, so MobilePayPwdActivity falls through to the default handling.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideKeyboards();
            if (isConfirmStep) {
                mismatchCount = 0;
                switchStep(false);
                showGuide(false, R.string.sdk_static_pay_sec_pwdguide);
                showGuide(true, R.string.sdk_static_pay_fir_pwdguide);  
            } else {
                return false;
            }
            return true;
        }
        return false;
    }
    

    @Override
    public void onDestroy() {
        if (softShowTimer != null) {
            softShowTimer.cancel();
            softShowTimer = null;
        }
        super.onDestroy();
    }

    private NumberSoftShowTimer softShowTimer;

    @Override
    public void onPause() {
        // Hides the keyboards so they are not left showing while the fragment is paused.
        hideKeyboards();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume only: shows the first keyboard, and also the confirm keyboard
        // when the confirm step is already active.
        if (firstKeyboard != null && firstKeyboardPending) {
            firstKeyboardPending = false;
            firstKeyboard.showKeyboard();
        }
        if (confirmKeyboard != null && confirmKeyboardPending && isConfirmStep) {
            confirmKeyboardPending = false;
            confirmKeyboard.showKeyboard();
        }
    }

    private void hideKeyboards() {
        if (firstKeyboard != null) {
            firstKeyboard.dismissKeyboard();
        }
        if (confirmKeyboard != null) {
            confirmKeyboard.dismissKeyboard();
        }
    }
}
