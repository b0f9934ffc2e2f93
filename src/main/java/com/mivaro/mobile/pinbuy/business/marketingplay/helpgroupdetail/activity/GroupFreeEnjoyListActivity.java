/*
 * Shows a two-tab list for a help-group campaign: one tab lists goods the user can start a group
 * for, and the other shows the group the user has already joined. On start the page requires
 * login, then queries the user's group state, and that reply decides which tab loads first and
 * whether the goods list or the group detail is fetched. Both tabs build typed rows and hand them
 * to one GroupFreeEnjoyAdapter through setAdapter. Later async replies (server time, helper
 * counts, and prices and stock from the presenter) are pushed into that same adapter and trigger a
 * redraw. The isWishGoods flag records the selected tab and is read by the click, scroll and
 * pull-to-refresh listeners, while cateBean and groupDetailBean cache the last replies so a tab
 * switch can redraw without a new request.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.task.GetCurrentSysTimeTask;
import com.mivaro.mobile.pinbuy.business.groupdetail.task.GetGroupDetailTask;
import com.mivaro.mobile.pinbuy.business.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.ProdListInfoPresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IProdListInfoView;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.adapter.GroupFreeEnjoyAdapter;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.HelpGroupTabBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.QueryGroupStateBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.WishOrderBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.GetAssiNumTask;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.QueryGroupStateTask;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.WishCateDetailTask;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchListView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 免费享受列表
 */

public class GroupFreeEnjoyListActivity extends BaseActivity implements IProdListInfoView, IPagerStatistics {
    /**
     * Pull-to-refresh wrapper whose content view is mListView; pull-up loading is turned off in
     * initView, so only pull-down refresh is used.
     */
    private PinSearchListView mPullRefreshView;
    private ListView mListView;
    /**
     * Fetches price, stock and picture data for lists of enrolls; its replies come back through
     * onProdListInfoResult.
     */
    private ProdListInfoPresenter mProdListInfoPresenter;
    /**
     * Captured in onCreate; its city code is sent with every presenter price request.
     */
    private LocationService service;
    /**
     * Set by pull-to-refresh and cleared only in showWishGoods, when the goods reply carries no
     * enroll list.
     */
    private boolean isRefresh = false;
    /**
     * Floating copy of the tab bar, shown over the list once it has scrolled past the first
     * visible row; the two text views are its tabs and the two line views are their underlines.
     */
    private LinearLayout layout_help_tab;
    private TextView tv_go_on, tv_help_order;
    private TextView tv_go_on_line, tv_help_order_line;
    /**
     * Replaced by each successful group-state reply, so it may become null when that reply carries
     * no data.
     */
    private QueryGroupStateBean queryGroupStateBean = new QueryGroupStateBean();
    /**
     * 是否是去拼单模式
     */
    private boolean isWishGoods = true;
    /**
     * Last goods-tab reply, kept so that switching back to that tab can redraw from it without a
     * new request.
     */
    private CateBean cateBean;
    /**
     * Last group-detail reply; it is null until a successful request returns data, and the tab
     * click uses it to choose between the joined-group view and the empty view.
     */
    private GroupDetailBean groupDetailBean;
    /**
     * 是否第一次加载该页面
     */
    private boolean isFirstLoad = true;
    /**
     * Group id from the last group-state reply; pull-to-refresh treats an empty id on the group
     * tab as having no group.
     */
    private String groupId;
    /**
     * Created by the first setAdapter call and reused afterwards; most async callbacks check it
     * for null before use.
     */
    private GroupFreeEnjoyAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_group_enjoy, true);
        setHeaderTitle(getResources().getString(R.string.pinbuy_help_group));
        setSatelliteMenuVisible(false);
        // initView starts the first load, and its handlers use both the presenter and the location
        // service, so both are set before initView runs.
        mProdListInfoPresenter = new ProdListInfoPresenter(this, this);
        service = getLocationService();
        initView();
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.statistics_help_group);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base page data and overrides layers 1, 3 and 4 with string resources.
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        pageStatisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        pageStatisticsData.setLayer4(getString(R.string.pinbuy_help_group));
        return pageStatisticsData;
    }

    /**
     * Binds the views and wires the listeners before requestData, so the list and its listeners
     * exist by the time any reply arrives.
     */
    private void initView() {
        layout_help_tab = findViewById(R.id.layout_help_tab);
        tv_go_on = findViewById(R.id.tv_go_on);
        tv_go_on_line = findViewById(R.id.tv_go_on_line);
        tv_help_order = findViewById(R.id.tv_help_order);
        tv_help_order_line = findViewById(R.id.tv_help_order_line);
        mPullRefreshView = findViewById(R.id.list_view);
        mPullRefreshView.setPullLoadEnabled(false);
        mListView = mPullRefreshView.getContentView();
        // No divider and a transparent selector, so rows draw without separators or a press
        // highlight.
        mListView.setDivider(null);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mPullRefreshView.setOnRefreshListener(mOnRefreshListener);
        tv_go_on.setOnClickListener(mClickLsn);
        tv_help_order.setOnClickListener(mClickLsn);
        mListView.setOnScrollListener(mOnSrollListner);
        requestData();
    }

    /**
     * A logged-in user goes straight to the group-state query. Otherwise login is opened, and the
     * query runs only on a successful result; any other result closes the page.
     */
    private void requestData() {
        showLoadingView();
        if (isLogin()) {
            queryWishCheckGroup();
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    // 1 表示登录成功
                    if (result == 1) {
                        queryWishCheckGroup();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    private void queryWishCheckGroup() {
        QueryGroupStateTask task = new QueryGroupStateTask(this, "");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // On a failed or null result the goods tab content is requested instead.
                if (result != null && result.isSuccess()) {
                    //拼团数据获取成功
                    //关闭loading
                    hideLoadingView();
                    // When this reply has no data, nothing further is requested and the list keeps
                    // its current rows.
                    queryGroupStateBean = (QueryGroupStateBean) result.getData();
                    if (queryGroupStateBean != null) {
                        //0-未参加，未参团
                        String payState = queryGroupStateBean.getPayState();
                        //获取团id
                        groupId = queryGroupStateBean.getGroupId();
                        // Pay state "0" always loads the goods tab, even on the first load; it
                        // neither restyles the tabs nor clears isFirstLoad.
                        if ("0".equals(payState)) {
                            //未参加，未参团
                            //去拼单显示
                            requestWishGoods(true);
                        } else {
                            //展示拼单信息
                            //第一次加载该界面
                            if (isFirstLoad) {
                                //1：根据groupId是否为空判断是否有团或者没有团
                                if (!TextUtils.isEmpty(groupId)) {
                                    //有团，显示拼单信息
                                    requestGroupData(groupId, true);
                                    //去拼单与拼单信息显示
                                    tv_go_on.setTextColor(getResources().getColor(R.color.color_818181));
                                    // With a group id the group tab is styled as selected, while
                                    // its detail request runs in the background.
                                    tv_go_on_line.setVisibility(View.INVISIBLE);
                                    tv_help_order.setTextColor(getResources().getColor(R.color.color_333333));
                                    tv_help_order_line.setVisibility(View.VISIBLE);
                                } else {
                                    //无团，去拼单显示
                                    requestWishGoods(true);
                                    // With no group id the goods tab is styled as selected
                                    // instead.
                                    tv_go_on.setTextColor(getResources().getColor(R.color.color_333333));
                                    tv_go_on_line.setVisibility(View.VISIBLE);
                                    tv_help_order.setTextColor(getResources().getColor(R.color.color_818181));
                                    tv_help_order_line.setVisibility(View.INVISIBLE);
                                }
                                //第一次加载结束
                                isFirstLoad = false;
                            } else {
                                //已经加载过了,显示切换时的tab
                                if (isWishGoods) {
                                    //刷新去拼单数据
                                    requestWishGoods(true);
                                } else {
                                    // On any later call the tab that was last selected is reloaded
                                    // with a fresh request.
                                    requestGroupData(groupId, true);
                                }
                            }
                        }
                    }
                } else {
                    // A failed reply falls back to the goods tab; the loading view stays up until
                    // that request's handler hides it.
                    requestWishGoods(true);
                }
            }
        });
        task.execute();
    }

    /**
     * 获取去拼单数据
     */
    public void requestWishGoods(boolean isRefresh) {
        // The flag is set before any request, so the listeners treat the goods tab as selected at
        // once. With a cached reply and isRefresh false, the list is redrawn from cache and the
        // follow-up requests are skipped.
        isWishGoods = true;
        if (cateBean != null && !isRefresh) {
            showWishGoods(false);
        } else {
            // Falls back to an empty city code when the location service or its address is null.
            String cityPdCode = (getLocationService() != null && getLocationService().getAddress() != null ? getLocationService().getAddress().getCityPDCode() : "");
            //进入该页面为心愿单
            WishCateDetailTask task = new WishCateDetailTask(SystemUtils.isPinBuyAPP(this), 2010, 0, cityPdCode);
            task.setPageName(getClass().getName());
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // The loading view and the refresh indicator are cleared on every reply, so a
                    // failed pull still ends; on failure the previous rows stay.
                    hideLoadingView();
                    mPullRefreshView.onPullRefreshCompleted();
                    if (result != null && result.isSuccess()) {
                        // showWishGoods(true) also starts the server-time, helper-count and price
                        // requests for the new rows.
                        cateBean = (CateBean) result.getData();
                        showWishGoods(true);
                    }
                }
            });
            task.execute();
        }
    }

    /**
     * 展示拼团商品tab
     */
    private void requestGroupData(String groupId, boolean refresh) {
        // Follows the same cache-or-fetch rule as requestWishGoods, keyed on groupDetailBean.
        isWishGoods = false;
        if (groupDetailBean != null && !refresh) {
            showWishOrder(false);
        } else {
            GetGroupDetailTask task = new GetGroupDetailTask();
            task.setPageName(getClass().getName());
            List<NameValuePair> sParams = new ArrayList<NameValuePair>();
            // A null id is replaced by the fixed literal below, so the groupId parameter is always
            // sent.
            if (groupId != null) {
                sParams.add(new BasicNameValuePair("groupId", groupId));
            } else {
                sParams.add(new BasicNameValuePair("groupId", "b073cd31"));
            }
            // City and district codes come from the location service and go with the group id as
            // request parameters.
            sParams.add(new BasicNameValuePair("cityId", getLocationService().getCityPDCode()));
            sParams.add(new BasicNameValuePair("regionCode", getLocationService().getDistrictPDCode()));
            task.setParams(sParams);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    hideLoadingView();
                    mPullRefreshView.onPullRefreshCompleted();
                    if (result != null && result.isSuccess()) {
                        // On a successful reply the cache is overwritten even when the data is
                        // null, which leads to the empty view. A failed reply keeps the old cache
                        // but still shows the empty view.
                        groupDetailBean = (GroupDetailBean) result.getData();
                        if (groupDetailBean != null) {
                            //有团
                            showWishOrder(true);
                        } else {
                            //没有团
                            showNoWishOrder();
                        }
                    } else {
                        //没有团
                        showNoWishOrder();
                    }
                }
            });
            task.execute();
        }
    }

    /**
     * ListView exposes no overall scroll offset, so this listener estimates it by recording the
     * height and top of each row whenever that row is first visible.
     */
    private AbsListView.OnScrollListener mOnSrollListner = new AbsListView.OnScrollListener() {
        SparseArray recordSp = new SparseArray(0);
        int mCurrentfirstVisibleItem = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Stored so that getScrollY knows how many rows lie above the current top row.
            mCurrentfirstVisibleItem = firstVisibleItem;
            View sharedView = view.getChildAt(0);
            if (sharedView != null) {
                ItemRecod itemRecod = (ItemRecod) recordSp.get(firstVisibleItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                itemRecod.height = sharedView.getHeight();
                itemRecod.top = sharedView.getTop();
                // Replaces any earlier record for this position, so each row keeps its latest
                // height and top.
                recordSp.append(firstVisibleItem, itemRecod);
                int h = getScrollY();//滚动距离
                // The floating tab bar appears once the scrolled distance exceeds the height of
                // the current first visible row, and is hidden otherwise. Each time it appears it
                // is restyled to match the selected tab.
                if (h > itemRecod.height) {
                    //第二个tab显示
                    layout_help_tab.setVisibility(View.VISIBLE);
                    // The restyle mirrors isWishGoods, so the floating bar always highlights the
                    // tab the list shows.
                    tv_go_on.setTextColor(getResources().getColor(isWishGoods ? R.color.color_333333 : R.color.color_818181));
                    tv_go_on_line.setVisibility(isWishGoods ? View.VISIBLE : View.INVISIBLE);
                    tv_help_order.setTextColor(getResources().getColor(isWishGoods ? R.color.color_818181 : R.color.color_333333));
                    tv_help_order_line.setVisibility(isWishGoods ? View.INVISIBLE : View.VISIBLE);
                } else {
                    //第二个tab隐藏
                    layout_help_tab.setVisibility(View.GONE);
                }
            }
        }

        // Sums the recorded heights of the rows above the first visible one, then subtracts that
        // row's top, which is negative once it is partly scrolled off; rows never recorded count
        // as zero. For example, rows 0 and 1 recorded at 300 and 200 px, with row 2 first visible
        // at top -50, give 300 + 200 + 50 = 550. That exceeds a 400 px row 2, so the bar is shown.
        private int getScrollY() {
            int height = 0;
            for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                if (itemRecod != null) {
                    height += itemRecod.height;
                }
            }
            ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
            if (null == itemRecod) {
                itemRecod = new ItemRecod();
            }
            return height - itemRecod.top;
        }

        // Pixel height and top of a row taken the last time it was first visible; the zero
        // defaults apply to rows not yet seen.
        class ItemRecod {
            int height = 0;
            int top = 0;
        }
    };

    /**
     * Acts only when the other tab is clicked; a click on the selected tab does nothing. Each
     * switch sends two click statistics events, restyles the tabs and hides the floating bar.
     */
    public View.OnClickListener mClickLsn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_go_on) {
                if (!isWishGoods) {
                    StatisticsTools.setClickEvent("871108001");
                    PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108001");
                    tv_go_on.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_go_on_line.setVisibility(View.VISIBLE);
                    tv_help_order.setTextColor(getResources().getColor(R.color.color_818181));
                    tv_help_order_line.setVisibility(View.INVISIBLE);
                    layout_help_tab.setVisibility(View.GONE);
                    // Passing false reuses the cached goods reply when there is one, so switching
                    // back does not refetch or re-request prices.
                    requestWishGoods(false);
                    isWishGoods = true;
                }
            } else if (id == R.id.tv_help_order) {

                if (isWishGoods) {
                    StatisticsTools.setClickEvent("871108002");
                    PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108002");
                    tv_go_on.setTextColor(getResources().getColor(R.color.color_818181));
                    tv_go_on_line.setVisibility(View.INVISIBLE);
                    tv_help_order.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_help_order_line.setVisibility(View.VISIBLE);
                    layout_help_tab.setVisibility(View.GONE);
                    // Switching to the group tab never sends a request; it draws the cached detail
                    // or the empty view.
                    if (groupDetailBean != null) {
                        //有团
                        showWishOrder(false);
                    } else {
                        //没有团
                        showNoWishOrder();
                    }
                    isWishGoods = false;
                }
            }
        }
    };


    /**
     * 展示拼团商品
     */
    public void showWishGoods(boolean isNeedRequestData) {
        // Rows built here are an optional type-0 banner, the tab row, one type-2 row per non-null
        // enroll, and a closing type-4 row.
        isWishGoods = true;
        // When the enroll list is missing, the else branch clears the adapter instead of building
        // rows.
        if (cateBean != null && cateBean.getEnrollsData() != null && cateBean.getEnrollsData().getEnrollsBeen() != null) {
            List<HomeBean.BaseBean> data = new ArrayList<>();
            //判断模板，设置数据
            if (cateBean.getAssisAds() != null && !TextUtils.isEmpty(cateBean.getAssisRule()) && !TextUtils.isEmpty(cateBean.getAssisAds().getImgUrl())) {

                // The banner row is added only when the rule text, the ads object and its image
                // URL are all present.
                HomeListItem<List<String>> item = new HomeListItem<>();
                List<String> advAssis = new ArrayList<>();
                advAssis.add(cateBean.getAssisRule());
                advAssis.add(cateBean.getAssisAds().getImgUrl());
                // The reply's time is stored as text, as the third entry after the rule and the
                // image URL.
                advAssis.add(cateBean.getCurrentTimeMillis() + "");
                item.setList(advAssis);
                item.setType(0);
                data.add(item);
            }
            HelpGroupTabBean helpGroupTabBean = new HelpGroupTabBean();
            // Tab row flagged for the goods tab, so the adapter can draw it selected.
            helpGroupTabBean.isWishGoods = true;
            data.add(helpGroupTabBean);
            // An empty enroll list skips the enroll rows and every follow-up request, but the tab
            // row and the closing row are still shown.
            if (cateBean.getEnrollsData() != null && cateBean.getEnrollsData().getEnrollsBeen() != null && cateBean.getEnrollsData().getEnrollsBeen().size() > 0) {
                List<HomeBean.EnrollsBean> list = cateBean.getEnrollsData().getEnrollsBeen();
                //第二个tab----去拼单
                for (int i = 0; i < list.size(); i++) {
                    HomeBean.EnrollsBean enrollsBean = list.get(i);
                    if (enrollsBean != null) {
                        HomeListItem<List<HomeBean.EnrollsBean>> itemEnroll = new HomeListItem<>();
                        List<HomeBean.EnrollsBean> enrollsBeans = new ArrayList<>();
                        enrollsBeans.add(enrollsBean);
                        itemEnroll.setList(enrollsBeans);
                        itemEnroll.setType(2);
                        data.add(itemEnroll);
                    }
                }
                //获取当前时间
                getCurrentTime();
                // The server-time request above runs on every non-empty draw; the per-batch
                // requests run only when asked for.
                if (isNeedRequestData) {
                    // Requests go out in batches of ten. For 23 enrolls, j takes the values 0, 10
                    // and 20, giving sublists [0,10), [10,20) and [20,23). Each batch sends one
                    // helper-count request and one price request, and each reply updates the
                    // adapter on its own.
                    for (int j = 0; j < list.size(); j += 10) {//处理多个接口请求
                        int k;
                        if (j + 10 > list.size()) {
                            k = list.size();
                        } else {
                            k = j + 10;
                        }
                        List<HomeBean.EnrollsBean> enrolls = cateBean.getEnrollsData().getEnrollsBeen().subList(j, k);
                        //获取助力商品的助力人数
                        getAssiNumAndPrice(enrolls);
                        mProdListInfoPresenter.requestProdListInfo(enrolls, service.getCityPDCode(), 0, null);
                    }
                }
            }
            // The closing type-4 row is always added last, after any enroll rows.
            HomeListItem<List<HomeBean.EnrollsBean>> item = new HomeListItem<>();
            item.setType(4);
            data.add(item);
            //设置数据到adapter
            setAdapter(data);
        } else {
            // Both branches clear the adapter; the refresh flag is only reset, and pull-up loading
            // is turned off either way.
            mPullRefreshView.setPullAutoLoadEnabled(false);
            if (isRefresh) {
                isRefresh = false;
                if (mAdapter != null) {
                    mAdapter.clear();
                }
            } else {
                if (mAdapter != null) {
                    mAdapter.clear();
                }
            }
        }
    }

    /**
     * 下拉刷新监听
     */
    private IPullAction.OnRefreshListener mOnRefreshListener = new IPullAction.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(ListView refreshView) {
            // With no network the indicator is simply stopped. Otherwise the current tab is
            // refetched, except that a group tab with no group id shows the empty view and stops
            // the indicator itself, since no request will do it.
            if (!isNetworkAvailable()) {
                mPullRefreshView.onPullRefreshCompleted();
            } else {
                mPullRefreshView.setPullAutoLoadEnabled(false);
                isRefresh = true;
                if (isWishGoods) {
                    requestWishGoods(true);
                } else {
                    if (TextUtils.isEmpty(groupId)) {
                        showNoWishOrder();
                        mPullRefreshView.onPullRefreshCompleted();
                    } else {
                        requestGroupData(groupId, true);
                    }

                }
            }
        }
    };

    /**
     * 展示没有拼团信息
     */
    public void showNoWishOrder() {
        // Marks the group tab selected and shows only its tab row plus a type-5 row for the
        // no-group state.
        isWishGoods = false;
        List<HomeBean.BaseBean> dataAll = new ArrayList<>();
        //tab
        HelpGroupTabBean helpGroupTabBean2 = new HelpGroupTabBean();
        helpGroupTabBean2.isWishGoods = false;
        dataAll.add(helpGroupTabBean2);
        //无拼单信息界面
        HomeListItem<List<HomeBean.EnrollsBean>> itemEnroll2 = new HomeListItem<>();
        itemEnroll2.setType(5);
        dataAll.add(itemEnroll2);
        //设置数据到adapter
        setAdapter(dataAll);
    }

    /**
     * Builds a type-1 tab row and a type-3 row that carries both cached replies; cateBean may be
     * null here. With no group detail, nothing is set and the list keeps its rows.
     */
    public void showWishOrder(boolean isNeedRequestData) {
        isWishGoods = false;
        List<HomeBean.BaseBean> dataAll = new ArrayList<>();
        if (groupDetailBean != null) {


            //获取团长信息
            //团长信息及有我参加----tab
            HelpGroupTabBean helpGroupTabBean = new HelpGroupTabBean();
            helpGroupTabBean.isWishGoods = false;
            helpGroupTabBean.setType(1);
            dataAll.add(helpGroupTabBean);
            WishOrderBean wishOrderBean = new WishOrderBean();
            wishOrderBean.cateBean = cateBean;
            wishOrderBean.groupDetailBean = groupDetailBean;
            wishOrderBean.setType(3);
            dataAll.add(wishOrderBean);

            //设置数据到adapter
            setAdapter(dataAll);
            if (isNeedRequestData) {
                //刷新价格
                if (groupDetailBean != null && groupDetailBean.getGroupInfo() != null && groupDetailBean.getGroupInfo().getData() != null) {
                    // The joined group's product fields are copied into a single enroll, so the
                    // presenter's list-based price lookup can be reused for it.
                    GroupDetailBean.GroupInfoBean.DataBean dataBean = groupDetailBean.getGroupInfo().getData();
                    HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                    enrollsBean.setActId(dataBean.getActId());
                    enrollsBean.setProductCode(dataBean.getPartNumber());
                    enrollsBean.setVenderCode(dataBean.getVendorCode());
                    enrollsBean.setOrigin(dataBean.getOrigin());
                    enrollsBean.setSupplierCode(dataBean.getSupplierCode());
                    enrollsBean.setMinAmount(dataBean.getMinAmount());
                    List<HomeBean.EnrollsBean> list = new ArrayList<>();
                    list.add(enrollsBean);
                    mProdListInfoPresenter.requestProdListInfo(list, service.getCityPDCode(), 0, null);
                }
            }
        }

    }

    /**
     * The first call creates the adapter and attaches it to the list; later calls only swap the
     * adapter's data.
     */
    private void setAdapter(List<HomeBean.BaseBean> data) {
        if (mAdapter == null) {
            mAdapter = new GroupFreeEnjoyAdapter(this, data);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(data);
        }
    }

    /**
     * 获取当前时间
     */
    public void getCurrentTime() {
        // The server timestamp starts the adapter's goods countdowns; it is dropped on failure or
        // when no adapter exists yet.
        GetCurrentSysTimeTask task = new GetCurrentSysTimeTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    //返回时间戳long类型
                    long currentTimeMillis = (long) result.getData();
                    if (mAdapter != null) {
                        mAdapter.startWishGoodsCountDown(currentTimeMillis);
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 获取助力商品助力人数
     */
    private void getAssiNumAndPrice(List<HomeBean.EnrollsBean> data) {
        // A null or empty batch sends nothing.
        if (data == null || data.size() < 1) {
            return;
        }
        List<String> actIdList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Act ids are collected in list order, so one request covers the whole batch.
            actIdList.add(data.get(i).getActId());
        }
        GetAssiNumTask task = new GetAssiNumTask(actIdList);
        task.setPageName(getClass().getName());
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    Map<String, String> supportMap = (Map<String, String>) result.getData();
                    if (mAdapter != null) {
                        // The whole reply map is handed to the adapter, followed by a single
                        // redraw.
                        mAdapter.setAssitNum(supportMap);
                        //刷新UI
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 回调查询包含图片价格,库存等
     * 设置商品adapter的图片，价格及库存等到adapter
     */
    @Override
    public void onProdListInfoResult(PinCombineModel model) {
        // A null model is ignored. Otherwise all six maps and flags are set before a single
        // redraw, so no partial state is drawn.
        if (null == model) {
            return;
        }
        mAdapter.setIndPriceMap(model.mapIndPrice);
        mAdapter.setStockMap(model.mapStock);
        mAdapter.setICPSPriceData(model.mapPriceICPS);
        mAdapter.setActPicData(model.actPic);
        mAdapter.setWhitePicData(model.whitePic);
        mAdapter.setIPCSPriceSwitch(model.icpsSwitch);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            // Countdowns are cancelled before the base teardown, so none of them outlives the
            // page.
            mAdapter.cancelCountDownTime();
        }
        super.onDestroy();
    }
}
