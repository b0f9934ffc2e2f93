/*
 * Shows one tab's product list as a pull-to-refresh, paged RecyclerView and fills in each
 * product's extra details afterwards. setData must supply the tab list and index before the view
 * is created. onViewCreated then records page statistics and asks the presenter for page one,
 * whose answer comes back through resultSuccess or resultFailure. A non-empty page is handed to
 * DoubleAdapter and starts a SyncBatchTask whose result arrives in onResult and is merged into the
 * shared detail maps. Load-more sends a TabContentTask directly, appends the new items to mData
 * and runs a batch only for those items.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.othertab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.PresenterRequest;
import com.mivaro.mobile.pinbuy.business.eightspecial.ViewRequest;
import com.mivaro.mobile.pinbuy.business.eightspecial.base.TabFragment;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.business.eightspecial.task.SyncBatchTask;
import com.mivaro.mobile.pinbuy.business.eightspecial.task.TabContentTask;
import com.mivaro.mobile.pinbuy.business.eightspecial.view.EightPullRecyclerView;
import com.mivaro.mobile.pinbuy.business.eightspecial.view.NoProductDataView;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页各tab的列表
 */

public class TabContentFragment extends TabFragment implements SuningNetTask.OnResultListener, ViewRequest {
    private RecyclerView mRv;
    private EightSpecialActivity mActivity;
    /**
     * Holds both the product list (setData) and the detail maps (setProductMaps); created once in
     * initView with the tab index known at that moment.
     */
    private DoubleAdapter mAdapter;

    /**
     * These eight maps only grow across pages through putAll in resultSuccessData, and the same
     * map objects are handed to the adapter each time; only clear() empties them.
     */
    private Map<String, Integer> stockMap = new HashMap<>();                //库存
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>();  //优惠券
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();         //单品
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();          //销售数量
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    private HashMap<String, String> actPic = new HashMap<>();                     //市场活动图片
    private HashMap<String, String> whitePic = new HashMap<>();
    /**
     * Overwritten by every batch result, so the value from the latest batch is the one the adapter
     * gets.
     */
    private int ipcsSwitch;
    private RelativeLayout mRootLayout;
    /**
     * Set by setData; if it is null or too short for mCurrentIndex when the view is created, no
     * first request is made.
     */
    private List<MHomeBean.CatesBean> mTabData;
    private int mCurrentIndex;
    private EightPullRecyclerView mRvFresh;
    private NoProductDataView mErrorData;
    private PresenterRequest mPresenter;
    /**
     * mPage starts at mPageBegin (1), is reset by requestTabDetailList, goes up by one per
     * load-more and is stepped back on a failed load, never below 1.
     */
    private int mPageBegin = 1;
    private int mPage = mPageBegin;
    /**
     * First page from the presenter; load-more pages are appended to its enrollsBeen list, and
     * loadCompelete drops a page while this is null.
     */
    private MHomeBean.EnrollsData mData;

    /**
     * Each attach overload builds its own presenter and attaches this fragment as its view, so
     * whichever runs last leaves its presenter in mPresenter; the cast throws ClassCastException
     * if the host is not EightSpecialActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (EightSpecialActivity) context;
        mPresenter = new PresenterRequest(mActivity);
        mPresenter.attachView(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (EightSpecialActivity) activity;
        mPresenter = new PresenterRequest(mActivity);
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.eight_special_fragment_tab_layout, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same guard as pull-to-refresh; the category id of the selected tab is sent as a string.
        if (mTabData != null && mTabData.size() > mCurrentIndex) {
            setPageStatics();
            requestTabDetailList(String.valueOf(mTabData.get(mCurrentIndex).getCateId()));
        }
    }

    /**
     * All layers are fixed strings except layer4, which adds the tab index, e.g. index 2 gives
     * "拼购8.8频道tab2".
     */
    private void setPageStatics() {
        StatisticsData pageStatisticsData = getPageStatisticsData();
        pageStatisticsData.setLayer1("10004");
        pageStatisticsData.setLayer2("null");
        pageStatisticsData.setLayer3("100038/null");//业务板块
        pageStatisticsData.setLayer4("拼购8.8频道tab" + mCurrentIndex);//页面编号具体或者明细页含id
        pageStatisticsData.setLayer5("null");
        pageStatisticsData.setLayer6("null");
        pageStatisticsData.setLayer7("null");
    }

    /**
     * Call before onCreateView: the adapter takes mCurrentIndex when initView runs, so a later
     * index never reaches it.
     */
    public void setData(int position, List<MHomeBean.CatesBean> tabData) {
        mTabData = tabData;
        mCurrentIndex = position;
    }

    private void initView(View rootView) {
        mRootLayout = (RelativeLayout) rootView.findViewById(R.id.root_layout);
        mRvFresh = (EightPullRecyclerView) rootView.findViewById(R.id.pin_eight_tab_refresh_rv);
        // The pull wrapper owns refresh and load-more; the inner RecyclerView gets the layout
        // manager and adapter.
        mRv = mRvFresh.getContentView();
        mErrorData = (NoProductDataView) rootView.findViewById(R.id.no_data_error);
        mErrorData.setReSendTaskListener(new NoProductDataView.onReSendTaskListener() {
            @Override
            public void onReSendTask() {
                // Retry only acts while the error view is showing, i.e. after pageError.
                if (mErrorData.getVisibility() == View.VISIBLE) {
                    requestTabDetailList(String.valueOf(mTabData.get(mCurrentIndex).getCateId()));
                }
            }
        });
        // Refresh goes through requestTabDetailList, which resets mPage, so it always reloads from
        // page one.
        mRvFresh.setOnRefreshListener(new IPullAction.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(RecyclerView pullView) {
                if (mTabData != null && mTabData.size() > mCurrentIndex) {
                    requestTabDetailList(String.valueOf(mTabData.get(mCurrentIndex).getCateId()));
                }
            }
        });
        mRvFresh.setOnLoadListener(new IPullAction.OnLoadListener<RecyclerView>() {
            @Override
            public void onLoad(RecyclerView pullView) {
                // The page is raised before sending; onResult steps it back if that page fails, so
                // the same page is asked for again.
                mPage++;
                sendTabLoadMoreTask(mPage);
            }
        });
        mRv.addOnScrollListener(listener);

        mAdapter = new DoubleAdapter(mActivity, mCurrentIndex);
        LinearLayoutManager layout = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layout);
        mRv.setAdapter(mAdapter);
    }


    @Override
    public void requestJXHomeData() {

    }

    @Override
    public void requestProductDetail(List<MHomeBean.EnrollsBean> mEnrollsBeanList) {

    }

    @Override
    public void requestTabDetailList(String cateId) {
        // Reset so that both first load and refresh start over at page one.
        mPage = mPageBegin;
        // Stays empty when no address is known and is still sent; the value used is the address's
        // city code.
        String provinceCode = "";
        LocationService locationService = getLocationService();
        if (locationService != null && locationService.getAddress() != null) {
            provinceCode = locationService.getAddress().getCityPDCode();
            locationService.getAddress().getDistrictPDCode();
        }
        if (mPresenter != null) {
            // The trailing 2 is passed through unchanged, and load-more sends the same value to
            // TabContentTask.
            mPresenter.sendTabContentRequest(provinceCode, cateId, mPage, 2);
        }

    }


    @Override
    public void resultSuccess(Object result, int tag) {
        // Only results tagged 553718034 are handled; refresh completion is signalled first so the
        // spinner stops whatever the data holds.
        if (tag == 553718034) {
            mRvFresh.onPullRefreshCompleted();
            if (result != null && result instanceof MHomeBean.EnrollsData) {
                resultSuccessProduct((MHomeBean.EnrollsData) result);
            } else {
                pageError();
            }
        }
    }

    /**
     * pageError and pageRight always leave exactly one of the error view and the list visible.
     */
    private void pageError() {
        mErrorData.setVisibility(View.VISIBLE);
        mRvFresh.setVisibility(View.GONE);
    }

    private void pageRight() {
        mErrorData.setVisibility(View.GONE);
        mRvFresh.setVisibility(View.VISIBLE);
    }

    private void resultSuccessProduct(MHomeBean.EnrollsData enrollsData) {
        // An empty first page counts as an error; otherwise mData is replaced, so pages appended
        // earlier are discarded while the detail maps keep their entries.
        if (enrollsData.getEnrollsBeen() == null || enrollsData.getEnrollsBeen().isEmpty()) {
            pageError();
        } else {
            pageRight();
            mData = enrollsData;
            mAdapter.setData(mData);
            requestProductJxTask(mData.getEnrollsBeen());
        }
    }

    /**
     * 请求一组商品的详情数据
     */
    private void requestProductJxTask(List<MHomeBean.EnrollsBean> list) {
        // Fewer than 10 items marks the last page: load-more is turned off and the end line shown.
        // E.g. 7 items disables load-more, 10 keeps it on. Load-more pages also pass through here,
        // judged by the new items only.
        if (list != null) {
            if (list.size() < 10) {
                if (mRvFresh != null) {
                    mRvFresh.setPullLoadEnabled(false);
                    if (mAdapter != null) {
                        mAdapter.addLastLine();
                    }
                }
            } else {
                if (mRvFresh != null) {
                    mRvFresh.setPullLoadEnabled(true);
                    if (mAdapter != null) {
                        mAdapter.removeLastLine();
                    }
                }
            }
            // With no address the batch still runs, with an empty city code.
            String cityCode = "";
            LocationService locationService = getLocationService();
            if (locationService != null && locationService.getAddress() != null) {
                cityCode = locationService.getAddress().getCityPDCode();
            }

            // Id 553718037 routes the result to the first branch of onResult; the coupon flag
            // carries the customer number, or "" when there is no user service.
            SyncBatchTask tab11BatchTask = new SyncBatchTask();
            tab11BatchTask.setOnResultListener(this);
            tab11BatchTask.setId(553718037);
            tab11BatchTask.setPageName(EightSpecialActivity.class.getName());
            tab11BatchTask.setLoadingType(0);
            tab11BatchTask.setCouponFlag(1, getUserService() == null ? "" : getUserService().getCustNum());
            tab11BatchTask.setEnrollsBeanParams(list, cityCode);
            tab11BatchTask.execute();
        }
    }


    /**
     * Merges each non-empty map into the cumulative maps, so later batches overwrite the same
     * keys; coupons are merged even when empty. The full set is then pushed to the adapter again.
     */
    public void resultSuccessData(PinCombineModel model) {
        if (model != null) {
            if (model.mapPriceICPS != null && !model.mapPriceICPS.isEmpty()) {
                mPriceICPSMap.putAll(model.mapPriceICPS);
            }
            if (model.mapIndPrice != null && !model.mapIndPrice.isEmpty()) {
                mIndPriceMap.putAll(model.mapIndPrice);
            }
            if (model.mapSubCode != null && !model.mapSubCode.isEmpty()) {
                mSubCodeMap.putAll(model.mapSubCode);
            }
            if (model.mapStock != null && !model.mapStock.isEmpty()) {
                stockMap.putAll(model.mapStock);
            }
            if (model.mapSaleStore != null && !model.mapSaleStore.isEmpty()) {
                mSoldNumMap.putAll(model.mapSaleStore);
            }
            if (model.actPic != null && !model.actPic.isEmpty()) {
                actPic.putAll(model.actPic);
            }
            if (model.whitePic != null && !model.whitePic.isEmpty()) {
                whitePic.putAll(model.whitePic);
            }
            if (model.mapCoupons != null) {
                mCouponMap.putAll(model.mapCoupons);
            }
            ipcsSwitch = model.icpsSwitch;
            mAdapter.setProductMaps(stockMap, mCouponMap, mIndPriceMap, mPriceICPSMap,mSoldNumMap, mSubCodeMap, actPic, whitePic, ipcsSwitch);
        }
    }

    /**
     * Empties the detail maps only; mData, ipcsSwitch and the adapter's list are left as they are.
     */
    public void clear() {
        stockMap.clear();
        mCouponMap.clear();
        mPriceICPSMap.clear();
        mSoldNumMap.clear();
        mIndPriceMap.clear();
        mSubCodeMap.clear();
        actPic.clear();
        whitePic.clear();
    }

    @Override
    public void resultFailure(Object obj, int tag) {
        // Failure shows the error view; unlike resultSuccess it does not signal refresh
        // completion.
        if (tag == 553718034) {
            pageError();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            // Detaching stops the presenter from calling back into this fragment after it leaves
            // the activity.
            mPresenter.detachView();
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // A failed or empty batch result is ignored, leaving the maps unchanged.
        if (task.getId() == 553718037) {
            if (result != null && result.isSuccess() && result.getData() != null) {
                PinCombineModel bean = (PinCombineModel) result.getData();
                resultSuccessData(bean);
            }
        } else if (task.getId() == 553718039) {
            if (result != null && result.isSuccess() && result.getData() != null && result.getData() instanceof MHomeBean.EnrollsData) {
                MHomeBean.EnrollsData data = (MHomeBean.EnrollsData) result.getData();
                loadCompelete(data);
            } else {
                // Failed load-more: step back, e.g. page 3 fails and mPage becomes 2, so the next
                // pull asks for 3 again.
                if (mPage > mPageBegin) {
                    mPage--;
                }
                mRvFresh.onPullLoadCompleted();
            }
        }
    }

    /**
     * 分批加载更多task
     *
     * @param page 第几页
     */
    private void sendTabLoadMoreTask(int page) {
        // Without data for the current tab the loader is stopped and nothing is sent.
        if (mTabData == null || mTabData.size() < mCurrentIndex || mTabData.get(mCurrentIndex) == null) {
            mRvFresh.onPullLoadCompleted();
            return;
        }
        int cateId = mTabData.get(mCurrentIndex).getCateId();
        String cityCode = "";
        LocationService locationService = getLocationService();
        if (locationService != null && locationService.getAddress() != null) {
            cityCode = locationService.getAddress().getCityPDCode();
        } else {
            mRvFresh.onPullLoadCompleted();
            return;
        }
        // Sent directly rather than via the presenter; id 553718039 routes its result to the
        // second branch of onResult.
        TabContentTask tabContentTask = new TabContentTask(String.valueOf(cateId), cityCode, page, 2);
        tabContentTask.setId(553718039);
        tabContentTask.setLoadingType(0);
        tabContentTask.setPageName(EightSpecialActivity.class.getName());
        tabContentTask.setOnResultListener(this);
        tabContentTask.execute();

    }

    private void loadCompelete(MHomeBean.EnrollsData data) {
        // The loader is stopped first so it never stays spinning, even when the page is dropped
        // below.
        mRvFresh.onPullLoadCompleted();
        if (mData == null || mData.getEnrollsBeen() == null || data == null) {
            return;
        }
        // An empty page ends paging: the end line is added, load-more is disabled and the list
        // redrawn.
        if (data.getEnrollsBeen() == null || data.getEnrollsBeen().isEmpty()) {
            mAdapter.addLastLine();
            mRvFresh.setPullLoadEnabled(false);
            mAdapter.notifyDataSetChanged();
            return;
        } else {
            // New items are appended in place to mData's list and the adapter is reset, then
            // details are fetched only for the new items; requestProductJxTask then decides from
            // this page's size whether to keep load-more on.
            mData.getEnrollsBeen().addAll(data.getEnrollsBeen());
            mAdapter.setData(mData);
            requestProductJxTask(data.getEnrollsBeen());
        }
    }

    private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }
    };
}
