/*
 * Shares one loading dialog across password pages by delegating to the ProgressViewDialog
 * singleton through a lazily created instance.
 */
package com.mivaro.mobile.epa.paypwdmanager.view;

import android.app.Activity;

import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

/**
 * 支付密码管理页面共用的加载框
 */
public class ProgressDialogManager {

    private static ProgressDialogManager instance;

    public static synchronized ProgressDialogManager getInstance() {
        if (instance == null) {
            instance = new ProgressDialogManager();
        }
        return instance;
    }

    public void showProgress(Activity activity) {
        ProgressViewDialog.getInstance().showProgressDialog(activity);
    }

    public void hideProgress() {
        ProgressViewDialog.getInstance().dismissProgressDialog();
    }

    /**
     * Does the same as hideProgress.
     */
    public void dismissProgress() {
        ProgressViewDialog.getInstance().dismissProgressDialog();
    }
}
