/*
 * Bottom-anchored, full-width dialog with male, female and cancel buttons that all forward clicks
 * to the single listener given at construction. No shown code closes the dialog on a button click,
 * so the listener has to tell the buttons apart by view id and dismiss it. Buttons are wired in
 * onCreate, which is why the listener is fixed before the dialog is shown.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.mobile.ebuy.member.R;

/**
 * 性别选择：男、女、取消三个按钮共用调用方的监听，由监听按 id 区分并关闭弹框
 */
public class SelectSexDialog extends Dialog {

    private final View.OnClickListener mListener;

    public SelectSexDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.dialog_float_up);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = View.inflate(getContext(), R.layout.myebuy_dialog_select_sex, null);
        root.findViewById(R.id.btn_male).setOnClickListener(mListener);
        root.findViewById(R.id.btn_female).setOnClickListener(mListener);
        root.findViewById(R.id.btn_sex_cancel).setOnClickListener(mListener);
        setContentView(root);
        // Window attributes are changed after setContentView; the null check covers a dialog that
        // has no window.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        setCanceledOnTouchOutside(true);
    }
}
