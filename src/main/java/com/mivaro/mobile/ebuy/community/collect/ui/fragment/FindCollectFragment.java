/*
 * Shows a paged feed of recommended items in a pull-to-refresh list, and once the feed runs out or
 * fails to refresh, it appends a block of extra recommendations fetched separately. bindView wires
 * the list, adapter and back-to-top button. loadData, pull refresh, pull load, retry and the
 * adapter's empty callback all go through requestPage. requestPage sends page 1 replies to
 * handleRefreshResult, which clears the shared items list and adapter counters, and later pages to
 * handleLoadMoreResult, which appends. When either handler reports no further pages, a summary
 * request follows, and appendResult adds its new entries with a header and an end marker.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.RestoreRecycleView;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.WrapLinearLayoutManager;
import com.mivaro.mobile.ebuy.community.collect.filter.PageRouter;
import com.mivaro.mobile.ebuy.community.collect.model.FindRecommendModel;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CollectItemDecoration;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CollectRecyclerView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class FindCollectFragment extends TabPage implements IPullAction.OnLoadListener, IPullAction.OnRefreshListener {
    /**
     * The 1-based page last requested. loadMore pre-increments it and a failed load-more steps it
     * back, so the next pull asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with every request. A reply whose length is a non-zero multiple of it is
     * taken as possibly having more pages: 10 rows means more may follow, 7 rows means none.
     */
    private int pageSize = 10;
    /**
     * Running count of feed rows shown since the last refresh. appendResult treats a non-zero
     * value as a reason to add the end marker even when no extra recommendations arrive.
     */
    private int totalCount = 0;

    public FindCollectFragment(CollectActivity activity) {
        this.activity = activity;
    }

    private final CollectActivity activity;
    private CollectRecyclerView recyclerView;
    private RestoreRecycleView restoreRecyclerView;
    /**
     * Backing list handed to the adapter in bindView. handleRefreshResult clears it, and
     * appendResult checks it to skip entries already shown.
     */
    private final ArrayList<MultipleItem> items = new ArrayList<MultipleItem>();
    private String tag = "tag_find";

    /**
     * Sums vertical scroll deltas into scrollOffset and shows the back-to-top button only beyond
     * two screen heights. With a 1920 px screen it appears once the sum passes 3840. The sum stays
     * in step only because every jump to the top also sets it back to zero.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;
            if (scrollOffset > activity.getScreenHeight() * 2) {
                if (backToTopView != null) {
                    backToTopView.setVisibility(View.VISIBLE);
                }
            } else {
                if (backToTopView != null) {
                    backToTopView.setVisibility(View.GONE);
                }
            }
        }
    };
    private MultipleItemAdapter adapter;
    private View backToTopView;
    private int scrollOffset;
    private CollectItemDecoration itemDecoration;
    /**
     * Retry action for the refresh error rows. It asks for page 1 again, so the reply goes through
     * handleRefreshResult.
     */
    private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestPage(1, pageSize);
        }
    };

    /**
     * Adds the number of feed rows just received to the adapter's header count, so after a refresh
     * and two loads of 10 it reads 30. It does nothing before bindView creates the adapter.
     */
    private void increaseCount(int count) {
        if (adapter != null) {
            adapter.setHeaderCount(adapter.getHeaderCount() + count);
        }
    }

    /**
     * Loads one feed page and, once that page is handled, may chain the summary request. The page
     * argument, not pageIndex, picks refresh or append handling, so any call with 1 replaces the
     * list.
     */
    private void requestPage(final int page, int size) {
        activity.getDataSource().loadGoodsPage(page, size, new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Replies can arrive after the activity starts finishing, and they are dropped
                // here before any view is touched.
                if (activity.isFinishing()) {
                    return;
                }
                activity.hideLoadingView();
                // This holds the handlers' hasMore flag. The summary request is made only when no
                // further feed page is expected, which includes a refresh that failed or returned
                // nothing.
                boolean stopSync = false;
                if (page == 1) {
                    stopSync = handleRefreshResult(result);
                } else {
                    stopSync = handleLoadMoreResult(result);
                }
                if (!stopSync) {
                    activity.getDataSource().requestCollectSummary(new SuningNetTask.OnResultListener() {
                        @Override
                        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                            appendResult(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Turns the summary reply into extra rows. Entries already in items are filtered out, and the
     * rest are numbered from 0 and placed after a recommendation header. An end marker follows
     * when either the feed or this block has rows: 3 new entries give header, 3 entries, marker,
     * while an empty or failed reply with totalCount 0 adds nothing.
     */
    private void appendResult(SuningNetResult result) {
        if (activity.isFinishing()) {
            return;
        }
        if (result.isSuccess()) {
            // Unchecked cast: the successful data of this request is taken to be a list of
            // recommendation models.
            ArrayList<FindRecommendModel> tmpDatas = (ArrayList<FindRecommendModel>) result.getData();
            if (tmpDatas != null && !tmpDatas.isEmpty()) {
                ArrayList<FindRecommendModel> promotionList = new ArrayList<>();
                for (FindRecommendModel model : tmpDatas) {
                    // contains uses the models' equals, so that method decides what counts as
                    // already shown.
                    if (!items.contains(model)) {
                        promotionList.add(model);
                    }
                }
                List<MultipleItem> promotionItems = new ArrayList<>();
                if (!promotionList.isEmpty()) {
                    promotionItems.add(new MultipleItem.RecommendItem(2));
                    for (int idx = 0; idx < promotionList.size(); idx++) {
                        FindRecommendModel item = promotionList.get(idx);
                        // Positions restart at 0 for each block and count only the entries that
                        // survived the filter.
                        item.setPosition(idx);
                        promotionItems.add(item);
                    }
                    // Records how many recommendation rows follow the header. resetList sets it
                    // back to 0 on each refresh.
                    setCount(promotionList.size());
                    StatisticsTools.setClickEvent("18000075");
                    StatisticsTools.setSPMClick("ScN5", "64", "001", null, null);
                }
                if (totalCount != 0 || !promotionList.isEmpty()) {
                    promotionItems.add(new MultipleItem.DuangItem());
                }
                showItems(promotionItems);
            } else {
                if (totalCount != 0) {
                    List<MultipleItem> finalItems = new ArrayList<>();
                    finalItems.add(new MultipleItem.DuangItem());
                    showItems(finalItems);
                }
            }
        } else {
            if (totalCount != 0) {
                List<MultipleItem> finalItems = new ArrayList<>();
                finalItems.add(new MultipleItem.DuangItem());
                showItems(finalItems);
            }
        }
    }

    private void setCount(int i) {
        if (adapter != null) {
            adapter.setPromotionCount(i);
        }
    }

    /**
     * Appends one further page. On success it adds the rows, raises totalCount and the header
     * count, and reports more pages only for a non-empty page whose length is a multiple of
     * pageSize; an empty page reports none. On failure it steps pageIndex back and returns true,
     * so no summary request follows.
     */
    private boolean handleLoadMoreResult(SuningNetResult result) {
        boolean hasMore = false;
        if (result.isSuccess()) {
            List<FindRecommendModel> tmpDatas = (List<FindRecommendModel>) result.getData();
            if (tmpDatas == null) {
                tmpDatas = new ArrayList<>();
            }
            totalCount += tmpDatas.size();
            if (!tmpDatas.isEmpty()) {
                hasMore = tmpDatas.size() % pageSize == 0;
                increaseCount(tmpDatas.size());
            }
            recyclerView.finishLoadMore(hasMore);
            showItems(tmpDatas);
        } else {
            --pageIndex;
            hasMore = true;
            recyclerView.finishLoadMore(hasMore);
        }
        return hasMore;
    }

    /**
     * Replaces the whole list with page 1, after resetting totalCount, items and both adapter
     * counters. Success with no rows adds a no-data row whose click opens a default ad page, and
     * reports no more pages. Failure always reports no more pages and shows one error row: the
     * no-network variant for timeout or no-connection errors, the generic failure variant
     * otherwise, both retrying page 1.
     */
    private boolean handleRefreshResult(SuningNetResult result) {
        boolean hasMore = true;
        totalCount = 0;
        items.clear();
        resetList();
        if (result.isSuccess()) {
            List<FindRecommendModel> promotionList = (List<FindRecommendModel>) result.getData();
            if (promotionList == null) {
                promotionList = new ArrayList<>();
            }
            if (promotionList.isEmpty()) {
                items.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_NO_DATA, "tab_find", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("18000033");
                        StatisticsTools.setSPMClick("ScN5", "33", "001", null, null);
                        PageRouter.openDefaultAd(activity);
                    }
                }));
                hasMore = false;
                recyclerView.finishRefresh(hasMore);
            } else {
                totalCount += promotionList.size();
                increaseCount(promotionList.size());
                hasMore = promotionList.size() % pageSize == 0;
                recyclerView.finishRefresh(hasMore);
            }
            showItems(promotionList);
            // Scroll position and scrollOffset are reset together so the back-to-top threshold
            // counts from zero again.
            restoreRecyclerView.scrollToPosition(0);
            scrollOffset = 0;
            if (backToTopView != null) {
                backToTopView.setVisibility(View.GONE);
            }
        } else {
            hasMore = false;
            recyclerView.finishRefresh(hasMore);
            List<MultipleItem> datas = new ArrayList<>();
            if (result.getData() instanceof SuningNetError) {
                SuningNetError error = (SuningNetError) result.getData();
                if (error.errorType != SuningNetError.ERROR_TYPE_TIMEOUT && error.errorType != SuningNetError.ERROR_TYPE_NO_CONNECTION) {
                    datas.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_FAILED, "tab_find", retryClickListener));
                } else {
                    datas.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_NO_NETWORK, "tab_find", retryClickListener));
                }
            } else {
                datas.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_FAILED, "tab_find", retryClickListener));
            }
            showItems(datas);
        }
        return hasMore;
    }

    /**
     * Clears both adapter counters that increaseCount and setCount maintain. It runs on every
     * refresh before new rows arrive.
     */
    private void resetList() {
        if (adapter != null) {
            adapter.setHeaderCount(0);
        }
        setCount(0);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_find_collect, container, false);
    }

    @Override
    public CharSequence getTitle() {
        return activity.getString(R.string.cmuty_collect_act_search_list_select_find);
    }

    /**
     * Sets up the list once the view exists. It expands the activity's app bar at once, enables
     * pull refresh and auto load-more with this fragment as listener, and attaches decoration,
     * scroll listener, layout manager and adapter to the inner list.
     */
    @Override
    public void bindView(View view) {
        if (activity != null) {
            AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.abl_activity_collect);
            appBarLayout.setExpanded(true, false);
        }
        recyclerView = (CollectRecyclerView) view.findViewById(R.id.prlr_fragment_find);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadListener(this);
        recyclerView.setPullLoadEnabled(true);
        recyclerView.setPullAutoLoadEnabled(true);
        restoreRecyclerView = (RestoreRecycleView) recyclerView.getContentView();
        // Nested scrolling is off for the inner list, so its scrolling is not passed on to
        // nested-scrolling parents such as the app bar.
        restoreRecyclerView.setNestedScrollingEnabled(false);
        // Gives the inner list a view id taken from its hash code, so it carries an id of its own
        // at run time.
        restoreRecyclerView.setId(restoreRecyclerView.hashCode());
        itemDecoration = new CollectItemDecoration(ActivityCompat.getColor(activity,
                R.color.color_f2f2f2));
        restoreRecyclerView.addItemDecoration(itemDecoration);
        restoreRecyclerView.addOnScrollListener(scrollListener);
        restoreRecyclerView.setLayoutManager(new WrapLinearLayoutManager(activity));
        // Turning off change animations stops the default cross-fade when rows are updated in
        // place.
        if (restoreRecyclerView.getItemAnimator() instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) restoreRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = new MultipleItemAdapter(activity, items, "tab_find");
        // When the adapter reports it has no data, the feed restarts from page 1.
        adapter.setEmptyListener(new MultipleItemAdapter.DataEmptyListener() {
            @Override
            public void onEmpty() {
                pageIndex = 1;
                requestPage(pageIndex, pageSize);
            }
        });
        restoreRecyclerView.setAdapter(adapter);
        backToTopView = view.findViewById(R.id.iv_fragment_good_category);
        // Jumps the list to the top, zeroes the scroll sum and hides the button, which is the
        // state the scroll listener would reach at the top.
        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restoreRecyclerView != null) {
                    restoreRecyclerView.scrollToPosition(0);
                }
                scrollOffset = 0;
                backToTopView.setVisibility(View.GONE);
            }
        });
    }


    public void onPullRefresh(RestoreRecycleView recyclerView) {
        pageIndex = 1;
        requestPage(pageIndex, pageSize);
    }

    protected void showItems(List<? extends MultipleItem> data) {
        adapter.appendItems(data);
    }

    /**
     * Undoes the decoration and scroll listener registrations made in bindView. A later bindView
     * adds them back.
     */
    @Override
    public void refresh() {
        restoreRecyclerView.removeItemDecoration(itemDecoration);
        restoreRecyclerView.removeOnScrollListener(scrollListener);
    }


    /**
     * Pre-increments pageIndex so the request asks for the next page. handleLoadMoreResult undoes
     * this on failure.
     */
    public void loadMore(RestoreRecycleView recyclerView) {
        requestPage(++pageIndex, pageSize);
    }

    /**
     * The initial load uses the current pageIndex, which stays 1 until a load-more has run.
     */
    @Override
    protected void loadData() {
        requestPage(pageIndex, pageSize);
    }

    /**
     * Pull-to-load callback. The data source is cast to the inner list type.
     */
    @Override
    public void onLoad(Object dataSource) {
        loadMore((RestoreRecycleView) dataSource);
    }

    @Override
    public void onRefresh(Object dataSource) {
        onPullRefresh((RestoreRecycleView) dataSource);
    }
}
