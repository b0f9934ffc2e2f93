/*
 * Turns an error code from the verification stage into a dialog or a page change. The fragment and
 * activity are held as SoftReferences, and showErrorDialog does nothing if either has been
 * cleared. It then picks one of four branches by code: a retry or forgot-password dialog, a
 * locked-password dialog, a fingerprint branch, or a default one-button dialog. The forgot and
 * locked buttons both run verifyPassword. That method starts the password controller and, on
 * SUCCESS, flags the enter activity so it switches to the password page on its next resume. Retry
 * is handed to the caller's RetryListener.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.flow.PayPwdController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityActionUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.password.FingerprintCheckFragment;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

import java.lang.ref.SoftReference;

/**
 * 处理验证阶段各种错误
 */

public class AssistErrorHandler {

    /**
     * The garbage collector may clear soft references under memory pressure. When that happens,
     * the instanceof checks in the button handlers see null and quietly skip their action.
     */
    private SoftReference<BaseActivity> activityRef;
    private SoftReference<BaseFragment> fragmentRef;
    /**
     * Optional. When it is null, the retry button only closes the dialog.
     */
    private RetryListener retryListener;

    public AssistErrorHandler(BaseFragment fragment, BaseActivity activity) {
        this.activityRef = new SoftReference<>(activity);
        this.fragmentRef = new SoftReference<>(fragment);
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void showErrorDialog(String errorCode, String errorInfo, String ifaaMsg) {
        // Both references must still be live; otherwise the error is dropped and no dialog is
        // shown.
        if (activityRef == null || activityRef.get() == null) return;
        if (fragmentRef == null || fragmentRef.get() == null) return;
        if ("0214".equals(errorCode) || "0216".equals(errorCode)) { //输入错误
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_retry);
            CustomDialog.setRightBtnTxt(args, R.string.paysdk_forget_pwd);
            CustomDialog.setContent(args, errorInfo);

            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    if (retryListener != null) retryListener.onRetry();
                }
            });

            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    verifyPassword();
                }
            });
            // This dialog is left cancelable, unlike the locked, fingerprint and default dialogs
            // below, which all call setCancelable(false).
            CustomDialog.show(fragmentRef.get().getFragmentManager(), args);
        } else if ("0215".equals(errorCode) || "0217".equals(errorCode)) {//密码锁定
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(args, R.string.paysdk_locked_pwd);
            CustomDialog.setContent(args, errorInfo);

            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                }
            });

            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    verifyPassword();
                }
            });

            CustomDialog dialog = CustomDialog.show(fragmentRef.get().getFragmentManager(), args);
            // Not cancelable, so the user has to choose cancel or the locked-password action.
            dialog.setCancelable(false);
        } else if ("1629".equals(errorCode) || "1630".equals(errorCode)) {  //ifaa
            if ("1630".equals(errorCode)) {
                // Code 1630 shows no dialog: it caches ifaaMsg in PayKernelApplication, then moves
                // a fingerprint fragment to the password page.
                PayKernelApplication.setIffaPayCacheMsg(ifaaMsg);

                // For any other fragment type, 1630 only caches the message.
                if (fragmentRef.get() instanceof FingerprintCheckFragment) {
                    ((FingerprintCheckFragment) fragmentRef.get()).gotoPasswordFragment();
                }
            } else { // 取消或改用密码
                Bundle args = new Bundle();
                CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
                CustomDialog.setRightBtnTxt(args, R.string.paysdk_fingerprint_topwd_text);
                CustomDialog.setContent(args, errorInfo);

                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.dismissDialog();
                        //关闭界面
                        if (fragmentRef.get() instanceof FingerprintCheckFragment) {
                            ((FingerprintCheckFragment) fragmentRef.get()).closeWithoutPassword();
                        }
                    }
                });

                CustomDialog.setRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.dismissDialog();
                        if (fragmentRef.get() instanceof FingerprintCheckFragment) {
                            ((FingerprintCheckFragment) fragmentRef.get()).gotoPasswordFragment();
                        }
                    }
                });

                CustomDialog dialog = CustomDialog.show(fragmentRef.get().getFragmentManager(), args);
                dialog.setCancelable(false);
            }

        } else {    //默认
            // Builds the default text when none is given. For example, an empty errorInfo with
            // code "9999" becomes the auth-failed tip followed by "(9999)". With both empty, only
            // the tip is shown.
            if (TextUtils.isEmpty(errorInfo))
                if (!TextUtils.isEmpty(errorCode)) {
                    errorInfo = ResUtil.getString(R.string.paysdk2_auth_failed_tip) + "(" + errorCode + ")";
                } else {
                    errorInfo = ResUtil.getString(R.string.paysdk2_auth_failed_tip);
                }
            if (TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(errorInfo))
                errorInfo = ResUtil.getString(R.string.paysdk2_auth_failed_tip);
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
            CustomDialog.setContent(args, errorInfo);

            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    // On a fingerprint fragment, confirming falls back to password entry. On any
                    // other fragment it only closes the dialog.
                    if (fragmentRef.get() instanceof FingerprintCheckFragment) {
                        ((FingerprintCheckFragment) fragmentRef.get()).gotoPasswordFragment();
                    }
                }
            });

            CustomDialog dialog = CustomDialog.show(fragmentRef.get().getFragmentManager(), args);
            dialog.setCancelable(false);
        }
    }


    //忘记密码或锁定
    private void verifyPassword() {
        // Hands the current activity to PayPwdController and waits for its result callback. Only
        // SUCCESS acts; every other result leaves the current screen as it is.
        PayPwdController controller = new PayPwdController();
        controller.runActivityAction(activityRef.get(), new ActivityActionUtil.ResultCallback() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case SUCCESS:
                        // markPendingFragment only sets a flag. The actual switch to the password
                        // fragment happens in that activity's onResume once the password flow has
                        // returned.
                        if (activityRef.get() instanceof PayAssistScpEnterActivity) {
                            ((PayAssistScpEnterActivity) activityRef.get()).markPendingFragment();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Called after the retry button has closed the dialog.
     */
    public interface RetryListener {
        void onRetry();
    }
}
