/*
 * Drives a two-tab list screen: one tab shows wish goods from a category request, the other shows
 * the user's current group order. After login, a group-state query picks the starting tab from its
 * pay state and group id. Goods load through a category task and the order through a group detail
 * task, and both end in setAdapter as a list of typed rows. Per-item prices, stock, helper counts
 * and server time arrive later through presenters and tasks that patch the one shared adapter and
 * redraw it. The isWishGoods flag records the active tab and steers tab clicks, pull-to-refresh
 * and the floating tab bar drawn while scrolling.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.presenter.GroupDetailPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.view.IGroupDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.GetCurrentSysTimeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.GetGroupDetailTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.IndPricePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.StockPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IIndPriceView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IStockView;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.adapter.GroupFreeEnjoyAdapter;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.HelpGroupTabBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.QueryGroupStateBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.bean.WishOrderBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.GetAssiNumTask;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.QueryGroupStateTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.task.WishCateDetailTask;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchListView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @功能描述： 免费拼许愿列表
 */
public class GroupFreeEnjoyListActivity extends BaseActivity implements IGroupDetailView, IIndPriceView, IStockView, IPagerStatistics {
    /**
     * Floating tab bar. The scroll listener shows it once the list is scrolled past the first
     * visible row, and each tab click hides it.
     */
    LinearLayout layout_help_tab;
    /**
     * Tab labels and their underlines. The active tab uses color_333333 with a visible underline;
     * the inactive one uses color_818181 with an invisible underline.
     */
    TextView tv_go_on;
    TextView tv_go_on_line;
    TextView tv_help_order;
    TextView tv_help_order_line;
    /**
     * Created by the first setAdapter call and reused afterwards. Every price, stock, helper-count
     * and countdown result is written into this adapter.
     */
    GroupFreeEnjoyAdapter mAdapter;
    PinSearchListView mPullRefreshView;
    /**
     * Cached goods response. requestWishGoods redraws it without a network call when no refresh is
     * asked for, and showWishOrder also passes it to the order row.
     */
    CateBean cateBean;
    /**
     * Cached group detail. The order-tab click redraws it, or shows the empty-order rows when it
     * is still null.
     */
    GroupDetailBean groupDetailBean;
    /**
     * Set only from the group-state result. An empty value makes a pull-to-refresh on the order
     * tab show the empty-order rows instead of sending a request.
     */
    String groupId;
    /**
     * Set by pull-to-refresh. It is read and cleared only in the branch of showWishGoods where
     * there is no goods data.
     */
    boolean isRefresh = false;
    /**
     * Starts as a fresh object, but the query result replaces it, and that result may be null.
     */
    QueryGroupStateBean queryGroupStateBean = new QueryGroupStateBean();
    private ListView mListView;
    private GroupDetailPresenter mGroupDetailPresenter;
    /**
     * Location service kept for the ICPS price requests. Other calls ask getLocationService()
     * again each time.
     */
    private LocationService service;
    private IndPricePresenter mIndPricePresenter;
    private StockPresenter stockPresenter;

    /**
     * Builds the screen and its presenters. initView already starts the first data request, and
     * the presenters built below are first used from network result callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_group_enjoy, true);
        setHeaderTitle(getResources().getString(R.string.pinbuy_help_group));
        setSatelliteMenuVisible(false);
        service = getLocationService();
        initView();
        mGroupDetailPresenter = new GroupDetailPresenter(this, this);
        stockPresenter = new StockPresenter(this, this);
        mIndPricePresenter = new IndPricePresenter(this,this);

    }


    @Override
    public String getStatisticsTitle() {
        return getString(R.string.statistics_help_group);
    }

    /**
     * Starts from the base statistics data and overrides layers 1, 3 and 4. Any other layer keeps
     * whatever the base class put there.
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        statisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(getString(R.string.pinbuy_help_group));
        return statisticsData;
    }

    /**
     * Binds the views and wires the listeners, then starts loading.
     */
    private void initView() {
        layout_help_tab = (LinearLayout) findViewById(R.id.layout_help_tab);
        tv_go_on = (TextView) findViewById(R.id.tv_go_on);
        tv_go_on_line = (TextView) findViewById(R.id.tv_go_on_line);
        tv_help_order = (TextView) findViewById(R.id.tv_help_order);
        tv_help_order_line = (TextView) findViewById(R.id.tv_help_order_line);
        mPullRefreshView = (PinSearchListView) findViewById(R.id.list_view);
        // Only pull-to-refresh is used; loading more pages at the bottom is switched off.
        mPullRefreshView.setPullLoadEnabled(false);
        mListView = mPullRefreshView.getContentView();
        mListView.setDivider(null);
        mListView.setVerticalScrollBarEnabled(false);
        // ColorDrawable(0) is fully transparent, so tapped rows show no highlight.
        mListView.setSelector(new ColorDrawable(0));
        mPullRefreshView.setOnRefreshListener(mOnRefreshListener);
        tv_go_on.setOnClickListener(mClickLsn);
        tv_help_order.setOnClickListener(mClickLsn);
        // This scroll listener is what shows or hides the floating tab bar.
        mListView.setOnScrollListener(mOnSrollListner);
        requestData();

    }


    /**
     * Shows the loading view, then queries the group state. A user who is not logged in is sent to
     * login first, and a failed or cancelled login closes the screen.
     */
    private void requestData() {
        showLoadingView();
        if (isLogin()) {
            queryWishCheckGroup();
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    // 1: login succeeded
                    if (result == LoginListener.SUCCESS) {
                        queryWishCheckGroup();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * True while the goods tab is active. Each request and show method sets it before its data
     * arrives, so it follows the last tab asked for, not the last load that finished.
     */
    boolean isWishGoods = true;

    /**
     * Picks which tab to load from the group state. A pay state of "0" always loads goods.
     * Otherwise, on first load, a non-empty group id opens the order tab with its underline, and
     * an empty one opens the goods tab. Later calls reload whichever tab isWishGoods marks. A
     * failed query loads goods.
     */
    final void queryWishCheckGroup() {
        QueryGroupStateTask mQueryGroupStateTask = new QueryGroupStateTask(this, "");
        mQueryGroupStateTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                // The loading view is hidden here only on a successful query; the goods and detail
                // callbacks hide it too. A failed query requests the wish goods instead.
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    hideLoadingView();
                    queryGroupStateBean = (QueryGroupStateBean) suningNetResult.getData();
                    if (queryGroupStateBean != null) {
                        String payState = queryGroupStateBean.getPayState();
                        groupId = queryGroupStateBean.getGroupId();
                        // A null pay state fails this check and falls through to the group-id
                        // branch.
                        if ("0".equals(payState)) {
                            requestWishGoods(true);
                        } else {
                            if (isFirstLoad){
                                if (!TextUtils.isEmpty(groupId)) {
                                    requestGroupData(groupId,true);
                                    tv_go_on.setTextColor(getResources().getColor(R.color.color_818181));
                                    tv_go_on_line.setVisibility(View.INVISIBLE);
                                    tv_help_order.setTextColor(getResources().getColor(R.color.color_333333));
                                    tv_help_order_line.setVisibility(View.VISIBLE);
                                } else {
                                    requestWishGoods(true);
                                    tv_go_on.setTextColor(getResources().getColor(R.color.color_333333));
                                    tv_go_on_line.setVisibility(View.VISIBLE);
                                    tv_help_order.setTextColor(getResources().getColor(R.color.color_818181));
                                    tv_help_order_line.setVisibility(View.INVISIBLE);
                                }
                                // After this, later queries keep the user's current tab instead of
                                // choosing again from the group id.
                                isFirstLoad = false;
                            }else{
                                if (isWishGoods){
                                    requestWishGoods(true);
                                }else{
                                    requestGroupData(groupId,true);
                                }
                            }
                        }
                    }
                } else {
                    // The loading view stays up here until the goods callback hides it.
                    requestWishGoods(true);
                }
            }
        });
        mQueryGroupStateTask.execute();
    }

    /**
     * Loads the goods tab. A refresh or an empty cache fetches again; otherwise the cached data is
     * drawn at once.
     */
    public void requestWishGoods(final boolean isRefresh) {
        isWishGoods = true;
        // Cached goods are redrawn without a network call unless a refresh is asked for. Passing
        // false, as the tab click does, also skips the per-slice price and stock requests for
        // cached goods.
        if(cateBean == null || isRefresh){
            WishCateDetailTask mWishCateDetailTask = new WishCateDetailTask(2010, 0);
            mWishCateDetailTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                    // The loading view and the refresh spinner are stopped whether or not the
                    // fetch succeeded. On failure the rows already shown are left unchanged.
                    hideLoadingView();
                    mPullRefreshView.onPullRefreshCompleted();
                    if (suningNetResult != null && suningNetResult.isSuccess()) {
                        cateBean = (CateBean) suningNetResult.getData();
                        // Fresh data always asks for prices and stock, slice by slice.
                        showWishGoods(true);
                    }
                }
            });
            mWishCateDetailTask.execute();
        }else{
            showWishGoods(isRefresh);
        }

    }

    /**
     * True until the first successful non-zero pay-state result has chosen the starting tab.
     */
    boolean isFirstLoad = true;

    /**
     * Loads the order tab. A refresh or an empty cache fetches the group detail again; otherwise
     * the cache is redrawn without any price request.
     */
    final void requestGroupData(String mGroupId,final boolean isRefresh) {
        isWishGoods = false;
        if(groupDetailBean == null || isRefresh){
            GetGroupDetailTask mGetGroupDetailTask = new GetGroupDetailTask();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (mGroupId != null) {
                params.add(new BasicNameValuePair("groupId", mGroupId));
            } else {
                params.add(new BasicNameValuePair("groupId", "b073cd31"));
            }
            // City and district codes come from the current location, so the detail reflects the
            // user's area.
            params.add(new BasicNameValuePair("cityId", getLocationService().getCityPDCode()));
            params.add(new BasicNameValuePair("regionCode", getLocationService().getDistrictPDCode()));
            mGetGroupDetailTask.setParams(params);
            mGetGroupDetailTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                    hideLoadingView();
                    mPullRefreshView.onPullRefreshCompleted();
                    // A failed call and a success with no data both end in the empty-order rows.
                    if (suningNetResult != null && suningNetResult.isSuccess()) {
                        groupDetailBean = (GroupDetailBean) suningNetResult.getData();
                        if (groupDetailBean != null) {
                            showWishOrder(true);
                        } else {
                            showNoWishOrder();
                        }
                    } else {
                        showNoWishOrder();
                    }
                }
            });
            mGetGroupDetailTask.execute();
        }else{
            showWishOrder(false);
        }


    }

    /**
     * Builds the goods-tab rows in this order: an optional banner (type 0), the tab row, one type
     * 2 row per non-null enroll, and a type 4 title row. When the enroll list is null, no rows are
     * built and the adapter is cleared instead.
     */
    public void showWishGoods(boolean isRefresh) {
        isWishGoods = true;
        if (cateBean != null && cateBean.getEnrollsData() != null && cateBean.getEnrollsData().getEnrollsBeen() != null) {
            List<HomeBean.BaseBean> list = new ArrayList<>();
            //Banner
            if (cateBean.getAssisAds() != null && !TextUtils.isEmpty(cateBean.getAssisRule())
                    && !TextUtils.isEmpty(cateBean.getAssisAds().getImgUrl())) {
                HomeListItem listItem = new HomeListItem();
                List<Object> items = new ArrayList<>();
                items.add(cateBean.getAssisRule());
                items.add(cateBean.getAssisAds().getImgUrl());
                items.add(cateBean.getCurrentTimeMillis() + "");
                listItem.setList(items);
                listItem.setType(0);
                list.add(listItem);
            }

            //TabBean
            HelpGroupTabBean tabBean = new HelpGroupTabBean();
            tabBean.isWishGoods = true;
            list.add(tabBean);
            // An empty enroll list skips both the server-time request and the price and stock
            // requests, and leaves only the banner, tab and title rows.
            if (cateBean.getEnrollsData() != null && cateBean.getEnrollsData().getEnrollsBeen() != null && cateBean.getEnrollsData().getEnrollsBeen().size() > 0) {
                List<HomeBean.EnrollsBean> enrollsBeen = cateBean.getEnrollsData().getEnrollsBeen();
                for (int i = 0; i < enrollsBeen.size(); i++) {
                    HomeBean.EnrollsBean bean = enrollsBeen.get(i);
                    if (bean != null) {
                        HomeListItem listItem = new HomeListItem();
                        List<Object> items = new ArrayList<>();
                        items.add(bean);
                        listItem.setList(items);
                        listItem.setType(2);
                        list.add(listItem);
                    }
                }
                // The server time is fetched on every draw, even without a refresh, so the
                // countdown restarts each time.
                getCurrentTime();
                if (isRefresh) {
                    // Requests go out in slices of at most ten. For example, 23 goods give the
                    // slices [0,10), [10,20) and [20,23), and each slice gets one
                    // price/helper-count call and one stock call.
                    for (int i = 0; i < enrollsBeen.size(); i = i + 10) {
                        int k = 0;
                        if ((i + 10) > enrollsBeen.size()) {
                            k = enrollsBeen.size();
                        } else {
                            k = i + 10;
                        }
                        // subList is a view of the cached list, not a copy.
                        List<HomeBean.EnrollsBean> lists = cateBean.getEnrollsData().getEnrollsBeen().subList(i, k);
                        getAssiNumAndPrice(lists);
                        stockPresenter.requestStock(lists);
                    }
                }
            }

            //recommend title
            HomeListItem recTypeTitle = new HomeListItem();
            recTypeTitle.setType(4);
            list.add(recTypeTitle);
            // The rows are set after the requests are sent. Results write into the adapter
            // whenever they arrive.
            setAdapter(list);
        } else {
            // With no goods data, auto-load is turned off and the list is emptied, whichever value
            // isRefresh has.
            mPullRefreshView.setPullAutoLoadEnabled(false);
            if (this.isRefresh) {
                this.isRefresh = false;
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
     * Shows the order tab with no order: a tab row marked inactive for goods, followed by a type 5
     * row.
     */
    public void showNoWishOrder() {
        isWishGoods = false;
        List<HomeBean.BaseBean> list = new ArrayList<>();

        HelpGroupTabBean tabBean = new HelpGroupTabBean();
        tabBean.isWishGoods = false;
        list.add(tabBean);

        HomeListItem recTypeTitle = new HomeListItem();
        recTypeTitle.setType(5);
        list.add(recTypeTitle);

        setAdapter(list);

    }

    /**
     * Shows the order tab as a type 1 tab row and a type 3 order row that holds both cached beans.
     * It does nothing when the group detail is null.
     */
    public void showWishOrder(boolean isRefresh) {
        isWishGoods = false;
        List<HomeBean.BaseBean> list = new ArrayList<>();
        if (groupDetailBean != null) {
            HelpGroupTabBean tabBean = new HelpGroupTabBean();
            tabBean.isWishGoods = false;
            tabBean.setType(1);
            list.add(tabBean);

            WishOrderBean bean = new WishOrderBean();
            // This may still be null if goods were never loaded.
            bean.cateBean = cateBean;
            bean.groupDetailBean = groupDetailBean;
            bean.setType(3);
            list.add(bean);

            setAdapter(list);
            // Only fresh data asks for a price. Its single product goes to the individual-price
            // presenter or the ICPS presenter, chosen by the product's origin.
            if (isRefresh) {
                if (groupDetailBean != null && groupDetailBean.getGroupInfo() != null && groupDetailBean.getGroupInfo().getData() != null) {
                    GroupDetailBean.GroupInfoBean.DataBean item = groupDetailBean.getGroupInfo().getData();
                    if (GoodsDetailUtils.getInstance().isIndGoods(item.getOrigin())) {
                        List<ProductBean> goodsList = new ArrayList<>();
                        goodsList.add(new ProductBean(item.getPartNumber(), item.getVendorCode()));
                        mIndPricePresenter.requestIndPrice(goodsList,getLocationService(),"1");
                    } else {
                        List<ProductBean> goodsList = new ArrayList<>();
                        goodsList.add(new ProductBean(item.getPartNumber(), item.getVendorCode()));
                        mGroupDetailPresenter.requestICPSPriceNew(service, goodsList);
                    }
                }
            }
        }


    }

    /**
     * The first call creates and attaches the adapter. Later calls swap the rows into the same
     * adapter.
     */
    private void setAdapter(List<HomeBean.BaseBean> list) {
        if (mAdapter == null) {
            mAdapter = new GroupFreeEnjoyAdapter(this, list);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(list);
        }

    }

    /**
     * Merges individual prices into the adapter and redraws the rows.
     */
    @Override
    public void onIndPriceResult(HashMap<String, IndPriceBean> indResultMap) {
        mAdapter.setIndPriceMap(indResultMap);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 获取服务器当前最新时间
     */
    public void getCurrentTime() {
        // On success, the result data is cast to Long and the adapter's countdown starts from that
        // server time. A failed call leaves the countdown unstarted.
        GetCurrentSysTimeTask timeTask = new GetCurrentSysTimeTask();
        timeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    long time = (Long) suningNetResult.getData();
                    if (mAdapter != null) {
                        mAdapter.startWishGoodsCountDown(time);
                    }
                }
            }
        });
        timeTask.execute();
    }

    /**
     * Splits one slice by origin into individual goods and regular goods and asks for each kind of
     * price. Both presenters are called even when one of the lists is empty. It also sends the
     * slice's activity ids to get helper counts. A null or empty slice sends nothing.
     */
    private void getAssiNumAndPrice(List<HomeBean.EnrollsBean> lists) {
        if (lists == null || lists.size() < 1) {
            return;
        }
        List<String> strs = new ArrayList<String>();
        List<ProductBean> goodsList = new ArrayList<ProductBean>();
        List<ProductBean> indGoods = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            strs.add(lists.get(i).getActId());
            if (GoodsDetailUtils.getInstance().isIndGoods(lists.get(i).getOrigin())) {
                indGoods.add(new ProductBean(lists.get(i).getProductCode(), lists.get(i).getVenderCode()));
            } else {
                goodsList.add(new ProductBean(lists.get(i).getProductCode(), lists.get(i).getVenderCode()));
            }
        }
        mGroupDetailPresenter.requestICPSPriceNew(service, goodsList);
        mIndPricePresenter.requestIndPrice(indGoods,getLocationService(),"1");
        GetAssiNumTask mGetAssiNumTask = new GetAssiNumTask(strs);
        mGetAssiNumTask.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    // The helper counts come back as a map and are merged into the adapter. A
                    // failed call leaves the counts unchanged.
                    Map<String, Integer> data =
                            (Map<String, Integer>) suningNetResult.getData();
                    if (mAdapter != null) {
                        mAdapter.setAssitNum(data);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mGetAssiNumTask.execute();
    }

    /**
     * Each tab acts only when switching away from the other tab; tapping the active tab does
     * nothing. Both tabs log a click, restyle the tabs and hide the floating bar.
     */
    public View.OnClickListener mClickLsn = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_go_on:
                    if (!isWishGoods) {
                        StatisticsTools.setClickEvent("871108001");
                        PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108001");
                        tv_go_on.setTextColor(getResources().getColor(R.color.color_333333));
                        tv_go_on_line.setVisibility(View.VISIBLE);
                        tv_help_order.setTextColor(getResources().getColor(R.color.color_818181));
                        tv_help_order_line.setVisibility(View.INVISIBLE);
                        layout_help_tab.setVisibility(View.GONE);
                        // With false, cached goods are redrawn without price or stock requests;
                        // with no cache, they are fetched again.
                        requestWishGoods(false);
                        isWishGoods = true;
                    }
                    break;
                case R.id.tv_help_order:
                    if (isWishGoods) {
                        StatisticsTools.setClickEvent("871108002");
                        PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108002");
                        tv_go_on.setTextColor(getResources().getColor(R.color.color_818181));
                        tv_go_on_line.setVisibility(View.INVISIBLE);
                        tv_help_order.setTextColor(getResources().getColor(R.color.color_333333));
                        tv_help_order_line.setVisibility(View.VISIBLE);
                        layout_help_tab.setVisibility(View.GONE);
                        // The order tab never sends a request here. It shows the cached detail or
                        // the empty-order rows.
                        if(groupDetailBean != null){
                            showWishOrder(false);
                        }else{
                            showNoWishOrder();
                        }
                        isWishGoods = false;
                    }
                    break;
            }
        }
    };

    /**
     * Pull-to-refresh. When offline, it only stops the spinner.
     */
    private IPullAction.OnRefreshListener mOnRefreshListener = new IPullAction.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(ListView listView) {
            if (!isNetworkAvailable()) {
                mPullRefreshView.onPullRefreshCompleted();
                return;
            }
            // The group-state query is not run again here, so the refresh reuses the group id from
            // the last query.
            mPullRefreshView.setPullAutoLoadEnabled(false);
            isRefresh = true;
            if (isWishGoods) {
                requestWishGoods(true);
            } else {
                // With no group id there is nothing to fetch, so the spinner is stopped at once.
                if (TextUtils.isEmpty(groupId)) {
                    showNoWishOrder();
                    mPullRefreshView.onPullRefreshCompleted();
                } else {
                    requestGroupData(groupId,true);
                }
            }
        }
    };

    /**
     * Merges the stock counts for one slice into the adapter and redraws.
     */
    @Override
    public void onStockResult(Map<String, Integer> stockResultMap) {
        mAdapter.setStockMap(stockResultMap);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stores sub-codes without redrawing; the next redraw shows them.
     */
    @Override
    public void showSubCode(Map<String, SubCodeBean> subCodeMap) {
        mAdapter.setmSubCodeMap(subCodeMap);
    }

    /**
     * Price results from the group-detail presenter are merged into the adapter and followed by a
     * redraw.
     */
    @Override
    public void showDelPrice(Map<String, String> priceMap) {
        mAdapter.setPriceData(priceMap);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showICPSPrice(Map<String, PriceBean> priceBean) {
        mAdapter.setICPSPriceData(priceBean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGroupDetail(GroupDetailBean mGroupDetailBean) {

    }

    @Override
    public void showCurrSysTime(Long mRepCurrSysTime) {

    }
    /**
     * Stops the adapter's countdown before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            mAdapter.cancelCountDownTime();
        }
        super.onDestroy();
    }

    /**
     * Estimates how far the list has scrolled, because a ListView gives no total scroll offset. It
     * records each row's height and top when that row is first visible, keyed by position.
     */
    private AbsListView.OnScrollListener mOnSrollListner = new AbsListView.OnScrollListener() {

        // Maps each row position to the last height and top seen for it.
        SparseArray recordSp = new SparseArray(0);
        int mCurrentfirstVisibleItem = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            mCurrentfirstVisibleItem = firstVisibleItem;
            View firstView = absListView.getChildAt(0);
            if (null != firstView) {
                // A record is reused when the position was seen before; append with an existing
                // key replaces the value.
                ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                if (null == itemRecord) {
                    itemRecord = new ItemRecod();
                }
                itemRecord.height = firstView.getHeight();
                itemRecord.top = firstView.getTop();
                recordSp.append(firstVisibleItem, itemRecord);
                int h = getScrollY();//滚动距离
                // The floating tab bar appears once the list has scrolled further than the first
                // visible row is tall. It comes back highlighting the current tab.
                if (h > itemRecord.height) {
                    layout_help_tab.setVisibility(View.VISIBLE);
                    tv_go_on.setTextColor(getResources().getColor(isWishGoods ? R.color.color_333333 : R.color.color_818181));
                    tv_go_on_line.setVisibility(isWishGoods ? View.VISIBLE : View.INVISIBLE);
                    tv_help_order.setTextColor(getResources().getColor(isWishGoods ? R.color.color_818181 : R.color.color_333333));
                    tv_help_order_line.setVisibility(isWishGoods ? View.INVISIBLE : View.VISIBLE);
                } else {
                    layout_help_tab.setVisibility(View.GONE);
                }
            }
        }

        // Adds the recorded heights of all rows above the first visible one and subtracts that
        // row's top, which is zero or negative. For example, rows of 300 and 120 px with the
        // current top at -40 give 460. Rows never recorded add nothing.
        private int getScrollY() {
            int h = 0;
            for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                if (null != itemRecod) {
                    h += itemRecod.height;
                }
            }
            ItemRecod itemRecodCurt = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
            if (null == itemRecodCurt) {
                itemRecodCurt = new ItemRecod();
            }
            return h - itemRecodCurt.top;
        }

        // Pixel height and top of a row, taken when it was last the first visible row.
        class ItemRecod {
            int height = 0;
            int top = 0;
        }
    };
}
