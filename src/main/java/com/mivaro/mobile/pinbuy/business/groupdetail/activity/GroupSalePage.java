/*
 * A tab page that fills a shared pull-to-load-more scroll view with a two-column list of group-buy
 * enrolls, in one of two modes fixed by which constructor is used. In category mode (dataType 1),
 * each page of enrolls comes from CatePresenter and arrives in showCateViewData, with mPage
 * tracking the server page. In recommend mode (dataType 2), one PinGroupRecommendTask result is
 * stored whole in mRecommendList and handed out in slices of ten by subListRecommend. Both modes
 * pair enrolls into rows with constructEncrollData, create or extend GroupRecommendAdapter, and
 * then ask ProdListInfoPresenter for the data that onProdListInfoResult pushes into the adapter.
 * onPageShow starts the first load only while mAdapter is null, and onLoadMore drives the later
 * pages.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.activity;

import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.GoodsDetailWebView;
import com.mivaro.mobile.pinbuy.business.groupdetail.adapter.GroupRecommendAdapter;
import com.mivaro.mobile.pinbuy.business.groupdetail.task.PinGroupRecommendTask;
import com.mivaro.mobile.pinbuy.business.groupdetail.view.PullLoadMoreScrollView;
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
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each constructor registers this page as the load listener of the scroll view it is given, and
 * onPageShow re-applies this page's pull-load, error and footer state to that view each time the
 * page appears.
 */
public class GroupSalePage extends LayoutPage implements ICateView, IProdListInfoView,
        XListView.IXListViewListener {
    private GroupDetailActivity mActivity;
    private PullLoadMoreScrollView svPullLoadMore;
    private GroupRecommendAdapter mAdapter;
    private LocationService service;
    private ProdListInfoPresenter mProdListInfoPresenter;
    private boolean isRefresh = false;//是否是下拉刷新
    private boolean isLoadMore = false;//是否是加载更多
    private HomeBean mGroupShowBean;
    private ListView mListView;
    private GoodsDetailWebView mWebView;
    private String mUrl;
    /**
     * Next category page to request. It becomes 2 after a filled first page or after showData.
     * onLoadMore requests its value and then increments it, so while a load-more is in flight it
     * is one ahead of the page requested.
     */
    private int mPage = 1;
    private HomeBean.CatesBean mCateBean;
    /**
     * 当前界面ID
     */
    private int mPageIndex = 0;
    private int dataType = 1;//数据类型标记，1：品类数据  2：推荐数据
    // 是否还有更多
    private boolean currentPageHasMore = true;
    // 是否显示网络异常
    private boolean currentPageShowError = false;
    private HomeBean.HomePageRecommendCatesItem catesItem;
    /**
     * Index of the next ten-item slice of mRecommendList. subListRecommend increments it only
     * after the slice is displayed, so requestOtherInfo still sees the index of the slice just
     * shown.
     */
    private int currentPage;
    /**
     * Full recommend result, created only by the recommend-mode constructor. getRecommendData
     * appends to it, and slices are taken as subList views of it.
     */
    List<HomeBean.EnrollsBean> mRecommendList;
    private String cateCode = "";        //频道推荐品类编码
    /**
     * Slice indexes for which requestOtherInfo has run. Created only in recommend mode.
     */
    Map<Integer, Boolean> pageMap;

    /**
     * Category-mode constructor. It leaves mRecommendList and pageMap null, so the recommend-mode
     * methods must not run on a page built this way.
     */
    public GroupSalePage(GroupDetailActivity activity, PullLoadMoreScrollView pullLoadMoreScrollView, HomeBean.CatesBean mCateBean) {
        super(activity);

        mActivity = activity;
        mProdListInfoPresenter = new ProdListInfoPresenter(mActivity, this);
        service = mActivity.getLocationService();

        this.mCateBean = mCateBean;
        svPullLoadMore = pullLoadMoreScrollView;
        svPullLoadMore.setXListViewListener(this);
        dataType = 1;
    }

    /**
     * Recommend-mode constructor. mCateBean stays null, so requestData, which reads it, is reached
     * only through category-mode branches.
     */
    public GroupSalePage(GroupDetailActivity activity, PullLoadMoreScrollView pullLoadMoreScrollView, HomeBean.HomePageRecommendCatesItem item) {
        super(activity);

        mActivity = activity;
        mProdListInfoPresenter = new ProdListInfoPresenter(mActivity, this);
        service = mActivity.getLocationService();
        catesItem = item;
        svPullLoadMore = pullLoadMoreScrollView;
        svPullLoadMore.setXListViewListener(this);
        mRecommendList = new ArrayList<>();
        pageMap = new HashMap<>();
        dataType = 2;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.group_pingou_page;
    }

    @Override
    public void onPageShow(int position) {
        if (dataType == 1) {
            mPageIndex = position;
            // Registers this page as the activity's current sale page on every show, since the
            // scroll view is shared between pages.
            mActivity.setCurSalePage(this);
            svPullLoadMore.setEnablePullLoad(currentPageHasMore);
            mWebView = (GoodsDetailWebView) svPullLoadMore.findViewById(R.id.wv_details);
            svPullLoadMore.showErrorView(currentPageShowError);
            // When a detail URL is set, the page shows the web view and hides the list footer
            // instead of loading enrolls.
            if (!TextUtils.isEmpty(mUrl)) {
                mActivity.justiceViewPagerHeight(0);
                svPullLoadMore.showFooterView(false);
                mWebView.loadUrl(mUrl);
                mWebView.setVisibility(View.VISIBLE);
            } else {
                mListView = (ListView) findViewById(R.id.list);
                mWebView.setVisibility(View.GONE);
                svPullLoadMore.showFooterView(!currentPageShowError);
                // The error view retries the current mPage with the loading view shown.
                svPullLoadMore.setErrorViewClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        requestData(mPage);
                    }
                });
                // Only the first show loads data. A HomeBean supplied earlier through setData is
                // displayed directly; otherwise page mPage, which is 1 at this point, is
                // requested. Later shows only refresh the adapter's list parameters.
                if (mAdapter == null) {
                    svPullLoadMore.setEnablePullLoad(true);
                    if (mGroupShowBean != null) {
                        showData();
                    } else {
                        showLoadingDialog();
                        SuningLog.e("#----------", "requestData first load");
                        requestData(mPage);
                    }
                }
                if (mAdapter != null) {
                    mAdapter.getListViewParams();
                }
            }
            // The click code is the page index plus a fixed base, so position 0 gives "871200001"
            // and position 2 gives "871200003".
            StatisticsTools.setClickEvent(String.valueOf(mPageIndex + 8712_00001));
            SuningLog.i("StatisticsTools = " + String.valueOf(mPageIndex + 8712_00001));
        } else {
            mPageIndex = position;
            mActivity.setCurSalePage(this);
            mWebView = (GoodsDetailWebView) svPullLoadMore.findViewById(R.id.wv_details);
            svPullLoadMore.showErrorView(currentPageShowError);
            mListView = (ListView) findViewById(R.id.list);
            mWebView.setVisibility(View.GONE);
            svPullLoadMore.showFooterView(!currentPageShowError);
            // The listener is empty, so tapping the error view does nothing in recommend mode.
            svPullLoadMore.setErrorViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Pull-to-load stays off until subListRecommend decides whether more slices remain.
            if (mAdapter == null) {
                svPullLoadMore.setEnablePullLoad(false);
                getRecommendData(catesItem.categoryCode);
            }
            if (mAdapter != null) {
                mAdapter.getListViewParams();
            }
            String statCode;
            // Zero-pads the one-based tab number for tab numbers 1 to 99: index 0 gives
            // "873tjtab001" and index 9 gives "873tjtab010".
            if (mPageIndex + 1 < 10) {
                statCode = "873tjtab00" + (mPageIndex + 1);
            } else {
                statCode = "873tjtab0" + (mPageIndex + 1);
            }
            StatisticsTools.setClickEvent(statCode);
            SuningLog.i("StatisticsTools = " + statCode);
        }
    }

    @Override
    public void onPageHide(int position) {

    }

    /**
     * Category request for the given page, skipped while a detail URL is set. The city code falls
     * back to "" when the location service or its address is missing. The response arrives in
     * showCateViewData.
     */
    private void requestData(int page) {
        if (TextUtils.isEmpty(mUrl)) {
            String cityCode = mActivity.getLocationService() != null
                    && mActivity.getLocationService().getAddress() != null
                    ? mActivity.getLocationService().getAddress().getCityPDCode() : "";
            new CatePresenter(mActivity, this).requestCateDetail(mCateBean.getCateId(), page, cityCode);
        }
    }

    /**
     * Displays the HomeBean passed through setData without a network request. mPage is set to 2
     * because this data counts as the first page.
     */
    private void showData() {
        hideDialog();
        if (null != mGroupShowBean) {
            mPage = 2;
            if (mGroupShowBean.getEnrolls().getEnrollsBeen() != null) {
                ArrayList<HomeBean.BaseBean> list = new ArrayList<>();
                constructEncrollData(list, mGroupShowBean.getEnrolls().getEnrollsBeen());
                if (mAdapter == null) {
                    mAdapter = new GroupRecommendAdapter(mActivity, mListView, list, "", mPageIndex);
                    mListView.setAdapter(mAdapter);
                    mAdapter.getListViewParams();
                }
                // Product info is requested only after mAdapter exists, since onProdListInfoResult
                // writes into the adapter.
                mProdListInfoPresenter.requestProdListInfo(mGroupShowBean.getEnrolls().getEnrollsBeen(),
                        service.getCityPDCode(), 0, null);
                if (isRefresh) {
                    isRefresh = false;
                }
                // Pull-to-load follows the real count of the supplied data, through hasMore.
                svPullLoadMore.setEnablePullLoad(hasMore(mGroupShowBean.getEnrolls()));
                StatisticsTools.setClickEvent(String.valueOf(mPageIndex + 8712_00001));
                SuningLog.i("StatisticsTools = " + String.valueOf(mPageIndex + 8712_00001));
            }
        }
    }

    /**
     * Packs enrolls two per row, each row a HomeListItem holding a single DoubleEncrollBean. Five
     * enrolls give rows (0,1), (2,3) and (4, empty). A null enroll leaves its slot unset, and an
     * empty list adds no rows.
     */
    private void constructEncrollData(ArrayList<HomeBean.BaseBean> list, List<HomeBean.EnrollsBean> enrolls) {
        for (int i = 0; i < enrolls.size(); i = i + 2) {
            HomeListItem<HomeBean.DoubleEncrollBean> items = new HomeListItem<>();
            HomeBean.DoubleEncrollBean listItem = new HomeBean.DoubleEncrollBean();
            HomeBean.EnrollsBean item1;
            HomeBean.EnrollsBean item2;
            item1 = enrolls.get(i);
            if (item1 != null)
                listItem.encroll1 = item1;
            if (i + 1 < enrolls.size()) {
                item2 = enrolls.get(i + 1);
                if (item2 != null)
                    listItem.encroll2 = item2;
            }
            List<HomeBean.DoubleEncrollBean> subList = new ArrayList<>();
            subList.add(listItem);
            items.setList(subList);
            list.add(items);
        }
    }

    /**
     * Once a response reports fewer than 10 real items, pull-to-load stays off. currentPageHasMore
     * is only ever set to false, so a later full page does not turn it back on. A null enrollsData
     * leaves the flag as it was.
     */
    private boolean hasMore(HomeBean.EnrollsData enrollsData) {
        if (enrollsData != null && enrollsData.getRealCount() < 10) {
            currentPageHasMore = false;
        }
        return currentPageHasMore;
    }

    /**
     * Takes effect only if set before the first onPageShow, while mAdapter is still null.
     */
    public void setData(HomeBean mGroupShowBean) {
        this.mGroupShowBean = mGroupShowBean;
    }

    @Override
    public void onRefresh() {
        SuningLog.e("#----------", "onRefresh");
    }

    @Override
    public void onLoadMore() {
        SuningLog.e("#----------", "requestData onLoadMore");
        if (dataType == 1) {
            isLoadMore = true;
            // Requests the current mPage and then advances it. After a filled first page,
            // load-more asks for page 2 and leaves mPage at 3.
            requestData(mPage++);
        } else {
            // Recommend mode makes no network call here; the next ten items come from the stored
            // list.
            subListRecommend(currentPage);
        }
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

    /**
     * Handles every category response, first page and load-more alike, and tells them apart by
     * mPage.
     */
    @Override
    public void showCateViewData(CateBean cateBean, SuningNetResult result) {
        hideDialog();
        if (cateBean != null
                && cateBean.getEnrollsData() != null && cateBean.getEnrollsData().getEnrollsBeen() != null) {
            // 请求成功
            if (mPage == 1 && cateBean.getEnrollsData() != null && cateBean.getEnrollsData().getEnrollsBeen().isEmpty()) {
                // An empty first page shows the error view and hides the footer.
                // currentPageShowError keeps this state so that onPageShow restores it.
                currentPageShowError = true;
                svPullLoadMore.showErrorView(true);
                svPullLoadMore.showFooterView(!currentPageShowError);
            } else if (mPage == 1) {
                currentPageShowError = false;
                svPullLoadMore.showErrorView(false);
                svPullLoadMore.showFooterView(true);
            }
            ArrayList<HomeBean.BaseBean> list = new ArrayList<>();
            final List<HomeBean.EnrollsBean> enrollsBeen = cateBean.getEnrollsData().getEnrollsBeen();
            constructEncrollData(list, enrollsBeen);
            // The adapter is built even when mListView is null, but it is attached only when the
            // list view exists.
            if (mAdapter == null) {
                mAdapter = new GroupRecommendAdapter(mActivity, mListView, list, mActivity.getString(R.string.tag_page0), mPageIndex);
                if (mListView != null) {
                    mListView.setAdapter(mAdapter);
                    mAdapter.getListViewParams();
                }
            } else {
                // mPage is 2 here only for a request sent without advancing mPage, such as an
                // error-view retry; that list is added with false. A load-more response, which
                // leaves mPage at 3 or more, is appended with true and ends the scroll view's
                // load-more state.
                if (mPage == 2) {
                    isRefresh = false;
                    mAdapter.addList(list, false);
                } else {
                    mAdapter.addList(list, true);
                    svPullLoadMore.stopLoadMore();
                }
            }
            // A filled first page counts as page 1, so the next load-more asks for page 2.
            if (mPage == 1 && !enrollsBeen.isEmpty()) {
                mPage = 2;
            }
            isLoadMore = false;
            // Info is requested for this response's enrolls only, not for the whole list.
            mProdListInfoPresenter.requestProdListInfo(enrollsBeen, service.getCityPDCode(), 0, null);
            svPullLoadMore.setEnablePullLoad(hasMore(cateBean.getEnrollsData()));
        } else {
            // 请求失败
            svPullLoadMore.setEnablePullLoad(false);
            // A failed first page shows the error view, which retries through the listener set in
            // onPageShow.
            if (mPage == 1) {
                currentPageShowError = true;
                svPullLoadMore.showErrorView(true);
                svPullLoadMore.showFooterView(!currentPageShowError);
            }
            if (isRefresh) {
                isRefresh = false;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else if (isLoadMore) {
                isLoadMore = false;
                svPullLoadMore.stopLoadMore();
                // A successful result without enrolls means there are no more pages. On a failed
                // result, mPage is stepped back so the next load-more requests the same page
                // again: a load-more for page 3 leaves mPage at 4, and the failure returns it to
                // 3.
                if (result.isSuccess()) {
                    svPullLoadMore.setEnablePullLoad(false);
                    // 没更多数据
                } else {
                    mPage--;
                }
            } else {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                StatisticsTools.setClickEvent(String.valueOf(mPageIndex + 8712_00001));
                SuningLog.i("StatisticsTools = " + String.valueOf(mPageIndex + 8712_00001));
            }
        }
    }

    @Override
    public void showChannelEnrollData(HomeBean.EnrollsData view, SuningNetResult result) {

    }

    @Override
    public void showThirdCateData(HomeRecData view) {

    }

    private void showLoadingDialog() {
        if (mActivity != null) {
            mActivity.showLoadingView();
        }
    }

    /**
     * Called by ProdListInfoPresenter with the price, stock, sold-count, sub-code and picture maps
     * for the requested enrolls. Every request is issued after mAdapter is created, which this
     * method relies on.
     */
    @Override
    public void onProdListInfoResult(PinCombineModel proInfoModel) {
        if (null != proInfoModel) {
            mAdapter.setICPSPriceData(proInfoModel.mapPriceICPS);
            mAdapter.setIndPriceMap(proInfoModel.mapIndPrice);
            mAdapter.setStockMap(proInfoModel.mapStock);
            mAdapter.setSoldNumMap(proInfoModel.mapSaleStore);
            mAdapter.setmSubCodeMap(proInfoModel.mapSubCode);
            mAdapter.setActPicMap(proInfoModel.actPic);
            mAdapter.setWithePicMap(proInfoModel.whitePic);
            mAdapter.setIPCSPriceSwitch(proInfoModel.icpsSwitch);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the whole recommendation list once and restarts the slice index at 0. The cateId is
     * also kept as a string in cateCode for the info requests. Results are appended to
     * mRecommendList and the first slice is shown; a null or unsuccessful result leaves the page
     * unchanged.
     */
    private void getRecommendData(int cateId) {
        currentPage = 0;
        cateCode = "" + cateId;
        //推荐数据
        String localCity = Module.getLocationService().getCityPDCode();
        String distinct = Module.getLocationService().getDistrictPDCode();
        // User and device ids fall back to "" when their service is absent.
        String userId = Module.getUserService() != null ? Module.getUserService().getCustNum() : "";
        String deviceId = Module.getDeviceInfoService() != null ? Module.getDeviceInfoService().deviceId : "";
        PinGroupRecommendTask task = new PinGroupRecommendTask(userId,deviceId, localCity, distinct, cateId);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    List<HomeBean.EnrollsBean> temlist = (List<HomeBean.EnrollsBean>) result.getData();
                    mRecommendList.addAll(temlist);
                    subListRecommend(currentPage);
                }
            }
        });
        task.execute();
    }

    /**
     * Cuts the slice at the given index and enables pull-to-load only when another slice may
     * follow. With 25 items, index 0 gives items 0–9 and index 1 gives 10–19, both leaving
     * pull-to-load on; index 2 gives 20–24 and turns it off. With 20 items, index 2 yields an
     * empty slice, which showRecommendData treats as no data. Lists of ten or fewer are shown
     * whole at once.
     */
    private void subListRecommend(int currentPage) {
        List<HomeBean.EnrollsBean> mRecommendListitem = new ArrayList<>();
        if (mRecommendList.size() > 10) {
            if (currentPage < (mRecommendList.size() / 10)) {
                mRecommendListitem = mRecommendList.subList(currentPage * 10,
                        (currentPage + 1) * 10);
                svPullLoadMore.setEnablePullLoad(true);
            } else {
                mRecommendListitem = mRecommendList.subList(currentPage * 10, mRecommendList.size());
                svPullLoadMore.setEnablePullLoad(false);
            }
        } else {
            mRecommendListitem = mRecommendList;
            svPullLoadMore.setEnablePullLoad(false);
        }
        showRecommendData(mRecommendListitem);
        // Advances the field, not the shadowing parameter, and only after display, so
        // requestOtherInfo ran with the index of the shown slice.
        this.currentPage++;
    }

    /**
     * The parameter shadows the field; here it is only the slice to display.
     */
    private void showRecommendData(List<HomeBean.EnrollsBean> mRecommendList) {
        hideDialog();
        if(null !=  mRecommendList && 0 != mRecommendList.size()) {
            if(currentPage == 1 && mRecommendList.size() == 0){
                currentPageShowError = true;
                svPullLoadMore.showErrorView(true);
                svPullLoadMore.showFooterView(!currentPageShowError);
            }
            ArrayList<HomeBean.BaseBean> list = new ArrayList<>();
            constructEncrollData(list, mRecommendList);
            if (mAdapter == null) {
                mAdapter = new GroupRecommendAdapter(mActivity, mListView, list ,mActivity.getString(R.string.tag_page0), mPageIndex);
                mAdapter.setDataType(2);
                if (mListView != null) {
                    mListView.setAdapter(mAdapter);
                    mAdapter.getListViewParams();
                }
            } else {
                isRefresh = false;
                mAdapter.addList(list, true);
            }
            // requestOtherInfo reads the field mRecommendList and currentPage, not the slice
            // passed here.
            requestOtherInfo();
        } else {
            // 请求失败
            svPullLoadMore.setEnablePullLoad(false);
            // Only an empty result for the first slice, while currentPage is still 0, shows the
            // error view.
            if (currentPage == 0) {
                currentPageShowError = true;
                svPullLoadMore.showErrorView(true);
                svPullLoadMore.showFooterView(!currentPageShowError);
            }
            if (isRefresh) {
                isRefresh = false;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else if (isLoadMore) {
                isLoadMore = false;
                svPullLoadMore.stopLoadMore();
                svPullLoadMore.setEnablePullLoad(false);
            } else {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                StatisticsTools.setClickEvent(String.valueOf(mPageIndex + 8712_00001));
                SuningLog.i("StatisticsTools = " + String.valueOf(mPageIndex + 8712_00001));
            }
        }
    }
    /**
     * Requests product info for slice currentPage of mRecommendList, meaning indexes
     * currentPage*10 up to the lesser of (currentPage+1)*10 and the list size. With 25 items and
     * currentPage 2, that is items 20–24. The slice index is recorded in pageMap whether or not a
     * request was sent.
     */
    private synchronized void requestOtherInfo() {
        List<HomeBean.EnrollsBean> mRecommendListitem = new ArrayList<>();
        if(null != mRecommendList && 0 < mRecommendList.size()){
            if(currentPage <= (mRecommendList.size()/10)) {
                for (int i = currentPage * 10; i < mRecommendList.size(); i++) {
                    if (i >= (currentPage + 1) * 10) {
                        break;
                    }
                    mRecommendListitem.add(mRecommendList.get(i));
                }
                mProdListInfoPresenter.requestProdListInfo(mRecommendListitem, Module.getLocationService().getCityPDCode(), 0, cateCode);
            }
        }
        pageMap.put(currentPage, true);
    }
}
