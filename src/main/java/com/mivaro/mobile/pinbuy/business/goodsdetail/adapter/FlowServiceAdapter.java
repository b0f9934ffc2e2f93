/*
 * Holds service labels, each with an icon and text, and keeps them sorted by labeltype ascending
 * for display in an AdapterView. setData replaces the list, addItemData updates the text of an
 * entry with the same labeltype or appends the new one, and removeItemData drops the first entry
 * with a matching labeltype. Each change re-sorts and calls notifyDataSetChanged. mData starts
 * null and is created on the first change, and getCount and getItem treat null as empty.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowServiceAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Null until the first clear, setData, addItemData or removeItemData call.
     */
    private List<FlowServiceBean> mData;

    public FlowServiceAdapter(Context context){
        mContext = context;
    }

    /**
     * Returns the live list, which may be null.
     */
    public List<FlowServiceBean> getData() {
        return mData;
    }

    public void clear(){
        if(mData == null){
            mData = new ArrayList<FlowServiceBean>();
        }
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * data must be non-null for addAll. Sorting orders entries by labeltype, so types 3, 1, 2
     * become 1, 2, 3.
     */
    public void setData(List<FlowServiceBean> data) {
        if(mData == null){
            mData = new ArrayList<FlowServiceBean>();
        }
        mData.clear();
        mData.addAll(data);
        Collections.sort(mData);
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored. For an existing labeltype only the text is copied, and the
     * existing entry's icon stays.
     */
    public void addItemData(FlowServiceBean data){
        if(data==null){
            return;
        }
        if(mData == null){
            mData = new ArrayList<FlowServiceBean>();
        }
        // Returns after the first match, so only one entry is updated and no duplicate is added.
        for(FlowServiceBean item:mData){
            if(data.getLabeltype() == item.getLabeltype()){
                item.setText(data.getText());
                Collections.sort(mData);
                notifyDataSetChanged();
                return;
            }
        }
        mData.add(data);
        Collections.sort(mData);
        notifyDataSetChanged();
    }

    /**
     * data must be non-null, since its labeltype is read in the loop.
     */
    public void removeItemData(FlowServiceBean data){
        if(mData == null){
            mData = new ArrayList<FlowServiceBean>();
        }
        for(FlowServiceBean item:mData){
            if(data.getLabeltype() == item.getLabeltype()){
                // The method returns right after removing, so the loop never advances over the
                // changed list.
                mData.remove(item);
                Collections.sort(mData);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData!=null ? mData.get(position) : null ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pin_flowservice_item,null);
            holder = new ViewHolder();
            holder.mTextView = (TextView) convertView.findViewById(R.id.item_text_flowservice);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // getCount returns 0 while mData is null, so getView is only reached with a list.
        FlowServiceBean data = mData.get(position);

        holder.mTextView.setText(data.getText());

        // If loading the label's icon throws, the row falls back to the goodsdetail_gou_icon
        // mipmap.
        try{
            Drawable drawable = SystemUtils.getCompoundDrawable(mContext, data.getIconRes());
            holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }catch (Exception e){
            Drawable drawable = SystemUtils.getCompoundDrawable(mContext, R.mipmap.goodsdetail_gou_icon);
            holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }

        return convertView;
    }

    class ViewHolder{
        TextView mTextView;
    }

    /**
     * Orders by labeltype, which the constructor leaves at 0 until setLabeltype is called.
     */
    public static class FlowServiceBean implements Comparable {

        /**
         * LABELTYPE_1 to LABELTYPE_6 are the values 1 to 6 for setLabeltype. labeltype sets the
         * sort order and is the key matched by addItemData and removeItemData.
         */
        public static final int LABELTYPE_1 = 1;

        public static final int LABELTYPE_2 = 2;

        public static final int LABELTYPE_3 = 3;

        public static final int LABELTYPE_4 = 4;

        public static final int LABELTYPE_5 = 5;

        public static final int LABELTYPE_6 = 6;

        private int labeltype;
        private int iconRes;
        private String text;

        public FlowServiceBean(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }

        public int getLabeltype() {
            return labeltype;
        }

        public void setLabeltype(int labeltype) {
            this.labeltype = labeltype;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public int compareTo(Object another) {
            if(another instanceof FlowServiceBean){
                FlowServiceBean item = (FlowServiceBean)another;
                // Subtracts labeltypes: 2 against 5 gives -3, so 2 sorts first. An argument that
                // is not a FlowServiceBean compares as equal.
                return this.getLabeltype() - item.getLabeltype();
            }
            return 0;
        }
    }
}
