/*
 * Shows delivery address tags as a list in which at most one tag is selected, compared by string
 * value. Tapping a tag toggles its selection and reports it to TagClickListener. Tags other than
 * three built-in ones also get an edit icon that reports an edit request. The list given to the
 * constructor is kept as is, so adds and removes here also change the caller's list.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.List;

class AddressTagAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> mDatas;
    private String mSelectedItem;
    private TagClickListener mOnItemClickedListener;

    public AddressTagAdapter(LayoutInflater inflater, String tagSelected, List<String> datas, TagClickListener listener) {
        mInflater = inflater;
        mDatas = datas;
        mSelectedItem = tagSelected;
        mOnItemClickedListener = listener;
    }

    /**
     * A tag already present is not added again but still becomes the selected one.
     */
    public void addAddressTag(String addTag) {
        if (!mDatas.contains(addTag)) {
            mDatas.add(addTag);
        }
        mSelectedItem = addTag;
        notifyDataSetChanged();
    }

    /**
     * Only a list of exactly four tags changes: the fourth is removed and, if updateTag is
     * non-empty, it is appended in its place, so [a, b, c, x] with "y" becomes [a, b, c, y]. The
     * selection is set to updateTag in every case, even when it is empty and no tag is selected.
     */
    public void updateAddressTag(String updateTag) {
        if (mDatas.size() == 4) {
            mDatas.remove(3);
            if (!TextUtils.isEmpty(updateTag)) {
                mDatas.add(updateTag);
            }
        }
        mSelectedItem = updateTag;
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return mDatas.size();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public String getItem(int position) {
        // An out-of-range position yields "" instead of throwing.
        return mDatas.size() > position ? mDatas.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_cart2_address_tag, null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_tag_content);
            holder.ivSplit = convertView.findViewById(R.id.iv_split_line);
            holder.ivEdit = convertView.findViewById(R.id.iv_tag_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String content = getItem(position);
        holder.tvContent.setText(content);
        // The three built-in tags cannot be edited, so their edit icon and divider are hidden.
        if (TSCommonUtil.getString(R.string.act_cart2_delivery_tag_home).equals(content) ||
                TSCommonUtil.getString(R.string.act_cart2_delivery_tag_company).equals(content) ||
                TSCommonUtil.getString(R.string.act_cart2_delivery_tag_school).equals(content)) {
            holder.ivEdit.setVisibility(View.GONE);
            holder.ivSplit.setVisibility(View.GONE);
        } else {
            holder.ivEdit.setVisibility(View.VISIBLE);
            holder.ivSplit.setVisibility(View.VISIBLE);
        }
        // Listeners are rebound on every call and capture this row's content, so a recycled view
        // reports its current tag, not the one it first showed.
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected tag clears the selection to ""; the listener is still told
                // which tag was tapped in both cases.
                mSelectedItem = content.equals(mSelectedItem) ? "" : content;
                notifyDataSetChanged();
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemClicked(content);
                }
            }
        });
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemEditClicked(content);
                }
            }
        });
        // Selection is matched by string, so two equal tags would both show as selected.
        convertView.setBackgroundResource(content.equals(mSelectedItem) ?
                R.drawable.bg_cart2_item_selected : R.drawable.bg_cart2_item_unselected);
        return convertView;
    }

    public String getSelectedItem() {
        return mSelectedItem;
    }

    public interface TagClickListener {
        void onItemClicked(String selectedTag);

        void onItemEditClicked(String updateTag);
    }

    static class ViewHolder {
        TextView tvContent;
        View ivEdit;
        View ivSplit;
    }
}
