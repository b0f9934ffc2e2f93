/*
 * Drives a selectable category strip: each row shows an animated indicator image and a name, both
 * styled by the bean's own selected flag. Selection is kept in two places, the beans' flags and
 * currentSelectedPosition. A click on a new row moves the flag from the old row to the new one,
 * rebinds both rows, starts the indicator animation and reports the position to the listener. The
 * first bind of position 0 also starts its animation once, so the initial choice is animated
 * without a click.
 */
package com.mivaro.mobile.pinbuy.business.category.adapter;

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

/**
 * 品类导航栏adapter
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    /**
     * Shared with the caller; selection flags are written straight onto its beans.
     */
    private List<HomeBean.CatesBean> catesList; // 品类集合
    private onMenuSelectListener mListener;
    private Context mContext;
    /**
     * Starts at 0, so the first item counts as selected before any click; clicking position 0
     * first changes no flags but still notifies the listener.
     */
    private int currentSelectedPosition; // 当前选中的位置
    /**
     * Cleared on the first bind of position 0 so the start-up animation plays once, not on every
     * rebind.
     */
    private boolean isFirstLoadData = true; // 是否首次加载数据


    public CategoryAdapter(Context context, List<HomeBean.CatesBean> catesList, onMenuSelectListener listener) {
        this.catesList = catesList;
        this.mListener = listener;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (catesList != null && catesList.size() > 0) {
            final HomeBean.CatesBean item = catesList.get(position);
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the
            // indicator shows.
            holder.mCategoryImg.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            if (isFirstLoadData) { // 首次加载时，默认第一个项被选中产生动画效果
                if (holder.getAdapterPosition() == 0) {
                    // The indicator drawable must be an AnimationDrawable for the cast below to
                    // succeed.
                    isFirstLoadData = false;
                    ((AnimationDrawable) holder.mCategoryImg.getDrawable()).start();
                }
            }

            holder.mCategoryText.setText(item.getCateName());
            holder.mCategoryText.setTextColor(item.isSelected() ? ActivityCompat.getColor(mContext, R.color.color_ff554c) : ActivityCompat.getColor(mContext, R.color.color_646566));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clicking the current row skips the flag swap, so the row stays selected
                    // instead of toggling off.
                    if (currentSelectedPosition != holder.getAdapterPosition()) { // 如果两次点击的不是一个位置的item,更新布局
                        item.setSelected(!item.isSelected());
                        // The old row's flag is cleared; e.g. moving from 2 to 5 sets 5 selected,
                        // clears 2 and rebinds both rows.
                        HomeBean.CatesBean cateBean = catesList.get(currentSelectedPosition);
                        cateBean.setSelected(false);
                        notifyItemChanged(currentSelectedPosition);
                        notifyItemChanged(holder.getAdapterPosition());
                        ((AnimationDrawable) holder.mCategoryImg.getDrawable()).start();
                    }
                    if (mListener != null) {
                        mListener.onSelect(holder.getAdapterPosition());
                    }
                    // Stored last so the next click compares against this row.
                    currentSelectedPosition = holder.getAdapterPosition();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty strip.
        return catesList != null ? catesList.size() : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mCategoryImg;
        TextView mCategoryText;
        RelativeLayout mCategoryRl;

        public MyViewHolder(View itemView) {
            super(itemView);
            mCategoryImg = (ImageView) itemView.findViewById(R.id.iv_search_item_category);
            mCategoryText = (TextView) itemView.findViewById(R.id.tv_search_item_category);
            mCategoryRl = (RelativeLayout) itemView.findViewById(R.id.rl_search_item_category);
        }
    }

    public interface onMenuSelectListener {
        void onSelect(int index);
    }
}
