/*
 * Brand section of the filter panel: a grid of brand options that expands and collapses from its
 * title row. Its arrow icon reflects both the expanded state and whether a brand is selected under
 * "brand_Id_Name". Taps toggle values directly in the maps given to setBrandData, so selections
 * apply at once with no confirm step. An "all brands" entry from the grid adapter is forwarded to
 * the listener. Until setBrandData runs, the adapter is null and title clicks do nothing.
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

import com.mivaro.mobile.ebuy.community.evaluate.custom.MyGridView;
import com.mivaro.mobile.ebuy.pingousearch.adapter.PinBrandGridAdapter;
import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
import com.mivaro.mobile.ebuy.pingousearch.util.PinFilterUtils;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchStatistics;
import com.mivaro.mobile.ebuy.search.R;

import java.util.List;
import java.util.Map;

public class PinSearchBrandView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private MyGridView mBrandGirdView;
    private ImageView mImgRight;
    private OnClickAllBrandListener mListener;
    private PinBrandGridAdapter mBrandAdapter;
    private PinFilterModel mBrandModel;
    private static final String TAG = "ChannelSearchBrandView";
    private PinSearchParam mParam;
    /**
     * The caller's selection maps, held by reference and changed in place by item taps.
     */
    private Map<String, List<String>> mCheckValue;
    private Map<String, List<String>> mCheckDesc;

    /**
     * clickAllBrand is reached through the adapter's all-brands entry; onBrandOpen and
     * onBrandClose come from title-row clicks.
     */
    public interface OnClickAllBrandListener {
        void clickAllBrand();

        void onBrandOpen(PinFilterModel model);

        void onBrandClose(PinFilterModel model);
    }

    public PinSearchBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PinSearchBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinSearchBrandView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_pin_search_filter_brand, this);
        initView();
    }

    private void initView() {
        mImgRight = (ImageView) findViewById(R.id.img_channel_search_filter_new_brand_check);
        mBrandGirdView = (MyGridView) findViewById(R.id.grid_view_channel_search_filter_brand);
        View brandTitle = findViewById(R.id.layout_channel_filter_brand_title);
        brandTitle.setOnClickListener(this);
        mBrandGirdView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_channel_filter_brand_title) {
            toggleShowBrand();
        }
    }

    /**
     * Collapsing shows the yellow closed arrow when a brand is selected and the plain one
     * otherwise; expanding always shows the open arrow. Each branch passes the current model to
     * the listener if one is set.
     */
    private void toggleShowBrand() {
        if (mBrandAdapter != null) {
            if (mBrandAdapter.isExpanded()) {
                if (isSeleFilter()) {
                    mImgRight.setImageResource(R.drawable.img_indicator_close_yellow);
                } else {
                    mImgRight.setImageResource(R.drawable.img_indicator_close);
                }
                mBrandAdapter.setExpanded(false);
                if (null != mListener) {
                    mListener.onBrandClose(mBrandModel);
                }
            } else {
                mImgRight.setImageResource(R.drawable.img_indicator_open);
                mBrandAdapter.setExpanded(true);
                if (null != mListener) {
                    mListener.onBrandOpen(mBrandModel);
                }
            }
        }
    }

    /**
     * model must be non-null because model.childFilterList is read below. The first call creates
     * and binds the adapter; later calls reuse it and pass in the new list and map. The all-brands
     * callback is set again on every call.
     */
    public void setBrandData(PinFilterModel model, PinSearchParam param, Map<String, List<String>> checkValue, Map<String, List<String>> checkDesc) {

        mBrandModel = model;
        mParam = param;
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;
        if (mBrandAdapter == null) {
            mBrandAdapter = new PinBrandGridAdapter(mContext, model, mCheckValue);
            mBrandGirdView.setAdapter(mBrandAdapter);
        } else {
            mBrandAdapter.updateData(model.childFilterList, mCheckValue);
        }
        mBrandAdapter.setBrandGridClickListener(new PinBrandGridAdapter.PinBrandGridClickListener() {
            @Override
            public void onClickAllBrand() {
                if (mListener != null) {
                    mListener.clickAllBrand();
                }
            }
        });

        changeImgArrow();
        // 筛选项不超过6个时，去掉箭头
        if (model.childFilterList != null && model.childFilterList.size() <= 6) {
            mImgRight.setVisibility(GONE);
        } else {
            mImgRight.setVisibility(VISIBLE);
        }
    }

    /**
     * Applies the same icon rule as toggleShowBrand without changing the expanded state.
     */
    private void changeImgArrow() {
        if (mBrandAdapter != null) {
            if (mBrandAdapter.isExpanded()) {
                mImgRight.setImageResource(R.drawable.img_indicator_open);
            } else {
                if (isSeleFilter()) {
                    mImgRight.setImageResource(R.drawable.img_indicator_close_yellow);
                } else {
                    mImgRight.setImageResource(R.drawable.img_indicator_close);
                }
            }
        }
    }

    /**
     * Checks only the fixed key "brand_Id_Name", whatever mBrandModel.field is; a missing or empty
     * list counts as no selection.
     */
    private boolean isSeleFilter() {
        if (mCheckValue != null) {
            List<String> value = mCheckValue.get("brand_Id_Name");
            if (value != null && !value.isEmpty()) {
                return true;
            }
        }
        return false;
    }


    public void notifyFilterBrandDataChanged() {
        if (mBrandAdapter != null) {
            mBrandAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collapses without notifying the listener, unlike toggleShowBrand; an already collapsed grid
     * is left as it is.
     */
    public void closeBrandView() {
        if (mBrandAdapter != null) {
            if (mBrandAdapter.isExpanded()) {
                if (isSeleFilter()) {
                    mImgRight.setImageResource(R.drawable.img_indicator_close_yellow);
                } else {
                    mImgRight.setImageResource(R.drawable.img_indicator_close);
                }
                mBrandAdapter.setExpanded(false);

            }
        }
    }


    /**
     * Toggles the option's value and description under mBrandModel.field in the caller's maps,
     * then refreshes the grid and the arrow so the yellow icon follows the selection.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PinBrandGridAdapter adapter = (PinBrandGridAdapter) parent.getAdapter();
            if (adapter != null) {
                PinFilterModel.ChannelFilterChildModel child = adapter.getChildModel(position);
                PinFilterUtils.toggleFilterValue(mBrandModel.field, child.value, mCheckValue);
                PinFilterUtils.toggleFilterValue(mBrandModel.field, child.valueDesc, mCheckDesc);
                adapter.notifyDataSetChanged();
                changeImgArrow();
                SearchStatistics.sendFilterAttrClick(mBrandModel.fieldDesc, child.valueDesc, mParam, 0, position);

                // 添加Statistis
                if (mParam != null) {
                    // The page tag ends in "s" and carries the keyword when there is one;
                    // otherwise it ends in "l" and carries mCi.
                    if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                        SearchStatistics.sendComClick6(child.valueDesc,
                                "pdfilterPages", "attr", "choose", mParam.mKeyWord, null);
                    } else {
                        SearchStatistics.sendComClick6(child.valueDesc,
                                "pdfilterPagel", "attr", "choose", mParam.mCi, null);
                    }
                }
            }
        }
    };

    public void setOnClickAllBrandListener(OnClickAllBrandListener listener) {
        this.mListener = listener;
    }
}
