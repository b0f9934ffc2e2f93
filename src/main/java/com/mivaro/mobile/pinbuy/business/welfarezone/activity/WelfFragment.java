/*
 * Shows two horizontal product strips, each filled by its own chain of network calls. Loading
 * fires two InviteNewTask requests, and one shared listener routes every result by task id: a list
 * becomes price and sub-code requests, then a stock request, and finally binds a GalleryAdapter.
 * Items whose origin is "6" are priced through an IndPricePresenter instead, and those prices land
 * in the same adapter's separate price map. The two chains share the loading view and the refresh
 * view, and each keeps its own set of lists and maps, with a 2 suffix for the second strip. A
 * pull-to-refresh clears the lists and restarts both chains.
 */
package com.mivaro.mobile.pinbuy.business.welfarezone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.activity.SoldOutRecActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceAndSubCodeBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.task.PriceAndSubCodeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.InviteNewActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.InviteNewBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.IndPricePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IIndPriceView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.InviteNewTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.StockTask;
import com.mivaro.mobile.pinbuy.business.utils.RefreshScrollView;
import com.mivaro.mobile.pinbuy.business.welfarezone.adapter.GalleryAdapter;
import com.mivaro.mobile.pinbuy.business.category.widget.SpaceItemDecoration;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the tab page for both strips and as the IIndPriceView for the first strip; the second
 * strip's presenter uses an anonymous view instead.
 */
public class WelfFragment extends SuningTabFragment implements IIndPriceView {
    private LinearLayout root;
    private View view;
    RefreshScrollView refreshScrollView;
    RecyclerView mRyNewUser;
    RecyclerView mRy9;
    GalleryAdapter mGalleryAdapter, mGalleryAdapter2;
    /**
     * Page number sent with both list requests; the shown code never changes it, so a refresh
     * reloads page 1.
     */
    private int dataPage = 1;
    Button mBtnMore, mBtnFreeMore;
    /**
     * List codes passed as the second InviteNewTask argument: newUser selects the first strip's
     * data (task id 1) and freePostage the second (task id 3).
     */
    private String newUser = "2003";
    private String freePostage = "2007";
    /**
     * Kept so the anonymous listeners can hand the fragment to each GalleryAdapter, since this
     * inside them refers to the listener.
     */
    WelfFragment mWelfFragment;
    TextView mNewUserTitle, mFreeTitle;
    IndPricePresenter mIndPricePresenter, mIndPricePresenter2;
    /**
     * Sent to WebViewActivity under the extra key background when the second strip's more button
     * is tapped.
     */
    String cxUrl = "//promo.example/pg9.9.html";

    /**
     * Items with origin "6" go to the ForInd lists for the presenter, and all others go to the
     * mProductBeanList lists for PriceAndSubCodeTask; both are rebuilt on each list result.
     */
    List<ProductBean> productBeanListForInd = new ArrayList<>();
    List<ProductBean> productBeanListForInd2 = new ArrayList<>();
    List<ProductBean> mProductBeanList = new ArrayList<>();
    List<ProductBean> mProductBeanList2 = new ArrayList<>();

    LocationService loacationService;
    InviteNewBean inviteNewBean;
    InviteNewBean inviteNewBean2;
    /**
     * Full item lists handed to the adapters; they keep the server order and include items of both
     * origins.
     */
    List<InviteNewBean.EnrollsBean.ListBean> listDataAll = new ArrayList<>();
    List<InviteNewBean.EnrollsBean.ListBean> listDataAll2 = new ArrayList<>();

    /**
     * Collect every price result since the last refresh; only onRefresh clears them, and each new
     * result puts their whole contents into the price maps again.
     */
    List<PriceBean> singleBuyPriceAllList = new ArrayList<>();
    List<PriceBean> singleBuyPriceAllList2 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without a parent means the layout root's LayoutParams are not applied; the
        // caller attaches the returned view.
        root = (LinearLayout) inflater.inflate(R.layout.activity_welf, null);
        refreshScrollView = (RefreshScrollView) root.findViewById(R.id.refresh_view);
        refreshScrollView.setOnRefreshScrollViewListener(new RefreshScrollView.OnRefreshScrollViewListener() {
            @Override
            public void onRefresh() {
                // Clears the earlier data before refetching. The price, sub-code and stock maps
                // are not cleared here, so entries whose keys come back are overwritten and the
                // rest remain.
                mRyNewUser.removeAllViews();
                mRy9.removeAllViews();

                listDataAll.clear();
                listDataAll2.clear();

                singleBuyPriceAllList.clear();
                singleBuyPriceAllList2.clear();

                getInviteNewData();
            }
        });
        // initView runs before getInviteNewData so the listener finds the RecyclerViews, buttons
        // and titles already set.
        initView(root);
        mWelfFragment = this;

        // Both presenters cast the host activity, so this fragment must be attached to a
        // BaseActivity. Any other host throws ClassCastException. The free-postage presenter
        // hands its prices to the free-postage adapter.
        mIndPricePresenter = new IndPricePresenter((BaseActivity) getActivity(), this);
        mIndPricePresenter2 = new IndPricePresenter((BaseActivity) getActivity(), new IIndPriceView() {
            @Override
            public void onIndPriceResult(HashMap<String, IndPriceBean> priceMap) {
                // A price result may arrive before the stock step creates this adapter; creating
                // it here keeps the prices, and case 1005 later finds this instance and attaches
                // it to mRy9.
                if (mGalleryAdapter2 == null) {
                    mGalleryAdapter2 = new GalleryAdapter(mWelfFragment);
                }
                mGalleryAdapter2.setIndPriceMap(priceMap);
            }
        });

        // Starts both chains; each strip gets its items only when its chain reaches its stock
        // result.
        getInviteNewData();
        return root;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Runs each time the tab is shown, so the status bar setting is applied again whenever the
        // user returns here.
        TranslucentBarUtil.setTranslucentBar(getActivity(), false);
    }

    /**
     * Looks up the views, sets both strips to horizontal lists with spacing decoration 20 between
     * items, then wires the two more buttons.
     */
    private void initView(View root) {
        mRyNewUser = (RecyclerView) root.findViewById(R.id.ry_new_user);
        mRy9 = (RecyclerView) root.findViewById(R.id.ry_9);
        LinearLayoutManager layoutManagerNewUser = new LinearLayoutManager(getActivity());
        LinearLayoutManager layoutManagerHaoWu = new LinearLayoutManager(getActivity());
        layoutManagerNewUser.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManagerHaoWu.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRyNewUser.setLayoutManager(layoutManagerNewUser);
        mRyNewUser.addItemDecoration(new SpaceItemDecoration(20));

        mRy9.setLayoutManager(layoutManagerHaoWu);
        mRy9.addItemDecoration(new SpaceItemDecoration(20));

        mBtnMore = (Button) root.findViewById(R.id.btn_more);
        mBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the full list for the first strip; no extras are passed.
                Intent intent = new Intent(getActivity(), InviteNewActivity.class);
                startActivity(intent);
            }
        });

        mBtnFreeMore = (Button) root.findViewById(R.id.btn_free_more);
        mBtnFreeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("background", cxUrl);
                startActivity(intent);
            }
        });

        mNewUserTitle = (TextView) root.findViewById(R.id.new_user_title);
        mFreeTitle = (TextView) root.findViewById(R.id.free_title);
    }

    /**
     * 获取邀新活动接口
     */
    final void getInviteNewData() {
        // The loading view is shown only when the host activity is present; every later hide goes
        // through hideLoadingView.
        if (getSuningActivity() != null) {
            getSuningActivity().showLoadingView(true);
        }
        // Both requests use the same page and the same listener; ids 1 and 3 are what the listener
        // switches on to tell the two strips apart.
        InviteNewTask task = new InviteNewTask(dataPage, newUser);
        task.setLoadingType(1);
        task.setId(1);
        task.setOnResultListener(listener);
        task.execute();

        InviteNewTask task2 = new InviteNewTask(dataPage, freePostage);
        task2.setLoadingType(1);
        task2.setId(3);
        task2.setOnResultListener(listener);
        task2.execute();
    }

    /**
     * 获取商品价格和子码
     */
    final void getSingleBuyPrice(String cityCode, List<ProductBean> productBeanList) {
        // Id 2 routes the price and sub-code result to the first strip's branch.
        PriceAndSubCodeTask task = new PriceAndSubCodeTask();
        task.setId(2);
        task.setLoadingType(1);
        task.setOnResultListener(listener);
        task.setParams(productBeanList, cityCode);
        task.execute();
    }

    /**
     * Same as getSingleBuyPrice but with id 4, so its result fills the second strip's maps.
     */
    final void getSingleBuyPrice2(String cityCode, List<ProductBean> productBeanList) {
        PriceAndSubCodeTask task = new PriceAndSubCodeTask();
        task.setId(4);
        task.setLoadingType(1);
        task.setOnResultListener(listener);
        task.setParams(productBeanList, cityCode);
        task.execute();
    }

    /**
     * 获取活动商品库存信息
     */
    final void getStockStatus(List<String> actIDList, List<Integer> quantityList) {
        // Ids 1004 and 1005 route the result to each strip's stock branch; actIDList and
        // quantityList are read index by index, so they must stay aligned.
        StockTask stockTask = new StockTask(actIDList, quantityList);
        stockTask.setId(1004);
        stockTask.setLoadingType(1);
        stockTask.setOnResultListener(listener);
        stockTask.execute();
    }

    final void getStockStatus2(List<String> actIDList, List<Integer> quantityList) {
        StockTask stockTask = new StockTask(actIDList, quantityList);
        stockTask.setId(1005);
        stockTask.setLoadingType(1);
        stockTask.setOnResultListener(listener);
        stockTask.execute();
    }

    //商品集合
    List<String> actIds = new ArrayList<>();
    /**
     * actIds and amounts are filled in the same loop, one entry per list item, so index i in each
     * refers to the same item.
     */
    List<Integer> amounts = new ArrayList<>();

    //商品集合
    List<String> actIds2 = new ArrayList<>();
    List<Integer> amounts2 = new ArrayList<>();

    //商品状态
    Map<String, Integer> stockMap = new HashMap<>();
    /**
     * Map an actId to the stock number returned at the same index; they go to the adapters keyed
     * by actId.
     */
    Map<String, Integer> stockMap2 = new HashMap<>();

    /**
     * Keyed by product code and filled with putAll, so each result adds to and overwrites earlier
     * entries.
     */
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();//子码
    private Map<String, SubCodeBean> mSubCodeMap2 = new HashMap<>();

    private Map<String, PriceBean> singleBuyPriceAll = new HashMap<>();//价格
    private Map<String, PriceBean> singleBuyPriceAll2 = new HashMap<>();//价格

    /**
     * One listener serves every task, and the task id picks the branch. Ids 1, 2 and 1004 form the
     * first strip's chain; ids 3, 4 and 1005 form the second's.
     */
    private SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {

        // Hold the latest price and sub-code result of each strip.
        private PriceAndSubCodeBean priceAndSubCodeBean, priceAndSubCodeBean2;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

            switch (task.getId()) {

                case 1:
                    if (result.isSuccess() && result.getData() != null) {
                        inviteNewBean = (InviteNewBean) result.getData();

                        // A null list ends the chain without hiding the section, but ends the
                        // loading and refresh state. An empty list, handled below, hides the
                        // section.
                        if (inviteNewBean.getEnrolls().getList() == null) {
                            hideLoadingView();
                            refreshScrollView.onLoadComplete();
                            break;
                        }

                        // The list is cleared before adding, so a repeated result replaces the old
                        // entries instead of appending to them.
                        listDataAll.clear();
                        listDataAll.addAll(inviteNewBean.getEnrolls().getList());//添加数据

                        // Without a location service no city code is available, so the section is
                        // hidden instead of priced.
                        loacationService = getLocationService();
                        if (loacationService != null) {

                            // The empty check is reached only once a location service exists; both
                            // routes end with the section hidden and loading ended.
                            if (inviteNewBean.getEnrolls().getList().isEmpty()) {
                                hideView(mBtnMore, mNewUserTitle);
                                break;
                            }

                            mProductBeanList.clear();
                            productBeanListForInd.clear();

                            actIds.clear();
                            amounts.clear();

                            // Each item lands in one of the two product lists by origin, but every
                            // item adds its actId and minimum amount, so the stock request covers
                            // the whole list. For item A with origin 6 and item B with another
                            // origin, productBeanListForInd is [A], mProductBeanList is [B], and
                            // actIds holds A's id then B's.
                            for (InviteNewBean.EnrollsBean.ListBean bean : inviteNewBean.getEnrolls().getList()) {
                                if ("6".equals(bean.getOrigin())) {
                                    productBeanListForInd.add(new ProductBean(bean.getProductCode(), bean.getVenderCode()));
                                } else {
                                    mProductBeanList.add(new ProductBean(bean.getProductCode(), bean.getVenderCode()));
                                }
                                actIds.add(bean.getActId());
                                amounts.add(Integer.valueOf(bean.getMinAmount()));
                            }
                            // Both price requests start together. The stock step waits only on the
                            // PriceAndSubCodeTask result, while the presenter's prices arrive on
                            // their own through onIndPriceResult.
                            getSingleBuyPrice(loacationService.getCityPDCode(), mProductBeanList);
                            mIndPricePresenter.requestIndPrice(productBeanListForInd, loacationService, "1");
                        } else {
                            hideView(mBtnMore, mNewUserTitle);
                        }
                    } else {
                        // A failed or empty result hides the strip's title and more button.
                        hideView(mBtnMore, mNewUserTitle);
                    }
                    break;

                // Mirrors case 1 for the second strip, using the lists with the 2 suffix and
                // hiding mBtnFreeMore and mFreeTitle.
                case 3:
                    if (result.isSuccess() && result.getData() != null) {
                        inviteNewBean2 = (InviteNewBean) result.getData();

                        if (inviteNewBean2.getEnrolls().getList() == null) {
                            hideLoadingView();
                            refreshScrollView.onLoadComplete();
                            break;
                        }

                        listDataAll2.clear();
                        listDataAll2.addAll(inviteNewBean2.getEnrolls().getList());//添加数据

                        loacationService = getLocationService();
                        if (loacationService != null) {

                            if (inviteNewBean2.getEnrolls().getList().isEmpty()) {
                                hideView(mBtnFreeMore, mFreeTitle);
                                break;
                            }

                            mProductBeanList2.clear();
                            productBeanListForInd2.clear();

                            actIds2.clear();
                            amounts2.clear();

                            for (InviteNewBean.EnrollsBean.ListBean bean : inviteNewBean2.getEnrolls().getList()) {
                                if ("6".equals(bean.getOrigin())) {
                                    productBeanListForInd2.add(new ProductBean(bean.getProductCode(), bean.getVenderCode()));
                                } else {
                                    mProductBeanList2.add(new ProductBean(bean.getProductCode(), bean.getVenderCode()));
                                }
                                actIds2.add(bean.getActId());
                                amounts2.add(Integer.valueOf(bean.getMinAmount()));
                            }
                            getSingleBuyPrice2(loacationService.getCityPDCode(), mProductBeanList2);
                            mIndPricePresenter2.requestIndPrice(productBeanListForInd2, loacationService, "1");
                        } else {
                            hideView(mBtnFreeMore, mFreeTitle);
                        }
                    } else {
                        hideView(mBtnFreeMore, mFreeTitle);
                    }
                    break;

                case 2://single buy all 价格
                    // On failure the chain stops here: loading ends, no stock request is sent, and
                    // the strip keeps whatever its adapter already held.
                    if ((result != null && result.isSuccess()) && result.getData() != null) {
                        priceAndSubCodeBean = (PriceAndSubCodeBean) result.getData();

                        // The list grows with each result until a refresh, and the loop puts all
                        // of it into the map again; a repeated commodity code keeps the last bean
                        // put.
                        singleBuyPriceAllList.addAll(priceAndSubCodeBean.priceBeens);

                        for (PriceBean bean : singleBuyPriceAllList) {
                            singleBuyPriceAll.put(bean.getmCmmdtyCode(), bean);
                        }

                        List<SubCodeBean> subCodeBeens = priceAndSubCodeBean.subCodeBeens;

                        // Sub-codes are keyed by product code; a code seen twice keeps its last
                        // bean.
                        Map<String, SubCodeBean> subCodeBeanMap = new HashMap<>();
                        for (SubCodeBean bean : subCodeBeens) {
                            subCodeBeanMap.put(bean.getProductCode(), bean);
                        }
                        mSubCodeMap.putAll(subCodeBeanMap);
                        // Stock is requested only after prices and sub-codes are stored, so case
                        // 1004 hands the adapter complete maps.
                        getStockStatus(actIds, amounts);
                    } else {
                        hideLoadingView();
                        refreshScrollView.onLoadComplete();
                    }
                    break;

                // Mirrors case 2 for the second strip, storing into the maps with the 2 suffix and
                // chaining to getStockStatus2.
                case 4:
                    if ((result != null && result.isSuccess()) && result.getData() != null) {
                        priceAndSubCodeBean2 = (PriceAndSubCodeBean) result.getData();

                        singleBuyPriceAllList2.addAll(priceAndSubCodeBean2.priceBeens);

                        for (PriceBean bean : singleBuyPriceAllList2) {
                            singleBuyPriceAll2.put(bean.getmCmmdtyCode(), bean);
                        }

                        List<SubCodeBean> subCodeBeens = priceAndSubCodeBean2.subCodeBeens;

                        Map<String, SubCodeBean> subCodeBeanMap = new HashMap<>();
                        for (SubCodeBean bean : subCodeBeens) {
                            subCodeBeanMap.put(bean.getProductCode(), bean);
                        }
                        mSubCodeMap2.putAll(subCodeBeanMap);

                        getStockStatus2(actIds2, amounts2);
                    } else {
                        hideLoadingView();
                        refreshScrollView.onLoadComplete();
                    }
                    break;

                case 1004://stock
                    if (result.isSuccess() && result.getData() != null) {
                        // Loading ends as soon as a stock result succeeds, even when the sizes
                        // checked below do not match.
                        hideLoadingView();
                        refreshScrollView.onLoadComplete();
                        List<Integer> listStocks = (List<Integer>) result.getData();
                        // Stocks pair with actIds by index, so the update runs only when both
                        // lists have the same length. For actIds [x, y] and stocks [5, 0],
                        // stockMap gets x=5 and y=0. A mismatch leaves the adapter unchanged.
                        if (listStocks != null && actIds != null && listStocks.size() == actIds.size()) {
                            for (int i = 0; i < actIds.size(); i++) {
                                stockMap.put(actIds.get(i), listStocks.get(i));
                            }

                            // The adapter is created only once. Later results refresh the same
                            // instance in place, attached again to a rebuilt list.
                            if (mGalleryAdapter == null) {
                                mGalleryAdapter = new GalleryAdapter(mWelfFragment);
                                mGalleryAdapter.setmSubCodeMap(mSubCodeMap);
                                mGalleryAdapter.setUpdate(singleBuyPriceAll, stockMap, listDataAll);
                                mRyNewUser.setAdapter(mGalleryAdapter);
                            } else {
                                mGalleryAdapter.setmSubCodeMap(mSubCodeMap);
                                mGalleryAdapter.setUpdate(singleBuyPriceAll, stockMap, listDataAll);
                                mGalleryAdapter.notifyDataSetChanged();
                                // onIndPriceResult may have created the adapter before any stock
                                // result without attaching it, so this branch attaches it whenever
                                // the RecyclerView holds a different adapter.
                                if (mRyNewUser.getAdapter() != mGalleryAdapter) mRyNewUser.setAdapter(mGalleryAdapter);
                            }
                        }
                    }
                    break;

                case 1005:
                    // Mirrors case 1004 for the second strip; this branch hides the loading view
                    // but does not call onLoadComplete.
                    if (result.isSuccess() && result.getData() != null) {
                        hideLoadingView();
                        List<Integer> listStocks2 = (List<Integer>) result.getData();
                        if (listStocks2 != null && actIds2 != null && listStocks2.size() == actIds2.size()) {
                            for (int i = 0; i < actIds2.size(); i++) {
                                stockMap2.put(actIds2.get(i), listStocks2.get(i));
                            }

                            if (mGalleryAdapter2 == null) {
                                mGalleryAdapter2 = new GalleryAdapter(mWelfFragment);
                                mGalleryAdapter2.setmSubCodeMap(mSubCodeMap2);
                                mGalleryAdapter2.setUpdate(singleBuyPriceAll2, stockMap2, listDataAll2);
                                mRy9.setAdapter(mGalleryAdapter2);
                            } else {
                                mGalleryAdapter2.setmSubCodeMap(mSubCodeMap2);
                                mGalleryAdapter2.setUpdate(singleBuyPriceAll2, stockMap2, listDataAll2);
                                mGalleryAdapter2.notifyDataSetChanged();
                                if (mRy9.getAdapter() != mGalleryAdapter2) mRy9.setAdapter(mGalleryAdapter2);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens SoldOutRecActivity with the given id under the extra key actID.
     */
    public void toSoldOutPage(String actID) {
        Intent intent = new Intent(getActivity(), SoldOutRecActivity.class);
        intent.putExtra("actID", actID);
        startActivity(intent);
    }

    @Override
    public void onIndPriceResult(HashMap<String, IndPriceBean> priceMap) {
        // Creates the adapter early when these prices arrive before the stock result; case 1004
        // attaches it to mRyNewUser later.
        if (mGalleryAdapter == null) {
            mGalleryAdapter = new GalleryAdapter(mWelfFragment);
        }
        mGalleryAdapter.setIndPriceMap(priceMap);
    }

    /**
     * 隐藏组件
     */
    final void hideView(Button mBtnMore, TextView title) {
        // Ends loading and the refresh along with hiding the strip's header parts, so hiding a
        // strip also finishes any pending pull-to-refresh.
        hideLoadingView();
        mBtnMore.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        refreshScrollView.onLoadComplete();
    }
}
