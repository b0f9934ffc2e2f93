/*
 * Runs the filter panel of a search results screen. initData takes the search params, two
 * selection maps keyed by filter field (values and descriptions) and a filter result model, then
 * draws price, category, brand and expandable attribute sections from them. Picking a category
 * clears the selections and runs FilterSearchTask, whose result is kept as pending until confirm
 * makes it the confirmed model; closeRefreshUI later rebuilds the sections from the confirmed
 * model. The stock and origin toggles write straight into PinSearchParam, while confirm, clear and
 * city change hand off to the hosting PinSearchResultActivity. Opening one section collapses the
 * others through closeOpenLayout, and most handlers also send statistics events.
 */
package com.mivaro.mobile.ebuy.pingousearch.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.ebuy.pingousearch.request.FilterSearchTask;
import com.mivaro.mobile.ebuy.pingousearch.util.PinFilterUtils;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchStatistics;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchAdressView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchAllBrandLayout;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchBrandView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchCategoryView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchCityView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchFilterItemView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchFilterView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchPriceLayout;
import com.mivaro.mobile.ebuy.pingousearch.custom.SearchScrollView;
import com.mivaro.mobile.ebuy.pingousearch.model.FilterPrice;
import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterCatModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterResultModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinLetteBrandModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;
import java.util.Map;

/**
 * initData, refreshFilterUI and the other public entry points go through mViewHolder, so they can
 * only be called after onCreateView has built it. getActivity is cast to PinSearchResultActivity
 * throughout, so this fragment must be hosted by that activity.
 */
public class PinSearchFilterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in onCreateView; every display and click method reads views through it.
     */
    private ViewHolder mViewHolder;
    /**
     * Stored by reference from initData or closeRefreshUI; the handlers change mCi, mCf, mIv and
     * morigin on that same object rather than on a copy.
     */
    private PinSearchParam mParam;
    /**
     * Pending result of the last category-driven FilterSearchTask. clickConfirmSearch promotes it
     * and closeRefreshCatBrand discards it. While it is non-null, the attribute views were rebuilt
     * from unconfirmed data.
     */
    private PinFilterResultModel mTempfilterResultModel;
    /**
     * Confirmed result, assigned only in clickConfirmSearch; closeRefreshCatBrand restores the
     * filter, brand and letter data from it.
     */
    private PinFilterResultModel okfilterResultModel;
    /**
     * Assigned only in initData; a category-driven fetch does not replace it, so the category tree
     * stays the one from the initial model.
     */
    private List<PinFilterCatModel> mCatList;
    private List<PinFilterModel> mFilterDataList;
    private PinFilterModel mBrandModel;
    private PinLetteBrandModel mLetterModel;
    /**
     * Selection maps are held by reference, and clearFilter and the category listener empty them
     * in place, so every holder of the same map sees the change. dealInputPrice keeps the "price"
     * entry current.
     */
    private Map<String, List<String>> mCheckValue;
    private Map<String, List<String>> mCheckDesc;
    private List<FilterPrice> mFilterPriceList;

    /**
     * Set true in initData when the keyword is empty and never set back to false. In that mode the
     * category section is hidden and clearFilter keeps mCi.
     */
    private boolean mIsCatSearch = false; // 品类搜索

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View view = inflater.inflate(R.layout.fragment_pin_search_filter, container, false);
        // ViewHolder is an inner class so its init can attach the categoryChangeListener field,
        // which already exists because field initializers run at construction.
        mViewHolder = new PinSearchFilterFragment.ViewHolder();
        mViewHolder.init(view);
        // Must follow mViewHolder.init, since initListener dereferences the views that init looks
        // up.
        initListener();
        return view;
    }


    /**
     * 筛选条件
     */
    private void getCatFilterData() {
        // The task is built from mParam at call time, so a category id just written by the
        // category listener is part of the request.
        FilterSearchTask task = new FilterSearchTask(mParam);
        task.setLoadingType(0);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                // A failed request or one with no data is ignored, and the panel keeps showing its
                // previous sections.
                if (suningNetResult.isSuccess() && suningNetResult.getData() != null) {
                    getCatFilterSuccess((PinFilterResultModel) suningNetResult.getData());
                }
            }
        });
        task.execute();
    }

    /**
     * The result is kept only as pending, with okfilterResultModel untouched, so closing the panel
     * without confirming can go back to the confirmed data.
     */
    private void getCatFilterSuccess(PinFilterResultModel filterResultModel) {
        if (filterResultModel != null) {
            mTempfilterResultModel = filterResultModel;
            mFilterDataList = filterResultModel.mFilterList;
            mBrandModel = filterResultModel.mBrandModel;
            mLetterModel = filterResultModel.mLetterModel;
            showFilterDataSuccess();
        }
    }

    /**
     * Unlike showFilterData, always calls setData so the attribute views are rebuilt, because a
     * new category can return a different list of fields.
     */
    private void showFilterDataSuccess() {
        displayPrice();

        if (!mIsCatSearch) {
            displayCategory();
        }
        displayBrand();
        mViewHolder.mExpandFilterView.setData(mFilterDataList, mCheckValue, mCheckDesc, mParam);
    }


    /**
     * Order matters: mCi is updated before getCatFilterData reads mParam, and the maps are cleared
     * before dealInputPrice writes the typed price back. For example, picking a category with
     * parentCateId "12" sets mCi to "12", empties mCf, calls ischeckCategory(true), then fetches
     * the filters for category 12. An empty parentCateId calls ischeckCategory(false) instead.
     */
    PinSearchCategoryView.OnCategoryChangeListener categoryChangeListener = new PinSearchCategoryView.OnCategoryChangeListener() {
        @Override
        public void onCategoryChange(String parentCateId, String subCateName) {

            if (mParam != null) {
                mParam.mCi = parentCateId;
                mParam.mCf = "";
            }

            PinSearchResultActivity activity = (PinSearchResultActivity) getActivity();

            if (activity != null) {
                if (!TextUtils.isEmpty(parentCateId)) {
                    activity.ischeckCategory(true);
                } else {
                    activity.ischeckCategory(false);
                }

            }
            PinFilterUtils.clearMap(mCheckValue);
            PinFilterUtils.clearMap(mCheckDesc);
            // Runs after the maps are cleared, so the price typed into the price layout survives
            // the category change as the only remaining "price" selection.
            dealInputPrice();

            SearchStatistics.sendFilterClick(mParam, "catalog_" + subCateName);

            getCatFilterData();

            if (mParam != null) {
                // With a keyword, the event uses page id "lpgpdfilterPages" and ends with the
                // keyword; otherwise it uses "lpgpdfilterPagel" and the category id. Names and
                // values are joined by "$@$" and matched by position. For keyword "tv", category
                // "12" and name "Phones" the value string is
                // "lpgpdfilterPages$@$catalog$@$choose$@$12$@$Phones$@$tv".
                if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                    SearchStatistics.sendCustomEvent("comclick",
                            "pageid$@$modid$@$eleid$@$cateid$@$text$@$searchvalue",
                            "lpgpdfilterPages$@$catalog$@$choose$@$" + parentCateId + "$@$" + subCateName + "$@$" + mParam.mKeyWord);
                } else {
                    SearchStatistics.sendCustomEvent("comclick",
                            "pageid$@$modid$@$eleid$@$cateid$@$text",
                            "lpgpdfilterPagel$@$catalog$@$choose$@$" + mParam.mCi + "$@$" + subCateName);
                }
            }
        }
    };

    /**
     * All five buttons share this fragment as listener, and onClick tells them apart by view id.
     */
    private void initListener() {
        mViewHolder.mTvClear.setOnClickListener(this);
        mViewHolder.mTvConfirm.setOnClickListener(this);
        mViewHolder.mTvHasStorage.setOnClickListener(this);
        mViewHolder.mTvSuningService.setOnClickListener(this);
        mViewHolder.mTvSnHwg.setOnClickListener(this);

        mViewHolder.mCategoryView.setOnCategroyOpenListener(new PinSearchCategoryView.OnCategroyOpenListener() {
            @Override
            public void onCategoryOpened() {
                // Opening the category section collapses the brand and attribute sections and
                // leaves category itself open.
                closeOpenLayout(false, true, true);

                SearchStatistics.sendFilterClick(mParam, "catalog_up");

                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_catalog_up),
                                "lpgpdfilterPages", "catalog", "up", mParam.mKeyWord, "");
                    } else {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_catalog_up),
                                "lpgpdfilterPagel", "catalog", "up", mParam.mCi, "");
                    }
                }
            }

            @Override
            public void onCategoyrClose() {
                SearchStatistics.sendFilterClick(mParam, "catalog_down");

                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_catalog_down),
                                "lpgpdfilterPages", "catalog", "down", mParam.mKeyWord, "");
                    } else {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_catalog_down),
                                "lpgpdfilterPagel", "catalog", "down", mParam.mCi, "");
                    }
                }
            }
        });

        mViewHolder.mAdressView.setOnClickAddressListener(new PinSearchAdressView.OnClickAddressListener() {
            @Override
            public void onClickCurAddress(String address) {

            }

            @Override
            public void onClickAdressTitle() {
                // Shows the city picker overlay and refreshes its list before it is used.
                mViewHolder.mCityView.setVisibility(View.VISIBLE);
                mViewHolder.mCityView.refreshCityUI();

                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_city_up),
                                "lpgpdfilterPages", "city", "up", mParam.mKeyWord, "");
                    } else {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_city_up),
                                "lpgpdfilterPagel", "city", "up", mParam.mCi, "");
                    }
                }
            }
        });

        mViewHolder.mCityView.setOnCityClickListener(new PinSearchCityView.OnCityClickListener() {
            @Override
            public void onCityChange(City city) {
                // The picker is hidden first for any callback; a null city then does nothing more.
                mViewHolder.mCityView.setVisibility(View.GONE);
                if (city != null) {
                    mViewHolder.mAdressView.showAddressName(city.getName());

                    PinSearchResultActivity activity = (PinSearchResultActivity) getActivity();
                    if (activity != null) {
                        String pddCode = city.getPdCode();
                        String currentCode = activity.getCurrentCityCode();

                        // Only a non-empty code that differs from the activity's current city
                        // resets the filters and tells the activity. clearFilter runs first, so
                        // cityChange sees params that are already reset. Choosing the current city
                        // again only updates the label and the statistics.
                        if (!TextUtils.isEmpty(pddCode) && !pddCode.equals(currentCode)) {
                            // 切换地址需要重置筛选条件
                            clearFilter();
                            activity.cityChange(pddCode);
                        }

                        SearchStatistics.sendFilterClick(mParam, "city_" + city.getName());

                        if (mParam != null) {
                            if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                                SearchStatistics.sendComClick6(city.getName(), "lpgpdfilterPages", "city", "choose", mParam.mKeyWord, "");
                            } else {
                                SearchStatistics.sendComClick6(city.getName(), "lpgpdfilterPagel", "city", "choose", mParam.mCi, "");
                            }
                        }

                    }
                }
            }

            @Override
            public void onClickBack() {
                mViewHolder.mCityView.setVisibility(View.GONE);

                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_city_del),
                                "lpgpdfilterPages", "city", "del", mParam.mKeyWord, "");
                    } else {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_city_del),
                                "lpgpdfilterPagel", "city", "del", mParam.mCi, "");
                    }
                }
            }
        });

        mViewHolder.mBrandView.setOnClickAllBrandListener(new PinSearchBrandView.OnClickAllBrandListener() {
            @Override
            public void clickAllBrand() {
                // The overlay gets the same selection maps as the brand view, so both work on one
                // set of selections.
                mViewHolder.mAllBrandLayout.setVisibility(View.VISIBLE);
                mViewHolder.mAllBrandLayout.showAllBrand(mLetterModel, mCheckValue, mCheckDesc);
                SearchStatistics.sendFilterClick(mParam, "brandPage_allbrand");

                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_brandpage_allbrand),
                                "lpgpdfilterPages", "brandPage", "allbrand", mParam.mKeyWord, null);
                    } else {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_brandpage_allbrand),
                                "lpgpdfilterPagel", "brandPage", "allbrand", mParam.mCi, null);
                    }
                }
            }

            @Override
            public void onBrandOpen(PinFilterModel filterModel) {
                // Collapses category and attribute sections, then scrolls so the brand section
                // sits near the top.
                closeOpenLayout(true, false, true);
                scrollToTop();
                if (filterModel != null) {
                    SearchStatistics.sendFilterClick(mParam, "attr_up_" + filterModel.fieldDesc);
                }

                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_attr_up),"lpgpdfilterPages", "attr", "up", mParam.mKeyWord, "");
                    } else {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_attr_up), "lpgpdfilterPagel", "attr", "up", mParam.mCi, "");
                    }
                }
            }

            @Override
            public void onBrandClose(PinFilterModel filterModel) {
                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_attr_down),
                                "lpgpdfilterPages", "attr", "down", mParam.mKeyWord, "");
                    } else {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_attr_down),
                                "lpgpdfilterPagel", "attr", "down", mParam.mCi, "");
                    }
                }
            }
        });

        mViewHolder.mAllBrandLayout.setOnClickAllBrandListener(new PinSearchAllBrandLayout.OnClickAllBrandListener() {
            @Override
            public void clickBack() {
                // Back only hides the overlay; unlike clickConfirm it does not ask the brand view
                // to redraw.
                mViewHolder.mAllBrandLayout.setVisibility(View.GONE);
                SearchStatistics.sendFilterClick(mParam, "brandPage_back");

                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_brandpage_back),
                                "lpgpdfilterPages", "brangPage", "back", mParam.mKeyWord, "");
                    } else {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_brandpage_back),
                                "lpgpdfilterPagel", "brandPage", "back", mParam.mCi, "");
                    }
                }
            }

            @Override
            public void clickConfirm() {
                mViewHolder.mAllBrandLayout.setVisibility(View.GONE);
                // Redraws the brand section so choices made in the overlay appear in the inline
                // list.
                mViewHolder.mBrandView.notifyFilterBrandDataChanged();
                SearchStatistics.sendFilterClick(mParam, "brandPage_ok");
                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_brandpage_ok),
                                "lpgpdfilterPages", "brandPage", "ok", mParam.mKeyWord, "");
                    } else {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_brandpage_ok),
                                "lpgpdfilterPagel", "brandPage", "ok", mParam.mCi, "");
                    }
                }
            }

            @Override
            public void clickBrandItem(String brandName, String brandId) {
                SearchStatistics.sendFilterClick(mParam, "brandPage_" + brandName);

                // The keyword case sends one event; the category case sends two, a six-field click
                // and the full brand click.
                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                        SearchStatistics.sendComClick("lpgpdfilterPages", "brandPage", "choose", "", "", "", mParam.mKeyWord,
                                "", "", "", brandId, brandName, "brand");
                    } else {
                        SearchStatistics.sendComClick6(brandName, "lpgpdfilterPagel", "brandPgae", "choose", mParam.mCi, "brand");
                        SearchStatistics.sendComClick("lpgpdfilterPagel", "brandPage", "choose", "", "", "", mParam.mCi,
                                "", "", "", brandId, brandName, "brand");
                    }
                }


            }
        });

        mViewHolder.mExpandFilterView.setOnChannelFilterOpenListener(new PinSearchFilterView.OnChannelFilterOpenListener() {
            @Override
            public void onFiterOpen(PinSearchFilterView filterView, PinFilterModel filterModel) {
                // Opening an attribute collapses category and brand and leaves the attribute
                // view's own sections to that view.
                closeOpenLayout(true, true, false);
                if (filterModel != null) {
                    SearchStatistics.sendFilterClick(mParam, "attr_up_" + filterModel.fieldDesc);
                }
                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_attr_up),"lpgpdfilterPages", "attr", "up", mParam.mKeyWord, "");
                    } else {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_attr_up), "lpgpdfilterPagel", "attr", "up", mParam.mCi, "");
                    }
                }
            }

            @Override
            public void onFiterClose(PinSearchFilterView filterView, PinFilterModel filterModel) {
                if (filterModel != null) {
                    SearchStatistics.sendFilterClick(mParam, "attr_down_" + filterModel.fieldDesc);
                }
                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_attr_down),
                                "lpgpdfilterPages", "attr", "down", mParam.mKeyWord, "");
                    } else {
                        SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_attr_down),
                                "lpgpdfilterPagel", "attr", "down", mParam.mCi, "");
                    }
                }
            }
        });
    }


    /**
     * Call only after onCreateView. A null filterModel keeps the current lists and a null param
     * keeps the current mParam, while the maps are always replaced, even with null. The later map
     * users (clearFilter, dealInputPrice) check for null before writing.
     */
    public void initData(PinSearchParam param, Map<String, List<String>> checkValue,
                         Map<String, List<String>> checkDesc, PinFilterResultModel filterModel) {
        if (filterModel != null) {
            mCatList = filterModel.mCatList;
            mFilterDataList = filterModel.mFilterList;
            mBrandModel = filterModel.mBrandModel;
            mLetterModel = filterModel.mLetterModel;
        }
        if (param != null) {
            mParam = param;
            if (TextUtils.isEmpty(mParam.mKeyWord)) {
                mIsCatSearch = true;
            }
        }
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;
        refreshFilterUI();
        showFilterData();

    }

    /**
     * The first call, when no item views exist yet, builds them with setData. Later calls only
     * notify the existing item views, so a changed mFilterDataList is not applied here.
     */
    private void showFilterData() {
        displayPrice();

        if (!mIsCatSearch) {
            displayCategory();
        }
        displayBrand();
        List<PinSearchFilterItemView> filterItemViews = mViewHolder.mExpandFilterView.getFilterViews();
        if (filterItemViews == null || filterItemViews.isEmpty()) {
            mViewHolder.mExpandFilterView.setData(mFilterDataList, mCheckValue, mCheckDesc, mParam);
        } else {
            for (PinSearchFilterItemView itemView : filterItemViews) {
                itemView.notifyDataChanged();
            }
        }

    }

    // refresh 选中状态
    public void closeRefreshUI(PinSearchParam param, Map<String, List<String>> checkValue, Map<String, List<String>> checkDesc) {
        if (param != null) {
            mParam = param;
        }
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;
        checkSelectState();

        closeRefreshCatBrand();
    }


    /**
     * With a confirmed model, its filter, brand and letter data replace the current data; without
     * one, the current data stays. setData runs only when a pending fetch exists, because only
     * then were the attribute views built from other data. For example, picking a category and
     * then closing without confirming rebuilds the views from okfilterResultModel and clears the
     * pending model.
     */
    private void closeRefreshCatBrand() {
        if (okfilterResultModel != null) {
            mFilterDataList = okfilterResultModel.mFilterList;
            mBrandModel = okfilterResultModel.mBrandModel;
            mLetterModel = okfilterResultModel.mLetterModel;
        }
        showCloseFilterData();
        if (mTempfilterResultModel != null) {
            mViewHolder.mExpandFilterView.setData(mFilterDataList, mCheckValue, mCheckDesc, mParam);
        }

        mTempfilterResultModel = null;
    }

    /**
     * Same as showFilterData except it never builds item views; if none exist, the attribute
     * section is left as it is.
     */
    private void showCloseFilterData() {
        displayPrice();
        if (!mIsCatSearch) {
            displayCategory();
        }
        displayBrand();

        List<PinSearchFilterItemView> filterItemViews = mViewHolder.mExpandFilterView.getFilterViews();
        if (filterItemViews != null && !filterItemViews.isEmpty()) {
            for (PinSearchFilterItemView itemView : filterItemViews) {
                itemView.notifyDataChanged();
            }
        }
    }


    /**
     * Hides the category section for category searches, since the category there is fixed by the
     * search itself.
     */
    public void refreshFilterUI() {
        checkSelectState();
        displayCity();
        if (mIsCatSearch) {
            mViewHolder.mCategoryView.setVisibility(View.GONE);
        }

        displayPrice();
    }

    /**
     * A null mParam leaves the buttons as they are. Any mIv other than "-1", including null or
     * empty, shows stock as selected. morigin is matched by exact string: "9" selects both origin
     * buttons, "1,3,4,7,8,9,11" only mTvSuningService, "5,9" only mTvSnHwg, and anything else
     * neither, so a reordered list counts as none.
     */
    private void checkSelectState() {
        if (mParam != null) {
            if ("-1".equals(mParam.mIv)) {
                mViewHolder.mTvHasStorage.setSelected(false);
            } else {
                mViewHolder.mTvHasStorage.setSelected(true);
            }

            if ("9".equals(mParam.morigin)) {
                mViewHolder.mTvSuningService.setSelected(true);
                mViewHolder.mTvSnHwg.setSelected(true);
            } else if ("1,3,4,7,8,9,11".equals(mParam.morigin)) {
                mViewHolder.mTvSuningService.setSelected(true);
                mViewHolder.mTvSnHwg.setSelected(false);
            } else if ("5,9".equals(mParam.morigin)) {
                mViewHolder.mTvSnHwg.setSelected(true);
                mViewHolder.mTvSuningService.setSelected(false);
            } else {
                mViewHolder.mTvSuningService.setSelected(false);
                mViewHolder.mTvSnHwg.setSelected(false);
            }
        }

    }

    private void displayCity() {
        mViewHolder.mAdressView.showLocationAddress(mParam);
    }

    private void displayPrice() {
        mViewHolder.mPriceLayout.showInputPrice(mParam, mCheckValue, mFilterPriceList);
    }

    /**
     * The brand section shows only when the brand model has at least one child entry; otherwise it
     * is hidden.
     */
    private void displayBrand() {
        if (mBrandModel != null && mBrandModel.childFilterList != null && !mBrandModel.childFilterList.isEmpty()) {
            mViewHolder.mBrandView.setVisibility(View.VISIBLE);
            mViewHolder.mBrandView.setBrandData(mBrandModel, mParam, mCheckValue, mCheckDesc);
        } else {
            mViewHolder.mBrandView.setVisibility(View.GONE);
        }
    }

    private void displayCategory() {
        // Reads mParam.mCi to mark the current category, so mParam must be set whenever the list
        // is non-empty.
        if (mCatList != null && mCatList.size() > 0) {
            mViewHolder.mCategoryView.setCategoryData(mCatList, mParam.mCi);
            mViewHolder.mCategoryView.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mCategoryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_channel_search_btn_clear == id) {
            clearFilter();

            // 点击筛选项统计
            SearchStatistics.sendFilterClick(mParam, "handle_reselect");

            if (mParam != null) {
                if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                    SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_handle_reselect),
                            "lpgpdfilterPages", "handle", "reselect", mParam.mKeyWord, "");
                } else {
                    SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_handle_reselect),
                            "lpgpdfilterPagel", "handle", "reselect", mParam.mCi, "");
                }
            }
        } else if (R.id.tv_channel_search_btn_confirm == id) {
            // The action runs before the statistics calls, so mParam already holds the new state
            // when they read it.
            clickConfirmSearch();
            SearchStatistics.sendFilterClick(mParam, "handle_ok");

            if (mParam != null) {
                if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                    SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_handle_ok),
                            "lpgpdfilterPages", "handle", "ok", mParam.mKeyWord, "");
                } else {
                    SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_handle_ok),
                            "lpgpdfilterPagel", "handle", "ok", mParam.mCi, "");
                }
            }

        } else if (R.id.tv_channel_search_has_storage == id) {
            clickHasProduct();
            SearchStatistics.sendFilterClick(mParam, "sort_stock");

            if (mParam != null) {
                if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                    SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_sort_stock),
                            "lpgpdfilterPages", "sort", "stock", mParam.mKeyWord, "");
                } else {
                    SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_sort_stock),
                            "lpgpdfilterPagel", "sort", "stock", mParam.mCi, "");
                }
            }

        } else if (R.id.tv_channel_suning_service == id) {
            clickSuningService();
            SearchStatistics.sendFilterClick(mParam, "sort_onlysn");
            if (mParam != null) {
                if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                    SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_sort_onlysn),
                            "lpgpdfilterPages", "sort", "onlysn", mParam.mKeyWord, "");
                } else {
                    SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_sort_onlysn),
                            "lpgpdfilterPagel", "sort", "onlysn", mParam.mCi, "");
                }
            }

        } else if (R.id.tv_channel_search_hwg == id) {
            clickSuningHwg();
            if (mParam != null) {
                if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                    SearchStatistics.sendComClick6(getResources().getString(R.string.search_pin_spm_sort_sn_hwg),
                            "lpgpdfilterPages", "sort", "international", mParam.mKeyWord, "");
                } else {
                    SearchStatistics.sendComClick6(getResources().getString(R.string.search_pin_spm_sort_sn_hwg),
                            "lpgpdfilterPagel", "sort", "international", mParam.mCi, "");
                }
            }
        }
    }

    /**
     * Clears both maps in place and resets the params to the state checkSelectState reads as all
     * unselected (empty morigin, mIv "-1"). mCi is kept in category search because that category
     * defines the search. The sections are then rolled back to the confirmed result, and the
     * activity is asked to reset its parameters.
     */
    public void clearFilter() {
        if (mCheckValue != null) {
            mCheckValue.clear();
        }
        if (mCheckDesc != null) {
            mCheckDesc.clear();
        }
        if (mParam != null) {
            mParam.morigin = "";
            mParam.mIv = "-1";
            if (!mIsCatSearch) {
                mParam.mCi = "";
            }
            mParam.mCf = "";
        }
        clearInputPrice();
        filterReset();
        checkSelectState();
        PinSearchResultActivity activity = (PinSearchResultActivity) getActivity();
        activity.resetParm();
    }

    private void filterReset() {
        closeRefreshCatBrand();
    }

    public void clearInputPrice() {
        mViewHolder.mPriceLayout.clearInputPrice();
    }

    /**
     * Promotes the pending result before the activity searches, so a later closeRefreshCatBrand
     * restores this data instead of the old one. The price is written into the map before
     * clickFilterConfirm reads it.
     */
    private void clickConfirmSearch() {
        if (mTempfilterResultModel != null) {
            okfilterResultModel = mTempfilterResultModel;
        }

        dealInputPrice();

        PinSearchResultActivity activity = (PinSearchResultActivity) getActivity();
        if (activity != null) {
            activity.clickFilterConfirm();
        }
    }

    /**
     * Overwrites the "price" entry with what the price layout returns each time, replacing any
     * earlier list; a null map skips the write.
     */
    public void dealInputPrice() {
        List<String> priceList = mViewHolder.mPriceLayout.dealInputPrice();
        if (mCheckValue != null) {
            mCheckValue.put("price", priceList);
        }
    }

    /**
     * Flips between "-1" and "1"; any value other than "-1" counts as on, so the first click turns
     * it off.
     */
    private void clickHasProduct() {
        if (mParam != null) {
            if ("-1".equals(mParam.mIv)) {
                mParam.mIv = "1";
                mViewHolder.mTvHasStorage.setSelected(true);
            } else {
                mParam.mIv = "-1";
                mViewHolder.mTvHasStorage.setSelected(false);
            }
        }
    }

    /**
     * The branch is chosen from the two buttons' highlight, not from morigin, and each result is a
     * string checkSelectState maps back to the same highlight. Neither selected gives
     * "1,3,4,7,8,9,11"; only mTvSnHwg selected gives "9"; both selected gives "5,9"; only
     * mTvSuningService selected gives "".
     */
    private void clickSuningService() {
        if (mParam != null) {
            if (!mViewHolder.mTvSuningService.isSelected() && !mViewHolder.mTvSnHwg.isSelected()) {
                mParam.morigin = "1,3,4,7,8,9,11";
                mViewHolder.mTvSuningService.setSelected(true);
            } else if (!mViewHolder.mTvSuningService.isSelected() && mViewHolder.mTvSnHwg.isSelected()) {
                mParam.morigin = "9";
                mViewHolder.mTvSuningService.setSelected(true);
            } else if (mViewHolder.mTvSuningService.isSelected() && mViewHolder.mTvSnHwg.isSelected()) {
                mParam.morigin = "5,9";
                mViewHolder.mTvSuningService.setSelected(false);
            } else {
                mParam.morigin = "";
                mViewHolder.mTvSuningService.setSelected(false);
            }
        }
    }

    /**
     * Mirror of clickSuningService with the buttons swapped: neither gives "5,9", only
     * mTvSuningService gives "9", both gives "1,3,4,7,8,9,11", only mTvSnHwg gives "".
     */
    private void clickSuningHwg() {
        if (mParam != null) {
            if (!mViewHolder.mTvSuningService.isSelected() && !mViewHolder.mTvSnHwg.isSelected()) {
                mParam.morigin = "5,9";
                mViewHolder.mTvSnHwg.setSelected(true);
            } else if (mViewHolder.mTvSuningService.isSelected() && !mViewHolder.mTvSnHwg.isSelected()) {
                mParam.morigin = "9";
                mViewHolder.mTvSnHwg.setSelected(true);
            } else if (mViewHolder.mTvSuningService.isSelected() && mViewHolder.mTvSnHwg.isSelected()) {
                mParam.morigin = "1,3,4,7,8,9,11";
                mViewHolder.mTvSnHwg.setSelected(false);
            } else {
                mParam.morigin = "";
                mViewHolder.mTvSnHwg.setSelected(false);
            }
        }
    }

    private void scrollToTop() {
        // Posted so it runs after layout, when mLayoutTop has a valid measured height. For
        // example, a 300px top layout and a 15px result from dip2px give a target of 315px.
        mViewHolder.mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int top = mViewHolder.mLayoutTop.getMeasuredHeight() + DimenUtils.dip2px(getActivity(),5f);
                mViewHolder.mScrollView.smoothScrollTo(0, top);
            }
        });
    }

    /**
     * Returns "" when there is no category list or no params; otherwise the name comes from
     * PinFilterUtils for the current mCi.
     */
    public String getAllCateCheckName() {
        if (mCatList != null && mCatList.size() > 0 && mParam != null) {
            return PinFilterUtils.getCategoryName(mCatList, mParam.mCi);
        }
        return "";
    }

    /**
     * Each flag collapses one section, so a caller passes false for the section that just opened.
     */
    private void closeOpenLayout(boolean isCloseCategory,
                                 boolean isCloseBrand, boolean isCloseOthter) {
        if (isCloseCategory) {
            mViewHolder.mCategoryView.closeCategoryLayout();
        }
        if (isCloseBrand) {
            mViewHolder.mBrandView.closeBrandView();
        }
        if (isCloseOthter) {
            mViewHolder.mExpandFilterView.closeAllFilterView();
        }
    }

    public class ViewHolder {
        SearchScrollView mScrollView;
        PinSearchAdressView mAdressView;
        PinSearchCategoryView mCategoryView;
        TextView mTvClear;
        TextView mTvConfirm;
        TextView mTvHasStorage;
        TextView mTvSuningService;
        TextView mTvSnHwg;
        PinSearchFilterView mExpandFilterView; // 展开收起的view
        PinSearchPriceLayout mPriceLayout;
        PinSearchBrandView mBrandView;
        PinSearchCityView mCityView;
        PinSearchAllBrandLayout mAllBrandLayout;
        LinearLayout mLayoutTop;

        /**
         * The casts expect the layout to declare these ids with these view types. The category
         * listener is attached here because the category view exists only after inflation.
         */
        void init(View view) {
            mScrollView = (SearchScrollView) view.findViewById(R.id.scrollview_channel_search_filter);
            mAdressView = (PinSearchAdressView) view.findViewById(R.id.channel_search_adress_view);
            mCategoryView = (PinSearchCategoryView) view.findViewById(R.id.channel_search_category_layout);
            mTvClear = (TextView) view.findViewById(R.id.tv_channel_search_btn_clear);
            mTvConfirm = (TextView) view.findViewById(R.id.tv_channel_search_btn_confirm);
            mTvHasStorage = (TextView) view.findViewById(R.id.tv_channel_search_has_storage);
            mTvSuningService = (TextView) view.findViewById(R.id.tv_channel_suning_service);
            mTvSnHwg = (TextView) view.findViewById(R.id.tv_channel_search_hwg);
            mExpandFilterView = (PinSearchFilterView) view.findViewById(R.id.channel_search_filter_expand_view);
            mPriceLayout = (PinSearchPriceLayout) view.findViewById(R.id.channel_search_price_layout);
            mBrandView = (PinSearchBrandView) view.findViewById(R.id.channel_search_filter_brand_view);
            mCityView = (PinSearchCityView) view.findViewById(R.id.channel_search_filter_city_view);
            mAllBrandLayout = (PinSearchAllBrandLayout) view.findViewById(R.id.channel_search_filter_all_brand_layout);
            mLayoutTop = (LinearLayout) view.findViewById(R.id.layout_channel_filter_top);
            mCategoryView.setOnCategoryChangeListener(categoryChangeListener);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
