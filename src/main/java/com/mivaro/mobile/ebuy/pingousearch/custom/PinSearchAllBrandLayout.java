/*
 * Shows a brand picker: a letter-grouped brand list with a side index bar and a header letter that
 * sticks to the top while scrolling. showAllBrand keeps the caller's selection maps and seeds
 * working copies from them. The adapter reads and displays the working value map, and item taps
 * toggle entries in both working maps. Confirm copies the working maps back into the caller's
 * maps, while back restores the working maps from them, discarding uncommitted taps.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.adapter.PinLetterBrandAdapter;
import com.mivaro.mobile.ebuy.pingousearch.model.PinLetteBrandModel;
import com.mivaro.mobile.ebuy.pingousearch.util.PinFilterUtils;
import com.mivaro.mobile.ebuy.search.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinSearchAllBrandLayout extends FrameLayout implements View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * Null until setOnClickAllBrandListener; with no listener, neither confirm nor back changes
     * any map.
     */
    private OnClickAllBrandListener mListener;

    public interface OnClickAllBrandListener{

        void clickBack();

        void clickConfirm();

        void clickBrandItem(String brandDesc, String brandId);
    }

    private Context mContext;
    private ListView mListView;
    private PinSideBar mIndexBarView;
    private PinLetterBrandAdapter mAdapter;
    private TextView mTvTitleLetter;
    /**
     * Starts at -1 so the first onScroll always sets the header text.
     */
    private int lastFirstVisibleItem = -1;

    /**
     * Working selection: ids and names kept in parallel under the same key. The adapter holds this
     * same value map, so edits show on redraw.
     */
    Map<String,List<String>> mTempCheckValue = new HashMap<>();
    Map<String,List<String>> mTempCheckDesc = new HashMap<>();

    /**
     * The caller's maps, kept by reference and written only when the user confirms.
     */
    Map<String,List<String>> mCheckValue;
    Map<String,List<String>> mcheckDesc;

    public PinSearchAllBrandLayout(Context context) {
        super(context);
        init(context);
    }

    public PinSearchAllBrandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinSearchAllBrandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_pin_search_all_brand, this);
        initView();
    }

    private void initView(){
        mListView = (ListView) findViewById(R.id.list_view_channel_all_search_brand);
        mTvTitleLetter = (TextView)findViewById(R.id.tv_channel_all_brand_title_letter);
        mIndexBarView = (PinSideBar)findViewById(R.id.channel_all_brand_index_bar);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_channel_all_brand_confirm);
        ImageView imgBack = (ImageView)findViewById(R.id.img_channel_filter_all_brand_back);
        TextView scrollTitleLetter = (TextView) findViewById(R.id.tv_channel_all_brand_scroll_letter);

        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(this);
        mIndexBarView.setOnTouchLetterListener(mTouchLetterListener);
        mIndexBarView.setShowTextView(scrollTitleLetter);
        tvConfirm.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }
    /**
     * Returns before touching any state when there are no letters, leaving the previous adapter
     * and selection in place. Each accepted call builds a new adapter.
     */
    public void showAllBrand(PinLetteBrandModel brand,Map<String,List<String>> checkValue,Map<String,List<String>> checkDesc){

        if(brand == null || brand.mLetterList == null || brand.mLetterList.isEmpty()){
            return;
        }
        mCheckValue = checkValue;
        mcheckDesc = checkDesc;
        PinFilterUtils.copyFilterMap(mCheckValue,mTempCheckValue);
        PinFilterUtils.copyFilterMap(mcheckDesc,mTempCheckDesc);

        mAdapter = new PinLetterBrandAdapter(mContext,brand, mTempCheckValue);
        mListView.setAdapter(mAdapter);
        showSideBar(brand.mLetterList);
    }

    public void notifyAdapter(){
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list leaves the index bar's previous letters in place.
     */
    public void showSideBar(List<String> list){
        if(list !=null && list.size() > 0){
            mIndexBarView.drawLetter(list);
        }
    }
    /**
     * A single capital letter or "#" jumps to the first row of that section, looked up by its
     * char; -1 means no such section, so nothing moves. Any other non-empty letter scrolls to the
     * top.
     */
    PinSideBar.OnTouchLetterListener mTouchLetterListener = new PinSideBar.OnTouchLetterListener() {
        @Override
        public void onLetterChanged(String letter) {
            if(mAdapter != null){
                if(!TextUtils.isEmpty(letter)){
                    if(letter.matches("[A-Z]") || letter.equals("#")) {
                        int position = mAdapter.getPositionForSection(letter.charAt(0));
                        if (position != -1) {
                            mListView.setSelection(position);
                        }
                    }else{
                        mListView.setSelection(0);
                    }
                }
            }
        }
    };

    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            if (mAdapter != null) {
                mTvTitleLetter.setVisibility(View.VISIBLE);
                int position = mAdapter.getSectionForPosition(i);
                int nextSectionPosition = mAdapter.getPositionForSection(position + 1);
                if (i != lastFirstVisibleItem) {
                    MarginLayoutParams mlp = (MarginLayoutParams) mTvTitleLetter.getLayoutParams();
                    mlp.topMargin = 0;
                    // Indexes the adapter's brand list by list position, so rows and list entries
                    // must line up one to one.
                    mTvTitleLetter.setText(mAdapter.getBrandList().get(i).sortLetter);
                }
                if(nextSectionPosition == i + 1) {
                    View childView = absListView.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = mTvTitleLetter.getHeight();
                        int bottom = childView.getBottom();
                        MarginLayoutParams mlp = (MarginLayoutParams) mTvTitleLetter.getLayoutParams();
                        if (bottom < titleHeight) {
                            // 下一分组标题把当前标题顶上去
                            float pushedDistance = bottom - titleHeight;
                            mlp.topMargin = (int) pushedDistance;
                        } else {
                            if (mlp.topMargin != 0) {
                                mlp.topMargin = 0;
                            }
                        }
                        mTvTitleLetter.setLayoutParams(mlp);
                    }
                }
                lastFirstVisibleItem = i;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same key holds both the id and the display name in the two parallel maps, so they
        // toggle together. The adapter is then refreshed so checks redraw before the host is told.
        PinLetterBrandAdapter adapter = (PinLetterBrandAdapter) parent.getAdapter();
        if(adapter != null){
            PinLetteBrandModel.LetterChildBean bean = adapter.getBrandItem(position);
            String brandId = bean.value;
            String brandName = bean.valueDesc;
            PinFilterUtils.toggleFilterValue("brand_Id_Name", brandId,mTempCheckValue);
            PinFilterUtils.toggleFilterValue("brand_Id_Name", brandName,mTempCheckDesc);
            adapter.notifyDataSetChanged();
            if(mListener != null){
                mListener.clickBrandItem(brandName,brandId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_channel_all_brand_confirm) {
            if(mListener !=null){

                // The commit happens only when a listener is set.
                PinFilterUtils.copyFilterMap(mTempCheckValue,mCheckValue);
                PinFilterUtils.copyFilterMap(mTempCheckDesc,mcheckDesc);
                mListener.clickConfirm();
            }
        } else if (id == R.id.img_channel_filter_all_brand_back) {
            if(null != mListener){
                // The listener is called before the working maps are restored from the caller's
                // maps and the list is redrawn.
                mListener.clickBack();

                PinFilterUtils.copyFilterMap(mCheckValue,mTempCheckValue);
                PinFilterUtils.copyFilterMap(mcheckDesc,mTempCheckDesc);
                if(mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }
        }



    }

    public void setOnClickAllBrandListener(OnClickAllBrandListener listener){
        this.mListener = listener;
    }
}
