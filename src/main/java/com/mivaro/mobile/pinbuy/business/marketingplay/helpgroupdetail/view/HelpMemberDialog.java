/*
 * Lists the supplied group members in a translucent dialog. onCreate inflates the layout, hands
 * the member list given to the constructor to a HelpMemberInfoAdapter on the ListView, and wires
 * the close icon to dismiss. Tapping outside also cancels it.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.adapter.HelpMemberInfoAdapter;

import java.util.List;

/**
 * 感恩愿望购团好友
 *
 */

public class HelpMemberDialog extends Dialog {
    private Context mContext;
    private ListView mHelpMemberLv;
    private ImageView mCloseIv;
    private HelpMemberInfoAdapter mAdapter;
    /**
     * Kept as the reference passed in; onCreate gives it to the adapter, so the list must be set
     * before the dialog is shown.
     */
    private List<GroupDetailBean.GroupMemberBean.DataBeanX> mMemberBeanList;

    public HelpMemberDialog(Context context, List<GroupDetailBean.GroupMemberBean.DataBeanX> memberBeen) {
        super(context, R.style.Theme_Translucent);
        this.mContext = context;
        this.mMemberBeanList = memberBeen;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_help_look_friend, null);
        setContentView(mView);
        setCanceledOnTouchOutside(true);
        mHelpMemberLv = (ListView) mView.findViewById(R.id.lv_help_member);
        mCloseIv = (ImageView) mView.findViewById(R.id.closeButton);
        mCloseIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter is created once per onCreate, and nothing here updates it later.
        mAdapter = new HelpMemberInfoAdapter(mContext, mMemberBeanList);
        mHelpMemberLv.setAdapter(mAdapter);

    }
}
