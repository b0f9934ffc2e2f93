/*
 * Vertical list of up to three upgrade actions: incremental upgrade, normal upgrade and cancel.
 * The constructor inflates the layout and hides all three rows. Each setter then reveals its row,
 * sets the label and attaches the click listener. A row whose setter is never called stays hidden,
 * and no method here hides a row again once shown. Calling a setter again replaces that row's text
 * and listener.
 */
package com.mivaro.mobile.pinbuy.host.version.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

public class UpgradeOpVer extends LinearLayout {
    private LinearLayout mLayoutIncUpgrade;//增量升级
    private TextView mTxtIncUpgrade;
    private LinearLayout mLayoutNorUpgrade;//普通升级
    private TextView mTxtNorUpgrade;
    private LinearLayout mLayoutCancel;//取消
    private TextView mTxtCancel;

    public UpgradeOpVer(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.dialog_upgrade_op_ver, null);

        // The content is added with fill-parent params because inflating with a null root discards
        // the layout's own root params.
        this.addView(content, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        initView(context);
    }

    public void initView(Context context) {
        mLayoutIncUpgrade = (LinearLayout) findViewById(R.id.layout_upgrade_incremental);
        mTxtIncUpgrade = (TextView) findViewById(R.id.txt_upgrade_incremental);
        mLayoutNorUpgrade = (LinearLayout) findViewById(R.id.layout_upgrade_normal);
        mTxtNorUpgrade = (TextView) findViewById(R.id.txt_upgrade_normal);
        mLayoutCancel = (LinearLayout) findViewById(R.id.layout_cancel);
        mTxtCancel = (TextView) findViewById(R.id.txt_cancel);

        // Starting with every row hidden means only the actions a caller configures appear.
        mLayoutIncUpgrade.setVisibility(GONE);
        mLayoutNorUpgrade.setVisibility(GONE);
        mLayoutCancel.setVisibility(GONE);
    }

    /**
     * 设置增量升级按钮的监听器
     *
     * @param listener
     */
    public void setIncBtnListener(String text, OnClickListener listener) {
        mLayoutIncUpgrade.setVisibility(VISIBLE);
        mTxtIncUpgrade.setText(text);
        // The listener goes on the whole row layout rather than the text view, so a tap anywhere
        // in the row triggers it.
        mLayoutIncUpgrade.setOnClickListener(listener);
    }

    /**
     * 设置普通升级按钮的监听器
     *
     * @param text
     * @param listener
     */
    public void setNorBtnListener(String text, OnClickListener listener) {
        mLayoutNorUpgrade.setVisibility(VISIBLE);
        mTxtNorUpgrade.setText(text);
        mLayoutNorUpgrade.setOnClickListener(listener);
    }

    /**
     * 设置取消按钮的监听器
     *
     * @param listener
     */
    public void setCancelBtnListener(String text, OnClickListener listener) {
        mLayoutCancel.setVisibility(VISIBLE);
        mTxtCancel.setText(text);
        mLayoutCancel.setOnClickListener(listener);
    }

}
