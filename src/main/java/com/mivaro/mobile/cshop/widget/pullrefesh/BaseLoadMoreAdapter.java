/*
 * A list adapter that pages data in and always appends one footer row after the items; the footer
 * switches between a loading bar, a retry button and hidden. loadCurrentPage asks the subclass to
 * fetch currentPage through loadPage, and the subclass reports back through onDataReceived. That
 * call parks the rows in pendingData, advances the page on a non-empty success and tells the
 * listener. Rows join items only when notifyDataChanged runs, which then notifies the registered
 * observers. destroy marks the adapter cancelled, so later results are dropped until
 * loadCurrentPage clears the flag.
 */
package com.mivaro.mobile.cshop.widget.pullrefesh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import com.mivaro.mobile.cshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础上拉加载更多适配器
 *
 * @param <T>
 *            数据项类型
 */
public abstract class BaseLoadMoreAdapter<T> implements SpinnerAdapter, LoadMoreAdapter {
    private final DataSetObservable dataSetObservable = new DataSetObservable();
    /**
     * Set by the hosting list view. It receives every result that arrives while the adapter is not
     * destroyed.
     */
    private PullUpLoadListView.LoadCompletedListener loadCompletedListener;

    private final int startPage;
    /**
     * The next page to request. It starts at startPage and grows by one for each non-empty
     * successful page.
     */
    private int currentPage;

    private View footerView;
    private View loadMoreButton;
    private View loadMoreLayout;

    private List<T> pendingData;
    protected final List<T> items;

    private boolean cancelled;

    @SuppressLint("InflateParams")
    public BaseLoadMoreAdapter(Context context, int startPage) {
        this.startPage = startPage;
        this.currentPage = this.startPage;

        items = new ArrayList<T>();

        // 初始化脚布局
        footerView = LayoutInflater.from(context).inflate(R.layout.cshop_view_pullupload_footer, null, false);

        // 初始化重试按钮
        loadMoreButton = footerView.findViewById(R.id.btn_pul_load);
        // Retrying from the footer asks for the same page again, because the page only advances
        // after a non-empty success.
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCurrentPage();
                showFooterLoading();
            }
        });

        // 初始化加载布局
        loadMoreLayout = footerView.findViewById(R.id.ll_pul_load);
    }

    public abstract boolean hasMore();

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public abstract void loadPage(int pageIndex);

    /**
     * Example with startPage 1: a success with 20 rows moves currentPage to 2 and reports 2. A
     * success with no rows keeps it at 1, so the listener sees the start page again. A failure
     * keeps the page and reports pended as false.
     */
    public void onDataReceived(boolean pended, List<T> data) {
        if (!isDestroyed()) {
            pendingData = data;
            if (pended && pendingData != null && !pendingData.isEmpty()) {
                currentPage++;
            }
            if (loadCompletedListener != null) {
                loadCompletedListener.onLoadCompleted(this, pended, currentPage, hasMore());
            }
        }
    }

    @Override
    public void setOnLoadCompletedListener(PullUpLoadListView.LoadCompletedListener loadCompletedListener) {
        this.loadCompletedListener = loadCompletedListener;
    }

    @Override
    public final boolean isFooterHidden() {
        // When both parts are gone, no load or retry is showing. The list view only auto-loads the
        // next page in this state.
        return loadMoreButton.getVisibility() == View.GONE && loadMoreLayout.getVisibility() == View.GONE;
    }

    @Override
    public final void hideFooter() {
        if (loadMoreLayout.getVisibility() != View.GONE) {
            loadMoreLayout.setVisibility(View.GONE);
        }

        if (loadMoreButton.getVisibility() != View.GONE) {
            loadMoreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showFooterRetry() {
        if (loadMoreLayout.getVisibility() != View.GONE) {
            loadMoreLayout.setVisibility(View.GONE);
        }

        if (loadMoreButton.getVisibility() != View.VISIBLE) {
            loadMoreButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showFooterLoading() {
        if (loadMoreLayout.getVisibility() != View.VISIBLE) {
            loadMoreLayout.setVisibility(View.VISIBLE);
        }

        if (loadMoreButton.getVisibility() != View.GONE) {
            loadMoreButton.setVisibility(View.GONE);
        }
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    @Override
    public final int getStartPage() {
        return startPage;
    }

    @Override
    public void destroy() {
        cancelled = true;
        items.clear();
        if (pendingData != null) {
            pendingData.clear();
            pendingData = null;
        }
    }

    @Override
    public boolean isDestroyed() {
        return cancelled;
    }

    /**
     * 加载数据
     */
    @Override
    public final void loadCurrentPage() {
        // Clears the cancelled flag, so results from this request are accepted again even after
        // destroy.
        cancelled = false;
        loadPage(currentPage);
    }

    public int getDataCount() {
        return items.size();
    }

    public Object getRawItem(int position) {
        return items.get(position);
    }

    public long getRawItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Add one type to distinguish footer
        return getItemTypeCount() + 1;
    }

    public int getItemTypeCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is reserved for the footer at the last position, and getItem, getItemId and
        // getView all test for 0. Any type a subclass returns from getItemType must therefore
        // differ from 0 and stay below getViewTypeCount. With the defaults, items are type 1 and
        // the footer is type 0, out of 2 types.
        if (getCount() > 1 && position < getCount() - 1) {
            return getItemType(position);
        }
        return 0;
    }

    public int getItemType(int position) {
        return 1;
    }

    @Override
    public final int getCount() {
        return getDataCount() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return getItemViewType(position) == 0 ? null : getRawItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return getItemViewType(position) == 0 ? position : getRawItemId(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled footer view is never handed to getItemView; the subclass gets null and builds
        // a fresh row instead.
        return getItemViewType(position) == 0 ? footerView : getItemView(position, convertView == footerView ? null : convertView, parent);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    @Override
    public void notifyDataChanged() {
        // Pending rows move into items here, so the list only changes when this runs. An empty or
        // null batch still notifies the observers.
        if (pendingData != null && !pendingData.isEmpty()) {
            items.addAll(pendingData);
            pendingData.clear();
            pendingData = null;
        }
        dataSetObservable.notifyChanged();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // getCount always counts the footer, so it is at least one and this returns false.
        return getCount() == 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
