/*
 * Shows a pull-to-refresh, paged list of products for the category id passed in the launching
 * intent, laid out two products per row. Each page request goes through CatePresenter, and its
 * reply arrives in showCateViewData. That method rebuilds the row data, replaces or appends the
 * adapter content, and starts follow-up requests for sold counts, group tags, prices and stock.
 * Each follow-up writes its map into the adapter and redraws it. mPage holds the next page to
 * request, and isRefresh and isLoadMore tell the reply handler which gesture triggered the load.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleSellCountTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.presenter.GroupDetailPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.view.IGroupDetailView;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.CatePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.IndPricePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.StockPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.ICateView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IHomeView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IIndPriceView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IStockView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListView;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.adapter.NewPersonEnjoyAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.bean.GetNewGropTagsBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.task.GetNewGroupTagsTask;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the view for several presenters at once, so the price, stock, group-detail and category
 * callbacks below all land in this one screen and all feed the same adapter.
 */
public class NewPersonEnjoyListActivity extends BaseActivity implements View.OnClickListener, IGroupDetailView, ICateView, IHomeView, IIndPriceView, IStockView, XListView.IXListViewListener,IPagerStatistics {
    /**
     * Intent extra key for the category id; requestData parses its value with Integer.parseInt, so
     * it must be a decimal integer string.
     */
    public static final String CATE_ID = "cate_id";
    private XListView mListView;
    private View errorView;
    private BaseActivity mActivity;
    private GroupDetailPresenter mGroupDetailPresenter;
    /**
     * Products not judged "ind" goods by GoodsDetailUtils; they are sent to the ICPS price
     * request. Both lists are cleared and refilled on every successful page reply.
     */
    private List<ProductBean> mProductBeanList = new ArrayList<>();
    /**
     * Products that GoodsDetailUtils judges "ind" goods; they are sent to IndPricePresenter
     * instead.
     */
    private List<ProductBean> mProductBeanListForInd = new ArrayList<>();
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Next page number to request. It is 2 while the first page is loading, which showCateViewData
     * uses to tell a first-page reply from a load-more reply.
     */
    private int mPage = 1;
    private String cateId;
    /**
     * Keeps the last non-null ad from a category reply, so a page without one does not wipe it.
     */
    private AdsLanjie yaoxin2011;
    private IndPricePresenter mIndPricePresenter;
    private LocationService service;
    private StockPresenter stockPresenter;

    /**
     * Activity ids collected from every successful reply. They are only appended, never cleared,
     * so each tags request covers all pages loaded so far.
     */
    private List<String>actIds=new ArrayList<>();
    GetNewGropTagsBean getNewGropTagsBeen;
    NewPersonEnjoyAdapter mAdapter;

    /**
     * Builds the screen and its presenters; initView also issues the request for page 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_person_enjoy, true);
        setHeaderTitle( getResources().getString(R.string.pinbuy_new_person_group));
        setSatelliteMenuVisible(false);
        service = getLocationService();
        initView();
        mActivity = this;
        mGroupDetailPresenter = new GroupDetailPresenter(mActivity, this);
        stockPresenter = new StockPresenter(mActivity, this);
        mIndPricePresenter = new IndPricePresenter(mActivity, this);
        initErrorView();
    }


    private void initErrorView() {
        errorView = LayoutInflater.from(this).inflate(R.layout.pingou_error_info,
                null);
        // 重新加载按钮
        View reflushButton = errorView
                .findViewById(R.id.error_reflush_btn);
        reflushButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    /**
     * Reads the category id before the first request, because requestData depends on it.
     */
    private void initView() {
        mListView = (XListView) findViewById(R.id.list_view);
        mListView.setFromPage(this,"newPerson");
        Intent intent = getIntent();
        cateId = intent.getStringExtra(CATE_ID);
        // The list setup and first load run only while no adapter exists; the adapter is created
        // later by the first successful reply.
        if (mAdapter == null) {
            mListView.setPullRefreshEnable(true);
            mListView.setPullLoadEnable(true);// 上拉加载
            mListView.setXListViewListener(this);
            mListView.setShowErrorView(true);
            int[] wh = SystemUtils.getScreenW_H(this);
            mListView.setErrorViewState(wh[0], wh[1] / 2, R.drawable.img_brand_default, getString(R.string.pingou_error_text));
            mListView.setErrorViewListener(this);
            mListView.setHeadViewLoadingView(R.mipmap.pinbuy_head_text);
            showLoadingDialog();
            // Post-increment asks for page 1 and leaves mPage at 2.
            requestData(mPage++);
        }

    }

    /**
     * Does nothing when no category id was passed, so the list then stays empty. A new
     * CatePresenter is built for each call.
     */
    private void requestData(int page) {
        if (!TextUtils.isEmpty(cateId)) {
            CatePresenter mCatePresenter = new CatePresenter(mActivity, this);
            mCatePresenter.requestCateDetail(Integer.parseInt(cateId), page);
        }
    }

    /**
     * Treats a full page of 10 or more items as a sign that more may follow. For example, 10 items
     * keeps load-more on, 7 turns it off, and a null data object keeps it on.
     */
    private boolean hasMore(HomeBean.EnrollsData data) {
        return data == null || data.getRealCount() >= 10;
    }


    /**
     * Fetches sold counts for the hyphen-joined product codes built by constructEncrollData. It
     * reduces each returned model to its saledStore number, keyed by the same key, and hands the
     * map to the adapter.
     */
    private void accessSoldNum(String params) {
        FlashSaleSellCountTask task = new FlashSaleSellCountTask();
        task.setParams(params);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    HashMap<String, FlashSaleSellCountModel> testBean = (HashMap<String, FlashSaleSellCountModel>) result.getData();
                    if (testBean != null && !testBean.isEmpty()) {
                        Set<String> keys = testBean.keySet();
                        HashMap<String, Integer> soldNumMap = new HashMap<>();
                        for (String key : keys) {
                            FlashSaleSellCountModel cardCode = testBean.get(key);
                            soldNumMap.put(key, cardCode.saledStore);
                        }
                        mAdapter.setSoldNumMap(soldNumMap);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * Price map for the "ind" products requested in showCateViewData.
     */
    @Override
    public void onIndPriceResult(HashMap<String, IndPriceBean> indPriceResponse) {
        mAdapter.setIndPriceMap(indPriceResponse);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Registered as the list's error-view listener in initView; the retry button there shows the
     * loader and reloads from page 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_reflush_btn:
                showLoadingDialog();
                onRefresh();
                break;
        }

    }

    private void showLoadingDialog() {
        if (mActivity != null) {
            mActivity.showLoadingView();
        }
    }

    @Override
    public void showDialog() {
        showLoadingView();
    }

    @Override
    public void hideDialog() {
        hideLoadingView();
    }

    /**
     * Reply handler for every page load. Success requires data, its enrolls data and the enroll
     * list all to be non-null; anything else takes the failure branch.
     */
    @Override
    public void showCateViewData(CateBean data, SuningNetResult result) {
        if (data != null && data.getEnrollsData() != null&&data.getEnrollsData().getEnrollsBeen()!=null) {
            if (data.getYaoxinAds2011() != null) {
                yaoxin2011 = data.getYaoxinAds2011();
            }
            // The product lists describe only the current page, so the price requests below ask
            // only for new items.
            mProductBeanList.clear();
            mProductBeanListForInd.clear();
            ArrayList<HomeBean.BaseBean> datas = new ArrayList<>();
            List<HomeBean.EnrollsBean> enrollsBeen = data.getEnrollsData().getEnrollsBeen();
            constructEncrollData(datas, enrollsBeen);
            for(int i=0;i<enrollsBeen.size();i++){
                actIds.add(enrollsBeen.get(i).getActId());
            }
            // Tags are fetched asynchronously, so the adapter may be created below before they
            // arrive. The callback then pushes them in once it is ready.
            if(actIds!=null&&actIds.size()>0){
                getNewGroupTags();
            }
            if (mAdapter == null) {
                mAdapter = new NewPersonEnjoyAdapter(mActivity, datas,getNewGropTagsBeen);
                mAdapter.setBgUrl(yaoxin2011);
                mListView.setAdapter(mAdapter);
            } else {
                // mPage of 2 means the page just answered was page 1, from either the first load
                // or a refresh, so the list content is replaced rather than appended.
                if (mPage == 2) {
                    isRefresh = false;
                    mAdapter.addList(datas, false);
                    mListView.stopRefresh();
                } else {
                    mAdapter.addList(datas,  true);
                    mListView.stopLoadMore();
                }

            }
            mListView.removeErrorHeaderViewIfHas();
            // Follow-up requests for this page only: ICPS prices for ordinary products, stock for
            // every enroll, and "ind" prices for the rest.
            mGroupDetailPresenter.requestICPSPriceNew(service, mProductBeanList);
            stockPresenter.requestStock( data.getEnrollsData().getEnrollsBeen());
            mIndPricePresenter.requestIndPrice( mProductBeanListForInd, mActivity.getLocationService(), "1");
            mListView.setPullLoadEnable(hasMore(data.getEnrollsData()));
        } else {
            // Failure or empty reply: load-more is switched off and the error view is shown, then
            // the gesture that triggered the load is wound down.
            mListView.setPullLoadEnable(false);
            mListView.showErrorView();
            if (isRefresh) {
                isRefresh = false;
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                mListView.stopRefresh();
            } else if (isLoadMore) {
                isLoadMore = false;
                mListView.stopLoadMore();
                // A successful but empty load-more means the end was reached. On a failed request
                // mPage is stepped back, so the next pull asks for the same page again.
                if (result.isSuccess()) {
                    mListView.setPullLoadEnable(false);
                } else {
                    mPage--;
                }
            } else {
                // A failed or empty first load clears whatever the adapter holds.
                if (mAdapter != null) {
                    mAdapter.clear();
                }
            }
        }
    }

    /**
     * Sends every collected activity id. The result is kept in the field as well, so an adapter
     * created later starts with it.
     */
    private void getNewGroupTags() {
        GetNewGroupTagsTask getNewGroupTagsTask = new GetNewGroupTagsTask(actIds);
        getNewGroupTagsTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    getNewGropTagsBeen = (GetNewGropTagsBean) result.getData();
                    if (getNewGropTagsBeen != null&&mAdapter!=null) {
                        mAdapter.setNewGroupTxt(getNewGropTagsBeen);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        getNewGroupTagsTask.execute();
    }

    @Override
    public void showData(HomeBean data) {

    }

    @Override
    public void showChannelEnrollData(HomeBean.EnrollsData data, SuningNetResult result) {

    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.pin_new_person_statistics_data);
    }
    /**
     * Adds this page's fixed layer names on top of the base activity's statistics data.
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        statisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(getString(R.string.pin_statistic_new_person_activity));
        return statisticsData;
    }
    /**
     * Pairs enrolls into two-column rows of item type 5, appending them to datas. It also sorts
     * ad-free products into the two price lists and collects their codes for the sold-count
     * request.
     */
    private void constructEncrollData(ArrayList<HomeBean.BaseBean> datas, List<HomeBean.EnrollsBean> enrollsBeens) {

        StringBuffer sb = new StringBuffer();
        int startIndex = 0;
        // 上一页剩下的单个商品与本页第一个商品拼成一行
        if (mAdapter != null && mAdapter.orphanBean != null && mAdapter.orphanDoubleBean != null && !enrollsBeens.isEmpty()) {
            HomeBean.EnrollsBean firstEnroll = enrollsBeens.get(0);
            mAdapter.orphanDoubleBean.encroll2 = firstEnroll;
            if (firstEnroll != null && firstEnroll.getAdLanjie() == null) {
                if (GoodsDetailUtils.getInstance().isIndGoods(firstEnroll.getOrigin())) {
                    mProductBeanListForInd.add(new ProductBean(firstEnroll.getProductCode(),firstEnroll.getVenderCode()));
                } else {
                    mProductBeanList.add(new ProductBean(firstEnroll.getProductCode(),firstEnroll.getVenderCode()));
                }
                sb.append("-").append(firstEnroll.getProductCode());
            }
            // Index 0 is skipped even when the first enroll is null and nothing was placed in the
            // orphan row.
            startIndex = 1;

        }
        // Steps by two; with an odd count the last row gets only encroll1.
        for (int i = startIndex; i < enrollsBeens.size(); i += 2) {
            HomeListItem<HomeBean.DoubleEncrollBean> encroll = new HomeListItem<>();
            HomeBean.DoubleEncrollBean doubleEncroll = new HomeBean.DoubleEncrollBean();
            HomeBean.EnrollsBean enrollA = enrollsBeens.get(i);
            if (enrollA != null) {
                doubleEncroll.encroll1 = enrollA;
                // Entries carrying an AdLanjie are ads, so they get a row slot but no price,
                // stock-list or sold-count lookup.
                if (enrollA.getAdLanjie() == null) {
                    if (GoodsDetailUtils.getInstance().isIndGoods(enrollA.getOrigin())) {
                        mProductBeanListForInd.add(new ProductBean(enrollA.getProductCode(),enrollA.getVenderCode()));
                    } else {
                        mProductBeanList.add(new ProductBean(enrollA.getProductCode(),enrollA.getVenderCode()));
                    }
                    sb.append("-").append(enrollA.getProductCode());
                }
            }
            if (i + 1 < enrollsBeens.size()) {
                HomeBean.EnrollsBean enrollB = enrollsBeens.get(i + 1);
                if (enrollB != null) {
                    doubleEncroll.encroll2 = enrollB;
                    if (enrollB.getAdLanjie() == null) {
                        if (GoodsDetailUtils.getInstance().isIndGoods(enrollB.getOrigin())) {
                            mProductBeanListForInd.add(new ProductBean(enrollB.getProductCode(),enrollB.getVenderCode()));
                        } else {
                            mProductBeanList.add(new ProductBean(enrollB.getProductCode(),enrollB.getVenderCode()));
                        }
                        sb.append("-").append(enrollB.getProductCode());
                    }
                }
            }
            List<HomeBean.DoubleEncrollBean> doubleEncrollBeens = new ArrayList<>();
            doubleEncrollBeens.add(doubleEncroll);
            encroll.setList(doubleEncrollBeens);
            encroll.setType(5);
            datas.add(encroll);
        }
        // Each code was written with a leading hyphen, so removing the first one gives, for
        // example, "-A-B" becoming "A-B". With no products the request is sent with an empty
        // string.
        accessSoldNum(sb.toString().replaceFirst("-",""));

    }

    /**
     * Stock counts for this page's enrolls, keyed as StockPresenter returns them.
     */
    @Override
    public void onStockResult(Map<String, Integer> stockResult) {
        mAdapter.setStockMap(stockResult);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGroupDetail(GroupDetailBean groupDetailBean) {

    }


    @Override
    public void showCurrSysTime(Long currTime) {
    }

    @Override
    public void showDelPrice(Map<String, String> delPriceMap) {
        mAdapter.setPriceData(delPriceMap);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showICPSPrice(Map<String, PriceBean> PricMap) {
        mAdapter.setICPSPriceData(PricMap);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stores sub-codes without a redraw; they show up on the adapter's next notify.
     */
    @Override
    public void showSubCode(Map<String, SubCodeBean> stringSubCodeBeanMap) {
        mAdapter.setmSubCodeMap(stringSubCodeBeanMap);
    }

    /**
     * Load-more stays off until the reply decides it again. The adapter's orphan row is reset so
     * page 1 pairs from its first item, and mPage is 2 once the request is issued.
     */
    @Override
    public void onRefresh() {
        mListView.setPullLoadEnable(false);
        isRefresh = true;
        mPage = 1;
        if (mAdapter != null) {
            mAdapter.resetOrphanBean();
        }
        requestData(mPage++);

    }

    /**
     * Requests the page in mPage, then advances it. A failed reply steps it back in
     * showCateViewData.
     */
    @Override
    public void onLoadMore() {
        isLoadMore = true;
        requestData(mPage++);
    }
}
