/*
 * Shows a fixed-layout explanation dialog whose only button closes it. showDialog removes any
 * dialog found under the same tag it uses for showing, then creates a new instance, records it in
 * the static field and adds it with commitAllowingStateLoss. dismissDialog closes that recorded
 * instance.
 */
package com.mivaro.mobile.epa.bankcard.view.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

public class PhoneExplainDialog extends DialogFragment {


    private static Button rightBtn;
    /**
     * 该对话框实例
     */
    private static PhoneExplainDialog instance;

    /**
     * 弹出该提示对话框
     *
     * @param manager
     */
    public static PhoneExplainDialog showDialog(
            FragmentManager manager) {
        FragmentTransaction ft = null;

        // Looked up with the same tag that is passed to show below, so an instance left by an
        // earlier showDialog is found and removed; an IllegalStateException during removal is only
        // logged.
        PhoneExplainDialog errorFragment = (PhoneExplainDialog) manager.findFragmentByTag(
                "");
        try {
            manager.executePendingTransactions();
            if (errorFragment != null) {
                ft = manager.beginTransaction();
            }
            if (ft != null) {
                ft.remove(errorFragment).commitAllowingStateLoss();
            }
        } catch (IllegalStateException ise) {
            LogUtils.w(
                    "Double remove of error dialog fragment: " + errorFragment);
        }

        instance = createInstance();
        instance.show(manager, "");
        return instance;
    }

    public static void dismissDialog() {
        if (instance != null) {
            instance.dismissAllowingStateLoss();
        }
    }

    private static PhoneExplainDialog createInstance() {
        PhoneExplainDialog dialog = new PhoneExplainDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.bc_dialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.bc_dialog_bankcard_phone_explain, container,
                false);
        // The button reference is static and is replaced each time a view is created; its click
        // closes the dialog through the static instance.
        rightBtn = (Button) view.findViewById(R.id.dialog_rightbtn);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        return view;
    }

    @Override
    public void show(FragmentManager fragmentManager, String s) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, s);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
