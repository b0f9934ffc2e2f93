/*
 * Holds the shared paging state for the evaluate lists: the loaded rows, the page last requested
 * and the page to request next. Subclasses implement requestPage and pass each page's result to
 * deliver. deliver appends the rows, advances the page on success, and reports to the
 * PullListAdapter base through onLoadCompleted. After release, both loadData and deliver return at
 * once.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.PullListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按页加载的列表：loadData 请求下一页（第一页为 1），页面拿到结果后交给 deliver。
 * 失败时下一次仍请求同一页；列表换下这个 adapter 之后它不再接收结果
 */
public abstract class PagedListAdapter<T> extends PullListAdapter {

    protected final SuningBaseActivity activity;
    protected final List<T> items = new ArrayList<>();
    private final int startPage = 1;
    private int currentPage = startPage;
    private int nextPage = startPage;
    private boolean hasMore = true;
    private boolean destroyed;

    public PagedListAdapter(SuningBaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 发出第 page 页的请求
     */
    protected abstract void requestPage(int page);

    @Override
    public void loadData() {
        if (destroyed) {
            return;
        }
        currentPage = nextPage;
        // Example: page 1 succeeds, so nextPage becomes 2. Page 2 fails, nextPage stays 2, and the
        // next loadData asks for page 2 again.
        requestPage(currentPage);
    }

    protected void deliver(boolean success, List<? extends T> pageItems) {
        if (destroyed) {
            return;
        }
        if (success) {
            // A successful page with a null list adds nothing but still advances the page.
            if (pageItems != null) {
                items.addAll(pageItems);
            }
            nextPage = currentPage + 1;
            notifyDataSetChanged();
            // hasMore is passed as it was last set through setHasMore; it starts as true.
            onLoadCompleted(hasMore, getDataCount(), false);
        } else {
            // The third argument is true when rows are already loaded.
            onLoadCompleted(false, getDataCount(), getDataCount() > 0);
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 最近一次请求的页
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public int getStartPage() {
        return startPage;
    }

    protected boolean released() {
        return destroyed;
    }

    @Override
    public void release() {
        super.release();
        destroyed = true;
    }

    @Override
    protected int getDataCount() {
        // Subclasses may add rows that are not items, such as a notice, on top of this count.
        return items.size();
    }
}
