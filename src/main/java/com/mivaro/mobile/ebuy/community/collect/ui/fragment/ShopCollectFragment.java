/*
 * Shows one category of collected shops in a pull-to-refresh list with keyword search and paging,
 * and appends recommended shops once the paged list ends or fails. onAttach reads the category and
 * fills the shared request parameters, and initView wires the list, back-to-top button and app bar
 * listener. onFirstLoad, searchStore and loadMore all send requests through loadData. loadData
 * tags each request with a sequence number so only the latest reply reaches onResult, which uses
 * page to choose between replacing the list and appending to it. The fragment registers itself
 * with the activity under its category in initView and unregisters in onDestroyView.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.RestoreRecycleView;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.WrapLinearLayoutManager;
import com.mivaro.mobile.ebuy.community.collect.model.CollectInfo;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.collect.model.StoreModel;
import com.mivaro.mobile.ebuy.community.collect.request.ShopListTask.ShopListParams;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CollectItemDecoration;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CollectRecyclerView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopCollectFragment extends BaseCollectFragment implements IPullAction.OnLoadListener, IPullAction.OnRefreshListener, CollectActivity.Suspendable, ShopPage.StoreSearchable, SuningNetTask.OnResultListener {
    private String category;
    private CollectRecyclerView pullRecyclerView;
    private RestoreRecycleView restoreRecyclerView;
    private final List<MultipleItem> items = new ArrayList<>();
    /**
     * Page last requested. First load, search and attach set it to 1, and loadMore pre-increments
     * it.
     */
    private int page;
    private View backToTopView;
    private int scrollOffset;
    private MultipleItemAdapter adapter;
    /**
     * One parameter object shared by every request. onAttach sets its filter, page size 20 and
     * tab, and each load passes it through withPageNumber before sending.
     */
    private ShopListParams collectRequest = new ShopListParams();

    /**
     * Sums vertical scroll deltas and shows the back-to-top button only once the sum passes twice
     * the screen height, hiding it again below that.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;
            if (scrollOffset > getScreenHeight() * 2) {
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
    private CollectItemDecoration itemDecoration;
    /**
     * True until the all-shops tab has loaded once. After that, its first-load path reloads
     * through the shop page instead.
     */
    private boolean firstLoad = true;
    /**
     * Kept so onDestroyView can remove this same listener from the app bar.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    /**
     * Sequence number of the most recent request. Replies carrying an older number are ignored.
     */
    private int requestSeq;
    /**
     * Retry action for error rows. It restarts the category through onFirstLoad.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onFirstLoad();
        }
    };

    /**
     * Stores the category under the tag argument key, which onAttach reads back.
     */
    public static ShopCollectFragment newInstance(String category) {
        ShopCollectFragment fragment = new ShopCollectFragment();
        Bundle args = new Bundle();
        args.putString("tag", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the number of shop rows just shown to the adapter's header count. It does nothing
     * before initView creates the adapter.
     */
    private void increaseCount(int count) {
        if (adapter != null) {
            adapter.setHeaderCount(adapter.getHeaderCount() + count);
        }
    }

    /**
     * Each call takes the next sequence number and captures it, and the reply is forwarded only if
     * no later call has been made since. If a load-more numbered 3 is followed by a search
     * numbered 4, a load-more reply arriving after the search was sent is dropped.
     */
    private void loadData(ShopListParams params) {
        final int seq = ++requestSeq;
        getApi().requestStoreTags(params, new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (seq == requestSeq) {
                    ShopCollectFragment.this.onResult(task, result);
                }
            }
        });
    }

    /**
     * Appends a further page of shops. With page size 20, a page of 20 reports more pages and a
     * page of 13 does not. An empty page or a failure also reports none, and any such stop leads
     * onResult to fetch recommendations.
     */
    private boolean appendResult(SuningNetResult result) {
        boolean hasMore = false;
        if (result.isSuccess()) {
            // The successful data is cast to CollectInfo and its shop list read. A null list is
            // treated as empty.
            List<StoreModel> tmpDatas = ((CollectInfo) result.getData()).getStoreInfo();
            if (tmpDatas == null) {
                tmpDatas = new ArrayList<>();
            }
            if (!tmpDatas.isEmpty()) {
                hasMore = tmpDatas.size() % collectRequest.getPageSize() == 0;
            }
            pullRecyclerView.finishLoadMore(hasMore);
            if (!tmpDatas.isEmpty()) {
                increaseCount(tmpDatas.size());
            }
            showItems(tmpDatas);
        } else {
            hasMore = false;
            pullRecyclerView.finishLoadMore(hasMore);
        }
        return hasMore;
    }

    /**
     * Expands the activity's app bar without animation, and skips this when the fragment has no
     * activity.
     */
    private void expandAppBar() {
        if (getCollectActivity() == null) {
            return;
        }
        AppBarLayout appBarLayout = (AppBarLayout) getCollectActivity().findViewById(R.id.abl_activity_collect);
        appBarLayout.setExpanded(true, false);
    }

    /**
     * Replaces the list with page 1. It expands the app bar, clears items and the header count,
     * then shows the shops or a single no-data or error row. The hasMore flag it returns decides
     * whether recommendations are fetched.
     */
    private boolean handleRefreshResult(SuningNetResult result) {
        boolean hasMore = false;
        if (getActivity() != null) {
            AppBarLayout appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.abl_activity_collect);
            appBarLayout.setExpanded(true, false);
        }
        items.clear();
        resetCount();
        if (result.isSuccess()) {
            List<StoreModel> tmpDatas = ((CollectInfo) result.getData()).getStoreInfo();
            if (tmpDatas == null) {
                tmpDatas = new ArrayList<>();
            }
            if (tmpDatas.isEmpty()) {
                hasMore = false;
                items.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_NO_DATA, category));
                pullRecyclerView.finishRefresh(hasMore);
            } else {
                hasMore = tmpDatas.size() % collectRequest.getPageSize() == 0;
                pullRecyclerView.finishRefresh(hasMore);
                increaseCount(tmpDatas.size());
            }
            showItems(tmpDatas);
            // Jumps back to the first row after the list is replaced.
            restoreRecyclerView.scrollToPosition(0);
        } else {
            hasMore = false;
            pullRecyclerView.finishRefresh(hasMore);
            List<MultipleItem> datas = new ArrayList<>();
            if (result.getData() instanceof SuningNetError) {
                SuningNetError error = (SuningNetError) result.getData();
                // Error types 4 and 2 get empty-view variant 1, and every other failure gets
                // variant 0. Both variants retry through onFirstLoad.
                if (error.errorType != SuningNetError.ERROR_TYPE_TIMEOUT && error.errorType != SuningNetError.ERROR_TYPE_NO_CONNECTION) {
                    datas.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_FAILED, category, clickListener));
                } else {
                    datas.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_NO_NETWORK, category, clickListener));
                }
            } else {
                datas.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_FAILED, category, clickListener));
            }
            showItems(datas);
        }
        return hasMore;
    }

    private void resetCount() {
        if (adapter != null) {
            adapter.setHeaderCount(0);
        }
    }

    /**
     * Called by the activity through the suspend callback registered under this category in
     * initView. It defers to resetLoaded.
     */
    @Override
    public void suspend() {
        resetLoaded();
    }

    /**
     * Runs with the inflated view. It registers for suspend callbacks, wires back-to-top, enables
     * pull refresh and auto load-more, and attaches decoration, scroll listener, layout manager,
     * app bar listener and adapter. It needs an attached CollectActivity, since getActivity is
     * cast and dereferenced.
     */
    @Override
    protected void initView(View view) {
        getCollectActivity().putSuspendCallback(category, this);
        backToTopView = view.findViewById(R.id.iv_fragment_good_category);
        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restoreRecyclerView != null) {
                    restoreRecyclerView.scrollToPosition(0);
                }
                scrollOffset = 0;
                backToTopView.setVisibility(View.GONE);
                expandAppBar();
            }
        });
        pullRecyclerView = (CollectRecyclerView) view.findViewById(R.id.prlr_fragment_shop);
        pullRecyclerView.setOnRefreshListener(this);
        pullRecyclerView.setOnLoadListener(this);
        pullRecyclerView.setPullLoadEnabled(true);
        pullRecyclerView.setPullAutoLoadEnabled(true);
        restoreRecyclerView = (RestoreRecycleView) pullRecyclerView.getContentView();
        restoreRecyclerView.setId(restoreRecyclerView.hashCode());
        // Decoration gets the divider colour and a 1 dp value converted to pixels for the current
        // screen.
        itemDecoration = new CollectItemDecoration(ActivityCompat.getColor(getActivity(),
                R.color.color_f2f2f2),
                (int) ScreenAdapter.getInstance(ModuleCommunity.getApplication()).dpToPx(1.0));
        restoreRecyclerView.addItemDecoration(itemDecoration);
        restoreRecyclerView.addOnScrollListener(scrollListener);
        restoreRecyclerView.setLayoutManager(new WrapLinearLayoutManager(getActivity()));
        AppBarLayout appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.abl_activity_collect);
        // Pull refresh is enabled only while the app bar reports offset 0, meaning fully expanded.
        offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                pullRecyclerView.setPullRefreshEnabled(i == 0);
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        adapter = new MultipleItemAdapter((CollectActivity) getActivity(), items, category);
        restoreRecyclerView.setAdapter(adapter);
    }

    public void refreshFromPull(RestoreRecycleView recyclerView) {
        onFirstLoad();
    }

    protected void showItems(List<? extends MultipleItem> data) {
        adapter.appendItems(data);
    }

    public void loadMore(RestoreRecycleView recyclerView) {
        loadData(collectRequest.withPageNumber(++page));
    }

    /**
     * Search restarts from page 1 with the keyword as filter, so its reply goes through the
     * refresh path.
     */
    @Override
    public void searchStore(String kw) {
        loadData(collectRequest.withPageNumber(page = 1).withFilter(kw));
    }

    /**
     * Other categories simply load page 1. For the all-shops tab, the first call loads page 1
     * directly, and each later call asks the shop page to reload its first tab instead.
     */
    @Override
    protected void onFirstLoad() {
        if (!"shop_all".equals(category) && !"all".equals(category)) {
            loadData(collectRequest.withPageNumber(page = 1));
        } else {
            if (!firstLoad) {
                getCollectActivity().getShopPage().reloadFirstTab();
            } else {
                firstLoad = false;
                loadData(collectRequest.withPageNumber(page = 1));
            }
        }
    }

    /**
     * Reads the category and fills the request before any view exists. The tab is set from the raw
     * argument, and only afterwards is all renamed shop_all. The request therefore sends all,
     * while adapter, empty rows and suspend key use shop_all.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        category = getArguments().getString("tag");
        collectRequest.withFilter("").withPageNumber(page = 1).withPageSize(20).withTab(category);
        if ("all".equals(category)) {
            category = "shop_all";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_collect_category, container, false);
    }

    /**
     * Releases what initView registered: the suspend callback, the list decoration and scroll
     * listener, and the app bar listener that refers to this fragment's list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getCollectActivity().removeSuspendCallback(category);
        restoreRecyclerView.removeItemDecoration(itemDecoration);
        restoreRecyclerView.removeOnScrollListener(scrollListener);
        AppBarLayout appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.abl_activity_collect);
        appBarLayout.removeOnOffsetChangedListener(offsetListener);
    }

    @Override
    public void onLoad(Object dataSource) {
        loadMore((RestoreRecycleView) dataSource);
    }

    @Override
    public void onRefresh(Object dataSource) {
        refreshFromPull((RestoreRecycleView) dataSource);
    }

    /**
     * Handles the latest reply. It is ignored once the activity is gone or finishing, and
     * otherwise routed by page to the refresh or append handler. When no further page is expected,
     * recommended shops are fetched and appended as a header, the shops and an end marker. An
     * empty or failed recommendation reply adds nothing.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (getCollectActivity() == null || getCollectActivity().isFinishing()) {
            return;
        }
        boolean hasMore;
        // loadData drops replies to older requests, so the page field is the page this reply
        // was requested for.
        if (page == 1) {
            hasMore = handleRefreshResult(result);
        } else {
            hasMore = appendResult(result);
        }
        if (!hasMore) {
            getApi().requestCommentList(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // This nested reply has no sequence check, only the activity check.
                    if (getCollectActivity() == null || getCollectActivity().isFinishing()) {
                        return;
                    }
                    if (result.isSuccess()) {
                        List<StoreModel> hintList = (List<StoreModel>) result.getData();
                        if (hintList != null && !hintList.isEmpty()) {
                            List<MultipleItem> shopRecommendList = new ArrayList<>();
                            shopRecommendList.add(new MultipleItem.RecommendItem(0));
                            shopRecommendList.addAll(hintList);
                            shopRecommendList.add(new MultipleItem.DuangItem());
                            showItems(shopRecommendList);
                        }
                    }
                }
            });
        }
    }

    /**
     * Each time the tab becomes visible, the adapter rebinds every row.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
