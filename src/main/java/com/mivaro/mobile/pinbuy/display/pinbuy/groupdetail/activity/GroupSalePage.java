/*
 * Shows one category tab of the group-buy detail screen, as either a web page (when mUrl is set)
 * or a two-column product list fetched page by page. onPageShow either renders data handed in
 * through setData or asks CatePresenter for page mPage, and the answer returns through
 * showCateViewData. Both paths build paired rows in constructEncrollData and then fire price,
 * stock, independent-price and sold-count requests. Those requests report back through the
 * IGroupDetailView, IStockView, IIndPriceView and task callbacks, which push the maps into
 * mAdapter and redraw. mPage, isLoadMore and currentPageHasMore are shared by the load-more
 * callback and the result handler, so their order of updates matters.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleSellCountTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.GoodsDetailWebView;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.adapter.GroupRecommendAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.presenter.GroupDetailPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.view.IGroupDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.view.PullLoadMoreScrollView;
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
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListView;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupSalePage extends LayoutPage implements IGroupDetailView,ICateView,IIndPriceView,IStockView,
        XListView.IXListViewListener {
    private GoodsDetailWebView mWebView;
    private ListView mListView;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Page number the next request will ask for; showData and a filled first response move it to
     * 2, and onLoadMore advances it after each request.
     */
    int mPage = 1;/*当前是第几页*/
    private int mPageIndex = 0;
    GroupRecommendAdapter mAdapter;
    private GroupDetailActivity mActivity;

    private GroupDetailPresenter mGroupDetailPresenter;
    private StockPresenter stockPresenter;//库存Presenter
    private IndPricePresenter mIndPricePresenter;
    private String mUrl;
    private LocationService service;
    /**
     * Non-independent products of the latest build; sent to the ICPS price request and cleared
     * before each network response is rebuilt.
     */
    private List<ProductBean> mProductBeanList = new ArrayList<ProductBean>();
    /**
     * Products whose origin GoodsDetailUtils treats as independent goods, priced separately
     * through mIndPricePresenter.
     */
    private List<ProductBean> mProductBeanListForInd = new ArrayList<>();

    /**
     * Latched to false by hasMore once a response is short; onPageShow reuses it so a re-shown tab
     * keeps pull-load off.
     */
    private boolean currentPageHasMore = true;
    /**
     * Remembered so that re-showing the tab restores the error view and hides the footer after a
     * first page came back empty or null.
     */
    private boolean currentPageShowError = false;

    private PullLoadMoreScrollView svPullLoadMore;

    private HomeBean mGroupShowBean;
    private HomeBean.CatesBean mCateBean;

    public GroupSalePage(GroupDetailActivity context, PullLoadMoreScrollView svPullLoadMore,
                              HomeBean.CatesBean cateBean) {
        super(context);
        mActivity = context;
        mGroupDetailPresenter = new GroupDetailPresenter(mActivity, this);
        stockPresenter = new StockPresenter(mActivity, this);
        mIndPricePresenter = new IndPricePresenter(mActivity, this);
        service = context.getLocationService();
        mCateBean=cateBean;
        this.svPullLoadMore = svPullLoadMore;
        // The page registers itself as the pull view's listener, so onLoadMore and onRefresh of
        // that shared view arrive here.
        this.svPullLoadMore.setXListViewListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.group_pingou_page;
    }


    @Override
    public void onPageShow(int pageIndex) {
        mPageIndex = pageIndex;
        // Tells the activity which tab is current, presumably so shared scroll and loading events
        // reach this page.
        mActivity.setCurSalePage(this);

        svPullLoadMore.setEnablePullLoad(currentPageHasMore );

        // The web view is looked up in the shared pull view, not in this page's own layout.
        mWebView = (GoodsDetailWebView) svPullLoadMore.findViewById(R.id.wv_details);

        svPullLoadMore.showErrorView(currentPageShowError);

        // A non-empty URL switches the tab to web mode: no footer, no list and no category
        // request.
        if ( ! TextUtils.isEmpty(mUrl)) {
            mActivity.justiceViewPagerHeight(0);
            svPullLoadMore.showFooterView(false);
            mWebView.loadUrl(mUrl);
            mWebView.setVisibility(View.VISIBLE);
        } else {
            // The list must be found before showData or showCateViewData builds the adapter, which
            // binds to mListView.
            mListView = (ListView) findViewById(R.id.list);
            mWebView.setVisibility(View.GONE);
            svPullLoadMore.showFooterView(!currentPageShowError);
            // Retry from the error view asks again for the current mPage, which is still 1 when
            // the first page failed.
            svPullLoadMore.setErrorViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                    requestData(mPage);
                }
            });

            // A null adapter means this tab was never filled, so data is loaded once; later shows
            // only refresh list parameters.
            if (null == mAdapter) {
                svPullLoadMore.setEnablePullLoad(true);
                // Data handed in through setData is rendered locally and no category request is
                // sent.
                if(mGroupShowBean!=null){
                    showData();
                }else{
                    showLoadingDialog();
                    SuningLog.e("#----------", "requestData first load");
                    requestData(mPage);
                }
            }
            if (null != mAdapter) {
                mAdapter.getListViewParams();
            }
        }
        // The event id is the tab index plus a fixed base, so tab 0 reports 871200001 and tab 2
        // reports 871200003.
        StatisticsTools.setClickEvent(String.valueOf(mPageIndex + 871200001));
        SuningLog.i("StatisticsTools = " + String.valueOf(mPageIndex + 871200001));
    }

    @Override
    public void onPageHide(int pageIndex) {
    }

    /**
     * Does nothing in web mode. A fresh CatePresenter is made per call, and its reply comes back
     * through showCateViewData.
     */
    final void requestData(int mPage1) {
        if (TextUtils.isEmpty(mUrl)) {
            CatePresenter presenter = new CatePresenter(mActivity, this);
            presenter.requestCateDetail(mCateBean.getCateId(),mPage1);
        }
    }

    /**
     * Renders data handed in through setData. It sets mPage to 2 so the first load-more asks for
     * the second page, just as a filled first network page would.
     */
    private void showData() {
        hideDialog();
        if (mGroupShowBean != null) {
            mPage = 2;
            if(mGroupShowBean.getEnrolls().getEnrollsBeen() !=null){
                ArrayList<HomeBean.BaseBean> dataList = new ArrayList<>();
                constructEncrollData(dataList,mGroupShowBean.getEnrolls().getEnrollsBeen());

                if (mAdapter == null) {
                    mAdapter = new GroupRecommendAdapter(mActivity, mListView, dataList,"",mPageIndex);
                    mListView.setAdapter(mAdapter);
                    mAdapter.getListViewParams();
                }
                // These requests go out only after the adapter exists, because their callbacks
                // write straight into mAdapter.
                mGroupDetailPresenter.requestICPSPriceNew(service,mProductBeanList);
                // Stock is requested for the raw enroll list, including advert entries that
                // constructEncrollData leaves out of the price lists.
                stockPresenter.requestStock(mGroupShowBean.getEnrolls().getEnrollsBeen());
                mIndPricePresenter.requestIndPrice(mProductBeanListForInd,mActivity.getLocationService(),"1");

                if (isRefresh) {
                    isRefresh = false;
                }

                svPullLoadMore.setEnablePullLoad(hasMore(mGroupShowBean.getEnrolls()));

                StatisticsTools.setClickEvent(String.valueOf(mPageIndex + 871200001));
                SuningLog.i("StatisticsTools = " + String.valueOf(mPageIndex + 871200001));
            }
       }

    }
    /**
     * Packs enrolls two per row: each HomeListItem of type 5 holds a DoubleEncrollBean. For five
     * enrolls the loop runs with i = 0, 2 and 4, giving three rows, and the last row has only
     * encroll1. Entries whose getAdLanjie is null count as products. They are split into the
     * independent or regular price list and added to the sold-count code string.
     */
    private void constructEncrollData(ArrayList<HomeBean.BaseBean>dataList,List<HomeBean.EnrollsBean>mEnrollsBeens){

        StringBuffer productCodes = new StringBuffer();
        // The step of 2 with the i + 1 bound check below handles odd lengths without reading past
        // the end.
        for (int i = 0;i<mEnrollsBeens.size();i += 2) {
            HomeListItem homeListItem = new HomeListItem();
            HomeBean.DoubleEncrollBean newDoubleEncroll = new HomeBean.DoubleEncrollBean();
            HomeBean.EnrollsBean encroll1 = mEnrollsBeens.get(i);
            if (null != encroll1) {
                newDoubleEncroll.encroll1 = encroll1;
                if(null==encroll1.getAdLanjie()){
                    if (GoodsDetailUtils.getInstance().isIndGoods(encroll1.getOrigin())) {
                        mProductBeanListForInd.add(new ProductBean(encroll1.getProductCode(),
                                encroll1.getVenderCode()));
                    } else {
                        mProductBeanList.add(new ProductBean(encroll1.getProductCode(),
                                encroll1.getVenderCode()));
                    }
                    // Codes are joined with a leading dash each, so A, B, C becomes "-A-B-C"
                    // before the first dash is stripped below.
                    productCodes.append("-").append(encroll1.getProductCode());
                }

            }
            if (i + 1 < mEnrollsBeens.size()) {
                HomeBean.EnrollsBean encroll2 = mEnrollsBeens.get(i + 1);
                if (null != encroll2) {
                    newDoubleEncroll.encroll2 = encroll2;
                    if(null==encroll2.getAdLanjie()){
                        if (GoodsDetailUtils.getInstance().isIndGoods(encroll2.getOrigin())) {
                            mProductBeanListForInd.add(new ProductBean(encroll2.getProductCode(),
                                    encroll2.getVenderCode()));
                        } else {
                            mProductBeanList.add(new ProductBean(encroll2.getProductCode(),
                                    encroll2.getVenderCode()));
                        }
                        productCodes.append("-").append(encroll2.getProductCode());
                    }
                }
            }
            List list = new ArrayList<>();
            list.add(newDoubleEncroll);
            homeListItem.setList(list);
            homeListItem.setType(5);
            dataList.add(homeListItem);
        }
        // replaceFirst removes only the leading separator, turning "-A-B-C" into "A-B-C" for the
        // sold-count task.
        accessSoldNum(productCodes.toString().replaceFirst("-",""));

    }
    /**
     * Fewer than 10 real items means the last page was reached. For example, a realCount of 7
     * turns the flag off. A count of 10 or more, or null data, leaves the flag as it was, and
     * nothing here turns it back on.
     */
    private boolean hasMore(HomeBean.EnrollsData enrollsData) {
    if (enrollsData != null) {
        if (enrollsData.getRealCount() < 10) {
            currentPageHasMore = false;
        }
    }
    return currentPageHasMore;
}

    /**
     * Must be called before the tab is first shown for onPageShow to use showData instead of a
     * network request.
     */
    public void setData(HomeBean data) {
        mGroupShowBean = data;
    }

    @Override
    public void onRefresh() {
        SuningLog.e("#----------", "onRefresh");
    }

    /**
     * Post-increment sends the current mPage and then advances it: with mPage at 2, page 2 is
     * requested and mPage becomes 3. A failed load-more later decrements it back.
     */
    @Override
    public void onLoadMore() {
        SuningLog.e("#----------", "requestData onLoadMore");
        isLoadMore = true;
        requestData(mPage++);
    }

    @Override
    public void showDialog() {
        if (mActivity != null) {
            mActivity.showLoadingView();
        }
    }

    @Override
    public void hideDialog() {
        if (mActivity != null) {
            mActivity.hideLoadingView();
        }
    }

    @Override
    public void showCateViewData(CateBean cateBean, SuningNetResult result) {
        hideDialog();
        boolean needHideFooter = false; //默认显示底部的“加载更多”
        // 当前模板没有数据
        if (null == cateBean || null == cateBean.getEnrollsData()|| null == cateBean.getEnrollsData().getEnrollsBeen()) {
            svPullLoadMore.setEnablePullLoad(false);
            if (mPage == 1) {
                currentPageShowError = true;
                svPullLoadMore.showErrorView(true);
                // 第一次请求就没有数据，需要同时隐藏底部的“加载更多”
                needHideFooter = true && currentPageShowError;
                svPullLoadMore.showFooterView(!needHideFooter);
            }

            if (isRefresh) {
                // 异常失败要复原
                isRefresh = false;
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            } else if (isLoadMore) {
                // 由加载更多而导致的反馈
                isLoadMore = false;
                svPullLoadMore.stopLoadMore();
                // A successful reply with no data means the list is exhausted, while a failed one
                // rolls mPage back so the same page is asked for again.
                if (result.isSuccess()) {
                    svPullLoadMore.setEnablePullLoad(false); //  加载更多没有数据
                } else {
                    // 加载更多失败，复原当前页的页码
                    --mPage;
                }
            } else {
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
                StatisticsTools.setClickEvent(String.valueOf(mPageIndex + 871200001));
                SuningLog.i("StatisticsTools = " + String.valueOf(mPageIndex + 871200001));
            }

        } else {
            // 首页请求返回空列表时显示错误页
            if (mPage == 1 && cateBean.getEnrollsData().getEnrollsBeen().isEmpty()) {
                currentPageShowError = true;
                svPullLoadMore.showErrorView(true);
                svPullLoadMore.showFooterView(!currentPageShowError);
            } else if (mPage == 1) {
                currentPageShowError = false;
                svPullLoadMore.showErrorView(false);
                svPullLoadMore.showFooterView(true);
            }
            // Clearing before the rebuild limits the follow-up price requests to products from
            // this response only.
            mProductBeanList.clear();
            mProductBeanListForInd.clear();
            ArrayList<HomeBean.BaseBean> dataList = new ArrayList<>();
            constructEncrollData(dataList,cateBean.getEnrollsData().getEnrollsBeen());
            // 初始化模板二列表的adapter
            if(mAdapter == null) {
                mAdapter = new GroupRecommendAdapter(mActivity, mListView, dataList,mActivity.getString(R.string.tag_page0),mPageIndex);
                // If the list was not found yet, the adapter is kept but not attached.
                if (mListView != null) {
                    mListView.setAdapter(mAdapter);
                    mAdapter.getListViewParams();
                }
            } else {
                // 有下拉刷新、有加载更多的反馈
                if (mPage == 2) {
                    // 下拉刷新的反馈
                    isRefresh = false;
                    mAdapter.addList(dataList, false);
                } else {
                    // 加载更多的反馈
                    mAdapter.addList(dataList, true);
                    svPullLoadMore.stopLoadMore();
                }
            }
            // A filled first page counts as page 1, so the next load-more asks for page 2.
            if (mPage == 1 && !cateBean.getEnrollsData().getEnrollsBeen().isEmpty()) {
                mPage = 2;
            }
            // Reset here because a successful load-more never passes through the null-data branch
            // that also clears it.
            isLoadMore = false;
            mGroupDetailPresenter.requestICPSPriceNew(service, mProductBeanList);
            stockPresenter.requestStock(cateBean.getEnrollsData().getEnrollsBeen());
            mIndPricePresenter.requestIndPrice(mProductBeanListForInd,mActivity.getLocationService(), "1");

            // Runs last so a short page disables pull-load even after the footer was re-enabled
            // above.
            svPullLoadMore.setEnablePullLoad(hasMore(cateBean.getEnrollsData()));
        }
    }

    @Override
    public void showChannelEnrollData(HomeBean.EnrollsData title, SuningNetResult netResult) {

    }

    @Override
    public void showGroupDetail(GroupDetailBean bean) {

    }

    @Override
    public void showCurrSysTime(Long sysTime) {

    }

    @Override
    public void showDelPrice(Map<String, String> entry) {
        // Price, stock and sub-code callbacks write straight into mAdapter, which exists by then
        // because the requests are only sent after the adapter is built.
        mAdapter.setPriceData(entry);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showICPSPrice(Map<String, PriceBean> list) {
            mAdapter.setICPSPriceData(list);
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSubCode(Map<String, SubCodeBean> map) {
        // Unlike the other callbacks this one does not redraw, so the sub-codes appear on the next
        // refresh of the list.
        mAdapter.setmSubCodeMap(map);
    }
    private void showLoadingDialog() {
        if (mActivity != null) {
            mActivity.showLoadingView();
        }
    }
    @Override
    public void onStockResult(Map<String, Integer> stockMap) {
        mAdapter.setStockMap(stockMap);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onIndPriceResult(HashMap<String, IndPriceBean> indPriceMap) {
        mAdapter.setIndPriceMap(indPriceMap);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for sold counts for the dash-joined product codes in the background. On a non-empty
     * success it maps each returned code to its saledStore value for the adapter.
     */
    private void accessSoldNum(String productCodes) {
        FlashSaleSellCountTask mSaleCountTask = new FlashSaleSellCountTask();
        mSaleCountTask.setParams(productCodes);
        mSaleCountTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    // The result data is cast to a map keyed by product code, and each key in the
                    // map is read back through get.
                    HashMap<String, FlashSaleSellCountModel> mDataMap = (HashMap<String, FlashSaleSellCountModel>) result.getData();
                    if (mDataMap != null && !mDataMap.isEmpty()) {
                        HashMap<String, Integer> productStoreMap = new HashMap<>();
                        Set<String> pidSet = mDataMap.keySet();
                        for(String code:pidSet){
                            productStoreMap.put(code,mDataMap.get(code).saledStore);
                        }
                        mAdapter.setSoldNumMap(productStoreMap);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mSaleCountTask.execute();
    }
}
