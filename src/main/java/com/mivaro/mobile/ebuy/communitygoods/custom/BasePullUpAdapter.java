/*
 * Base list and spinner adapter that collects pages of items loaded by a subclass and always adds
 * one footer row after them, which shows a loading or a retry state. loadNextPage asks the
 * subclass for currentPage through loadPage. The subclass reports back through onDataLoaded, which
 * holds the list as pending, advances the page on a non-empty success and calls the listener set
 * by the owning list view. That listener later calls applyPendingData, which appends the held
 * items and notifies the registered observers. release sets a cancel flag so later results are
 * dropped until loadNextPage clears it.
 */
package com.mivaro.mobile.ebuy.communitygoods.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import com.mivaro.mobile.ebuy.communitygoods.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上拉加载adapter
 */
public abstract class BasePullUpAdapter<T> implements SpinnerAdapter, PullUpAdapter {
    /**
     * Holds the observers the list view registers; they are notified only from applyPendingData.
     */
    private final DataSetObservable dataSetObservable = new DataSetObservable();
    protected final List<T> items;
    private View footerView;
    private View retryButton;
    private View loadingView;
    private final int firstPage;
    /**
     * Items from the latest onDataLoaded call, held until applyPendingData appends them; null
     * while nothing waits.
     */
    private List<T> pendingData;
    private EvaPullUpLoadListView.OnLoadCompletedListener loadCompletedListener;
    /**
     * Set by release and cleared by loadNextPage; while true, onDataLoaded ignores whatever it
     * receives.
     */
    private boolean isCanceled;
    /**
     * Next page to request: it starts at firstPage and grows by one per successful non-empty load,
     * so with firstPage 1 and two such loads it is 3.
     */
    private int currentPage;

    public BasePullUpAdapter(Context context) {
        this(context, 1);
    }

    @SuppressLint("InflateParams")
    public BasePullUpAdapter(Context context, int firstPage) {
        this.firstPage = firstPage;
        this.currentPage = this.firstPage;
        this.items = new ArrayList<>();

        // The footer is inflated once, with no parent, and the same instance is returned for the
        // last row on every getView call.
        footerView = LayoutInflater.from(context).inflate(R.layout.eva_view_pullupload_footer, null, false);
        retryButton = footerView.findViewById(R.id.btn_pul_load);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed load does not advance currentPage, so retry requests the same page
                // again; the footer then switches to its loading state.
                loadNextPage();
                showFooterLoading();
            }
        });
        loadingView = footerView.findViewById(R.id.ll_pul_load);
    }

    @Override
    public void applyPendingData() {
        // With null or empty pending data nothing is appended, but observers are still notified so
        // the list redraws.
        if (pendingData != null && !pendingData.isEmpty()) {
            items.addAll(pendingData);
            // clear() empties the very list passed to onDataLoaded, so the caller must not keep
            // using it.
            pendingData.clear();
            pendingData = null;
        }
        dataSetObservable.notifyChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    public abstract View createItemView(int position, View convertView, ViewGroup parent);

    public Object getData(int position) {
        return items.get(position);
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public int getDataCount() {
        return items.size();
    }

    public long getDataId(int position) {
        return position;
    }

    public int getDataItemType(int position) {
        return 1;
    }

    public int getDataViewTypeCount() {
        return 1;
    }

    @Override
    public final void hideFooter() {
        if (this.loadingView.getVisibility() != View.GONE) {
            this.loadingView.setVisibility(View.GONE);
        }
        if (this.retryButton.getVisibility() != View.GONE) {
            this.retryButton.setVisibility(View.GONE);
        }
    }

    public abstract boolean hasMore();

    @Override
    public void setOnLoadCompletedListener(EvaPullUpLoadListView.OnLoadCompletedListener loadCompletedListener) {
        this.loadCompletedListener = loadCompletedListener;
    }

    /**
     * Called by the subclass when loadPage finishes. A failed or empty result leaves currentPage
     * unchanged. hasMore is read after the increment.
     */
    public void onDataLoaded(boolean success, List<T> list) {
        if (!isCanceled()) {
            this.pendingData = list;
            if (success && this.pendingData != null && !this.pendingData.isEmpty()) {
                this.currentPage += 1;
            }

            if (this.loadCompletedListener != null) {
                // The page passed is the value after the increment: with firstPage 1, a first load
                // returning items reports 2, while an empty first load reports 1, which the list
                // view treats as the empty case.
                this.loadCompletedListener.onLoadCompleted(this, success, this.currentPage, hasMore());
            }
        }
    }

    @Override
    public final void showFooterRetry() {
        if (this.loadingView.getVisibility() != View.GONE) {
            this.loadingView.setVisibility(View.GONE);
        }
        if (this.retryButton.getVisibility() != View.VISIBLE) {
            this.retryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showFooterLoading() {
        if (this.loadingView.getVisibility() != View.VISIBLE) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
        if (this.retryButton.getVisibility() != View.GONE) {
            this.retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getCount() {
        // One row more than the data, for the footer, so the count is never below 1.
        return getDataCount() + 1;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public final Object getItem(int position) {
        // The footer position has no data item and yields null.
        return getItemViewType(position) == 0 ? null : getData(position);
    }

    @Override
    public final long getItemId(int position) {
        // The footer's id is its position; data rows take their id from getDataId.
        return getItemViewType(position) == 0 ? (long) position : getDataId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        // The last position, or any position when there is no data, gets footer type 0. With 3
        // items the count is 4, so positions 0–2 use getDataItemType and position 3 is the footer.
        // Data types must therefore avoid 0 and stay below getViewTypeCount.
        return getCount() > 1 && position < getCount() - 1 ? getDataItemType(position) : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled footer is never handed to createItemView as convertView, because the single
        // footer instance must not be turned into a data row.
        return getItemViewType(position) == 0 ? this.footerView : createItemView(position, convertView == this.footerView ? null : convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        // One extra view type for the footer.
        return getDataViewTypeCount() + 1;
    }

    @Override
    public final int getFirstPage() {
        return this.firstPage;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        this.dataSetObservable.registerObserver(observer);
    }

    @Override
    public void release() {
        // The flag is set before clearing so that a load result arriving later is dropped in
        // onDataLoaded; observers are not notified here.
        this.isCanceled = true;
        this.items.clear();
        if (this.pendingData != null) {
            this.pendingData.clear();
            this.pendingData = null;
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.dataSetObservable.unregisterObserver(observer);
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public boolean isCanceled() {
        return this.isCanceled;
    }

    @Override
    public final boolean isFooterHidden() {
        // True only when both the retry and the loading views are gone; the list view requires
        // this before it starts an automatic load.
        return this.retryButton.getVisibility() == View.GONE && this.loadingView.getVisibility() == View.GONE;
    }

    @Override
    public final void loadNextPage() {
        // Clears a cancel left by release so that the result of this request is accepted.
        this.isCanceled = false;
        loadPage(this.currentPage);
    }

    /**
     * The subclass starts loading the given page and must call onDataLoaded when it is done.
     */
    public abstract void loadPage(int page);
}
