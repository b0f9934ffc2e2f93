/*
 * Shows a collapsible grid of categories under a title row whose indicator icon shows whether the
 * grid is open and whether a category is selected. setCategoryData must be called first: it stores
 * the list and the selected id mCi, creates the PinCategoryAdapter once and later only updates it,
 * and wires the grid's item clicks. Tapping the title flips the adapter's expanded flag, updates
 * the icon and tells OnCategroyOpenListener. Tapping a category reports an id and name to
 * OnCategoryChangeListener. The expanded state lives in the adapter, while mCi alone decides
 * whether the closed icon is the yellow one.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.evaluate.custom.MyGridView;
import com.mivaro.mobile.ebuy.pingousearch.adapter.PinCategoryAdapter;
import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterCatModel;
import com.mivaro.mobile.ebuy.search.R;

import java.util.List;

public class PinSearchCategoryView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "ChannelSearchCategoryView";
    private Context mContext;
    private ViewHolder mViewHolder;
    /**
     * Last list passed to setCategoryData; also handed to the adapter.
     */
    private List<PinFilterCatModel> mCatList;
    /**
     * Selected category id from setCategoryData; a non-empty value means a category is selected.
     * Item clicks never change it.
     */
    private String mCi;
    private PinCategoryAdapter mAdapter;
    private OnCategoryChangeListener mListener;
    private OnCategroyOpenListener mCategroyOpenListener;

    public class ViewHolder {
        RelativeLayout mTitleLayout;
        ImageView mImgCategoryIndicator;
        TextView mTvSelectCatName;
        MyGridView mGridView;

        void init(FrameLayout root) {
            mTitleLayout = (RelativeLayout) root.findViewById(R.id.layout_channel_search_category_title);
            mTvSelectCatName = (TextView) root.findViewById(R.id.tv_channel_search_category_name);
            mImgCategoryIndicator = (ImageView) root.findViewById(R.id.img_channel_search_category_indicator);
            mGridView = (MyGridView) root.findViewById(R.id.grid_view_channel_search_category);
            mTitleLayout.setOnClickListener(PinSearchCategoryView.this);
        }
    }

    /**
     * Turns a grid tap into a change event. Tapping the category that equals mCi reports an empty
     * id, which clears the selection. For example, with mCi "12", tapping id "12" sends ("", name)
     * and tapping "34" sends ("34", name). Items with a null model or an empty id are ignored.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PinCategoryAdapter adapter = (PinCategoryAdapter) parent.getAdapter();
            if (adapter != null) {
                PinFilterCatModel model = adapter.getCategory(position);
                if (model != null) {
                    if (!TextUtils.isEmpty(model.id)) {
                        if (model.id.equals(mCi)) {
                            if (mListener != null) {
                                mListener.onCategoryChange("", model.name);
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onCategoryChange(model.id, model.name);
                            }
                        }
                        // Redraws the grid rows after the listener has acted on the change.
                        adapter.notifyDataSetChanged();
                        // isSelCat reads mCi, which only setCategoryData changes, so this shows
                        // the selection passed in last rather than the one just tapped.
                        if (isSelCat() && !mAdapter.isExpanded()) {
                            mViewHolder.mImgCategoryIndicator.setImageResource(R.drawable.img_indicator_close_yellow);
                        }
                    }
                }
            }
        }
    };

    public PinSearchCategoryView(Context context) {
        super(context);
        init(context);
    }

    public PinSearchCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinSearchCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.layout_channel_search_category_title) {
            toggleCategoryLayout();
        }
    }

    /**
     * Does nothing until setCategoryData has created mAdapter. Closing picks the yellow or plain
     * icon from isSelCat, and opening always shows the open icon. Each branch then tells the open
     * listener.
     */
    private void toggleCategoryLayout() {
        if (mAdapter != null) {
            if (mAdapter.isExpanded()) {
                mAdapter.setExpanded(false);
                if (isSelCat()) {
                    mViewHolder.mImgCategoryIndicator.setImageResource(R.drawable.img_indicator_close_yellow);
                } else {
                    mViewHolder.mImgCategoryIndicator.setImageResource(R.drawable.img_indicator_close);
                }
                if (mCategroyOpenListener != null) {
                    mCategroyOpenListener.onCategoyrClose();
                }
            } else {
                mAdapter.setExpanded(true);
                mViewHolder.mImgCategoryIndicator.setImageResource(R.drawable.img_indicator_open);
                if (mCategroyOpenListener != null) {
                    mCategroyOpenListener.onCategoryOpened();
                }
            }
        }
    }

    /**
     * Inflates the layout into this view itself, so the ViewHolder can look up the children and
     * register the title click.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        inflater.inflate(R.layout.layout_pin_search_category, this);
        mViewHolder = new ViewHolder();
        mViewHolder.init(this);
    }

    /**
     * A null or empty list still replaces mCatList and mCi but leaves the adapter, icon and grid
     * untouched.
     */
    public void setCategoryData(List<PinFilterCatModel> catList, String ci) {
        this.mCatList = catList;
        this.mCi = ci;
        if (mCatList != null && !mCatList.isEmpty()) {
            mViewHolder.mImgCategoryIndicator.setImageResource(R.drawable.img_indicator_close);
            if (mAdapter == null) {
                mAdapter = new PinCategoryAdapter(mContext, mCatList, mCi);
                mViewHolder.mGridView.setAdapter(mAdapter);
            } else {
                mAdapter.updateData(mCatList, mCi);
            }
            // Set on each call. A repeated call only replaces the same listener.
            mViewHolder.mGridView.setOnItemClickListener(onItemClickListener);
            // Keeps the icon in line with the adapter's expanded flag, which survives data
            // updates.
            if (mAdapter.isExpanded()) {
                mViewHolder.mImgCategoryIndicator.setImageResource(R.drawable.img_indicator_open);
            } else {
                if (!TextUtils.isEmpty(mCi)) {
                    mViewHolder.mImgCategoryIndicator.setImageResource(R.drawable.img_indicator_close_yellow);
                } else {
                    mViewHolder.mImgCategoryIndicator.setImageResource(R.drawable.img_indicator_close);
                }

            }
            // With three or fewer categories the indicator is hidden, and with four or more it is
            // shown. The title stays clickable either way.
            if (mCatList.size() <= 3) {
                mViewHolder.mImgCategoryIndicator.setVisibility(View.GONE);
            } else {
                mViewHolder.mImgCategoryIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Like toggling, this sets the yellow close icon when a category is selected, else the plain
     * one. It does not call mCategroyOpenListener.
     */
    public void closeCategoryLayout() {
        if (mAdapter != null && mAdapter.isExpanded()) {
            mViewHolder.mImgCategoryIndicator.setImageResource(isSelCat()
                    ? R.drawable.img_indicator_close_yellow : R.drawable.img_indicator_close);
            mAdapter.setExpanded(false);
        }
    }

    /**
     * True when the selected id from setCategoryData is non-empty.
     */
    private boolean isSelCat() {
        return !TextUtils.isEmpty(mCi);
    }

    public void setOnCategroyOpenListener(OnCategroyOpenListener categroyOpenListener) {
        this.mCategroyOpenListener = categroyOpenListener;
    }

    /**
     * Fired only from title taps, never from closeCategoryLayout.
     */
    public interface OnCategroyOpenListener {

        void onCategoryOpened();

        void onCategoyrClose();
    }

    public void setOnCategoryChangeListener(OnCategoryChangeListener listener) {
        this.mListener = listener;
    }


    /**
     * Receives the tapped category's id, or an empty id when the tapped category was already
     * selected, together with its name.
     */
    public interface OnCategoryChangeListener {
        public void onCategoryChange(String id, String name);
    }
}
