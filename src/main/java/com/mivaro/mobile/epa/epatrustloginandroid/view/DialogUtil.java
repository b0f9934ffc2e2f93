/*
 * Shows a two-button alert with no title through CustomAlertDialog and remembers the
 * FragmentManager so dismiss can remove it later.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;

/**
 * 无标题双按钮提示框
 */
public class DialogUtil {

    private static final String TAG = "CustomAlertDialog";

    /**
     * Holds only the manager from the latest show; dismiss clears it.
     */
    private static FragmentManager fragmentManager;

    public static void show(String content, String leftText, String rightText,
                            View.OnClickListener leftListener, View.OnClickListener rightListener,
                            FragmentManager manager, boolean cancelable) {
        fragmentManager = manager;
        CustomAlertDialog.showNoTitleTwoBtn(manager, content, leftText, leftListener, rightText,
                rightListener, cancelable);
    }

    public static void dismiss() {
        if (fragmentManager == null) {
            return;
        }
        // Looks the dialog up by the tag CustomAlertDialog; commitAllowingStateLoss lets the
        // removal go through even after the host has saved its state.
        Fragment dialog = fragmentManager.findFragmentByTag(TAG);
        if (dialog != null) {
            fragmentManager.beginTransaction().remove(dialog).commitAllowingStateLoss();
        }
        fragmentManager = null;
    }
}
