/*
 * Base adapter for a paged list that adds one footer row after the data rows. Subclasses supply
 * the data rows and the page loading, and this class manages the footer, which shows either a
 * spinner or a retry button. A load starts with loadData, the subclass then calls onLoadCompleted,
 * and that result reaches the listener from setLoadCompletedListener unless release was called
 * first. Each footer state sets the visibility of two children of one inflated view, then adds or
 * removes the extra row through setFooterShown.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 上拉加载列表的adapter：子类加载数据并显示数据行，底部的加载中/重试行由这里管理
 */
public abstract class PullListAdapter extends BaseAdapter {

    /**
     * Inflated once and returned for every footer position; the list never builds a new footer
     * view.
     */
    private final View footerView;
    private final View retryButton;
    private final View loadingView;
    private PullUploadListViewCommunity.LoadCompletedListener loadCompletedListener;
    /**
     * 底部行只在加载中或重试时占一行，所以 getCount 在其余时候只数数据行
     */
    private boolean footerShown;
    /**
     * Turns true after the first completed load and is never reset here.
     */
    private boolean loaded;
    private boolean released;

    public PullListAdapter(Context context) {
        // Inflated without a parent, because the list attaches the view itself when the row is
        // shown.
        footerView = LayoutInflater.from(context).inflate(R.layout.view_pullupload_footer, null, false);
        retryButton = footerView.findViewById(R.id.btn_pul_load);
        loadingView = footerView.findViewById(R.id.ll_pul_load);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before the reload starts, which hides the retry button, so
                // it cannot be tapped again while the load runs.
                showFooterLoading();
                loadData();
            }
        });
    }

    /**
     * 加载下一页，结束后调用 onLoadCompleted
     */
    public abstract void loadData();

    protected abstract int getDataCount();

    protected abstract View getDataView(int position, View convertView, ViewGroup parent);

    public void setLoadCompletedListener(PullUploadListViewCommunity.LoadCompletedListener listener) {
        this.loadCompletedListener = listener;
    }

    /**
     * 子类在一次加载结束后调用；release 之后的结果不再回传
     */
    protected void onLoadCompleted(boolean hasMore, int dataCount, boolean reload) {
        // Once released, results are dropped and the loaded flag is left unchanged.
        if (released) {
            return;
        }
        loaded = true;
        if (loadCompletedListener != null) {
            loadCompletedListener.onLoadCompleted(this, hasMore, dataCount, reload);
        }
    }

    public boolean dataLoaded() {
        return loaded;
    }

    public void showFooterLoading() {
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        setFooterShown(true);
    }

    public void showFooterRetry() {
        loadingView.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        setFooterShown(true);
    }

    public void hideFooter() {
        loadingView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        setFooterShown(false);
    }

    private void setFooterShown(boolean shown) {
        // Notifies only on a real change, because each change adds or removes exactly one row from
        // the count.
        if (footerShown != shown) {
            footerShown = shown;
            notifyDataSetChanged();
        }
    }

    public void release() {
        released = true;
    }

    @Override
    public int getCount() {
        return getDataCount() + (footerShown ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the list from recycling a data row as the footer, or the footer as a
        // data row. With 5 data rows and the footer shown, positions 0 to 4 are type 0 and
        // position 5 is type 1.
        return position < getDataCount() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= getDataCount()) {
            return footerView;
        }
        // The footer view is never passed to getDataView as a view to reuse.
        return getDataView(position, convertView == footerView ? null : convertView, parent);
    }
}
