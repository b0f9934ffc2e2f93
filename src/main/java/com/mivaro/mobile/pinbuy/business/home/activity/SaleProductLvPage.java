/*
 * Shows one tab of a paged shopping home screen: either a pull-to-refresh product list with a
 * horizontal strip of third-level categories above it, or, when the tab carries a target URL, an
 * embedded web activity. The constructor picks the category code, and onPageShow builds the list
 * or web view the first time the tab appears. Data then comes back through the presenter
 * callbacks, which turn products into HomeListItem rows via addTopNode and constructEncrollData
 * and then ask for extra per-product info that lands in onProdListInfoResult. The fields mPage,
 * isRefresh and isLoadMore are shared by every request and callback: each request passes mPage++,
 * and the callbacks read the flags to choose between replacing, appending and rolling back. Page
 * index 0 also drives the host fragment's title area from touch and scroll events.
 */
package com.mivaro.mobile.pinbuy.business.home.activity;

import android.animation.Animator;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.home.adapter.HomeAdapter;
import com.mivaro.mobile.pinbuy.business.home.adapter.PinQuickAdapter;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.FacadeConfig;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeRecData;
import com.mivaro.mobile.pinbuy.business.home.bean.HotGoodsBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.CatePresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.HomePresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.ProdListInfoPresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.ICateView;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IHomeView;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IProdListInfoView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListView;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.PageStaticUtils;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.host.MainActivity;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.view.ptr.PullToRefreshWebview;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own list, scroll, touch and error-view listener and as the view for three
 * presenters, so every network answer and gesture arrives back on this one object and changes the
 * shared paging fields.
 */
public class SaleProductLvPage extends LayoutPage implements View.OnClickListener,  View
        .OnTouchListener,AbsListView.OnScrollListener,ICateView,
        IHomeView,IProdListInfoView, XListView.IXListViewListener, IPagerStatistics {

    /**
     * Created once in the constructor and reused for every batch; its answer comes back in
     * onProdListInfoResult.
     */
    private ProdListInfoPresenter mProdListInfoPresenter;
    private XListView mListView;
    private HomeAdapter mAdapter;
    private MainActivity mActivity;
    private List<AdsLanjie> mTagLogo;
    /**
     * When non-empty, the tab shows an embedded web page instead of the list, and onRefresh
     * reloads that page rather than requesting data.
     */
    private String mUrl;
    /**
     * If set before the first onPageShow, showData builds the list from it with no network
     * request; it is also the source of the top rows and, on page 0, of the current time given to
     * a new adapter.
     */
    private HomeBean mHomeBean;
    /**
     * 0 selects the "all" route through requestData; any other value is a tapped third category
     * and goes through requestChannelEnrollData. onRefresh and onLoadMore both branch on it.
     */
    private int mCategorieId = 0;
    /**
     * Sent by requestData and passed as the last argument of every requestProdListInfo call; it
     * stays 0 when the constructor stores the recommendation code in mRecCategoryCode instead.
     */
    private int thirdCategoryCode;
    private OnTopStateListener mOnTopStateListener;
    private OnPageChangedListener mOnPageChangedListener;
    /**
     * Derived in the constructor: true only when recommendation is switched on and the page index
     * is not 0.
     */
    private boolean mUseRecData; //使用推荐数据
    /**
     * Set before a refresh request; the result callbacks read it to clear the adapter or replace
     * rows, then reset it.
     */
    private boolean isRefresh = false;
    /**
     * Set by onLoadMore; the result callbacks read it to stop the footer and to roll mPage back on
     * failure.
     */
    private boolean isLoadMore = false;
    /**
     * Next page number to request. Each request passes mPage++, so after page 1 is requested mPage
     * is 2; the callbacks read 2 as "first page just loaded" and 3 as "second page just loaded".
     */
    private int mPage = 1;
    /**
     * This tab's position; 0 gets home top rows, one product per row and title-area handling, and
     * every click event id is offset by 100 per index.
     */
    private int mPageIndex = 0;
    private StatisticsData mStatisticsData;
    private String cateForNewStatistic;
    /**
     * Category name chosen in the constructor; used in statistics page names and passed to
     * SystemUtils.putCate each time the page is shown.
     */
    private String tag = "";
    /**
     * Empty while "all" is selected, otherwise "-" followed by the tapped category name; appended
     * after tag in page names.
     */
    private String tag3 = "";
    /**
     * Kept so that showData can apply it to an adapter created after the config arrived.
     */
    private FacadeConfig facadeConfig;

    /**
     * Stores the config and forwards it at once only if an adapter exists; otherwise showData
     * applies the stored value when it builds the adapter.
     */
    public void daCuFloorConfig(FacadeConfig data){
        facadeConfig = data;
        if(mAdapter != null){
            mAdapter.daCuFacaConfig(data);
            SuningLog.i("TAGG", "daCuFloorConfig执行了。。。。");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pingou_page;
    }

    /**
     * Threshold for onScroll: the top-state listener gets true once the first visible item passes
     * it. It starts at 100 and becomes the adapter count when the second page has been added.
     */
    private int mTopIndex = 100;

    /**
     * Stays null until onPageShow has started the embedded web activity, which is why onRefresh
     * checks it.
     */
    private BusyWebView mWebView;

    /**
     * Chooses the data source. With recommendation on and not isZoneFromOld, selectData supplies
     * the code, as thirdCategoryCode on page 0 or as mRecCategoryCode elsewhere. Otherwise bean
     * supplies it in order of preference: band id, then target URL (web mode), then cate id. For
     * example homeCateRecOpen true and pageIndex 2 gives mUseRecData true, mRecCategoryCode set
     * and thirdCategoryCode left at 0.
     */
    public SaleProductLvPage(MainActivity activity, boolean homeCateRecOpen, boolean
            isZoneFromOld, HomeBean.CatesBean bean, HomeBean.HomePageRecommendCatesItem selectData, List<AdsLanjie> labes, int pageIndex,ShowFragment fragment) {
        super(activity);
        mPageIndex = pageIndex;
        mActivity = activity;
        mTagLogo = labes;
        this.fragment = fragment;

        mProdListInfoPresenter = new ProdListInfoPresenter(mActivity, this);
        mUseRecData = homeCateRecOpen && mPageIndex != 0;

        // This branch reads only selectData and the else branch reads only bean, so the argument
        // for the branch taken must be non-null.
        if(homeCateRecOpen && !isZoneFromOld){
            if(mPageIndex == 0){
                thirdCategoryCode = selectData.categoryCode;
            }else{
                mRecCategoryCode = selectData.categoryCode;
            }
            tag = selectData.categoryName;

        }else {
            // -1 means no band id; a non-empty target URL takes priority over the cate id and
            // switches the tab to web mode.
            if(bean.getBandCateId() != -1){
                thirdCategoryCode = bean.getBandCateId();
            }else if(!TextUtils.isEmpty(bean.getTargetUrl())){
                mUrl = bean.getTargetUrl();
            }else {
                thirdCategoryCode = bean.getCateId();
            }
            tag = bean.getCateName();
        }
        // Must run before any data arrives, because showThirdCategoriesData and setPadding use the
        // strip view found here.
        initErrorView();
        initThirdCategoiresData();
        View pin_layout_home_title_area_blank = findViewById(R.id.pin_layout_home_title_area_blank);
        mTitleBarArea = findViewById(R.id.mTitleBarArea);
        // setTitleBarAreaBG only acts while this area is visible, so on page 0 it does nothing.
        if(mPageIndex == 0){
            pin_layout_home_title_area_blank.setVisibility(View.GONE);
            mTitleBarArea.setVisibility(View.GONE);
        }else{
            pin_layout_home_title_area_blank.setVisibility(View.VISIBLE);
            mTitleBarArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set only for non-zero pages in recommendation mode and sent with requestCateDataForHome.
     */
    private int mRecCategoryCode;

    private View errorView;

    /**
     * Inflates a standalone error layout whose retry button calls onRefresh on this page.
     */
    private void initErrorView() {
        errorView = LayoutInflater.from(mContext).inflate(R.layout.pingou_error_info, null);
        errorView.findViewById(R.id.error_reflush_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaleProductLvPage.this.onRefresh();
            }
        });
    }

    /**
     * Storing the bean before the first onPageShow makes that call use showData instead of a
     * request. The event id is 163001 + index*100, so page 2 gives 163201.
     */
    public void setData(HomeBean bean){
        mHomeBean = bean;
        StatisticsTools.setClickEvent(String.valueOf(163001+mPageIndex*100));
    }

    /**
     * On every show it resumes statistics, notifies the listener, slides the strip in and records
     * the category. After that it takes one of three routes: web mode builds the embedded activity
     * once; otherwise, if there is no adapter yet, it configures the list and either shows
     * preloaded data or requests page 1. Finally the fragment is told the title state.
     */
    @Override
    public void onPageShow(final int position) {
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
        if(mOnPageChangedListener != null){
            mOnPageChangedListener.onPageChanged(position);
        }
        setThirdCategoriesViewVisible(0);
        // cateForNewStatistic feeds layer 4 of getPageStatisticsData and is left alone while
        // isFromSearchClickNew is set.
        if (!isFromSearchClickNew) {
            cateForNewStatistic = tag;
        }
        SystemUtils.putCate(tag);
        if(!TextUtils.isEmpty(mUrl)){
            findViewById(R.id.list).setVisibility(View.GONE);
            LinearLayout ll_web = (LinearLayout) findViewById(R.id.ll_web);
            // A child already in ll_web means the web activity was built on an earlier show, so it
            // is not started a second time.
            if(ll_web.getChildCount() == 0){
                ll_web.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.setClassName(mActivity.getPackageName(), "com.mivaro.mobile.ucwv.ui.WebViewActivity");
                intent.putExtra("background", mUrl);
                intent.putExtra("isShowTitle", false);
                intent.putExtra("webview_enable_pull_refresh", true);
                // The local manager hosts the web view activity inside this page: dispatchCreate
                // must come before startActivity, and the started window's decor view is added to
                // ll_web. The PullToRefreshWebview inside it supplies mWebView for reloads.
                LocalActivityManager mLocalActivityManager = new LocalActivityManager(mActivity, false);
                mLocalActivityManager.dispatchCreate(null);
                Window window = mLocalActivityManager.startActivity("store", intent);
                View decorView = window.getDecorView();
                PullToRefreshWebview pull_refresh_webview = (PullToRefreshWebview) decorView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.webview);
                mWebView = pull_refresh_webview.getContentView();
                ll_web.addView(decorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }else if(mAdapter == null){
            mListView = (XListView) findViewById(R.id.list);
            mListView.setFromPage(mContext, "home");
            mListView.setPullRefreshEnable(true);
            mListView.setPullLoadEnable(true);
            mListView.setXListViewListener(this);
            mListView.setOnScrollListener(this);
            mListView.setOnTouchListener(this);
            mListView.setShowErrorView(true);
            int[] screenW_H = SystemUtils.getScreenW_H(mContext);
            // Error view size is the full screen width and half the screen height.
            mListView.setErrorViewState(screenW_H[0], screenW_H[1] / 2, R.drawable.img_brand_default, mContext.getString(R.string.pingou_error_text));
            mListView.setErrorViewListener(this);
            mListView.setHeadViewLoadingView(R.mipmap.pinbuy_head_text);

            if (mHomeBean != null) {
                showData();
            } else {
                showLoadingDialog();
                // Passes 1 and leaves mPage at 2; the answer arrives in showCateViewData or
                // showThirdCateData depending on the mode.
                requestData(mPage++);
            }
        }
        // In web mode mListView may never have been assigned, so position 0 is reported instead.
        if(fragment != null){
            if(mListView != null){
                fragment.showPinLayoutHomeTitleArea(position,mListView.getFirstVisiblePosition());
            }else{
                fragment.showPinLayoutHomeTitleArea(position, 0);
            }
        }
    }

    View mTitleBarArea;
    /**
     * Only acts while the title area is visible (non-zero pages). It uses the default drawable
     * when config or its data is null, when the status is not 4, or when loading the image throws;
     * with status 4 it loads the configured search background image into the area.
     */
    public void setTitleBarAreaBG(FacadeConfig facadeConfig){
        if(mTitleBarArea.getVisibility()==View.VISIBLE){
            if(facadeConfig ==null||facadeConfig.data==null){
                mTitleBarArea.setBackgroundResource(com.mivaro.mobile.pinbuy.business.R.drawable.pin_bg_home_titlebar);
                return;
            }
            if(facadeConfig.data.getFacadeStatus() == 4){
                try{
                    Meteor.with(mActivity).loadImage(facadeConfig.data.getSysConfig().getSearchBgImage(),mTitleBarArea);
                }catch (Exception e){
                    mTitleBarArea.setBackgroundResource(com.mivaro.mobile.pinbuy.business.R.drawable.pin_bg_home_titlebar);
                }
            }else{
                mTitleBarArea.setBackgroundResource(com.mivaro.mobile.pinbuy.business.R.drawable.pin_bg_home_titlebar);
            }
        }
    }
    /**
     * Horizontal RecyclerView of third-level categories sitting above the list; while it is shown,
     * the list's top padding equals its height.
     */
    private RecyclerView thirdCategoriesView;

    /**
     * Rebuilt on every showThirdCategoriesData call; setThirdCategoriesViewVisible does nothing
     * while it is null or empty.
     */
    private PinQuickAdapter<HomeBean.CategoriesBean> thirdCategoriesAdapter;

    /**
     * Backing list for the strip adapter. The click handler clears every isClick flag before
     * marking the tapped item, so after a tap one item is marked.
     */
    private List<HomeBean.CategoriesBean> thirdCategoriesDatas;

    /**
     * Taken from recommendation responses and sent with the next recommendation request; reset to
     * 0 on a category tap and on pull refresh.
     */
    private int mMaxRowNum;

    /**
     * The first setPadding scrolls the list to minus the strip height; every later call scrolls to
     * 0.
     */
    private boolean isFirstRun = true;

    /**
     * Posted to the list's queue so the strip has been measured before its height is read; it
     * slides the strip in and pads the list by that height. mListView must already be assigned,
     * because only the strip is null-checked.
     */
    private void setPadding(){
        if(thirdCategoriesView == null)
            return;
        mListView.post(new Runnable() {
            @Override
            public void run() {
                setThirdCategoriesViewVisible(0);
                setPaddingTop(mListView,thirdCategoriesView.getHeight());
                thirdCategoriesView.requestLayout();
                mListView.requestLayout();
                if (isFirstRun) {
                    isFirstRun = false;
                    mListView.scrollTo(0,-thirdCategoriesView.getHeight());
                }else {
                    mListView.scrollTo(0,0);
                }
            }
        });
    }

    /**
     * Despite the name, it pads by the strip height and starts the hide animation; the padding
     * drops to 0 only when that animation ends, in setThirdCategoriesViewVisible.
     */
    private void setPaddingZero(){
        if(thirdCategoriesView == null)
            return;
        mListView.post(new Runnable() {
            @Override
            public void run() {
                setThirdCategoriesViewVisible(1);
                setPaddingTop(mListView,thirdCategoriesView.getHeight());
                thirdCategoriesView.requestLayout();
                mListView.requestLayout();
                mListView.scrollTo(0,0);
            }
        });
    }

    /**
     * Changes only the top padding and keeps the other three sides.
     */
    private void setPaddingTop(XListView listView, int height) {
        listView.setPadding(listView.getPaddingLeft(),height,listView.getPaddingRight(),listView.getPaddingBottom());
    }

    /**
     * On a first load (neither refresh nor load more) it rebuilds the strip. Then, if the response
     * holds enrolls, it records maxRowNum, fires an event, builds rows, creates or extends the
     * adapter, requests product info and sets load-more. Otherwise it takes the error path, where
     * failure handling depends on which flag is set.
     */
    @Override
    public void showCateViewData(CateBean data, SuningNetResult result) {
        hideDialog();
        if (!isLoadMore && !isRefresh && data != null) {
            // Recommendation mode converts each recommended category into a CategoriesBean and
            // adds no synthetic "all" entry.
            if (mUseRecData) {
                List<HomeBean.CategoriesBean> cates = new ArrayList<>();
                if(data.recommendCategories != null && data.recommendCategories.skus != null && !data.recommendCategories.skus.isEmpty()){
                    for(int i = 0;i < data.recommendCategories.skus.size();i++){
                        HomeBean.HomePageRecommendCatesItem item = data.recommendCategories.skus.get(i);
                        HomeBean.CategoriesBean cate = new HomeBean.CategoriesBean();
                        cate.setId(item.categoryCode);
                        cate.setName(item.categoryName);
                        cate.setImgUrl(item.categoryPicture);
                        cates.add(cate);
                    }
                    // With no "all" entry, the first recommended category starts selected, and the
                    // click handler treats position 0 as id 0.
                    cates.get(0).isClick = true;
                }
                showThirdCategoriesData(cates);
            }else {
                showThirdCategoriesData(data.getCategoriesBeen());
            }
        }
        if (data != null && data.getEnrollsData() != null && data.getEnrollsData().getEnrollsBeen() != null) {
            if(mUseRecData){
                if(data.recommendGoods != null){
                    mMaxRowNum = data.recommendGoods.maxRowNum;
                }
            }
            if (isRefresh) {
                setPadding();
                StatisticsTools.setClickEvent(String.valueOf(163001+mPageIndex*100));
            }else if(isLoadMore){
                // The page just loaded is mPage-1, so this adds page-1 to the base. For example
                // page index 1 after loading page 3 leaves mPage at 4, giving 163001+2+100 =
                // 163103.
                StatisticsTools.setClickEvent(String.valueOf(163001+(mPage-2)+mPageIndex*100));
            } else {
                StatisticsTools.setClickEvent(String.valueOf(163001+mPageIndex*100));
            }
            ArrayList<HomeBean.BaseBean> list = new ArrayList<>();
            // Top rows are added only with the first page, which is when mPage reads 2.
            if (mHomeBean != null && mPage == 2) {
                addTopNode(list,mHomeBean);
            }
            List<HomeBean.EnrollsBean> add = data.getEnrollsData().getEnrollsBeen();
            constructEncrollData(list,add);

            // A new adapter here gets only the recommendation flag, list view and page-0 time, not
            // the labels and switches that showData also sets.
            if (mAdapter == null) {
                mAdapter = new HomeAdapter(mActivity, list,mPageIndex,mActivity.getString(R.string.tag_page0));
                //页面推荐功能是否开启
                mAdapter.setHomeCateRecOpen(mUseRecData);
                mAdapter.setListView(mListView);
                if (mPageIndex == 0 && !TextUtils.isEmpty(mHomeBean.getCurrentTimeMillis())) {
                    mAdapter.setCurrentTimeMillis(mHomeBean.getCurrentTimeMillis());
                }
                mListView.setAdapter(mAdapter);
            }else{
                // Page 1 (mPage 2) passes false to addList and ends the refresh; any later page
                // passes true and ends the load-more footer.
                if (mPage == 2) {
                    mAdapter.addList(list,false);
                    mListView.setPullRefreshing();
                    mListView.stopRefresh();
                    isRefresh = false;
                }else {
                    mAdapter.addList(list,true);
                    mListView.stopLoadMore();
                    isLoadMore = false;
                }
            }
            mListView.removeErrorHeaderViewIfHas();
            // Extra info is requested only for this batch, using the current city code and
            // thirdCategoryCode.
            mProdListInfoPresenter.requestProdListInfo(add,mActivity.getLocationService().getCityPDCode(), 1, Integer.toString(thirdCategoryCode));
            // After the second page mTopIndex becomes the row count, which moves the top-state
            // threshold in onScroll.
            if (mPage == 3) {
                mTopIndex = mAdapter.getCount();
            }
            mListView.setPullLoadEnable(hasMore(data.getEnrollsData()));
        } else {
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
                if (result.isSuccess()) {
                    mListView.setPullLoadEnable(false);
                }else{
                    // For example requesting page 3 left mPage at 4; on failure it returns to 3,
                    // so the next onLoadMore asks for page 3 again.
                    --mPage;
                }
            } else {
                if (mAdapter != null) {
                    mAdapter.clear();
                }
            }
        }
    }



    /**
     * Handles answers for a tapped category and, through showThirdCateData, for recommendation
     * results. A refresh resets the strip padding, clears the adapter and stops; if the answer is
     * empty it shows the error view and goes no further. A failed load more steps mPage back. Any
     * non-null list is then turned into rows and appended.
     */
    @Override
    public void showChannelEnrollData(HomeBean.EnrollsData data, SuningNetResult result) {
        hideDialog();
        if (isRefresh) {
            // Three or more items keep the strip shown with padding; fewer items, for example 2,
            // start hiding it.
            if(data != null && data.getEnrollsBeen() != null && data.getEnrollsBeen().size() >= 3){
                setPadding();
            }else{
                setPaddingZero();
            }
            isRefresh = false;
            if (mAdapter != null) {
                mAdapter.clear();
            }
            mListView.stopRefresh();
            if(data != null && data.getEnrollsBeen() != null && data.getEnrollsBeen().size() == 0){
                mListView.showErrorView();
                return;
            }
        } else if (isLoadMore) {
            isLoadMore = false;
            mListView.stopLoadMore();
            // Rollback needs a non-null failed result; showThirdCateData passes null, so its
            // failures never step mPage back.
            if ((data == null || data.getEnrollsBeen() == null) && result != null && !result.isSuccess()) {
                mPage--;
            }
        }
        if (data != null && data.getEnrollsBeen() != null) {
            ArrayList<HomeBean.BaseBean> list = new ArrayList<>();
            List<HomeBean.EnrollsBean> add = data.getEnrollsBeen();
            constructEncrollData(list,add);

            // Product info is requested before the adapter may exist, so onProdListInfoResult can
            // run against the adapter built just below.
            mProdListInfoPresenter.requestProdListInfo(add,mActivity.getLocationService().getCityPDCode(), 1, Integer.toString(thirdCategoryCode));
            mListView.removeErrorHeaderViewIfHas();
            if (mAdapter == null) {
                mAdapter = new HomeAdapter(mActivity, list,mPageIndex,mActivity.getString(R.string.tag_page0));
                mAdapter.setHomeCateRecOpen(mUseRecData);
                mAdapter.setListView(mListView);
                if (mPageIndex == 0 && !TextUtils.isEmpty(mHomeBean.getCurrentTimeMillis())) {
                    mAdapter.setCurrentTimeMillis(mHomeBean.getCurrentTimeMillis());
                }
                mListView.setAdapter(mAdapter);
            }else{
                // mPage 2 means page 1 after a refresh: the adapter was cleared above, and addList
                // gets false; later pages get true.
                if (mPage == 2) {
                    isRefresh = false;
                    mAdapter.addList(list,false);
                    mListView.setPullRefreshing();
                    mListView.stopRefresh();
                }else{
                    mAdapter.addList(list,true);
                    mListView.stopLoadMore();
                }
            }
            if (mPage == 3) {
                mTopIndex = mAdapter.getCount();
            }
            mListView.setPullLoadEnable(hasMore(data));
        } else {
            mListView.showErrorView();
        }
    }

    @Override
    public void showThirdCateData(HomeRecData result) {
        // Wraps the recommendation answer in an EnrollsData whose real count is the sku count (0
        // when skus is null), so hasMore applies the same threshold of 10. A null result leaves
        // data empty and leads to the error view.
        hideDialog();
        HomeBean.EnrollsData data = new HomeBean.EnrollsData();
        if (result != null) {
            if (mUseRecData && result != null) {
                mMaxRowNum = result.maxRowNum;
            }
            data.setEnrollsBeen(result.skus);
            data.setRealCount(result.skus != null ? result.skus.size() : 0);
        }
        showChannelEnrollData(data, null);
    }

    /**
     * Page 0 makes one row of type 3 per non-null product. Other pages pair products into rows of
     * type 5, first filling the adapter's unfinished row with the first product. For example 5
     * products with no unfinished row give (0,1), (2,3), (4,-); with one they give the unfinished
     * row plus (1,2), (3,4). Exposure events fire per product, and on other pages only for
     * products without getAdLanjie.
     */
    private void constructEncrollData(ArrayList<HomeBean.BaseBean> list, List<HomeBean.EnrollsBean> add) {
        HomeListItem item;
        HomeBean.DoubleEncrollBean bean;
        List sub;
        if(add != null) {
            if(mPageIndex == 0) {
                for(int i=0;i<add.size();i++){
                    HomeBean.EnrollsBean enrollsBean=add.get(i);
                    if(enrollsBean!=null){
                        item = new HomeListItem<>();
                        sub = new ArrayList<>();
                        sub.add(enrollsBean);
                        item.setList(sub);
                        item.setType(3);
                        list.add(item);

                        PinStatisticsUtil.setPinSortCustomEvent("fexposure",enrollsBean.getActId(),enrollsBean.getVenderCode(),enrollsBean.getProductCode());
                    }

                }
            }else {
                // An empty batch adds no rows and fires no events.
                if (add.isEmpty()) {
                    return;
                }
                int count = 0;
                // 上一页剩下的单个商品补到已有的双列行里
                if (mAdapter != null && mAdapter.orphanBean != null && mAdapter.orphanDoubleBean != null) {
                    mAdapter.orphanDoubleBean.encroll2 = add.get(count++);
                }
                for (int i = count; i < add.size(); i += 2) {
                    item = new HomeListItem<>();
                    bean = new HomeBean.DoubleEncrollBean();
                    HomeBean.EnrollsBean enrollsBean = add.get(i);
                    // A null product leaves its slot empty, but the row is still added.
                    if(enrollsBean!=null) {
                        bean.encroll1 = enrollsBean;
                        if(enrollsBean.getAdLanjie()==null){
                            PinStatisticsUtil.setPinSortCustomEvent("fexposure",
                                    enrollsBean.getActId(), enrollsBean.getVenderCode(),
                                    enrollsBean.getProductCode());
                        }
                    }
                    if (i + 1 < add.size()) {
                        HomeBean.EnrollsBean enrollsBean1 = add.get(i + 1);
                        if(enrollsBean1!=null){
                            bean.encroll2 = enrollsBean1;
                            if(enrollsBean1.getAdLanjie()==null){
                                PinStatisticsUtil.setPinSortCustomEvent("fexposure",
                                        enrollsBean1.getActId(), enrollsBean1.getVenderCode(),
                                        enrollsBean1.getProductCode());
                            }
                        }
                    }
                    sub = new ArrayList<>();
                    sub.add(bean);
                    item.setList(sub);
                    item.setType(5);
                    list.add(item);
                }
            }
        }
    }

    /**
     * Creates the empty backing list and gives the strip a horizontal layout; the adapter is
     * attached later by showThirdCategoriesData.
     */
    private void initThirdCategoiresData(){
        thirdCategoriesDatas = new ArrayList<>();
        thirdCategoriesView = (RecyclerView)findViewById(R.id.page_two_categories);
        thirdCategoriesView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
    }

    /**
     * Replaces the strip's contents; a null or empty input hides the strip and returns, keeping
     * the previous adapter. After setting a new adapter it re-pads the list, and on the first call
     * only it restores the activity's saved third-category selection.
     */
    private void showThirdCategoriesData(List<HomeBean.CategoriesBean> categoriesBeen) {
        if (thirdCategoriesDatas != null) {
            thirdCategoriesDatas.clear();
        }
        if (categoriesBeen == null || categoriesBeen.size() < 1) {
            thirdCategoriesView.setVisibility(View.GONE);
            return;
        }else {
            thirdCategoriesView.setVisibility(View.VISIBLE);
        }
        //1.先把全部放进去
        if (!mUseRecData) {
            thirdCategoriesDatas.add(produceFirstCategories());
        }
        //2.把具体的类目放几号
        thirdCategoriesDatas.addAll(categoriesBeen);
        // Binding reads the item through holder.getAdapterPosition() rather than the position
        // argument.
        thirdCategoriesAdapter = new PinQuickAdapter<HomeBean.CategoriesBean>(thirdCategoriesDatas){

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_two_category;
            }

            @Override
            public void convert(final PinQuickAdapter.VH holder, final HomeBean.CategoriesBean item, int position) {
                if(thirdCategoriesDatas == null)
                    return;
                final TextView tv_name = (TextView)holder.itemView.findViewById(R.id.tv_name);
                final ImageView img = (ImageView)holder.itemView.findViewById(R.id.img_third_cate);
                tv_name.setText(thirdCategoriesDatas.get(holder.getAdapterPosition()).getName());
                // The built-in "all" icon is used only when the name equals the "all" string and
                // the id is 0; any other item loads its image URL with a default icon.
                if(mActivity.getString(com.mivaro.mobile.pinbuy.business.R.string.pin_home_third_cate_all).equals(thirdCategoriesDatas.get(holder.getAdapterPosition()).getName()) &&
                        thirdCategoriesDatas.get(holder.getAdapterPosition()).getId() == 0){
                    img.setImageResource(R.drawable.pin_home_third_cate_all);
                }else {
                    String url = thirdCategoriesDatas.get(holder.getAdapterPosition()).getImgUrl();
                    Meteor.with(mActivity).loadImage(url, img, R.drawable.pin_third_cate_def_icon);
                }
                // Selected items get the red oval and red text; all others get the white oval and
                // grey text.
                holder.itemView.findViewById(R.id.layout_third_cate).setBackgroundResource(item.isClick ? R.drawable.shape_oval_red : R.drawable.shape_oval_white);
                tv_name.setTextColor(item.isClick ? Color.parseColor("#ff554d") : Color.parseColor("#666666"));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears every selected flag and refreshes each changed item. After this
                        // loop the tapped item is always unflagged, so the request branch below
                        // runs on every tap, including a tap on the current selection.
                        int i = -1;
                        for(HomeBean.CategoriesBean cateData : thirdCategoriesDatas){
                            i++;
                            if(cateData.isClick){
                                cateData.isClick = false;
                                notifyItemChanged(i);
                            }
                        }
                        if (!thirdCategoriesDatas.get(holder.getAdapterPosition()).isClick) {
                            //智能选择推荐第一个是全部的情况下全部的id为0
                            if(mUseRecData && holder.getAdapterPosition() == 0){
                                mCategorieId = 0;
                            }else{
                                mCategorieId = thirdCategoriesDatas.get(holder.getAdapterPosition()).getId();
                            }
                            thirdCategoriesDatas.get(holder.getAdapterPosition()).isClick = true;
                            // A category switch counts as a refresh of page 1: mPage, maxRowNum
                            // and the unfinished-row state are reset before the request.
                            isRefresh = true;
                            isLoadMore = false;
                            mPage = 1;
                            //每次切换三级目录需要将maxRowNum置为0
                            mMaxRowNum = 0;
                            showLoadingDialog();
                            if (mAdapter != null) {
                                mAdapter.resetOrphanBean();
                            }
                            // Id 0 requests by thirdCategoryCode and clears tag3; any other id
                            // requests by mCategorieId and sets tag3 to "-name".
                            if (mCategorieId == 0) {
                                PageStaticUtils.getInstance().isGotoEbuy = false;
                                if (!isFromSearchClickNew) {
                                    cateForNewStatistic = tag;
                                }
                                tag3 = "";
                                SystemUtils.putCate3(tag3);
                                requestData(mPage++);
                            } else {
                                PageStaticUtils.getInstance().isGotoEbuy = false;
                                if (!isFromSearchClickNew) {
                                    cateForNewStatistic = thirdCategoriesDatas.get(holder.getAdapterPosition()).getName();
                                }
                                tag3 = "-" + thirdCategoriesDatas.get(holder.getAdapterPosition()).getName();
                                SystemUtils.putCate3(tag3);
                                requestChannelEnrollData(mPage++);
                            }
                            // Event id is 164001 + index*100 + position, so page 1 position 2
                            // gives 164103; the SPM call gets index+40, e.g. "41".
                            String currentId = String.valueOf(164001+mPageIndex*100+holder.getAdapterPosition());
                            StatisticsTools.setClickEvent(currentId);
                            PinStatisticsUtil.setSPMClickForNormal("16",Integer.toString(mPageIndex+40),currentId);
                            final int postion = holder.getAdapterPosition();
                            notifyItemChanged(postion);

                        }
                    }
                });

            }
        };
        thirdCategoriesView.setAdapter(thirdCategoriesAdapter);
        setPadding();
        mListView.postInvalidate();

        if (isFirstInstant) {
            int index = mActivity.getSecondaryIndex();
            // A saved secondary index beyond the page count falls back to 0.
            if (index >= fragment.getSalePageCount()) {
                index = 0;
            }
            if (mPageIndex == index) {
                // A saved third index beyond the list falls back to 0, and 0 is ignored because
                // the first item is already selected.
                final int thirdIndex = mActivity.getThirdIndex() >= thirdCategoriesDatas.size() ? 0
                        : mActivity.getThirdIndex();
                if (thirdIndex > 0) {
                    thirdCategoriesView.scrollToPosition(thirdIndex);
                    // After scrolling, the holder is looked up 200 ms later; if it is still not
                    // bound, no click is simulated.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PinQuickAdapter.VH mViewHolder = (PinQuickAdapter.VH)thirdCategoriesView.findViewHolderForAdapterPosition(thirdIndex);
                            if(mViewHolder != null){
                                mViewHolder.itemView.performClick();
                            }
                        }
                    }, 200);
                }
            }
        }

        // Cleared on every call, so the saved selection is restored at most once per page
        // instance.
        isFirstInstant = false;
    }

    /**
     * Id 0 with the "all" name is exactly what the binder and click handler test for; it starts
     * out selected.
     */
    private HomeBean.CategoriesBean produceFirstCategories() {
        HomeBean.CategoriesBean cate = new HomeBean.CategoriesBean();
        cate.setName(mActivity.getString(com.mivaro.mobile.pinbuy.business.R.string.pin_home_third_cate_all));
        cate.setId(0);
        cate.isClick = true;
        return cate;
    }

    /**
     * Builds the whole list from mHomeBean, and only when its enrolls list is non-null. addTopNode
     * must run first, because it sets picSwitch, labels and homePageLabelSwitch, which are passed
     * to the new adapter below.
     */
    private void showData() {
        if (mHomeBean != null) {
            mPage = 2;//保证刷新的时候，不重复调用
            ArrayList<HomeBean.BaseBean> list = new ArrayList<>();
            addTopNode(list,mHomeBean);

            if(mHomeBean.getEnrolls().getEnrollsBeen() != null){
                constructEncrollData(list,mHomeBean.getEnrolls().getEnrollsBeen());

                // Any old adapter is released before it is replaced by the new one.
                release();
                showThirdCategoriesData(mHomeBean.getCategories());

                mAdapter = new HomeAdapter(mActivity, list,mPageIndex,tag);
                mAdapter.setHomeCateRecOpen(mUseRecData);
                mAdapter.setListView(mListView);
                mAdapter.setPicSwitch(picSwitch);
                mAdapter.setLabels(labels);
                mAdapter.setHomePageLabelSwitch(homePageLabelSwitch);
                if (mPageIndex == 0 && !TextUtils.isEmpty(mHomeBean.getCurrentTimeMillis())) {
                    mAdapter.setCurrentTimeMillis(mHomeBean.getCurrentTimeMillis());
                }
                if (mTagLogo != null) {
                    mAdapter.setTagLogo(mTagLogo);
                }
                if(mHomeBean!=null){
                    mAdapter.labels88TransFree=mHomeBean.labels_88;
                }
                mListView.setAdapter(mAdapter);
                // Applies a config that arrived through daCuFloorConfig before this adapter
                // existed.
                if(facadeConfig != null){
                    mAdapter.daCuFacaConfig(facadeConfig);
                }
                mProdListInfoPresenter.requestProdListInfo(mHomeBean.getEnrolls().getEnrollsBeen(),
                        mActivity.getLocationService().getCityPDCode(), 1, Integer.toString(thirdCategoryCode));

                // Ends a page-0 pull refresh started in onRefresh, whose answer comes back through
                // showData(HomeBean, boolean).
                if (isRefresh) {
                    isRefresh = false;
                    mListView.stopRefresh();
                }
                mListView.setPullLoadEnable(hasMore(mHomeBean.getEnrolls()));
            }
        }
    }

    /**
     * City and district codes fall back to empty when there is no location service or address, and
     * each call uses a new CatePresenter. Recommendation mode also sends customer number, device
     * id, mRecCategoryCode and mMaxRowNum; otherwise only the category, page and city go out.
     */
    private void requestData(final int page) {
        String cityCode = "", districtCode = "";
        if (mActivity.getLocationService() != null && mActivity.getLocationService().getAddress() != null) {
            cityCode = mActivity.getLocationService().getAddress().getCityPDCode();
            districtCode = mActivity.getLocationService().getAddress().getDistrictPDCode();
        }
        CatePresenter presenter = new CatePresenter(mActivity, this);
        if(mUseRecData){
            String custNum = mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "";
            String deviceId = mActivity.getDeviceInfoService() != null ? mActivity.getDeviceInfoService().deviceId : "";
            presenter.requestCateDataForHome(thirdCategoryCode, page, cityCode, districtCode, custNum, deviceId,mRecCategoryCode,mMaxRowNum);
        }else {
            presenter.requestCateDetail(thirdCategoryCode, page, cityCode);
        }
    }

    /**
     * Same structure as requestData, but keyed by the tapped mCategorieId instead of
     * thirdCategoryCode.
     */
    private void requestChannelEnrollData(final int page) {
        String cityCode = "", districtCode = "";
        if (mActivity.getLocationService() != null && mActivity.getLocationService().getAddress() != null) {
            cityCode = mActivity.getLocationService().getAddress().getCityPDCode();
            districtCode = mActivity.getLocationService().getAddress().getDistrictPDCode();
        }
        CatePresenter presenter = new CatePresenter(mActivity, this);
        if(mUseRecData){
            String custNum = mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "";
            String deviceId = mActivity.getDeviceInfoService() != null ? mActivity.getDeviceInfoService().deviceId : "";
            presenter.requestThirdCateData(page, cityCode, districtCode,custNum,deviceId,mCategorieId,mMaxRowNum);
        }else {
            presenter.requestEnrollDetail(mCategorieId, page, cityCode);
        }
    }

    @Override
    public void onPageHide(int position) {
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }

    /**
     * Left empty; the loading view is shown through showLoadingDialog instead.
     */
    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
        if (mActivity != null) {
            mActivity.hideLoadingView();
        }
    }

    /**
     * Defaults until addTopNode overwrites them from a HomeBean; showData passes all three to the
     * adapter it creates.
     */
    private String picSwitch = "0";
    private List<HomeBean.homePageLabel> labels;
    private boolean homePageLabelSwitch;

    /**
     * Answer to the page-0 home request from onRefresh. The loading view is hidden here only on
     * network failure, and the bean is replaced even when null, in which case showData() does
     * nothing.
     */
    @Override
    public void showData(HomeBean data, boolean isNetSuccess) {
        if (!isNetSuccess) {
            hideDialog();
        }
        mHomeBean = data;
        showData();
        StatisticsTools.setClickEvent(String.valueOf(163001+mPageIndex*100));
    }

    /**
     * Appends top rows in a fixed order. The banner gets at most 10 ads, or a type-11 row when
     * there are none. Function ads need at least 5: 10 or more become type 4 (trimmed to 10), and
     * 5 to 9 become type 10. Then come the new-person, daily/hot, 88 and ads99 rows, and a type-8
     * row always ends the list. For example 12 function ads give 10 in type 4, 7 give type 10, and
     * 4 give no row.
     */
    private void addTopNode(ArrayList<HomeBean.BaseBean> list, HomeBean homeBean) {

        if (homeBean.getAds() != null && homeBean.getAds().size() > 0) {//banner
            HomeListItem item = new HomeListItem<>();
            if (homeBean.getAds().size() > 10) {
                List<HomeBean.AdsBean> sub = homeBean.getAds().subList(0, 10);
                item.setList(sub);
            } else {
                item.setList(homeBean.getAds());
            }
            item.setType(0);
            list.add(item);
        } else {
            HomeListItem item = new HomeListItem<>();
            item.setType(11);
            list.add(item);
        }
        if (homeBean.getFuncAds() != null && homeBean.getFuncAds().size() >= 5) {
            HomeListItem item = new HomeListItem<>();
            List<HomeBean.FuncAdsBean> funcAdsData = homeBean.getFuncAds();
            if (funcAdsData.size() >= 10) {
                if (funcAdsData.size() > 10) {
                    funcAdsData = funcAdsData.subList(0, 10);
                }
                item.setList(funcAdsData);
                item.setType(4);
            } else {
                item.setList(funcAdsData);
                item.setType(10);
            }
            list.add(item);
        }

        //开启第一个运营位
        if (homeBean.getNewPersonGroupBean() != null
                && homeBean.getNewPersonGroupBean().getAds_newGroup() != null
                && homeBean.getNewPersonGroupBean().getAds_newGroup().size() > 0
                && !TextUtils.isEmpty(homeBean.getNewPersonGroupBean().getAds_newGroup().get(0).getTargetUrl()))
        {
            HomeListItem newPerson = new HomeListItem<>();
            List newPersonSub = new ArrayList<>();
            newPersonSub.add(homeBean.getNewPersonGroupBean());
            newPerson.setList(newPersonSub);
            newPerson.setType(6);
            list.add(newPerson);
        }

        //当日限定
        HomeBean.DailyHotBean dailyHotBean = new HomeBean.DailyHotBean();
        List<HomeBean.DailyHotBean> dailysSub = new ArrayList<>();
        List<HomeBean.EnrollsBean> dailyEncrollsBeans = filteDailyData(homeBean);
        HomeListItem dailyItem = new HomeListItem();

        if (dailyEncrollsBeans != null && dailyEncrollsBeans.size() > 0) {
            dailyHotBean.daily = dailyEncrollsBeans;
        }
        //大家都在买
        String hotGoodsSwitch = homeBean.hotGoodsSwitch;
        if (!TextUtils.isEmpty(hotGoodsSwitch)) {
            // Only the first character of the switch matters; "1" lets the suggested goods join
            // the daily row.
            if ("1".equals(hotGoodsSwitch.substring(0, 1))) {//显示再大家都在买
                List<HotGoodsBean.SugGoods.Skus> sugGoods = homeBean.sugGoods;
                if (sugGoods != null) {
                    if (sugGoods.size() > 0) {
                        dailyHotBean.sugGoods = sugGoods;
                    }
                }
            }
        }
        dailysSub.add(dailyHotBean);
        // The daily/hot row is added only when at least one of its two lists is non-empty.
        if ((dailyHotBean.daily != null && dailyHotBean.daily.size() > 0)
                || (dailyHotBean.sugGoods != null && dailyHotBean.sugGoods.size() > 0)) {
            dailyItem.setList(dailysSub);
            dailyItem.setType(1);
            list.add(dailyItem);
        }
        //88元任你选：labels_88 为卡片的文案，enrolls_2 为卡片的商品
        if (homeBean.labels_88 != null && homeBean.enrolls_2 != null && homeBean.enrolls_2.getEnrollsBeen() != null
                && !homeBean.enrolls_2.getEnrollsBeen().isEmpty()) {
            HomeListItem item88 = new HomeListItem<>();
            item88.setList(homeBean.enrolls_2.getEnrollsBeen());
            item88.setType(9);
            list.add(item88);
        }

        //运营位时间点颜色
        picSwitch = homeBean.picSwitch;
        //起始价
        labels = homeBean.homePageLabels;
        String pins;
        if(!TextUtils.isEmpty(homeBean.homePageLabelSwitch)){
            pins = homeBean.homePageLabelSwitch;
            // True when the first dash-separated part is "1", so "1-0" gives true and "0-1" false;
            // an empty switch keeps the previous value.
            String[]   sWitch = pins.split("-");
            homePageLabelSwitch = sWitch.length > 0 ? "1".equals(sWitch[0]) : false ;
        }


        // The ads99 object is wrapped as the single element of a type-2 row.
        if (homeBean.getAds99() != null) {
            HomeListItem item99 = new HomeListItem<>();
            List sub = new ArrayList<>();
            sub.add(homeBean.getAds99());
            item99.setList(sub);
            item99.setType(2);
            list.add(item99);
        }
        HomeListItem item12 = new HomeListItem<>();
        item12.setType(8);
        list.add(item12);
    }


    /**
     * 组合当日限定数据：intent 带来的商品在前，去掉重复商品
     */
    private List<HomeBean.EnrollsBean> filteDailyData(HomeBean dataBean0) {
        //当日限定数据
        Intent intent = mActivity.getIntent();
        // Builds two candidate products from intent extras, the second using keys ending in "2".
        // Unparseable or missing numbers fall back to the defaults given, e.g. a member number of
        // 2.
        HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
        enrollsBean.setProductCode(intent.getStringExtra("productCode"));
        enrollsBean.setVenderCode(intent.getStringExtra("shopCode"));
        enrollsBean.setActId(intent.getStringExtra("activeId"));
        enrollsBean.setItemName(intent.getStringExtra("productName"));
        enrollsBean.setActType(parseIntDailyIntentParam(intent.getStringExtra("actType"), 1));
        enrollsBean.setMinAmount(parseIntDailyIntentParam(intent.getStringExtra("amount"), 1));
        enrollsBean.setCateId(parseIntDailyIntentParam(intent.getStringExtra("cateId"), 0));
        enrollsBean.setPrice(parseDoubleDailyIntentParam(intent.getStringExtra("pgPrice"), 0));
        enrollsBean.setMemberNum(parseIntDailyIntentParam(intent.getStringExtra("memberNum"), 2));
        enrollsBean.setOrigin(intent.getStringExtra("orign"));
        enrollsBean.sourceFrom = parseIntDailyIntentParam(intent.getStringExtra("sourceFrom"), 1);
        enrollsBean.handwork = intent.getStringExtra("handwork");

        HomeBean.EnrollsBean enrollsBean1 = new HomeBean.EnrollsBean();
        enrollsBean1.setProductCode(intent.getStringExtra("productCode2"));
        enrollsBean1.setVenderCode(intent.getStringExtra("shopCode2"));
        enrollsBean1.setActId(intent.getStringExtra("activeId2"));
        enrollsBean1.setItemName(intent.getStringExtra("productName2"));
        enrollsBean1.setActType(parseIntDailyIntentParam(intent.getStringExtra("actType2"), 1));
        enrollsBean1.setMinAmount(parseIntDailyIntentParam(intent.getStringExtra("amount2"), 1));
        enrollsBean1.setCateId(parseIntDailyIntentParam(intent.getStringExtra("cateId2"), 0));
        enrollsBean1.setPrice(parseDoubleDailyIntentParam(intent.getStringExtra("pgPrice2"), 0));
        enrollsBean1.setMemberNum(parseIntDailyIntentParam(intent.getStringExtra("memberNum2"), 2));
        enrollsBean1.setOrigin(intent.getStringExtra("orign2"));
        enrollsBean1.sourceFrom = parseIntDailyIntentParam(intent.getStringExtra("sourceFrom2"), 1);
        enrollsBean1.handwork = intent.getStringExtra("handwork2");
        // An intent product counts only when its act id, product code and vendor code are all
        // non-empty.
        boolean hasCurrentData1 = TextUtils.isEmpty(enrollsBean.getActId()) == false && TextUtils.isEmpty(enrollsBean.getProductCode()) == false && TextUtils.isEmpty(enrollsBean.getVenderCode()) == false;
        boolean hasCurrentData2 = TextUtils.isEmpty(enrollsBean1.getActId()) == false && TextUtils.isEmpty(enrollsBean1.getProductCode()) == false && TextUtils.isEmpty(enrollsBean1.getVenderCode()) == false;
        List<HomeBean.EnrollsBean> list1 = null;
        // Source preference: a recommendation list of exactly 12, then enrolls_1 when non-empty,
        // then the intent products alone. Without any intent product the method returns the raw
        // enrolls_1 list, or null.
        if (hasCurrentData1 || hasCurrentData2) {
            if (dataBean0.mReccomendData != null && dataBean0.mReccomendData.size() == 12) {//尝试用推荐数据
                list1 = distinctDailyData(hasCurrentData1 ? enrollsBean : null, hasCurrentData2 ? enrollsBean1 : null, dataBean0.mReccomendData);
            } else if (dataBean0.getEnrolls_1() != null && dataBean0.getEnrolls_1().getEnrollsBeen() != null && dataBean0.getEnrolls_1().getEnrollsBeen().size() > 0) {//没有推荐数据，尝试用0接口数据
                list1 = distinctDailyData(hasCurrentData1 ? enrollsBean : null, hasCurrentData2 ? enrollsBean1 : null, dataBean0.getEnrolls_1().getEnrollsBeen());
            } else {//没有接口数据，直接用intent的
                list1 = new ArrayList();
                if (hasCurrentData1) {
                    list1.add(enrollsBean);
                }
                if (hasCurrentData2) {
                    list1.add(enrollsBean1);
                }
            }
            //处理完数据后，给点位置和商品编码
            if (list1 != null) {//4行，每行3个
                for (int index = 0; index < list1.size(); index++) {
                    HomeBean.EnrollsBean dailyBean =  list1.get(index);
                    // Only items with sourceFrom 0 report exposure, as row-column with 3 per row;
                    // index 4 gives "2-2". Intent products default to sourceFrom 1.
                    if(dailyBean.sourceFrom == 0) {//推荐
                        PinStatisticsUtil.dailyRecExposure(((index / 3) + 1) + "-" + ((index % 3) + 1 ), dailyBean.getVenderCode(), dailyBean.getProductCode(), dailyBean.handwork);
                    }
                }
            }
        } else if (dataBean0.getEnrolls_1() != null && dataBean0.getEnrolls_1().getEnrollsBeen() != null && dataBean0.getEnrolls_1().getEnrollsBeen().size() > 0) {//没有currentDailyData，有接口数据用接口的
            list1 = dataBean0.getEnrolls_1().getEnrollsBeen();
        }
        return list1;
    }

    /**
     * Puts the intent products first, then every recommended item whose product code is non-empty
     * and matches neither of them, keeping at most 12. For example 2 intent products plus 12
     * recommendations with one duplicate give 13, cut to 12.
     */
    private List<HomeBean.EnrollsBean> distinctDailyData(HomeBean.EnrollsBean currentDailyData1, HomeBean.EnrollsBean currentDailyData2, List<HomeBean.EnrollsBean> recData) {
        List<HomeBean.EnrollsBean> list2 = new ArrayList<>();
        if (currentDailyData1 != null) {
            list2.add(currentDailyData1);
        }
        if (currentDailyData2 != null) {
            list2.add(currentDailyData2);
        }
        // A missing intent product compares as "", and empty codes are skipped anyway, so it never
        // removes anything.
        String currentProductCode1 = currentDailyData1 != null ? currentDailyData1.getProductCode() : "";
        String currentProductCode2 = currentDailyData2 != null ? currentDailyData2.getProductCode() : "";
        //过滤了与current商品一样的推荐数据
        for (int i = 0; i < recData.size(); i++) {
            HomeBean.EnrollsBean temp = recData.get(i);
            String productCode = temp.getProductCode();
            if (!TextUtils.isEmpty(productCode) && productCode.equals(currentProductCode1) == false && productCode.equals(currentProductCode2) == false) {//与current不一样的推荐数据
                list2.add(temp);
            }
        }
        // subList returns a view backed by list2, not a copy.
        return list2.size() > 12 ? list2.subList(0, 12) : list2;
    }

    /**
     * Any parse failure, including a null string, returns the given default; "abc" with default 1
     * gives 1.
     */
    private int parseIntDailyIntentParam(String str, int i) {
        int result = i;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return result;
    }

    private double parseDoubleDailyIntentParam(String str, double i) {
        double result = i;
        try {
            result = Double.parseDouble(str);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * A null batch counts as having more; otherwise 10 or more real items allow load-more, so 9
     * disables it.
     */
    private boolean hasMore(HomeBean.EnrollsData enroll) {
        return enroll == null || enroll.getRealCount() >= 10;
    }

    /**
     * Copies every price, stock, sales, coupon and heat map into the adapter and redraws; a null
     * model changes nothing.
     */
    @Override
    public void onProdListInfoResult(PinCombineModel combineModel) {
        if (combineModel != null) {
            mAdapter.setICPSPriceData(combineModel.mapPriceICPS);
            mAdapter.setIndPriceMap(combineModel.mapIndPrice);
            mAdapter.setmSubCodeMap(combineModel.mapSubCode);
            mAdapter.setStockMap(combineModel.mapStock);
            mAdapter.setSoldNumMap(combineModel.mapSaleStore);
            mAdapter.setCouponMap(combineModel.mapCoupons);
            mAdapter.setHeatRateMap(combineModel.mapHeatRate);
            mAdapter.setHeatRateSwitch(combineModel.thermalSwitch);
            mAdapter.setActPic(combineModel.actPic);
            mAdapter.setIPCSPriceSwitch(combineModel.icpsSwitch);
            mAdapter.setWhitePic(combineModel.whitePic);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Web mode just reloads the page. Otherwise it disables load-more and marks a refresh: page 0
     * re-requests the whole home bean and the fragment's fade data, while other pages reset
     * paging, maxRowNum and the unfinished row and request page 1 by the current category route.
     */
    @Override
    public void onRefresh() {
        if(!TextUtils.isEmpty(mUrl)){
            if(mWebView != null)
                mWebView.reload();
            hideDialog();
        }else {
            mListView.setPullLoadEnable(false);
            isRefresh = true;
            if(mPageIndex==0){
                HomePresenter homePresenter=new HomePresenter(mActivity,this);
                LocationService locationService = mActivity.getLocationService();
                String cityCode = "", districtCode = "";
                if (locationService != null && locationService.getAddress() != null) {
                    cityCode = locationService.getAddress().getCityPDCode();
                    districtCode = locationService.getAddress().getDistrictPDCode();
                }
                String  deviceId = mActivity.getDeviceInfoService()!=null ? mActivity.getDeviceInfoService().getDeviceId(mActivity) : "";
                // The answer comes back in showData(HomeBean, boolean), which rebuilds the list
                // and ends the refresh.
                homePresenter.requestHomeDetail(cityCode, mActivity.getUserService().getLoginCustNum(),deviceId, districtCode, "ard");
                fragment.getFadeData(true);
            }else {
                if(TextUtils.isEmpty(mUrl)){
                    mPage = 1;
                    //下拉刷新让maxRowNum置为0
                    mMaxRowNum = 0;
                    if (mAdapter != null) {
                        mAdapter.resetOrphanBean();
                    }

                    if (mCategorieId == 0) {
                        requestData(mPage++);
                    } else {
                        requestChannelEnrollData(mPage++);
                    }
                }
            }
        }
    }



    /**
     * Requests the current mPage and advances it: after the first page mPage is 2, so this
     * requests 2 and leaves 3. The matching callback clears the flag.
     */
    @Override
    public void onLoadMore() {
        isLoadMore = true;
        if (mCategorieId == 0) {
            requestData(mPage++);
        } else {
            requestChannelEnrollData(mPage++);
        }
    }

    public void goTop() {
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    public void release() {
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    /**
     * Page 0 only: when scrolling settles or flings, the title area is shown unless a finger move
     * is in progress, as tracked by isPullDowm in onTouchDeal.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(mPageIndex==0){
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                case SCROLL_STATE_FLING:
                    if(!isPullDowm){
                        setPinLayoutHomeTitleAreaState(view, 1,mPageIndex,view.getFirstVisiblePosition());
                    }
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    break;
            }

        }
    }

    /**
     * Reports true once the first visible item is past mTopIndex, e.g. item 101 against the
     * default 100.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnTopStateListener != null) {
            mOnTopStateListener.topStateChange(firstVisibleItem > mTopIndex);
        }
    }

    /**
     * Supplied by the constructor; used for the title area, the page count and fade data, and on
     * page 0 it must be non-null when onRefresh runs.
     */
    private ShowFragment fragment;
    /**
     * Lets only the first showThirdCategoriesData call restore the activity's saved third-category
     * selection.
     */
    private boolean isFirstInstant = true;
    /**
     * Read and reset by getPagerStatistics to pick the search-source page name once.
     */
    private boolean isFromSearchClickOld = false;
    private boolean isFromSearchClickNew = false;

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    /**
     * Builds the page name from the package type and the shared isGotoEbuy flag. The isGotoEbuy
     * branch formats ad id, category path, act id, product code and shop code, then clears the
     * flag so only one call reports it; otherwise the name is tag plus tag3, in a search variant
     * once when isFromSearchClickOld is set.
     */
    @Override
    public String getPagerStatistics() {
        String pageName = "";
        if (SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY)) {
            if (!PageStaticUtils.getInstance().isGotoEbuy) {
                if (isFromSearchClickOld) {
                    isFromSearchClickOld = false;
                    pageName = MessageFormat.format(
                            mActivity.getString(com.mivaro.mobile.pinbuy.business.R.string.statistics_page_hui_from_pin_search),
                            tag, tag3);
                } else {
                    pageName = MessageFormat.format(mActivity.getString(com.mivaro.mobile.pinbuy.business.R.string.statistics_page_hui),tag,
                            tag3);
                }
            } else {
                pageName = String.format(mContext.getString(R.string.staistics_source_second),
                        SystemUtils.getAdId(mActivity),
                        mContext.getResources().getString(R.string.statistics_first_source1),
                        mContext.getResources().getString(R.string.statistics_first_source2),
                        SystemUtils.getCate(mActivity) + SystemUtils.getCate3(),
                        mContext.getString(R.string.statistics_ebuygoodsdetail_to_shopcart),
                        PageStaticUtils.getInstance().actId,
                        PageStaticUtils.getInstance().productCode,
                        PageStaticUtils.getInstance().shopCode);

                PageStaticUtils.getInstance().isGotoEbuy = false;
            }
        } else {
            if (!PageStaticUtils.getInstance().isGotoEbuy) {
                if (isFromSearchClickOld) {
                    isFromSearchClickOld = false;
                    pageName = MessageFormat.format(
                            mActivity.getString(com.mivaro.mobile.pinbuy.business.R.string.statistics_page_from_pin_search),
                            tag, tag3);
                } else {
                    pageName = MessageFormat.format(mActivity.getString(com.mivaro.mobile.pinbuy.business.R.string.statistics_page),tag, tag3);
                }
            } else {
                pageName = String.format(mContext.getString(R.string.staistics_source_second),
                        SystemUtils.getAdId(mActivity),
                        mContext.getResources().getString(R.string.statistics_first_source1),
                        mContext.getResources().getString(R.string.statistics_first_source2),
                        SystemUtils.getCate(mActivity) + SystemUtils.getCate3(),
                        mContext.getString(R.string.statistics_ebuygoodsdetail_to_shopcart),
                        PageStaticUtils.getInstance().actId,
                        PageStaticUtils.getInstance().productCode,
                        PageStaticUtils.getInstance().shopCode);
                PageStaticUtils.getInstance().isGotoEbuy = false;
            }
        }
        return pageName;
    }

    /**
     * Reuses one StatisticsData instance and refreshes its layers on each call; layer 4 is the
     * last category recorded for statistics.
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
        }
        mStatisticsData.setLayer1(mActivity.getString(R.string.pin_statistic_layer1));
        mStatisticsData.setLayer3(mActivity.getString(R.string.pin_statistic_layer3));
        mStatisticsData.setLayer4(cateForNewStatistic);
        return mStatisticsData;
    }

    /**
     * Sends the resume to both statistics channels, skipping any channel that is null.
     */
    @Override
    public void pagerStatisticsOnResume() {
        StatisticsManager statisticsManager = StatisticsManager.getInstance();
        if (statisticsManager != null) {
            IStatistics statistics = statisticsManager.getSAStatistics();
            if (statistics != null && mActivity != null) {
                statistics.pagerOnResume(mActivity, this);
            }
            statistics = statisticsManager.getCTStatistics();
            if (statistics != null && mActivity != null) {
                statistics.pagerOnResume(mActivity, this);
            }
        }
    }

    /**
     * Mirrors pagerStatisticsOnResume with pause calls; onPageHide invokes it.
     */
    @Override
    public void pagerStatisticsOnPause() {
        StatisticsManager statisticsManager = StatisticsManager.getInstance();
        if (statisticsManager != null) {
            IStatistics statistics = statisticsManager.getSAStatistics();
            if (statistics != null && mActivity != null) {
                statistics.pagerOnPause(mActivity, this);
            }
            statistics = statisticsManager.getCTStatistics();
            if (statistics != null && mActivity != null) {
                statistics.pagerOnPause(mActivity, this);
            }
        }
    }

    /**
     * Y of the previous move event; 0 means no reference yet, and the animation end resets it to 0
     * as well.
     */
    private float mFirstY;
    private float mCurrentY;
    private int direction;
    /**
     * Pixel threshold: moves over 30 choose a direction, and moves over 300 set direction 2, which
     * changes nothing.
     */
    private int mTouchSlop = 30;
    /**
     * True between a move and the finger lifting; onScrollStateChanged skips showing the title
     * while it is set.
     */
    private boolean isPullDowm ; //区分滑动和下拉刷新数据
    /**
     * Raw Y of the last touch for onTouchDeal; -1 after the finger lifts.
     */
    private float mLastY = -1; // save event y

    /**
     * Runs the title-area logic first, then compares each move with the previous one: more than 30
     * px down shows the strip and more than 30 px up hides it. For example Y going from 500 to 460
     * is 40 up, so direction 1 hides it. Returns false so the list still scrolls.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        onTouchDeal(view, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mFirstY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentY = event.getY();
                // Skips the decision while there is no reference point, then stores this Y as the
                // next reference.
                if (mFirstY != 0) {
                    if (mCurrentY - mFirstY > mTouchSlop) {
                        direction = 0;//下滑
                    } else if (mFirstY - mCurrentY > mTouchSlop) {
                        direction = 1;//上滑
                    }
                    if(mCurrentY - mFirstY > mTouchSlop * 10){
                        direction = 2;//越过不取消不隐藏
                    }
                    if(mFirstY - mCurrentY > mTouchSlop * 10){
                        direction = 2;//越过不取消不隐藏
                    }
                    // A smaller move keeps the previous direction, which is applied again.
                    setThirdCategoriesViewVisible(direction);
                }
                mFirstY = mCurrentY;
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Does nothing without strip items or while the strip reports animating. State 1 slides it up
     * by its height and sets the list padding to 0 when done; state 0 slides it back on a posted
     * runnable and restores the padding to its height when done. Any other state, such as 2, is
     * ignored.
     */
    private void setThirdCategoriesViewVisible(final int vis) {
        if(thirdCategoriesAdapter == null || thirdCategoriesAdapter.getItemCount() < 1)
            return;
        if(thirdCategoriesView == null)
            return;
        // The end listener is attached after the animation is configured and replaces any earlier
        // listener on the same animator.
        if (vis == 1 && !thirdCategoriesView.isAnimating()) {
            thirdCategoriesView.animate()
                    .translationY(-thirdCategoriesView.getHeight()).setInterpolator(new AccelerateInterpolator(2));
            thirdCategoriesView.requestLayout();
            thirdCategoriesView.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mFirstY = 0;
                    thirdCategoriesView.clearAnimation();
                    setPaddingTop(mListView,0);
                }
                @Override
                public void onAnimationCancel(Animator animation) {

                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else if (vis == 0 && !thirdCategoriesView.isAnimating() && thirdCategoriesDatas != null && thirdCategoriesDatas.size() > 0) {
            thirdCategoriesView.post(new Runnable() {
                @Override
                public void run() {
                    thirdCategoriesView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
                    thirdCategoriesView.requestLayout();
                    thirdCategoriesView.animate().setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mFirstY = 0;
                            thirdCategoriesView.clearAnimation();
                            if(thirdCategoriesView!=null){
                                setPaddingTop(mListView,thirdCategoriesView.getHeight());
                            }
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
            });
        }
    }

    /**
     * Handles only the retry button; the page is registered as the list's error-view listener in
     * onPageShow.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.error_reflush_btn) {
            showLoadingDialog();
            onRefresh();
        }
    }

    public void setOnTopStateListener(OnTopStateListener onTopStateListener) {
        mOnTopStateListener = onTopStateListener;
    }

    public interface OnTopStateListener {
        void topStateChange(boolean top);
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        mOnPageChangedListener = onPageChangedListener;
    }

    /**
     * Counterpart of hideDialog, which each data callback calls on arrival.
     */
    private void showLoadingDialog() {
        if (mActivity != null) {
            mActivity.showLoadingView();
        }
    }

    public interface OnPageChangedListener {
        void onPageChanged(int position);
    }

    /**
     * Only page 0's adapter has the daily carousel, so other pages ignore pause and start.
     */
    public void pauseDailyRCScrolling() {
        if (mPageIndex == 0 && mAdapter != null) {
            mAdapter.pauseDailyRCScrolling();
        }
    }

    public void startDailyRCScrolling() {
        if (mPageIndex == 0 && mAdapter != null) {
            mAdapter.startDailyRCScrolling();
        }
    }

    /**
     * Page 0 and XListView only: while moving with the list at its first position, downward or
     * small upward moves (20 px or less) hide the title area, and upward moves over 20 px show it;
     * away from the top every move shows it. For example off = -25 at the top shows it.
     */
    public void onTouchDeal(View view,MotionEvent event) {
        if(mPageIndex==0&&view instanceof XListView){
            XListView xListView=(XListView)view;
            int firstPositionY = xListView.getFirstVisiblePosition();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://down
                    mLastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP://up
                    isPullDowm = false;
                    mLastY = -1;
                    break;
                case MotionEvent.ACTION_MOVE://move
                    isPullDowm = true;
                    float off = event.getRawY() - mLastY;
                    mLastY = event.getRawY();
                    if(firstPositionY==0){
                        if (off > 0) {//if scroll down open
                            setPinLayoutHomeTitleAreaState(view, 0,mPageIndex,firstPositionY);
                        } else if (Math.abs(off) > 20) {//上拉超出误差
                            setPinLayoutHomeTitleAreaState(view, 1,mPageIndex,firstPositionY);
                        } else {
                            setPinLayoutHomeTitleAreaState(view, 0,mPageIndex,firstPositionY);
                        }
                    }else {
                        setPinLayoutHomeTitleAreaState(view, 1,mPageIndex,firstPositionY);
                    }

                    break;
            }
        }
    }
    /**
     * Posted to the view's queue so the fragment changes after the current event; 0 hides the
     * title area, 1 shows it with the page and first visible position, and other values do
     * nothing.
     */
    private void setPinLayoutHomeTitleAreaState(final View view, final int state, final int pageIndex, final int firstPosition) {
        view.post(new Runnable() {
            @Override
            public void run() {
                switch (state){
                    case 0:
                        if(fragment != null){
                            fragment.hidePinLayoutHomeTitleArea();
                        }
                        break;
                    case 1:
                        if(fragment != null){
                            fragment.showPinLayoutHomeTitleArea(pageIndex, firstPosition);
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }
}
