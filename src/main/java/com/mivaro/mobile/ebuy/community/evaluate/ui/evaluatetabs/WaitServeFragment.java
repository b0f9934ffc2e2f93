/*
 * Shows a paged, pull-to-refresh list of services waiting for evaluation. onViewCreated wires the
 * list, an empty-hint footer and the adapter to the shared data list, then requests page 1.
 * onRefresh resets to page 1, and onLoad moves pageIndex forward while fewer items than totalCount
 * are held. onNetResult merges each response into data: page 1 replaces the list, later pages
 * append to it, and a failed later page rolls pageIndex back. Results for other task ids, or that
 * arrive after the host goes away, are dropped.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui.evaluatetabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.BaseTabFragment;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.WaitEvaServeAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.EvaPullToRefreshListView;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeEvaInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeListInfo;
import com.mivaro.mobile.ebuy.community.evaluate.request.WaitEvaServeListRequest;
import com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价服务（物流、安装、门店）列表
 */
public class WaitServeFragment extends BaseTabFragment implements IPullAction.OnLoadListener, IPullAction.OnRefreshListener {

    /**
     * Task id set on every list request; onNetResult checks it to ignore the results of other
     * tasks.
     */
    private static final int TASK_SERVE_LIST = 5003;

    private View rootView;
    private EvaPullToRefreshListView refreshListView;
    private WaitEvaServeAdapter adapter;
    private TextView emptyHint;
    private WaitEvaluateListNewActivity activity;
    private final List<WaitEvaServeEvaInfo> data = new ArrayList<>();
    /**
     * 1-based page of the latest request; onLoad raises it, and it drops back if that page fails.
     */
    private int pageIndex = 1;
    /**
     * Total item count from the last successful response. It is 0 until the first success, which
     * keeps paging off.
     */
    private int totalCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_eva_tab_item, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be WaitEvaluateListNewActivity, or this cast throws.
        activity = (WaitEvaluateListNewActivity) getActivity();
        refreshListView = (EvaPullToRefreshListView) rootView.findViewById(R.id.lv_has_eva);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLoadListener(this);
        ListView listView = refreshListView.getContentView();

        // The empty layout is added as a list footer rather than set as an empty view, so it stays
        // in the list while rows exist. Only its hint text is shown or hidden, in onNetResult.
        LinearLayout emptyView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.activity_eva_empty_eva_list_layout, listView, false);
        emptyHint = (TextView) emptyView.findViewById(R.id.empty_hint_text);
        emptyHint.setText(R.string.cmuty_eva_community_waitserve_empty);
        emptyHint.setVisibility(View.GONE);
        emptyView.findViewById(R.id.ll_gohome).setVisibility(View.GONE);
        emptyView.findViewById(R.id.ll_recommend).setVisibility(View.GONE);
        emptyView.findViewById(R.id.goAroundTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SuningBaseIntent(activity).toHome();
            }
        });
        listView.addFooterView(emptyView);

        adapter = new WaitEvaServeAdapter(activity);
        // The adapter holds the same list object that onNetResult clears and fills, so
        // notifyDataSetChanged is enough to show new data.
        adapter.setItems(data);
        listView.setAdapter(adapter);

        // 服务评价发布后返回本页时刷新列表
        activity.setResultListener(new WaitEvaluateListNewActivity.ActivityResultListener() {
            @Override
            public void onResult() {
                onRefresh(null);
            }
        });
        // The first request goes out with pageIndex still at its starting value of 1.
        requestData();
    }

    private void requestData() {
        WaitEvaServeListRequest request = new WaitEvaServeListRequest();
        request.setId(TASK_SERVE_LIST);
        request.setLoadingType(0);
        // The page sent is whatever pageIndex holds, so callers set it before calling.
        request.setCurrentPage(String.valueOf(pageIndex));
        request.trackStart();
        executeNetTask(request);
    }

    @Override
    public void onRefresh(Object holder) {
        // Going back to page 1 makes onNetResult clear data before adding the new response.
        pageIndex = 1;
        requestData();
    }

    @Override
    public void onLoad(Object holder) {
        // Example: with 20 items held and totalCount 35, the page index goes up and the next page
        // is requested. At 35 of 35 the load indicator just stops.
        if (data.size() < totalCount) {
            pageIndex++;
            requestData();
        } else {
            refreshListView.onPullLoadCompleted();
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || task.getId() != TASK_SERVE_LIST) {
            return;
        }
        // Both pull indicators are reset on every matching result, whether it succeeded or failed.
        refreshListView.onPullRefreshCompleted();
        refreshListView.onPullLoadCompleted();
        if (pageIndex == 1) {
            // The list is cleared even when page 1 fails, so a failed refresh leaves it empty and
            // shows the empty hint.
            data.clear();
        }
        if (result.isSuccess()) {
            WaitEvaServeListInfo info = (WaitEvaServeListInfo) result.getData();
            totalCount = info.getTotalCount();
            data.addAll(info.getServeList());
        } else if (pageIndex > 1) {
            pageIndex--;
        }
        // Paging stays on only while data holds fewer items than the last reported totalCount.
        refreshListView.setPullLoadEnabled(data.size() < totalCount);
        emptyHint.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
