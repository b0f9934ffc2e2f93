/*
 * Shows a current page number and a total page count in two text fields inflated from a layout.
 * updatePage reads the total from the product list adapter, shows a zero current page or total as
 * 1, and caps the current page at the total.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.adapter.ProductListAdapter;
import com.mivaro.mobile.ebuy.search.R;

/**
 * 频道搜索页商品列表当前页码
 */
public class PinSearchPageNumView extends FrameLayout {

    public TextView mTvCurrentPage;
    public TextView mTvTotalPage;

    public PinSearchPageNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PinSearchPageNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinSearchPageNumView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_pin_search_show_pagenum, this);
        mTvCurrentPage = (TextView) findViewById(R.id.tv_channel_current_page);
        mTvTotalPage = (TextView) findViewById(R.id.tv_channel_total_page);
    }

    /**
     * Zero becomes 1 in both values, and the current page is then capped at the total. For
     * example, current 0 with a null adapter shows 1 of 1, and current 5 with 3 pages shows 3 of
     * 3.
     */
    public void updatePage(int currentPage, ProductListAdapter adapter) {
        int totalPage = 0;
        if (null != adapter) {
            totalPage = adapter.getPageCount();
        }
        if (0 == currentPage) {
            currentPage = 1;
        }
        if (0 == totalPage) {
            totalPage = 1;
        }
        currentPage = currentPage > totalPage ? totalPage : currentPage;
        mTvCurrentPage.setText("" + currentPage);
        mTvTotalPage.setText("" + totalPage);
    }
}
