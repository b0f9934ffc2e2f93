/*
 * Asks the user for a payment password in one of two dialogs and checks it with the server through
 * PwdCheckHandler. When the account has the simple password, a six-digit dialog collects it and it
 * is sent with type "1". Otherwise the full password dialog is used and it is sent with type "0".
 * Both paths share one CheckResultCallback that dismisses the loading indicator, then either calls
 * the verified listener or shows the server message and calls the cancelled listener.
 */
package com.mivaro.epa_plugin.retrievePayPwd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mivaro.epa_plugin.checkmethods.logic.PwdCheckHandler;
import com.mivaro.epa_plugin.facepay.dialogs.PayPwdInputDialogFragment;
import com.mivaro.epa_plugin.facepay.dialogs.SimplePwdFragmentDialog;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;

/**
 * 校验支付密码: 开通了简易密码的输入六位数字, 否则输入支付密码; 服务器校验通过后继续, 取消则告知调用方
 */
public class PayPwdManager2 {

    public interface OnVerifiedListener {
        void onVerified();
    }

    public interface OnCancelledListener {
        void onCancelled();
    }

    /**
     * Created lazily under the class lock in getInstance; the class has no other fields, so
     * callers share an instance without state.
     */
    private static PayPwdManager2 instance;

    public static synchronized PayPwdManager2 getInstance() {
        if (instance == null) {
            instance = new PayPwdManager2();
        }
        return instance;
    }

    /**
     * Without a cancel listener, a close or a failed check only dismisses the dialog, plus a toast
     * on failure.
     */
    public void verifyPayPwd(Context context, OnVerifiedListener verifiedListener) {
        verifyPayPwd(context, verifiedListener, null);
    }

    public void verifyPayPwd(Context context, final OnVerifiedListener verifiedListener,
                             final OnCancelledListener cancelledListener) {
        // context must be an Activity; any other Context throws ClassCastException here, before a
        // dialog is shown.
        final Activity activity = (Activity) context;
        // onFailure also calls the cancelled listener, so by callbacks alone a caller cannot tell
        // a rejected password from a user cancel.
        final PwdCheckHandler.CheckResultCallback checkCallback = new PwdCheckHandler.CheckResultCallback() {
            @Override
            public void onSuccess(String sessionCheck) {
                LoadingManager2.getInstance().dismiss();
                // Called without a null check, so verifiedListener must be non-null.
                verifiedListener.onVerified();
            }

            @Override
            public void onFailure(String msg) {
                LoadingManager2.getInstance().dismiss();
                ToastHelper.showToast(msg);
                if (cancelledListener != null) {
                    cancelledListener.onCancelled();
                }
            }
        };
        if (AccountUtils.isSimplePwdAvailable()) {
            // Listeners are registered before show, so the dialog has them when input completes;
            // each handler dismisses the dialog before acting.
            SimplePwdFragmentDialog.setCompleteListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
                @Override
                public void onNumCompleted(String pwd) {
                    SimplePwdFragmentDialog.getInstance().dismissDialog();
                    LoadingManager2.getInstance().show(activity);
                    // Type "1" marks the simple password; a new PwdCheckHandler is made for each
                    // check.
                    new PwdCheckHandler().checkPassword("1", pwd, checkCallback);
                }
            });
            SimplePwdFragmentDialog.setCloseListener(new SimplePwdFragmentDialog.CloseListener() {
                @Override
                public void onClose() {
                    SimplePwdFragmentDialog.getInstance().dismissDialog();
                    if (cancelledListener != null) {
                        cancelledListener.onCancelled();
                    }
                }
            });
            SimplePwdFragmentDialog.getInstance().show(activity.getFragmentManager());
        } else {
            // The first click listener reads and submits the typed password; the second closes the
            // dialog and reports cancellation.
            PayPwdInputDialogFragment.getInstance().show(activity.getFragmentManager(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pwd = PayPwdInputDialogFragment.getInstance().getPassword();
                    PayPwdInputDialogFragment.getInstance().dismissDialog();
                    LoadingManager2.getInstance().show(activity);
                    // Type "0" marks the full payment password, matching this non-simple branch.
                    new PwdCheckHandler().checkPassword("0", pwd, checkCallback);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayPwdInputDialogFragment.getInstance().dismissDialog();
                    if (cancelledListener != null) {
                        cancelledListener.onCancelled();
                    }
                }
            });
        }
    }
}
