/*
 * Pages a flat list of group members into rows of eight for a RecyclerView. Each row is one
 * inflated item whose LinearLayout holds the member slots. getItemCount rounds the list size up to
 * whole pages. onBindViewHolder takes the slice for its page, fills each slot's avatar and head
 * tag, and hides the unused slots. The list is stored as given, so the row count follows its size
 * at each call.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;

import java.util.List;

/**
 * 邀请好友 列表
 */
public class HelpMemberAdapter extends RecyclerView.Adapter<HelpMemberAdapter.HelpHolder> {

    private Context mContext;
    private List<GroupDetailBean.GroupMemberBean.DataBeanX> mMemberBeanList;
    private LayoutInflater mInflater;
    /**
     * Slots per row; onBindViewHolder assumes layout_help_group_member has at least this many
     * children.
     */
    public static final int HELP_LIMIT = 8;

    public HelpMemberAdapter(Context context, List<GroupDetailBean.GroupMemberBean.DataBeanX> list) {
        mContext = context;
        mMemberBeanList = list;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public HelpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SuningLog.i("TAGG","onCreateViewHolder执行了。。。。。");
        View view = mInflater.inflate(R.layout.item_help_member, parent, false);
        return new HelpHolder(view);
    }

    @Override
    public void onBindViewHolder(HelpHolder holder, int position) {
        SuningLog.i("TAGG","onBindViewHolder执行了。。。。。");
        // The row index times eight gives the slice bounds, so row 2 covers members 16 to 23.
        int pos=holder.getAdapterPosition();
        int posL=pos*HELP_LIMIT;
        int posR=(pos+1)*HELP_LIMIT;

        // Clamps the last page: with 19 members, row 2 gets the slice 16 to 19, which is three
        // members.
        if(posR>mMemberBeanList.size()){
            posR=mMemberBeanList.size();
        }

        List<GroupDetailBean.GroupMemberBean.DataBeanX> mList=mMemberBeanList.subList(posL,posR);

        for (int i = 0; i < mList.size(); i++) {
            RelativeLayout layout =(RelativeLayout) holder.mHelpMemberLayout.getChildAt(i);

            // Made visible again because a recycled holder may have had this slot hidden by the
            // loop below.
            layout.setVisibility(View.VISIBLE);
            // Child 0 is the avatar and child 1 is the marker, shown only when isHead is "1".
            ImageView memberLogo = (ImageView) layout.getChildAt(0);
            ImageView memberTag = (ImageView) layout.getChildAt(1);
            if ("1".equals(mList.get(i).getIsHead())) {
                memberTag.setVisibility(View.VISIBLE);
            } else {
                memberTag.setVisibility(View.GONE);
            }
            // logo 的回显
            if (!"0".equals(mList.get(i).isAttend)) {
                Meteor.with(mContext).loadImage(mList.get(i).getMemberLogo(), memberLogo, R.mipmap.groupdetail_headerview);
            } else {
                Meteor.with(mContext).loadImage(mList.get(i).getMemberLogo(), memberLogo, R.drawable.icon_help_head);

            }
        }
        // INVISIBLE rather than GONE keeps the empty slots' space in the LinearLayout.
        for (int i = mList.size(); i < HELP_LIMIT; i++) {
            holder.mHelpMemberLayout.getChildAt(i).setVisibility(View.INVISIBLE);
        }

    }
    @Override
    public int getItemCount() {
        int count =0;
        SuningLog.i("TAGG","getItemCount。。。。。count = "+(mMemberBeanList.size()%HELP_LIMIT==0?mMemberBeanList.size()/HELP_LIMIT:mMemberBeanList.size()/HELP_LIMIT+1)+"    mMemberBeanList="+mMemberBeanList.size());
        // Ceiling division: 19 members give 2 full pages plus 1, which is 3 rows, and an empty
        // list gives 0 rows.
        count = mMemberBeanList.size()%HELP_LIMIT==0?mMemberBeanList.size()/HELP_LIMIT:mMemberBeanList.size()/HELP_LIMIT+1;

        return count;
    }

    public static class HelpHolder extends RecyclerView.ViewHolder {
        LinearLayout mHelpMemberLayout;

        public HelpHolder(View itemView) {
            super(itemView);
            mHelpMemberLayout = (LinearLayout) itemView.findViewById(R.id.layout_help_group_member);
        }
    }

}
