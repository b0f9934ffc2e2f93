/*
 * Shows a translucent reminder dialog with a circular product image and a line of text built from
 * the group_tips2 format and the quota. The close icon or a tap outside dismisses the dialog.
 * Tapping the learn text opens GroupFreeEnjoyListActivity, then dismisses the dialog.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.activity.GroupFreeEnjoyListActivity;

public class PinRemindDialog extends Dialog {
    Context mActivity;
    private CircleImageView mPicIv;
    private TextView mWishMemberNumTv;
    private ImageView mCloseIv;
    private RelativeLayout mWishGroupRemindLayout;
    private TextView mLearnTv;
    private String mPicUrl;
    private String mQuota;
    private String prodUrl;


    /**
     * Only this constructor sets the picture URL, product URL and quota that onCreate reads.
     */
    public PinRemindDialog(Context activity, String picUrl, String productUrl, String quota) {
        super(activity, R.style.Theme_Translucent);
        mActivity = activity;
        mPicUrl = picUrl;
        mQuota = quota;
        prodUrl = productUrl;
    }

    /**
     * The int is passed straight to Dialog as its theme resource id.
     */
    public PinRemindDialog(Context activity, int removeTitleBar) {
        super(activity, removeTitleBar);
        mActivity = activity;
    }

    protected PinRemindDialog(Context activity, boolean removeTitleBar, DialogInterface.OnCancelListener cancelListener) {
        super(activity, removeTitleBar, cancelListener);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_dialog_remind, null);
        setContentView(dialogView);
        setCanceledOnTouchOutside(true);
        mWishGroupRemindLayout = (RelativeLayout) findViewById(R.id.layout_wish_group_remind);
        mCloseIv = (ImageView) findViewById(R.id.closeButton);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPicIv = (CircleImageView) findViewById(R.id.pin_wish_remind_pic);
        mWishMemberNumTv = (TextView) findViewById(R.id.tv_member_help_num);
        mLearnTv = (TextView) dialogView.findViewById(R.id.tv_learn);
        // 图片加载
        Meteor.with(mActivity)
                .loadImage(mPicUrl,
                        LoadOptions
                                .with(mPicIv, prodUrl));
        // The quota is concatenated into a String and fills the first argument of the group_tips2
        // format: quota "5" gives that text with "5" substituted.
        String assisTitle = String.format(mActivity.getResources().getString(R.string.group_tips2), "" + mQuota);
        mWishMemberNumTv.setText(assisTitle);

        mLearnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list screen is started from the stored Context before the dialog dismisses
                // itself.
                Intent intent = new Intent(mActivity, GroupFreeEnjoyListActivity.class);
                mActivity.startActivity(intent);
                dismiss();
            }
        });
    }
}
