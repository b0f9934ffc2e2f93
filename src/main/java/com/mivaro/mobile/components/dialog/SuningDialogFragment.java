/*
 * Base for dialogs that name themselves through getName and can be shown after the host has saved
 * its state.
 */
package com.mivaro.mobile.components.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * 对话框基类，以 {@link #getName()} 作为Fragment的tag
 */
public abstract class SuningDialogFragment extends DialogFragment {

    /**
     * @return 对话框名称，用作Fragment的tag
     */
    public abstract String getName();

    /**
     * 状态已保存后仍可显示，不抛出IllegalStateException
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // A null manager shows nothing.
        if (manager == null) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Commits even after state was saved; the added dialog may then be lost when state is
        // restored.
        ft.commitAllowingStateLoss();
    }
}
