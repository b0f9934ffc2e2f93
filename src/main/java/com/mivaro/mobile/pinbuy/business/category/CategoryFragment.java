/*
 * Builds a two-pane category screen, with top-level categories in a vertical list and the selected
 * category's sub-categories in a three-column grid. Once the view exists, HomePresenter is asked
 * for home data, and the search-config and advert requests are sent. The presenter replies through
 * showData, which fills the menu, selects its first entry and requests that entry's
 * sub-categories. Each later menu selection requests them again. onNetResult turns the
 * sub-category reply into the grid, placing an advert row and a title row in front, and it drops
 * any reply from a task other than the latest one.
 */
package com.mivaro.mobile.pinbuy.business.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.pinbuy.business.category.adapter.CategoryAdapter;
import com.mivaro.mobile.pinbuy.business.category.adapter.CategoryDetailAdapter;
import com.mivaro.mobile.pinbuy.business.category.model.IPinCateItem;
import com.mivaro.mobile.pinbuy.business.category.model.PinCateAdvBean;
import com.mivaro.mobile.pinbuy.business.category.model.PinCateTitleBean;
import com.mivaro.mobile.pinbuy.business.category.model.PinThirdCateBean;
import com.mivaro.mobile.pinbuy.business.category.task.AllCatesTask;
import com.mivaro.mobile.pinbuy.business.category.task.CateFragAdviseTask;
import com.mivaro.mobile.pinbuy.business.category.widget.SpaceItemDecoration;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.HomePresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IHomeView;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchConfigModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.task.PinSearchConfigTask;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends SuningTabFragment implements View.OnClickListener, IHomeView {

    /**
     * Task ids tell replies apart in onNetResult. The advise task delivers through its own
     * listener, so onNetResult has no case for its id.
     */
    private static final int TASK_ID_SEARCH_DEFAULTWORD = 10001;
    private static final int TASK_ID_SEARCH_ADVISE = 20002;

    private static final int TASK_ID_ALL_CATE = 20003;
    private RecyclerView mCategoryRv;
    private BaseActivity mActivity;
    private CategoryDetailAdapter mCategoryDetailAdapter;
    private RecyclerView categoryDetailRv;
    private PinSearchConfigModel searchConfig;
    private View vTypeBToSearch;
    private FrameLayout layoutScanBarCode;
    private TextView txtTypeBToSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mActivity is cast here and then used by every later step, including the adapters,
        // presenters, toasts and intents.
        mActivity = (BaseActivity) getActivity();
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vTypeBToSearch = view.findViewById(R.id.layout_combile_title_b_to_search);
        txtTypeBToSearch = (TextView) view.findViewById(R.id.txt_combile_title_b_to_search);
        vTypeBToSearch.setOnClickListener(this);
        layoutScanBarCode = (FrameLayout) view.findViewById(R.id.pin_layout_scan_code);
        layoutScanBarCode.setOnClickListener(this);

        ImageView imageView = (ImageView) view.findViewById(R.id.pin_home_gif_logo);
        Meteor.with(mActivity).loadGifImage(R.drawable.pin_home_icon_logo, imageView);

        mCategoryRv = (RecyclerView) view.findViewById(R.id.rv_fragment_category);
        categoryDetailRv = (RecyclerView) view.findViewById(R.id.rv_fragment_category_detail);
        // With no item animator, selection changes in the menu list redraw without animation.
        mCategoryRv.setItemAnimator(null);
        mCategoryRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager
                .VERTICAL, false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        categoryDetailRv.setLayoutManager(gridLayoutManager);
        int dimensionPixelSize = getResources()
                .getDimensionPixelSize(com.mivaro.mobile.pinbuy.business.R.dimen.android_public_space_30dp);
        // The decoration is built with the 30dp spacing and the same span count of 3 as the grid.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, dimensionPixelSize, 3);
        categoryDetailRv.addItemDecoration(spaceItemDecoration);
        // getSpanSize only runs while an adapter is attached to the grid. The grid's only adapter
        // is mCategoryDetailAdapter, so by then that field is set.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int listItemType = mCategoryDetailAdapter.getItemViewType(position);
                // View types 0 and 1 fill a whole row of 3 spans, and every other type takes one
                // span, so those items sit three to a row.
                return listItemType == 0 || listItemType == 1 ? 3 : 1;
            }
        });

        HomePresenter homePresenter = new HomePresenter(mActivity, this);
        // Empty codes are sent when the location service or its address is missing.
        String cityPdCode = "";
        String districtPdCode = "";
        LocationService locationService = mActivity.getLocationService();
        if (locationService != null && locationService.getAddress() != null) {
            cityPdCode = locationService.getAddress().getCityPDCode();
            districtPdCode = locationService.getAddress().getDistrictPDCode();
        }
        String deviceId = "";
        if (mActivity.getDeviceInfoService() != null) {
            deviceId = mActivity.getDeviceInfoService().getDeviceId(mActivity);
        }
        // The reply comes back through showData, which is where the menu and the first
        // sub-category request are set up.
        homePresenter.requestHomeDetail(cityPdCode, mActivity.getUserService().getLoginCustNum(), deviceId, districtPdCode, "ard");
        // The search-config and advert requests are sent right after the home request, and the
        // order in which the replies arrive is not fixed.
        sendRequest();
    }

    /**
     * Positions come from the menu adapter, which was built on catesBeanList itself, so they index
     * the same list.
     */
    CategoryAdapter.onMenuSelectListener menuSelectListener = new CategoryAdapter
            .onMenuSelectListener() {
        @Override
        public void onSelect(int position) {
            // The name is stored before the request is made so that the title row built in
            // onNetResult shows the new choice. It is the category name with the cate_title_suffix
            // string appended.
            mSelectedCateName = catesBeanList.get(position).getCateName() + getString(R.string.cate_title_suffix);
            requestData(catesBeanList.get(position));
        }
    };

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        switch (task.getId()) {
            case TASK_ID_SEARCH_DEFAULTWORD://顶部搜索默认关键词 第一个接口
                if (result.isSuccess()) {
                    // The config is kept for the search-bar click and for any grid adapter built
                    // later, because onNetResult passes it on when it creates one.
                    this.searchConfig = (PinSearchConfigModel) result.getData();
                    if (mCategoryDetailAdapter != null) {
                        mCategoryDetailAdapter.setSearchConfig(searchConfig);
                    }
                    txtTypeBToSearch.setText(searchConfig.searchDefaultKeyword.data);
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string
                            .category_no_default_words), Toast
                            .LENGTH_SHORT).show();
                }
                break;
            case TASK_ID_ALL_CATE://所有三级详情接口
                // Only the newest sub-category request counts. For example, if A is selected and
                // then B, mLatestCateTask points at B's task, so A's reply is ignored even when it
                // arrives after B's.
                if (task == mLatestCateTask && result != null && result.isSuccess()) {
                    PinThirdCateBean bean = (PinThirdCateBean) result.getData();
                    if (bean != null && bean.data != null && bean.data.categories != null) {
                        List<IPinCateItem> list = new ArrayList<>();
                        list.addAll(bean.data.categories);
                        // The title row is inserted at 0 first and the advert row at 0 after it,
                        // so the final order is advert, title, sub-categories.
                        if (!TextUtils.isEmpty(mSelectedCateName)) {
                            PinCateTitleBean titleBean = new PinCateTitleBean();
                            titleBean.cateName = mSelectedCateName;
                            list.add(0, titleBean);
                        }
                        // The advert row only appears if the advise request has already succeeded
                        // by the time this reply arrives.
                        if (advBean != null && !TextUtils.isEmpty(advBean.getImgUrl())) {
                            PinCateAdvBean advBean = new PinCateAdvBean();
                            advBean.advBean = this.advBean;
                            list.add(0, advBean);
                        }
                        // A fresh adapter is built for each accepted reply, and it replaces the
                        // grid's previous contents completely.
                        mCategoryDetailAdapter = new CategoryDetailAdapter(mActivity,
                                list);
                        if (searchConfig != null) {
                            mCategoryDetailAdapter.setSearchConfig(searchConfig);
                        }
                        categoryDetailRv.setAdapter(mCategoryDetailAdapter);
                    }
                }
                break;
        }
    }

    private void sendRequest() {
        // The search-config reply comes back through onNetResult under TASK_ID_SEARCH_DEFAULTWORD.
        PinSearchConfigTask pinSearchConfigTask = new PinSearchConfigTask();
        pinSearchConfigTask.setId(TASK_ID_SEARCH_DEFAULTWORD);
        pinSearchConfigTask.setLoadingType(0);
        executeNetTask(pinSearchConfigTask);

        CateFragAdviseTask pinCateAdviseTask = new CateFragAdviseTask();
        pinCateAdviseTask.setId(TASK_ID_SEARCH_ADVISE);
        // The listener only stores the advert. It doesn't rebuild the grid, so the advert shows up
        // the next time a sub-category reply is accepted.
        pinCateAdviseTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    advBean = (HomeBean.AdsBean) suningNetResult.getData();
                }
            }
        });
        pinCateAdviseTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_combile_title_b_to_search://顶部搜索条
                Bundle bundle = new Bundle();
                // searchConfig is still null here if the config request hasn't succeeded yet.
                bundle.putSerializable("pin_search_config_model", searchConfig);
                Intent intent = new Intent();
                intent.setClass(mActivity, PinSearchActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.pin_layout_scan_code://顶部扫码
                BaseModule.pageRouter(mActivity, 0, 1103, new Bundle());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    /**
     * The list is shared by the menu adapter and menuSelectListener. showData clears it and
     * refills it in place, so the list object stays the same.
     */
    private List<HomeBean.CatesBean> catesBeanList = new ArrayList<>();

    @Override
    public void showData(HomeBean data, boolean isLB) {
        if (data != null && data.getCates() != null) {
            // The first entry is dropped, and initData then selects the new index 0 if one
            // remains.
            catesBeanList.clear();
            catesBeanList.addAll(data.getCates());
            if (!catesBeanList.isEmpty()) {
                catesBeanList.remove(0);
            }
            // A new menu adapter is created on every showData call.
            CategoryAdapter categoryAdapter = new CategoryAdapter(mActivity, catesBeanList, menuSelectListener);

            mCategoryRv.setAdapter(categoryAdapter);
            initData();
        }
    }

    /**
     * The selected name is read when the grid is built, to decide whether a title row is added.
     */
    private String mSelectedCateName;

    /**
     * initData marks the first remaining category as selected and loads its sub-categories. It
     * does nothing when the list is empty.
     */
    private void initData() {
        if (catesBeanList.isEmpty()) {
            return;
        }
        catesBeanList.get(0).setSelected(true);
        mSelectedCateName = catesBeanList.get(0).getCateName() + getString(R.string.cate_title_suffix);
        requestData(catesBeanList.get(0));
    }

    /**
     * requestData sends the category id as a string parameter.
     */
    private void requestData(HomeBean.CatesBean catesBean) {
        AllCatesTask allCatesTask = new AllCatesTask();
        allCatesTask.setParams(Integer.toString(catesBean.getCateId()));
        allCatesTask.setId(TASK_ID_ALL_CATE);
        // The task is recorded as the latest one before it is executed, so the identity check in
        // onNetResult matches this task's own reply.
        mLatestCateTask = allCatesTask;
        executeNetTask(allCatesTask);
    }

    /**
     * advBean is set only by the advise listener and read while the grid list is built. It stays
     * null until that request succeeds.
     */
    private HomeBean.AdsBean advBean;

    private SuningJsonTask mLatestCateTask;
}
