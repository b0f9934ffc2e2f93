/*
 * Shows one shared full-screen dialog that collects a payment password of up to 20 characters on a
 * secure keyboard. It passes the confirm, cancel and forgot-password clicks to listeners given to
 * show. Callers get the object from getInstance, may set a tip, and then call show. show first
 * dismisses any dialog already registered under the same tag and then adds the shared instance.
 * After a confirm click the caller reads getPassword and can call the static showWarning to show
 * an error that the user taps away. The tip and the warning view are static, so they outlive one
 * showing; dismissDialog clears the tip, drops the confirm listener and releases the keyboard.
 */
package com.mivaro.epa_plugin.facepay.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.RealNameAuthActivity;
import com.mivaro.epa_plugin.retrievePayPwd.activity.PayPwdTransferActivity;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.AlertDialogHelper;

public class PayPwdInputDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Shared object returned by getInstance and added by both show overloads; nothing in this
     * class sets it back to null, so one fragment object is reused for every showing.
     */
    private static PayPwdInputDialogFragment instance;
    private EditText pwdEdit;
    private TextView tipsView;
    /**
     * Static so the static showWarning can reach it; it is set in initViews and nulled in
     * onDestroyView, so it exists only while the view does.
     */
    private static TextView warnView;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener forgetListener;
    private View submitButton;

    private com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboard keyboard;
    /**
     * Static, so a tip set before show lasts until dismissDialog or clearTip removes it; initViews
     * reads it each time the view is built.
     */
    private static String tipText;
    /**
     * Static back-key callback that is only read by the key listener, which passes it whether the
     * secure keyboard is showing.
     */
    private static SimplePwdFragmentDialog.CompleteListener keyCallback;


    /**
     * Null or empty input is ignored, so setTip("") keeps an earlier tip; use clearTip to remove
     * one.
     */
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

    public PayPwdInputDialogFragment() {
    }

    /**
     * Builds the dialog lazily with no title and the full-screen style; later calls return the
     * same object and do not apply these settings again.
     */
    public static PayPwdInputDialogFragment getInstance() {
        if (instance == null) {
            instance = new PayPwdInputDialogFragment();
            instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
            instance.setCancelable(true);
            if (instance.getDialog() != null) {
                instance.getDialog().setCanceledOnTouchOutside(true);
            }
        }
        return instance;
    }

    public void show(FragmentManager fManager,
                     View.OnClickListener confirmListener) {
        show(fManager, confirmListener, null);
    }

    /**
     * Replaces the confirm and cancel listeners but leaves any earlier forget listener in place,
     * because only the four-argument overload assigns it.
     */
    public void show(FragmentManager fManager,
                     View.OnClickListener confirmListener,
                     View.OnClickListener cancelListener) {
        removeExisting(fManager);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        fManager.beginTransaction()
                .add(instance, "PayPwdInputDialogFragment")
                .commitAllowingStateLoss();
    }

    public void show(FragmentManager fManager,
                     View.OnClickListener confirmListener,
                     View.OnClickListener cancelListener,
                     View.OnClickListener forgetListener) {
        removeExisting(fManager);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.forgetListener = forgetListener;
        fManager.beginTransaction()
                .add(instance, "PayPwdInputDialogFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Flushing pending transactions first makes a fragment queued by an earlier show findable
     * before it is dismissed. An IllegalStateException from the manager is logged and swallowed,
     * so show still goes on to add the dialog.
     */
    private static void removeExisting(FragmentManager fManager) {
        PayPwdInputDialogFragment existing = (PayPwdInputDialogFragment) fManager.findFragmentByTag("PayPwdInputDialogFragment");
        try {
            fManager.executePendingTransactions();
            if (existing != null) {
                existing.dismissDialog();
            }
        } catch (IllegalStateException e) {
            LogUtils2.logErrorMessage("Double remove of error dialog fragment: "
                    + existing);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_pwd_input, container, false);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        warnView = (TextView) view.findViewById(R.id.dialog_smallfree_warn);
        warnView.setClickable(true);
        warnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the warning hides it and empties the field, so the user types the
                // password again from the start.
                warnView.setVisibility(View.GONE);
                pwdEdit.getText().clear();
                pwdEdit.requestFocus();
            }
        });

        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.forget_pwd).setOnClickListener(this);
        submitButton = view.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        tipsView = (TextView) view.findViewById(R.id.pwd_tips);
        if (!TextUtils.isEmpty(tipText)) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tipText);
        } else {
            tipsView.setVisibility(View.GONE);
        }

        CommEdit commedit = (CommEdit) view.findViewById(R.id.pwd_edit);
        pwdEdit = commedit.getEditText();
        // Limits input to 20 characters; with the watcher below, submit is enabled after an edit
        // only at 6 or more, so 5 typed characters leave it disabled.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        pwdEdit.setFilters(filters);
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() >= 6) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

        // The keyboard is bound to the password field here; onResume shows it and dismissDialog
        // releases it.
        keyboard = new com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboard(getActivity(), pwdEdit, false);
        // Returning false leaves normal back handling in place, so the dialog can still close. The
        // listener only reports keyboard.isShowing() to keyCallback when both are set.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyCallback != null && keyboard != null) {
                        keyCallback.onComplete(keyboard.isShowing());
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static reference to the destroyed view.
        warnView = null;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        pwdEdit.setText("");
    }

    /**
     * Precondition: call only between onCreateView and onDestroyView, because warnView is set only
     * during that span.
     */
    public static void showWarning(String warning) {
        warnView.setText(warning);
        warnView.setVisibility(View.VISIBLE);
    }


    /**
     * Trims the text, so blank input gives an empty string; it returns null only before initViews
     * has assigned the field.
     */
    public String getPassword() {
        if (pwdEdit != null && pwdEdit.getText() != null) {

            return pwdEdit.getText().toString().trim();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the keyboard on every resume, but only while the host activity is valid, the
        // fragment is attached and initViews has created the field and keyboard.
        if (!ActivityStateUtil.isActivityInvalid(getActivity())&&!isDetached()&&pwdEdit != null && keyboard != null) {
            keyboard.showKeyboard();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close dismisses first and then notifies cancelListener; dismissDialog does not clear
        // that listener.
        if (id == R.id.close) {
            dismissDialog();
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
        } else if (id == R.id.forget_pwd) {
            // Starts the retrieve flow while the host activity is still reachable, then dismisses
            // and notifies forgetListener.
            openPayPwdRetrieve();
            dismissDialog();
            if (forgetListener != null) {
                forgetListener.onClick(view);
            }
        } else if (id == R.id.submit_btn) {
            // Uses the trimmed password, so six spaces enable submit but still show the
            // empty-password toast and do not reach confirmListener.
            if (TextUtils.isEmpty(getPassword())) {
                ToastHelper.showToast(getString(R.string.pay_pwd_empty));
            } else {
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        }
    }

    private void openPayPwdRetrieve() {

        // An authenticated user goes straight to the transfer screen with request code 146, whose
        // result goes to the host activity. Anyone else first sees an alert whose button starts
        // real-name authentication with request code 110.
        if (AccountUtils.isRealNameAuthenticated()) {
            Intent mainIntent = new Intent(getActivity(), PayPwdTransferActivity.class);
            getActivity().startActivityForResult(mainIntent, 146);
        } else {
            final Activity hostActivity = getActivity();
            AlertDialogHelper.show(hostActivity.getFragmentManager(), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hostActivity.startActivityForResult(new Intent(hostActivity, RealNameAuthActivity.class), 110);
                            AlertDialogHelper.dismiss();
                        }
                    },
                    null);
        }
    }

    /**
     * Only confirmListener is nulled, so the next show must supply it again, while the cancel and
     * forget listeners stay assigned.
     */
    public void dismissDialog() {
        if (!TextUtils.isEmpty(tipText)) {
            clearTip();
        }
        if (instance != null) {
            try {
                // Dismisses the shared instance rather than this object, allowing state loss so it
                // still works after the host has saved its state; failures are only logged.
                instance.dismissAllowingStateLoss();
            } catch (Exception exception) {
                LogUtils2.logWarningTagged("PayPwdInputDialogFragment", exception.getMessage());
            }
            confirmListener = null;
        }
        if (keyboard != null) {
            keyboard.release();
        }
    }

    /**
     * Uses the caller's flag as the request code, so the host activity can tell this result apart
     * in onActivityResult.
     */
    public void startRealNameAuth(int flag) {

        final Intent realNameAuthIntent = new Intent(getActivity(), RealNameAuthActivity.class);
        getActivity().startActivityForResult(realNameAuthIntent, flag);
    }



}
