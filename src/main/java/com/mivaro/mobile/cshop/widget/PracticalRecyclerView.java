/*
 * A list with pull-to-refresh and load-more: a FrameLayout holds a SwipeRefreshLayout around a
 * RecyclerView, and an AbstractAdapter subclass owns the data and feeds the RecyclerView through
 * its inner adapter. Scrolling to the end while auto load is on moves the load state from idle to
 * loading and calls the load-more listener. The caller then ends the load with updateData,
 * showNoMoreIfEnabled or showLoadMoreFailed. The inner adapter adds one footer row whenever the
 * state is not idle, and a failed footer retries on tap. setAdapterWithLoading must run before
 * load more can start, because the data count comes from the adapter.
 */
package com.mivaro.mobile.cshop.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、滑到底部加载更多的列表。条目由 AbstractAdapter 按条目的展示类型(PayTypeInfo)创建；
 * 打开加载更多视图时，列表底部显示加载中、加载失败(点击重试)或没有更多。
 */
public class PracticalRecyclerView extends FrameLayout {

    /**
     * 列表条目的展示类型
     */
    public interface PayTypeInfo {

        /**
         * The item's view type. Items that do not implement this get 0, and -1 is taken by the
         * footer, so item types must not be -1.
         */
        int itemType();
    }

    public interface OnLoadMoreListener {
        /**
         * Called just before onLoadMore, once each time a load starts.
         */
        void onLoadStart();

        void onLoadMore();

        /**
         * Receives every scroll step of the list, in pixels.
         */
        void onScrolled(int dx, int dy);
    }

    public interface OnRefreshListener {
        /**
         * Called on a pull-down gesture.
         */
        void onRefresh();
    }

    /**
     * The footer row's view type, negative so it stays apart from item types.
     */
    private static final int TYPE_FOOTER = -1;
    /**
     * Idle shows no footer and allows a load; loading, failed and no-more each show the footer
     * with their own text.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_NO_MORE = 3;

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private AbstractAdapter<?, ?> adapter;
    private OnLoadMoreListener loadMoreListener;
    private OnRefreshListener refreshListener;
    /**
     * Off by default, so reaching the end loads nothing until it is turned on.
     */
    private boolean autoLoadEnable;
    /**
     * When false no footer is shown, whatever the load state.
     */
    private boolean loadMoreViewEnabled = true;
    private int loadState = STATE_IDLE;

    public PracticalRecyclerView(Context context) {
        this(context, null);
    }

    public PracticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Pull-down stays off until a refresh listener is set.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    // Returns to idle so a list in the no-more or failed state can load more again
                    // after a refresh; this also ends the spinner.
                    setLoadState(STATE_IDLE);
                    refreshListener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (loadMoreListener != null) {
                    loadMoreListener.onScrolled(dx, dy);
                }
                // dy > 0 means the content moved up under a downward swipe, and
                // canScrollVertically(1) false means the last row is reached. loadMore's own guard
                // stops repeat calls while a load is running.
                if (autoLoadEnable && dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 设置列表的适配器，数据未到前列表显示加载中
     */
    public void setAdapterWithLoading(AbstractAdapter<?, ?> adapter) {
        this.adapter = adapter;
        // Attached before the inner adapter is set, so its first item count already accounts for
        // the footer.
        adapter.attach(this);
        if (recyclerView.getLayoutManager() == null) {
            // A vertical linear layout is used when none was set.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(adapter.innerAdapter);
        // The spinner shows until the first state change, e.g. from updateData, turns it off.
        refreshLayout.setRefreshing(true);
    }

    public void setAutoLoadEnable(boolean autoLoadEnable) {
        this.autoLoadEnable = autoLoadEnable;
    }

    public void setLoadMoreViewEnabled(boolean loadMoreViewEnabled) {
        this.loadMoreViewEnabled = loadMoreViewEnabled;
        if (adapter != null) {
            // A full refresh, so the footer row is added or removed at once.
            adapter.innerAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // A null listener turns the pull gesture off again.
        refreshLayout.setEnabled(refreshListener != null);
    }

    /**
     * 本次加载结束；noMore 为 true 时不再加载更多
     */
    public void showNoMoreIfEnabled(boolean noMore) {
        // false returns to idle, so the next scroll to the end loads again.
        setLoadState(noMore ? STATE_NO_MORE : STATE_IDLE);
    }

    private void loadMore() {
        // Loads only from idle, with a listener and an adapter that holds data. An empty list
        // never asks for more, and a list that is loading, failed or out of items waits for its
        // state to change.
        if (loadState == STATE_IDLE && loadMoreListener != null && adapter != null && adapter.getDataCount() > 0) {
            // Set to loading before the callbacks run, so a scroll that arrives during them cannot
            // start a second load.
            setLoadState(STATE_LOADING);
            loadMoreListener.onLoadStart();
            loadMoreListener.onLoadMore();
        }
    }

    private void setLoadState(int state) {
        loadState = state;
        // Each state change ends the refresh spinner and rebinds the whole list, so the footer
        // appears, changes its text or disappears.
        refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.innerAdapter.notifyDataSetChanged();
        }
    }

    private boolean hasFooter() {
        // For example, 20 items in the loading state give 21 rows, the last being the footer; with
        // 0 items or in the idle state there is no footer.
        return loadMoreViewEnabled && adapter != null && adapter.getDataCount() > 0 && loadState != STATE_IDLE;
    }

    /**
     * 列表数据与条目视图的创建、绑定
     */
    public abstract static class AbstractAdapter<T, VH extends AbstractViewHolder> {

        /**
         * The items shown, in order; the footer is not part of this list.
         */
        private final List<T> data = new ArrayList<>();
        /**
         * Set by attach and null until then; while it is null no footer is counted.
         */
        private PracticalRecyclerView recyclerView;
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            @Override
            public int getItemViewType(int position) {
                // Positions past the data belong to the footer; with 20 items, position 20 is the
                // footer.
                if (position >= data.size()) {
                    return TYPE_FOOTER;
                }
                T item = data.get(position);
                return item instanceof PayTypeInfo ? ((PayTypeInfo) item).itemType() : 0;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == TYPE_FOOTER) {
                    return new FooterHolder(parent);
                }
                return AbstractAdapter.this.onCreateViewHolder(parent, viewType);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The footer text comes from the owning view's current load state.
                if (holder instanceof FooterHolder) {
                    ((FooterHolder) holder).bind(recyclerView);
                } else {
                    AbstractAdapter.this.onBindViewHolder((VH) holder, position);
                }
            }

            @Override
            public int getItemCount() {
                return data.size() + (recyclerView != null && recyclerView.hasFooter() ? 1 : 0);
            }
        };

        void attach(PracticalRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        protected abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        protected abstract void onBindViewHolder(VH holder, int position);

        public T getItem(int position) {
            return data.get(position);
        }

        public int getDataCount() {
            return data.size();
        }

        /**
         * 用 list 替换列表数据
         */
        public void updateData(List<T> list) {
            // The items are copied into the adapter's own list, and a null list leaves it empty.
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            if (recyclerView != null) {
                // An attached adapter goes back to idle, which clears no-more or failed, stops the
                // spinner and redraws. A caller that wants the no-more footer calls
                // showNoMoreIfEnabled after this.
                recyclerView.setLoadState(STATE_IDLE);
            } else {
                innerAdapter.notifyDataSetChanged();
            }
        }

        public void clearData() {
            data.clear();
            // The load state is left as it is; with no data the footer is hidden anyway.
            innerAdapter.notifyDataSetChanged();
        }

        /**
         * 加载更多失败，底部显示可点击重试
         */
        public void showLoadMoreFailed() {
            if (recyclerView != null) {
                // Does nothing before the adapter is attached.
                recyclerView.setLoadState(STATE_FAILED);
            }
        }
    }

    /**
     * 由布局创建条目视图的 ViewHolder
     */
    public abstract static class AbstractViewHolder<T> extends RecyclerView.ViewHolder {

        public AbstractViewHolder(ViewGroup parent, int layoutId) {
            // Inflated against the parent to get its layout params but not added to it, since
            // RecyclerView adds item views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {

        FooterHolder(ViewGroup parent) {
            // The footer is a plain TextView built in code that fills the width.
            super(new TextView(parent.getContext()));
            TextView text = (TextView) itemView;
            text.setGravity(Gravity.CENTER);
            // 12 dp in pixels, e.g. 36 px at density 3.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void bind(final PracticalRecyclerView recyclerView) {
            TextView text = (TextView) itemView;
            if (recyclerView.loadState == STATE_FAILED) {
                text.setText(R.string.cshop_load_more_failed);
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set to idle first because loadMore only starts from idle; the tap then
                        // begins a new load, just as reaching the end does.
                        recyclerView.setLoadState(STATE_IDLE);
                        recyclerView.loadMore();
                    }
                });
            } else {
                text.setText(recyclerView.loadState == STATE_NO_MORE ? R.string.cshop_load_no_more : R.string.cshop_loading);
                // Clears a retry listener left by an earlier failed binding, since holders are
                // reused.
                text.setOnClickListener(null);
            }
        }
    }
}
