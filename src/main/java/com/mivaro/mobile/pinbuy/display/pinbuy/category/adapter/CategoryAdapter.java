/*
 * Shows a selectable list of category names in which the selected entry gets a visible animated
 * image and red text, while the others get a hidden image and grey text. Selection is kept in two
 * places: each bean's selected flag and currentSelectedPosition. That field starts at 0, so the
 * bean at index 0 is expected to begin selected. A tap clears the old bean and marks the tapped
 * one. It then rebinds both rows, starts the tapped row's animation and reports the position to
 * the listener.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.category.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    /**
     * Told of every tap, including a tap on the row that is already selected.
     */
    onMenuSelectListener mListener;
    List<HomeBean.CatesBean> catesList;
    private Context mContext;
    /**
     * Index of the row whose bean was last marked selected; the click handler clears that bean
     * before marking a new one.
     */
    int currentSelectedPosition = 0;
    /**
     * Lets the first bind of row 0 start its animation once; later rebinds of row 0 do not restart
     * it.
     */
    private boolean isFirstLoadData = true;

    public CategoryAdapter(Context context, List<HomeBean.CatesBean> mList, onMenuSelectListener listener) {
        this.catesList = mList;
        this.mListener = listener;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if(null == catesList ||catesList.size()<=0 )
            return;
        final HomeBean.CatesBean bean = catesList.get(position);
        holder.mCategoryImg.setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
        if (isFirstLoadData && holder.getAdapterPosition() == 0) {
            isFirstLoadData = false;
            // The cast requires the item image's drawable to be an AnimationDrawable; any other
            // drawable throws ClassCastException here and in the click handler below.
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.mCategoryImg.getDrawable();
            animationDrawable.start();
        }
        holder.mCategoryText.setText(bean.getCateName());
        if (bean.isSelected()) {
            holder.mCategoryText.setTextColor(ActivityCompat.getColor(mContext, R.color.color_ff554c));
        } else {
            holder.mCategoryText.setTextColor(ActivityCompat.getColor(mContext, R.color.color_646566));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the current row skips the selection change, but the listener below
                // still runs. For example, with row 0 selected, tapping row 3 clears row 0, marks
                // row 3 and rebinds positions 0 and 3.
                if (currentSelectedPosition != holder.getAdapterPosition()) {
                    bean.setSelected(!bean.isSelected());
                    catesList.get(currentSelectedPosition).setSelected(false);
                    notifyItemChanged(currentSelectedPosition);
                    notifyItemChanged(holder.getAdapterPosition());
                    AnimationDrawable animationDrawable = (AnimationDrawable) holder.mCategoryImg.getDrawable();
                    animationDrawable.start();
                }
                if (mListener != null) {
                    mListener.onSelect(holder.getAdapterPosition());
                }
                // Stored last, after the old index was used to clear the previous row, so the next
                // tap clears this one.
                currentSelectedPosition = holder.getAdapterPosition();
            }
        });
    }

    @Override
    public int getItemCount() {
        return catesList!=null ? catesList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mCategoryRl;
        ImageView mCategoryImg;
        TextView mCategoryText;

        public MyViewHolder(View view) {
            super(view);
            mCategoryImg = (ImageView) view.findViewById(R.id.iv_search_item_category);
            mCategoryText = (TextView) view.findViewById(R.id.tv_search_item_category);
            mCategoryRl = (RelativeLayout) view.findViewById(R.id.rl_search_item_category);
        }
    }

    public interface onMenuSelectListener {
        void onSelect(int position);
    }

}
