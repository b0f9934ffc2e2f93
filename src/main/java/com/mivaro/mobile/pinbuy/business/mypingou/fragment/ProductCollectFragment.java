/*
 * Shows the user's collected products in a paged pull-to-refresh list, and when that list is empty
 * shows a two-column recommendation grid instead. After the view is created, initView and initData
 * build both lists and call getProductCollect. Each page of results lands in productItemBeans, and
 * showProductData then fetches extra price and stock data for the new rows through two tasks,
 * split by product kind. An empty or failed first load goes to showNoData, which calls
 * getTuiJianData; requestOtherInfo then asks the presenter for goods info ten items at a time, and
 * the answers arrive in onProdListInfoResult. The asynchronous callbacks share CURRENT_TYPE and
 * the list fields, and onAttach must run first because mActivity is used throughout.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.CheckGoodsCollectBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.DelGoodsCollectTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.ProdListInfoPresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IProdListInfoView;
import com.mivaro.mobile.pinbuy.business.mypingou.adapter.MyCollectRecommendAdapter;
import com.mivaro.mobile.pinbuy.business.mypingou.adapter.ShangPinAdapter;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.ProductCollectBeanItem;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.ProductCollectICPSBean;
import com.mivaro.mobile.pinbuy.business.mypingou.onItemAllRemoveListener;
import com.mivaro.mobile.pinbuy.business.mypingou.task.GetNewProductOhterDataTask;
import com.mivaro.mobile.pinbuy.business.mypingou.task.GetOldProductOhterDataTask;
import com.mivaro.mobile.pinbuy.business.mypingou.task.GetProductCollectTask;
import com.mivaro.mobile.pinbuy.business.mypingou.task.GetRecommendTask;
import com.mivaro.mobile.pinbuy.business.mypingou.view.CollectRecommendNoDataDecoration;
import com.mivaro.mobile.pinbuy.business.mypingou.view.ScrollLinearLayoutManager;
import com.mivaro.mobile.pinbuy.business.recommend.bean.RecommendBean;
import com.mivaro.mobile.pinbuy.business.recommend.view.PinRecyclerView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCollectFragment extends SuningBaseFragment implements View.OnClickListener, IPullAction.OnLoadListener<RecyclerView>,
        IPullAction.OnRefreshListener<RecyclerView>, IProdListInfoView, onItemAllRemoveListener {


    private View rootView;
    private PinRecyclerView mPinRecyclerView;
    private RecyclerView mRecycleView;
    private RelativeLayout mErrorViewLayout;
    private TextView mReloadTv;
    private ScrollLinearLayoutManager mLayoutManager;
    private BaseActivity mActivity;
    private ShangPinAdapter shangPinAdapter;
    private ImageView iv_back_top;

    private int curPageNum = 1; // 默认请求第一页
    /**
     * REFRESH_TYPE and LOADMORE_TYPE are the two values of CURRENT_TYPE; onLoad sets load-more and
     * refreshData sets refresh, and response callbacks compare against it to decide whether to
     * replace or append.
     */
    private int REFRESH_TYPE = 0;//刷新
    private int LOADMORE_TYPE = 1;//加载更多
    private int CURRENT_TYPE = REFRESH_TYPE;//当前请求类型
    /**
     * One-based page index for the collection request: onLoad adds one, a failed or empty
     * load-more takes one back, and refreshData resets it to 1.
     */
    int product_currentPage = 1;
    int product_pageSize = 10;
    /**
     * The full list bound to shangPinAdapter: cleared on refresh, appended on load more, and after
     * the last page it ends with one synthetic item of type 1 as a footer.
     */
    List<ProductCollectBeanItem> productItemBeans = new ArrayList<>();
    /**
     * Ensures the footer item is appended only once per refresh cycle; refreshData sets it back to
     * true.
     */
    boolean ifFirstLoad = true;
    /**
     * Extra data for the two product kinds, kept apart because each comes from its own task;
     * replaced on refresh and appended on load more.
     */
    private List<ProductCollectICPSBean> oldProICPSdata = new ArrayList<>();
    private List<ProductCollectICPSBean> newProICPSdata = new ArrayList<>();
    private LocationService service;
    private LinearLayout ll_pin_rcv_pin_nodata;
    private PinRecyclerView pin_rcv_pin_nodata;
    private RecyclerView rcy_nodata;
    /**
     * Rows of the recommendation grid: a title of type 1, then, when goods exist, a header of type
     * 4, the goods and a footer of type 3.
     */
    private List<RecommendBean> mListData;
    private GridLayoutManager nodata_manager;
    /**
     * Index of the last recommendation page passed to requestOtherInfo; onRefresh on the
     * recommendation list resets it to 0.
     */
    private int currentPage;

    private MyCollectRecommendAdapter caiNiXiHuanAdapter;
    private ProdListInfoPresenter mProdListInfoPresenter;
    /**
     * Raw recommended goods from the last successful recommendation request, sliced into pages of
     * ten by requestOtherInfo.
     */
    List<RecommendBean> mRecommendBean;
    /**
     * Recommendation pages already requested, keyed by page index, so scrolling asks for each page
     * once; cleared by a pull refresh on the recommendation list.
     */
    Map<Integer, Boolean> pageMap;
    private TextView tv_desc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the layout parameters of the layout's root are not
        // resolved against the container.
        return inflater.inflate(R.layout.fragment_collect_product, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        mListData = new ArrayList<>();
        pageMap = new HashMap<>();
        // The presenter reports back through onProdListInfoResult; it receives mActivity, which
        // onAttach must already have set.
        mProdListInfoPresenter = new ProdListInfoPresenter(mActivity, this);
        // initView must come before initData, because ShangPinAdapter is built with the
        // mLayoutManager that initView creates.
        initView();
        initData();
    }

    private void initView() {
        iv_back_top = (ImageView) rootView.findViewById(R.id.iv_back_top);
        iv_back_top.setOnClickListener(this);

        initViewNodata();
        mPinRecyclerView = (PinRecyclerView) rootView.findViewById(R.id.rcv_pin_mycollect_shangpin);
        // onLoad and onRefresh tell this list apart from the recommendation list by comparing view
        // ids.
        mPinRecyclerView.setId(R.id.rcv_pin_mycollect_shangpin);
        mPinRecyclerView.setPullRefreshEnabled(true);  //允许下拉刷新
        mPinRecyclerView.setPullLoadEnabled(true); //允许上拉加载
        // Auto-load is off, so a next page is requested only when the user pulls up.
        mPinRecyclerView.setPullAutoLoadEnabled(false);
        mPinRecyclerView.setOnRefreshListener(this); //监听下拉刷新
        mPinRecyclerView.setOnLoadListener(this);

        mRecycleView = mPinRecyclerView.getContentView();
        mLayoutManager = new ScrollLinearLayoutManager(mActivity);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setTag(R.id.rcv_pin_mycollect_shangpin);
        // This listener only toggles the back-to-top button; paging is driven by pull-up.
        mRecycleView.addOnScrollListener(mScrollListener);
    }


    private void initViewNodata() {
        ll_pin_rcv_pin_nodata = (LinearLayout) rootView.findViewById(R.id.ll_pin_rcv_pin_nodata);
        pin_rcv_pin_nodata = (PinRecyclerView) rootView.findViewById(R.id.pin_rcv_pin_nodata);
        pin_rcv_pin_nodata.setPullRefreshEnabled(true);//允许下拉刷新
        pin_rcv_pin_nodata.setPullLoadEnabled(true); //允许上拉加载
        pin_rcv_pin_nodata.setPullAutoLoadEnabled(false);
        pin_rcv_pin_nodata.setOnRefreshListener(this); //监听下拉刷新
        pin_rcv_pin_nodata.setOnLoadListener(this);

        rcy_nodata = pin_rcv_pin_nodata.getContentView();
        rcy_nodata.addOnScrollListener(nodata_mScrollListener);

        // The adapter survives view re-creation; when it already exists it is attached to the new
        // view and notified.
        if(caiNiXiHuanAdapter==null) {
            caiNiXiHuanAdapter = new MyCollectRecommendAdapter(mActivity);
            rcy_nodata.setAdapter(caiNiXiHuanAdapter);
        } else {
            rcy_nodata.setAdapter(caiNiXiHuanAdapter);
            caiNiXiHuanAdapter.notifyDataSetChanged();
        }
        // Each row spans both columns except goods of type 2, which take one column, so they sit
        // two per row. Title, header and footer rows, and any position past the end of mListData,
        // fill the whole width.
        nodata_manager = new GridLayoutManager(mActivity, 2);
        nodata_manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mListData != null && mListData.size() > position) {
                    if (mListData.get(position).getType() == 2) {
                        return 1;
                    } else {
                        return 2;
                    }
                } else {
                    return 2;
                }
            }
        });
        rcy_nodata.setLayoutManager(nodata_manager);
        // The decoration gets the adapter, presumably to inspect rows when laying out spacing.
        rcy_nodata.addItemDecoration(new CollectRecommendNoDataDecoration(caiNiXiHuanAdapter, mActivity));
    }

    private void initData() {
        if (shangPinAdapter == null){
            // The adapter is created once and reused if the view is rebuilt, but the removal
            // listener is set again each time.
            shangPinAdapter = new ShangPinAdapter((BaseActivity)getActivity(),mLayoutManager);
        }
        shangPinAdapter.setOnItemAllRemoveListener(this);
        requestData();
    }


    private void requestData() {
        getProductCollect();
    }

    //获取收藏商品列表
    private void getProductCollect() {
        String storeCode = mActivity.getLocationService().getCityPDCode();
        // Asks for product_pageSize items (10) of page product_currentPage, both sent as strings;
        // the city code comes from the location service.
        GetProductCollectTask getProductCollectTask = new GetProductCollectTask(storeCode, "all", "2", product_pageSize + "", product_currentPage + "", "");
        // The type is captured when the request is sent, because CURRENT_TYPE can be changed by
        // another pull before this answer returns.
        final int requestType = CURRENT_TYPE;
        getProductCollectTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A refresh can start from either list, so both refresh indicators are stopped; a
                // load more only ever starts from the product list.
                if (requestType == REFRESH_TYPE) {
                    mPinRecyclerView.onPullRefreshCompleted();
                    pin_rcv_pin_nodata.onPullRefreshCompleted();
                } else {
                    mPinRecyclerView.onPullLoadCompleted();
                }
                // A load more answered after a newer refresh started is dropped.
                if (requestType == LOADMORE_TYPE && CURRENT_TYPE == REFRESH_TYPE) {
                    return;
                }
                if (result != null && result.isSuccess() && result.getData() != null) {
                    List<ProductCollectBeanItem> productItemBeanList = (List<ProductCollectBeanItem>) result.getData();
                    if (requestType == LOADMORE_TYPE) {
                        // An empty page means the end was reached: the footer is added once and
                        // pull-up is turned off until the next refresh turns it on again.
                        if (productItemBeanList.size() == 0) {//加载结束
                            if (ifFirstLoad) {//第一次加载添加footerView
                                ifFirstLoad = false;
                                ProductCollectBeanItem productItemBean = new ProductCollectBeanItem();
                                productItemBean.setType(1);
                                productItemBeans.add(productItemBean);
                                mPinRecyclerView.setPullLoadEnabled(false);
                            }
                            shangPinAdapter.notifyDataSetChanged();
                        } else {
                            productItemBeans.addAll(productItemBeanList);
                            showProductData(productItemBeanList);
                        }
                    } else {
                        // A refresh replaces the whole list with page 1.
                        productItemBeans.clear();
                        productItemBeans.addAll(productItemBeanList);
                        showProductData(productItemBeanList);
                    }
                } else {//无数据
                    if (requestType == LOADMORE_TYPE) {
                        // Stepping the page back means the next pull-up asks for the same page
                        // again; for example, a failed page 3 leaves the index at 2, and the next
                        // onLoad moves it to 3.
                        product_currentPage -= 1;
                    }
                    // The empty state is shown only when nothing is listed, so a failed refresh
                    // keeps the rows already shown.
                    if (productItemBeans.size()==0) {
                        showNoData();
                    }
                }
            }
        });
        getProductCollectTask.execute();
    }

    /**
     * The parameter holds only the new page, while this.productItemBeans is the whole list; the
     * whole list is bound, but extra data is asked for just the new rows.
     */
    private void showProductData(List<ProductCollectBeanItem> productItemBeans) {
        if (this.productItemBeans.size() > 0) {
            mPinRecyclerView.setVisibility(View.VISIBLE);
            ll_pin_rcv_pin_nodata.setVisibility(View.GONE);
            // A refresh attaches the adapter again, which rebinds the list from the top, while a
            // load more only notifies it of the appended rows.
            if (CURRENT_TYPE == REFRESH_TYPE) {
                shangPinAdapter.setmListData(this.productItemBeans);
                mRecycleView.setAdapter(shangPinAdapter);
            } else {
                shangPinAdapter.setmListData(this.productItemBeans);
                shangPinAdapter.notifyDataSetChanged();
            }
            if (productItemBeans!=null && productItemBeans.size()>0){
                //有数据的话去获取特殊数据
                getOhterData(productItemBeans);
            }
        } else {
            showNoData();
        }
    }

    /**
     * 获取新老接口特殊数据
     */
    private void getOhterData(List<ProductCollectBeanItem> productItemBeans) {
        // Each product goes to the new group when pgProductType is "0" and to the old group
        // otherwise, including null. Part numbers and biz codes are comma-joined in the same
        // order, so the entries at each index pair up.
        String oldPartNumbers="";
        String oldBizCodes="";
        String newPartNumbers="";
        String newBizCodes="";

        for (int i = 0; i < productItemBeans.size(); i++) {
            if ("0".equals(productItemBeans.get(i).pgProductType)){//新存量数据
                newPartNumbers=newPartNumbers+productItemBeans.get(i).partnumber+",";
                newBizCodes=newBizCodes+productItemBeans.get(i).bizCode+",";
            }else{
                oldPartNumbers=oldPartNumbers+productItemBeans.get(i).partnumber+",";
                oldBizCodes=oldBizCodes+productItemBeans.get(i).bizCode+",";
            }
        }

        if (oldPartNumbers.length() > 0) {
            // The trailing comma is cut off; for example, items A and B build "A,B," and send
            // "A,B". A group with no items sends no request.
            getOldOtherData(oldPartNumbers.substring(0, oldPartNumbers.length() - 1),oldBizCodes.substring(0, oldBizCodes.length() - 1));
        }

        if (newPartNumbers.length() > 0) {
            getNewOtherData(newPartNumbers.substring(0, newPartNumbers.length() - 1),newBizCodes.substring(0, newBizCodes.length() - 1));
        }
    }


    /**
     * 获取老接口
     * partnumber 商品ID
     * bizCode 店铺code
     */
    private void getOldOtherData(String partnumber,String bizCode) {
        // Both the old and the new task are sent the current city code and district code.
        String cityCode = mActivity.getLocationService().getCityPDCode();
        String countyCode = mActivity.getLocationService().getAddress().getDistrictPDCode();
        GetOldProductOhterDataTask getOldProductOhterDataTask = new GetOldProductOhterDataTask(partnumber, cityCode, countyCode, bizCode, "", "","0");
        getOldProductOhterDataTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    List<ProductCollectICPSBean> icpsBeans = (List<ProductCollectICPSBean>) result.getData();
                    // Refresh answers replace the stored old-kind data and load-more answers
                    // append to it; the whole combined list is then handed to the adapter.
                    if (CURRENT_TYPE == REFRESH_TYPE) {
                        oldProICPSdata.clear();
                        oldProICPSdata.addAll(icpsBeans);
                    }else{
                        oldProICPSdata.addAll(icpsBeans);
                    }
                    shangPinAdapter.setOldICPSData(oldProICPSdata);
                    shangPinAdapter.notifyDataSetChanged();
                }
            }
        });
        getOldProductOhterDataTask.execute();
    }

    /**
     * 获取新接口
     * partnumber 商品ID
     * bizCode 店铺code
     */
    private void getNewOtherData(String partnumber,String bizCode) {
        String cityCode = mActivity.getLocationService().getCityPDCode();
        String countyCode = mActivity.getLocationService().getAddress().getDistrictPDCode();
        GetNewProductOhterDataTask getNewProductOhterDataTask = new GetNewProductOhterDataTask(partnumber, cityCode, countyCode, bizCode, "");
        getNewProductOhterDataTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    List<ProductCollectICPSBean> icpsBeans = (List<ProductCollectICPSBean>) result.getData();
                    // Same replace-or-append rule as the old-kind data, applied to the new-kind
                    // list.
                    if (CURRENT_TYPE == REFRESH_TYPE) {
                        newProICPSdata.clear();
                        newProICPSdata.addAll(icpsBeans);
                    }else{
                        newProICPSdata.addAll(icpsBeans);
                    }
                    shangPinAdapter.setNewICPSData(newProICPSdata);
                    shangPinAdapter.notifyDataSetChanged();
                }
            }
        });
        getNewProductOhterDataTask.execute();
    }


    //无数据
    private void showNoData() {
        // getTuiJianData hides the product list, so after this only the recommendation area is
        // visible.
        ll_pin_rcv_pin_nodata.setVisibility(View.VISIBLE);
        getTuiJianData();
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLayoutManager != null) {
                // Despite the name, this holds the last visible position; the back-to-top button
                // shows once it passes 10.
                int firstVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (firstVisibleItem > 10) {//大于10时才显示
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
            }
        }
    };

    private final RecyclerView.OnScrollListener nodata_mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (nodata_manager != null) {
                // Uses the last visible grid position to find the page the user has reached.
                int firstVisibleItem = nodata_manager.findLastVisibleItemPosition();
                if (firstVisibleItem > 10) {//按每页10条请求尚未加载的页
                    // Pages hold ten items, so position 25 maps to page 2; page 0 is requested
                    // from getTuiJianData, and positions up to 10 never trigger a request here.
                    int pageNum = firstVisibleItem / 10;
                    if (pageMap != null && !pageMap.containsKey(pageNum)) {
                        requestOtherInfo(pageNum);
                    }
                }
            }
        }
    };

    @Override
    public void onLoad(RecyclerView refreshView) {
        // The recommendation list has no paging through pull-up, so its load only ends the
        // indicator; the product list moves to the next page in load-more mode.
        if (refreshView.getId() == R.id.pin_rcv_pin_nodata) {
            pin_rcv_pin_nodata.onPullLoadCompleted();
        } else {
            product_currentPage += 1;
            CURRENT_TYPE = LOADMORE_TYPE;
            getProductCollect();
        }
    }

    @Override
    public void onRefresh(RecyclerView refreshView) {
        // A pull on the recommendation list clears its rows and page record, so getTuiJianData can
        // rebuild them if the collection turns out empty again. Either list then reloads the
        // collection from page 1.
        if (refreshView.getId() == R.id.pin_rcv_pin_nodata) {
            pageMap.clear();
            currentPage = 0;
            mListData.clear();
        }
        refreshData();
    }


    private void refreshData() {
        // Resets paging and the footer flag before asking for page 1 in refresh mode.
        mPinRecyclerView.setPullLoadEnabled(true);
        ifFirstLoad=true;
        product_currentPage=1;
        CURRENT_TYPE = REFRESH_TYPE;
        getProductCollect();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity; the location, user and device services and the loading
        // view are all reached through it.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_top) {
            // The click is logged for statistics before the list jumps to the top.
            PinStatisticsUtil.setSPMClickForNormal("ag10kgAAaA", "top", "top001");
            PinStatisticsUtil.snpmExposure("ag10kgAAaA", "top", "top001", "", "", "");
            mRecycleView.scrollToPosition(0);
        }
    }


    /**
     * 获取推荐
     */
    public void getTuiJianData() {
        // The loading view is hidden when the answer arrives, on success or failure.
        mActivity.showLoadingView();
        mPinRecyclerView.setVisibility(View.GONE);
        String userId = "";
        // The user id stays empty when there is no user service.
        if (mActivity.getUserService() != null)
            userId = mActivity.getUserService().getCustNum();
        String cityCode = mActivity.getLocationService().getCityPDCode();
        String school = mActivity.getLocationService().getDistrictPDCode();
        String deviceInfo = mActivity.getDeviceInfoService().getDeviceId(mActivity);
        GetRecommendTask getRecommendTask = new GetRecommendTask(cityCode, userId, deviceInfo, school);
        getRecommendTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                mActivity.hideLoadingView();
                if (result != null && result.isSuccess()) {
                    // A title row is always added, on success and on failure. Rows are not cleared
                    // here; only a pull refresh on the recommendation list clears them before this
                    // runs again.
                    RecommendBean title = new RecommendBean();
                    title.setType(1);
                    mListData.add(title);

                    mRecommendBean = (List<RecommendBean>) result.getData();

                    if (mRecommendBean != null && mRecommendBean.size() > 0) {
                        SuningLog.e("推荐大小=" + mRecommendBean.size());
                        RecommendBean xihuan = new RecommendBean();
                        xihuan.setType(4);
                        mListData.add(xihuan);

                        // Goods go between the type 4 header and the type 3 footer, and page 0 of
                        // their extra info is requested at once.
                        mListData.addAll(mRecommendBean);

                        RecommendBean footer = new RecommendBean();
                        footer.setType(3);
                        mListData.add(footer);

                        requestOtherInfo(0);
                    }

                    caiNiXiHuanAdapter.setmListData(mListData);
                    caiNiXiHuanAdapter.notifyDataSetChanged();
                } else {
                    RecommendBean title = new RecommendBean();
                    title.setType(1);
                    mListData.add(title);

                    caiNiXiHuanAdapter.setmListData(mListData);
                    caiNiXiHuanAdapter.notifyDataSetChanged();
                }
            }
        });
        getRecommendTask.execute();
    }

    @Override
    public void onProdListInfoResult(PinCombineModel data) {
        // A null model is ignored; otherwise each map is set on the recommendation adapter before
        // one full redraw.
        if (data != null) {
            caiNiXiHuanAdapter.setICPSPriceData(data.mapPriceICPS);
            caiNiXiHuanAdapter.setIndPriceMap(data.mapIndPrice);
            caiNiXiHuanAdapter.setmSubCodeMap(data.mapSubCode);
            caiNiXiHuanAdapter.setStockMap(data.mapStock);
            caiNiXiHuanAdapter.setSoldNumMap(data.mapSaleStore);
            caiNiXiHuanAdapter.setCouponMap(data.mapCoupons);
            caiNiXiHuanAdapter.setActPic(data.actPic);
            caiNiXiHuanAdapter.setWhitePic(data.whitePic);
            caiNiXiHuanAdapter.setIPCSPriceSwitch(data.icpsSwitch);
            caiNiXiHuanAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Page p covers goods p*10 up to, but not including, (p+1)*10. For example, with 25 goods page
     * 2 sends items 20 to 24, while page 3 is past 25/10 = 2 and sends nothing.
     */
    private synchronized void requestOtherInfo(int positon) {
        currentPage = positon;
        List<HomeBean.EnrollsBean> prodList = new ArrayList<>();
        if (mRecommendBean != null && mRecommendBean.size() > 0 && currentPage <= (mRecommendBean.size() / 10)) {
            for (int i = (currentPage * 10); i < mRecommendBean.size() && i < ((currentPage + 1) * 10); i++) {
                prodList.add(mRecommendBean.get(i).getGoodsItem());
            }
            mProdListInfoPresenter.requestProdListInfo(prodList, mActivity.getLocationService().getCityPDCode(), 1, "");
        }
        // The page is recorded even when nothing was sent, so further scrolling does not try it
        // again.
        pageMap.put(currentPage, true);
    }


    @Override
    public void onItemRemove(int position) {
        // position indexes productItemBeans at the moment of the call; the delete request is keyed
        // by that item's part number and shop id.
        showLoadingView();
        DelGoodsCollectTask delGoodsCollectTask = new DelGoodsCollectTask(productItemBeans.get(position).partnumber, productItemBeans.get(position).shopId);
        delGoodsCollectTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                hideLoadingView();
                if (result != null && result.isSuccess()) {
                    CheckGoodsCollectBean bean = (CheckGoodsCollectBean) result.getData();
                    // Only returnCode "0" counts as deleted; any other code shows the server
                    // message and leaves the list unchanged.
                    if ("0".equals(bean.returnCode)) {
                        // Removes the item only if position is still inside the list when the
                        // answer arrives.
                        for (int i = 0; i < productItemBeans.size(); i++) {
                            if (i == position) {
                                productItemBeans.remove(position);
                                break;
                            }
                        }
                        shangPinAdapter.notifyItemRemoved(position);
                        // Rows after the removed one change index, so they are rebound.
                        shangPinAdapter.notifyItemRangeChanged(position,productItemBeans.size());
                        displayToast(mActivity.getResources().getString(R.string.pin_collect_del));
                        // After a delete the whole collection is reloaded from page 1, which also
                        // resets paging and the footer.
                        refreshData();
                    } else {
                        displayToast(bean.returnMsg);
                    }
                }
            }
        });
        delGoodsCollectTask.execute();
    }
}
