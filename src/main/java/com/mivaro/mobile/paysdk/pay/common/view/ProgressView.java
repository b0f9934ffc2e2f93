/*
 * Keeps at most one ProgressDialog for the cashier, held by a lazily created singleton. Each show
 * call first dismisses the dialog it holds, then builds a new one on the given activity, unless
 * that activity is null or finishing. dismissProgress drops the reference, so a later show starts
 * from nothing. onKeyDown tells callers whether a key press may go on to the page.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

/**
 * 收银台加载框，同一时间只显示一个；显示时拦截按键
 */
public class ProgressView {

    private static ProgressView instance;

    private ProgressDialog dialog;

    private ProgressView() {
    }

    public static synchronized ProgressView getInstance() {
        if (instance == null) {
            instance = new ProgressView();
        }
        return instance;
    }

    public void showProgressView(Activity activity, String message) {
        show(activity, message, false, null);
    }

    /**
     * 页面上的加载框；parent 是发起加载的页面视图，加载框盖在整个页面上
     */
    public void showProgressView(Activity activity, String message, ViewGroup parent) {
        show(activity, message, false, null);
    }

    public void showProgressView(Activity activity, String message, boolean cancelable, ViewGroup parent) {
        show(activity, message, cancelable, null);
    }

    private void show(Activity activity, String message, boolean cancelable,
                      DialogInterface.OnCancelListener cancelListener) {
        // Dismissing first keeps a single dialog; if the activity check below returns early,
        // nothing is left showing.
        dismissProgress();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    /**
     * 收银台底部弹层上的加载框
     */
    public void showSheetProgressView(Activity activity, String message, boolean cancelable) {
        show(activity, message, cancelable, null);
    }

    /**
     * 不带文字的加载框
     */
    public void showDilaogProgressView(Activity activity, DialogInterface.OnCancelListener cancelListener) {
        show(activity, null, false, cancelListener);
    }

    public void dismissProgress() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Clearing the field after dismissing lets onKeyDown answer false only while a dialog
            // is actually up.
            dialog = null;
        }
    }

    /**
     * 加载框显示时返回 false，按键不再交给页面处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True when nothing is held or the held dialog is no longer showing, so the page may
        // handle the key.
        return dialog == null || !dialog.isShowing();
    }
}
