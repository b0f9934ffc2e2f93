/*
 * Shows one filter group as a title row plus an expandable grid of options, both driven by a
 * PinFilterAdapter. The adapter holds the expanded flag, the selection state and the model.
 * setAdapter must be called before taps on the title do anything. Those taps toggle the grid, swap
 * the arrow icon and report to OnChannelFilterItemOpenListener. Option taps are passed, together
 * with this view, to OnItemFilterClickListener, and notifyDataChanged then redraws the grid and
 * arrow. The arrow shows open when expanded, yellow closed when something is selected, and plain
 * closed otherwise.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.evaluate.custom.MyGridView;
import com.mivaro.mobile.ebuy.pingousearch.adapter.PinFilterAdapter;
import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterModel;
import com.mivaro.mobile.ebuy.search.R;

public class PinSearchFilterItemView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView mImgRight;
    private MyGridView mListView;
    private TextView mTvFilterName;
    private LinearLayout mMainLayout;
    private PinFilterAdapter mAdapter;
    private OnChannelFilterItemOpenListener mListener;
    private OnItemFilterClickListener mOnItemFilterClickListener;

    public interface OnChannelFilterItemOpenListener {
        public void onFilterItemOpen(PinSearchFilterItemView view, PinFilterModel item);

        public void onFilterItemClose(PinSearchFilterItemView view, PinFilterModel item);
    }

    public PinSearchFilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public PinSearchFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public PinSearchFilterItemView(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, so the layout's own root parameters are dropped. Full-width,
        // wrap-height parameters are therefore set here before adding it.
        this.mMainLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_pin_search_filter_expand_item, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.mMainLayout.setLayoutParams(lp);
        this.addView(this.mMainLayout);
        this.initView();
    }

    private void initView() {
        this.mImgRight = (ImageView) this.mMainLayout.findViewById(R.id.channel_search_filter_check_img);
        this.mListView = (MyGridView) this.mMainLayout.findViewById(R.id.grid_view_channel_search_filter_expand);
        this.mTvFilterName = (TextView) this.mMainLayout.findViewById(R.id.channel_search_filter_item_name);
        View headView = this.mMainLayout.findViewById(R.id.channel_search_filter_expand_title_layout);
        headView.setOnClickListener(this);
        this.mListView.setOnItemClickListener(this);
    }

    /**
     * Ignores title taps until an adapter has been set.
     */
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.channel_search_filter_expand_title_layout) {
            if (this.mAdapter == null) {
                return;
            }
            this.toggleFilterGrid();
        }

    }

    /**
     * Requires mAdapter to be non-null, which onClick checks. The icon is chosen from the current
     * expanded flag before the flag is flipped, and the listener receives the adapter's model.
     */
    private void toggleFilterGrid() {
        if (this.mAdapter.isExpanded()) {
            if (this.mAdapter.hasSelection()) {
                this.mImgRight.setImageResource(R.drawable.img_indicator_close_yellow);
            } else {
                this.mImgRight.setImageResource(R.drawable.img_indicator_close);
            }

            this.mAdapter.setExpanded(false);
            if (this.mListener != null) {
                this.mListener.onFilterItemClose(this, this.mAdapter.getModel());
            }
        } else {
            this.mImgRight.setImageResource(R.drawable.img_indicator_open);
            this.mAdapter.setExpanded(true);
            if (this.mListener != null) {
                this.mListener.onFilterItemOpen(this, this.mAdapter.getModel());
            }
        }
    }

    /**
     * Collapses without notifying the open listener. It does nothing when there is no adapter or
     * the grid is already closed.
     */
    public void closeFilterGrid() {
        if (this.mAdapter != null && this.mAdapter.isExpanded()) {
            if (this.mAdapter.hasSelection()) {
                this.mImgRight.setImageResource(R.drawable.img_indicator_close_yellow);
            } else {
                this.mImgRight.setImageResource(R.drawable.img_indicator_close);
            }
            this.mAdapter.setExpanded(false);
        }
    }

    /**
     * A null or empty title clears the text rather than keeping the old one.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.mTvFilterName.setText(title);
        } else {
            this.mTvFilterName.setText("");
        }
    }

    /**
     * A null adapter is ignored and the previous one stays. The arrow is hidden only when the
     * model has a child list of three or fewer entries. For example, 3 children means GONE and 4
     * means VISIBLE. The arrow stays visible when the model or its list is null.
     */
    public void setAdapter(PinFilterAdapter adapter) {
        if (adapter != null) {
            this.mAdapter = adapter;
            this.mListView.setAdapter(this.mAdapter);
            this.changeImgArrow();
            if (this.mAdapter != null && this.mAdapter.getModel() != null && this.mAdapter.getModel().childFilterList != null && this.mAdapter.getModel().childFilterList.size() <= 3) {
                this.mImgRight.setVisibility(View.GONE);
            } else {
                this.mImgRight.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the PinFilterAdapter typed as BaseAdapter; it is null before setAdapter.
     */
    public BaseAdapter getAdapter() {
        return this.mAdapter;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener onItemFilterClickListener) {
        this.mOnItemFilterClickListener = onItemFilterClickListener;
    }

    /**
     * Forwards only taps from the option grid. With no listener the tap is dropped.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();
        if (parentId == R.id.grid_view_channel_search_filter_expand && this.mOnItemFilterClickListener != null) {
            this.mOnItemFilterClickListener.onItemFilterClick(parent, view, position, id, this);
        }

    }

    /**
     * Call after the selection changes, so the grid and the yellow or plain arrow follow the
     * adapter.
     */
    public void notifyDataChanged() {
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
            this.changeImgArrow();
        }
    }

    /**
     * Checks in order of priority: expanded first, then selection, then the plain closed icon.
     */
    public void changeImgArrow() {
        if (this.mAdapter != null) {
            if (this.mAdapter.isExpanded()) {
                this.mImgRight.setImageResource(R.drawable.img_indicator_open);
            } else if (this.mAdapter.hasSelection()) {
                this.mImgRight.setImageResource(R.drawable.img_indicator_close_yellow);
            } else {
                this.mImgRight.setImageResource(R.drawable.img_indicator_close);
            }
        }
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(AdapterView<?> parent, View view, int position, long id, PinSearchFilterItemView itemView);
    }

    public void setOnChannelFilterItemOpenListener(OnChannelFilterItemOpenListener listener) {
        this.mListener = listener;
    }
}
