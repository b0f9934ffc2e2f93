/*
 * Shows a paged list of enrollment entries in an XListView with pull-to-refresh and load-more.
 * getInviteNewData requests a page, and NetResultListener chains the reply into a price request
 * and then a stock request, told apart by the task ids 1, 2 and 1004. Independent-end prices come
 * separately through IndPricePresenter into onIndPriceResult. ListViewListener, NetResultListener
 * and this activity share state through package-private fields: the page number, the gesture
 * flags, and the accumulated price, sub-code and stock maps handed to the adapter in use.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.activity;

import android.os.Bundle;

import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.PriceAndSubCodeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter.InviteNewAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter.InviteNewAdapterNoAds;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.InviteNewBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.IndPricePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IIndPriceView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.InviteNewTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.StockTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListView;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀新团
 */
public class InviteNewActivity extends BaseActivity implements IIndPriceView {

    XListView lv_invitenew_list;
    /**
     * Which adapter is created depends on whether a page reply has ads; each is created at most
     * once, on first need.
     */
    InviteNewAdapter adapter; // 有banner
    InviteNewAdapterNoAds adapterNoAds; // 没有banner
    /**
     * Holds only the most recent page reply; entries from earlier pages stay in listDataAll.
     */
    InviteNewBean inviteNewBean; // 本页数据集

    /**
     * Page number sent with the page request; refresh resets it to 1 and load-more increments it.
     */
    int dataPage = 1;
    /**
     * When true, the next page request shows the full loading view; pull gestures set it false so
     * the list's own indicator shows progress instead.
     */
    boolean isShowLoadView = true;
    /**
     * These two flags record which gesture started the current request, so the result handler
     * stops the matching indicator and decides whether to clear listDataAll.
     */
    boolean isOnRefresh = false;
    boolean isOnLoadMore = false;
    LocationService loacationService;
    List<PriceBean> singleBuyPriceAll = new ArrayList<>(); // 单购价格全列表
    /**
     * Indexes the collected prices by commodity code for the adapters.
     */
    Map<String, PriceBean> singleBuyPriceAll2 = new HashMap<>();
    /**
     * Current page's products that are not independent-end goods; sent to the single-buy price
     * request.
     */
    List<ProductBean> mProductBeanList = new ArrayList<>();
    List<ProductBean> productBeanListForInd = new ArrayList<>(); // 计算独立端价格的productBeanList
    /**
     * actIds and amounts are filled together, one entry per enrollment of the current page, so the
     * same index refers to the same entry; the stock reply is matched back by that index.
     */
    List<String> actIds = new ArrayList<>(); // 活动编号列表
    List<Integer> amounts = new ArrayList<>(); // 参团数list
    /**
     * Every entry loaded so far, in load order; a refresh reply clears it before adding page 1.
     */
    List<InviteNewBean.EnrollsBean.ListBean> listDataAll = new ArrayList<>();
    // 商品库存Map
    Map<String, Integer> stockMap = new HashMap<>();
    /**
     * Sub-code beans keyed by product code, merged in from each price reply.
     */
    Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    IndPricePresenter mIndPricePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_new, true);
        setHeaderTitle(R.string.invite_new);
        // Created before the first page request, because the page reply calls requestIndPrice on
        // it.
        mIndPricePresenter = new IndPricePresenter(this, this);
        getInviteNewData();
        initViews();
        initViewAction();
    }

    @Override
    protected List<SatelliteMenuActor> getSatelliteMenuActorList() {
        List<SatelliteMenuActor> actors = new ArrayList<SatelliteMenuActor>();
        actors.add(menuToMessageCenter());
        actors.add(menuToPinHome());
        actors.add(menuToEbuyHome());
        actors.add(menuToFeedback());
        return actors;
    }

    /**
     * Id 1004 routes the reply to the stock branch, the last step of a page load, which updates
     * the adapter.
     */
    final void getStockStatus(List<String> actIdList, List<Integer> amounts) {
        StockTask task = new StockTask(actIdList, amounts);
        task.setId(1004);
        task.setLoadingType(1);
        task.setOnResultListener(listener);
        task.execute();
    }

    // 获取单购的价格
    final void getSingleBuyPrice(String cityId, List<ProductBean> list) {
        PriceAndSubCodeTask task = new PriceAndSubCodeTask();
        task.setId(2);
        task.setLoadingType(1);
        task.setOnResultListener(listener);
        task.setParams(list, cityId);
        task.execute();
    }

    /**
     * Id 1 starts the reply chain in NetResultListener; the page sent is the current dataPage.
     */
    final void getInviteNewData() {
        if (isShowLoadView) {
            showLoadingView();
        }
        InviteNewTask task = new InviteNewTask(dataPage);
        task.setLoadingType(1);
        task.setId(1);
        task.setOnResultListener(listener);
        task.execute();
    }

    private void initViewAction() {
        lv_invitenew_list.setXListViewListener(new ListViewListener(this));
    }

    private void initViews() {
        lv_invitenew_list = (XListView) findViewById(R.id.lv_invitenew_list);
        lv_invitenew_list.setFromPage(this, "invite");
        lv_invitenew_list.setPullRefreshEnable(true);
        lv_invitenew_list.setPullLoadEnable(true);
        lv_invitenew_list.getFooterView().setPadding(10, 10, 10, 10);
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.statistics_invite_new);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData data = super.getPageStatisticsData();
        data.setLayer1(getString(R.string.pin_statistic_layer1)); //一级层级
        data.setLayer3(getString(R.string.pin_statistic_layer3));
        data.setLayer4("邀新团");
        return data;
    }

    /**
     * Both adapters are updated when present, since either may be the one attached to the list.
     */
    @Override
    public void onIndPriceResult(HashMap<String, IndPriceBean> hashMap) {
        if (adapter != null) {
            adapter.setIndPriceMap(hashMap);
        }
        if (adapterNoAds != null) {
            adapterNoAds.setIndPriceMap(hashMap);
        }
    }

    /**
     * One listener serves all three tasks and tells their replies apart by task id.
     */
    private SuningNetTask.OnResultListener listener = new NetResultListener(this);

}
