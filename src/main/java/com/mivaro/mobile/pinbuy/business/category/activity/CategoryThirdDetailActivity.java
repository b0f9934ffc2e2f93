/*
 * Shows a two-column grid of enroll items for one category, with the id and title taken from the
 * intent extras, and loads it page by page with pull-load and pull-refresh. Each page request goes
 * through CatePresenter, and its reply lands in showChannelEnrollData. That method sets or appends
 * the items, updates the no-more and pull-load state and the error layout, and asks
 * ProdListInfoPresenter for that page's prices, stock and sales. Those arrive in
 * onProdListInfoResult, which hands the maps to the adapter and redraws it. mPage is the shared
 * page counter: pull-load increases it, and both refresh paths clear the adapter and reset it to
 * 1.
 */
package com.mivaro.mobile.pinbuy.business.category.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.category.adapter.CatetoryThirdDetailAdapter;
import com.mivaro.mobile.pinbuy.business.category.view.RefreshLoadRecyclerView;
import com.mivaro.mobile.pinbuy.business.category.widget.SpaceItemDecoration;
import com.mivaro.mobile.pinbuy.business.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeRecData;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.CatePresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.ProdListInfoPresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.ICateView;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IProdListInfoView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryThirdDetailActivity extends BaseActivity implements View.OnClickListener,
        IPullAction.OnLoadListener, IPullAction.OnRefreshListener, ICateView, IProdListInfoView {

    private RecyclerView mRecyclerView;
    private CatetoryThirdDetailAdapter mAdapter;
    private GridLayoutManager manager;
    /**
     * Pages are numbered from 1.
     */
    private int mPage = 1;
    private RefreshLoadRecyclerView refreshLoadView;
    /**
     * The id stays 0 when the activity is started without extras.
     */
    private int mCategorieId = 0;
    private LinearLayout errorLayout;
    private TextView refreshBtn;
    private ProdListInfoPresenter mProdListInfoPresenter;
    private String mthirdCatrTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_third_detail, true);
        setSatelliteMenuVisible(false);
        initView();
    }

    private void initView() {
        mProdListInfoPresenter = new ProdListInfoPresenter(this, this);
        refreshLoadView = (RefreshLoadRecyclerView) findViewById(R.id.category_third_recyclerView);
        errorLayout = (LinearLayout) findViewById(R.id.layout_error_state);
        refreshBtn = (TextView) findViewById(R.id.error_reflush_btn);
        refreshLoadView.setPullRefreshEnabled(true);
        refreshLoadView.setPullLoadEnabled(true);
        // With auto-load off, a following page is only requested by a pull gesture.
        refreshLoadView.setPullAutoLoadEnabled(false);
        refreshLoadView.setOnRefreshListener(this);
        refreshLoadView.setOnLoadListener(this);
        mRecyclerView = refreshLoadView.getContentView();
        manager = new GridLayoutManager(CategoryThirdDetailActivity.this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions up to getData() - 1 take one column each, and any later position spans
                // both. For example, if getData() returns 6, positions 0 to 5 are single cells and
                // position 6 fills a whole row.
                return position > mAdapter.getData() - 1 ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        refreshBtn.setOnClickListener(this);
        int mGridRowSize = getResources()
                .getDimensionPixelSize(com.mivaro.mobile.pinbuy.business.R.dimen.android_public_space_5dp);
        int mGridColumnnSize = getResources()
                .getDimensionPixelSize(com.mivaro.mobile.pinbuy.business.R.dimen.android_public_space_0dp);
        // The decoration gets the 5dp and 0dp spacings and the grid's span count of 2.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(mGridRowSize, mGridColumnnSize, 2));
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt gives 0 when the key is missing, which matches the field's default.
            mCategorieId = bundle.getInt("pin_third_category_id");
            mthirdCatrTitle = bundle.getString("pin_third_category_title");
        }
        mAdapter = new CatetoryThirdDetailAdapter(CategoryThirdDetailActivity.this);
        mRecyclerView.setAdapter(mAdapter);
        // The title is null when the extras lack it.
        setHeaderTitle(mthirdCatrTitle);
        requestChannelEnrollData(mCategorieId, mPage);
    }

    private void requestChannelEnrollData(int catrgoryId, int page) {
        // Pull-refresh is turned off while a request is running. Only completeRequest turns it
        // back on, and that happens for a non-empty page or an empty page after loaded items.
        // Otherwise, after an empty or null reply, retrying goes through the error layout's button.
        enablePullRefresh(false);
        String cityPdCode = "";
        if (getLocationService() != null && getLocationService().getAddress() != null) {
            cityPdCode = getLocationService().getAddress().getCityPDCode();
        }
        // A new CatePresenter is created for each page request, and its reply comes back through
        // showChannelEnrollData.
        CatePresenter catePresenter = new CatePresenter(this, CategoryThirdDetailActivity.this);
        catePresenter.requestEnrollDetail(catrgoryId, page, cityPdCode);
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
        // Only hiding is acted on. showDialog does nothing, so the loading view is shown and
        // hidden elsewhere.
        hideLoadingView();
    }

    /**
     * completeRequest stops both the load and the refresh indicators and turns pull-refresh back
     * on, undoing the switch-off in requestChannelEnrollData.
     */
    private void completeRequest() {
        refreshLoadView.completeLoad(true);
        refreshLoadView.completeRefresh(true);
        enablePullRefresh(true);
    }

    private void enablePullLoad(boolean pullLoadEnabled) {
        refreshLoadView.setPullLoadEnabled(pullLoadEnabled);
    }

    @Override
    public void enablePullRefresh(boolean pullRefreshEnable) {
        refreshLoadView.setPullRefreshEnabled(pullRefreshEnable);
    }

    @Override
    public void showCateViewData(CateBean data, SuningNetResult result) {
    }

    @Override
    public void showChannelEnrollData(HomeBean.EnrollsData data, SuningNetResult result) {
        if (data != null) {
            List<HomeBean.EnrollsBean> enrollsBeen = data.getEnrollsBeen();
            // Each non-null item on the page produces an exposure statistics event.
            constructEncrollData(new ArrayList<HomeBean.BaseBean>(), enrollsBeen);
            String cityPdCode = getLocationService() != null ? getLocationService().getCityPDCode() : "";
            // Price and stock info is requested for the items on this page. The reply redraws the
            // whole adapter, so it applies whenever it arrives.
            mProdListInfoPresenter.requestProdListInfo(enrollsBeen, cityPdCode, 0, null);
            //设置数据
            if (enrollsBeen != null && enrollsBeen.size() > 0) {
                errorLayout.setVisibility(View.GONE);
                mAdapter.enableNoMoreData(false);
                completeRequest();
                // A page with fewer than 10 items counts as the last one. For example, with 7
                // items the no-more footer is shown and pull-load is turned off, while a full page
                // of 10 leaves pull-load on.
                if (enrollsBeen.size() < 10) {
                    mAdapter.enableNoMoreData(true);
                    enablePullLoad(false);
                }
                // The first page, including the first one after a refresh clears the adapter,
                // replaces the data, and later pages are appended.
                if (mAdapter.getItemCount() == 0) {
                    mAdapter.setData(enrollsBeen);
                } else {
                    mAdapter.addAll(enrollsBeen);
                }
            } else {
                // An empty page stops pull-load. It shows the error layout when nothing is loaded
                // yet, and the no-more footer otherwise.
                enablePullLoad(false);
                if (mAdapter.getItemCount() > 0) {
                    mAdapter.enableNoMoreData(true);
                    completeRequest();
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A null reply shows the error layout even when items are already loaded, and
            // pull-refresh stays off.
            enablePullLoad(false);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showThirdCateData(HomeRecData data) {
    }

    @Override
    public void onLoad(Object o) {
        // The page counter goes up before the request and isn't rolled back when that page fails.
        mPage = mPage + 1;
        requestChannelEnrollData(mCategorieId, mPage);
    }

    @Override
    public void onRefresh(Object o) {
        // Pull-refresh and the error button both reset through the private onRefresh.
        onRefresh();
    }

    @Override
    public void onProdListInfoResult(PinCombineModel pinCombineModel) {
        // The adapter takes maps for ICPS and individual prices, sub-codes, stock and sold counts,
        // plus the ICPS switch, and then one full redraw applies them to every row.
        if (pinCombineModel != null) {
            //数据赋值给adapter
            mAdapter.setICPSPriceData(pinCombineModel.mapPriceICPS);
            mAdapter.setIndPriceMap(pinCombineModel.mapIndPrice);
            mAdapter.setmSubCodeMap(pinCombineModel.mapSubCode);
            mAdapter.setStockMap(pinCombineModel.mapStock);
            mAdapter.setSoldNumMap(pinCombineModel.mapSaleStore);
            mAdapter.setIPCSPriceSwitch(pinCombineModel.icpsSwitch);
            //刷新productlist
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_reflush_btn:
                onRefresh();
                break;
        }
    }

    private void onRefresh() {
        // Clearing first makes the next reply's item count 0, so the first page is set rather than
        // appended.
        mAdapter.clear();
        mPage = 1;
        // Pull-load is turned back on because an earlier short or empty page may have switched it
        // off.
        enablePullLoad(true);
        requestChannelEnrollData(mCategorieId, mPage);
        // The refresh indicator is stopped right after the request is sent, without waiting for
        // the reply. The error layout stays visible until a non-empty page arrives.
        refreshLoadView.completeRefresh(true);
    }

    /**
     * 转换home类型数据，加入list
     */
    private void constructEncrollData(ArrayList<HomeBean.BaseBean> list, List<HomeBean.EnrollsBean> enrollsList) {
        // constructEncrollData does nothing for a null list. Each non-null item is wrapped in a
        // HomeListItem holding just that item and added to the given list.
        if (enrollsList != null) {
            StringBuffer idBuffer = new StringBuffer();
            for (int i = 0; i < enrollsList.size(); i++) {
                HomeBean.EnrollsBean enrollsBean = enrollsList.get(i);
                if (enrollsBean != null) {
                    HomeListItem<HomeBean.EnrollsBean> homeListItem = new HomeListItem<>();
                    List<HomeBean.EnrollsBean> enrollsBeanList = new ArrayList<>();
                    enrollsBeanList.add(enrollsBean);
                    homeListItem.setList(enrollsBeanList);
                    homeListItem.setType(3);
                    list.add(homeListItem);
                    // The buffer collects product codes, each preceded by "-", for example "-A-B"
                    // for codes A and B.
                    idBuffer.append("-").append(enrollsBean.getProductCode());
                    // One fexposure event is sent per non-null item, carrying its act id, vendor
                    // code and product code.
                    PinStatisticsUtil.setPinSortCustomEvent("fexposure", enrollsBean.getActId(),
                            enrollsBean.getVenderCode(), enrollsBean.getProductCode());
                }
            }
        }
    }
}
