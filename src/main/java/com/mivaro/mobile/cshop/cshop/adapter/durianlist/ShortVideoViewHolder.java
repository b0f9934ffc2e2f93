/*
 * Binds a short-video entry, which the list adapter creates for view type 4. The entry shows a
 * title, a relative publish time, a formatted view count and one rounded cover loaded from the
 * item's top-level smallImageUrl. The constructor looks up the title, frame, cover, play icon,
 * count and time views once and sets the cover's 6dp corner radius. bindData runs for each item
 * and replaces the row click handler so that it reports this item's id.
 */
package com.mivaro.mobile.cshop.cshop.adapter.durianlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * 视频
 */

public class ShortVideoViewHolder extends PracticalRecyclerView.AbstractViewHolder<DurianListData> {
    private RoundImageView imageView;
    private TextView titleView;
    private TextView readerNumView;
    private TextView timeView;
    private Context context;
    /**
     * Captured at construction and may be null, so the click handler checks it before reporting.
     */
    private DurianListAdapter.DurianItemClickListener listener;
    private FrameLayout frameLayout;
    private ImageView playIconView;

    public ShortVideoViewHolder(ViewGroup parent, Context context, DurianListAdapter.DurianItemClickListener listener) {
        super(parent, R.layout.cshop_item_durian_list_short_video);
        this.context = context;
        this.listener = listener;
        titleView = (TextView) itemView.findViewById(R.id.tv_short_video_title);
        frameLayout = (FrameLayout) itemView.findViewById(R.id.fl_short_video);
        imageView = (RoundImageView) itemView.findViewById(R.id.im_short_video);
        // Set once here because the radius does not depend on the item.
        imageView.setRoundRadius(DimenUtils.dip2px(context, 6.0F));
        playIconView = (ImageView) itemView.findViewById(R.id.im_short_video_play);
        readerNumView = (TextView) itemView.findViewById(R.id.tv_reader_num);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
    }

    public void bindData(final DurianListData data) {
        titleView.setText(data.title);
        // An empty result hides the time view. The VISIBLE call is needed because a recycled
        // holder may have hidden it for an earlier item.
        String relativeDate = DateUtils.formatRelativeDate(data.publishTime);
        if (!TextUtils.isEmpty(relativeDate)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(relativeDate);
        } else {
            timeView.setVisibility(View.GONE);
        }

        // The count is first shortened by CshopUtils.formatCount and then inserted into the
        // view-count string resource.
        readerNumView.setText(String.format(context.getResources().getString(R.string.cshop_durian_list_view_cnt),
                CshopUtils.formatCount(data.viewCnt)));

        // Uses the item's own smallImageUrl rather than an image from the display block.
        ImageHelper.loadImage(context, data.smallImageUrl, imageView, 0);
        // A fresh handler on each bind captures the current item, so a recycled row reports the
        // new id.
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
