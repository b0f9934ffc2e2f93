/*
 * Shows a paged, pull-to-refresh list of group-buy activities for the category id passed in the
 * CATE_ID intent extra. Each request goes through requestData to CatePresenter, and the result
 * arrives in showCateViewData. That method pairs the activities two per row, creates or extends
 * the adapter, and then starts two follow-up requests: GetNewGroupTagsTask for tags and
 * ProdListInfoPresenter for price and stock, whose callbacks push their data into the adapter.
 * mPage and the isRefresh/isLoadMore flags are shared between the request methods and the response
 * handler, which uses them to decide which list indicator to stop.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.newpersondetail.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeRecData;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.CatePresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.ProdListInfoPresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.ICateView;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IProdListInfoView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListView;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.adapter.NewPersonEnjoyAdapter;
import com.mivaro.mobile.pinbuy.business.marketingplay.newpersondetail.bean.GetNewGropTagsBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.newpersondetail.task.GetNewGroupTagsTask;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人专享列表
 *
 */
public class NewPersonEnjoyListActivity extends BaseActivity implements View.OnClickListener, ICateView, IProdListInfoView, XListView.IXListViewListener, IPagerStatistics {
    /**
     * Set to this activity in onCreate; serves as the context for CatePresenter and the adapter
     * and shows the loading view.
     */
    private BaseActivity mActivity;
    private XListView mListView;
    private NewPersonEnjoyAdapter mAdapter;
    // 品类id
    private String cateId;
    /**
     * Set by onRefresh and onLoadMore; showCateViewData reads these flags to decide which
     * indicator to stop and whether to clear or roll back.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Next page to request: every call uses requestData(mPage++), so after page 1 is requested
     * mPage is 2.
     */
    private int mPage = 1;
    /**
     * Ad data handed to the adapter through setBgUrl; kept from an earlier page when a later
     * response has none.
     */
    private AdsLanjie yaoxin2011;
    /**
     * Stays null until GetNewGroupTagsTask succeeds; the callback then pushes it to the adapter.
     */
    private GetNewGropTagsBean getNewGropTagsBeen;
    private ProdListInfoPresenter mProdListInfoPresenter;
    private LocationService service;
    /**
     * Intent extra key; its value must parse as an int, because requestData calls Integer.parseInt
     * on it.
     */
    public final static String CATE_ID = "cate_id";
    /**
     * Collects the act id of every activity received across pages; all of them are sent with each
     * tag request.
     */
    private List<String> actIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_person_enjoy, true);
        setHeaderTitle(getResources().getString(R.string.pinbuy_new_person_group));
        setSatelliteMenuVisible(false);
        // Captured once so showCateViewData can read the city code for the price and stock
        // request.
        service = getLocationService();
        // Created before initView, because initView starts the first request and its callback uses
        // this presenter.
        mProdListInfoPresenter = new ProdListInfoPresenter(this, this);
        // Must be set before initView: showLoadingDialog checks it and requestData passes it to
        // CatePresenter.
        mActivity = this;
        initView();
        initErrorView();
    }

    private View errorView;

    /**
     * The inflated view's retry button triggers onRefresh.
     */
    private void initErrorView() {
        errorView = LayoutInflater.from(this).inflate(R.layout.pingou_error_info, null);
        errorView.findViewById(R.id.error_reflush_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    private void initView() {
        mListView = (XListView) findViewById(R.id.list_view);
        mListView.setFromPage(this, "newPerson");
        // If the extra is missing or empty, requestData sends nothing.
        cateId = getIntent().getStringExtra(CATE_ID);
        if (mAdapter == null) {
            mListView.setPullRefreshEnable(true);
            mListView.setPullLoadEnable(true);
            mListView.setXListViewListener(this);
            mListView.setShowErrorView(true);
            // Holds the screen width and height; the error view spans the full width and half the
            // height.
            int[] screenPix = SystemUtils.getScreenW_H(this);
            mListView.setErrorViewState(screenPix[0], screenPix[1] / 2, R.drawable.img_brand_default, getString(R.string.pingou_error_text));
            mListView.setErrorViewListener(this);
            mListView.setHeadViewLoadingView(R.mipmap.pinbuy_head_text);
            showLoadingDialog();
            //获取品类下的拼团活动列表
            requestData(mPage++);
        }
    }

    private void requestData(int page){
        if (!TextUtils.isEmpty(cateId)) {
            // Falls back to an empty city code when there is no location service or no address.
            String cityPDCode = getLocationService() != null && getLocationService().getAddress() != null ? getLocationService().getAddress().getCityPDCode() : "";
            new CatePresenter(mActivity, this).requestCateDetail(Integer.parseInt(cateId), page,cityPDCode);
        }
    }

    //普通拼团是否能够加载更多
    private boolean hasMore(HomeBean.EnrollsData enrollsData) {
        if (enrollsData == null) {
            return true;
        }
        // Ten or more results count as a full page, so more may follow. For example, 7 disables
        // pull-to-load; a null result keeps it enabled.
        return enrollsData.getRealCount() >= 10 ? true : false;
    }

    @Override
    public void onClick(View v) {
        // Reached through setErrorViewListener(this); only the retry button is handled.
        if (v.getId() == R.id.error_reflush_btn) {
            showLoadingDialog();
            onRefresh();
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

    @Override
    public void showChannelEnrollData(HomeBean.EnrollsData enrollsData, SuningNetResult suningNetResult) {

    }

    @Override
    public void showCateViewData(CateBean gson, SuningNetResult result) {
        // Covers a missing response or an empty list. Refresh clears the list, load-more stops its
        // indicator, and the initial load clears the adapter.
        if (gson == null || gson.getEnrollsData() == null || gson.getEnrollsData().getEnrollsBeen() == null) {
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
                // On success with no data there are no more pages. On failure mPage is stepped
                // back: page 2 leaves mPage at 3, so rolling back to 2 makes the next onLoadMore
                // ask for page 2 again.
                if (result.isSuccess()) {
                    mListView.setPullLoadEnable(false);
                } else {
                    mPage--;
                }
            } else {
                if (mAdapter != null) {
                    mAdapter.clear();
                }
            }
            return;
        }
        if(gson.getYaoxinAds2011() != null){
            this.yaoxin2011 = gson.getYaoxinAds2011();
        }
        ArrayList<HomeBean.BaseBean> list = new ArrayList<>();
        List<HomeBean.EnrollsBean> enrollsBeanList = gson.getEnrollsData().getEnrollsBeen();
        // Runs before the adapter is touched, because it may fill the adapter's pending half-row
        // with the first new item.
        constructEncrollData(list, enrollsBeanList);
        for (int i = 0; i < enrollsBeanList.size(); i++) {
            actIds.add(enrollsBeanList.get(i).getActId());
        }
        if(actIds != null && actIds.size() > 0){
            // Fires a tag request on each successful page with the full list of ids.
            getNewGroupTags();
        }
        if (mAdapter == null) {
            // The first page creates the adapter; the tags are probably still null here because
            // the tag task is asynchronous.
            mAdapter = new NewPersonEnjoyAdapter(mActivity, list,getNewGropTagsBeen);
            mAdapter.setBgUrl(yaoxin2011);
            mListView.setAdapter(mAdapter);
        } else {
            // mPage is 2 only when page 1 was just returned, so this is the refresh path; later
            // pages append and stop the load-more indicator.
            if (mPage == 2) {
                isRefresh = false;
                mAdapter.addList(list, false);
                mListView.stopRefresh();
            } else {
                mAdapter.addList(list, true);
                mListView.stopLoadMore();
            }
        }
        // 刷新无网，点击重试成功时，再次刷新时，去除头部的无网提示布局
        mListView.removeErrorHeaderViewIfHas();
        //处理给所有活动商品的价格，库存信息的赋值
        mProdListInfoPresenter.requestProdListInfo(enrollsBeanList, service != null ? service.getCityPDCode() : "", 0, null);
        // Re-enables pull-to-load after it was disabled by onRefresh or the error path.
        mListView.setPullLoadEnable(hasMore(gson.getEnrollsData()));
    }

    private void getNewGroupTags() {
        GetNewGroupTagsTask getNewGroupTagsTask = new GetNewGroupTagsTask(actIds);
        getNewGroupTagsTask.setPageName(this.getClass().getName());
        // Runs when the task finishes; a failed or null result leaves the current tags unchanged.
        getNewGroupTagsTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (null != result && result.isSuccess()) {
                    getNewGropTagsBeen = (GetNewGropTagsBean) result.getData();

                    if (getNewGropTagsBeen != null) {
                        // Guards against the tags arriving before any adapter exists.
                        if (mAdapter != null) {
                            mAdapter.setNewGroupTxt(getNewGropTagsBeen);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        getNewGroupTagsTask.execute();

    }

    //品类列表的数据处理，分为两类，一般的拼团活动数据是还是情况，后期的参团活动数据要绑定在相应的参团信息中
    private void constructEncrollData(ArrayList<HomeBean.BaseBean> list, List<HomeBean.EnrollsBean> enrollsBeanList) {
        // Groups the items into rows of two. When the adapter holds a leftover half-row from the
        // previous page, the first new item fills its second slot and pairing starts at index 1.
        // For example, 5 new items with no leftover give rows (0,1), (2,3), (4); with a leftover,
        // item 0 fills it and the rows are (1,2), (3,4).
        int startNum = 0;
        if (mAdapter != null && mAdapter.orphanBean != null && mAdapter.orphanDoubleBean != null && !enrollsBeanList.isEmpty()) {
            mAdapter.orphanDoubleBean.encroll2 = enrollsBeanList.get(0);
            startNum = 1;
        }
        for (int i = startNum; i < enrollsBeanList.size(); i = i + 2) {
            HomeListItem<HomeBean.DoubleEncrollBean> item = new HomeListItem<>();
            HomeBean.DoubleEncrollBean doubleEncrollBean = new HomeBean.DoubleEncrollBean();

            HomeBean.EnrollsBean enrollsBean = enrollsBeanList.get(i);
            // A null entry leaves its slot unset, but the row is still added.
            if (enrollsBean  != null) {
                doubleEncrollBean.encroll1 = enrollsBean;
            }
            int nextPos = i + 1;
            // When the count is odd, the last row has only encroll1.
            if (nextPos < enrollsBeanList.size()) {
                HomeBean.EnrollsBean encrollSecond = enrollsBeanList.get(nextPos);
                if (encrollSecond != null) {
                    doubleEncrollBean.encroll2 = encrollSecond;
                }
            }
            // Each list item wraps a one-element list holding a single pair.
            List<HomeBean.DoubleEncrollBean> encrollBeanList = new ArrayList<>();
            encrollBeanList.add(doubleEncrollBean);
            item.setList(encrollBeanList);
            list.add(item);
        }
    }

    @Override
    public void showThirdCateData(HomeRecData homeRecData) {}

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.pin_new_person_statistics_data);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Adds this page's layer labels to the base statistics data.
        StatisticsData mStatiscticsData = super.getPageStatisticsData();
        mStatiscticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        mStatiscticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        mStatiscticsData.setLayer4(getString(R.string.pin_statistic_new_person_activity));
        return mStatiscticsData;
    }

    @Override
    public void onProdListInfoResult(PinCombineModel model) {
        if (null != model) {
            // Hands the stock, price, sub-code, sales and picture data to the adapter and then
            // redraws the list.
            mAdapter.setStockMap(model.mapStock);
            mAdapter.setICPSPriceData(model.mapPriceICPS);
            mAdapter.setmSubCodeMap(model.mapSubCode);
            mAdapter.setIndPriceMap(model.mapIndPrice);
            mAdapter.setSoldNumMap(model.mapSaleStore);
            mAdapter.setActPic(model.actPic);
            mAdapter.setWhitePic(model.whitePic);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-load stays off until a response re-enables it through hasMore.
        mListView.setPullLoadEnable(false);
        isRefresh = true;
        mPage = 1;
        if (mAdapter != null) {
            // Drops any leftover half-row so that page 1 is not paired with the previous last
            // page.
            mAdapter.resetOrphanBean();
        }
        // Requests page 1 and moves mPage to 2, so the response takes the refresh branch in
        // showCateViewData.
        requestData(mPage++);
    }

    @Override
    public void onLoadMore() {
        // mPage already points at the next unrequested page.
        isLoadMore = true;
        requestData(mPage++);
    }
}
