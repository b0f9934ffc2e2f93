/*
 * Shows all of the user's followed shops, filtered by category, as a list that loads 20 at a time,
 * with a tap opening a shop and a confirmed long press cancelling the follow. At startup it only
 * fetches the shop tag list and hands it to the host activity; list pages are requested through
 * the public loadCategory, which restarts at page 1 for the given category. onNetResult replaces
 * storeList for a first page, appends unseen stores for a scroll load marked by hasLoaded, and
 * removes a cancelled shop by cancelShopId. The flags refreshing, hasLoaded and dataLoaded,
 * together with the loading footer's visibility, decide which branch a response takes and when the
 * empty state may appear.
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
import com.mivaro.mobile.ebuy.community.collect.request.ShopTagRequest;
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
import java.util.List;

/**
 * 全部店铺
 */
public class AllStoresFragment extends BaseNetFragment implements XListView.RefreshListener, XListView.LoadMoreListener {
    /**
     * Request ids that onNetResult switches on: list pages, the tag list and deletes.
     */
    private final int allTaskId = 36864;
    private final int storeTaskId = 36870;
    private final int cancelTaskId = 36871;
    /**
     * Page size sent with every list request; reloadIfNeeded also compares favoriteCount against
     * it.
     */
    private final int pageSize = 20;
    /**
     * 1-based number of the last requested page. Scroll loads raise it, and a failed scroll load
     * lowers it again.
     */
    private int pageIndex = 1;
    private boolean reachedBottom = false;
    /**
     * Set by loadCategory. loadPage skips setLoadingType(0) while it is set, and the next
     * onScrollStateChanged clears it without loading.
     */
    private boolean refreshing = false;
    private boolean requested = false;
    /**
     * Set when a scroll load starts and cleared when its response arrives, whether it succeeded or
     * failed. loadCategory clears it so its response replaces the list.
     */
    private boolean hasLoaded = false;
    /**
     * False until the first list response of any outcome arrives, so the empty state stays hidden
     * while nothing has loaded yet.
     */
    private boolean dataLoaded;
    private CListView listView;
    private TextView emptyHintText;
    private LinearLayout footerLoadLayout;
    private RelativeLayout recommendLayout;
    /**
     * Set by loadCategory and sent with every page request, so scroll loads keep the same filter.
     * It is null until loadCategory runs.
     */
    private String category;
    private GridView recommendGrid;
    private StoreListAdapter adapter;
    private Handler handler;
    private StoreCollectedActivity activity;
    private ArrayList<StoreModel> storeList = new ArrayList<>();
    private StoreRecommendAdapter recommendAdapter;
    /**
     * Total follow count from the last first-page response; it bounds paging.
     */
    private int favoriteCount;
    private TextView goAroundText;
    /**
     * Limits the end-of-list empty-state update to once per loadCategory.
     */
    private int emptyShownCount = 0;
    private boolean loadFailed = false;
    private int longClickPosition = -1;
    /**
     * onItemLongClick returns false, so a click may follow the long press; this flag makes the
     * click listener ignore that one click.
     */
    private boolean skipItemClick = false;
    private String cancelShopId;

    /**
     * The response carries no position. onNetResult removes the row whose shop id matches
     * cancelShopId, which is recorded here.
     */
    private void cancelFavorite(String shopId) {
        // Recorded so the response handler can find the row by id, since the delete response
        // identifies nothing.
        cancelShopId = shopId;
        DeleteShopTask deleteTask = new DeleteShopTask();
        deleteTask.setId(cancelTaskId);
        deleteTask.setShopId(shopId);
        deleteTask.setLoadingType(0);
        executeNetTask(deleteTask);
    }

    public static AllStoresFragment newInstance() {
        return new AllStoresFragment();
    }

    /**
     * 数据已返回且加载失败或不足一页时更新空布局
     */
    private void reloadIfNeeded() {
        // Both a failure and a short list (for example 8 follows, with 8 < 20) update the empty
        // state, but only after some list response has set dataLoaded.
        if (loadFailed || favoriteCount < pageSize) {
            if (dataLoaded) {
                updateEmptyState();
            }
        }
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // Pull-up loading is off; onScrollStateChanged requests later pages.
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
                    // index 0. Footer rows give an index of size or more and are skipped.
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
                    // Uses the position saved at long-press time, since the dialog callback
                    // receives none.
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
                longClickPosition = position;
                displayDialog(null, getResources().getString(R.string.cmuty_collect_dialog_title), getResources().getString(R.string.cmuty_eva_cancel), cancelListener, getResources().getString(R.string.pub_confirm), confirmListener);
                return false;
            }
        });
    }

    private void requestStoreList() {
        // Tag list request with tag type "2". Its response is handled under storeTaskId.
        ShopTagRequest tagRequest = new ShopTagRequest();
        tagRequest.setId(storeTaskId);
        tagRequest.setTagType("2");
        tagRequest.setLoadingType(0);
        executeNetTask(tagRequest);
    }

    private void reload() {
        reloadIfNeeded();
    }

    /**
     * 更新数据界面
     */
    private void updateEmptyState() {
        // Runs later on the handler from onCreate. getActivity is rechecked inside because the
        // fragment may detach before the runnable runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    if (storeList.isEmpty()) {
                        emptyHintText.setVisibility(View.VISIBLE);
                        goAroundText.setVisibility(View.VISIBLE);
                    } else {
                        emptyHintText.setVisibility(View.GONE);
                        goAroundText.setVisibility(View.GONE);
                    }
                    if (activity.getShopComments() != null && activity.getShopComments().size() > 0) {
                        // A new recommendation adapter is built on each update from the host
                        // activity's shop comments.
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
            }
        });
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
        refreshAll();
    }

    /**
     * Restarts paging for a category. Clearing hasLoaded and setting refreshing sends the response
     * to the replace branch and makes the next scroll-state event a no-op.
     */
    public void loadCategory(String category) {
        hideEmptyViews();
        this.category = category;
        // Lets the end-of-list empty state appear again for the new category.
        emptyShownCount = 0;
        pageIndex = 1;
        hasLoaded = false;
        refreshing = true;
        requested = true;
        loadPage(pageIndex, pageSize);
    }

    /**
     * 分页加载
     *
     * @param pageNumber 页码
     * @param pageSize   每页数量
     */
    public void loadPage(int pageNumber, int pageSize) {
        ShopListTask task = new ShopListTask();
        task.setId(allTaskId);
        // Queries the "all" kind with the current category.
        task.setQuery("all", category, pageNumber, pageSize);
        if (!refreshing) {
            task.setLoadingType(0);
        }
        task.reportStart();
        executeNetTask(task);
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

    public void refreshAdapter() {
        // Only the recommendation grid adapter is notified; it is null until updateEmptyState
        // first shows recommendations.
        if (recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }
    }

    public void refreshAll() {
        // Hides the empty state and re-fetches the tags; it does not request a list page itself.
        hideEmptyViews();
        requestStoreList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // The host must be a StoreCollectedActivity, or this cast throws. The reference is used
        // for loading, tags, recommendations and navigation.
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
        // The loading footer is added before the empty-state footer, so it sits above it.
        listView.addFooterView(footerView);

        LinearLayout emptyView = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.activity_collect_empty_store_list_layout, listView, false);
        emptyHintText = (TextView) emptyView.findViewById(R.id.empty_hint_text);
        // This list uses its own empty-hint text.
        emptyHintText.setText(R.string.cmuty_collect_no_store);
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

        // The empty state lives in a footer so it scrolls with the list; only its parts'
        // visibility changes.
        listView.addFooterView(emptyView);
        hideEmptyViews();
        String cityPDCode = getLocationService().getCityPDCode();
        String districtPDCode = getLocationService().getDistrictPDCode();
        // The adapter starts empty and is filled by setItems after each response.
        adapter = new StoreListAdapter(getActivity(), null, cityPDCode, districtPDCode);
        listView.setAdapter(adapter);
        pageIndex = 1;
        // This loading indicator is hidden after the next list response, whatever its outcome; the
        // tag response does not hide it.
        activity.showLoading();
        initListView();
        // Only tags are fetched here; the list waits for loadCategory.
        refreshAll();
        return view;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Responses that arrive while the host activity is finishing are dropped before any view
        // is touched.
        if (activity.isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case allTaskId:
                dataLoaded = true;
                if (result.isSuccess()) {
                    footerLoadLayout.setVisibility(View.GONE);
                    loadFailed = false;
                    // Append branch for scroll loads: stores already present by StoreModel's
                    // equals are skipped. Example: 20 returned, 2 already shown, so 18 are added
                    // at the end.
                    if (hasLoaded && !refreshing) {
                        ArrayList list = (ArrayList) ((CollectInfo) result.getData()).getStoreInfo();
                        for (int i = 0; i < list.size(); i++) {
                            if (!storeList.contains(list.get(i))) {
                                ((ArrayList) storeList).add(storeList.size(), list.get(i));
                            }
                        }
                        hasLoaded = false;
                    } else {
                        // Replace branch for loadCategory responses; favoriteCount is taken only
                        // here.
                        CollectInfo collectInfo = (CollectInfo) result.getData();
                        favoriteCount = collectInfo.getFavoriteCount();
                        storeList = (ArrayList) collectInfo.getStoreInfo();
                        listView.stopRefresh();
                        if (requested) {
                            requested = false;
                        }
                        reload();
                    }
                } else {
                    loadFailed = true;
                    listView.stopRefresh();
                    footerLoadLayout.setVisibility(View.GONE);
                    // If a first page fails, the list is cleared and the empty state is shown. If
                    // a scroll load fails, pageIndex steps back so the same page is asked for
                    // again next time, and hasLoaded is cleared.
                    if (!hasLoaded) {
                        storeList = new ArrayList<>();
                        reload();
                    } else {
                        pageIndex--;
                        hasLoaded = false;
                    }
                }
                adapter.setItems(storeList);
                // Ends the loading indicator shown in onCreateView.
                activity.hideLoading();
                CustomLogManager.get(activity).collect(task, activity.getResources().getString(R.string.cmuty_collect_task), "");
                break;
            case storeTaskId:
                if (result.isSuccess()) {
                    // The activity always receives a list: the response data on success, an empty
                    // list on failure.
                    List tagList = (List) result.getData();
                    activity.setTagList(tagList);
                } else {
                    activity.setTagList(new ArrayList());
                }
                break;
            case cancelTaskId:
                if (result.isSuccess()) {
                    int index = -1;
                    // The row is found by the recorded id, because its position may have moved
                    // since the long press.
                    for (int i = 0; i < storeList.size(); i++) {
                        if (cancelShopId != null && cancelShopId.equals(storeList.get(i).getShopId())) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        storeList.remove(index);
                        if (storeList.isEmpty()) {
                            // An emptied list re-fetches the tags; the list itself is not
                            // requested here.
                            refreshAll();
                        }
                        adapter.setItems(storeList);
                        activity.setGiftNeedsLoad(true);
                        activity.setNewNeedsLoad(true);
                        activity.setActivityNeedsLoad(true);
                        ModuleCommunity.getInstance();
                        SuningToaster.showMessage(Module.getApplication(), R.string.cmuty_collect_favor_cancel_success);
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last adapter row, counting the footers, is visible. Example: 5 + 15 == 20
        // with 20 items.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount != 0) {
            reachedBottom = true;
        } else {
            reachedBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The first scroll-state change after loadCategory only clears the flag.
        if (refreshing) {
            refreshing = false;
            return;
        }
        // The loading footer doubles as an in-flight guard, so only one scroll load runs at a
        // time.
        if (reachedBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && footerLoadLayout.getVisibility() == View.GONE) {
            int totalCount = favoriteCount;
            // Example with 45 favorites: pages 2 and 3 are requested, then 3*20>=45 stops paging.
            if (pageIndex * pageSize < totalCount) {
                footerLoadLayout.setVisibility(View.VISIBLE);
                pageIndex++;
                hasLoaded = true;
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
