/*
 * Shows one shared full-screen dialog where a payment password is typed on a pop-up secure
 * keyboard, optionally headed by an account prompt or a tip. Callers set the static listeners and
 * accountName, then call show, which removes any fragment already under the same tag and adds the
 * shared instance. The views and keyboard are held in static fields so the static helpers
 * clearPassword and releaseKeyboard can reach them, and onDestroyView nulls them. Completion is
 * reported through the listener attached in onResume, and the keyboard's confirm key passes the
 * raw text to resultListener.
 */
package com.mivaro.epa_plugin.facepay.dialogs;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.retrievePayPwd.activity.PayPwdTransferActivity;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.SafeKeyboardPopWindow2;

public class SimplePwdFragmentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Shared object; show adds this instance whichever object show is called on.
     */
    private static SimplePwdFragmentDialog instance;

    private View rootView;

    private static SecurityPasswordEditText pwdEditText;
    private static EditText securityEdit;
    private TextView accountText;

    /**
     * Used once: initViews puts it in the account prompt and resets it to "", so it must be set
     * again before each showing that needs it.
     */
    public static String accountName = "";
    /**
     * Static and attached to the password field only in onResume, so it must be set before the
     * dialog resumes; dismissDialog clears it.
     */
    private static SecurityPasswordEditText.SecurityEditCompleListener completeListener;
    private static SafeKeyboardPopWindow2 safeKeyboard;
    /**
     * Receives the field's untrimmed text when the keyboard's confirm key is pressed.
     */
    private static PasswordListener resultListener;
    private static String tipText;
    private static CloseListener closeListener;
    /**
     * Chosen per show call: true keeps the dialog open and runs the retrieve check on
     * forgot-password, while false dismisses and opens the transfer screen.
     */
    private boolean allowRetrieve;

    public SimplePwdFragmentDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_simple_password, container, false);
        initViews();

        return rootView;
    }

    public static SimplePwdFragmentDialog getInstance() {
        if (instance == null) {
            instance = new SimplePwdFragmentDialog();
            instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
            instance.setCancelable(true);
            if (instance.getDialog() != null) {
                instance.getDialog().setCanceledOnTouchOutside(true);
            }

        }
        return instance;
    }

    public void setTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            tipText = tip;
        }
    }

    public void clearTip() {
        if (!TextUtils.isEmpty(tipText)) {
            tipText = null;
        }
    }

    public void show(FragmentManager fManager) {
        show(fManager, false);
    }

    public void show(FragmentManager fManager, boolean allowRetrieve) {
        this.allowRetrieve = allowRetrieve;
        // The flag is stored on this object but the shared instance is what gets added, so the two
        // must be the same object, as they are when reached through getInstance.
        removeExisting(fManager);
        if (instance != null) {
            instance.setCancelable(true);
        }
        final FragmentTransaction ft = fManager.beginTransaction();
        ft.add(instance, "SimplePwdFragmentDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Flushes pending transactions so a fragment queued by an earlier show can be found, then
     * removes it rather than dismissing it; an IllegalStateException is only logged.
     */
    private static void removeExisting(FragmentManager fManager) {
        SimplePwdFragmentDialog existing = (SimplePwdFragmentDialog) fManager.findFragmentByTag("SimplePwdFragmentDialog");
        try {
            fManager.executePendingTransactions();
            FragmentTransaction ft = null;
            if (existing != null) {
                ft = fManager.beginTransaction();
            }
            if (ft != null) {
                ft.remove(existing).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            LogUtils2.logErrorMessage("Double remove of error dialog fragment: " + existing);
        }
    }

    /**
     * Clears the tip and the complete listener along with the dialog, so both must be set again
     * before the next show.
     */
    public void dismissDialog() {
        if (!TextUtils.isEmpty(tipText)) {
            clearTip();
        }
        if (instance != null) {
            try {
                instance.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils2.logWarningTagged("SimplePwdFragmentDialog", e.getStackTrace().toString());
            }
        }
        if (completeListener != null) {
            completeListener = null;
        }
    }

    /**
     * Static and a no-op once onDestroyView has nulled the field, so it may be called at any time.
     */
    public static void clearPassword() {

        if (pwdEditText != null) {
            pwdEditText.clearSecurityEdit();
        }

    }


    public interface PasswordListener {
        void onPasswordInput(String password);
    }

    public static void setCompleteListener(SecurityPasswordEditText.SecurityEditCompleListener completeListener) {
        SimplePwdFragmentDialog.completeListener = completeListener;
    }

    public static void setCloseListener(CloseListener closeListener) {
        SimplePwdFragmentDialog.closeListener = closeListener;
    }

    private void initViews() {

        accountText = (TextView) rootView.findViewById(R.id.main_account_text);
        rootView.findViewById(R.id.close).setOnClickListener(this);
        rootView.findViewById(R.id.forget_pwd).setOnClickListener(this);

        pwdEditText = (SecurityPasswordEditText) rootView.findViewById(R.id.sheet_pay_simple_edit);
        // The keyboard writes to this inner edit text, and the confirm key reads from it.
        securityEdit = pwdEditText.getSecurityEdit();
        safeKeyboard = new SafeKeyboardPopWindow2(getActivity());

        safeKeyboard.setConfirmListener(new PayNewSafeKeyboard.KeyConfirmListener() {
            @Override
            public void OnConfirmClicked() {
                if (resultListener != null) {
                    if (securityEdit != null && securityEdit.getText() != null) {
                        resultListener.onPasswordInput(securityEdit.getText().toString());

                    }
                }
            }
        });

        initKeyboard();
        if (!TextUtils.isEmpty(accountName)) {

            // Inserts accountName into the prompt, then empties it, so the next showing has no
            // account prompt unless it is set again.
            accountText.setText(String.format("请输入%1$s账号的6位支付密码", accountName));
            accountText.setVisibility(View.VISIBLE);
            accountName = "";
        } else {
            accountText.setVisibility(View.GONE);
        }

        // Runs after the account line. A tipText replaces the account prompt; without one the
        // account prompt keeps the visibility set above.
        if (!TextUtils.isEmpty(tipText)) {
            accountText.setVisibility(View.VISIBLE);
            accountText.setText(tipText);
        } else if (accountText.getVisibility() != View.VISIBLE) {
            accountText.setVisibility(View.GONE);
        }
        // Only logs the back key and returns false, so back still cancels the dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    LogUtils2.logTagged("SimplePwdFragmentDialog", "KEYCODE_BACK");
                }
                return false;
            }
        });

        afterInit();
    }

    /**
     * Deletes go through pwdEditText.delTextValue rather than the bound edit text; keyboard type 3
     * is passed on unchanged.
     */
    private void initKeyboard() {
        safeKeyboard.bindEditText(securityEdit);
        safeKeyboard.setKeyboardType(3);
        safeKeyboard.setKeyDeleteListener(new PayNewSafeKeyboard.KeyDeleteListener() {
            @Override
            public void OnDeleteClicked() {
                pwdEditText.delTextValue();
            }
        });

    }


    private void afterInit() {

    }

    /**
     * Uses plain startActivity, so no result comes back to the host.
     */
    private void openPayPwdTransfer() {
        Intent mainIntent = new Intent(getActivity(), PayPwdTransferActivity.class);
        getActivity().startActivity(mainIntent);
    }

    /**
     * Static and null-safe; onPause calls it so the pop-up keyboard does not stay up while the
     * dialog is paused.
     */
    public static void releaseKeyboard() {
        if (safeKeyboard != null) {
            safeKeyboard.dismissKeyboard();
        }
    }

    @Override
    public void onClick(View view) {
        int id= view.getId();
        // Close dismisses before calling closeListener, which dismissDialog leaves set.
        if (id== R.id.close) {
            dismissDialog();
            if (closeListener != null) {
                closeListener.onClose();
            }

        } else if (id== R.id.forget_pwd) {
            if (allowRetrieve) {
                openRetrievePwd();
            } else {
                dismissDialog();
                openPayPwdTransfer();
            }
        }
    }

    private void openRetrievePwd() {
        // Asks PayPwdChecker whether a payment password is set, passing "6" and "8" unchanged;
        // only the error path is handled here, with a network-error toast.
        com.mivaro.epa_plugin.retrievePayPwd.PayPwdChecker.checkPayPwdSet(getActivity(), "6", "8",
                new com.mivaro.epa_plugin.retrievePayPwd.PayPwdChecker.CheckListener() {
                    @Override
                    public void onChecked(boolean hasSet) {
                    }

                    @Override
                    public void onError() {
                        ToastHelper.showToast(getActivity(), getResources().getString(R.string.http_error));

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the static views and keyboard so they no longer point at the destroyed view;
        // clearPassword and releaseKeyboard check for null afterwards.
        pwdEditText = null;
        securityEdit = null;
        safeKeyboard = null;
        accountText = null;
        rootView = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shows the keyboard on every resume and attaches the complete listener then, so a
        // listener set while paused takes effect on the next resume.
        if (safeKeyboard != null) {
            safeKeyboard.showKeyboard();
        }
        if (completeListener != null) {
            pwdEditText.setSecurityEditCompleListener(completeListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseKeyboard();
    }


    public interface CloseListener {
        void onClose();
    }





    /**
     * The password-input dialog uses this type for its back-key callback and passes it whether its
     * keyboard is showing.
     */
    public interface CompleteListener {
        void onComplete(boolean inputComplete);
    }

}
