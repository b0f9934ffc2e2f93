/*
 * Shows collected stores fetched with the "new" query in a paged pull-to-refresh list, with an
 * empty hint and a recommendation grid placed in a footer. onCreateView builds the list and
 * requests page 1. onNetResult accepts only the latest list request, and either replaces storeList
 * or appends a later page before pushing it into the adapter. Scrolling to the end while idle
 * requests more pages until pageIndex * pageSize reaches totalCount. A long press asks for
 * confirmation and sends a delete request; its result removes that shop from storeList.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.SuningNetFragment;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.StoreListAdapter;
import com.mivaro.mobile.ebuy.community.collect.adapter.StoreRecommendAdapter;
import com.mivaro.mobile.ebuy.community.collect.request.DeleteShopTask;
import com.mivaro.mobile.ebuy.community.collect.request.ShopListTask;
import com.mivaro.mobile.ebuy.community.collect.custom.CListView;
import com.mivaro.mobile.ebuy.community.collect.custom.XListView;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.collect.model.CollectInfo;
import com.mivaro.mobile.ebuy.community.collect.model.StoreModel;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.ArrayList;

public class NewStoreCollectFragment extends SuningNetFragment implements XListView.RefreshListener, XListView.LoadMoreListener {

    /**
     * Final with constant initializers, so they are constant expressions usable as case labels in
     * onNetResult, where they route list and delete results.
     */
    private final int newListTaskId = 0x9013;           // 0x9013
    private final int cancelFavorTaskId = 0x9017;       // 0x9017
    private CListView listView;
    private StoreListAdapter adapter;
    /**
     * Backing data for the adapter. It is replaced by first-page, refresh and failed results and
     * extended by later pages, so adapter.setItems must follow any change.
     */
    private ArrayList<StoreModel> storeList;
    private StoreCollectedActivity activity;
    /**
     * Rows per page; pageIndex starts at 1, and pageIndex * pageSize counts the rows requested so
     * far.
     */
    private final int pageSize = 20;
    private int pageIndex;
    /**
     * Most recent list request. onNetResult drops any list result whose task is not this object,
     * so a response overtaken by a newer request, such as a refresh, changes nothing.
     */
    private ShopListTask listTask;

    private RelativeLayout recommendLayout;
    private GridView recommendGrid;
    private StoreRecommendAdapter recommendAdapter;
    private LinearLayout loadMoreLayout;
    private TextView emptyHintText;
    private TextView goAroundText;
    private Handler handler;
    /**
     * True from a next-page request until its result; decides whether a successful list result is
     * appended or replaces storeList.
     */
    private boolean isLoadingMore;
    private boolean isScrolledToEnd;
    /**
     * Set by resetAndLoad and cleared at the next scroll-state change. While set, a result
     * replaces storeList, and loadPage leaves the loading type at its default.
     */
    private boolean isRefreshing;
    private boolean pendingReset;
    private boolean loadFailed;
    /**
     * Limits the end-of-list recommendation update to one run until resetAndLoad zeroes it.
     */
    private int emptyRetryCount;
    /**
     * Favourite count from the last replacing result. It bounds paging, and below 20 it makes
     * checkEmptyState update the empty views.
     */
    private int totalCount;
    /**
     * Adapter position of the last long press, read on confirm; the initial -1 fails the range
     * check there.
     */
    private int longClickPosition;
    private String pendingDeleteShopId;
    /**
     * Drops the item click that can follow a long press on the same touch.
     */
    private boolean ignoreItemClick;

    public NewStoreCollectFragment() {
        storeList = new ArrayList<>();
        isLoadingMore = false;
        isRefreshing = false;
        pendingReset = false;
        isScrolledToEnd = false;
        pageIndex = 1;
        emptyRetryCount = 0;
        loadFailed = false;
        ignoreItemClick = false;
        longClickPosition = -1;
    }

    public static NewStoreCollectFragment newInstance() {
        NewStoreCollectFragment fragment = new NewStoreCollectFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // The host must be a StoreCollectedActivity or this cast throws; the reference serves
        // routing, recommendations and post-delete flags.
        activity = (StoreCollectedActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.eva_evaluate_fragment_collect_new, container, false);

        listView = (CListView) rootView.findViewById(R.id.list);

        View footerView = getActivity().getLayoutInflater().inflate(R.layout.eva_view_pullupload_footer,
                listView, false);
        // The footer's button stays hidden. loadMoreLayout is shown only while a next page loads,
        // and onScrollStateChanged reads its visibility to avoid overlapping requests.
        Button loadMoreBtn = (Button) footerView.findViewById(R.id.btn_pul_load);
        loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.ll_pul_load);
        loadMoreLayout.setVisibility(View.GONE);
        loadMoreBtn.setVisibility(View.GONE);
        listView.addFooterView(footerView);

        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
        // The empty hint and the recommendation grid form a second footer, so they show below any
        // rows.
        LinearLayout emptyView = (LinearLayout) inflater2.inflate(R.layout.activity_collect_empty_store_list_layout, listView, false);
        emptyHintText = (TextView) emptyView.findViewById(R.id.empty_hint_text);
        emptyHintText.setText(R.string.cmuty_collect_no_new_store);
        goAroundText = (TextView) emptyView.findViewById(R.id.goAroundTv);
        goAroundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SuningBaseIntent(activity).toHome();
            }
        });
        recommendLayout = (RelativeLayout) emptyView.findViewById(R.id.rl_recommand_line);
        recommendGrid = (GridView) emptyView.findViewById(R.id.gylg_recommand);
        listView.addFooterView(emptyView);
        // All later view access, from hideEmptyViews, resetAndLoad and the posted update, relies
        // on these views having been found here.
        hideEmptyViews();

        String p20Code = getLocationService().getCityPDCode();
        String cmdtyCode = getLocationService().getDistrictPDCode();
        // The adapter starts with no items; rows arrive through setItems in onNetResult.
        adapter = new StoreListAdapter(getActivity(), null, p20Code, cmdtyCode);
        listView.setAdapter(adapter);

        pageIndex = 1;
        // Requested before the listeners are set; because isLoadingMore is false, the result
        // replaces storeList.
        loadPage(pageIndex, pageSize);
        setupListeners();

        return rootView;
    }

    private void setupListeners() {
        listView.setPullLoadEnable(false);
        listView.setRefreshListener(this, 1);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onItemLongClick returns false, so the same touch can also produce an item click;
                // the flag set there drops exactly that one click.
                if (ignoreItemClick) {
                    ignoreItemClick = false;
                    return;
                }
                if (storeList == null || storeList.isEmpty()) return;
                // Item positions run one ahead of storeList: position 3 opens storeList.get(2),
                // while position 0 and footer positions fall outside the range.
                int realPos = position - 1;
                if (realPos < storeList.size() && realPos >= 0) {
                    StatisticsTools.setClickEvent("6010106");
                    Bundle bundle = new Bundle();
                    StoreModel store = storeList.get(realPos);
                    bundle.putString("adId", store.getShopId());
                    Module.pageRouter(activity, 0, 1115, bundle);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            private final View.OnClickListener dismissListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            private final View.OnClickListener confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("6010109");
                    if (storeList == null || storeList.isEmpty()) return;
                    // The same one-position shift as item clicks applies; an out-of-range
                    // position, including the initial -1, does nothing.
                    int realPos = longClickPosition - 1;
                    if (realPos < storeList.size() && realPos >= 0) {
                        StoreModel store = storeList.get(realPos);
                        String shopId = store.getShopId();
                        pendingDeleteShopId = shopId;
                        cancelFavorite(shopId);
                    }
                }
            };

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ignoreItemClick = true;
                longClickPosition = position;
                displayDialog(null,
                        getResources().getString(R.string.cmuty_collect_dialog_title),
                        getResources().getString(R.string.cmuty_eva_cancel),
                        dismissListener,
                        getResources().getString(R.string.pub_confirm),
                        confirmListener);
                return false;
            }
        });
    }

    // ===== Refresh & Load =====

    @Override
    public void onRefresh() {
        resetAndLoad();
    }

    @Override
    public void onLoadMore() {
        // Only shows a toast; paging is driven from onScrollStateChanged, since pull-to-load is
        // disabled in setupListeners.
        ToastUtil2.showToast(getResources().getString(R.string.cmuty_collect_load_more));
    }

    @Override
    public void onFooterClick(View view) {
    }

    /**
     * Forces the next list result to replace storeList by clearing isLoadingMore and setting
     * isRefreshing. Zeroing emptyRetryCount re-enables the end-of-list recommendation update.
     */
    private void resetAndLoad() {
        hideEmptyViews();
        pageIndex = 1;
        isRefreshing = true;
        isLoadingMore = false;
        pendingReset = true;
        emptyRetryCount = 0;
        loadPage(pageIndex, pageSize);
    }

    // ===== Network =====

    public void loadPage(int offset, int limit) {
        ShopListTask task = new ShopListTask();
        task.setId(newListTaskId);
        task.setQuery("new", "", offset, limit);
        listTask = task;
        // Outside a refresh the task gets loading type 0; during a refresh it keeps the task's
        // default.
        if (!isRefreshing) task.setLoadingType(0);
        task.reportStart();
        executeNetTask(task);
    }

    private void cancelFavorite(String shopId) {
        DeleteShopTask task = new DeleteShopTask();
        task.setId(cancelFavorTaskId);
        task.setShopId(shopId);
        task.setLoadingType(0);
        executeNetTask(task);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        switch (task.getId()) {
            case newListTaskId:
                // Identity check against the latest request: if page 2 is pending when a refresh
                // starts, the page-2 result is discarded here, and only the refresh result is
                // applied.
                if (task != listTask) break;
                if (result.isSuccess()) {
                    loadMoreLayout.setVisibility(View.GONE);
                    loadFailed = false;
                    // Replaces the list when no next page was pending, or when a refresh is
                    // running. Only this branch updates totalCount.
                    if (!isLoadingMore || isRefreshing) {
                        CollectInfo info = (CollectInfo) result.getData();
                        totalCount = info.getFavoriteCount();
                        storeList = (ArrayList<StoreModel>) info.getStoreInfo();
                        listView.stopRefresh();
                        if (pendingReset) pendingReset = false;
                        onDataChanged();
                    } else {
                        // Later pages are appended, skipping stores already present by StoreModel
                        // equality, so overlapping pages add no duplicates.
                        ArrayList<StoreModel> newStores = (ArrayList<StoreModel>) ((CollectInfo) result.getData()).getStoreInfo();
                        for (int i = 0; i < newStores.size(); i++) {
                            if (!storeList.contains(newStores.get(i))) {
                                storeList.add(storeList.size(), newStores.get(i));
                            }
                        }
                        isLoadingMore = false;
                    }
                } else {
                    loadFailed = true;
                    listView.stopRefresh();
                    loadMoreLayout.setVisibility(View.GONE);
                    // A failed first page or refresh empties the list so the empty views can show;
                    // a failed next page steps pageIndex back to the last page that loaded.
                    if (!isLoadingMore) {
                        storeList = new ArrayList<>();
                        onDataChanged();
                    } else {
                        pageIndex--;
                    }
                }

                // Runs after success and failure alike, so the adapter always holds the current
                // storeList.
                adapter.setItems(storeList);
                if (activity != null) {
                    CustomLogManager.get(activity).collect(task,
                            activity.getResources().getString(R.string.cmuty_collect_task), "");
                }
                break;

            case cancelFavorTaskId:
                if (result.isSuccess()) {
                    // The removed row is found by the shop id confirmed in the dialog.
                    int realPos = -1;
                    for (int i = 0; i < storeList.size(); i++) {
                        if (pendingDeleteShopId != null && pendingDeleteShopId.equals(storeList.get(i).getShopId())) {
                            realPos = i;
                            break;
                        }
                    }
                    if (realPos >= 0) {
                        storeList.remove(realPos);
                        // Removing the last row reloads page 1; its result runs the empty-state
                        // check again.
                        if (storeList.isEmpty()) resetAndLoad();
                        adapter.setItems(storeList);
                        // These flags are set only when a matching row was removed.
                        activity.setPendingRefresh(true);
                        activity.setGiftNeedsLoad(true);
                        activity.setActivityNeedsLoad(true);
                        ToastUtil2.showToast(R.string.cmuty_collect_favor_cancel_success);
                    }
                }
                break;
        }
    }

    // ===== Data Helpers =====

    private void onDataChanged() {
        checkEmptyState();
    }

    public void refreshEmptyState() {
        checkEmptyState();
    }

    private void checkEmptyState() {
        // With totalCount 5 the whole list fits one page, so the views update at once. With
        // totalCount 45 this skips, and the update waits for the end-of-list branch of
        // onScrollStateChanged.
        if (loadFailed || totalCount < 20) {
            updateRecommendView();
        }
    }

    public void refreshRecommendAdapter() {
        // Does nothing until updateRecommendView has built an adapter.
        if (recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }
    }

    private void updateRecommendView() {
        // Posted to the Handler made in onCreate, so it runs later on that thread's looper. The
        // fragment may be detached by then, hence the getActivity check.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                if (!storeList.isEmpty()) {
                    emptyHintText.setVisibility(View.GONE);
                    goAroundText.setVisibility(View.GONE);
                } else {
                    emptyHintText.setVisibility(View.VISIBLE);
                    goAroundText.setVisibility(View.VISIBLE);
                }
                // A new adapter with tab index 0 is built on every run from the activity's list;
                // with no entries the grid and its line are hidden.
                if (activity.getShopComments() != null && activity.getShopComments().size() > 0) {
                    recommendAdapter = new StoreRecommendAdapter((StoreCollectedActivity) getActivity());
                    recommendAdapter.setTabIndex(0);
                    recommendGrid.setAdapter(recommendAdapter);
                    recommendAdapter.setStoreList(activity.getShopComments());
                    recommendLayout.setVisibility(View.VISIBLE);
                    recommendGrid.setVisibility(View.VISIBLE);
                } else {
                    recommendLayout.setVisibility(View.GONE);
                    recommendGrid.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Needs the views found in onCreateView, so it must not run before that.
     */
    private void hideEmptyViews() {
        emptyHintText.setVisibility(View.GONE);
        goAroundText.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.GONE);
        recommendGrid.setVisibility(View.GONE);
    }

    // ===== Scroll =====

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Set while the last item is visible, and cleared when the list leaves its end or a page
        // is requested.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
            isScrolledToEnd = true;
        } else {
            isScrolledToEnd = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The first scroll-state change after resetAndLoad only clears isRefreshing, so that
        // gesture starts no page request.
        if (isRefreshing) {
            isRefreshing = false;
        } else if (isScrolledToEnd && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && loadMoreLayout.getVisibility() == View.GONE) {
            // A page starts only when the list rests at its end with no page in flight, which a
            // visible load-more layout would mark.
            int count = totalCount;
            // Another page is requested while the pages loaded so far are fewer than totalCount.
            // With totalCount 45, 20 < 45 fetches page 2, 40 < 45 fetches page 3, and 60 >= 45
            // stops.
            if (pageIndex * pageSize < count) {
                loadMoreLayout.setVisibility(View.VISIBLE);
                pageIndex++;
                isLoadingMore = true;
                loadPage(pageIndex, pageSize);
                // Cleared so another request needs a fresh scroll to the end.
                isScrolledToEnd = false;
            } else if (pageIndex * pageSize >= count && pageIndex > 1 && emptyRetryCount == 0) {
                updateRecommendView();
                emptyRetryCount++;
            }
        }
    }
}
