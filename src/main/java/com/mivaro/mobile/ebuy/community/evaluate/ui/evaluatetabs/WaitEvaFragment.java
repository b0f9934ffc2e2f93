/*
 * Shows the waiting-for-review tab as a pull-to-refresh list of orders, with an
 * empty-hint/recommendation footer below the rows. Once the view exists and the tab is visible,
 * initData starts module timing and requests page 1. onNetResult appends each page to the data
 * list the adapter shows, and treats any page of fewer than 15 orders as the last. Scrolling near
 * the end bumps mPageIndex for the next page. The host activity's recommendation callbacks and
 * isDataFinish together decide, in updateEmptyAndRecommend, what the footer shows.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui.evaluatetabs;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.BaseTabFragment;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.custom.CListView;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.WaitEvaProductAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.request.WaitEvaProductListRequest;
import com.mivaro.mobile.ebuy.community.evaluate.custom.RecommView;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.EvaPullToRefreshListView;
import com.mivaro.mobile.ebuy.community.evaluate.model.Cart1EvaluteRecommand;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaProductItemListItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaProductListInfo;
import com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点评，待点评
 *
 */
public class WaitEvaFragment extends BaseTabFragment implements IPullAction.OnLoadListener, IPullAction.OnRefreshListener{

    private EvaPullToRefreshListView refreshListView;
    private ListView listView;
    private WaitEvaProductAdapter adapter;
    private LinearLayout emptyview;
    private View rootView;
    private WaitEvaluateListNewActivity activity;
    private boolean isViewCreated;
    /**
     * Set by initData and not cleared in this class, so initData's load and module timing run at
     * most once per fragment instance.
     */
    private boolean isRequesting;
    /**
     * Item total at which the last next-page request fired; it blocks repeat requests at the same
     * total and is zeroed on refresh or failure.
     */
    private int lastScrollTotal;
    private boolean listenersAdded;
    private ModuleStatistic moduleStatistic;

    private TextView emptyhint;
    private LinearLayout goaroundLayout;
    private LinearLayout recomendLayout;

    private List<WaitEvaProductItemListItem> data = new ArrayList<>();

    private List<Cart1EvaluteRecommand> evaRecommends = new ArrayList<>();
    private List<Cart1EvaluteRecommand> dataRecommends = new ArrayList<>();

    /**
     * True once a short page arrives or a load fails as handled below; recommendation callbacks
     * redraw the footer only while it is set.
     */
    private boolean isDataFinish = false;
    private boolean isVisibleToUser;
    private int mPageIndex = 1;
    private boolean hasNoMoreData = false;
    /**
     * True from initData until the next 5001 response, so module timing covers only that first
     * response.
     */
    private boolean isFirst = true;

    private void initListener(){
            if (activity == null){
            // Both init and setUserVisibleHint call this because either may run first; the cast
            // expects a WaitEvaluateListNewActivity host.
            activity = (WaitEvaluateListNewActivity) getActivity();
        }
    }

    private void initListView() {
        refreshListView = (EvaPullToRefreshListView) rootView.findViewById(R.id.lv_has_eva);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLoadListener(this);
        // Pull-up loading stays off; the scroll listener does the paging.
        refreshListView.setPullLoadEnabled(false);

        listView = refreshListView.getContentView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //放开嵌套滑动
            listView.setNestedScrollingEnabled(true);
        }
        listView.setOnScrollListener(new CListView.ScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same trigger as a near-end check: off the first row, last visible row within 8
                // of totalItemCount, a total not yet requested, and more pages expected. With a
                // total of 20, a last position of 12 or more fires once.
                if (firstVisibleItem != 0 && view.getLastVisiblePosition() >= totalItemCount - 8
                        && (lastScrollTotal != totalItemCount) && !hasNoMoreData) {
                    // Lists of 8 rows or fewer never page.
                    if (totalItemCount > 8) {// 全部数据小8条的不用更新
                        mPageIndex += 1;
                        requestData();
                        lastScrollTotal = totalItemCount;
                    }
                }

            }
        });

        // The footer is added before setAdapter, which older ListView versions require.
        initEmptyView();

        adapter = new WaitEvaProductAdapter(activity,"2","4");
        adapter.setItems(data);
        listView.setAdapter(adapter);

        // The listeners below read the current view fields, so they are registered once per fragment.
        if (listenersAdded) {
            return;
        }
        listenersAdded = true;

        activity.addRecommendListener(new WaitEvaluateListNewActivity.RecommendListener() {
            @Override
            public void onEvaluateLoaded(List<Cart1EvaluteRecommand> recommendList) {
                // Kept even before loading finishes so a later update can render it.
                evaRecommends = recommendList;
                if(isDataFinish) {
                    updateEmptyAndRecommend();
                }
            }

            @Override
            public void onRecommendLoaded(List<Cart1EvaluteRecommand> end_recommendList) {
                dataRecommends = end_recommendList;
                if(isDataFinish) {
                    updateEmptyAndRecommend();
                }
            }

        });

        AppBarLayout layout = (AppBarLayout) getActivity().findViewById(R.id.abl_activity_wait_eva);
        layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    SuningLog.e("evadev","verticalOffset:" + verticalOffset);
                    // Pull-to-refresh is allowed only while the app bar is fully expanded, at
                    // offset 0.
                    refreshListView.setPullRefreshEnabled(verticalOffset== 0);
                }
        });

        activity.addCloseListener(new WaitEvaluateListNewActivity.CloseListener() {
            @Override
            public void onClose() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    // Nested scrolling is turned off when the host activity closes.
                    listView.setNestedScrollingEnabled(false);
                }
            }
        });

    }

    //update UI
    private void updateEmptyAndRecommend(){
        //防止更新视图的时候，页面不可用,并且保证在主线程执行
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (activity != null){
                    //去逛逛
                    goaroundLayout.setVisibility(View.GONE);
                    // The hint shows whenever no orders are held.
                    if (!data.isEmpty()){
                        emptyhint.setVisibility(View.GONE);
                    }else{
                        emptyhint.setVisibility(View.VISIBLE);
                    }

                    // Recommendations need a finished load and at least one non-empty list.
                    if (isDataFinish && (!evaRecommends.isEmpty() || !dataRecommends.isEmpty())) {
                        recomendLayout.setVisibility(View.VISIBLE);
                        // Cleared first so only one RecommView exists after each update.
                        recomendLayout.removeAllViews();

                        RecommView waitEvaCommodRecommView  = new RecommView(activity);
                        recomendLayout.addView(waitEvaCommodRecommView);
                        waitEvaCommodRecommView.bindData(evaRecommends,dataRecommends);
                    } else {
                        recomendLayout.setVisibility(View.GONE);
                    }

                }

            }

        });

    }

    /**
     * 没有更多数据或者数据为空的时候显示的视图
     */
    private void initEmptyView() {
        // Inflated with the list as parent for layout params only; the view is attached as a
        // footer at the end of this method.
        emptyview = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.activity_eva_empty_eva_list_layout, refreshListView.getContentView(), false);
        emptyhint = (TextView) emptyview.findViewById(R.id.empty_hint_text);
        emptyhint.setText(activity.getResources().getString(R.string.cmuty_eva_community_waiteva_empty));
        goaroundLayout = (LinearLayout) emptyview.findViewById(R.id.ll_gohome);
        recomendLayout= (LinearLayout) emptyview.findViewById(R.id.ll_recommend);
        emptyview.findViewById(R.id.goAroundTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SuningBaseIntent(activity).toHome();
            }
        });
        //各控件设置为不可见
        emptyhint.setVisibility(View.GONE);
        // The footer starts hidden until a load finishes.
        goaroundLayout.setVisibility(View.GONE);
        recomendLayout.setVisibility(View.GONE);

        refreshListView.getContentView().addFooterView(emptyview);
    }


    /**
     * 初始化资源
     */
    private void init(){
        initListener();
        // Set before initData so an already visible tab loads right away.
        isViewCreated = true;
        initListView();
        initData();
    }

    private void initData(){
        if (isViewCreated && isVisibleToUser && !isRequesting){
            isRequesting = true;
            activity.showLoadingView();
            // Re-armed here so the response to this request closes the module timing started
            // below.
            isFirst = true;
            moduleStatistic.moduleStart( StatisticUtil.getStringById(R.string.cmuty_eva_wait_task), SuningUrl.REVIEW_SUNING_COM + "mobile/myPendReviewListEdit.do");

            requestData();
        }
    }

    // 加载中
    private void requestData(){
        WaitEvaProductListRequest task = new WaitEvaProductListRequest();
        task.setId(5001);
        task.setLoadingType(0);
        task.setParams("2",String.valueOf(mPageIndex));
        task.trackStart();
        // The id 5001 is the value onNetResult switches on.
        executeNetTask(task);
    }

    private boolean isNotActivity() {
        // onNetResult ignores results once the activity is gone or finishing, or the fragment is
        // detached.
        return getActivity() == null || getActivity().isFinishing() || isDetached();
    }

    private void hideEmptyViews() {
        //各控件设置为不可见
        emptyhint.setVisibility(View.GONE);
        goaroundLayout.setVisibility(View.GONE);
        recomendLayout.setVisibility(View.GONE);
    }

    @Override
    public String getPagerStatistics() {
        ModuleCommunity.getInstance();
        return Module.getApplication().getString(R.string.cmuty_eva_page_eva_waitname);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_eva_tab_item, container, false);
        if (rootView.getParent() != null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 加载更多
     * @param holder
     */
    @Override
    public void onLoad(Object holder) {
        // Only ends the pull-load state; paging runs through the scroll listener.
        refreshListView.onPullLoadCompleted();
    }



    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (isNotActivity()){
            return;
        }
        switch (task.getId()) {
            case 5001:
                String moduleName = StatisticUtil.getStringById(R.string.cmuty_eva_wait_task);
                // View timing starts only for the first response after initData; refresh and
                // later-page responses skip it.
                if (isFirst) {
                    moduleStatistic.setMoudleName(moduleName, task);
                    moduleStatistic.viewStart(moduleName);
                }

                refreshListView.onPullLoadCompleted();
                refreshListView.onPullRefreshCompleted();
                activity.hideLoadingView();
                if (result.isSuccess()){
                    final WaitEvaProductListInfo data = (WaitEvaProductListInfo) result.getData();
                    // Page 1 replaces the list; later pages append.
                    if (mPageIndex == 1){
                        this.data.clear();
                    }
                    this.data.addAll(data.getOrderList());
                    adapter.notifyDataSetChanged();
                    // A page shorter than 15 ends paging, e.g. 9 orders marks loading finished and
                    // updates the footer, while 15 keeps paging on.
                    if (data.getOrderList().size() < 15){
                        isDataFinish = true;
                        updateEmptyAndRecommend();
                        hasNoMoreData = true;
                    }else{
                        hasNoMoreData = false;
                    }
                }else{
                    //失败
                    if (result.getErrorCode() == 259 || mPageIndex <= 1){
                        this.data.clear();
                        adapter.notifyDataSetChanged();
                        isDataFinish = true;
                        lastScrollTotal = 0;
                        updateEmptyAndRecommend();
                    }

                    // A later-page failure rolls the page back by one and zeroes lastScrollTotal
                    // so the next scroll retries.
                    if ( mPageIndex > 1){
                        mPageIndex -= 1;
                        lastScrollTotal = 0;
                    }
                }

                // Closes the view and module timing opened for the first response.
                if (isFirst){
                    moduleStatistic.viewEnd(moduleName);
                    moduleStatistic.moduleEnd(moduleName);
                }
                // Cleared after every 5001 response, so only initData can set it again.
                isFirst = false;

                // A custom log entry is collected for every response, success or failure.
                CustomLogManager.get(activity).collect(task, getResources().getString(R.string.cmuty_eva_wait_task), "");

                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(Object holder) {
        mPageIndex = 1;
        lastScrollTotal = 0;
        // Clearing isDataFinish stops recommendation callbacks from redrawing the footer until the
        // refreshed load finishes again.
        isDataFinish = false;
        requestData();
        hideEmptyViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPageStatisticsData().setPageName(getResources().getString(R.string.cmuty_eva_page_eva_waitname));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.cmuty_eva_page_eva_wait));

        // Fetched before init because initData may use it immediately.
        moduleStatistic = ModuleStatistic.getInstance();
        init();
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Below this API level isVisibleToUser never becomes true, so no load starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) return;
        if (isVisibleToUser) {
            initListener();
            this.isVisibleToUser = true;
            initData();
        } else {
            this.isVisibleToUser = false;
        }
    }



}
