/*
 * Builds the personal-center screen as one two-column RecyclerView list of PinCenterBean rows and
 * fills it from three asynchronous requests: the collect count, GetTuikeTask and the presenter's
 * requestCaiData, whose result arrives in showCaiData. Each of the three completions calls
 * getRequestNumber. Only the third one hands pinCenterListData to MyPinCenterAdapter and closes
 * the loading indicator, so nothing shows until all three have reported back. A pull-to-refresh
 * clears the list and reruns initData, while showing the tab again reruns the same requests in a
 * partial mode that only refreshes the top row's data. Scrolling drives the sticky top bar, the
 * back-to-top button and paged price lookups through ProdListInfoPresenter, whose results are
 * pushed into the adapter.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.barcode.tracking.DensityUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.user.activity.UserInfoActivity;
import com.mivaro.mobile.pinbuy.business.user.activity.SettingActivity;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.ProdListInfoPresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IProdListInfoView;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.OtherAllDataBean;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.ProductCollectBean;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.UserCenterInfoBean;
import com.mivaro.mobile.pinbuy.business.mypingou.mvp.presenter.MyPinGouPresenter;
import com.mivaro.mobile.pinbuy.business.mypingou.mvp.view.IMyPinView;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteradapter.MyPinCenterAdapter;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterbean.PinCenterBean;
import com.mivaro.mobile.pinbuy.business.mypingou.task.GetProductCollectNumberTask;
import com.mivaro.mobile.pinbuy.business.mypingou.task.GetTuikeTask;
import com.mivaro.mobile.pinbuy.business.mypingou.view.PinCenterDecoration;
import com.mivaro.mobile.pinbuy.business.recommend.bean.RecommendBean;
import com.mivaro.mobile.pinbuy.business.recommend.view.PinRecyclerView;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPinGouFragment extends SuningTabFragment implements View.OnClickListener, IPullAction.OnRefreshListener<RecyclerView>, IProdListInfoView, IMyPinView {
    private BaseActivity mActivity;


    private RecyclerView center_recycler;
    private PinRecyclerView pin_center_recycler;
    private GridLayoutManager pin_center_manager;
    private TextView tv_top_nicheng;//昵称
    private HeaderImageView iv_top_user_touxiang;//用户头像
    private MyPinCenterAdapter myPinCenterAdapter;
    //消息，设置
    private ImageView iv_xiaoxi, iv_setting;
    private TextView tv_xiaoxi_num;
    private RelativeLayout rly_xiaoxi;

    private LinearLayout rly_my_top;

    private ImageView iv_back_top;//返回顶部,

    private List<PinCenterBean> pinCenterListData;
    private PinCenterBean topbean;
    private PinCenterBean centerTuikeBean;
    List<RecommendBean> mRecommendBean;
    /**
     * True only while a pull-to-refresh is loading; pinHideLoading reads it to choose between
     * ending the pull indicator and hiding the activity loading view, and resets it.
     */
    private boolean ifRefresh = false;
    private ImageView img_msg_mark;

    //我拼购P层请求
    private MyPinGouPresenter myPinGouPresenter;

    //检测数据请求管理
    boolean ifRefreshSomeData = false;
    /**
     * Counts finished requests of the current load round, and ifRefreshSomeData marks a partial
     * round. getRequestNumber acts only when the count reaches exactly 3, so it must be reset to 0
     * before each new round, as onRefresh and onShow do.
     */
    int request_num = 0;

    //是否可见Top顶部区域
    private int totalDy = 0;

    /**
     * totalDy holds the negated sum of dy, so scrolling down makes it negative, and only its
     * absolute value is compared. Example: after scrolling down 400 px in total, totalDy is -400,
     * so the top bar shows, but the back-to-top button stays hidden until the magnitude passes
     * 2500.
     */
    private final RecyclerView.OnScrollListener nodata_mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (pin_center_manager != null) {
                totalDy = totalDy - dy;
                if (Math.abs(totalDy) > 350) {
                    rly_my_top.setVisibility(View.VISIBLE);
                    if (Math.abs(totalDy) > 2500) {
                        iv_back_top.setVisibility(View.VISIBLE);
                    } else {
                        iv_back_top.setVisibility(View.GONE);
                    }
                } else {
                    rly_my_top.setVisibility(View.GONE);
                }


                //计算商品情况
                int last = pin_center_manager.findLastVisibleItemPosition();
                // Pages are ten adapter positions wide, counted from the last visible position,
                // which includes the leading non-product rows. For example, last = 25 gives page
                // 2. Positions up to 10 trigger nothing here because page 0 is requested directly
                // from showCaiData.
                if (last > 10) {//降低只服务于单页情况，加载多页的时候判断
                    int page = last / 10;
                    // pageMap records every page already asked for, so each page is requested once
                    // per load. It is created in onViewCreated, and scroll events before then are
                    // skipped.
                    if (pageMap != null && !pageMap.containsKey(page)) {
                        requestOtherInfo(page);
                    }
                }
            }
        }


    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The hosting activity must be a BaseActivity or this cast throws; mActivity is then used
        // for every service lookup and launch in this fragment.
        mActivity = (BaseActivity) getActivity();
        View mView = inflater.inflate(R.layout.activity_my_pingou, null);

        //头部区域

        //用户昵称
        tv_top_nicheng = (TextView) mView.findViewById(R.id.tv_top_nicheng);
        //用户头像
        iv_top_user_touxiang = (HeaderImageView) mView.findViewById(R.id.iv_top_user_touxiang);
        iv_top_user_touxiang.setBorderWith(DensityUtil.dip2px(mActivity, 1.0F));
        iv_top_user_touxiang.setBorderColor(mActivity.getResources().getColor(R.color.white));

        //消息区域
        iv_xiaoxi = (ImageView) mView.findViewById(R.id.iv_xiaoxi);
        iv_setting = (ImageView) mView.findViewById(R.id.iv_setting);
        rly_xiaoxi = (RelativeLayout) mView.findViewById(R.id.rly_xiaoxi);
        tv_xiaoxi_num = (TextView) mView.findViewById(R.id.tv_xiaoxi_num);
        img_msg_mark = (ImageView) mView.findViewById(R.id.img_msg_mark);
        rly_xiaoxi.setOnClickListener(this);
        iv_setting.setOnClickListener(this);

        //上方固定区域
        rly_my_top = (LinearLayout) mView.findViewById(R.id.rly_my_top);//顶部部分区域
        iv_back_top = (ImageView) mView.findViewById(R.id.iv_back_top);//返回顶部
        iv_back_top.setOnClickListener(this);
        tv_top_nicheng.setOnClickListener(this);
        iv_top_user_touxiang.setOnClickListener(this);

        //中部展示层
        pin_center_recycler = (PinRecyclerView) mView.findViewById(R.id.my_new_pincenter_recycler_);
        pin_center_recycler.setTag(pin_center_recycler.hashCode());
        center_recycler = pin_center_recycler.getContentView();
        center_recycler.setId(R.id.pin_recycler_view);
        // Only pull-to-refresh is enabled, and it is routed to onRefresh; loading more by pulling
        // up is switched off.
        pin_center_recycler.setPullRefreshEnabled(true);
        pin_center_recycler.setPullLoadEnabled(false);
        pin_center_recycler.setPullAutoLoadEnabled(false);
        pin_center_recycler.setOnRefreshListener(this);
        // Two spans per row; the lookup below sets how many of them each row takes.
        pin_center_manager = new GridLayoutManager(mActivity, 2);
        center_recycler.addOnScrollListener(nodata_mScrollListener);
        // Rows whose type is 2 take one span, so two of them sit side by side. Every other row
        // takes the full width, and so does any position past the end of pinCenterListData.
        pin_center_manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (pinCenterListData != null && pinCenterListData.size() > position)//防止回包过短
                    return pinCenterListData.get(position).getType() == 2 ? 1 : 2;
                else
                    return 2;
            }
        });
        center_recycler.setLayoutManager(pin_center_manager);

        // The adapter is kept in a field and outlives the view. When the view is recreated, the
        // existing adapter and its data are re-attached and redrawn instead of being rebuilt.
        if (myPinCenterAdapter == null) {
            myPinCenterAdapter = new MyPinCenterAdapter(mActivity);
            center_recycler.setAdapter(myPinCenterAdapter);
        } else {
            center_recycler.setAdapter(myPinCenterAdapter);
            myPinCenterAdapter.notifyDataSetChanged();
        }
        center_recycler.addItemDecoration(new PinCenterDecoration(myPinCenterAdapter, mActivity));

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenters, the list and pageMap are created before initData, because initData adds rows
        // to pinCenterListData at once and starts requests whose results use the presenters.
        myPinGouPresenter = new MyPinGouPresenter(mActivity, this);
        mProdListInfoPresenter = new ProdListInfoPresenter(mActivity, this);
        pinCenterListData = new ArrayList<>();
        pageMap = new HashMap<>();
        initData();

    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1("10004");
        statisticsData.setLayer3("100038" + "/" + null);
        statisticsData.setLayer4(getResources().getString(R.string.pin_my_center_name));
        return statisticsData;
    }

    @Override
    public String getPagerStatistics() {
        return mActivity.getResources().getString(R.string.pin_my_center_name);
    }

    //开始请求数据
    private void initData() {

        // The code stays empty when no user service is available, and that empty value is then
        // passed to the tuike task and requestCaiData.
        String passportCode = "";
        if (getUserService() != null) {
            passportCode = getUserService().getCustNum();
        }
        String cityCode = mActivity.getLocationService().getCityPDCode();
        String provinceCode = mActivity.getLocationService().getDistrictPDCode();
        String deviceId = getDeviceInfoService().getDeviceId(mActivity);

        // A pull-to-refresh already shows its own indicator, so the full-screen loading view is
        // shown only for other loads.
        if (!ifRefresh) {
            mActivity.showLoadingView();
        }

        //补全数据
        if (topbean == null) {
            // topbean and centerTuikeBean are created once and reused on every refresh, so values
            // written into them earlier survive until a new response overwrites them. topbean must
            // exist before the collect callback, setOrRefreshTopData and onMessageUpdate write
            // into it.
            topbean = new PinCenterBean();
            topbean.setType(PinCenterItemType.CENTER_TYPE_TOP);
        }
        if (topbean.userInfoBean == null)
            topbean.userInfoBean = new UserCenterInfoBean();

        // These two rows always lead the list. onRefresh clears the list before calling initData
        // again, so they are not added twice.
        pinCenterListData.add(topbean);


        //推客
        if (centerTuikeBean == null) {
            centerTuikeBean = new PinCenterBean();
            centerTuikeBean.setType(PinCenterItemType.CENTER_TYPE_TUIKE);
        }
        pinCenterListData.add(centerTuikeBean);

        //收藏
        getCollectNumber();

        //推客签到
        getTuiKeData(passportCode);
        // The collect and tuike callbacks each call getRequestNumber once, and showCaiData does
        // the same for this request's result; together they make up the three completions that
        // getRequestNumber waits for.
        myPinGouPresenter.requestCaiData(cityCode, passportCode, deviceId, provinceCode, "2");

    }

    private void getTuiKeData(String userCode) {
        GetTuikeTask task = new GetTuikeTask(userCode);
        // The response is not read. The callback only counts this request as finished, whether it
        // succeeded or not.
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                getRequestNumber();
            }
        });
        task.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_top:
                // Resetting totalDy makes the scroll thresholds start from zero again after the
                // jump, and both scroll-driven views are hidden at once.
                totalDy = 0;
                center_recycler.scrollToPosition(0);
                rly_my_top.setVisibility(View.GONE);
                iv_back_top.setVisibility(View.GONE);
                break;

            case R.id.rly_xiaoxi:
                DLIntent intent = new DLIntent();
                intent.setPluginPackage("com.mivaro.mobile.jalnolia");
                intent.setPluginClass("com.mivaro.mobile.jalnolia.activity.NewsListActivity");
                // The plugin launch is skipped when mActivity was never set.
                if (null != mActivity) {
                    mActivity.launchPlugin(intent, "libcom_suning_ebuy_jalnolia.apk");
                }
                break;
            case R.id.iv_setting:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.tv_top_nicheng:
            case R.id.iv_top_user_touxiang:
                startActivity(new Intent(mActivity, UserInfoActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * In partial-refresh mode only topbean's fields are updated, and the rows already in the list
     * are kept. Otherwise the function row, the ads row and, when recommended skus exist, a
     * description row plus one row per sku are appended after the top and tuike rows. In both
     * cases this call counts as one completion.
     */
    @Override
    public void showCaiData(OtherAllDataBean bean) {
        if (ifRefreshSomeData) {
            setOrRefreshTopData(bean);//刷新外层信息
            getRequestNumber();
        } else {
            setOrRefreshTopData(bean);//刷新外层信息

            //加入功能框
            PinCenterBean pinFunction = new PinCenterBean();
            pinFunction.setType(PinCenterItemType.CENTER_TYPE_FUNCTION);
            // The function and ads rows are appended even when bean or these fields are null; in
            // that case those fields are simply left unset on the row.
            if (bean != null && bean.funcAds != null)
                pinFunction.funcAds = bean.funcAds;
            pinCenterListData.add(pinFunction);


            //广告区域
            PinCenterBean pinAdsBean = new PinCenterBean();
            pinAdsBean.setType(PinCenterItemType.CENTER_TYPE_ADS);
            if (bean != null && bean.adsNew != null)
                pinAdsBean.adsNew = bean.adsNew;
            pinCenterListData.add(pinAdsBean);


            if (bean != null && bean.sugNewGoods != null && bean.sugNewGoods.skus != null && bean.sugNewGoods.skus.size() > 0) {
                //猜你想买主题描述区域
                PinCenterBean topDescribe = new PinCenterBean();
                topDescribe.setType(PinCenterItemType.CENTER_TYPE_CAI_DES);
                pinCenterListData.add(topDescribe);

                // One row per sku, in the given order. mRecommendBean keeps the same list so that
                // requestOtherInfo can slice it into pages of ten.
                for (int i = 0; i < bean.sugNewGoods.skus.size(); i++) {
                    PinCenterBean beanTj = new PinCenterBean();
                    beanTj.setType(PinCenterItemType.CENTER_TYPE_CAI_DATA);
                    beanTj.recommendBean = bean.sugNewGoods.skus.get(i);
                    pinCenterListData.add(beanTj);
                }
                mRecommendBean = bean.sugNewGoods.skus;
                // Page 0 is requested right away, because the scroll listener only asks for pages
                // once positions past 10 come into view.
                requestOtherInfo(0);//立刻去刷新ICPS相关内容
            }
            getRequestNumber();
        }
    }


    /**
     * Each field is copied only when the response carries it, so a missing part keeps the previous
     * value in topbean. signCollectCashGift is taken only when it has at least three entries. The
     * avatar and nickname views are set directly here, not through the adapter.
     */
    private void setOrRefreshTopData(OtherAllDataBean bean) {
        //topbean签到
        if (bean != null && bean.appSign != null)
            topbean.appSign = bean.appSign;

        //推客现金
        if (bean != null && bean.signCollectCashGift != null && bean.signCollectCashGift.size() >= 3)
            topbean.signCollectCashGift = bean.signCollectCashGift;
        //topbean券个数
        if (bean != null && bean.couponsCounts != null)
            topbean.couponCounts = bean.couponsCounts;

        //礼品个数
        if (bean != null && bean.signGiftCounts != null)
            topbean.signGiftCounts = bean.signGiftCounts;

        //昵称和头像
        if (bean != null && bean.member_Info != null) {
            UserCenterInfoBean dataBeans = bean.member_Info.data;

            // When the logo is empty or missing, the default avatar drawable is shown instead; the
            // same drawable is also passed to the image loader.
            if (dataBeans != null) {
                topbean.userInfoBean.memberLogo = dataBeans.memberLogo;
                topbean.userInfoBean.nickName = dataBeans.nickName;
                topbean.userInfoBean.personCenterTitle = dataBeans.personCenterTitle;
            }
            //设置头像和Nickname
            if (dataBeans != null && !TextUtils.isEmpty(dataBeans.memberLogo))
                Meteor.with(this).loadImage(dataBeans.memberLogo, iv_top_user_touxiang, R.drawable.tou_mormal);
            else
                iv_top_user_touxiang.setImageResource(R.drawable.tou_mormal);
            // The nickname view is left unchanged when the name is empty.
            if (dataBeans != null && !TextUtils.isEmpty(dataBeans.nickName))
                tv_top_nicheng.setText(dataBeans.nickName);
        }

        //待支付订单情况
        if (bean != null && bean.waitAndReciveOrder_count != null)
            topbean.waitAndReciveOrder_count = bean.waitAndReciveOrder_count;

        //待成团商品情况
        if (bean != null && bean.waitFor_GroupGoods != null)
            topbean.pinTuanDataBeanItems = bean.waitFor_GroupGoods.data;

    }

    /**
     * Runs on every full and partial load. A failed or empty result leaves topbean.collectNumbe as
     * it was, but the request still counts toward the three completions.
     */
    private void getCollectNumber() {
        String cityCode = mActivity.getLocationService().getCityPDCode();
        GetProductCollectNumberTask task = new GetProductCollectNumberTask(cityCode, "all", "2", "10", "1", "");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    ProductCollectBean pBean = (ProductCollectBean) result.getData();
                    if (pBean != null)
                        topbean.collectNumbe = pBean.favoriteCount;
                }
                getRequestNumber();
            }
        });
        task.execute();

    }

    private int currentPage;
    Map<Integer, Boolean> pageMap;
    private ProdListInfoPresenter mProdListInfoPresenter;

    /**
     * 开始请求物料价格数据和主图Icon
     **/
    private void requestOtherInfo(int page) {
        // Takes the mRecommendBean items from page*10 up to page*10+9, clipped to the list end.
        // For example, with 23 items, page 2 covers indices 20 to 22. Pages above size/10 send
        // nothing, but every page is marked in pageMap either way, so it is not asked for again
        // until onRefresh clears the map.
        currentPage = page;
        List<HomeBean.EnrollsBean> list = new ArrayList<>();
        if (mRecommendBean != null && mRecommendBean.size() > 0 && currentPage <= mRecommendBean.size() / 10) {
            for (int i = currentPage * 10; i < mRecommendBean.size() && i < (currentPage + 1) * 10; i++) {
                list.add(mRecommendBean.get(i).getGoodsItem());
            }
            mProdListInfoPresenter.requestProdListInfo(list, mActivity.getLocationService().getCityPDCode(), 1, "");
        }
        pageMap.put(currentPage, true);
    }

    //获取到了商品数据

    @Override
    public void onProdListInfoResult(PinCombineModel list) {
        // Null results are ignored. Otherwise every price, stock, sales, coupon and picture value
        // from the result is handed to the adapter, and the whole list is redrawn once.
        if (list != null) {
            myPinCenterAdapter.setICPSPriceData(list.mapPriceICPS);
            myPinCenterAdapter.setIndPriceMap(list.mapIndPrice);
            myPinCenterAdapter.setmSubCodeMap(list.mapSubCode);
            myPinCenterAdapter.setStockMap(list.mapStock);
            myPinCenterAdapter.setSoldNumMap(list.mapSaleStore);
            myPinCenterAdapter.setCouponMap(list.mapCoupons);
            myPinCenterAdapter.setActPic(list.actPic);
            myPinCenterAdapter.setWhitePic(list.whitePic);
            myPinCenterAdapter.setIPCSPriceSwitch(list.icpsSwitch);
            myPinCenterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新或者加载完成数据
     ***/

    public void pinHideLoading() {
        // Closes whichever indicator the current load opened: the pull indicator after onRefresh,
        // or the activity loading view otherwise.
        if (ifRefresh) {
            ifRefresh = false;//是否为刷新数据
            pin_center_recycler.onPullRefreshCompleted();
        } else {
            mActivity.hideLoadingView();
        }
    }

    //刷新部分数据
    private void refreshSomeData() {
        // The flag is set before the requests start, so showCaiData and getRequestNumber know not
        // to append rows. The caller must reset request_num first, as onShow does.
        ifRefreshSomeData = true;
        getCollectNumber();
        String passportCode = "";
        if (getUserService() != null) {
            passportCode = getUserService().getCustNum();
        }
        //推客
        getTuiKeData(passportCode);
        String cityCode = mActivity.getLocationService().getCityPDCode();
        String provinceCode = mActivity.getLocationService().getDistrictPDCode();
        String deviceId = getDeviceInfoService().getDeviceId(mActivity);
        myPinGouPresenter.requestCaiData(cityCode, passportCode, deviceId, provinceCode, "2");
    }

    public void getRequestNumber() {
        request_num++;
        // Fires only on exactly the third call, with collect, tuike and showCaiData finishing in
        // any order. Further calls do nothing until request_num is reset.
        if (request_num == 3) {
            //非局部刷新时追加底部项
            if (!ifRefreshSomeData) {
                // A full load appends the footer as the last row. A partial refresh reuses the
                // rows already present, so it only clears the flag and redraws.
                PinCenterBean footBean = new PinCenterBean();
                footBean.setType(PinCenterItemType.CENTER_TYPE_BOTTOM);
                pinCenterListData.add(footBean);

                myPinCenterAdapter.setmListData(pinCenterListData);
                myPinCenterAdapter.notifyDataSetChanged();
                pinHideLoading();//刷新数据
            } else {
                ifRefreshSomeData = false;
                myPinCenterAdapter.setmListData(pinCenterListData);
                myPinCenterAdapter.notifyDataSetChanged();
                pinHideLoading();//刷新数据
            }


        }
    }


    //刷新执行的操作
    @Override
    public void onRefresh(RecyclerView refreshView) {
        // Resets all per-load state before initData rebuilds the list from scratch: rows,
        // requested pages and the completion counter. Setting ifFirstCreat back to true makes the
        // next onShow skip its partial refresh instead of starting one on top of this full reload.
        ifRefresh = true;
        pinCenterListData.clear();
        pageMap.clear();
        currentPage = 0;
        request_num = 0;
        ifFirstCreat = true;

        initData();//复用直接刷新全局数据
    }

    boolean ifFirstCreat = true;

    @Override
    public void onShow() {
        super.onShow();
        TranslucentBarUtil.setTranslucentBar(mActivity, false);
        // Users who are not logged in are sent to the home screen instead of loading data.
        if (!isLogin()) {
            SuningBaseIntent suningBaseIntent = new SuningBaseIntent(mActivity);
            suningBaseIntent.toHome();
        } else {
            // Skipped on the first show, while the load started from onViewCreated is still
            // running. Later shows rerun the three requests in partial mode.
            if (!ifFirstCreat) {
                //重新刷新一下数据
                request_num = 0;
                refreshSomeData();
            }
            if (isPagerStatisticsEnable()) {
                pagerStatisticsOnResume();
            }
        }
        // Cleared in every case, so the partial refresh runs from the next show on.
        ifFirstCreat = false;

    }

    @Override
    protected void onMessageUpdate(MessageEvent messageEvent) {
        if (isLogin()) {
            // Type 0 hides both badges and type 1 shows only the mark. For type 2, "5" shows 5,
            // "1500" shows the pin_number_more text, and text that fails to parse counts as 0 and
            // hides both. An empty numText, or any other type, leaves the badges unchanged.
            if (messageEvent.messageType == 0) {
                tv_xiaoxi_num.setVisibility(View.GONE);
                img_msg_mark.setVisibility(View.GONE);
            } else if (messageEvent.messageType == 1) {
                tv_xiaoxi_num.setVisibility(View.GONE);
                img_msg_mark.setVisibility(View.VISIBLE);
            } else if (messageEvent.messageType == 2) {
                if (!TextUtils.isEmpty(messageEvent.numText)) {
                    int msgNum = 0;
                    try {
                        msgNum = Integer.parseInt(messageEvent.numText);
                    } catch (NumberFormatException e) {
                        msgNum = 0;
                    }
                    if (msgNum > 0) {
                        img_msg_mark.setVisibility(View.GONE);
                        tv_xiaoxi_num.setVisibility(View.VISIBLE);

                        if (msgNum > 999) {
                            tv_xiaoxi_num.setText(getResources().getString(R.string.pin_number_more));
                        } else {
                            tv_xiaoxi_num.setText(msgNum + "");
                        }
                    } else {
                        img_msg_mark.setVisibility(View.GONE);
                        tv_xiaoxi_num.setVisibility(View.GONE);
                    }
                }
            }

            // The same values go into topbean so that the adapter's top row can show them as well.
            topbean.userInfoBean.messageNum = messageEvent.numText;
            topbean.userInfoBean.messageType = messageEvent.messageType;
            if (myPinCenterAdapter != null)
                myPinCenterAdapter.notifyDataSetChanged();
        } else {
            tv_xiaoxi_num.setVisibility(View.GONE);
            img_msg_mark.setVisibility(View.GONE);
        }

    }

    @Override
    public void onHide() {
        super.onHide();
        // Pairs with the statistics resume in onShow, under the same enable check.
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }
}
