/*
 * Fills a list with one row per member. getView inflates item_help_member_info only for a new row,
 * caches its three views in a ViewHolder stored as the view's tag, and then binds the member at
 * that position. The row count is the size of the list passed in, read directly on each call.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;

import java.util.List;

public class HelpMemberInfoAdapter extends BaseAdapter {

    private List<GroupDetailBean.GroupMemberBean.DataBeanX> mMemberBeanList;
    private LayoutInflater mInflate;
    private Context mContext;

    public HelpMemberInfoAdapter(Context context, List<GroupDetailBean.GroupMemberBean.DataBeanX> list) {
        mContext = context;
        mMemberBeanList = list;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mMemberBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row needs inflating and its views looked up; a recycled row already carries its
        // ViewHolder in the tag, so the lookups are skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflate.inflate(R.layout.item_help_member_info, parent, false);
            holder.mPhoneNumTv = (TextView) convertView.findViewById(R.id.tv_help_phone_num);
            holder.mHeadLogoIv = (HeaderImageView) convertView.findViewById(R.id.iv_help_logo);
            holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_help_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind sets all three views, so a recycled row does not keep the previous member's
        // data.
        ImageUtil.loadMemHeaderPic(mContext, holder.mHeadLogoIv, mMemberBeanList.get(position).getMemberLogo());
        // The field named for a phone number shows the member's nick.
        holder.mPhoneNumTv.setText(mMemberBeanList.get(position).getMemberNick());
        // The time text is the string resource pinbuy_help_list_15 filled with the member's
        // createTime.
        holder.mTimeTv.setText(String.format(mContext.getString(R.string.pinbuy_help_list_15, mMemberBeanList.get(position).getCreateTime()), holder.mTimeTv));

        return convertView;
    }

    class ViewHolder {
        TextView mPhoneNumTv;
        HeaderImageView mHeadLogoIv;

        TextView mTimeTv;
    }
}
