/*
 * Shows each SubVenues entry as one ImageView loaded from the entry's image URL and reports taps
 * to an optional listener with the tapped position. The adapter keeps the caller's list as given,
 * so later changes to it appear only after the adapter is notified, and a null list shows as zero
 * items.
 */
package com.mivaro.mobile.pinbuy.business.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.SubVenues;

import java.util.List;

/**
 * 大促楼层的分会场入口：每项一张图，点击回调位置。
 */
public class DaCuAdapter extends RecyclerView.Adapter<DaCuAdapter.ViewHolder> {

    /**
     * Used both to build each ImageView and as the context for image loading.
     */
    private final Context mContext;
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder never indexes into it.
     */
    private final List<SubVenues> mSubVenues;
    /**
     * Stays null until setOnItemClickListener is called; taps before that are dropped by the null
     * check in the click handler.
     */
    private OnItemClickListener mOnItemClickListener;

    public DaCuAdapter(Context context, List<SubVenues> subVenues) {
        this.mContext = context;
        this.mSubVenues = subVenues;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item view is built in code rather than inflated; its width wraps the image and its
        // height fills the RecyclerView.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position indexes the list directly, so the list must not shrink between getItemCount
        // and binding without a notify.
        Meteor.with(mContext).loadImage(mSubVenues.get(position).getImgUrl(), holder.imageView,
                R.drawable.pin_default_backgroud);
        // A fresh listener is set on every bind and replaces the one left by the item this holder
        // showed before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than taken from the bind, so it
                    // follows later moves; RecyclerView gives -1 (NO_POSITION) while the item is
                    // pending removal.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSubVenues == null ? 0 : mSubVenues.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
