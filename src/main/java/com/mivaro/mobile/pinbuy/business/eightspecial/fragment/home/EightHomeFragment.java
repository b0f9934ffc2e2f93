/*
 * A tab fragment that shows a scrolling list of typed rows built from a home-data bean and extends
 * it page by page. Pull-to-refresh asks the presenter for home data; the presenter's success
 * callback updates the host activity's tabs and rebuilds the row list. Featured products are split
 * into rows of two. Each batch of featured products then goes through a batch query whose price,
 * stock, coupon and picture maps are merged into the fragment's caches and handed to the adapter.
 * Pull-up loading requests the next page for the first tab's category, appends rows and runs the
 * same batch query. The numeric task ids set when a task is built are what onResult uses to tell
 * the callbacks apart.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.PresenterRequest;
import com.mivaro.mobile.pinbuy.business.eightspecial.ViewRequest;
import com.mivaro.mobile.pinbuy.business.eightspecial.base.TabFragment;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.adapter.HomeRVAdapter;
import com.mivaro.mobile.pinbuy.business.eightspecial.task.SyncBatchTask;
import com.mivaro.mobile.pinbuy.business.eightspecial.task.TabContentTask;
import com.mivaro.mobile.pinbuy.business.eightspecial.view.EightPullRecyclerView;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as result listener for both network tasks it builds and as the view the presenter reports
 * back to.
 */
public class EightHomeFragment extends TabFragment implements SuningNetTask.OnResultListener, ViewRequest {

    /**
     * Index in mList of the today row, set only when that row is added.
     */
    private int mTodayIndex;
    private EightSpecialActivity mActivity;
    /**
     * Last bean given to setData; loadCompelete appends pages only while this and its featured
     * enrolls are non-null.
     */
    private MHomeBean mData;
    private EightPullRecyclerView mRefreshRv;
    private RecyclerView mRv;
    private HomeRVAdapter mAdapter;
    /**
     * These caches are keyed by string, only ever grow by putAll in resultSuccessData, and are
     * emptied only by clear(); all of them go to the adapter together.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>();
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    private HashMap<String, String> actPic = new HashMap<>();
    private HashMap<String, String> whitePic = new HashMap<>();
    /**
     * Page counter: advanced before each load-more request, reset to mPageBegin after a home
     * refresh, and stepped back when a load-more fails.
     */
    private int mPageBegin = 1;
    private int mPage = mPageBegin;
    private PresenterRequest mPresenter;
    /**
     * The same list object is given to the adapter in onViewCreated and is then rebuilt or
     * appended to in place.
     */
    private List<HomeListItem> mList = new ArrayList<>();
    private int ipcsSwitch;
    private boolean isZoomImageFromThumb = false;
    /**
     * Mirrors of the refresh view's direction flags, copied on every scroll event.
     */
    private boolean mIsvertical;
    private boolean mIsVerticalUp;
    private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Read straight from the pull view, so the copies are current as of the last scroll.
            mIsvertical = mRefreshRv.isVertical;
            mIsVerticalUp = mRefreshRv.isVerticalUp;
        }
    };

    /**
     * Casts the host to EightSpecialActivity, so any other host throws ClassCastException; then
     * builds a presenter and attaches this fragment as its view.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (EightSpecialActivity) context;
        mPresenter = new PresenterRequest(mActivity);
        mPresenter.attachView(this);
    }

    /**
     * Same setup as the Context overload, but the fields are set before super runs.
     */
    @Override
    public void onAttach(Activity activity) {
        mActivity = (EightSpecialActivity) activity;
        mPresenter = new PresenterRequest(mActivity);
        mPresenter.attachView(this);
        super.onAttach(activity);
    }

    /**
     * Page statistics are filled before the views are wired up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.eight_special_fragment_home_layout, container, false);
        setPageStatics();
        initView(view);
        return view;
    }

    /**
     * Refresh reloads the whole home data; pull-up loading asks for the next page; automatic
     * loading at the end of the list is switched on here.
     */
    private void initView(View view) {
        mRefreshRv = (EightPullRecyclerView) view.findViewById(R.id.pin_eight_home_refresh_rv);
        mRv = mRefreshRv.getContentView();
        mRv.addOnScrollListener(listener);
        mRefreshRv.setOnRefreshListener(new IPullAction.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                requestJXHomeData();
            }
        });
        mRefreshRv.setPullLoadEnabled(true);
        mRefreshRv.setPullAutoLoadEnabled(true);
        mRefreshRv.setOnLoadListener(new IPullAction.OnLoadListener<RecyclerView>() {
            @Override
            public void onLoad(RecyclerView recyclerView) {
                // The page is advanced before the request, so a failure in onResult must step it
                // back.
                mPage = mPage + 1;
                sendTabLoadMoreTask(mPage);
            }
        });
    }

    /**
     * Uses the first tab's category id and the city code; if either is unavailable it only ends
     * the loading indicator and sends nothing.
     */
    private void sendTabLoadMoreTask(int mCurrentPage) {
        List<MHomeBean.CatesBean> mTabData = mActivity.mTabData;
        if (mTabData == null || mTabData.isEmpty() || mTabData.get(0) == null) {
            mRefreshRv.onPullLoadCompleted();
            return;
        }
        int categoryId = mTabData.get(0).getCateId();
        LocationService locationService = getLocationService();
        if (locationService == null || locationService.getAddress() == null) {
            mRefreshRv.onPullLoadCompleted();
            return;
        }
        String areacode = locationService.getAddress().getCityPDCode();
        TabContentTask tabContentTask = new TabContentTask(
                String.valueOf(categoryId), areacode, mCurrentPage, 1);
        // This id routes the result to loadCompelete in onResult.
        tabContentTask.setId(553718038);
        tabContentTask.setLoadingType(0);
        tabContentTask.setPageName(EightSpecialActivity.class.getName());
        tabContentTask.setOnResultListener(this);
        tabContentTask.execute();
    }

    /**
     * The adapter is created once and kept, so a recreated view gets the same adapter and row list
     * again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        if (mAdapter == null) {
            mAdapter = new HomeRVAdapter(mActivity, EightHomeFragment.this);
        }
        mRv.setAdapter(mAdapter);
        if (mAdapter != null) {
            mAdapter.setData(mList);
        }

    }

    /**
     * A null bean is ignored; otherwise the rows are rebuilt and the refresh indicator ends.
     * mRefreshRv is null-checked because this may run before the view exists.
     */
    public void setData(MHomeBean mData) {
        if (mData != null) {
            this.mData = mData;
            spliceData();
            if (mRefreshRv != null) {
                mRefreshRv.onPullRefreshCompleted();
            }
        }
    }

    /**
     * Rebuilds mList in this order: type 0 first tag, type 1 today enrolls, type 2 first ad, type
     * 3 second tag, then type 4 product rows. Example: two tags, five today enrolls, one ad and
     * five featured enrolls give 0,1,2,3,4,4,4, and the batch step then appends a type 5 row,
     * eight rows in all.
     */
    private void spliceData() {
        if (mData != null) {
            mList.clear();
            //顶图
            HomeListItem<MHomeBean.TagsBean> headerData = new HomeListItem<>();
            if (mData.getTags() != null && !mData.getTags().isEmpty() && mData.getTags().get(0) != null) {
                headerData.setType(0);
                headerData.setTag(mData.getTags().get(0));
                mList.add(headerData);
            }
            //今日参团
            HomeListItem<MHomeBean.EnrollsBean> todayData = new HomeListItem<>();
            // The today row needs at least three enrolls; getEnrollsBeen() is expected to be
            // non-null here.
            if (mData.getTjEnrolls() != null && mData.getTjEnrolls().getEnrollsBeen().size() >= 3) {
                todayData.setType(1);
                todayData.setList(mData.getTjEnrolls().getEnrollsBeen());
                todayData.setRealCount(mData.getTjEnrolls().getRealCount());
                mList.add(todayData);
                // Example: 1 when the header row was added, 0 when it was not.
                mTodayIndex = mList.size()-1;
            } else {
                // Clearing here also drops the header row added above, so without a today row the
                // list starts with the ad row.
                mList.clear();
            }

            //销量轮播图
            HomeListItem<MHomeBean.AdsBean> salesData = new HomeListItem<>();
            // Only the first ad is used for the row.
            if (mData.getAds() != null && mData.getAds().size() > 0) {
                salesData.setType(2);
                salesData.setTag(mData.getAds().get(0));
                mList.add(salesData);
            }

            //猜你喜欢
            HomeListItem<MHomeBean.TagsBean> guessLikeData = new HomeListItem<>();
            // The second tag, if present, becomes the guess-like row.
            if (mData.getTags() != null && mData.getTags().size() > 1 && mData.getTags().get(1) != null) {
                guessLikeData.setType(3);
                guessLikeData.setTag(mData.getTags().get(1));
                mList.add(guessLikeData);
            }
            //精选
            if (mData.getJxEnrolls() != null && mData.getJxEnrolls().getEnrollsBeen().size() > 0) {
                addJingXuanFloor(mData.getJxEnrolls().getEnrollsBeen());
            }
        }
    }

    /**
     * Example: five products give rows (0,1), (2,3) and a last single (4); the full list then goes
     * to the batch query.
     */
    private void addJingXuanFloor(List<MHomeBean.EnrollsBean> been) {
        //精选
        //拆分精选数据为俩个一组
        List<MHomeBean.EnrollsBean> productList = new ArrayList<>();
        productList.addAll(been);
        // Integer division leaves out the odd last product; the block below adds it as a
        // one-product row.
        for (int i = 0; i < productList.size() / 2; i++) {
            HomeListItem<MHomeBean.EnrollsBean> jxData = new HomeListItem<>();
            jxData.setType(4);
            List<MHomeBean.EnrollsBean> productLists = new ArrayList<>();
            productLists.add(productList.get(i * 2));
            productLists.add(productList.get(i * 2 + 1));
            jxData.setList(productLists);
            mList.add(jxData);
        }
        if (productList.size() % 2 != 0) {
            HomeListItem<MHomeBean.EnrollsBean> jxData = new HomeListItem<>();
            jxData.setType(4);
            List<MHomeBean.EnrollsBean> productLists = new ArrayList<>();
            productLists.add(productList.get(productList.size() - 1));
            jxData.setList(productLists);
            mList.add(jxData);
        }
        //批量查询接口
        handleDataBeforeRequest(productList);
    }

    /**
     * Falls back to an empty area code when no address is known; unlike load-more, the request is
     * still sent.
     */
    @Override
    public void requestJXHomeData() {
        LocationService locationService = getLocationService();
        String areacode = "";
        if (locationService != null && locationService.getAddress() != null) {
            areacode = locationService.getAddress().getCityPDCode();
        }
        if (mPresenter != null) {
            mPresenter.sendTabrequest(areacode);
        }
    }

    @Override
    public void requestTabDetailList(String homeId) {

    }

    @Override
    public void requestProductDetail(List<MHomeBean.EnrollsBean> beans) {

    }

    /**
     * Only result code 553718033 is handled. The activity's tabs are replaced only when its tab
     * adapter exists. The page is reset so the next pull-up asks for page mPageBegin + 1.
     */
    @Override
    public void resultSuccess(Object t, int resultCode) {
        if (resultCode == 553718033) {
            if (t instanceof MHomeBean) {
                MHomeBean homeBean = (MHomeBean) t;
                if (mActivity != null && mActivity.mTabAdapter != null) {
                    // sendTabLoadMoreTask reads this list to pick the category for load-more.
                    mActivity.mTabData = homeBean.getCates();
                    mActivity.mTabAdapter.setData(homeBean.getCates());
                }
                if (mActivity != null) {
                    setData(homeBean);
                }
                mPage = mPageBegin;
            }
        }
    }

    /**
     * The rows already shown are kept; only the refresh indicator ends.
     */
    @Override
    public void resultFailure(Object t, int resultCode) {
        if (mRefreshRv != null) {
            mRefreshRv.onPullRefreshCompleted();
        }
    }

    /**
     * The view is detached from the presenter, but mPresenter itself is kept.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Fewer than 10 products is taken as the last page: pull loading is disabled and an end row is
     * added. With 10 or more, loading is re-enabled and a trailing end row is removed. Example: a
     * page of 7 adds the end row. City code and customer number fall back to empty strings.
     */
    private void handleDataBeforeRequest(List<MHomeBean.EnrollsBean> productList) {
        if (productList != null) {
            if (productList.size() < 10) {
                if (mRefreshRv != null) {
                    mRefreshRv.setPullLoadEnabled(false);
                    addLastNoMoreProduct();
                }
            } else {
                if (mRefreshRv != null) {
                    mRefreshRv.setPullLoadEnabled(true);
                    removeLastNoMoreProduct();
                }
            }
            LocationService locationService = getLocationService();
            String cityId = "";
            if (locationService != null && locationService.getAddress() != null) {
                cityId = locationService.getAddress().getCityPDCode();
            }
            String custNum = "";
            if (getUserService() != null) {
                custNum = getUserService().getCustNum();
            }
            // Id 553718036 routes the result to resultSuccessData.
            SyncBatchTask task = new SyncBatchTask();
            task.setOnResultListener(this);
            task.setId(553718036);
            task.setPageName(EightSpecialActivity.class.getName());
            task.setLoadingType(0);
            task.setCouponFlag(1, custNum);
            task.setEnrollsBeanParams(productList, cityId);
            task.execute();
        }
    }

    /**
     * Dispatches by the id set when each task was built; other ids are ignored. An unsuccessful or
     * empty batch result changes nothing; a failed load-more ends the indicator and steps the page
     * back.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (task.getId() == 553718036) {
            if (result != null && result.isSuccess() && result.getData() != null) {
                // Assumes the batch task's data is a PinCombineModel; anything else throws
                // ClassCastException.
                PinCombineModel model = (PinCombineModel) result.getData();
                resultSuccessData(model);
            }
        } else if (task.getId() == 553718038) {
            if (result != null && result.isSuccess() && result.getData() != null) {
                MHomeBean.EnrollsData enrollsData = (MHomeBean.EnrollsData) result.getData();
                loadCompelete(enrollsData);
            } else {
                // The page never drops below mPageBegin; example: page 3 failing leaves mPage at
                // 2.
                mRefreshRv.onPullLoadCompleted();
                if (mPage > mPageBegin) {
                    mPage = mPage - 1;
                }
            }
        }
    }

    /**
     * The indicator ends first. New rows are appended, then the batch query updates the end-row
     * state, and only then is the adapter notified of both.
     */
    private void loadCompelete(MHomeBean.EnrollsData enrollsData) {
        mRefreshRv.onPullLoadCompleted();
        if (mData != null && mData.getJxEnrolls() != null) {
            if (enrollsData != null && enrollsData.getEnrollsBeen() != null) {
                addLoadMoreData(enrollsData);
                //批量查询接口
                handleDataBeforeRequest(enrollsData.getEnrollsBeen());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marker row of type 5 that carries no product list.
     */
    private void addLastNoMoreProduct() {
        HomeListItem<List<MHomeBean.EnrollsBean>> lastData = new HomeListItem<>();
        lastData.setType(5);
        mList.add(lastData);
        mAdapter.notifyDataSetChanged();
        mRefreshRv.onPullLoadCompleted();
    }

    /**
     * Removes only a trailing type 5 row, so calling it with no marker present changes nothing.
     */
    private void removeLastNoMoreProduct() {
        if (mList != null && !mList.isEmpty() && mList.get(mList.size() - 1) != null) {
            int type = mList.get(mList.size() - 1).getType();
            if (type == 5) {
                mList.remove(mList.size() - 1);
                mAdapter.notifyDataSetChanged();
                mRefreshRv.onPullLoadCompleted();
            }
        }
    }

    /**
     * Expects mList to end with a product row. If that row holds one product, the first new
     * product fills it and the rest are paired from index 1. Example: six new items fill the row
     * with item 0, then give (1,2), (3,4) and a single (5). Otherwise pairing starts at index 0.
     */
    private void addLoadMoreData(MHomeBean.EnrollsData enrollsData) {
        if (enrollsData.getEnrollsBeen() != null && !enrollsData.getEnrollsBeen().isEmpty()) {
            // The existing row's list is changed in place, so the adapter sees the filled row on
            // the next notify.
            if (mList.get(mList.size() - 1).getList().size() == 1) {
                mList.get(mList.size() - 1).getList().add(enrollsData.getEnrollsBeen().get(0));
                for (int i = 0; i < (enrollsData.getEnrollsBeen().size() - 1) / 2; i++) {
                    HomeListItem<MHomeBean.EnrollsBean> jxItem = new HomeListItem<>();
                    jxItem.setType(4);
                    List<MHomeBean.EnrollsBean> productList = new ArrayList<>();
                    productList.add(enrollsData.getEnrollsBeen().get(i * 2 + 1));
                    productList.add(enrollsData.getEnrollsBeen().get(i * 2 + 2));
                    jxItem.setList(productList);
                    mList.add(jxItem);
                }
                if ((enrollsData.getEnrollsBeen().size() - 1) % 2 != 0) {
                    HomeListItem<MHomeBean.EnrollsBean> jxItem = new HomeListItem<>();
                    jxItem.setType(4);
                    List<MHomeBean.EnrollsBean> productList = new ArrayList<>();
                    productList.add(enrollsData.getEnrollsBeen().get(enrollsData.getEnrollsBeen().size() - 1));
                    jxItem.setList(productList);
                    mList.add(jxItem);
                }
            } else {
                for (int j = 0; j < enrollsData.getEnrollsBeen().size() / 2; j++) {
                    HomeListItem<MHomeBean.EnrollsBean> jxItem = new HomeListItem<>();
                    jxItem.setType(4);
                    List<MHomeBean.EnrollsBean> productList = new ArrayList<>();
                    productList.add(enrollsData.getEnrollsBeen().get(j * 2));
                    productList.add(enrollsData.getEnrollsBeen().get(j * 2 + 1));
                    jxItem.setList(productList);
                    mList.add(jxItem);
                }
                if (enrollsData.getEnrollsBeen().size() % 2 != 0) {
                    HomeListItem<MHomeBean.EnrollsBean> jxItem = new HomeListItem<>();
                    jxItem.setType(4);
                    List<MHomeBean.EnrollsBean> productList = new ArrayList<>();
                    productList.add(enrollsData.getEnrollsBeen().get(enrollsData.getEnrollsBeen().size() - 1));
                    jxItem.setList(productList);
                    mList.add(jxItem);
                }
            }
        }
    }

    /**
     * Values for keys already cached are overwritten and other keys kept. Null or empty maps are
     * skipped, though the coupon map is only null-checked. The adapter then gets every cache.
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
            // Taken from the latest batch as is, replacing any earlier value.
            ipcsSwitch = model.icpsSwitch;
            mAdapter.setProductMaps(stockMap, mCouponMap, mIndPriceMap, mPriceICPSMap, mSoldNumMap, mSubCodeMap, actPic, whitePic, ipcsSwitch);
        }
    }

    /**
     * Empties only the per-product caches; mList, ipcsSwitch and the adapter are left as they are.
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

    /**
     * Fills the page statistics layers with fixed values; "null" is a literal string, not a null
     * reference.
     */
    private void setPageStatics() {
        StatisticsData data = getPageStatisticsData();
        data.setLayer1("10004");
        data.setLayer2("null");
        data.setLayer3("100038" + "/" + "null");
        data.setLayer4("拼购8.8频道首页");
        data.setLayer5("null");
        data.setLayer6("null");
        data.setLayer7("null");
    }
}
