/*
 * Shows a category screen: a vertical menu of top-level categories on the left, a three-column
 * grid of subcategories on the right, and a search bar. onViewCreated wires up the views, asks
 * HomePresenter for home data, and starts the search-config and advert requests. showData fills
 * the menu from that home data and selects its first entry, and requestData then loads the grid
 * for the selected entry. Each grid load gets its own ICateView wrapper, so only the latest reply
 * rebuilds the grid, with an advert row and a title row put in front. Taps open the search screen
 * or the third-level detail screen.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.activity.CategoryThirdDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.adapter.CategoryAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.adapter.CategoryDetailAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.model.PinCateAdvBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.model.PinCateTitleBean;
import com.mivaro.mobile.pinbuy.business.category.task.CateFragAdviseTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.widget.SpaceItemDecoration;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.CatePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.HomePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.ICateView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IHomeView;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchConfigModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.task.PinSearchConfigTask;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IHomeView and ICateView so the presenters can call back into it, and OnClickListener
 * for the search bar.
 */
public class CategoryFragment extends SuningTabFragment implements View.OnClickListener, ICateView, IHomeView {
    /**
     * 搜索
     */
    private ViewGroup mSearch;
    /**
     * 分类栏
     */
    private RecyclerView mCategoryRv;
    /**
     * 分类详情栏
     */
    private RecyclerView categoryDetailRv;
    /**
     * 商品搜索
     */
    private TextView searchView;
    /**
     * 三级菜单id
     */
    public static final String KEY_THIRD_CATEGORY_ID = "pin_third_category_id";
    /**
     * 三级菜单标题
     */
    public static final String KEY_THIRD_CATEGORY_TITLE = "pin_third_category_title";
    /**
     * 商品搜索词配置
     */
    public static final String KEY_SEARCH_CONFIG = "pin_search_config_model";
    /**
     * Set in onCreateView by casting getActivity(), so the host activity must be a BaseActivity or
     * the cast throws ClassCastException.
     */
    BaseActivity mActivity;
    /**
     * Menu entries handed to CategoryAdapter. The positions passed to menuSelectListener index
     * straight into this list.
     */
    List<HomeBean.CatesBean> catesBeanList = new ArrayList<>();
    /**
     * Mixed grid rows: an optional advert entry, an optional title entry, then the subcategories.
     * Adapter positions and itemClickListener index into it.
     */
    List<HomeBean.CategoriesBean> cateBeanArrayList = new ArrayList<>();
    /**
     * 获取搜索默认词
     */
    private static final int TASK_ID_SEARCH_DEFAULTWORD = 10001;
    /**
     * 广告数据
     */
    HomeBean.AdsBean advBean;
    /**
     * 广告数据id
     */
    private static final int TASK_ID_SEARCH_ADVISE = 20002;
    /**
     * 搜索配置
     */
    private PinSearchConfigModel searchConfig;
    /**
     * Null until the first showCateViewData builds it. The grid's span lookup reads it, and only
     * runs once an adapter is attached.
     */
    CategoryDetailAdapter mCategoryDetailAdapter;
    int mCategorieId = 0;
    String mthirdCatrTitle;
    String mSelectedCateName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (BaseActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCategoryRv = view.findViewById(R.id.rv_fragment_category);
        searchView = view.findViewById(R.id.et_fragment_category);
        categoryDetailRv = view.findViewById(R.id.rv_fragment_category_detail);
        mSearch = view.findViewById(R.id.layout_combile_title_b_to_search);
        mSearch.setOnClickListener(this);
        mCategoryRv.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mCategoryRv.setLayoutManager(linearLayoutManager);

        final GridLayoutManager groupLayoutManager = new GridLayoutManager(mActivity, 3);
        categoryDetailRv.setLayoutManager(groupLayoutManager);
        int dimensionSpace20dp = getResources().getDimensionPixelSize(R.dimen.android_public_space_20dp);
        int dimensionSpace30dp = getResources().getDimensionPixelSize(R.dimen.android_public_space_30dp);
        // The decoration gets the span count, so its spacing is based on the same three columns
        // the layout manager uses.
        categoryDetailRv.addItemDecoration(new SpaceItemDecoration(dimensionSpace20dp, dimensionSpace30dp, groupLayoutManager.getSpanCount()));
        groupLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Types 0 and 1 span all three columns, and every other type fills one cell. For
                // example, rows of types 0, 1, 2, 2, 2 lay out as two full-width rows followed by
                // one row of three cells.
                int type = mCategoryDetailAdapter.getItemViewType(position);
                // 类型0、1占满整行
                switch (type) {
                    case 0:
                        return 3;
                    case 1:
                        return 3;
                    default:
                        return 1;
                }
            }
        });
        // When there is no location service or no address, the city code sent is an empty string.
        // The login customer number is passed along with it.
        LocationService locationService = mActivity.getLocationService();
        new HomePresenter(mActivity, this).requestHomeDetail(locationService != null && locationService.getAddress() != null ?
                locationService.getAddress().getCityPDCode() : "",mActivity.getUserService().getLoginCustNum());
        // Runs right after the home request. The two requests are independent, so their replies
        // can arrive in either order.
        sendRequest();
    }

    private void sendRequest() {
        PinSearchConfigTask pinSearchConfigTask = new PinSearchConfigTask();
        // The id is how onNetResult tells this task's reply apart from others.
        pinSearchConfigTask.setId(TASK_ID_SEARCH_DEFAULTWORD);
        pinSearchConfigTask.setLoadingType(0);
        executeNetTask(pinSearchConfigTask);

        CateFragAdviseTask cateFragAdviseTask = new CateFragAdviseTask();
        cateFragAdviseTask.setId(TASK_ID_SEARCH_ADVISE);
        // The advert task reports through its own listener, not onNetResult. A failed or null
        // result leaves advBean unchanged, so no advert row is added.
        cateFragAdviseTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    advBean = (HomeBean.AdsBean) result.getData();
                }
            }
        });
        // Started with execute() rather than executeNetTask.
        cateFragAdviseTask.execute();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_combile_title_b_to_search:
                Bundle bundle = new Bundle();
                // searchConfig stays null until a config reply succeeds, so a tap before that puts
                // null under KEY_SEARCH_CONFIG.
                bundle.putSerializable(KEY_SEARCH_CONFIG, searchConfig);
                Intent intent = new Intent();
                intent.setClass(mActivity, PinSearchActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void showData(HomeBean result) {
        // A null result or null cate list is ignored, and the current menu stays as it is.
        if (result != null && result.getCates() != null) {
            catesBeanList.clear();
            catesBeanList.addAll(result.getCates());
            // The first cate from the home data is dropped from the menu. initData then selects
            // the new index 0 if one remains.
            if (!catesBeanList.isEmpty()) {
                catesBeanList.remove(0);
            }
            // A new adapter is made on every successful reply, and it shares catesBeanList with
            // this fragment.
            mCategoryRv.setAdapter(new CategoryAdapter(mActivity, catesBeanList, menuSelectListener));
            initData();
        }
    }

    @Override
    public void showChannelEnrollData(HomeBean.EnrollsData data, SuningNetResult result) {
    }

    @Override
    public void showCateViewData(CateBean result, SuningNetResult netResult) {
        // A null result or null category list leaves the current grid untouched.
        if (result != null && result.getCategoriesBeen() != null) {
            cateBeanArrayList.clear();
            cateBeanArrayList.addAll(result.getCategoriesBeen());
            //添加标题进列表
            if (!TextUtils.isEmpty(mSelectedCateName)) {
                PinCateTitleBean cateTitleBean = new PinCateTitleBean();
                cateTitleBean.cateName = mSelectedCateName;
                cateBeanArrayList.add(0, cateTitleBean);
            }
            // Both extra rows are inserted at index 0, so the advert ends up in front of the
            // title. For example, subcategories [A, B] become [advert, title, A, B]. The advert
            // row only appears if the advert reply came back before this one.
            if (null != advBean) {
                PinCateAdvBean pinCateAdvBean = new PinCateAdvBean();
                pinCateAdvBean.advBean = advBean;
                cateBeanArrayList.add(0, pinCateAdvBean);
            }
            mCategoryDetailAdapter = new CategoryDetailAdapter(mActivity, cateBeanArrayList, itemClickListener);
            categoryDetailRv.setAdapter(mCategoryDetailAdapter);
        }
    }

    private void initData() {
        // With an empty menu nothing is selected and no grid request is made.
        if (catesBeanList.isEmpty()) {
            return;
        }
        // Only index 0 is marked selected here, as the initial choice after the menu is rebuilt.
        catesBeanList.get(0).setSelected(true);
        mSelectedCateName = catesBeanList.get(0).getCateName() + getString(R.string.cate_title_suffix);
        requestData(catesBeanList.get(0));
    }

    CategoryAdapter.onMenuSelectListener menuSelectListener = new CategoryAdapter.onMenuSelectListener() {

        @Override
        public void onSelect(int pos) {
            // The title is the category name with a suffix string resource appended, and it is
            // stored before the request so that showCateViewData can use it.
            mSelectedCateName = catesBeanList.get(pos).getCateName() + getString(R.string.cate_title_suffix);
            requestData(catesBeanList.get(pos));
        }
    };

    /**
     * Holds the wrapper made by the most recent requestData call, and serves as a token for the
     * latest request.
     */
    private ICateView mLatestCateView;

    final void requestData(HomeBean.CatesBean bean) {
        // A new presenter is made for each request. Only the reply to the latest request reaches
        // showCateViewData, which rebuilds the list and the adapter each time.
        mLatestCateView = new ICateView() {
            @Override
            public void showCateViewData(CateBean data, SuningNetResult result) {
                // Replies from older wrappers are dropped. For example, if the user selects A and
                // then B, A's wrapper is no longer mLatestCateView, so a late reply for A never
                // overwrites B's grid.
                if (mLatestCateView == this) {
                    CategoryFragment.this.showCateViewData(data, result);
                }
            }

            @Override
            public void showChannelEnrollData(HomeBean.EnrollsData data, SuningNetResult result) {
            }

            @Override
            public void showDialog() {
            }

            @Override
            public void hideDialog() {
            }
        };
        // The presenter reports to the wrapper, not to the fragment directly.
        CatePresenter catePresenter = new CatePresenter(mActivity, mLatestCateView);
        catePresenter.requestCateDetail(bean.getCateId(), 0);
    }

    @Override
    public void onDestroyView() {
        // Adds nothing to the superclass behaviour.
        super.onDestroyView();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Only the default-word task is handled here. The advert task has its own listener.
        switch (task.getId()) {
            case TASK_ID_SEARCH_DEFAULTWORD:
                if (result.isSuccess()) {
                    searchConfig = (PinSearchConfigModel) result.getData();
                    // The default keyword is shown in the search box, and the whole config is kept
                    // to pass on when the search bar is tapped.
                    searchView.setText(searchConfig.searchDefaultKeyword);
                } else {
                    // On failure a toast is shown, and searchConfig keeps whatever value it had
                    // before.
                    Toast.makeText(mActivity,getResources().getString(R.string.category_no_default_words), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 二级菜单item点击
     */
    CategoryDetailAdapter.onItemClickListener itemClickListener = new CategoryDetailAdapter.onItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            // pos indexes cateBeanArrayList as it stands, including any advert and title entries
            // at the front, so it lines up with the adapter's positions.
            mCategorieId = cateBeanArrayList.get(pos).getId();
            mthirdCatrTitle = cateBeanArrayList.get(pos).getName();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_THIRD_CATEGORY_ID, mCategorieId);
            bundle.putString(KEY_THIRD_CATEGORY_TITLE, mthirdCatrTitle);
            intent.putExtras(bundle);
            intent.setClass(mActivity, CategoryThirdDetailActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Returns the fragment's own list rather than a copy, so changes made by callers show up in
     * the menu data.
     */
    public List<HomeBean.CatesBean> getCateBeanList() {
        return catesBeanList;
    }
}
