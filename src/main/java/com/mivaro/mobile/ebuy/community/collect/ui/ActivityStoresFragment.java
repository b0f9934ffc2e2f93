/*
 * Shows the user's followed shops of the "activity" kind as a list that loads 20 at a time, with a
 * tap opening a shop and a confirmed long press cancelling the follow. onCreateView builds the
 * list with a loading footer and an empty-state footer, then asks for page 1. onNetResult either
 * replaces storeList with a first page or appends unseen stores from a scroll load, then hands the
 * list to the adapter. Scrolling to the bottom while idle asks for the next page only while
 * pageIndex * pageSize is below favoriteCount. listTask and deleteShopId tie each response back to
 * the request that caused it.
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

import com.mivaro.mobile.BaseNetFragment;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.StoreListAdapter;
import com.mivaro.mobile.ebuy.community.collect.adapter.StoreRecommendAdapter;
import com.mivaro.mobile.ebuy.community.collect.request.DeleteShopTask;
import com.mivaro.mobile.ebuy.community.collect.request.ShopListTask;
import com.mivaro.mobile.ebuy.community.collect.custom.CListView;
import com.mivaro.mobile.ebuy.community.collect.custom.XListView;
import com.mivaro.mobile.ebuy.community.collect.model.CollectInfo;
import com.mivaro.mobile.ebuy.community.collect.model.StoreModel;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.ArrayList;

/**
 * 我关注的活动店铺
 */
public class ActivityStoresFragment extends BaseNetFragment implements XListView.RefreshListener, XListView.LoadMoreListener {

    /**
     * Request ids that onNetResult switches on to tell list responses from delete responses.
     */
    private final int activityTaskId = 36883;
    private final int cancelTaskId = 36887;
    /**
     * Page size sent with every list request; reloadIfNeeded also compares favoriteCount against
     * it.
     */
    private final int pageSize = 20;
    /**
     * 1-based number of the last requested page. It goes up before a scroll load and back down if
     * that load fails.
     */
    private int pageIndex = 1;
    private CListView listView;
    private RelativeLayout recommendLayout;
    private TextView emptyHintText;
    private TextView goAroundText;
    private GridView recommendGrid;
    private LinearLayout footerLoadLayout;
    private StoreListAdapter adapter;
    private Handler handler;
    private StoreCollectedActivity activity;
    private ArrayList<StoreModel> storeList = new ArrayList<>();
    private StoreRecommendAdapter storeAdapter;
    /**
     * Set when a scroll load starts. A successful response with this set and refreshing clear is
     * appended instead of replacing the list.
     */
    private boolean loadingMore = false;
    /**
     * Set by resetAndLoad. The next onScrollStateChanged clears it and does nothing else, and
     * loadPage skips setLoadingType(0) while it is set.
     */
    private boolean refreshing = false;
    private boolean hasLoaded = false;
    /**
     * Kept current by onScroll; true while the last adapter row, counting the footers, is on
     * screen.
     */
    private boolean reachedBottom = false;
    /**
     * Total follow count from the last first-page response; it bounds paging in
     * onScrollStateChanged.
     */
    private int favoriteCount;
    /**
     * Limits the end-of-list empty-state update to once per reset.
     */
    private int emptyShownCount = 0;
    private boolean loadFailed = false;
    /**
     * onItemLongClick returns false, so a click can still arrive after the long press; this flag
     * makes the click listener swallow that one click.
     */
    private boolean skipItemClick = false;
    /**
     * Raw list position of the long-pressed row. The confirm button subtracts one to get the
     * storeList index.
     */
    private int longClickPosition = -1;
    /**
     * Shop id of the last delete request, matched against storeList when its response arrives.
     */
    private String deleteShopId;
    /**
     * The most recent list request. Responses from older list requests are ignored.
     */
    private ShopListTask listTask;

    /**
     * The response carries no position. onNetResult removes the row whose shop id matches
     * deleteShopId.
     */
    private void cancelFavorite(String shopId) {
        // Stored before sending, because the delete response identifies nothing and the row has to
        // be found by id when it arrives.
        deleteShopId = shopId;
        DeleteShopTask deleteTask = new DeleteShopTask();
        deleteTask.setId(cancelTaskId);
        deleteTask.setShopId(shopId);
        deleteTask.setLoadingType(0);
        executeNetTask(deleteTask);
    }

    public static ActivityStoresFragment newInstance() {
        return new ActivityStoresFragment();
    }

    /**
     * 加载失败或数据不足一页时更新空布局
     */
    private void reloadIfNeeded() {
        // Example: with 12 follows, 12 < 20 updates the empty state at once. With 45 follows
        // nothing happens here, and the end-of-list state is left to onScrollStateChanged.
        if (loadFailed || favoriteCount < pageSize) {
            updateEmptyState();
        }
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // Pull-up loading is off; later pages come from onScrollStateChanged instead.
        listView.setPullLoadEnable(false);
        listView.setRefreshListener(this, 1);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (skipItemClick) {
                    skipItemClick = false;
                } else {
                    if (storeList == null || storeList.isEmpty()) {
                        return;
                    }
                    // The list puts one row before the stores, so position 1 maps to storeList
                    // index 0. The footers give an index of size or more and are ignored.
                    int index = position - 1;
                    if (index < storeList.size() && index >= 0) {
                        StatisticsTools.setClickEvent("6010106");
                        Bundle bundle = new Bundle();
                        bundle.putString("adId", storeList.get(index).getShopId());
                        Module.pageRouter(activity, 0, 1115, bundle);
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            // Cancelling needs no work in the fragment.
            private final View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            private final View.OnClickListener confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("6010109");
                    if (storeList == null || storeList.isEmpty()) {
                        return;
                    }
                    // The dialog callback gets no position, so the one recorded at long-press time
                    // is used.
                    int index = longClickPosition - 1;
                    if (index < storeList.size() && index >= 0) {
                        String shopId = storeList.get(index).getShopId();
                        cancelFavorite(shopId);
                    }
                }
            };

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                skipItemClick = true;
                // Stored for confirmListener, which runs later when the dialog button is pressed.
                longClickPosition = position;
                displayDialog(null, getResources().getString(R.string.cmuty_collect_dialog_title), getResources().getString(R.string.cmuty_eva_cancel), cancelListener, getResources().getString(R.string.pub_confirm), confirmListener);
                return false;
            }
        });
    }

    private void refreshData() {
        reloadIfNeeded();
    }

    /**
     * 更新数据界面
     */
    private void updateEmptyState() {
        // Posted to the handler created in onCreate. getActivity is checked inside the runnable
        // because the fragment may detach before it runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    // The empty hint depends only on storeList. The recommendation grid depends
                    // only on the host activity's shop comments, so both can show together.
                    if (storeList.isEmpty()) {
                        emptyHintText.setVisibility(View.VISIBLE);
                        goAroundText.setVisibility(View.VISIBLE);
                    } else {
                        emptyHintText.setVisibility(View.GONE);
                        goAroundText.setVisibility(View.GONE);
                    }

                    if (activity.getShopComments() != null && activity.getShopComments().size() > 0) {
                        // A fresh adapter is built on each update and filled from the host
                        // activity's data.
                        storeAdapter = new StoreRecommendAdapter((StoreCollectedActivity) getActivity());
                        storeAdapter.setTabIndex(0);
                        recommendGrid.setAdapter(storeAdapter);
                        storeAdapter.setStoreList(activity.getShopComments());
                        recommendLayout.setVisibility(View.VISIBLE);
                        recommendGrid.setVisibility(View.VISIBLE);
                    } else {
                        recommendLayout.setVisibility(View.GONE);
                        recommendGrid.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 重置加载
     */
    private void resetAndLoad() {
        // Starts a full reload from page 1. Because refreshing is set, the response takes the
        // replace branch.
        hideEmptyViews();
        loadingMore = false;
        refreshing = true;
        hasLoaded = true;
        pageIndex = 1;
        // Allows the end-of-list empty state to appear again after this reload.
        emptyShownCount = 0;
        loadPage(pageIndex, pageSize);
    }

    /**
     * 隐藏空布局
     */
    private void hideEmptyViews() {
        emptyHintText.setVisibility(View.GONE);
        goAroundText.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.GONE);
        recommendGrid.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        resetAndLoad();
    }

    /**
     * 分页加载
     *
     * @param pageNumber 页码
     * @param pageSize   每页数量
     */
    public void loadPage(int pageNumber, int pageSize) {
        ShopListTask userTask = new ShopListTask();
        userTask.setId(activityTaskId);
        // Queries the "activity" kind with an empty category.
        userTask.setQuery("activity", "", pageNumber, pageSize);
        if (!refreshing) {
            userTask.setLoadingType(0);
        }
        userTask.reportStart();
        // Recorded before executing, so the identity check in onNetResult drops the response of
        // any earlier list request still in flight.
        listTask = userTask;
        executeNetTask(userTask);
    }

    @Override
    public void onFooterClick(View footer) {
    }

    @Override
    public void onLoadMore() {
        ModuleCommunity.getInstance();
        SuningToaster.showMessage(Module.getApplication(), getResources().getString(R.string.cmuty_collect_load_more));
    }

    public void onReload() {
        reloadIfNeeded();
    }

    /**
     * Notifies only the recommendation grid adapter, which exists only after updateEmptyState has
     * shown recommendations.
     */
    public void refreshAdapter() {
        if (storeAdapter != null) {
            storeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // The host must be a StoreCollectedActivity, or this cast throws. The reference is
        // captured once and used by the listeners and response handling.
        activity = (StoreCollectedActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.eva_evaluate_fragment_collect_new, container, false);
        listView = (CListView) view.findViewById(R.id.list);
        View footerView = getActivity().getLayoutInflater().inflate(
                R.layout.eva_view_pullupload_footer, listView, false);
        Button btnPullLoad = (Button) footerView.findViewById(R.id.btn_pul_load);
        footerLoadLayout = (LinearLayout) footerView.findViewById(R.id.ll_pul_load);
        footerLoadLayout.setVisibility(View.GONE);
        btnPullLoad.setVisibility(View.GONE);
        // The loading footer is added first, so it sits above the empty-state footer.
        listView.addFooterView(footerView);

        LinearLayout emptyView = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.activity_collect_empty_store_list_layout, listView, false);
        emptyHintText = (TextView) emptyView.findViewById(R.id.empty_hint_text);
        emptyHintText.setText(R.string.cmuty_collect_no_new_store);
        goAroundText = (TextView) emptyView.findViewById(R.id.goAroundTv);
        goAroundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuningBaseIntent intent = new SuningBaseIntent(activity);
                intent.toHome();
            }
        });
        recommendLayout = (RelativeLayout) emptyView.findViewById(R.id.rl_recommand_line);
        recommendGrid = (GridView) emptyView.findViewById(R.id.gylg_recommand);

        // The empty-state layout is a footer so it scrolls with the list. Its parts are shown and
        // hidden, and the footer itself stays in place.
        listView.addFooterView(emptyView);
        hideEmptyViews();
        String cityPDCode = getLocationService().getCityPDCode();
        String districtPDCode = getLocationService().getDistrictPDCode();
        // The adapter starts with no items; onNetResult fills it through setItems.
        adapter = new StoreListAdapter(getActivity(), null, cityPDCode, districtPDCode);
        listView.setAdapter(adapter);
        pageIndex = 1;
        // Page 1 is requested while refreshing is still false. The response arrives later in
        // onNetResult.
        loadPage(pageIndex, pageSize);
        initListView();
        return view;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        switch (task.getId()) {
            case activityTaskId:
                // Any response that is not from the newest list request is ignored.
                if (task != listTask) {
                    break;
                }
                if (result.isSuccess()) {
                    footerLoadLayout.setVisibility(View.GONE);
                    loadFailed = false;
                    // Stores are appended only if storeList does not already contain them, as
                    // judged by StoreModel's equals. Example: page 2 returns 20 stores, 3 of them
                    // already shown, so 17 are added at the end.
                    if (loadingMore && !refreshing) {
                        ArrayList list = (ArrayList) ((CollectInfo) result.getData()).getStoreInfo();
                        for (int i = 0; i < list.size(); i++) {
                            if (!storeList.contains(list.get(i))) {
                                ((ArrayList) storeList).add(storeList.size(), list.get(i));
                            }
                        }
                        loadingMore = false;
                    } else {
                        // Replace branch, used for the first page and for refreshes; favoriteCount
                        // is updated only here.
                        CollectInfo collectInfo = (CollectInfo) result.getData();
                        favoriteCount = collectInfo.getFavoriteCount();
                        storeList = (ArrayList) collectInfo.getStoreInfo();
                        listView.stopRefresh();
                        if (hasLoaded) {
                            hasLoaded = false;
                        }
                        refreshData();
                    }
                } else {
                    loadFailed = true;
                    listView.stopRefresh();
                    footerLoadLayout.setVisibility(View.GONE);
                    // If the first page fails, the list is cleared and the empty state is shown.
                    // If a scroll load fails, pageIndex steps back so the same page is asked for
                    // again. Example: a failed page 3 leaves pageIndex at 2, so the next bottom
                    // reach asks for page 3 again.
                    if (!loadingMore) {
                        storeList = new ArrayList<>();
                        refreshData();
                    } else {
                        pageIndex--;
                    }
                }
                // The adapter gets the list on every list response, including the empty list after
                // a failure.
                adapter.setItems(storeList);
                if (activity != null) {
                    CustomLogManager.get(activity).collect(task, activity.getResources().getString(R.string.cmuty_collect_task), "");
                }
                break;
            case cancelTaskId:
                if (result.isSuccess()) {
                    // The row is found by shop id rather than by the long-pressed position,
                    // because the list may have changed while the request ran.
                    int index = -1;
                    for (int i = 0; i < storeList.size(); i++) {
                        if (deleteShopId != null && deleteShopId.equals(storeList.get(i).getShopId())) {
                            index = i;
                            break;
                        }
                    }
                    // If the shop is no longer in the list, nothing changes and no toast is shown.
                    if (index >= 0 && index < storeList.size()) {
                        storeList.remove(index);
                        if (storeList.isEmpty()) {
                            // Removing the last store starts a reload from page 1.
                            resetAndLoad();
                        }
                        adapter.setItems(storeList);
                        activity.setPendingRefresh(true);
                        activity.setGiftNeedsLoad(true);
                        activity.setNewNeedsLoad(true);
                        ModuleCommunity.getInstance();
                        SuningToaster.showMessage(Module.getApplication(), R.string.cmuty_collect_favor_cancel_success);
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 10, 12 visible, 22 total gives 22 == 22, which marks the bottom.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount != 0) {
            reachedBottom = true;
        } else {
            reachedBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The first scroll-state change after resetAndLoad only clears the refresh flag.
        if (refreshing) {
            refreshing = false;
            return;
        }
        // A visible loading footer means a scroll load is pending, so no second load starts.
        if (reachedBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && footerLoadLayout.getVisibility() == View.GONE) {
            int totalCount = favoriteCount;
            // Example with 45 favorites: 1*20<45 loads page 2, 2*20<45 loads page 3, then
            // 3*20>=45 stops paging.
            if (pageIndex * pageSize < totalCount) {
                footerLoadLayout.setVisibility(View.VISIBLE);
                pageIndex++;
                loadingMore = true;
                loadPage(pageIndex, pageSize);
                reachedBottom = false;
            } else if (pageIndex * pageSize >= totalCount && pageIndex > 1) {
                if (emptyShownCount == 0) {
                    updateEmptyState();
                    emptyShownCount++;
                }
            }
        }
    }
}
