/*
 * Shows a two-column, paged grid of enrolled products for one category, whose id and title come
 * from the launching intent's extras. Each page request goes through CatePresenter, and its data
 * reaches showChannelEnrollData. That method splits the page's products by origin and starts
 * separate requests for prices, independent prices, stock and sold counts. Those results return
 * through the view callbacks, and each one stores its map in the shared adapter. Pull-to-load
 * raises mPage and appends the next page, while pull-to-refresh and the error layout's button
 * clear the adapter and start again from page 1.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.category.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.adapter.CatetoryThirdDetailAdapter;
import com.mivaro.mobile.pinbuy.business.category.view.RefreshLoadRecyclerView;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.widget.SpaceItemDecoration;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleSellCountTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.presenter.GroupDetailPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.view.IGroupDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.CatePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.IndPricePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.StockPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.ICateView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IIndPriceView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IStockView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 三级分类
 */
public class CategoryThirdDetailActivity extends BaseActivity implements View.OnClickListener,
        IPullAction.OnLoadListener, IPullAction.OnRefreshListener, IGroupDetailView, ICateView, IIndPriceView, IStockView {

    /**
     * Intent extra keys read in initData: an int category id and a String title. A missing id
     * reads as 0 through Bundle.getInt.
     */
    public static final String KEY_THIRD_CATEGORY_ID = "pin_third_category_id";
    public static final String KEY_THIRD_CATEGORY_TITLE = "pin_third_category_title";
    private BaseActivity mActivity;
    private RefreshLoadRecyclerView refreshLoadView;
    private RecyclerView mRecyclerView;
    private GridLayoutManager manager;
    /**
     * Holds only the most recent page and is replaced on every response; the adapter keeps the
     * items gathered across pages.
     */
    private List<HomeBean.EnrollsBean> enrollsBeenList = new ArrayList<>();
    private int mCategorieId = 0;
    private String mthirdCatrTitle;
    CatetoryThirdDetailAdapter mAdapter;
    private GroupDetailPresenter mGroupDetailPresenter;
    /**
     * Rebuilt on each response with the products that GoodsDetailUtils.isIndGoods rejects; these
     * are sent to the ICPS price request.
     */
    private List<ProductBean> mProductBeanList = new ArrayList<>();
    /**
     * Rebuilt on each response with the products judged independent by isIndGoods; these are sent
     * to the independent price request.
     */
    private List<ProductBean> mProductBeanListForInd = new ArrayList<>();
    private LinearLayout errorLayout;
    private TextView refreshBtn;
    /**
     * One-based page number: onLoad raises it before requesting, and onRefresh resets it to 1.
     */
    private int mPage = 1;
    private StockPresenter stockPresenter;
    private IndPricePresenter mIndPricePresenter;
    private LocationService service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_third_detail, true);
        setSatelliteMenuVisible(false);
        initView();
    }


    /**
     * The presenters are built here before initData sends the first request, because
     * showChannelEnrollData uses them as soon as data arrives. initData runs last because it
     * attaches the adapter to mRecyclerView, which is only set a few lines above.
     */
    private void initView() {
        mActivity = this;
        service = mActivity.getLocationService();
        mGroupDetailPresenter = new GroupDetailPresenter(mActivity, this);
        stockPresenter = new StockPresenter(mActivity, this);
        mIndPricePresenter = new IndPricePresenter(mActivity, this);
        refreshLoadView = (RefreshLoadRecyclerView) findViewById(R.id.category_third_recyclerView);
        errorLayout = (LinearLayout) findViewById(R.id.layout_error_state);
        refreshBtn = (TextView) findViewById(R.id.error_reflush_btn);
        refreshLoadView.setPullRefreshEnabled(true);
        refreshLoadView.setPullLoadEnabled(true);
        refreshLoadView.setPullAutoLoadEnabled(false);
        refreshLoadView.setOnRefreshListener(this);
        refreshLoadView.setOnLoadListener(this);
        mRecyclerView = refreshLoadView.getContentView();
        manager = new GridLayoutManager(mActivity, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup runs only during layout, which comes after initData has created
                // mAdapter. Positions past the count from getData() take both spans: with
                // getData() at 20, positions 0 to 19 take one column each and position 20 fills
                // the row.
                return position > mAdapter.getData() - 1 ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        refreshBtn.setOnClickListener(this);
        int spaceDp5 = getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp);
        int spaceDp0 = getResources().getDimensionPixelSize(R.dimen.android_public_space_0dp);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spaceDp5, spaceDp0, 2));
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        mCategorieId = bundle.getInt(KEY_THIRD_CATEGORY_ID);
        mthirdCatrTitle = bundle.getString(KEY_THIRD_CATEGORY_TITLE);
        // The adapter is attached before the first request, so the first response has a place to
        // put its items.
        mAdapter = new CatetoryThirdDetailAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        setHeaderTitle(mthirdCatrTitle);
        requestChannelEnrollData(mCategorieId, mPage);
    }

    private void requestChannelEnrollData(int categoryId, int page) {
        // Pull-to-refresh stays off until completeRequest runs. That happens for a non-empty page
        // or an empty page after loaded items; otherwise the error layout's button is the way to
        // reload.
        enablePullRefresh(false);
        // A new presenter is made for each page, with this activity as its ICateView.
        new CatePresenter(mActivity, this).requestEnrollDetail(categoryId, page);

    }

    @Override
    public void showDialog() {

    }

    /**
     * showDialog does nothing, so this only hides the loading view that BaseActivity shows.
     */
    @Override
    public void hideDialog() {
        if (mActivity != null) {
            mActivity.hideLoadingView();
        }
    }

    /**
     * Ends both the load and refresh animations and turns pull-to-refresh back on after
     * requestChannelEnrollData turned it off.
     */
    private void completeRequest() {
        refreshLoadView.completeLoad(true);
        refreshLoadView.completeRefresh(true);
        enablePullRefresh(true);
    }

    private void enablePullLoad(boolean enable) {
        refreshLoadView.setPullLoadEnabled(enable);
    }

    @Override
    public void enablePullRefresh(boolean enable) {
        refreshLoadView.setPullRefreshEnabled(enable);
    }


    @Override
    public void showCateViewData(CateBean cateBean, SuningNetResult result) {

    }

    @Override
    public void showChannelEnrollData(HomeBean.EnrollsData enrollsData, SuningNetResult result) {
        // A null response counts as a failure: loading is turned off and the error layout appears,
        // with pull-to-refresh still disabled.
        if (enrollsData != null) {
            // Both product lists are cleared so that the price requests cover only this page;
            // constructEncrollData refills them.
            mProductBeanList.clear();
            mProductBeanListForInd.clear();
            enrollsBeenList = enrollsData.getEnrollsBeen() != null ? enrollsData.getEnrollsBeen()
                    : new ArrayList<HomeBean.EnrollsBean>();
            // The scratch list passed in is not read afterwards. What matters is that this call
            // fills the two product lists, logs exposure events and starts the sold-count request.
            constructEncrollData(new ArrayList<HomeBean.BaseBean>(), enrollsBeenList);
            // These three requests run for every non-null response, even an empty page, and their
            // replies arrive in showICPSPrice, onStockResult and onIndPriceResult.
            mGroupDetailPresenter.requestICPSPriceNew(service, mProductBeanList);
            stockPresenter.requestStock(enrollsBeenList);
            mIndPricePresenter.requestIndPrice(mProductBeanListForInd,
                    mActivity.getLocationService(), "1");
            if (enrollsBeenList.size() > 0) {
                errorLayout.setVisibility(View.GONE);
                // Reset first so that a full page removes any footer left by an earlier short
                // page.
                mAdapter.enableNoMoreData(false);
                completeRequest();
                // A page shorter than 10 items is taken as the last one. With 7 items the footer
                // shows and pull-to-load is turned off, while exactly 10 items leaves loading on.
                if (enrollsBeenList.size() < 10) {
                    mAdapter.enableNoMoreData(true);
                    enablePullLoad(false);
                }
                // The first page after a refresh replaces the adapter's data, and later pages are
                // appended to it.
                if (mAdapter.getItemCount() == 0) {
                    mAdapter.setData(enrollsBeenList);
                } else {
                    mAdapter.addAll(enrollsBeenList);
                }
            } else {
                // An empty page shows the error layout when nothing is loaded yet, and the
                // no-more footer otherwise.
                enablePullLoad(false);
                if (mAdapter.getItemCount() > 0) {
                    mAdapter.enableNoMoreData(true);
                    completeRequest();
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            enablePullLoad(false);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoad(Object callBackArg) {
        // Raised before the request, so after page 1 the next pull asks for page 2.
        mPage++;
        requestChannelEnrollData(mCategorieId, mPage);
    }

    @Override
    public void onRefresh(Object callBackArg) {
        // Calls the private overload that the error button also uses, so both paths reset in the
        // same way.
        onRefresh();
    }

    @Override
    public void onIndPriceResult(HashMap<String, IndPriceBean> indPriceBeanHashMap) {
        // Swaps in the price map and redraws every row, since the map covers the whole page.
        mAdapter.setIndPriceMap(indPriceBeanHashMap);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void showGroupDetail(GroupDetailBean groupDetailBean) {

    }

    @Override
    public void showCurrSysTime(Long systime) {

    }

    @Override
    public void showDelPrice(Map<String, String> priceMap) {
        // Each price callback replaces one lookup map in the adapter and then redraws the full
        // list.
        mAdapter.setPriceData(priceMap);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showICPSPrice(Map<String, PriceBean> productBeanMap) {
        mAdapter.setICPSPriceData(productBeanMap);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSubCode(Map<String, SubCodeBean> mSubCodeMap) {
        // Stores the map without redrawing, so the change appears at the adapter's next redraw,
        // such as one made by another callback.
        mAdapter.setmSubCodeMap(mSubCodeMap);
    }

    @Override
    public void onStockResult(Map<String, Integer> stockMap) {
        // Stock counts arrive keyed by string for the page in enrollsBeenList and are redrawn
        // across all rows.
        mAdapter.setStockMap(stockMap);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The error layout's button reloads from page 1 in the same way as pull-to-refresh.
            case R.id.error_reflush_btn:
                onRefresh();
                break;

        }
    }

    private void onRefresh() {
        // Clearing first makes the next response count as the first page, so showChannelEnrollData
        // calls setData instead of addAll.
        mAdapter.clear();
        mPage = 1;
        // Turns pull-to-load back on after an earlier short or empty page turned it off.
        enablePullLoad(true);
        requestChannelEnrollData(mCategorieId, mPage);
        // Ends the refresh animation at once instead of waiting for the response; completeRequest
        // ends it again when a non-empty page arrives.
        refreshLoadView.completeRefresh(true);
    }

    //原数据组装
    private void constructEncrollData(ArrayList<HomeBean.BaseBean> mDataList, List<HomeBean.EnrollsBean> enrollsBeanList) {
        // A null list skips all of the work, including the sold-count request.
        if (null != enrollsBeanList) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < enrollsBeanList.size(); i++) {
                HomeBean.EnrollsBean enrollsBean = enrollsBeanList.get(i);
                // Null entries are skipped, so they add nothing to the product lists, the codes
                // string or the events.
                if (enrollsBean != null) {
                    HomeListItem item = new HomeListItem();
                    List<HomeBean.EnrollsBean> itemList = new ArrayList<>();
                    itemList.add(enrollsBean);
                    item.setList(itemList);
                    item.setType(3);
                    mDataList.add(item);
                    // The product's origin decides which price request it joins.
                    if (GoodsDetailUtils.getInstance().isIndGoods(enrollsBean.getOrigin())) {
                        mProductBeanListForInd.add(new ProductBean(enrollsBean.getProductCode(), enrollsBean.getVenderCode()));
                    } else {
                        mProductBeanList.add(new ProductBean(enrollsBean.getProductCode(), enrollsBean.getVenderCode()));
                    }
                    // Each code is prefixed with "-" to build one joined string for the sold-count
                    // request.
                    stringBuffer.append("-").append(enrollsBean.getProductCode());
                    // Logs one exposure event for each shown product, with its activity, vendor
                    // and product codes.
                    PinStatisticsUtil.setPinSortCustomEvent("fexposure", enrollsBean.getActId(), enrollsBean.getVenderCode(), enrollsBean.getProductCode());
                }
            }
            // Removes the leading separator, so codes A and B build "-A-B" and send "A-B". An
            // empty page sends an empty string.
            accessSoldNum(stringBuffer.toString().replaceFirst("-", ""));
        }
    }

    //获取已售数
    private void accessSoldNum(String paramProducts) {
        FlashSaleSellCountTask flashSellCountTask = new FlashSaleSellCountTask();
        flashSellCountTask.setParams(paramProducts);
        flashSellCountTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A failed, null or empty result leaves the adapter's earlier sold-count map in
                // place.
                if (result != null && result.isSuccess()) {
                    @SuppressWarnings("unchecked")
                    HashMap<String, FlashSaleSellCountModel> sellCountInfoList = (HashMap<String, FlashSaleSellCountModel>) result.getData();
                    if (sellCountInfoList != null && !sellCountInfoList.isEmpty()) {
                        HashMap<String, Integer> sellCountMap = new HashMap<>();
                        Set<String> keys = sellCountInfoList.keySet();
                        for (String key : keys) {
                            // Only saledStore is kept from each model, under the same key as in
                            // the response map.
                            sellCountMap.put(key, sellCountInfoList.get(key).saledStore);
                        }
                        mAdapter.setSoldNumMap(sellCountMap);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        flashSellCountTask.execute();
    }


}
