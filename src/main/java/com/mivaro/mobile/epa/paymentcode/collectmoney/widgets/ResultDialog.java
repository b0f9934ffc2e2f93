/*
 * A dialog fragment that builds its view in code: a centered vertical column holding the icon and
 * text from setContent, which closes itself when tapped.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.widgets;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 结果提示: 图标和一行文字, 点击关闭
 */
public class ResultDialog extends DialogFragment {

    private int iconRes;
    private String text = "";

    /**
     * Call this before the dialog's view is created, because onCreateView reads these fields when
     * it builds the icon and text.
     */
    public void setContent(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 24dp to pixels; at density 3.0 this is 72 px on every side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(getActivity());
        icon.setImageResource(iconRes);
        layout.addView(icon);
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        layout.addView(textView);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows closing even after the activity's state has been saved, where a plain
                // dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        return layout;
    }
}
