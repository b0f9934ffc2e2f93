/*
 * Shows two horizontal product carousels, one for the new-user activity type and one for the
 * free-postage type, and reloads both on pull-to-refresh. Each section runs a chain of network
 * tasks through one shared result listener that switches on task id. The activity list (id 1 or 3)
 * starts a price-and-subcode request (id 2 or 4) and a presenter price request. The price result
 * then starts a stock request (id 1004 or 1005), whose reply binds that section's GalleryAdapter.
 * Action ids and minimum amounts read from the list stay in the listener, so the stock step can
 * pair its results with them by position.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.welfarezone.activity;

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
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.activity.SoldOutRecActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceAndSubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.PriceAndSubCodeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.InviteNewActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.InviteNewBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.IndPricePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IIndPriceView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.InviteNewTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.StockTask;
import com.mivaro.mobile.pinbuy.business.utils.RefreshScrollView;
import com.mivaro.mobile.pinbuy.display.pinbuy.welfarezone.adapter.GalleryAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.welfarezone.view.SpaceItemDecoration;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the IIndPriceView for the new-user section only; the free-postage section receives its
 * presenter prices through an anonymous view built in onCreateView.
 */
public class WelfFragment extends SuningTabFragment implements IIndPriceView {
    private LinearLayout root;
    private View view;
    /**
     * Latest successful list responses for the new-user (task 1) and free-postage (task 3)
     * requests, each replaced whenever a new one arrives.
     */
    InviteNewBean inviteNewBean;
    InviteNewBean inviteNewBean2;
    RefreshScrollView refreshScrollView;
    RecyclerView mRyNewUser, mRy9;
    LocationService loacationService;
    Button mBtnMore, mBtnFreeMore;
    TextView mNewUserTitle, mFreeTitle;
    IndPricePresenter mIndPricePresenter, mIndPricePresenter2;
    /**
     * Products whose origin is "6" go to the presenter price request; all other products go to the
     * price-and-subcode task.
     */
    List<ProductBean> productBeanListForInd = new ArrayList<>();
    List<ProductBean> productBeanListForInd2 = new ArrayList<>();
    GalleryAdapter mGalleryAdapter, mGalleryAdapter2;
    List<ProductBean> mProductBeanList = new ArrayList<>();
    List<ProductBean> mProductBeanList2 = new ArrayList<>();
    /**
     * Full activity item lists handed to each adapter, cleared and refilled on every successful
     * list response.
     */
    List<InviteNewBean.EnrollsBean.ListBean> listDataAll = new ArrayList<>();
    List<InviteNewBean.EnrollsBean.ListBean> listDataAll2 = new ArrayList<>();
    /**
     * Price beans from the price-and-subcode tasks; the price cases append to them with addAll, so
     * only onRefresh empties them.
     */
    List<PriceBean> singleBuyPriceAllList = new ArrayList<>();
    List<PriceBean> singleBuyPriceAllList2 = new ArrayList<>();
    /**
     * Private and only read here, so every list request asks for page 1.
     */
    private int dataPage = 1;
    private String newUser = "2003";//新人专享
    /**
     * Activity type codes passed to InviteNewTask; the task with id 1 uses newUser and the task
     * with id 3 uses freePostage.
     */
    private String freePostage = "2007";
    /**
     * Kept so the anonymous listener and view classes can hand the fragment to GalleryAdapter,
     * because inside them "this" means the anonymous object, not the fragment.
     */
    WelfFragment mWelfFragment;
    /**
     * Page opened in WebViewActivity by the free-postage "more" button, passed under the
     * "background" extra.
     */
    String cxUrl = "//promo.example/pg9.9.html";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (LinearLayout) inflater.inflate(R.layout.activity_welf, null);
        refreshScrollView = (RefreshScrollView) root.findViewById(R.id.refresh_view);
        // A pull to refresh empties the views and the accumulated lists, then starts both request
        // chains again from the list step.
        refreshScrollView.setOnRefreshScrollViewListener(new RefreshScrollView.OnRefreshScrollViewListener() {
            @Override
            public void onRefresh() {
                //清空所有Bean列表
                mRyNewUser.removeAllViews();
                mRy9.removeAllViews();
                listDataAll.clear();//保存组合后的商品数据
                listDataAll2.clear();//保存组合后的商品数据
                // These price lists must be emptied here because cases 2 and 4 append to them;
                // without it, each refresh would add another copy of every price.
                singleBuyPriceAllList.clear();//单品价格
                singleBuyPriceAllList2.clear();//单品价格
                // Restarts both chains; the listener's maps are not cleared, so their old entries
                // stay until new results replace them by key.
                getInviteNewData();
            }
        });
        initView(root);
        mWelfFragment = this;
        // The presenters need a BaseActivity. A host of any other type makes this cast throw
        // ClassCastException. The free-postage presenter hands its prices to the free-postage
        // adapter.
        mIndPricePresenter = new IndPricePresenter((BaseActivity) getActivity(), this);
        mIndPricePresenter2 =new IndPricePresenter((BaseActivity) getActivity(), new IIndPriceView() {
            @Override
            public void onIndPriceResult(HashMap<String, IndPriceBean> priceMap) {
                // Made lazily if prices arrive before stock; case 1005 then finds the adapter
                // non-null, and the check on its else branch attaches it to mRy9.
                if (mGalleryAdapter2 == null) mGalleryAdapter2 = new GalleryAdapter(mWelfFragment);
                mGalleryAdapter2.setIndPriceMap(priceMap);
            }
        });
        // Started last, after the views and both presenters exist, because the listener uses all
        // of them when results come back.
        getInviteNewData();
        return root;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Runs each time this tab is shown, so the bar setting is reapplied whenever the user
        // returns to this tab.
        TranslucentBarUtil.setTranslucentBar(getActivity(), false);
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        mRyNewUser = (RecyclerView) view.findViewById(R.id.ry_new_user);
        mRy9 = (RecyclerView) view.findViewById(R.id.ry_9);
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRyNewUser.setLayoutManager(linearLayoutManager);
        // Decorations are added only here, and initView runs once per onCreateView, so spacing
        // does not stack on refresh.
        mRyNewUser.addItemDecoration(new SpaceItemDecoration(20));
        mRy9.setLayoutManager(linearLayoutManager2);
        mRy9.addItemDecoration(new SpaceItemDecoration(20));
        mBtnMore = (Button) view.findViewById(R.id.btn_more);
        mBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full new-user activity list page.
                startActivity(new Intent(getActivity(), InviteNewActivity.class));
            }
        });
        mBtnFreeMore = (Button) view.findViewById(R.id.btn_free_more);
        mBtnFreeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the free-postage promotion page in a web view instead of a native list.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("background", cxUrl);
                startActivity(intent);
            }
        });
        mNewUserTitle = (TextView) view.findViewById(R.id.new_user_title);
        mFreeTitle = (TextView) view.findViewById(R.id.free_title);
    }

    /**
     * 获取新人专享及包邮活动数据
     */
    final void getInviteNewData() {
        // The loading view is shown only when a host activity is available; it is hidden again by
        // the stock cases, the price failure branches or hideView.
        if (getSuningActivity() != null) {
            getSuningActivity().showLoadingView(true);
        }
        // The type code selects which activity's items are returned; id 1 routes the result to
        // case 1 of the listener.
        InviteNewTask inviteNewTask = new InviteNewTask(dataPage, newUser);
        inviteNewTask.setLoadingType(1);
        inviteNewTask.setId(1);
        inviteNewTask.setOnResultListener(listener);
        inviteNewTask.execute();

        InviteNewTask inviteNewTask2 = new InviteNewTask(dataPage, freePostage);
        inviteNewTask2.setLoadingType(1);
        // Id 3 routes this result to case 3, which keeps the free-postage data apart from the
        // new-user data.
        inviteNewTask2.setId(3);
        inviteNewTask2.setOnResultListener(listener);
        inviteNewTask2.execute();
    }

    /**
     * 获取1.0价格数据
     */
    final void getSingleBuyPrice(final String districtCode, final List<ProductBean> bodys) {
        // Id 2 routes the result to case 2, which stores prices and subcodes and then starts the
        // new-user stock request.
        PriceAndSubCodeTask priceAndSubCodeTask = new PriceAndSubCodeTask();
        priceAndSubCodeTask.setId(2);
        priceAndSubCodeTask.setLoadingType(1);
        priceAndSubCodeTask.setOnResultListener(listener);
        priceAndSubCodeTask.setParams(bodys, districtCode);
        priceAndSubCodeTask.execute();
    }

    /**
     * 获取1.0价格数据
     */
    final void getSingleBuyPrice2(final String districtCode, final List<ProductBean> bodys) {
        PriceAndSubCodeTask priceAndSubCodeTask = new PriceAndSubCodeTask();
        // Id 4 routes the result to case 4, which handles the free-postage section the same way as
        // case 2.
        priceAndSubCodeTask.setId(4);
        priceAndSubCodeTask.setLoadingType(1);
        priceAndSubCodeTask.setOnResultListener(listener);
        priceAndSubCodeTask.setParams(bodys, districtCode);
        priceAndSubCodeTask.execute();
    }

    /***
     * 获取新人专享商品的库存信息
     *
     * @param actIds    活动ID
     * @param quantitys 数量
     */
    final void getStockStatus(List<String> actIds, List<Integer> quantitys) {
        // Id 1004 routes the reply to the new-user stock case, which pairs each returned value
        // with actIds by index.
        StockTask stockTask = new StockTask(actIds, quantitys);
        stockTask.setId(1004);
        stockTask.setLoadingType(1);
        stockTask.setOnResultListener(listener);
        stockTask.execute();
    }

    /***
     * 获取包邮商品的库存信息
     *
     * @param actIds    活动ID
     * @param quantitys 数量
     */
    final void getStockStatus2(List<String> actIds, List<Integer> quantitys) {
        StockTask stockTask = new StockTask(actIds, quantitys);
        // Id 1005 routes the reply to the free-postage stock case, which pairs each returned value
        // with actIds2 by index.
        stockTask.setId(1005);
        stockTask.setLoadingType(1);
        stockTask.setOnResultListener(listener);
        stockTask.execute();
    }

    /**
     * 跳转到售罄推荐页
     */
    public void toSoldOutPage(String actID) {
        // Opens the sold-out recommendation page, passing the activity id under the "actID" extra.
        Intent intent = new Intent(getActivity(), SoldOutRecActivity.class);
        intent.putExtra("actID", actID);
        startActivity(intent);
    }

    /**
     * 任务监听事件
     */
    private SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {
        // Filled by case 1 or 3 in list order and later read by the stock request and the stock
        // case, so their order must match the list item order.
        private List<String> actIds = new ArrayList<>();
        private List<String> actIds2 = new ArrayList<>();
        private List<Integer> amounts = new ArrayList<>();
        private List<Integer> amounts2 = new ArrayList<>();
        // Maps activity id to stock count; never cleared, so entries are replaced by key and old
        // ones stay.
        private Map<String, Integer> stockMap = new HashMap<>();
        private Map<String, Integer> stockMap2 = new HashMap<>();
        // Subcode beans by product code, merged with putAll on each price result and handed to the
        // adapter.
        private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
        private Map<String, SubCodeBean> mSubCodeMap2 = new HashMap<>();
        // Price beans by commodity code; when a code repeats, the later bean wins.
        private Map<String, PriceBean> singleBuyPriceAll = new HashMap<>();
        private Map<String, PriceBean> singleBuyPriceAll2 = new HashMap<>();

        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
            // Each id belongs to one step of one section: 1 then 2 then 1004 for new-user, and 3
            // then 4 then 1005 for free-postage.
            switch (suningNetTask.getId()) {
                case 1:
                    if (suningNetResult.isSuccess() && suningNetResult.getData() != null) {
                        inviteNewBean = (InviteNewBean) suningNetResult.getData();
                        if (inviteNewBean.getEnrolls().getList() != null) {
                            //保存组合后的商品数据
                            listDataAll.clear();
                            listDataAll.addAll(inviteNewBean.getEnrolls().getList());
                            loacationService = getLocationService();
                            // A location is needed for the city code and the presenter request. An
                            // empty list hides the section, because no price or stock step would
                            // follow.
                            if (loacationService != null && !inviteNewBean.getEnrolls().getList().isEmpty()) {
                                mProductBeanList.clear();
                                productBeanListForInd.clear();
                                actIds.clear();
                                amounts.clear();
                                for (InviteNewBean.EnrollsBean.ListBean list : inviteNewBean.getEnrolls().getList()) {
                                    // For example, items A (origin "6"), B and C give
                                    // productBeanListForInd [A] and mProductBeanList [B, C], while
                                    // actIds holds the act ids of A, B and C.
                                    if ("6".equals(list.getOrigin())) {
                                        productBeanListForInd.add(new ProductBean(list.getProductCode(), list.getVenderCode()));
                                    } else {
                                        mProductBeanList.add(new ProductBean(list.getProductCode(), list.getVenderCode()));
                                    }
                                    // Every item adds an act id and minimum amount whatever its
                                    // origin, so the stock request covers the whole list.
                                    actIds.add(list.getActId());
                                    amounts.add(list.getMinAmount());
                                }
                                // The price-and-subcode task and the presenter run at the same
                                // time; only the task's result leads on to the stock request.
                                getSingleBuyPrice(loacationService.getCityPDCode(), mProductBeanList);
                                mIndPricePresenter.requestIndPrice(productBeanListForInd, loacationService, "1");
                            } else {
                                // No location or an empty list hides the "more" button and title
                                // and ends the loading state.
                                hideView(mBtnMore, mNewUserTitle);
                            }
                        } else {
                            hideView(mBtnMore, mNewUserTitle);
                        }
                    } else {
                        // A failed request or missing data is treated like an empty list.
                        hideView(mBtnMore, mNewUserTitle);
                    }
                    break;
                case 3:
                    if (suningNetResult.isSuccess() && suningNetResult.getData() != null) {
                        inviteNewBean2 = (InviteNewBean) suningNetResult.getData();
                        if (inviteNewBean2.getEnrolls().getList() != null) {
                            //保存组合后的商品数据
                            listDataAll2.clear();
                            listDataAll2.addAll(inviteNewBean2.getEnrolls().getList());
                            loacationService = getLocationService();
                            if (loacationService != null && !inviteNewBean2.getEnrolls().getList().isEmpty()) {
                                mProductBeanList2.clear();
                                productBeanListForInd2.clear();
                                actIds2.clear();
                                amounts2.clear();
                                for (InviteNewBean.EnrollsBean.ListBean list : inviteNewBean2.getEnrolls().getList()) {
                                    if ("6".equals(list.getOrigin())) {
                                        productBeanListForInd2.add(new ProductBean(list.getProductCode(), list.getVenderCode()));
                                    } else {
                                        mProductBeanList2.add(new ProductBean(list.getProductCode(), list.getVenderCode()));
                                    }
                                    actIds2.add(list.getActId());
                                    amounts2.add(list.getMinAmount());
                                }
                                getSingleBuyPrice2(loacationService.getCityPDCode(), mProductBeanList2);
                                mIndPricePresenter2.requestIndPrice(productBeanListForInd2, loacationService, "1");
                            } else {
                                hideView(mBtnFreeMore, mFreeTitle);
                            }
                        } else {
                            hideView(mBtnFreeMore, mFreeTitle);
                        }
                    } else {
                        hideView(mBtnFreeMore, mFreeTitle);
                    }
                    break;
                case 2:
                    // A failed price request ends loading and refresh but leaves the section
                    // unbound, since no stock request is started.
                    if (suningNetResult != null && suningNetResult.isSuccess() && suningNetResult.getData() != null) {
                        PriceAndSubCodeBean priceAAndSubCodeBean = (PriceAndSubCodeBean) suningNetResult.getData();
                        singleBuyPriceAllList.addAll(priceAAndSubCodeBean.priceBeens);
                        // Loops over the whole accumulated list, not only the new beans, so it
                        // puts entries that are already in the map again.
                        for (PriceBean priceBeanTemp : singleBuyPriceAllList) {
                            singleBuyPriceAll.put(priceBeanTemp.getmCmmdtyCode(), priceBeanTemp);
                        }
                        /****************************
                         * 保存子单码信息, 获取SubCode 信息
                         ****************************/
                        List<SubCodeBean> subCodeBeens = priceAAndSubCodeBean.subCodeBeens;
                        Map<String, SubCodeBean> subCodeMaps = new HashMap<>();
                        // Product codes key the subcodes, so a repeated code keeps the last bean.
                        for (SubCodeBean bean : subCodeBeens) {
                            subCodeMaps.put(bean.getProductCode(), bean);
                        }
                        mSubCodeMap.putAll(subCodeMaps);
                        // Stock is requested only after prices arrive, so the adapter receives
                        // prices, subcodes and stock together in case 1004.
                        getStockStatus(actIds, amounts);
                    } else {
                        hideLoadingView();
                        refreshScrollView.onLoadComplete();
                    }
                    break;
                case 4:
                    if (suningNetResult != null && suningNetResult.isSuccess() && suningNetResult.getData() != null) {
                        PriceAndSubCodeBean priceAAndSubCodeBean = (PriceAndSubCodeBean) suningNetResult.getData();
                        singleBuyPriceAllList2.addAll(priceAAndSubCodeBean.priceBeens);
                        for (PriceBean priceBeanTemp : singleBuyPriceAllList2) {
                            singleBuyPriceAll2.put(priceBeanTemp.getmCmmdtyCode(), priceBeanTemp);
                        }
                        /****************************
                         * 保存子单码信息, 获取SubCode 信息
                         ****************************/
                        List<SubCodeBean> subCodeBeens = priceAAndSubCodeBean.subCodeBeens;
                        Map<String, SubCodeBean> subCodeMaps = new HashMap<>();
                        for (SubCodeBean bean : subCodeBeens) {
                            subCodeMaps.put(bean.getProductCode(), bean);
                        }
                        mSubCodeMap2.putAll(subCodeMaps);
                        getStockStatus2(actIds2, amounts2);
                    } else {
                        hideLoadingView();
                        refreshScrollView.onLoadComplete();
                    }
                    break;
                case 1004: {//新人专享库存
                    if (suningNetResult.isSuccess() && suningNetResult.getData() != null) {
                        hideLoadingView();
                        refreshScrollView.onLoadComplete();
                        List<Integer> res = (List<Integer>) suningNetResult.getData();
                        // Stock is matched by position. For example, actIds [A, B, C] and res [5,
                        // 0, 12] give A→5, B→0 and C→12. If the sizes differ, the adapter is not
                        // updated.
                        if (res != null && actIds != null && res.size() == actIds.size()) {
                            for (int i = 0; i < actIds.size(); i++) {
                                stockMap.put(actIds.get(i), res.get(i));
                            }
                            //渲染数据，绑定适配器
                            if (mGalleryAdapter == null) {
                                mGalleryAdapter = new GalleryAdapter(mWelfFragment);
                                mGalleryAdapter.setmSubCodeMap(mSubCodeMap);
                                mGalleryAdapter.setUpdate(singleBuyPriceAll, stockMap, listDataAll);
                                mRyNewUser.setAdapter(mGalleryAdapter);
                            } else {
                                mGalleryAdapter.setmSubCodeMap(mSubCodeMap);
                                mGalleryAdapter.setUpdate(singleBuyPriceAll, stockMap, listDataAll);
                                mGalleryAdapter.notifyDataSetChanged();
                                // The adapter may already exist without being attached, when
                                // onIndPriceResult made it first, so it is attached here if
                                // needed.
                                if (mRyNewUser.getAdapter() != mGalleryAdapter) mRyNewUser.setAdapter(mGalleryAdapter);
                            }
                        }
                    }
                    break;
                }
                case 1005: {//包邮库存
                    if (suningNetResult.isSuccess() && suningNetResult.getData() != null) {
                        // This success path hides the loading view but does not call
                        // onLoadComplete, unlike case 1004.
                        hideLoadingView();
                        List<Integer> res = (List<Integer>) suningNetResult.getData();
                        // Same positional pairing as case 1004, using the free-postage act ids.
                        if (res != null && actIds2 != null && res.size() == actIds2.size()) {
                            for (int i = 0; i < actIds2.size(); i++) {
                                stockMap2.put(actIds2.get(i), res.get(i));
                            }
                            //渲染数据，绑定适配器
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
                }
            }
        }
    };

    /**
     * Called by mIndPricePresenter, which was built with this fragment as its view in
     * onCreateView.
     */
    @Override
    public void onIndPriceResult(HashMap<String, IndPriceBean> map) {
        // The new-user prices go to mGalleryAdapter. When they come before the first stock result,
        // the adapter is made here to keep them, and that stock result sets it on the list.
        if (mGalleryAdapter == null) mGalleryAdapter = new GalleryAdapter(mWelfFragment);
        mGalleryAdapter.setIndPriceMap(map);
    }

    /**
     * Collapses one section: ends loading and the refresh state and removes the section's button
     * and title from the layout.
     */
    final void hideView(Button btn, TextView tv) {
        hideLoadingView();
        btn.setVisibility(View.GONE);
        tv.setVisibility(View.GONE);
        refreshScrollView.onLoadComplete();
    }

}
