/*
 * Paged RecyclerView adapter base: subclasses supply page fetching, a row type for each position,
 * and the holder creation and binding for each type, and the base routes to them by type.
 * loadNextPage asks the subclass for the next 0-based page. The subclass must answer with addData
 * or onLoadFailed, since only these, or reset, clear the loading flag, and further requests are
 * ignored until then. loadState records loading, failed or no-more for subclasses to read, and
 * reset empties the data so paging restarts at page 0.
 */
package com.mivaro.mobile.ebuy.pingousearch.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.pingousearch.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表适配器基类：按页加载数据，末尾带加载更多的footer，可在首位显示提示行。
 * 行类型：0 小图，1 大图，3 footer，4 提示，5 小图广告，6 大图广告。
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Values held in loadState; clearLoadState sets 0, which matches none of them.
     */
    public static final int STATE_LOADING = 101;
    public static final int STATE_FAILED = 102;
    public static final int STATE_NO_MORE = 103;

    public List<T> dataList = new ArrayList<>();
    protected int loadState;
    /**
     * Count of addData calls since the last reset; it is also the 0-based index of the next page
     * to request.
     */
    private int loadedPageCount;
    /**
     * True while a request is outstanding; it blocks duplicate requests until addData,
     * onLoadFailed or reset clears it.
     */
    private boolean loading;

    /**
     * Called with the 0-based page index; the implementation must later call addData or
     * onLoadFailed.
     */
    public abstract void loadPage(int pageIndex);

    public abstract boolean hasNextPage();

    public boolean shouldShowTip() {
        return false;
    }

    /**
     * Must return one of the row types listed above; the value is used directly as the
     * RecyclerView view type.
     */
    public abstract int getViewCategory(int position);

    public abstract BaseViewHolder createFootHolder(ViewGroup parent, int viewType);

    public abstract BaseViewHolder createSmallItemHolder(ViewGroup parent, int viewType);

    public abstract BaseViewHolder createBigItemHolder(ViewGroup parent, int viewType);

    public abstract BaseViewHolder createTipHolder(ViewGroup parent, int viewType);

    public abstract BaseViewHolder createAdSmallHolder(ViewGroup parent, int viewType);

    public abstract BaseViewHolder createAdBigHolder(ViewGroup parent, int viewType);

    public abstract void bindFootHolder(BaseViewHolder holder, int position);

    public abstract void bindSmallItem(BaseViewHolder holder, int position);

    public abstract void bindBigItem(BaseViewHolder holder, int position);

    public abstract void bindTipHolder(BaseViewHolder holder, int position);

    public abstract void bindAdSmallItem(BaseViewHolder holder, int position);

    public abstract void bindAdBigItem(BaseViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        return getViewCategory(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 and any unknown type fall through to the small item holder; onBindViewHolder uses
        // the same default, so creation and binding stay paired.
        switch (viewType) {
            case 1:
                return createBigItemHolder(parent, viewType);
            case 3:
                return createFootHolder(parent, viewType);
            case 4:
                return createTipHolder(parent, viewType);
            case 5:
                return createAdSmallHolder(parent, viewType);
            case 6:
                return createAdBigHolder(parent, viewType);
            default:
                return createSmallItemHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                bindBigItem(holder, position);
                break;
            case 3:
                bindFootHolder(holder, position);
                break;
            case 4:
                bindTipHolder(holder, position);
                break;
            case 5:
                bindAdSmallItem(holder, position);
                break;
            case 6:
                bindAdBigItem(holder, position);
                break;
            default:
                bindSmallItem(holder, position);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // footer和提示行在双列时占满整行
        int type = holder.getItemViewType();
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered grid layout params carry a full-span flag, so in other layouts these rows
        // are left as they are.
        if ((type == 3 || type == 4) && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /**
     * 位置对应的数据，提示行显示时数据从位置1开始；footer、提示行返回null。
     */
    public T getItem(int position) {
        // With the tip shown, position 0 is the tip and position 3 maps to dataList index 2;
        // positions past the data, such as the footer, return null.
        int index = shouldShowTip() ? position - 1 : position;
        if (dataList == null || index < 0 || index >= dataList.size()) {
            return null;
        }
        return dataList.get(index);
    }

    /**
     * The footer row exists only once some data is loaded; an empty list has none.
     */
    public boolean hasFooter() {
        return dataList != null && !dataList.isEmpty();
    }

    public int getLoadedPageCount() {
        return loadedPageCount;
    }

    /**
     * Same value as getLoadedPageCount, for example 2 after two addData calls.
     */
    public int getCurrentPage() {
        return loadedPageCount;
    }

    /**
     * 请求下一页，正在加载或没有下一页时不请求；第一页总是请求。
     */
    public void loadNextPage() {
        // Page 0 is requested even when hasNextPage is false, since nothing has been loaded to
        // judge by; a call made while a request is outstanding returns at once.
        if (loading || (loadedPageCount > 0 && !hasNextPage())) {
            return;
        }
        loading = true;
        loadState = STATE_LOADING;
        loadPage(loadedPageCount);
    }

    public void addData(List<T> list) {
        loading = false;
        // The page count grows even for a null or empty list, so the next request moves on to the
        // following index.
        loadedPageCount++;
        if (list != null) {
            dataList.addAll(list);
        }
        // hasNextPage is asked after the new items are added, so a subclass can judge from the
        // updated list.
        loadState = hasNextPage() ? STATE_LOADING : STATE_NO_MORE;
        notifyDataSetChanged();
    }

    public void onLoadFailed() {
        loading = false;
        loadState = STATE_FAILED;
        // Only the last row, the footer, is redrawn to show the failure. loadedPageCount is
        // unchanged, so the next loadNextPage asks for the same page again.
        if (hasFooter()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void clearLoadState() {
        loadState = 0;
    }

    /**
     * Clears paging and data but leaves loadState as it is and does not notify the RecyclerView.
     */
    public void reset() {
        loading = false;
        loadedPageCount = 0;
        dataList.clear();
    }

    public void release() {
        reset();
    }
}
