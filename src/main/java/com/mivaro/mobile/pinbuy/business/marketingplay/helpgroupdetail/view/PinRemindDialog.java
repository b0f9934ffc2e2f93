/*
 * Reminds a user that they have joined a group. onCreate loads the product image from the given
 * URL, fills a tips string with the quota, and offers a close icon and a learn link. The link
 * opens the help group list through ShowSysMgr and then dismisses, while close and outside taps
 * only dismiss. Only the three-argument constructor supplies the URL and quota; the other
 * constructors leave both null.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;

/**
 * 感恩愿望购已参团提醒
 *
 */

public class PinRemindDialog extends Dialog {

    private Context mActivity;
    private RelativeLayout mWishGroupRemindLayout;
    private ImageView mCloseIv;
    private HeaderImageView mPicIv;
    private TextView mWishMemberNumTv, mLearnTv;
    /**
     * mQuota is shown as given and prodUrl only feeds the image loader; neither is parsed.
     */
    private String mQuota, prodUrl;

    public PinRemindDialog(Context context, String url, String quota) {
        super(context, R.style.Theme_Translucent);
        this.mActivity = context;
        this.mQuota = quota;
        this.prodUrl = url;
    }


    public PinRemindDialog(Context context, int theme) {
        super(context, theme);
        this.mActivity = context;

    }

    protected PinRemindDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mActivity = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_dialog_remind, null);
        setContentView(mView);
        setCanceledOnTouchOutside(true);
        mWishGroupRemindLayout = (RelativeLayout) findViewById(R.id.layout_wish_group_remind);
        mCloseIv = (ImageView) findViewById(R.id.closeButton);
        mCloseIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        mPicIv = (HeaderImageView) findViewById(R.id.pin_wish_remind_pic);
        mWishMemberNumTv = (TextView) findViewById(R.id.tv_member_help_num);
        mLearnTv = (TextView) mView.findViewById(R.id.tv_learn);
        Meteor.with(mActivity).loadImage(prodUrl, mPicIv);
        // Prepending "" turns the quota into a String even when it is null, which formats as the
        // text "null"; a quota of "3" fills the resource's format argument with 3.
        String quotaStr = String.format(mActivity.getResources().getString(R.string.group_tips2), "" + mQuota);
        mWishMemberNumTv.setText(quotaStr);
        mLearnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation uses the Context passed to the constructor, not the dialog, and then
                // the dialog closes.
                ShowSysMgr.toHelpGroupList(mActivity);
                dismiss();
            }
        });

    }

}
