/*
 * Horizontal action bar for the upgrade dialog that inflates its own layout into itself and
 * exposes a single button whose label and click handler callers set through setButton1.
 */
package com.mivaro.mobile.pinbuy.host.version.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivaro.mobile.pinbuy.R;

public class UpgradeOpHor extends LinearLayout {
    private Button mButton1;

    public UpgradeOpHor(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the layout's root attributes are dropped; addView below
        // supplies fill-parent params instead.
        View content = inflater.inflate(R.layout.dialog_upgrade_op_hor, null);

        this.addView(content, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        // Must run after addView, because findViewById only searches views already attached to
        // this layout.
        initView(context);
    }

    /**
     * 获取控件
     *
     * @param context
     */
    public void initView(Context context) {
        mButton1 = (Button) findViewById(R.id.button1);
    }

    /**
     * 设置升级按钮的监听器
     *
     * @param listener
     */
    public void setButton1(String text, OnClickListener listener) {
        // Relies on the constructor having already called initView; otherwise mButton1 is still
        // null.
        mButton1.setText(text);
        mButton1.setOnClickListener(listener);
    }
}
