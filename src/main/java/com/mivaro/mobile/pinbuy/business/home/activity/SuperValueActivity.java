/*
 * Pages through the enrolled products of the 88 channel with CatePresenter and appends each page
 * to mList, the list the adapter draws. For every page that arrives, ProdListInfoPresenter is
 * asked for that page's prices, sub codes, stock, sales, coupons and pictures, and its result is
 * copied into the adapter's maps. Items that have a sub code then get their own activity picture
 * through GetSubActImagesTask. Pages are requested from onCreate, the error view's click and the
 * scroll listener at the list bottom; a short or empty page ends paging and appends a footer item.
 */
package com.mivaro.mobile.pinbuy.business.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.GoodsSubcodeDataBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.GetSubActImagesTask;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.adapter.SuperValueRlAdapter;
import com.mivaro.mobile.pinbuy.business.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeRecData;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.CatePresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.ProdListInfoPresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.ICateView;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IProdListInfoView;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 88元任你选：首页88元包邮卡片打开的商品列表。报名商品按页取回，价格、子码、库存、已售和活动图再按商品查询。
 */
public class SuperValueActivity extends BaseActivity implements ICateView, IProdListInfoView {
    /**
     * 88元专区在频道报名列表里的编号
     */
    private static final int SUPER_VALUE_CATE_ID = 88;
    /**
     * 每页商品数，与 ChannelEnrollsTask 相同
     */
    private static final int PAGE_SIZE = 10;
    private static final String PIC_SIZES = "400";

    private RecyclerView mRecyclerView;
    private View mErrorLayout;
    private SuperValueRlAdapter mAdapter;
    private ProdListInfoPresenter mProdListInfoPresenter;
    /**
     * The adapter is given this same list object: enrolled items of type 0 in page order, plus one
     * footer item of type 1 once the last page is known.
     */
    private List<HomeBean.EnrollsBean> mList = new ArrayList<>();
    /**
     * 已取回的页数
     */
    private int mPage = 0;
    /**
     * Cleared by a page shorter than PAGE_SIZE or an empty page; stops the scroll listener from
     * requesting more.
     */
    private boolean mHasMore = true;
    /**
     * True from request until a page answer arrives, so scroll events don't send the same page
     * twice.
     */
    private boolean mLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_activity_super_value, true);
        setHeaderTitle(R.string.pin_super_value_title);
        mProdListInfoPresenter = new ProdListInfoPresenter(this, this);
        mErrorLayout = findViewById(R.id.layout_error_state);
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the page that failed.
                requestData();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_super_value);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SuperValueRlAdapter(this);
        mAdapter.setmListData(mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 滑到底部时取下一页
                if (mHasMore && !mLoading && !mList.isEmpty() && !recyclerView.canScrollVertically(1)) {
                    // Only when nothing is loading, more pages exist and the first page is in;
                    // canScrollVertically(1) false means the list is at its bottom.
                    requestData();
                }
            }
        });
        requestData();
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.pin_statistic_super_value);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData data = super.getPageStatisticsData();
        data.setLayer1(getString(R.string.pin_statistic_layer1));
        data.setLayer3(getString(R.string.pin_statistic_layer3));
        data.setLayer4(getString(R.string.pin_super_value_title));
        return data;
    }

    private String getCityCode() {
        // Empty city code when no location service is available.
        return getLocationService() != null ? getLocationService().getCityPDCode() : "";
    }

    private void requestData() {
        mLoading = true;
        new CatePresenter(this, this).requestEnrollDetail(SUPER_VALUE_CATE_ID, mPage + 1, getCityCode());
    }

    @Override
    public void showChannelEnrollData(HomeBean.EnrollsData data, SuningNetResult result) {
        // Cleared before any check, so a failed or empty answer also lets the next scroll request
        // again.
        mLoading = false;
        List<HomeBean.EnrollsBean> enrolls = data != null ? data.getEnrollsBeen() : null;
        if (enrolls == null || enrolls.isEmpty()) {
            // 第一页取不到商品时显示出错页，点击重取；之后的页取回空列表即到底，失败则下次滑到底部再取
            if (mList.isEmpty()) {
                mErrorLayout.setVisibility(View.VISIBLE);
            } else if (data != null) {
                mHasMore = false;
                addBottom();
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Advances only here, so any failed or empty answer leaves the next request on the same
        // page.
        mPage++;
        mErrorLayout.setVisibility(View.GONE);
        mList.addAll(enrolls);
        // Extra info is asked only for this page's items.
        mProdListInfoPresenter.requestProdListInfo(enrolls, getCityCode(), 0, null);
        // Example: a page of 7 is below 10, so paging ends and the footer follows now; a full page
        // of 10 leads to one more request, which comes back empty and adds the footer then.
        if (enrolls.size() < PAGE_SIZE) {
            mHasMore = false;
            addBottom();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void addBottom() {
        // Footer item: type 1 and no product code; loops that read product data skip it by
        // checking for type 0.
        HomeBean.EnrollsBean bottom = new HomeBean.EnrollsBean();
        bottom.setType(1);
        mList.add(bottom);
    }

    @Override
    public void onProdListInfoResult(PinCombineModel model) {
        if (model == null) {
            return;
        }
        mAdapter.setICPSPriceData(model.mapPriceICPS);
        mAdapter.setIndPriceMap(model.mapIndPrice);
        mAdapter.setmSubCodeMap(model.mapSubCode);
        mAdapter.setStockMap(model.mapStock);
        mAdapter.setSoldNumMap(model.mapSaleStore);
        mAdapter.setCouponMap(model.mapCoupons);
        mAdapter.setActPic(model.actPic);
        mAdapter.setWhitePic(model.whitePic);
        mAdapter.setIPCSPriceSwitch(model.icpsSwitch);
        mAdapter.notifyDataSetChanged();
        // 有子码的商品取子码的活动图
        for (HomeBean.EnrollsBean bean : mList) {
            // Goes over all of mList, not just the new page, keyed by the 18-digit product code,
            // so earlier items with a sub code are asked again each time a page's info arrives.
            SubCodeBean subCode = bean.getType() == 0 && model.mapSubCode != null
                    ? model.mapSubCode.get(ProductCodeUtil.productCode18(bean.getProductCode())) : null;
            if (subCode != null) {
                requestSubActImage(bean, subCode.getSubCode());
            }
        }
    }

    private void requestSubActImage(final HomeBean.EnrollsBean bean, String subCode) {
        GetSubActImagesTask task = new GetSubActImagesTask(bean.getVenderCode(), subCode, PIC_SIZES, bean.getActId());
        task.setPageName(getClass().getName());
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Failure, no data or an unexpected data type leaves the picture as it was.
                if (result == null || !result.isSuccess() || !(result.getData() instanceof GoodsSubcodeDataBean)) {
                    return;
                }
                GoodsSubcodeDataBean dataBean = (GoodsSubcodeDataBean) result.getData();
                if (dataBean.data != null && !dataBean.data.isEmpty()) {
                    HashMap<String, String> pic = new HashMap<>();
                    // Only the first image is used, in a one-entry map keyed by
                    // TextViewUtil.createPriceMapKey(bean).
                    pic.put(TextViewUtil.createPriceMapKey(bean), dataBean.data.get(0));
                    mAdapter.setActPic(pic);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        task.execute();
    }

    /**
     * Only enroll data is used here; the other ICateView callbacks do nothing.
     */
    @Override
    public void showCateViewData(CateBean data, SuningNetResult result) {
    }

    @Override
    public void showThirdCateData(HomeRecData data) {
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
        hideLoadingView();
    }
}
