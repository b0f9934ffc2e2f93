/*
 * Shows a floating dialog that invites the user to join one existing group, filling an avatar, a
 * nickname and the remaining member count from the group bean passed in. The join button builds a
 * quick-join dialog with the same bean. It wires the host in as that dialog's click listener when
 * the host implements the interface, shows it only while the host is not finishing, and closes
 * this dialog either way. The close icon just dismisses.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.department.QuickJoinGroupDialog;

/**
 * 1小时内有拼团引导内容弹窗
 */

public class GuideWithin1HourDialog extends PinGoodsDetailBaseDialog implements View.OnClickListener{
    private TextView mAttendGroupIv;
    private ImageView mGuideCloseIv;
    private TextView mNumTv;
    private TextView mNameTv;

    private BaseActivity mActivity;
    /**
     * Only the constructor that takes a bean sets this. With the other constructors it stays null,
     * the views keep their layout defaults and the join dialog receives null.
     */
    private DataGroupBasicBean strangeData;

    private CircleImageView mHeadView;

    private String groupId = "";

    public GuideWithin1HourDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
        mActivity = context;
    }

    public GuideWithin1HourDialog(BaseActivity activity, DataGroupBasicBean item) {
        super(activity, R.style.dialog_float_up);
        mActivity = activity;
        if (getWindow() != null) {
            // Adjust-resize makes the window shrink instead of being covered when the soft
            // keyboard opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mActivity = activity;
        strangeData = item;
    }

    protected GuideWithin1HourDialog(BaseActivity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_dialog_guide_within_1_hour, null, false);
        setContentView(view);

        mHeadView = view.findViewById(R.id.circle_head_img);
        mNameTv = view.findViewById(R.id.tv_guide_name);
        mNumTv = view.findViewById(R.id.tv_guide_num);

        mAttendGroupIv = view.findViewById(R.id.tv_guide_attend_group);
        mAttendGroupIv.setOnClickListener(this);
        mGuideCloseIv = view.findViewById(R.id.iv_guide_close);
        mGuideCloseIv.setOnClickListener(this);

        if (strangeData != null) {
            //初始化头像
            Meteor.with(mActivity).loadImage(strangeData.memberLogo, mHeadView, R.mipmap.groupdetail_headerview);
            mNameTv.setText(strangeData.memberNick);

            String format = mActivity.getString(R.string.pin_to_other_group_number);
            // The quota is turned into text by concatenating an empty string, so a quota of 2
            // fills the placeholder with "2".
            format = String.format(format, strangeData.groupQuota + "");
            mNumTv.setText(format);
            groupId = strangeData.groupId;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_guide_attend_group) {//立即参团
            QuickJoinGroupDialog dialog = new QuickJoinGroupDialog(mActivity);
            dialog.setData(strangeData);
            // A host that does not implement the listener interface leaves the quick-join dialog
            // with no click listener from here.
            if(mActivity instanceof QuickJoinGroupDialog.OnQuickJoinGroupClickListener){
                dialog.setOnQJGClickListener((QuickJoinGroupDialog.OnQuickJoinGroupClickListener)mActivity);
            }
            if (mActivity instanceof Activity && !((Activity) mActivity).isFinishing()) {
                dialog.show();
            }
            // This dialog closes even when the host is finishing and the quick-join dialog was
            // never shown.
            dismiss();
        } else if (id == R.id.iv_guide_close) {//关闭按钮
            dismiss();
        }
    }

}
