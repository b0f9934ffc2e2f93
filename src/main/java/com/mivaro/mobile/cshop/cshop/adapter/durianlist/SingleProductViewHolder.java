/*
 * Binds a DurianListData item into a single-product row with a rounded image, title, relative time
 * and view count, and forwards the item's id to the listener on a tap. The views are found once in
 * the constructor. bindData then sets every view per item, either filling it or hiding or clearing
 * it, so no value from a previous bind stays visible.
 */
package com.mivaro.mobile.cshop.cshop.adapter.durianlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.durianlist.DurianListData;
import com.mivaro.mobile.cshop.util.CshopUtils;
import com.mivaro.mobile.cshop.util.DateUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.mobile.cshop.util.ImageHelper;
import com.mivaro.mobile.cshop.widget.PracticalRecyclerView;

/***
 * 单品
 */

public class SingleProductViewHolder extends PracticalRecyclerView.AbstractViewHolder<DurianListData> {
    private RoundImageView imageView;
    private TextView titleView;
    private TextView readerNumView;
    private TextView timeView;
    private Context context;
    private DurianListAdapter.DurianItemClickListener listener;

    /**
     * A null listener is allowed, and taps then do nothing.
     */
    public SingleProductViewHolder(ViewGroup parent, Context context, DurianListAdapter.DurianItemClickListener listener) {
        super(parent, R.layout.cshop_item_durian_list_single_products);
        this.context = context;
        this.listener = listener;
        imageView = (RoundImageView) itemView.findViewById(R.id.im_single_product);
        titleView = (TextView) itemView.findViewById(R.id.tv_single_product_title);
        readerNumView = (TextView) itemView.findViewById(R.id.tv_reader_num);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        // The radius is 6dp converted to density-specific pixels, applied once because it is the
        // same for every item.
        imageView.setRoundRadius(DimenUtils.dip2px(context, 6.0F));
    }

    public void bindData(final DurianListData data) {
        titleView.setText(data.title);
        String relativeDate = DateUtils.formatRelativeDate(data.publishTime);
        // An empty relative date hides the time view entirely with GONE rather than showing an
        // empty label.
        if (!TextUtils.isEmpty(relativeDate)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(relativeDate);
        } else {
            timeView.setVisibility(View.GONE);
        }
        readerNumView.setText(String.format(context.getResources().getString(R.string.cshop_durian_list_view_cnt),
                CshopUtils.formatCount(data.viewCnt)));
        // The image comes from the first entry of display.product only. If display is null or the
        // list is null or empty, the drawable is cleared so the row shows no picture.
        if (null != data.display && null != data.display.product && data.display.product.size() != 0) {
            ImageHelper.loadImage(context, data.display.product.get(0).smallImageUrl, imageView, 0);
        } else {
            imageView.setImageDrawable(null);
        }

        // Setting a fresh listener on each bind captures the current data, so the reported id
        // always matches the item shown now.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data.id);
                }
            }
        });
    }
}
