/*
 * Shows a list of collected entries in the "new" category, paged twenty at a time from the server,
 * with an empty-state footer, pull-to-refresh and long-press deletion. Requests go out through
 * executeNetTask from loadPage and deleteCollect, and replies return to onNetResult keyed by task
 * id: 36883 for list pages, 36887 for deletes. Scroll callbacks and the reply handler share
 * pageIndex, totalCount and the loadingMore, silentLoad and atListEnd flags. Scrolling to the
 * bottom requests the next page, and replies either extend collectList or replace it.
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

public class NewFragment extends BaseFragment implements XListView.XListViewListener, XListView.OnXScrollListener {
    private final int collectTaskId = 36883;
    private final int cancelTaskId = 36887;
    private CListView listView;
    private CollectAdapter adapter;
    private final int pageSize = 20;
    private int totalCount;
    /**
     * Backing data for the adapter. A full reply swaps in a new list, while load-more appends to
     * this one in place.
     */
    ArrayList<CollectItem> collectList;
    private boolean loadingMore;
    private boolean silentLoad;
    private boolean reloading;
    /**
     * Set true by onScroll when the last row, including footers, is visible; it is cleared only
     * after a next-page request is sent.
     */
    private boolean atListEnd;
    private LinearLayout loadingLayout;
    /**
     * One-based number of the last page requested. It goes up before a load-more request and down
     * again when that request fails.
     */
    private int pageIndex;
    private int retryCount;
    TextView emptyHintText;
    TextView goAroundText;
    RelativeLayout recommendLayout;
    GridView recommendGrid;
    private boolean loadFailed;
    private Handler handler;
    StoreCollectedActivity activity;
    boolean changed;
    RecommendAdapter recommendAdapter;
    int selectedPosition;

    public static NewFragment newInstance() {
        return new NewFragment();
    }

    public NewFragment() {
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
    static void callDeleteCollect(NewFragment fragment, String infoId) {
        fragment.deleteCollect(infoId);
    }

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
        // Bound to the thread running onCreate; scheduleLoad posts its runnables here.
        this.handler = new Handler();
        this.activity = (StoreCollectedActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v4 = inflater.inflate(R.layout.eva_evaluate_fragment_collect_new, container, false);
        this.listView = (CListView) v4.findViewById(R.id.list);
        View v5 = getActivity().getLayoutInflater().inflate(R.layout.view_pullupload_footer, this.listView, false);
        Button btn_pull_load = (Button) v5.findViewById(R.id.btn_pul_load);
        this.loadingLayout = (LinearLayout) v5.findViewById(R.id.ll_pul_load);
        this.loadingLayout.setVisibility(8);
        btn_pull_load.setVisibility(8);
        // Both footers are added before setAdapter. The spinner footer comes first and the
        // empty-state layout second, so both sit below the rows.
        this.listView.addFooterView(v5);
        LinearLayout ll_empty = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.activity_collect_empty_store_list_layout, this.listView, false);
        this.emptyHintText = (TextView) ll_empty.findViewById(R.id.empty_hint_text);
        this.emptyHintText.setText(R.string.collect_no_new_store);
        this.goAroundText = (TextView) ll_empty.findViewById(R.id.goAroundTv);
        this.goAroundText.setOnClickListener(new NewGoAroundClickListener(this));
        this.recommendLayout = (RelativeLayout) ll_empty.findViewById(R.id.rl_recommand_line);
        this.recommendGrid = (GridView) ll_empty.findViewById(R.id.gylg_recommand);
        this.listView.addFooterView(ll_empty);
        // The empty-state views start hidden; only reloadIfNeeded shows them, once a reply leaves
        // the list empty.
        hideEmptyViews();
        String cityPDCode = getLocationService().getCityPDCode();
        String districtPDCode = getLocationService().getDistrictPDCode();
        this.adapter = new CollectAdapter(getActivity(), null, cityPDCode, districtPDCode);
        this.listView.setAdapter(this.adapter);
        this.pageIndex = 1;
        // The first page is requested as soon as the view exists, with the loading indicator,
        // because silentLoad is still false.
        loadPage(this.pageIndex, 20);
        initListeners();
        return v4;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        int id = task.getId();
        switch (id) {
            case 36883:
                if (result.isSuccess()) {
                    // Hiding the spinner on any success lets onScrollStateChanged request the next
                    // page again.
                    this.loadingLayout.setVisibility(8);
                    this.loadFailed = false;
                    if (this.loadingMore && !this.silentLoad) {
                        // Append the next page, skipping entries already shown.
                        ArrayList<CollectItem> array = (ArrayList) ((CollectListResult) result.getData()).getList();
                        for (int i = 0; i < array.size(); i++) {
                            if (!this.collectList.contains(array.get(i))) {
                                this.collectList.add(this.collectList.size(), array.get(i));
                            }
                        }
                        this.loadingMore = false;
                    } else {
                        CollectListResult getMyStoreBack = (CollectListResult) result.getData();
                        // totalCount changes only here, so pages appended by load-more never
                        // update it.
                        this.totalCount = getMyStoreBack.getTotalCount();
                        this.collectList = (ArrayList) getMyStoreBack.getList();
                        this.listView.stopRefresh();
                        if (this.reloading) {
                            this.reloading = false;
                        }
                        // Shows the empty-state footer when the replacement list is empty; it
                        // never hides it.
                        reloadIfNeeded();
                    }
                } else {
                    // Once set, the next refresh() call schedules a reload even when totalCount is
                    // a full page or more.
                    this.loadFailed = true;
                    this.listView.stopRefresh();
                    this.loadingLayout.setVisibility(8);
                    // A failed load-more keeps what is shown. A failed full load empties the list,
                    // and reloadIfNeeded shows the empty state.
                    if (!this.loadingMore) {
                        this.collectList = new ArrayList<>();
                        reloadIfNeeded();
                    } else {
                        this.pageIndex--;
                    }
                }
                this.adapter.setData(this.collectList);
                if (this.activity != null) {
                    CustomLogManager.get(this.activity).collect(task, this.activity.getResources().getString(R.string.eva_collect_task), "");
                    return;
                }
                return;
            case 36887:
                if (result.isSuccess() && this.selectedPosition - 1 < this.collectList.size()) {
                    this.collectList.remove(this.selectedPosition - 1);
                    // An empty list after removal triggers a silent reload from page one.
                    if (this.collectList.size() <= 0) {
                        resetAndLoad();
                    }
                    this.adapter.setData(this.collectList);
                    this.activity.setNeedRefresh(true);
                    // Raises three refresh flags on the host; this fragment sets the gift flag
                    // alongside the general and tab flags.
                    this.activity.setGiftNeedRefresh(true);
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
        // Built-in pull-up loading is off, so onLoadMore only shows a message and paging comes
        // from onScrollStateChanged.
        this.listView.setPullLoadEnable(false);
        this.listView.setXListViewListener(this, 1);
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(new NewItemClickListener(this));
        this.listView.setOnItemLongClickListener(new NewItemLongClickListener(this));
    }

    @Override
    public void onXScrolling(View v4) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.silentLoad) {
            this.silentLoad = false;
        } else if (this.atListEnd && scrollState == 0 && this.loadingLayout.getVisibility() == 8) {
            int totalPage = this.totalCount;
            // For example, with totalCount 25, page 1 passes (20 ≤ 25) and page 2 is requested. On
            // page 2, 40 > 25 and pageIndex is 2, so the else branch posts one reload.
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
        // totalItemCount includes the two footers; the flag is never cleared here.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
            this.atListEnd = true;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page one quietly, with no loading indicator.
        resetAndLoad();
    }

    @Override
    public void onLoadMore() {
        MessageUtil.showMessageText(getResources().getString(R.string.collect_load_more));
    }

    public void notifyRecommendChanged() {
        if (this.recommendAdapter != null) {
            this.recommendAdapter.notifyDataSetChanged();
        }
    }

    public void loadPage(int pageNo, int pageSize) {
        CollectListTask getMyStoresReq = new CollectListTask();
        getMyStoresReq.setId(36883);
        getMyStoresReq.setParams("new", "", pageNo, pageSize);
        // Silent reloads are sent without loading type 0, so the loading indicator appears only
        // for the first load and load-more.
        if (!this.silentLoad) {
            getMyStoresReq.setLoadingType(0);
        }
        executeNetTask(getMyStoresReq);
    }

    private void deleteCollect(String infoId) {
        DeleteCollectTask deleteMyStoresReq = new DeleteCollectTask();
        deleteMyStoresReq.setId(36887);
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
        // The runnable runs on a later pass of the handler's message loop, not inline.
        this.handler.post(new NewRefreshRunnable(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            // The adapter is null if onCreateView never ran.
            this.adapter.clearCache();
        }
    }

    private void resetAndLoad() {
        hideEmptyViews();
        this.loadingMore = false;
        // loadPage reads this flag, so it must be set before the request below.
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
