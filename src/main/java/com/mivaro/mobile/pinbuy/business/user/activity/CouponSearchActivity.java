/*
 * Shows a paged, pull-to-refresh grid of products for the coupon whose id comes from the COUPON_ID
 * intent extra, filtered by the city code from the location service. onCreate builds the list and
 * adapter and then requests page zero. onLoad advances curPageNum and onRefresh resets it to zero
 * before requesting again. Each successful page goes to the adapter, and a ProdListInfoCombineTask
 * then fetches prices, stock, sales and coupon maps for that page's items and pushes them into the
 * adapter. A page with fewer than ten items turns off pull-to-load and passes a single empty item
 * to the adapter.
 */
package com.mivaro.mobile.pinbuy.business.user.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.task.ProdListInfoCombineTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.IPinSearchModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchItemModel;
import com.mivaro.mobile.pinbuy.business.recommend.view.PinRecyclerView;
import com.mivaro.mobile.pinbuy.business.user.adapter.CouponSearchDoubleAdapter;
import com.mivaro.mobile.pinbuy.business.user.task.MyCouponSearchTask;
import com.mivaro.mobile.pinbuy.business.user.view.CouponDecoration;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.ArrayList;
import java.util.List;

public class CouponSearchActivity extends BaseActivity implements IPullAction.OnLoadListener<RecyclerView>, IPullAction.OnRefreshListener<RecyclerView> {
    private CouponSearchDoubleAdapter mAdapter;
    private PinRecyclerView mPinRecyclerView;
    private RecyclerView mRecycleView;
    private LocationService locationService;
    /**
     * Zero-based. It is advanced before a load-more request and stepped back when that request
     * fails, so the next pull retries the same page.
     */
    private int curPageNum = 0;// 查询列表当前页码
    private String cityId;
    public static final String COUPON_ID = "couponId";
    private String couponId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_search, true);
        setHeaderTitle(getIntent().getStringExtra("title"));
        setSatelliteMenuVisible(false);
        setHeaderBackVisible(true);
        locationService = getLocationService();
        cityId = locationService.getCityPDCode();
        initView();
        initData();
    }

    private void initView() {
        mPinRecyclerView = (PinRecyclerView) findViewById(R.id.rl_coupon_search_result);
        mPinRecyclerView.setId(mPinRecyclerView.hashCode());
        mPinRecyclerView.setTag(Integer.valueOf(mPinRecyclerView.hashCode()));
        mPinRecyclerView.setPullRefreshEnabled(true);
        mPinRecyclerView.setPullLoadEnabled(true);
        mPinRecyclerView.setPullAutoLoadEnabled(false);
        mPinRecyclerView.setOnRefreshListener(this);
        mPinRecyclerView.setOnLoadListener(this);
        mRecycleView = mPinRecyclerView.getContentView();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // The grid has two spans. Items of view type 4 take one span, so two of them sit side by
        // side; every other type fills the whole row. For example, view types [1, 4, 4, 1] lay out
        // as a full row, then a row of two, then a full row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (null != mAdapter) {
                    // 类型 4 占一列，其余占满两列
                    return (mAdapter.getItemViewType(position) == 4) ? 1 : 2;
                } else {
                    return 0;
                }
            }
        });
        mRecycleView.setLayoutManager(gridLayoutManager);
        mRecycleView.addItemDecoration(new CouponDecoration(mAdapter, this));
    }

    private void initData() {
        showLoadingView();
        couponId = getIntent().getStringExtra(COUPON_ID);
        // The adapter is attached before the first request, so the result callback always has it
        // ready to fill.
        mAdapter = new CouponSearchDoubleAdapter(this);
        mRecycleView.setAdapter(mAdapter);
        requestData(couponId, false);
    }

    private void requestData(String couponId, final boolean isRefresh) {
        // The page number is read when the task is built, so a later change to curPageNum does not
        // affect a request already in flight.
        MyCouponSearchTask myCouponSearchTask = new MyCouponSearchTask(cityId, couponId, curPageNum);
        myCouponSearchTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                // Both the loading view and the pull-load indicator are closed for every result,
                // success or failure. The refresh indicator is closed only for refresh requests.
                hideLoadingView();
                mPinRecyclerView.onPullLoadCompleted();
                if (isRefresh) {
                    mPinRecyclerView.onPullRefreshCompleted();
                }
                if (null != suningNetResult && suningNetResult.isSuccess()) {
                    // The list is cleared only when a refresh succeeds, so a failed refresh keeps
                    // the items already shown.
                    if (isRefresh) {
                        mAdapter.clear();
                    }
                    // The result data is cast unchecked to a list of PinSearchItemModel.
                    List<PinSearchItemModel> list = (List<PinSearchItemModel>) suningNetResult.getData();
                    if (null != list && list.size() > 0) {
                        mAdapter.setData(list);
                        mAdapter.notifyDataSetChanged();
                        // Extra details are requested only for the items of this page.
                        getOtherInfo(list);
                    }
                    // A null list counts as empty. For example, a page of 7 items disables
                    // pull-load and adds the empty item; a page of exactly 10 keeps paging
                    // enabled.
                    if (list == null || list.size() < 10) {
                        mPinRecyclerView.setPullLoadEnabled(false);
                        List<PinSearchItemModel> model = new ArrayList<>();
                        model.add(new PinSearchItemModel());
                        mAdapter.setData(model);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (curPageNum > 0) {
                    // For example, if onLoad raised the page to 3 and the request failed, the page
                    // returns to 2 and the next pull asks for 3 again. A failure on page 0 leaves
                    // it at 0.
                    curPageNum--;
                }
            }
        });
        myCouponSearchTask.execute();
    }

    @Override
    public void onLoad(RecyclerView view) {
        // Incremented before the request, because requestData reads curPageNum when it builds the
        // task.
        curPageNum++;
        requestData(couponId, false);
    }

    @Override
    public void onRefresh(RecyclerView view) {
        curPageNum = 0;
        requestData(couponId, true);
        // Turns paging back on after an earlier short page switched it off. If the new first page
        // is also short, the result callback switches it off again.
        mPinRecyclerView.setPullLoadEnabled(true);
    }

    /**
     * 查询其他辅助信息
     */
    private void getOtherInfo(List<PinSearchItemModel> listData) {
        // The items are copied into a list typed as IPinSearchModel, the element type
        // setSearchModelParams receives.
        List<IPinSearchModel> mDataList = new ArrayList<IPinSearchModel>();
        if (listData != null) {
            mDataList.addAll(listData);
        }
        ProdListInfoCombineTask mCombineTask = new ProdListInfoCombineTask();
        mCombineTask.setPageName(getClass().getName());
        // The city code is read again from the location service here, rather than taken from the
        // cityId field.
        mCombineTask.setSearchModelParams(mDataList, getLocationService().getCityPDCode());
        mCombineTask.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A failed or empty combine result leaves the adapter's existing maps unchanged.
                if (null != result && result.isSuccess()) {
                    PinCombineModel pinCombineModel = (PinCombineModel) result.getData();
                    if (pinCombineModel != null) {
                        mAdapter.setICPSPriceData(pinCombineModel.mapPriceICPS);// ICPS集采价
                        mAdapter.setIndPriceMap(pinCombineModel.mapIndPrice);
                        mAdapter.setmSubCodeMap(pinCombineModel.mapSubCode);
                        mAdapter.setStockMap(pinCombineModel.mapStock);
                        mAdapter.setSoldNumMap(pinCombineModel.mapSaleStore);
                        mAdapter.setCouponMap(pinCombineModel.mapCoupons);
                        mAdapter.setActPic(pinCombineModel.actPic);
                        // The list is refreshed once, after all the maps have been set.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mCombineTask.execute();
    }

}
