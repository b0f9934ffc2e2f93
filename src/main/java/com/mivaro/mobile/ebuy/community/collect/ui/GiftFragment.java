/*
 * Shows a list of collected entries in the "coupon" category, fetched from the server twenty at a
 * time, with a spinner footer while further pages load and an empty-state footer with
 * recommendations. It also supports pull-to-refresh and long-press deletion. loadPage and
 * deleteCollect send tasks through executeNetTask, and onNetResult routes each reply by task id:
 * 36872 for list pages, 36882 for deletes. onScroll marks the bottom of the list,
 * onScrollStateChanged turns that into a next-page request, and the reply either appends the page
 * or replaces the whole list. resetAndLoad restarts from page one with silentLoad set, so no
 * loading indicator is shown.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.CollectAdapter;
import com.mivaro.mobile.ebuy.community.collect.adapter.RecommendAdapter;
import com.mivaro.mobile.ebuy.community.collect.bean.CollectItem;
import com.mivaro.mobile.ebuy.community.collect.bean.CollectListResult;
import com.mivaro.mobile.ebuy.community.collect.custom.CListView;
import com.mivaro.mobile.ebuy.community.collect.custom.XListView;
import com.mivaro.mobile.ebuy.community.collect.task.CollectListTask;
import com.mivaro.mobile.ebuy.community.collect.task.DeleteCollectTask;
import com.mivaro.mobile.ebuy.community.collect.util.MessageUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.ArrayList;

public class GiftFragment extends BaseFragment implements XListView.XListViewListener, XListView.OnXScrollListener {
    private final int collectTaskId = 36872;
    private final int cancelTaskId = 36882;
    private CListView listView;
    private CollectAdapter adapter;
    private final int pageSize = 20;
    /**
     * Updated only when a reply replaces the whole list, and 0 until a list load succeeds; it
     * bounds paging and decides whether refresh() reloads.
     */
    private int totalCount;
    ArrayList<CollectItem> collectList;
    private boolean loadingMore;
    /**
     * Set by resetAndLoad. While it is set, loadPage sends no loading indicator and a list reply
     * replaces the list instead of appending. The next scroll-state change only clears it.
     */
    private boolean silentLoad;
    private boolean reloading;
    private boolean atListEnd;
    private LinearLayout loadingLayout;
    private int pageIndex;
    /**
     * Counts reloads posted after scrolling past the final page, so that path posts at most once
     * until resetAndLoad zeroes it.
     */
    private int retryCount;
    TextView emptyHintText;
    TextView goAroundText;
    RelativeLayout recommendLayout;
    GridView recommendGrid;
    private boolean loadFailed;
    private Handler handler;
    StoreCollectedActivity activity;
    boolean changed;
    /**
     * Only read in this class, beyond its initial -1. A delete reply removes collectList entry
     * selectedPosition - 1, so position 3 removes entry 2.
     */
    int selectedPosition;
    RecommendAdapter recommendAdapter;

    public static GiftFragment newInstance() {
        return new GiftFragment();
    }

    public GiftFragment() {
        this.collectList = new ArrayList<>();
        this.loadingMore = false;
        this.silentLoad = false;
        this.reloading = false;
        this.atListEnd = false;
        this.pageIndex = 1;
        this.retryCount = 0;
        this.loadFailed = false;
        this.changed = false;
        this.selectedPosition = -1;
    }

    // Lets the long-click listener request deletion of an entry.
    static void callDeleteCollect(GiftFragment fragment, String infoId) {
        fragment.deleteCollect(infoId);
    }

    /**
     * Reloads only when the last load failed or fewer than one page (20) of entries is known.
     * Because totalCount is 0 before any success, an early call always schedules; with totalCount
     * 45 and a successful last load it does nothing.
     */
    public void refresh() {
        postLoadIfNeeded();
    }

    private void postLoadIfNeeded() {
        if (this.loadFailed || this.totalCount < 20) {
            scheduleLoad();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new Handler();
        // The host must be a StoreCollectedActivity or this cast throws ClassCastException; the
        // reference is used later for logging and refresh flags.
        this.activity = (StoreCollectedActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v4 = inflater.inflate(R.layout.eva_evaluate_fragment_collect_new, container, false);
        this.listView = (CListView) v4.findViewById(R.id.list);
        // Footer holding the load-more spinner. Its visibility, 8 (GONE) or 0 (VISIBLE), doubles
        // as the "page request in flight" check in onScrollStateChanged.
        View v5 = getActivity().getLayoutInflater().inflate(R.layout.view_pullupload_footer, this.listView, false);
        Button btn_pull_load = (Button) v5.findViewById(R.id.btn_pul_load);
        this.loadingLayout = (LinearLayout) v5.findViewById(R.id.ll_pul_load);
        this.loadingLayout.setVisibility(8);
        btn_pull_load.setVisibility(8);
        this.listView.addFooterView(v5);
        LinearLayout ll_empty = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.activity_collect_empty_store_list_layout, this.listView, false);
        this.emptyHintText = (TextView) ll_empty.findViewById(R.id.empty_hint_text);
        this.emptyHintText.setText(R.string.collect_no_new_store);
        this.goAroundText = (TextView) ll_empty.findViewById(R.id.goAroundTv);
        this.goAroundText.setOnClickListener(new GiftGoAroundClickListener(this));
        this.recommendLayout = (RelativeLayout) ll_empty.findViewById(R.id.rl_recommand_line);
        this.recommendGrid = (GridView) ll_empty.findViewById(R.id.gylg_recommand);
        this.listView.addFooterView(ll_empty);
        hideEmptyViews();
        String cityPDCode = getLocationService().getCityPDCode();
        String districtPDCode = getLocationService().getDistrictPDCode();
        this.adapter = new CollectAdapter(getActivity(), null, cityPDCode, districtPDCode);
        this.listView.setAdapter(this.adapter);
        this.pageIndex = 1;
        loadPage(this.pageIndex, 20);
        initListeners();
        return v4;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        int id = task.getId();
        switch (id) {
            case 36872:
                if (result.isSuccess()) {
                    this.loadingLayout.setVisibility(8);
                    this.loadFailed = false;
                    if (this.loadingMore && !this.silentLoad) {
                        // Append the next page, skipping entries already shown.
                        ArrayList<CollectItem> array = (ArrayList) ((CollectListResult) result.getData()).getList();
                        for (int i = 0; i < array.size(); i++) {
                            // contains relies on CollectItem.equals, so an entry that reappears on
                            // a later page is not added twice; each check scans the whole list.
                            if (!this.collectList.contains(array.get(i))) {
                                this.collectList.add(this.collectList.size(), array.get(i));
                            }
                        }
                        this.loadingMore = false;
                    } else {
                        CollectListResult getMyStoreBack = (CollectListResult) result.getData();
                        this.totalCount = getMyStoreBack.getTotalCount();
                        this.collectList = (ArrayList) getMyStoreBack.getList();
                        this.listView.stopRefresh();
                        if (this.reloading) {
                            this.reloading = false;
                        }
                        reloadIfNeeded();
                    }
                } else {
                    this.loadFailed = true;
                    this.listView.stopRefresh();
                    this.loadingLayout.setVisibility(8);
                    // A failed load-more keeps the entries already shown and steps back a page. A
                    // failed full load empties the list, and reloadIfNeeded shows the empty state.
                    if (!this.loadingMore) {
                        this.collectList = new ArrayList<>();
                        reloadIfNeeded();
                    } else {
                        this.pageIndex--;
                        this.loadingMore = false;
                    }
                }
                // Runs after both outcomes, so the adapter also receives the emptied list after a
                // failed full load.
                this.adapter.setData(this.collectList);
                if (this.activity != null) {
                    CustomLogManager.get(this.activity).collect(task, this.activity.getResources().getString(R.string.eva_collect_task), "");
                    return;
                }
                return;
            case 36882:
                // The delete reply is applied by the position saved before the request, not by
                // infoId.
                if (result.isSuccess() && this.selectedPosition - 1 < this.collectList.size()) {
                    this.collectList.remove(this.selectedPosition - 1);
                    // Removing the last entry triggers a silent reload from page one, which shows
                    // the empty state if the server returns nothing.
                    if (this.collectList.size() <= 0) {
                        resetAndLoad();
                    }
                    this.adapter.setData(this.collectList);
                    this.activity.setNeedRefresh(true);
                    this.activity.setNewNeedRefresh(true);
                    this.activity.setTabNeedRefresh(true);
                    MessageUtil.showMessage(R.string.favor_cancel_success);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void initListeners() {
        this.listView.setPullLoadEnable(false);
        this.listView.setXListViewListener(this, 1);
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(new GiftItemClickListener(this));
        this.listView.setOnItemLongClickListener(new GiftItemLongClickListener(this));
    }

    @Override
    public void onXScrolling(View v4) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The first scroll-state change after resetAndLoad only clears silentLoad, so that event
        // never requests a page.
        if (this.silentLoad) {
            this.silentLoad = false;
        } else if (this.atListEnd && scrollState == 0 && this.loadingLayout.getVisibility() == 8) {
            int totalPage = this.totalCount;
            // With totalCount 45: on page 1, 20 ≤ 45, so page 2 is requested; on page 2, 40 ≤ 45,
            // so page 3 is requested; on page 3, 60 > 45, so control falls to the else branch.
            // With totalCount exactly 40, page 2 still passes, so page 3 is requested.
            if (this.pageIndex * 20 <= totalPage) {
                // More entries remain: show the footer and request the next page.
                this.loadingLayout.setVisibility(0);
                this.pageIndex++;
                this.loadingMore = true;
                loadPage(this.pageIndex, 20);
                this.atListEnd = false;
            } else if (this.pageIndex * 20 > totalPage && this.pageIndex > 1 && this.retryCount == 0) {
                scheduleLoad();
                this.retryCount++;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
            this.atListEnd = true;
        }
    }

    @Override
    public void onRefresh() {
        resetAndLoad();
    }

    @Override
    public void onLoadMore() {
        MessageUtil.showMessage(R.string.collect_load_more);
    }

    public void notifyRecommendChanged() {
        if (this.recommendAdapter != null) {
            this.recommendAdapter.notifyDataSetChanged();
        }
    }

    public void loadPage(int pageNo, int pageSize) {
        CollectListTask getMyStoresReq = new CollectListTask();
        getMyStoresReq.setId(36872);
        getMyStoresReq.setParams("coupon", "", pageNo, pageSize);
        if (!this.silentLoad) {
            getMyStoresReq.setLoadingType(0);
        }
        executeNetTask(getMyStoresReq);
    }

    private void deleteCollect(String infoId) {
        DeleteCollectTask deleteMyStoresReq = new DeleteCollectTask();
        deleteMyStoresReq.setId(36882);
        deleteMyStoresReq.setInfoId(infoId);
        deleteMyStoresReq.setLoadingType(0);
        executeNetTask(deleteMyStoresReq);
    }

    private void reloadIfNeeded() {
        if (this.collectList == null || this.collectList.isEmpty()) {
            this.emptyHintText.setVisibility(0);
            this.goAroundText.setVisibility(0);
            this.recommendLayout.setVisibility(0);
            this.recommendGrid.setVisibility(0);
        }
    }

    private void scheduleLoad() {
        this.handler.post(new GiftRefreshRunnable(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            this.adapter.clearCache();
        }
    }

    private void resetAndLoad() {
        hideEmptyViews();
        this.loadingMore = false;
        // loadPage reads silentLoad, so it is set before the request below to keep the reload
        // quiet.
        this.silentLoad = true;
        this.reloading = true;
        this.pageIndex = 1;
        this.retryCount = 0;
        loadPage(this.pageIndex, 20);
        this.adapter.clearCache();
    }

    private void hideEmptyViews() {
        this.emptyHintText.setVisibility(8);
        this.goAroundText.setVisibility(8);
        this.recommendLayout.setVisibility(8);
        this.recommendGrid.setVisibility(8);
    }
}
