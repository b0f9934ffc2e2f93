/*
 * Shows the recommended group-buy list in a two-column grid and fills it in two stages.
 * executeTask sends a RecommendTask, and onResult wraps the returned items with a title row and a
 * footer row, hands the new list to the adapter and asks the presenter for extra product details
 * for the first batch of ten. Later batches are requested from the scroll listener as the last
 * visible position moves into each further group of ten, and pageMap records which batches were
 * already asked for. onProdListInfoResult pushes each reply's maps into the adapter, while
 * pull-to-refresh and the menu's refresh entry clear that record and start again from the first
 * request.
 */
package com.mivaro.mobile.pinbuy.business.recommend;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.PopupMenu;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.ProdListInfoPresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IProdListInfoView;
import com.mivaro.mobile.pinbuy.business.recommend.adapter.RecommendAdapter;
import com.mivaro.mobile.pinbuy.business.recommend.bean.RecommendBean;
import com.mivaro.mobile.pinbuy.business.recommend.itemdecoration.RecommendDecoration;
import com.mivaro.mobile.pinbuy.business.recommend.task.RecommendTask;
import com.mivaro.mobile.pinbuy.business.recommend.view.PinRecyclerView;
import com.mivaro.mobile.pinbuy.business.utils.LaunchActivityUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大家都在拼 --- 首页
 */
public class RecommendFragment extends SuningTabFragment implements View.OnClickListener, IPullAction.OnLoadListener<RecyclerView>, IPullAction.OnRefreshListener<RecyclerView>, SuningNetTask.OnResultListener, IProdListInfoView {

    /**
     * Host activity cast in onCreateView; used as the context for the presenter, adapter, menu and
     * navigation.
     */
    private BaseActivity mActivity;
    private FrameLayout headBack, headMore;
    private PinRecyclerView mPinRecyclerView;
    private RecyclerView mRecycleView;
    private GridLayoutManager mLayoutManager;
    private RecommendAdapter mRecommendAdapter;
    private ProdListInfoPresenter mProdListInfoPresenter;

    /**
     * Rows the adapter shows: after a successful load, one title row (type 1), the server items,
     * then one footer row (type 3). It starts empty, and onResult replaces the whole reference
     * instead of editing it, so the span lookup reads whatever list is current.
     */
    private List<RecommendBean> mListData;

    /**
     * Raw items from the last successful result, without title or footer; batch indexes in
     * requestOtherInfo count from this list.
     */
    private List<RecommendBean> mRecommendBean ;
    private static final int TASK_ID_RECOMMEND = 1;

    /**
     * Item ids for the popup menu built in createWebViewMenu, matched again in its selection
     * listener.
     */
    private static final int MESSAGE = 1;
    private static final int SHARE = 2;
    private static final int REFRESH = 3;
    private static final int FEEDBACK = 4;

    /**
     * Batch numbers already passed to requestOtherInfo; a present key stops the scroll listener
     * from asking again. Cleared on refresh and whenever a new list arrives.
     */
    Map<Integer, Boolean> pageMap;
    private int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pin_activity_recommend, null);
        // Throws ClassCastException unless the host activity is a BaseActivity.
        mActivity = (BaseActivity) getActivity();
        headBack = (FrameLayout) v.findViewById(R.id.pin_recommend_head_back);
        headMore = (FrameLayout) v.findViewById(R.id.pin_recommend_head_more);
        mPinRecyclerView = (PinRecyclerView) v.findViewById(R.id.pin_recommend_recyclerview);
        mPinRecyclerView.setBackgroundResource(R.drawable.pingou_banner_bottom);
        mPinRecyclerView.setId(mPinRecyclerView.hashCode());
        mPinRecyclerView.setTag(mPinRecyclerView.hashCode());
        mPinRecyclerView.setPullRefreshEnabled(true);
        // Pull-to-load is off and onLoad has no body, so the list changes only through a refresh.
        mPinRecyclerView.setPullLoadEnabled(false);
        mPinRecyclerView.setPullAutoLoadEnabled(false);
        mPinRecyclerView.setOnRefreshListener(this);
        mPinRecyclerView.setOnLoadListener(this);
        mRecycleView = mPinRecyclerView.getContentView();
        mLayoutManager = new GridLayoutManager(mActivity, 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 2 rows take one of the two spans and sit two per row; the title, the footer
                // and any position outside the list take the full width. For example, [title, type
                // 2, type 2, footer] lays out as title, one pair, footer.
                return mListData != null && mListData.size() > position && mListData.get(position).getType() == 2 ? 1 : 2;
            }
        });
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.addOnScrollListener(mScrollListener);
        headBack.setOnClickListener(this);
        headMore.setOnClickListener(this);
        // Must run after mRecycleView is assigned above, since it sets the adapter and decoration
        // on it and starts the first request.
        initData();
        return v;

    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        // Adds layers 1, 3 and 4 from string resources on top of what the base class fills in.
        statisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        statisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(getString(R.string.pin_recommend_statistics_page_title));
        return statisticsData;
    }

    /**
     * Asks for details of the batch under the last visible row as the user scrolls; added to the
     * RecyclerView in onCreateView.
     */
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLayoutManager != null) {
                //列表最后item的角标
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                //需要查询图片角标、规格、销量、优惠券页码
                int pageNum = lastVisibleItem / 10;
                // Positions up to 10 never trigger a request here, because batch 0 comes from
                // onResult. For example, last visible 23 gives batch 2, requested once unless
                // pageMap already holds it.
                if (lastVisibleItem > 10) {
                    if (pageMap != null && !pageMap.containsKey(pageNum)) {
                        requestOtherInfo(pageNum);
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pin_recommend_head_back) {
            mActivity.toPinGo(mActivity);
        } else if (id == R.id.pin_recommend_head_more) {
            PopupMenu webViewMenu = createWebViewMenu();
            // The menu is shown anchored to the tapped header view.
            if (webViewMenu != null) {
                webViewMenu.show(view);
            }
        }
    }

    public PopupMenu createWebViewMenu() {

        PopupMenu mMenu = new PopupMenu(mActivity);
        mMenu.add(MESSAGE, R.string.msg_center_tab, R.drawable.pin_menu_icon_msg);
        mMenu.add(REFRESH, R.string.act_webview_menu_refresh, R.drawable.pin_menu_icon_refresh);
        mMenu.add(FEEDBACK, R.string.feedback, R.drawable.pin_menu_icon_feedback);
        mMenu.setOnItemSelectedListener(new PopupMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case MESSAGE:
                        LaunchActivityUtil.launcheNewsList(mActivity);
                        //消息中心跳转
                        break;
                    case REFRESH:
                        // Same reset as onRefresh: forgetting the requested batches lets details
                        // be fetched again for the reloaded list.
                        pageMap.clear();
                        currentPage = 0;
                        executeTask();
                        //刷新
                        break;
                    case FEEDBACK:
                        LaunchActivityUtil.toWebview(mActivity);
                        break;
                }
            }
        });
        return mMenu;
    }

    private void initData() {
        // Creates the shared state before anything reads it; the adapter gets this empty list so
        // it has something to bind until the first result arrives.
        pageMap = new HashMap<>();
        mListData = new ArrayList<>();
        mProdListInfoPresenter = new ProdListInfoPresenter(mActivity, this);
        mRecommendAdapter = new RecommendAdapter(mActivity);
        mRecommendAdapter.setmListData(mListData);
        mRecycleView.setAdapter(mRecommendAdapter);
        mRecycleView.addItemDecoration(new RecommendDecoration(mRecommendAdapter, mActivity));
        // The first recommend request starts as soon as the view is set up.
        executeTask();
    }

    @Override
    public void onLoad(RecyclerView view) {

    }

    @Override
    public void onRefresh(RecyclerView view) {
        pageMap.clear();
        currentPage = 0;
        executeTask();
    }


    /*************************************请求推荐列表及其它***************************************/

    private void executeTask() {
        // The adapter keeps showing the previous list until onResult builds a new one, with the
        // title row at position 0, and hands it over.
        String cityCode = getLocationService().getCityPDCode();
        String districtCode = getLocationService().getDistrictPDCode();
        String cust = "";
        // The customer number is sent only for a logged-in user with a non-null number; otherwise
        // an empty string goes out.
        if (isLogin()) {
            if (getUserService().getCustNum() != null) {
                cust = getUserService().getCustNum();
            }
        }
        // Stays empty when no device info service is available.
        String deviceId = "";
        if (getDeviceInfoService() != null) {
            deviceId = getDeviceInfoService().getDeviceId(mActivity);
        }
        RecommendTask task = new RecommendTask(cityCode,cust,deviceId,districtCode);
        task.setPageName(getClass().getName());
        // The id lets onResult recognise this reply; the fragment itself receives it.
        task.setId(TASK_ID_RECOMMEND);
        task.setOnResultListener(this);
        task.execute();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Only the recommend task id is handled; any other id does nothing.
        if (task != null) {
            switch (task.getId()) {
                case TASK_ID_RECOMMEND:
                    // Ends the refresh indicator whether or not the request succeeded.
                    mPinRecyclerView.onPullRefreshCompleted();
                    if (result != null && result.isSuccess()) {
                        mRecommendBean = (List<RecommendBean>)result.getData();
                        // An empty or null reply keeps the list already shown.
                        if (mRecommendBean!=null && mRecommendBean.size()>0) {
                            List<RecommendBean> listData = new ArrayList<>();
                            RecommendBean titleBean = new RecommendBean();
                            // 标题
                            titleBean.setType(1);
                            listData.add(titleBean);
                            listData.addAll(mRecommendBean);
                            RecommendBean bean = new RecommendBean();
                            // 底部
                            bean.setType(3);
                            listData.add(bean);
                            // A new list object, so the adapter and the span lookup switch over
                            // together.
                            mListData = listData;
                            mRecommendAdapter.setmListData(mListData);
                            mRecommendAdapter.notifyDataSetChanged();
                            // The new list starts with no details fetched, so every batch is open
                            // again and batch 0 is requested at once.
                            pageMap.clear();
                            requestOtherInfo(0);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 请求查询图片角标、规格等(每10个为一批)
     */
    private synchronized void requestOtherInfo(int pageNumber) {
        // Batch p covers mRecommendBean indexes p*10 to (p+1)*10-1, cut at the list end. For
        // example, with 25 items batch 2 sends items 20 to 24, while batch 3 fails the size/10
        // check and sends nothing. Synchronized so scroll callbacks and onResult do not interleave
        // their updates to currentPage and pageMap.
        currentPage = pageNumber;
        List<HomeBean.EnrollsBean> list = new ArrayList<>();
        if (mRecommendBean != null && mRecommendBean.size() > 0 && currentPage <= mRecommendBean.size() / 10) {
            for (int i = currentPage * 10; i < mRecommendBean.size() && i < (currentPage + 1) * 10; i++) {
                list.add(mRecommendBean.get(i).getGoodsItem());
            }
            // Sends the current city code with 1 and an empty string; the reply arrives in
            // onProdListInfoResult.
            mProdListInfoPresenter.requestProdListInfo(list, getLocationService().getCityPDCode(), 1, "");
        }
        // Marked even when nothing was sent, so an out-of-range batch is not tried again while
        // scrolling.
        pageMap.put(pageNumber, true);
    }

    @Override
    public void onProdListInfoResult(PinCombineModel pinCombineModel) {
        // A null model is ignored; otherwise every detail map plus the picture and price-switch
        // values from the reply go to the adapter, followed by one full redraw.
        if (pinCombineModel != null) {
            mRecommendAdapter.setICPSPriceData(pinCombineModel.mapPriceICPS);
            mRecommendAdapter.setIndPriceMap(pinCombineModel.mapIndPrice);
            mRecommendAdapter.setmSubCodeMap(pinCombineModel.mapSubCode);
            mRecommendAdapter.setStockMap(pinCombineModel.mapStock);
            mRecommendAdapter.setSoldNumMap(pinCombineModel.mapSaleStore);
            mRecommendAdapter.setCouponMap(pinCombineModel.mapCoupons);
            mRecommendAdapter.setActPic(pinCombineModel.actPic);
            mRecommendAdapter.setWhitePic(pinCombineModel.whitePic);
            mRecommendAdapter.setIPCSPriceSwitch(pinCombineModel.icpsSwitch);
            mRecommendAdapter.notifyDataSetChanged();
        }
    }

}
