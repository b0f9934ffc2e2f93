/*
 * Shows one category tab of a tabbed home screen: either a pageable product list or, when the
 * category carries a target URL, an embedded web page. The constructor chooses between a category
 * code and a URL. onPageShow builds the list or web panel once and then renders a preloaded home
 * payload or fetches page one. Each reply passes through constructEncrollData, which turns product
 * entries into adapter rows and collects product codes. Those codes then drive price, stock,
 * indirect-price and sold-count requests, whose callbacks update the adapter. mPage, isRefresh,
 * isLoadMore and mCategorieId are shared by the request and reply methods and decide whether a
 * reply replaces or extends the list. A horizontal third-category strip overlays the list top,
 * slides in and out with touch direction, and sets the list's top padding.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.activity;

import android.animation.Animator;
import android.app.LocalActivityManager;
import android.content.Intent;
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
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.a.b.d;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleSellCountTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.presenter.GroupDetailPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.view.IGroupDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter.HomeAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter.PinQuickAdapter;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.FacadeConfig;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.CatePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.HomePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.IndPricePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.StockPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.ICateView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IHomeView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IIndPriceView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IStockView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.PinVideoFlowView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListView;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.PageStaticUtils;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleProductLvPage extends LayoutPage implements View.OnClickListener, View.OnTouchListener,
        AbsListView.OnScrollListener, IGroupDetailView, ICateView, IHomeView, IIndPriceView, IStockView, XListView.IXListViewListener, IPagerStatistics {

    /**
     * Id of the selected third category. 0 stands for the synthetic "all" entry, which routes
     * requests through requestData (category code) instead of requestChannelEnrollData.
     */
    int mCategorieId = 0;

    /**
     * Set before a request is sent and read and cleared by the reply handlers. They decide whether
     * a reply clears the adapter or appends to it, and which XListView stop call ends the spinner.
     */
    boolean isRefresh = false;
    boolean isLoadMore = false;

    /**
     * Next page to request. Callers pass mPage++, so during a reply it is one ahead of the page in
     * flight. For example, a refresh sets 1, requests page 1 and leaves 2, so mPage == 2 in a
     * handler means a first page.
     */
    int mPage = 1;
    XListView mListView;
    HomeAdapter mAdapter;
    /**
     * Tab position. 0 gives one product per row (type 3), video handling and a home-payload
     * refresh; other tabs get two products per row (type 5).
     */
    int mPageIndex = 0;
    BaseActivity mActivity;
    /**
     * Category name from the constructor, used in page statistics, SystemUtils.putCate and as the
     * adapter tag in showData.
     */
    String tag = "";

    /**
     * Backing list of the strip. Index 0 is always the synthetic "all" entry from
     * produceFirstCategories when the strip is filled.
     */
    List<HomeBean.CategoriesBean> thirdCategoriesDatas;
    private PinQuickAdapter<HomeBean.CategoriesBean> thirdCategoriesAdapter;
    RecyclerView thirdCategoriesView;

    /**
     * Error layout whose refresh button triggers onRefresh.
     */
    private View errorView;

    /**
     * Home payload. When present before the page is first shown, it is rendered without a fetch;
     * it also supplies the top nodes added to a first page.
     */
    private HomeBean mHomeBean;
    private int direction;   //滑动方向 { 0:下拉 1:上滑 2:大幅滑动 }

    private OnPageChangedListener mOnPageChangedListener;

    private StatisticsData mStatisticsData;

    /**
     * Layer-4 value for getPageStatisticsData: the tab's name, or the selected third category's
     * name.
     */
    String cateForNewStatistic;
    /**
     * Suffix "-" plus the selected third category's name, or empty for "all"; appended to the tab
     * name in getPagerStatistics.
     */
    String tag3 = "";

    private float mPreviousY;
    private float mCurrentY;

    private OnTopStateListener mOnTopStateListener;
    /**
     * Rebuilt for every batch: codes of directly sold products go to requestICPSPriceNew, and
     * indirect goods go to the second list for requestIndPrice.
     */
    private List<ProductBean> mProductBeanList = new ArrayList<>();
    private List<ProductBean> mProductBeanListForInd=new ArrayList<>();
    /**
     * The layout must contain the ids list, ll_web and page_two_categories, which this class looks
     * up.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.pingou_page;
    }

    /**
     * Set only in web mode, so that onRefresh can reload the embedded page.
     */
    private BusyWebView mWebView;

    /**
     * Hosts the embedded web activity; onDestroy destroys it and clears the field.
     */
    private LocalActivityManager mLocalActivityManager;

    /**
     * First-visible-item threshold for OnTopStateListener. It starts at 100 and becomes the
     * adapter's row count once the reply arrives with mPage == 3, which is the reply for page 2.
     */
    private int mTopIndex = 100;

    /**
     * Passed into the adapter only in showData, so it must be set before the home payload is
     * rendered.
     */
    private PinVideoFlowView mFlowVideoView;

    /**
     * Cached so that an adapter created later by showData still receives the config.
     */
    private FacadeConfig facadeConfig;

    private List<AdsLanjie> mTagLogo;

    private ShowFragment fragment;

    /**
     * The three presenters are created once, with this page as their view. Their replies arrive in
     * showICPSPrice, showDelPrice, showSubCode, onStockResult and onIndPriceResult, each of which
     * writes into mAdapter.
     */
    private GroupDetailPresenter mGroupDetailPresenter;

    private StockPresenter stockPresenter;

    private IndPricePresenter mIndPricePresenter;
    /**
     * Location service captured at construction and used for ICPS price requests; indirect-price
     * requests fetch it again from the activity.
     */
    private LocationService service;

    public void setFlowVideoView(PinVideoFlowView  flowView) {
        this.mFlowVideoView = flowView;
    }

    /**
     * Applies the config immediately if the adapter exists; otherwise showData applies the cached
     * value when it creates the adapter.
     */
    public void daCuFloorConfig(FacadeConfig facadeConfig) {
        this.facadeConfig = facadeConfig;
        if (mAdapter != null) {
            mAdapter.daCuFacaConfig(facadeConfig);
            SuningLog.i("TAGG","daCuFloorConfig执行了。。。。");
        }
    }

    /**
     * Notified from onPageShow with the index of the tab being shown.
     */
    public interface OnPageChangedListener{
        void onPageChanged(int index);
    }

    /**
     * A non-empty value puts the page in web mode: the list is hidden, and refresh reloads the web
     * view instead of fetching data.
     */
    private String mUrl;
    /**
     * Category code sent by requestData.
     */
    private int thirdCategoryCode;

    public void setOnTopStateListener(OnTopStateListener mOnTopStateListener) {
        this.mOnTopStateListener = mOnTopStateListener;
    }

    public void setOnPageChangedListener(OnPageChangedListener mOnPageChangedListener){
        this.mOnPageChangedListener = mOnPageChangedListener;
    }

    /**
     * The order of checks picks the data source. A band category id other than -1 wins even if a
     * URL exists; an empty-band entry with a URL gives web mode and leaves the code at 0;
     * otherwise the plain category id is used. initThirdCategoiresData looks up a view here, so
     * the layout must already be available when super(context) returns.
     */
    public SaleProductLvPage(BaseActivity context, HomeBean.CatesBean bean , List<AdsLanjie> mTagLogo, int pageIndex, ShowFragment fragment) {
        super(context);
        this.mPageIndex = pageIndex;
        this.mActivity = context;
        this.mTagLogo = mTagLogo;
        this.fragment = fragment;
        this.mGroupDetailPresenter = new GroupDetailPresenter(mActivity,this);
        this.stockPresenter=new StockPresenter(mActivity,this);
        this.mIndPricePresenter=new IndPricePresenter(mActivity,this);
        service=this.mActivity.getLocationService();

        if (bean.getBandCateId() != -1) {
            thirdCategoryCode = bean.getBandCateId();
        } else if (!TextUtils.isEmpty(bean.getTargetUrl())) {
            mUrl = bean.getTargetUrl();
        } else {
            thirdCategoryCode = bean.getCateId();
        }
        tag = bean.getCateName();
        initErrorView();
        initThirdCategoiresData();
    }

    /**
     * Inflated without a parent; its refresh button goes through the same onRefresh path as a
     * pull-to-refresh.
     */
    private void initErrorView() {
        errorView = LayoutInflater.from(mContext).inflate(R.layout.pingou_error_info, null);
        errorView.findViewById(R.id.error_reflush_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
    }

    /**
     * Stores a payload for onPageShow to render, but only while no adapter exists yet. isFirstRun
     * makes the next setPadding scroll the list under the strip. The click code is 163001 +
     * mPageIndex*100, so tab 2 gives 163201.
     */
    public void setData(HomeBean mHomeBean) {
        isFirstRun = true;
        this.mHomeBean = mHomeBean;
        StatisticsTools.setClickEvent(String.valueOf(163001+mPageIndex*100));
    }

    @Override
    public void onPageShow(int index) {

        // Every tab except tab 0 pauses the fragment's video when it is shown.
        if(this.mPageIndex !=0){
            fragment.pauseVideo();
        }


        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
        if(mOnPageChangedListener != null){
            mOnPageChangedListener.onPageChanged(index);
        }

        // Lets the next setPadding run scroll the list past the strip once more.
        isFirstRun = true;

        // Slides the strip back into view when the page is shown, in case a scroll had hidden it.
        setThirdCategoriesViewVisible(0);

        cateForNewStatistic = tag;
        SystemUtils.putCate(tag);

        // Web and list setup each run only once: the web branch checks that the panel is still
        // empty, and the list branch checks that no adapter exists.
        if (!TextUtils.isEmpty(mUrl)) {
            findViewById(R.id.list).setVisibility(View.GONE);
            LinearLayout panel = (LinearLayout) findViewById(R.id.ll_web);
            if (panel.getChildCount() == 0) {
                panel.setVisibility(View.VISIBLE);

                Intent intent = new Intent();
                intent.setClassName(mActivity.getPackageName(), "com.mivaro.mobile.ucwv.ui.WebViewActivity");
                intent.putExtra("background", mUrl);
                intent.putExtra("isShowTitle", false);
                intent.putExtra("webview_enable_pull_refresh", true);

                // dispatchCreate must run before startActivity. The started activity's decor view
                // is then placed inside ll_web as an ordinary child.
                LocalActivityManager localActivityManager = new LocalActivityManager(mActivity, false);
                localActivityManager.dispatchCreate(null);
                mLocalActivityManager = localActivityManager;

                Window window = localActivityManager.startActivity("store", intent);
                View view = window.getDecorView();

                // The BusyWebView is pulled out of its pull-to-refresh wrapper so that onRefresh
                // can reload it directly.
                mWebView = ((PullToRefreshWebview) view.findViewById(R.id.webview)).getContentView();

                panel.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        } else if (mAdapter == null) {
            mListView = (XListView) findViewById(R.id.list);
            mListView.setFromPage(mContext, "home");
            mListView.setPullRefreshEnable(true);
            mListView.setPullLoadEnable(true);
            // The page acts as refresh, load-more, scroll and touch listener. The touch callbacks
            // drive the strip animation, and the scroll callbacks drive the top state and video
            // tracking.
            mListView.setXListViewListener(this);
            mListView.setOnScrollListener(this);
            mListView.setOnTouchListener(this);

            mListView.setShowErrorView(true);

            //设置错误报告界面样式
            int[] screenWH = SystemUtils.getScreenW_H(mContext);
            // The error view spans the full screen width and half the screen height.
            mListView.setErrorViewState(screenWH[0], screenWH[1] / 2,
                    R.drawable.img_brand_default, mContext.getString(R.string.pingou_error_text));
            mListView.setErrorViewListener(this);
            mListView.setHeadViewLoadingView(R.mipmap.pinbuy_head_text);

            // A preloaded payload is rendered at once. Otherwise the loading view is shown and
            // category detail for the current mPage is fetched; the loading view is hidden again
            // when a reply arrives.
            if (mHomeBean != null) {
                showData();
            } else {
                showLoadingDialog();
                requestData(mPage);
            }
        }
    }

    /**
     * Posted so that the strip has been measured. It pads the list top by the strip height so the
     * first rows start below the overlaying strip. Only on the first run after setData or
     * onPageShow does it also scroll the list by minus that height, and it then clears isFirstRun.
     */
    private void setPadding() {
        if (thirdCategoriesView != null) {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    setPaddingTop(mListView, thirdCategoriesView.getHeight());
                    thirdCategoriesView.requestLayout();
                    mListView.requestLayout();

                    if (isFirstRun) {
                        isFirstRun = false;
                        mListView.scrollTo(0, 0 - thirdCategoriesView.getHeight());
                    }
                }
            });
        }
    }

    /**
     * Pads by the strip height just like setPadding, but always scrolls the list back to 0 and
     * leaves isFirstRun untouched.
     */
    private void setPaddingZero() {
        if (thirdCategoriesView != null) {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    setPaddingTop(mListView, thirdCategoriesView.getHeight());
                    thirdCategoriesView.requestLayout();
                    mListView.requestLayout();

                    mListView.scrollTo(0, 0);
                }
            });
        }
    }

    /**
     * Changes only the top padding and keeps the other three sides.
     */
    final void setPaddingTop(XListView listView, int paddingTop) {
        listView.setPadding(listView.getPaddingLeft(), paddingTop,
                listView.getPaddingRight(), listView.getPaddingBottom());
    }
    @Override
    public void showCateViewData(CateBean cateDetail, SuningNetResult result) {
        // Reply to requestData. The strip is rebuilt only for refreshes and first loads, so that
        // paging does not reset the current third-category selection.
        hideDialog();

        if(!isLoadMore && cateDetail != null){
            showThirdCategoriesData(cateDetail.getCategoriesBeen());
        }

        // The no-entries path. On refresh it clears the rows. On a successful load-more it stops
        // further paging. On a failed load-more, mPage is stepped back: loading page 3 left mPage
        // at 4, and the decrement returns it to 3 so the same page is retried.
        if(cateDetail == null || cateDetail.getEnrollsData() == null ||
                cateDetail.getEnrollsData().getEnrollsBeen() == null ) {

            mListView.setPullLoadEnable(false);
            mListView.showErrorView();

            if(isRefresh){
                isRefresh = false;
                if (mAdapter != null)
                    mAdapter.clear();
                mListView.stopRefresh();

            }else  if(isLoadMore){
                isLoadMore = false;
                mListView.stopLoadMore();
                if(result.isSuccess()){
                    mListView.setPullLoadEnable(false);
                }else{
                    mPage--;
                }
            }else{
                if (mAdapter != null)
                    mAdapter.clear();
            }
            return;
        }
        // The refresh path resets the padding and scroll and clears the old rows before the new
        // batch is added below.
        if(isRefresh){
            isRefresh = false;
            setPaddingZero();
            if (mAdapter != null)
                    mAdapter.clear();
            StatisticsTools.setClickEvent(String.valueOf(163001+mPageIndex*100));
            mListView.stopRefresh();
        }
        else if(isLoadMore){
            // The load-more code adds the page just fetched, minus one. For tab 1 loading page 3,
            // mPage is 4, giving 163001 + 2 + 100 = 163103.
            StatisticsTools.setClickEvent(String.valueOf(163001+(mPage-2)+mPageIndex*100));
            isLoadMore = false;
            mListView.stopLoadMore();
        }
        else{
            StatisticsTools.setClickEvent(String.valueOf(163001+mPageIndex*100));
        }
        // Emptied so that the follow-up price requests cover only this batch.
        mProductBeanList.clear();
        mProductBeanListForInd.clear();
        ArrayList<HomeBean.BaseBean> adapterList = new ArrayList<>();
        // Banner and promotion nodes go on top only for a first page, and only when a home payload
        // exists.
        if(mHomeBean!=null&&mPage==2){
            addTopNode(adapterList,mHomeBean);
        }
        constructEncrollData(adapterList, cateDetail.getEnrollsData().getEnrollsBeen());
        // A new adapter is created for the first reply. Later, a first page (mPage == 2) passes
        // false to addList and further pages pass true, each with the matching XListView stop
        // call.
        if(mAdapter == null){
            mAdapter = new HomeAdapter(fragment, adapterList, mPageIndex, mActivity.getString(R.string.tag_page0));
            if(mPageIndex == 0 && mHomeBean != null && !TextUtils.isEmpty(mHomeBean.getCurrentTimeMillis())){
                mAdapter.setCurrentTimeMillis(mHomeBean.getCurrentTimeMillis());
            }
            mListView.setAdapter(mAdapter);
        }else{
            if(mPage == 2){
                isRefresh = false;
                mAdapter.addList(adapterList,false);
                mListView.stopRefresh();
            }else{
                mAdapter.addList(adapterList,true);
                mListView.stopLoadMore();
            }
        }


        mListView.removeErrorHeaderViewIfHas();
        // The three follow-up requests run after the adapter is in place, because their callbacks
        // write straight into mAdapter.
        mGroupDetailPresenter.requestICPSPriceNew(service,mProductBeanList);
        stockPresenter.requestStock(cateDetail.getEnrollsData().getEnrollsBeen());
        mIndPricePresenter.requestIndPrice(mProductBeanListForInd,mActivity.getLocationService(),"1");
        if(mPage==3){
            mTopIndex=mAdapter.getCount();
        }
        // Pull-to-load is enabled or disabled from realCount on every successful reply.
        mListView.setPullLoadEnable(hasMore(cateDetail.getEnrollsData()));
    }
    /**
     * Reply to requestChannelEnrollData, used when a specific third category is selected. Unlike
     * showCateViewData, it never adds top nodes or rebuilds the strip.
     */
    @Override
    public void showChannelEnrollData(HomeBean.EnrollsData data, SuningNetResult result) {
        hideDialog();
        if(isRefresh){
            // With three or more entries, setPadding keeps the strip offset; with fewer,
            // setPaddingZero also scrolls the list to the top.
            if(data != null && data.getEnrollsBeen() != null && data.getEnrollsBeen().size() >= 3){
                setPadding();
            }else{
                setPaddingZero();
            }
            isRefresh = false;
            if (mAdapter != null)
                mAdapter.clear();
            mListView.stopRefresh();

            // A refresh returning an empty list clears the rows and shows the error view; a null
            // list falls through to the check below.
            if(data != null && data.getEnrollsBeen() != null &&
                    data.getEnrollsBeen().size() == 0){
                mListView.showErrorView();
                return;
            }
        }else if(isLoadMore){
            isLoadMore = false;
            mListView.stopLoadMore();
            // Only a failed load-more with no data steps mPage back, so that the same page is
            // requested again.
            if((data == null || data.getEnrollsBeen() == null) && !result.isSuccess()){
                mPage--;
            }
        }
        // A null payload shows the error view whatever the request mode.
        if(data == null || data.getEnrollsBeen() == null){
            mListView.showErrorView();
            return;
        }

        mProductBeanList.clear();
        mProductBeanListForInd.clear();
        ArrayList<HomeBean.BaseBean> adapterData = new ArrayList<>();
        constructEncrollData(adapterData, data.getEnrollsBeen());

        mGroupDetailPresenter.requestICPSPriceNew(service,mProductBeanList);
        stockPresenter.requestStock(data.getEnrollsBeen());
        mIndPricePresenter.requestIndPrice(mProductBeanListForInd,mActivity.getLocationService(),"1");
        mListView.removeErrorHeaderViewIfHas();

        if(mAdapter == null){
            mAdapter = new HomeAdapter(fragment, adapterData, mPageIndex, mActivity.getString(R.string.tag_page0));
            if(mPageIndex == 0 && mHomeBean != null && !TextUtils.isEmpty(mHomeBean.getCurrentTimeMillis())){
                mAdapter.setCurrentTimeMillis(mHomeBean.getCurrentTimeMillis());
            }
            mListView.setAdapter(mAdapter);
        }else{
             if(mPage == 2){
                 isRefresh = false;
                 mAdapter.addList(adapterData,false);
                 mListView.stopRefresh();
             }else{
                 mAdapter.addList(adapterData,true);
                 mListView.stopLoadMore();
             }
        }

        if(mPage==3){
            mTopIndex=mAdapter.getCount();
        }

        mListView.setPullLoadEnable(hasMore(data));
    }


    /**
     * Turns entries into adapter rows and fills the two price lists and a hyphen-joined id string
     * for the sold-count query. On tab 0, each non-null entry becomes its own type-3 row, and null
     * entries are skipped. Entries A and B give "-A-B", which replaceFirst turns into "A-B"; an
     * empty list sends "".
     */
    private void constructEncrollData(ArrayList<HomeBean.BaseBean> adapterData,
                                      List<HomeBean.EnrollsBean> enrolls) {
        int index = 0;
        if(enrolls != null){
            if(mPageIndex == 0){//一个版式

                StringBuffer productIds = new StringBuffer();

                for(int i = index; i < enrolls.size(); i++){
                    HomeBean.EnrollsBean enrollsBean = enrolls.get(i);
                    if(enrollsBean != null){
                        HomeListItem<HomeBean.EnrollsBean> itemNode = new HomeListItem<>();
                        List<HomeBean.EnrollsBean> beanList = new ArrayList<>();
                        beanList.add(enrollsBean);
                        itemNode.setList(beanList);
                        itemNode.setType(3);
                        adapterData.add(itemNode);
                        if (GoodsDetailUtils.getInstance().isIndGoods(enrollsBean.getOrigin())) {//判断是否为间接商品
                            mProductBeanListForInd.add(new ProductBean(enrollsBean.getProductCode(), enrollsBean.getVenderCode()));
                        } else {
                            mProductBeanList.add(new ProductBean(enrollsBean.getProductCode(), enrollsBean.getVenderCode()));
                        }

                        productIds.append("-").append(enrollsBean.getProductCode());

                        PinStatisticsUtil.setPinSortCustomEvent("fexposure", enrollsBean.getActId(),
                                enrollsBean.getVenderCode(), enrollsBean.getProductCode());
                    }
                }
                accessSoldNum(productIds.toString().replaceFirst("-", ""));

            }else{//两个版式
                // On other tabs, entries are paired into type-5 rows. With five entries and no
                // pending half row, the rows are (0,1), (2,3) and (4, empty). Entries that carry
                // an ad still fill a slot but are not priced, counted or logged for exposure.
                if(!enrolls.isEmpty()){
                    StringBuffer productIds = new StringBuffer();

                    //自动上拉加载时，必须判断
                    if(mAdapter != null && mAdapter.orphanBean != null && mAdapter.orphanDoubleBean != null){
                        mAdapter.orphanDoubleBean.encroll2 = enrolls.get(0);
                        productIds.append("-").append(enrolls.get(0).getProductCode());

                        index = 1;
                    }

                    for(int i = index; i < enrolls.size(); ){
                        //进行重构数据
                        HomeListItem<HomeBean.DoubleEncrollBean> itemNode = new HomeListItem<>();
                        HomeBean.DoubleEncrollBean doubleBean = new HomeBean.DoubleEncrollBean();
                        HomeBean.EnrollsBean encroll1 = enrolls.get(i);
                        // A null entry leaves its slot empty, but the row is still added.
                        if(encroll1 != null){
                            doubleBean.encroll1 = encroll1;
                            if(encroll1.getAdLanjie() == null){
                                if (GoodsDetailUtils.getInstance().isIndGoods(encroll1.getOrigin())) {//判断是否为间接商品
                                    mProductBeanListForInd.add(new ProductBean(encroll1.getProductCode(), encroll1.getVenderCode()));
                                } else {
                                    mProductBeanList.add(new ProductBean(encroll1.getProductCode(), encroll1.getVenderCode()));
                                }

                                productIds.append("-").append(encroll1.getProductCode());

                                PinStatisticsUtil.setPinSortCustomEvent("fexposure", encroll1.getActId(),
                                        encroll1.getVenderCode(), encroll1.getProductCode());
                            }
                        }
                        if(i + 1 < enrolls.size()){
                            HomeBean.EnrollsBean encroll2 = enrolls.get(i + 1);
                            if(encroll2 != null){
                                doubleBean.encroll2 = encroll2;
                                if(encroll2.getAdLanjie() == null){
                                    if (GoodsDetailUtils.getInstance().isIndGoods(encroll2.getOrigin())) {//判断是否为间接商品
                                        mProductBeanListForInd.add(new ProductBean(encroll2.getProductCode(), encroll2.getVenderCode()));
                                    } else {
                                        mProductBeanList.add(new ProductBean(encroll2.getProductCode(), encroll2.getVenderCode()));
                                    }

                                    productIds.append("-").append(encroll2.getProductCode());

                                    PinStatisticsUtil.setPinSortCustomEvent("fexposure", encroll2.getActId(),
                                            encroll2.getVenderCode(), encroll2.getProductCode());
                                }
                            }
                        }

                        List<HomeBean.DoubleEncrollBean> mList = new ArrayList<>();
                        mList.add(doubleBean);
                        itemNode.setList(mList);
                        itemNode.setType(5);
                        adapterData.add(itemNode);

                        // Steps by two so each row consumes one pair. An odd count leaves the last
                        // row's second slot empty for the next batch.
                        i = i + 2;
                    }

                    accessSoldNum(productIds.toString().replaceFirst("-", ""));
                }
            }
        }

    }



    /**
     * 查询已售份数
     */
    private void accessSoldNum(String productIds) {
        FlashSaleSellCountTask flashSaleSellCountTask = new FlashSaleSellCountTask();
        flashSaleSellCountTask.setParams(productIds);

        flashSaleSellCountTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    HashMap<String, FlashSaleSellCountModel> data = (HashMap<String, FlashSaleSellCountModel>) result.getData();
                    if (data != null && !data.isEmpty()) {
                        HashMap<String, Integer> dataMap = new HashMap<>();
                        for (String s : data.keySet()) {
                            dataMap.put(s, data.get(s).saledStore);
                        }

                        mAdapter.setSoldNumMap(dataMap);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        flashSaleSellCountTask.execute();
    }

    /**
     * 初始化三级分类列表
     */
    private void initThirdCategoiresData() {
        thirdCategoriesDatas = new ArrayList<>();
        thirdCategoriesView = (RecyclerView) findViewById(R.id.page_two_categories);
        thirdCategoriesView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
    }

    /**
     * 显示三级分类列表
     */
    private void showThirdCategoriesData(List<HomeBean.CategoriesBean> data) {
        if (thirdCategoriesDatas != null)
            thirdCategoriesDatas.clear();

        if (data == null || data.size() < 1) {
            thirdCategoriesView.setVisibility(View.GONE);
            return;
        }

        thirdCategoriesView.setVisibility(View.VISIBLE);

        thirdCategoriesDatas.add(produceFirstCategories());

        thirdCategoriesDatas.addAll(data);

        thirdCategoriesAdapter = new PinQuickAdapter<HomeBean.CategoriesBean>(thirdCategoriesDatas) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_two_category;
            }

            @Override
            public void convert(final VH holder, final HomeBean.CategoriesBean target, final int position) {
                // Every lookup uses holder.getAdapterPosition rather than the bound position, so
                // the row read matches where the holder currently sits.
                if (thirdCategoriesDatas == null)
                    return;
                final TextView tvName = (TextView) holder.itemView.findViewById(R.id.tv_name);
                final ImageView imgUrl = (ImageView) holder.itemView.findViewById(R.id.img_third_cate);
                tvName.setText(thirdCategoriesDatas.get(holder.getAdapterPosition()).getName());

                // Only an entry with the "all" label and id 0 gets the local icon. Other entries
                // load their image URL, using a default background as a placeholder.
                if (mActivity.getString(R.string.pin_home_third_cate_all).equals(thirdCategoriesDatas.get(holder.getAdapterPosition()).getName()) &&
                        thirdCategoriesDatas.get(holder.getAdapterPosition()).getId() == 0) {
                    imgUrl.setImageResource(R.drawable.pin_home_third_cate_all);
                } else {
                    String url = thirdCategoriesDatas.get(holder.getAdapterPosition()).getImgUrl();
                    Meteor.with(mActivity).loadImage(url, imgUrl, R.drawable.pin_home_third_cate_def_bg);
                }

                // A red oval marks the selected entry and a white oval the others.
                holder.itemView.findViewById(R.id.layout_third_cate).setBackgroundResource(
                        target.isClick ? R.drawable.shape_oval_red : R.drawable.shape_oval_white);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every selection and redraws each changed row. The tapped entry is
                        // cleared too, so the check below always passes, and tapping the current
                        // selection reloads it.
                        int i = 0;
                        for (HomeBean.CategoriesBean c : thirdCategoriesDatas) {
                            if (c.isClick) {
                                c.isClick = false;
                                notifyItemChanged(i);
                            }
                            i++;
                        }
                        if (!thirdCategoriesDatas.get(holder.getAdapterPosition()).isClick) {
                            mCategorieId = thirdCategoriesDatas.get(holder.getAdapterPosition()).getId();
                            thirdCategoriesDatas.get(holder.getAdapterPosition()).isClick = true;

                            // A selection restarts paging: page 1 is requested and mPage is left
                            // at 2. Resetting the orphan row stops a half row from the old list
                            // being completed with the new category's first entry.
                            isRefresh = true;
                            isLoadMore = false;
                            mPage = 1;

                            showLoadingDialog();

                            if(mAdapter != null){
                                mAdapter.resetOrphanBean();
                            }

                            // Id 0 ("all") requests the tab's category detail; any other id
                            // requests that third category's entries.
                            if(mCategorieId == 0){
                                PageStaticUtils.getInstance().isGotoEbuy = false;
                                cateForNewStatistic = tag;
                                tag3 = "";
                                SystemUtils.putCate3(tag3);
                                requestData(mPage++);
                            }else{
                                PageStaticUtils.getInstance().isGotoEbuy = false;
                                cateForNewStatistic = thirdCategoriesDatas.get(holder.getAdapterPosition()).getName();
                                tag3 = "-" + thirdCategoriesDatas.get(holder.getAdapterPosition()).getName();
                                SystemUtils.putCate3(tag3);
                                requestChannelEnrollData(mPage++);
                            }

                            // Click code 164001 + mPageIndex*100 + position. Tab 1 at position 2
                            // gives 164103. The SPM call passes mPageIndex + 40, which is "41" for
                            // tab 1.
                            String pageNum = String.valueOf(164001+(mPageIndex*100)+holder.getAdapterPosition());
                            StatisticsTools.setClickEvent(pageNum);
                            PinStatisticsUtil.setSPMClickForNormal("16", Integer.toString(mPageIndex+40), pageNum);

                            notifyItemChanged(holder.getAdapterPosition());
                        }
                    }
                });
            }

        };

        thirdCategoriesView.setAdapter(thirdCategoriesAdapter);
        setPadding();
        mListView.postInvalidate();
    }

    /**
     * The synthetic first strip entry. Id 0 and the "all" label are what convert and the click
     * handler test for, and it starts selected.
     */
    private HomeBean.CategoriesBean produceFirstCategories() {
        HomeBean.CategoriesBean categoriesBean = new HomeBean.CategoriesBean();
        categoriesBean.setName(mActivity.getString(R.string.pin_home_third_cate_all));
        categoriesBean.setId(0);
        categoriesBean.isClick = true;

        return categoriesBean;
    }

    /**
     * Renders the home payload as page one. mPage becomes 2, so the next load-more asks for page
     * 2. The early return on a null entry list leaves the old adapter in place. getEnrolls()
     * itself must not be null.
     */
    private void showData() {
            if(mHomeBean ==null){
                return;
            }
            mPage = 2;
            ArrayList<HomeBean.BaseBean> adapterList = new ArrayList<>();
            addTopNode(adapterList, mHomeBean);

            mProductBeanList.clear();
            mProductBeanListForInd.clear();
            if (mHomeBean.getEnrolls().getEnrollsBeen() == null)
                return;
            constructEncrollData(adapterList, mHomeBean.getEnrolls().getEnrollsBeen());

            // Releases the old adapter before replacing it, so that its resources are freed first.
            release();
            showThirdCategoriesData(mHomeBean.getCategories());
            mAdapter = new HomeAdapter(fragment, adapterList, mPageIndex,tag);

            if(mPageIndex == 0 && !TextUtils.isEmpty(mHomeBean.getCurrentTimeMillis())){
                mAdapter.setCurrentTimeMillis(mHomeBean.getCurrentTimeMillis());
            }



            if(mTagLogo !=null){
                mAdapter.setTagLogo(mTagLogo);
            }


            //视频相关
            mAdapter.initMainVideoView();
            mAdapter.setFlowVideoView(mFlowVideoView);
            mAdapter.setFlowVideoCoverClickCallBack(new HomeAdapter.FlowVideoCoverClickCallBack() {
                @Override
                public void clickFlowVideoCover(int position) {
                    mListView.setSelection(position);
                }
            });


            mListView.setAdapter(mAdapter);

            if (facadeConfig != null) {
                mAdapter.daCuFacaConfig(facadeConfig);
            }

            mGroupDetailPresenter.requestICPSPriceNew(service,mProductBeanList);
            stockPresenter.requestStock(mHomeBean.getEnrolls().getEnrollsBeen());
            mIndPricePresenter.requestIndPrice(mProductBeanListForInd,mActivity.getLocationService(),"1");

            // Ends a pending pull-to-refresh started by onRefresh on tab 0.
            if(isRefresh){
                isRefresh = false;
                mListView.stopRefresh();
            }
            mListView.setPullLoadEnable(hasMore(mHomeBean.getEnrolls()));
    }
    /**
     * Set by setData and onPageShow; consumed by the first setPadding run to offset the list under
     * the strip.
     */
    boolean isFirstRun = false;

    /**
     * Builds a fresh CatePresenter for each call, with this page as its view.
     */
    final void requestData(int page) {
        CatePresenter presenter = new CatePresenter(mActivity, this);
        presenter.requestCateDetail(thirdCategoryCode, page);
    }

    /**
     * Same as requestData, but it queries by the selected third-category id.
     */
    final void requestChannelEnrollData(int page){
        CatePresenter presenter = new CatePresenter(mActivity, this);
        presenter.requestEnrollDetail(mCategorieId,page);
    }

    @Override
    public void onPageHide(int index) {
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
     * Reply to the home request made on tab 0's refresh. The video switch is on only when
     * videoSwitch contains "2". A null payload leaves the flag unchanged, and showData then
     * returns without rendering.
     */
    @Override
    public void showData(HomeBean homeBean) {
        hideDialog();
        mHomeBean = homeBean;

        if (homeBean!=null) {
            fragment.isVideoSwitchOpen = homeBean.videoSwitch != null && homeBean.videoSwitch.contains("2");
        }

        showData();
        // Fires the same first-page click code as setData.
        StatisticsTools.setClickEvent(String.valueOf(163001+mPageIndex*100));
    }

    /**
     * Adds up to five nodes in a fixed order: banners (type 0), function ads (type 4), the
     * new-user group (type 6), the first enroll block (type 1) and ads99 (type 2). Banners are cut
     * to the first five, so seven ads give indexes 0 to 4. Function ads need at least four
     * entries.
     */
    private void addTopNode(ArrayList<HomeBean.BaseBean> adapterList, HomeBean homeBean) {
        if (homeBean.getAds() != null && homeBean.getAds().size() > 0) {
            HomeListItem<HomeBean.AdsBean> ads = new HomeListItem<>();
            if(homeBean.getAds().size() > 5){
                ads.setList(homeBean.getAds().subList(0, 5));
            }else{
                ads.setList(homeBean.getAds());
            }
            ads.setType(0);
            adapterList.add(ads);
        }

        if (homeBean.getFuncAds() != null && homeBean.getFuncAds().size() >= 4) {
            HomeListItem<HomeBean.AdsBean> fas = new HomeListItem<>();
            if (homeBean.getFuncAds().size() > 3) {
                fas.setList(homeBean.getFuncAds());
            }
            fas.setType(4);
            adapterList.add(fas);
        }

        // The new-user node is added only when its first ad has a non-empty target URL.
        if(homeBean.getNewPersonGroupBean()!= null &&
                homeBean.getNewPersonGroupBean().getAds_newGroup() != null &&
                homeBean.getNewPersonGroupBean().getAds_newGroup().size() > 0 &&
                !TextUtils.isEmpty(((HomeBean.AdsBean) homeBean.getNewPersonGroupBean().getAds_newGroup().get(0)).getTargetUrl())){
            HomeListItem fas = new HomeListItem<>();
            List mList = new ArrayList<>();
            mList.add(homeBean.getNewPersonGroupBean());
            fas.setList(mList);
            fas.setType(6);
            adapterList.add(fas);
        }

        if (homeBean.getEnrolls_1() != null && homeBean.getEnrolls_1().getEnrollsBeen() != null &&
                homeBean.getEnrolls_1().getEnrollsBeen().size() > 0) {
            HomeListItem<HomeBean.EnrollsBean> itemNode = new HomeListItem<>();
            itemNode.setList(homeBean.getEnrolls_1().getEnrollsBeen());
            itemNode.setType(1);
            adapterList.add(itemNode);
        }

        if (homeBean.getAds99() != null) {
            HomeListItem ad99 = new HomeListItem<>();
            List nlist = new ArrayList<>();
            nlist.add(homeBean.getAds99());
            ad99.setList(nlist);
            ad99.setType(2);
            adapterList.add(ad99);
        }
    }

    /**
     * 是否有更多数据
     * @param enrolls
     * @return
     */
    private boolean hasMore(HomeBean.EnrollsData enrolls) {
        /**
         * realCount < 10 时认为没有更多数据
         */
        if (enrolls == null) {
            // A null payload keeps pull-to-load enabled; with a payload, for example, realCount 9
            // disables it and 10 keeps it enabled.
            return true;
        } else if (enrolls.getRealCount() < 10) {
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void showGroupDetail(GroupDetailBean groupDetail) {

    }
    @Override
    public void showCurrSysTime(Long currTime) {

    }

    /**
     * This and the following price, stock and sub-code callbacks write into mAdapter, so the
     * adapter must exist when a reply arrives.
     */
    @Override
    public void showDelPrice(Map<String, String> delPriceMap) {
        mAdapter.setPriceData(delPriceMap);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showICPSPrice(Map<String, PriceBean> groupPriceMap) {
        mAdapter.setICPSPriceData(groupPriceMap);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSubCode(Map<String, SubCodeBean> subCodeMap) {
        // Unlike the other callbacks, it does not notify the adapter, so the sub-codes show up at
        // the next redraw.
        mAdapter.setmSubCodeMap(subCodeMap);
    }

    /**
     * In web mode it only reloads the page. Otherwise pull-to-load is turned off until the reply
     * re-enables it. Tab 0 refetches the home payload, with an empty city code when no location or
     * address is available; other tabs restart paging from page 1 for the current selection.
     */
    @Override
    public void onRefresh() {
        if (!TextUtils.isEmpty(mUrl)) {
            if (mWebView != null) {
                mWebView.reload();
            }
            hideDialog();
        } else {
            mListView.setPullLoadEnable(false);
            isRefresh  = true;
            if(mPageIndex == 0){
                HomePresenter presenter = new HomePresenter(mActivity, this);
                LocationService service = mActivity.getLocationService();
                String city = "";
                if (service != null && service.getAddress() != null) {
                    city = service.getAddress().getCityPDCode();
                }
                String userId = mActivity.getUserService().getLoginCustNum();
                presenter.requestHomeDetail(city, userId);
                fragment.getFadeData();
                d videoRequest = new d();
                videoRequest.a();
            } else {
                if (TextUtils.isEmpty(mUrl)) {
                    mPage = 1;
                    if (mAdapter != null)
                        mAdapter.resetOrphanBean();
                    if(mCategorieId == 0){
                        requestData(mPage++);
                    }else{
                        requestChannelEnrollData(mPage++);
                    }
                }
            }
        }
    }

    /**
     * Requests the current mPage and advances it; the failure branches in the reply handlers step
     * it back.
     */
    @Override
    public void onLoadMore() {
        isLoadMore = true;
        if(mCategorieId == 0){
            requestData(mPage++);
        }else{
            requestChannelEnrollData(mPage++);
        }
    }

    public void goTop() {
        if (mListView != null)
            mListView.setSelection(0);
    }

    /**
     * Called by showData before it replaces the adapter.
     */
    public void release() {
        if (mAdapter != null)
            mAdapter.release();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if(mOnTopStateListener != null){
            // Reports true once the first visible row passes mTopIndex, which is 100 until the
            // reply for page 2 sets it.
            mOnTopStateListener.topStateChange(firstVisibleItem > mTopIndex);
        }
        // Video scroll tracking runs only on tab 0, and only while the adapter reports a current
        // video position.
        if (mPageIndex == 0 && mAdapter != null && mAdapter.getCurVideoViewPosition() != -1) {
            mAdapter.onXlistViewScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
        }
    }
    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public String getPagerStatistics() {
        String pagerStatisticsStr = "";

        if (SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY)) {
            if (!PageStaticUtils.getInstance().isGotoEbuy) {
                // Gray-release packages use their own statistics_page_hui format; otherwise the
                // format is the same, filled with the tab name and the tag3 suffix.
                pagerStatisticsStr = MessageFormat.format(mActivity.getString(R.string.statistics_page_hui), tag, tag3);
            } else {
                pagerStatisticsStr = String.format(mContext.getString(R.string.staistics_source_second),
                        SystemUtils.getAdId(mContext),
                        mContext.getResources().getString(R.string.statistics_first_source1),
                        mContext.getResources().getString(R.string.statistics_first_source2),
                        SystemUtils.getCate(mContext) + SystemUtils.getCate3(),
                        mContext.getString(R.string.statistics_ebuygoodsdetail_to_shopcart),
                        PageStaticUtils.getInstance().actId,
                        PageStaticUtils.getInstance().productCode,
                        PageStaticUtils.getInstance().shopCode);

                // Reading the statistic clears the global jump flag, so only the first page
                // statistic after a jump to product detail carries the source fields.
                PageStaticUtils.getInstance().isGotoEbuy = false;
            }
        } else {
            if (!PageStaticUtils.getInstance().isGotoEbuy) {
                pagerStatisticsStr = MessageFormat.format(mActivity.getString(R.string.statistics_page), tag, tag3);
            } else {
                pagerStatisticsStr = String.format(mContext.getString(R.string.staistics_source_second),
                        SystemUtils.getAdId(mContext),
                        mContext.getResources().getString(R.string.statistics_first_source1),
                        mContext.getResources().getString(R.string.statistics_first_source2),
                        SystemUtils.getCate(mContext) + SystemUtils.getCate3(),
                        mContext.getString(R.string.statistics_ebuygoodsdetail_to_shopcart),
                        PageStaticUtils.getInstance().actId,
                        PageStaticUtils.getInstance().productCode,
                        PageStaticUtils.getInstance().shopCode);

                PageStaticUtils.getInstance().isGotoEbuy = false;
            }
        }

        return pagerStatisticsStr;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // One instance is reused; the layers are rewritten on every call, so layer 4 follows the
        // latest cateForNewStatistic.
        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
        }
        mStatisticsData.setLayer1(mActivity.getString(R.string.pin_statistic_layer1));
        mStatisticsData.setLayer3(mActivity.getString(R.string.pin_statistic_layer3));
        mStatisticsData.setLayer4(cateForNewStatistic);
        return mStatisticsData;
    }

    @Override
    public void pagerStatisticsOnResume() {
        // Forwards resume to each statistics backend that is present; onPageShow calls this
        // because isPagerStatisticsEnable always returns true.
        StatisticsManager statisticsManager = StatisticsManager.getInstance();
        if (statisticsManager != null) {
            IStatistics saStatistics = statisticsManager.getSAStatistics();
            if (saStatistics != null && mActivity != null) {
                saStatistics.pagerOnResume(mActivity, this);
            }
            IStatistics ctStatistics = statisticsManager.getCTStatistics();
            if (ctStatistics != null && mActivity != null) {
                ctStatistics.pagerOnResume(mActivity, this);
            }
        }
    }

    @Override
    public void pagerStatisticsOnPause() {
        // The pause counterpart, called from onPageHide.
        StatisticsManager statisticsManager = StatisticsManager.getInstance();
        if (statisticsManager != null) {
            IStatistics saStatistics = statisticsManager.getSAStatistics();
            if (saStatistics != null && mActivity != null) {
                saStatistics.pagerOnPause(mActivity, this);
            }
            IStatistics ctStatistics = statisticsManager.getCTStatistics();
            if (ctStatistics != null && mActivity != null) {
                ctStatistics.pagerOnPause(mActivity, this);
            }
        }
    }

    /**
     * Y of the previous touch event. 0 means no baseline, and the strip animations reset it to 0
     * when they end.
     */
    float mFirstY;
    /**
     * Minimum per-event movement, in pixels, counted as a direction change; ten times this value
     * (300) counts as a large swipe.
     */
    private int mTouchSlop = 30;

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Direction comes from the change since the previous move event, because mFirstY is
        // updated on every move. A 40 px drop gives 0 and shows the strip, a 40 px rise gives 1
        // and hides it, and more than 300 px gives 2, which neither branch acts on. Smaller
        // changes keep and reapply the last direction.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mFirstY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                mCurrentY = ev.getY();

                // With no baseline, the event only records one. A touch at exactly y 0 reads the
                // same way.
                if (mFirstY != 0) {
                    if (mCurrentY - mFirstY > mTouchSlop) {
                        direction = 0;
                    } else if (mFirstY - mCurrentY > mTouchSlop) {
                        direction = 1;
                    }
                    if (mCurrentY - mFirstY > mTouchSlop * 10) {
                        direction = 2;
                    }
                    if (mFirstY - mCurrentY > mTouchSlop * 10) {
                        direction = 2;
                    }

                    setThirdCategoriesViewVisible(direction);
                }
                mFirstY = mCurrentY;
                break;

            default:
                break;
        }
        // Returning false leaves the event to the list, so scrolling and pull-to-refresh still
        // work.
        return false;
    }

    /**
     * 1 slides the strip up by its own height and then removes the list's top padding. 0 posts a
     * slide back to 0 and then restores the padding to the strip's height. Any other value does
     * nothing. Both directions are skipped while the strip is animating or has no items.
     */
    private void setThirdCategoriesViewVisible(int visible) {
        if (thirdCategoriesAdapter != null && thirdCategoriesAdapter.getItemCount() >= 1 &&
                thirdCategoriesView != null) {
            if (visible == 1 && !thirdCategoriesView.isAnimating()) {
                thirdCategoriesView.animate().translationY(-thirdCategoriesView.getHeight())
                        .setInterpolator(new AccelerateInterpolator(2));

                thirdCategoriesView.requestLayout();
                thirdCategoriesView.animate().setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the baseline makes the next move event only re-anchor, so one
                        // gesture cannot flip the strip again straight away.
                        mFirstY = 0;
                        thirdCategoriesView.clearAnimation();
                        setPaddingTop(mListView, 0);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            } else if (visible == 0 && !thirdCategoriesView.isAnimating() && thirdCategoriesDatas != null && thirdCategoriesDatas.size() > 0) {
                thirdCategoriesView.post(new Runnable() {
                    @Override
                    public void run() {
                        thirdCategoriesView.animate().translationY(0)
                                .setInterpolator(new DecelerateInterpolator(2));
                        thirdCategoriesView.requestLayout();
                        thirdCategoriesView.animate().setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mFirstY = 0;
                                thirdCategoriesView.clearAnimation();
                                if (thirdCategoriesView != null) {
                                    setPaddingTop(mListView, thirdCategoriesView.getHeight());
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
    }

    /**
     * Stock counts keyed by product, applied to the whole list.
     */
    @Override
    public void onStockResult(Map<String, Integer> stockMap) {
        mAdapter.setStockMap(stockMap);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Prices for indirect goods, applied to the whole list.
     */
    @Override
    public void onIndPriceResult(HashMap<String, IndPriceBean> productIdAndRealPricePutMap) {
        mAdapter.setIndPriceMap(productIdAndRealPricePutMap);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Reached through the list's error view, which gets this page as its listener; only the
     * refresh button id is handled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.error_reflush_btn:
                showLoadingDialog();
                onRefresh();
                break;
        }
    }

    /**
     * Delegates to the host activity; it does nothing once the activity reference is null.
     */
    final void showLoadingDialog(){
        if(mActivity != null){
            mActivity.showLoadingView();
        }
    }

    /**
     * Lifecycle forwarding is limited to tab 0, the only tab whose adapter handles video and
     * rotating content.
     */
    public void onResume() {
        if(mPageIndex == 0&& mAdapter != null){
            mAdapter.onActivityResume();
        }
    }

    public void onPause() {
        if(mPageIndex == 0&& mAdapter != null){
            mAdapter.onActivityPause();
        }
    }

    /**
     * Also tears down the embedded web activity of any tab in web mode and clears the manager.
     */
    public void onDestroy() {
        if(mPageIndex == 0&& mAdapter != null){
            mAdapter.onActivityDestroy();
        }
        if (mLocalActivityManager != null) {
            mLocalActivityManager.dispatchDestroy(true);
            mLocalActivityManager = null;
        }
    }

    public void pauseDailyRCScrolling() {
        if(mPageIndex == 0&& mAdapter != null){
            mAdapter.pauseDailyRCScrolling();
        }
    }

    public void startDailyRCScrolling() {
        if(mPageIndex == 0&& mAdapter != null){
            mAdapter.startDailyRCScrolling();
        }
    }

    /**
     * Receives true while the list is scrolled past mTopIndex rows; onScroll calls it on every
     * scroll.
     */
    public interface OnTopStateListener {
        void topStateChange(boolean isOverTop);
    }
}
