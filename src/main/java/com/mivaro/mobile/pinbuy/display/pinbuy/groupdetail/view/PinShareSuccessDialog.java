/*
 * Shows a translucent-themed dialog whose text is filled from the group's item name and member
 * count when the dialog is created. Its close icon dismisses it.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;

/**
 * 团详情页分享成功后的提示：显示商品名与成团人数，点关闭或弹窗外收起。
 */
public class PinShareSuccessDialog extends Dialog {
    private final Activity mActivity;
    private final GroupDetailBean.GroupInfoBean.DataBean mGroupInfo;
    private final IndPriceSeekingSource mIndSource;

    public PinShareSuccessDialog(Activity activity, GroupDetailBean.GroupInfoBean.DataBean groupInfo,
                                 IndPriceSeekingSource indSource) {
        super(activity, R.style.Theme_Translucent);
        mActivity = activity;
        mGroupInfo = groupInfo;
        mIndSource = indSource;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the layout's root layout params are ignored and the dialog
        // window decides the size.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_dialog_share_success, null);
        setContentView(view);
        TextView content = (TextView) view.findViewById(R.id.tv_share_success_content);
        // A null item name becomes an empty string so the text never shows "null". memberNum goes
        // in as the second format argument, so a 3-person group passes 3.
        content.setText(mActivity.getString(R.string.pin_share_success_content,
                mGroupInfo.getItemName() == null ? "" : mGroupInfo.getItemName(), mGroupInfo.getMemberNum()));
        view.findViewById(R.id.iv_share_success_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
