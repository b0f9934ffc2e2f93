/*
 * Binds one atlas entry, which the list adapter creates for view type 7, into its layout. The
 * entry shows a title, a relative publish time, a formatted view count and up to three thumbnails
 * taken from display.image. The thumbnails are shown through a DurianImageAdapter in a grid. The
 * constructor looks up the child views once. bindData then runs for each item and rewires both
 * click paths so that they report the item's id to the listener given at construction.
 */
package com.mivaro.mobile.cshop.cshop.adapter.durianlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.durianlist.DurianListData;
import com.mivaro.mobile.cshop.util.CshopUtils;
import com.mivaro.mobile.cshop.util.DateUtils;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyGridView;
import com.mivaro.mobile.cshop.widget.PracticalRecyclerView;

import java.util.ArrayList;
import java.util.List;

/***
 * 图集
 */

public class AtlasViewHolder extends PracticalRecyclerView.AbstractViewHolder<DurianListData> {
    private TextView titleView;
    private MyGridView gridView;
    private TextView readerNumView;
    private TextView timeView;
    private Context context;
    /**
     * Captured once at construction and may be null, so each click handler checks it before
     * reporting.
     */
    private DurianListAdapter.DurianItemClickListener listener;

    public AtlasViewHolder(ViewGroup parent, Context context, DurianListAdapter.DurianItemClickListener listener) {
        super(parent, R.layout.cshop_item_durian_list_atlas);
        this.context = context;
        this.listener = listener;
        titleView = (TextView) itemView.findViewById(R.id.tv_atlas_title);
        gridView = (MyGridView) itemView.findViewById(R.id.my_grid_view);
        readerNumView = (TextView) itemView.findViewById(R.id.tv_reader_num);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
    }

    public void bindData(final DurianListData data) {
        titleView.setText(data.title);
        // An empty result hides the time view instead of leaving a blank gap. The VISIBLE call in
        // the other branch is still needed because a recycled holder may have hidden the view for
        // an earlier item.
        String relativeDate = DateUtils.formatRelativeDate(data.publishTime);
        if (!TextUtils.isEmpty(relativeDate)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(relativeDate);
        } else {
            timeView.setVisibility(View.GONE);
        }
        readerNumView.setText(String.format(context.getResources().getString(R.string.cshop_durian_list_view_cnt), CshopUtils.formatCount(data.viewCnt)));
        // The grid is hidden when there is no display block or when its image list is null or
        // empty. A non-empty list whose URLs are all empty still shows the grid, but with zero
        // cells.
        if (null == data.display || null == data.display.image || data.display.image.size() == 0) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind. display.imageCnt is the text drawn over the
            // last visible cell.
            DurianImageAdapter imageAdapter = new DurianImageAdapter(context, getImageUrls(data), data.display.imageCnt);
            gridView.setAdapter(imageAdapter);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data.id);
                }
            }
        });
        // Taps on a cell reach the grid's own listener, so this handler reports the same id as a
        // tap elsewhere on the row.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(data.id);
                }
            }
        });
    }

    /**
     * Collects the non-empty small image URLs in order, so [a, "", b] gives [a, b]. It assumes
     * display and its image list are non-null, which bindData checks before calling it.
     */
    private List<String> getImageUrls(DurianListData data) {
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < data.display.image.size(); i++) {
            String smallImageUrl = data.display.image.get(i).smallImageUrl;
            if (!TextUtils.isEmpty(smallImageUrl)) {
                imageUrls.add(smallImageUrl);
            }
        }
        return imageUrls;
    }
}
