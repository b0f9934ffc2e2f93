/*
 * Shows a list of group member entries in a translucent dialog, one row per element of the list it
 * was given. The rows are rendered by HelpMemberInfoAdapter. The close icon or a tap outside
 * dismisses the dialog.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.adapter.HelpMemberInfoAdapter;

import java.util.List;

/**
 * 已经助力的好友
 *
 */

public class HelpMemberDialog extends Dialog {


    /**
     * The list reference passed to the constructor is stored as given and handed to the adapter in
     * onCreate.
     */
    private List<GroupDetailBean.GroupMemberBean.DataBeanX> mMemberBeanList;
    private ListView mHelpMemberLv;
    private ImageView mCloseIv;
    private Context mContext;
    private HelpMemberInfoAdapter mAdapter;

    public HelpMemberDialog(Context context, List<GroupDetailBean.GroupMemberBean.DataBeanX> list) {
        super(context, R.style.Theme_Translucent);
        mContext = context;
        mMemberBeanList = list;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_help_look_friend, null);
        setContentView(dialogView);
        // A tap outside the content cancels the dialog as well as the close icon.
        setCanceledOnTouchOutside(true);

        mHelpMemberLv = (ListView) dialogView.findViewById(R.id.lv_help_member);
        mCloseIv = (ImageView) dialogView.findViewById(R.id.closeButton);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter is created in onCreate, after the ListView exists, so it binds to the list
        // held at that time.
        mAdapter = new HelpMemberInfoAdapter(mContext,mMemberBeanList);
        mHelpMemberLv.setAdapter(mAdapter);
    }

}
