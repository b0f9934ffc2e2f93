/*
 * Shows product search results for a keyword or a category and layers ads, tile prices and filters
 * over the product list. onCreate runs initView, then initData, which copies the intent extras
 * into mParam, then searchhAndUpdate, which builds or resets a ProductListAdapter holding
 * mResultListener. mResultListener dispatches on task id: search pages go to searchSuccess, ad
 * lists to insertAdGoods and price lists to refreshPrice. Filter choices live twice: committed in
 * mCheckValue, mCheckDesc and mParam, and as a working copy in mTempValue, mTempDesc and
 * mTempParam. Drawer open and close reset the working copy from the committed one, and confirm
 * copies it back.
 */
package com.mivaro.mobile.ebuy.pingousearch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.pingousearch.adapter.ProductListAdapter;
import com.mivaro.mobile.ebuy.pingousearch.request.CpcAdTask;
import com.mivaro.mobile.ebuy.pingousearch.request.FilterSearchTask;
import com.mivaro.mobile.ebuy.pingousearch.request.TilePriceTask;
import com.mivaro.mobile.ebuy.pingousearch.util.PinAdUtils;
import com.mivaro.mobile.ebuy.pingousearch.util.PinFilterUtils;
import com.mivaro.mobile.ebuy.pingousearch.util.PinSearchProductUtils;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchStatistics;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;
import com.mivaro.mobile.ebuy.pingousearch.custom.DrawerLayout;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinLoadMoreRecycleView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinNewDividerDecoration;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchHeadView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchQuickFilterView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchSortView;
import com.mivaro.mobile.ebuy.pingousearch.model.PinAdModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinDSPriceModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterResultModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchProductModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchResultModel;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinSearchResultActivity extends SuningBaseActivity implements
		View.OnClickListener, PinSearchSortView.OnChannelSortClickListener {
	private PinSearchViewHolder mViewHolder;
	private ProductListAdapter mAdapter;
	private PinSearchParam mParam;
	private PinSearchResultModel mResultModel;
	private PinSearchFilterFragment mFilterFragment;
	private PinAdModel adModel;
	private List<PinFilterModel> mFourFilterList;

	/**
	 * Stays true until a page-0 result arrives, or until cityChange or resetParm runs.
	 * changeListType forces single-column mode only while it is true.
	 */
	private boolean mFirstSearch = true;
	/**
	 * Limits the ad request to one per activity: the first non-empty result page for a keyword
	 * search sends it.
	 */
	private boolean isRequestAd = true;

	/**
	 * Cached filter data. Opening the drawer fetches it only while this is null, so a failed fetch
	 * is retried on the next open.
	 */
	private PinFilterResultModel filterResultModel;
	/**
	 * Replaced in initData by SearchUtils.getCityPdCode() and later by cityChange, so this initial
	 * value only lasts until initData.
	 */
	private String mCityId = "025";

	/**
	 * Committed filter selection, keyed per filter. mCf is joined from these values before a
	 * search.
	 */
	private Map<String, List<String>> mCheckValue = new HashMap<String, List<String>>();
	private Map<String, List<String>> mCheckDesc = new HashMap<String, List<String>>();
	/**
	 * Working copy that the filter fragment and the quick-filter row edit. It is copied into the
	 * committed maps only on confirm.
	 */
	private Map<String, List<String>> mTempValue = new HashMap<String, List<String>>();
	private Map<String, List<String>> mTempDesc = new HashMap<String, List<String>>();

	private PinSearchParam mTempParam;
	private String mCategoryName;
	/**
	 * Becomes true after the first automatic mode change or any user switch. From then on
	 * changeListType leaves the layout alone.
	 */
	private boolean mHasChangeList = false;
	/**
	 * Ads that insertAdGoods has placed or skipped. It grows across calls and is emptied once the
	 * adapter reaches page 7.
	 */
	private List<PinSearchProductModel> copyAdlist = new ArrayList<>();
	/**
	 * The first non-empty ad list received. Later ad results are ignored while it still holds
	 * items.
	 */
	private List<PinSearchProductModel> mAdList;
	/**
	 * Prices gathered across all pages, keyed by cmmdtyCode + bizCode. A later entry with the same
	 * key replaces the earlier one.
	 */
	private Map<String, PinDSPriceModel> mPriceMap = new HashMap<>();
	private boolean isCheckCategory;
	/**
	 * Snapshot of isSc() taken by each searchhAndUpdate and handed to the adapter.
	 */
	private boolean mIsSc = false;
	private boolean isClickScTip = false;
	/**
	 * Holds "", "0" or "1". isSc() can be true only with "1", which the first non-default sort
	 * sets. Fallback re-searches, filter confirm, tip search and resetParm set "0".
	 */
	private String clickTwo = "";
	private String pageFrom;

	/**
	 * Written by checkeSc: true for the default sort, false for the others.
	 */
	private boolean isclickZh = true;

	/**
	 * Any sort, drawer filter confirm or city change sets this false. From then on searchSuccess
	 * stops inserting ads into new pages.
	 */
	private boolean mShowAd = true;
	/**
	 * Reported as layer 4 in getPageStatisticsData. Rebuilt in initData, on the first page and on
	 * the no-result view.
	 */
	private String newPageTitle = "";

	/**
	 * Posted so the header layout has its measured height. Top padding is that height plus 6dp
	 * with two columns or 3dp with one; the list then scrolls to the top. Example: a 120px header
	 * at density 2 with two columns gives 120 + 12 = 132px.
	 */
	private void setRecyclePadding() {
		mViewHolder.mTitleFilterLayout.post(new Runnable() {
			@Override
			public void run() {
				int middlePadding = 0;
				if (mViewHolder.mRecycleView.getSpanCount() == 2) {
					middlePadding = DimenUtils.dip2px(PinSearchResultActivity.this, 6);
				} else {
					middlePadding = DimenUtils.dip2px(PinSearchResultActivity.this, 3);
				}
				int paddingBot = middlePadding + mViewHolder.mTitleFilterLayout.getHeight();
				mViewHolder.mRecycleView.setPaddingTop(paddingBot);
				mViewHolder.mRecycleView.scrollToTop();
			}
		});
	}

	/**
	 * Shared by the search, ad (3145730) and price (3145748) tasks. Search pages arrive under
	 * 3145752. hideLoadingView runs after every result, including ids not listed here.
	 */
	SuningNetTask.OnResultListener mResultListener = new SuningNetTask.OnResultListener() {

		@Override
		public <T> void onResult(SuningNetTask<T> task,
								 SuningNetResult result) {
			switch (task.getId()) {
				case 3145752:
					if (mAdapter != null) {
						// A failed search page or one with null data marks the load as failed. On
						// page 0 the no-result view replaces the list.
						if ((result == null || !result.isSuccess() || result
								.getData() == null)) {
							mAdapter.onLoadFailed();
							if (mAdapter.getCurrentPage() == 0) {
								showNoResultActivity();
							}
						} else {
							searchSuccess((PinSearchResultModel) result.getData());
						}
					}
					break;
				case 3145730:
					if (result != null && result.isSuccess()) {
						adModel = (PinAdModel) result.getData();
						if (null != adModel) {
							// An ad list that arrives while one is already held is dropped, so the
							// same ads are never merged twice.
							if (mAdList == null || mAdList.size() <= 0) {
								mAdList = adModel.adGoodsList;
								insertAdGoods();
							}
						}
					}
					break;
				case 3145748:
					if (result != null && result.isSuccess() && result.getData() != null) {
						refreshPrice((List<PinDSPriceModel>) result.getData());
					}
					break;
			}
			hideLoadingView();
		}
	};

	/**
	 * Merges ads into the adapter's list in place: cloneList is the adapter's own dataList, not a
	 * copy. Each ad's position is 1-based. The ad is matched to an organic product by its
	 * 18-padded code + bizCode against the padded partnumber + vendor. Example: an ad at position
	 * 3 whose organic copy is at index 5 passes 3 <= 6, so the organic entry is removed and the ad
	 * goes to index 2. With the organic copy at index 0, 3 > 1, so the ad is only recorded in
	 * copyAdlist and not inserted.
	 */
	private void insertAdGoods() {
		if (mAdapter == null) {
			return;
		}
		if (null == mAdapter.dataList || mAdapter.dataList.isEmpty()) {
			return;
		}
		List<PinSearchProductModel> cloneList = mAdapter.dataList;
		if (null == mAdList || mAdList.isEmpty()) {
			return;
		}
		if (null == cloneList || cloneList.size() <= 0) {
			return;
		}
		// Ads are inserted only while the adapter's page is below 7. After that, ads already
		// handled are removed from mAdList and copyAdlist is emptied.
		if (mAdapter.getCurrentPage() < 7) {
			List<PinSearchProductModel> mRemoveClickDatas = new ArrayList<>();
			for (PinSearchProductModel adModel : mAdList) {
				int position = adModel.mAdGoodsModel.position;
				String adId = SearchUtils.padTo18(adModel.mAdGoodsModel.cmmdtyCode) + adModel.mAdGoodsModel.bizCode;
				// The loop stops at the first ad whose slot lies past the current list end, so no
				// later ad in mAdList is tried. New pages let such ads fit on the next call.
				if (position > cloneList.size()) {
					break;
				}
				if (position >= 1) {
					boolean isEnablePop = true;
					for (PinSearchProductModel model : cloneList) {
						String productId = SearchUtils.padTo18(model.partnumber) + model.vendor;
						if (productId.equals(adId)) {
							int adIndex = cloneList.indexOf(model);
							// When several products match, the last match decides whether the ad
							// may be inserted.
							if (position <= adIndex + 1) {
								isEnablePop = true;
								mRemoveClickDatas.add(model);
							} else if (position > adIndex + 1) {
								isEnablePop = false;
								copyAdlist.add(adModel);
							}
						}
					}
					// The organic duplicate is removed before insertion, so position - 1 indexes
					// the shortened list.
					cloneList.removeAll(mRemoveClickDatas);
					// The contains check keeps an ad that an earlier page already inserted from
					// being added again.
					if (isEnablePop && !cloneList.contains(adModel)) {
						cloneList.add(position - 1, adModel);
						copyAdlist.add(adModel);
					}
					mRemoveClickDatas.clear();
				}
			}
			// copyAdlist keeps entries from earlier calls, so a refresh is requested whenever any
			// ad has been handled so far.
			if (copyAdlist.size() > 0) {
				mAdapter.notifyDataSetChanged();
			}
		} else if (copyAdlist.size() > 0) {
			mAdList.removeAll(copyAdlist);
			copyAdlist.clear();
		}
	}

	/**
	 * The whole accumulated map goes to the adapter each time, so earlier pages keep their prices.
	 */
	private void refreshPrice(List<PinDSPriceModel> list) {
		if (null == list || list.isEmpty()) {
			return;
		}
		for (PinDSPriceModel model : list) {
			mPriceMap.put(model.cmmdtyCode + model.bizCode, model);
		}
		if (mAdapter != null) {
			mAdapter.setPriceModels(mPriceMap);
		}
	}

	/**
	 * Non-empty pages are added to the adapter, then prices are requested and ads merged. An empty
	 * page, or one with fewer than 5 products, normally ends in failure or the no-result view. In
	 * the smart-category case (mIsSc) or when the server pruned the result, it triggers a fallback
	 * re-search instead.
	 */
	private void searchSuccess(PinSearchResultModel model) {
		if (model != null) {
			mResultModel = model;
			mViewHolder.mSortView.setVisibility(View.VISIBLE);
			mViewHolder.mRecycleView.setVisibility(View.VISIBLE);
			mViewHolder.mNoResultLayout.setVisibility(View.GONE);
			List<PinSearchProductModel> list = model.productList;
			if (mAdapter != null) {
				if (mAdapter.getCurrentPage() == 0) {
					mFirstSearch = false;
					// The page title is rebuilt only on the first page, with the no-result flag
					// false.
					newPageTitle = SearchStatistics.buildPageTitle(mCategoryName, mParam, false);
				}
				if (list == null || list.isEmpty()) {
					if (!mIsSc && !mResultModel.isPrune) {
						mAdapter.onLoadFailed();
						if (mAdapter.getCurrentPage() == 0) {
							showFourFilterData();
							showNoResultActivity();
						}
					} else {
						// clickTwo "0" makes isSc() false for the retry. ScCiCf sets mCi before it
						// is cleared here, so only its mCf result is used, along with prune "1".
						clickTwo = "0";
						if (null != mParam) {
							ScCiCf();
							mParam.mCi = "";
							mParam.mprune = "1";
						}
						searchhAndUpdate();
					}
				} else {
					// Fewer than 5 products are shown normally unless the search was a
					// smart-category or pruned one. In that case the broader fallback search runs,
					// as for an empty page.
					if (list.size() < 5) {
						if (!mIsSc && !mResultModel.isPrune) {
							mAdapter.setSearchResult(mResultModel);
							mAdapter.setTotalCount(mResultModel.goodsCount);
							changeListType();
							mAdapter.addData(list);
							// 筛选结构化数据
							if (mAdapter.getCurrentPage() == 1) {
								parseFilterData();
							}
							getAllPrice(list);
							if (mShowAd) {
								insertAdGoods();
							}
						} else {
							clickTwo = "0";
							if (null != mParam) {
								ScCiCf();
								mParam.mCi = "";
								mParam.mprune = "1";
							}
							searchhAndUpdate();
						}
					} else {
						mAdapter.setSearchResult(mResultModel);
						mAdapter.setTotalCount(mResultModel.goodsCount);
						changeListType();
						mAdapter.addData(list);
						// 筛选结构化数据
						if (mAdapter.getCurrentPage() == 1) {
							parseFilterData();
						}
						getAllPrice(list);
						if (mShowAd) {
							insertAdGoods();
						}
					}
					// Runs for every non-empty page, but isRequestAd limits the ad request to one.
					if (!TextUtils.isEmpty(mParam.mKeyWord)
							&& isRequestAd) {
						getAdGoodTask(mParam.mKeyWord);
						isRequestAd = false;
					}
				}
			}
		}
	}

	/**
	 * Puts the adapter in list mode (0) with one column on the first search, unless the layout was
	 * already changed.
	 */
	private void changeListType() {
		if (mFirstSearch && !mHasChangeList) {
			mHasChangeList = true;
			mAdapter.setViewModeQuietly(0);
			mViewHolder.mRecycleView.setSpanCount(1);
		}
	}

	/**
	 * The filter row is shown before the padding task runs, because that task reads the header
	 * layout's height.
	 */
	private void parseFilterData() {
		showFourFilterData();
		setRecyclePadding();
		showHead();
	}

	/**
	 * Swaps the list for the no-result layout, which is filled from mResultModel. The sort bar and
	 * header stay visible, and the page title is rebuilt with the no-result flag set.
	 */
	private void showNoResultActivity() {
		mViewHolder.mSortView.setVisibility(View.VISIBLE);
		mViewHolder.mRecycleView.setVisibility(View.GONE);
		mViewHolder.mNoResultLayout.setVisibility(View.VISIBLE);
		mViewHolder.mNoResultLayout.setChannelNoResultTip(mResultModel);
		showHead();
		newPageTitle = SearchStatistics.buildPageTitle(mCategoryName, mParam, true);
	}

	private void showFourFilterData() {
		// The quick-filter row appears only when browsing a category (empty keyword) and filter
		// data with entries has loaded.
		if (null != mFourFilterList && !mFourFilterList.isEmpty() && TextUtils.isEmpty(mParam.mKeyWord)) {
			mViewHolder.mMoreFilterView.setVisibility(View.VISIBLE);
			mViewHolder.mMoreFilterView.setMoreFilterData(mFourFilterList, mCheckValue, mCheckDesc, mTempValue, mTempDesc, mParam);
		} else {
			mViewHolder.mMoreFilterView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns to the search input without a keyword and closes this screen.
	 */
	private void deleteWordSearch() {
		Intent entry = new Intent(PinSearchResultActivity.this, PinSearchActivity.class);
		startActivity(entry);
		finish();
	}

	private void openFilter() {
		mViewHolder.mDrawerLayout.openDrawer(Gravity.RIGHT);
		mViewHolder.mMoreFilterView.closeFilterMenu(true);
	}

	/**
	 * Posted so the slide back to translation 0 runs after pending layout. It also tells the
	 * filter view it is no longer pinned to the top.
	 */
	private void showHead() {
		mViewHolder.mTitleFilterLayout.post(new Runnable() {
			@Override
			public void run() {
				mViewHolder.mTitleFilterLayout.animate()
						.translationY(0)
						.setInterpolator(new DecelerateInterpolator(2));
				mViewHolder.mTitleFilterLayout.requestLayout();
				mViewHolder.mMoreFilterView.setFilterOnTop(false);

			}
		});
	}

	/**
	 * Shifts the header up by the title layout's height only, so the filter part below it stays on
	 * screen.
	 */
	private void hideHead() {
		mViewHolder.mTitleFilterLayout.animate()
				.translationY(-mViewHolder.mTitleLayout.getHeight())
				.setInterpolator(new AccelerateInterpolator(2));
		mViewHolder.mMoreFilterView.setFilterOnTop(true);
	}

	/**
	 * Resets the working copy from the committed state before handing it to the fragment, so edits
	 * start from the current selection.
	 */
	private void rightDrawerOpened(PinFilterResultModel filterResultModel) {
		PinFilterUtils.copyFilterMap(mCheckValue, mTempValue);
		PinFilterUtils.copyFilterMap(mCheckDesc, mTempDesc);
		SearchUtils.copySearchParam(mParam, mTempParam);
		mFilterFragment.initData(mTempParam, mTempValue, mTempDesc, filterResultModel);
	}

	/**
	 * Closing the drawer drops unconfirmed edits. clickFilterConfirm commits before it closes the
	 * drawer, so a confirmed choice survives this reset.
	 */
	private void rightDrawerClosed() {
		PinFilterUtils.copyFilterMap(mCheckValue, mTempValue);
		PinFilterUtils.copyFilterMap(mCheckDesc, mTempDesc);
		SearchUtils.copySearchParam(mParam, mTempParam);
		mFilterFragment.closeRefreshUI(mTempParam, mTempValue, mTempDesc);
		SearchUtils.hideSoftInput(this,mViewHolder.mHeadView);
	}

	/**
	 * Each action is followed by click statistics. Keyword searches report the search page and the
	 * keyword; category browsing reports the list page and mCi.
	 */
	PinSearchHeadView.OnChannelHeadClickListener mHeadClickListener = new PinSearchHeadView.OnChannelHeadClickListener() {
		@Override
		public void onClickInput() {
			clickInput();
			SearchStatistics.sendSearchClick(mParam, "handle_ssk");
			if (mParam != null) {
				if (!TextUtils.isEmpty(mParam.mKeyWord)) {
					SearchStatistics.sendComClick6(getResources().getString(R.string.search_spm_handle_ssk),
							"lpgpdsearchPage", "handle", "ssk", mParam.mKeyWord, "");
				} else {
					SearchStatistics.sendComClick6(getResources().getString(R.string.search_spm_handle_ssk),
							"lpgpdlistPage", "handle", "ssk", mParam.mCi, "");
				}
			}
		}

		@Override
		public void onClickBack() {
			onBackClick();
			SearchStatistics.sendSearchClick(mParam, "handle_back");
			if (mParam != null) {
				if (!TextUtils.isEmpty(mParam.mKeyWord)) {
					SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_handle_back),
							"lpgpdsearchPage", "handle", "back", mParam.mKeyWord, "");
				} else {
					SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_handle_back),
							"lpgpdlistPage", "handle", "back", mParam.mCi, "");
				}
			}
		}

		@Override
		public void onSwitchList() {
			switchListType();
			SearchStatistics.sendSearchClick(mParam, "tool_switch");
			if (mParam != null) {
				if (!TextUtils.isEmpty(mParam.mKeyWord)) {
					SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_tool_switch),
							"lpgpdsearchPage", "tool", "switch", mParam.mKeyWord, "");
				} else {
					SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_tool_switch),
							"lpgpdlistPage", "tool", "switch", mParam.mCi, "");
				}
			}
		}

		@Override
		public void deleteWord() {
			deleteWordSearch();
		}
	};

	PinLoadMoreRecycleView.OutOnScrollListener mOutScrollListener = new PinLoadMoreRecycleView.OutOnScrollListener() {
		@Override
		public void onScrolled(RecyclerView pView, int pDeltaX, int pDeltaY,
							   int pScrollX, int pScrollY) {
			// pScrollX carries the first visible position: the back-to-top button appears once it
			// passes 10 and hides again at 10 or less.
			if (pScrollX > 10) {
				showBackTop();
			} else {
				hideBackTop();
			}
		}

		@Override
		public void onScrollStateChanged(RecyclerView pView, int pScrollState,
										 int pScrollPosition) {
			// The page indicator shows while the list scrolls and hides once scrolling is idle.
			if (pScrollState == RecyclerView.SCROLL_STATE_IDLE) {
				hidePageView();
			} else {
				showPageView(pScrollPosition);
			}
		}

		@Override
		public void onShowHead() {
			showHead();
		}

		@Override
		public void onHideHead() {
			hideHead();
		}
	};

	DrawerLayout.SimpleDrawerListener mDrawerListener = new DrawerLayout.SimpleDrawerListener() {
		@Override
		public void onDrawerOpened(View pView) {
			super.onDrawerOpened(pView);
			// Filter data is requested only on the first open, or again after a failed fetch.
			// rightDrawerOpened runs when that data arrives, not on later opens.
			if (filterResultModel == null) {
				getCatFilterData();
			}
		}

		@Override
		public void onDrawerClosed(View pView) {
			super.onDrawerClosed(pView);
			rightDrawerClosed();
			if (mParam != null) {
				if (mParam != null && !TextUtils.isEmpty(mParam.mKeyWord)) {
					SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_handle_back),
							"pdfilterPages", "handle", "back", mParam.mKeyWord, "");
				} else {
					SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_handle_back),
							"pdfilterPagel", "handle", "back", mParam.mCi, "");
				}
			}
		}

	};

	/**
	 * Uses its own listener rather than mResultListener, so no loading view is hidden here. On
	 * success it caches the data, marks filters already checked and fills the drawer fragment.
	 */
	private void getCatFilterData() {
		FilterSearchTask task = new FilterSearchTask(mParam);
		task.setLoadingType(0);
		task.setOnResultListener(new SuningNetTask.OnResultListener() {

			@Override
			public <T> void onResult(SuningNetTask<T> pNetTask,
									 SuningNetResult pSuningNetResult) {
				if (pSuningNetResult != null && pSuningNetResult.isSuccess() && pSuningNetResult.getData() != null) {
					filterResultModel = (PinFilterResultModel) pSuningNetResult
							.getData();
					mFourFilterList = filterResultModel.mFourFilterList;

					PinFilterUtils.applyCheckedFilters(mCheckDesc, mCheckValue, mFourFilterList);
					rightDrawerOpened(filterResultModel);
				}
			}
		});
		task.execute();
	}

	private void getAdGoodTask(String keyword) {
		CpcAdTask adTask = new CpcAdTask();
		adTask.setId(3145730);
		adTask.setLoadingType(0);
		adTask.setKeyword(keyword);
		adTask.setOnResultListener(mResultListener);
		adTask.execute();
	}

	/**
	 * A tab click mirrors its visibility onto the outside overlay. Confirm commits the
	 * quick-filter choice.
	 */
	PinSearchQuickFilterView.OnChannelQuikFilterClickListener filterTabClickListener = new PinSearchQuickFilterView.OnChannelQuikFilterClickListener() {
		@Override
		public void onClickQuickFilterTab(int pVisibility) {
			mViewHolder.mViewOutSide.setVisibility(pVisibility);
		}

		@Override
		public void onClickQuickFilterConfirm() {
			clickFourFilterConfirm();
		}
	};

	View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View pView, MotionEvent pEvent) {
			// Any touch-down with a positive raw Y closes the filter menu. Returning true consumes
			// every touch on the overlay.
			switch (pEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					int clickY = (int) pEvent.getRawY();
					if (clickY > 0) {
						mViewHolder.mMoreFilterView.closeFilterMenu(true);
						break;
					}
			}
			return true;
		}
	};

	/**
	 * Page number is the position divided by 10, rounded up. Example: 25 gives 3, 30 gives 3 and 0
	 * gives 0.
	 */
	private void showPageView(int pScrollPosition) {
		int page = 0;
		if (pScrollPosition % 10 == 0) {
			page = pScrollPosition / 10;
		} else {
			page = pScrollPosition / 10 + 1;
		}
		mViewHolder.mShowPageView.updatePage(page, mAdapter);
		mViewHolder.mShowPageView.setVisibility(View.VISIBLE);
	}

	private void hidePageView() {
		mViewHolder.mShowPageView.setVisibility(View.GONE);
	}

	private void showBackTop() {
		mViewHolder.mImgBackTop.setVisibility(View.VISIBLE);
	}

	private void hideBackTop() {
		mViewHolder.mImgBackTop.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pin_search_result);
		init();
	}

	/**
	 * Views must exist before initData writes into the head and sort views, and the first search
	 * needs the params initData sets.
	 */
	private void init() {
		initView();
		initData();
		searchhAndUpdate();
	}

	private void initView() {
		mViewHolder = new PinSearchViewHolder(PinSearchResultActivity.this);
		mFilterFragment = (PinSearchFilterFragment) getFragmentManager()
				.findFragmentById(R.id.channel_search_filter_fragment);
		mViewHolder.mDrawerLayout.setDrawerListener(mDrawerListener);
		mViewHolder.mRecycleView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
		mViewHolder.mRecycleView.addItemDecoration(new PinNewDividerDecoration());
		mViewHolder.mRecycleView.setOnScrollListener(mOutScrollListener);
		mViewHolder.mHeadView.setOnHeadClickListener(mHeadClickListener);
		mViewHolder.mMoreFilterView.setOnChannelQuikFilterClickListener(filterTabClickListener);
		mViewHolder.mViewOutSide.setOnTouchListener(mOnTouchListener);
	}

	/**
	 * Missing extras leave the matching fields null. Keyword and category values pass straight
	 * into mParam.
	 */
	private void initData() {
		mParam = new PinSearchParam();
		mTempParam = new PinSearchParam();
		mParam.mKeyWord = getIntent().getStringExtra("keyword");
		mViewHolder.mHeadView.showSearchText(mParam.mKeyWord);
		mParam.mCi = getIntent().getStringExtra("categoryCi");
		mParam.mCf = getIntent().getStringExtra("categoryCf");
		mCategoryName = getIntent().getStringExtra("categoryName");
		pageFrom = getIntent().getStringExtra("pageFrom");
		mViewHolder.mSortView.setData(mParam);
		mCityId = SearchUtils.getCityPdCode();
		newPageTitle = SearchStatistics.buildPageTitle(mCategoryName, mParam, false);
	}


	/**
	 * Recomputes mIsSc before handing the params to the adapter. The first call creates the
	 * adapter; later calls update its params and clear the list. The loading view shown here is
	 * hidden by mResultListener.
	 */
	private void searchhAndUpdate() {
		showLoadingView();
		mIsSc = isSc();
		if (mAdapter == null) {
			mAdapter = new ProductListAdapter(this, mResultListener, this);
			mAdapter.setSearchParams(mParam, mCityId, mIsSc, isClickScTip, mFirstSearch);
			mViewHolder.mRecycleView.setAdapter(mAdapter);
		} else {
			mAdapter.setSearchParams(mParam, mCityId, mIsSc, isClickScTip, mFirstSearch);
			mViewHolder.mRecycleView.clearAdapter();
		}
	}

	/**
	 * Toggles between one and two columns and marks the change so changeListType no longer forces
	 * a mode. Two columns get 3dp extra top padding in compact mode and 6dp otherwise; one column
	 * always gets 3dp.
	 */
	private void switchListType() {
		mHasChangeList = true;
		if (mAdapter != null) {
			if (mViewHolder.mRecycleView.getSpanCount() == 1) {
				mViewHolder.mHeadView.mSwitchList.setSelected(true);
				mViewHolder.mRecycleView.setSpanCount(2);
				mAdapter.setViewMode(1);
				if (mAdapter.useCompactPadding()) {
					mViewHolder.mRecycleView.setPaddingTop(mViewHolder.mTitleFilterLayout.getHeight() + DimenUtils.dip2px(this, 3));
				} else {
					mViewHolder.mRecycleView.setPaddingTop(mViewHolder.mTitleFilterLayout.getHeight() + DimenUtils.dip2px(this, 6));
				}
			} else {
				mViewHolder.mHeadView.mSwitchList.setSelected(false);
				mViewHolder.mRecycleView.setSpanCount(1);
				mAdapter.setViewMode(0);
				mViewHolder.mRecycleView.setPaddingTop(mViewHolder.mTitleFilterLayout.getHeight() + DimenUtils.dip2px(this, 3));
			}
			showHead();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycleData();
	}

	/**
	 * Releases the adapter and empties the filter collections. All of these fields are null
	 * afterwards.
	 */
	private void recycleData() {
		if (mFourFilterList != null) {
			mFourFilterList.clear();
			mFourFilterList = null;
		}
		if (mCheckValue != null) {
			mCheckValue.clear();
			mCheckValue = null;
		}
		if (mCheckDesc != null) {
			mCheckDesc.clear();
			mCheckDesc = null;
		}
		if (mTempValue != null) {
			mTempValue.clear();
			mTempValue = null;
		}
		if (mTempDesc != null) {
			mTempDesc.clear();
			mTempDesc = null;
		}
		if (mAdapter != null) {
			mAdapter.release();
			mAdapter = null;
		}
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Only the first back press of a repeat is handled, and it closes the right drawer before
		// anything else. Other keys go to the default key handling.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getRepeatCount() == 0) {
			if (mViewHolder.mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mViewHolder.mDrawerLayout.closeDrawer(Gravity.RIGHT);
			} else {
				onBackClick();
			}
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	@Override
	public void onClick(View pView) {
		// 返回顶部
		if (pView.getId() == R.id.img_channel_search_back_top) {
			mViewHolder.mImgBackTop.setVisibility(View.GONE);
			mViewHolder.mRecycleView.scrollToTop();
			SearchStatistics.sendSearchClick(mParam, "handle_backtop");
			if (mParam != null) {
				if (!TextUtils.isEmpty(mParam.mKeyWord)) {
					SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_handle_backtop),
							"lpgpdsearchPage", "handle", "backtop", mParam.mKeyWord, "");
				} else {
					SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_handle_backtop),
							"lpgpdlistPage", "handle", "backtop", mParam.mCi, "");
				}
			}
		}
	}

	/**
	 * Opens the default ad URL through AppBootstrap. A user who is not logged in is sent to log in
	 * first, and the URL opens only on a successful login.
	 */
	private void toHistory() {
		if (isLogin()) {
			AppBootstrap.homeBtnForward(AppBootstrap.getApplication(), PinAdUtils.getDefaultAdUrl());
		} else {
			gotoLogin(new LoginListener() {
				@Override
				public void onLoginResult(int result) {
					if (result == LoginListener.SUCCESS) {
						AppBootstrap.homeBtnForward(AppBootstrap.getApplication(), PinAdUtils.getDefaultAdUrl());
					}
				}
			});
		}
	}

	/**
	 * Reopens the search input with the current keyword and finishes this screen.
	 */
	private void clickInput() {
		Intent entry = new Intent(PinSearchResultActivity.this, PinSearchActivity.class);
		entry.putExtra("keyword", mParam.mKeyWord);
		startActivity(entry);
		finish();
	}

	/**
	 * An open quick-filter menu takes the first back press; only the next one finishes the
	 * activity.
	 */
	public void onBackClick() {
		if (mViewHolder.mMoreFilterView.getFilterOpen()) {
			mViewHolder.mMoreFilterView.closeFilterMenu(false);
		} else {
			finish();
		}
	}

	/**
	 * Sort handlers set mSt ("0" here, then "8", "9" and "10" for the sales and price handlers).
	 * They close the filter menu and search again. checkeSc runs first so mCi and mCf match the
	 * chosen sort.
	 */
	@Override
	public void onDefaultClick() {
		checkeSc(true);
		mParam.mSt = "0";
		mViewHolder.mMoreFilterView.closeFilterMenu(true);
		searchhAndUpdate();
		if (!TextUtils.isEmpty(mParam.mKeyWord)) {
			SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_sort_mix),
					"lpgpdsearchPage", "sort", "mix", mParam.mKeyWord, null);
		} else {
			SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_sort_mix),
					"lpgpdlistPage", "sort", "mix", mParam.mCi, null);
		}
	}

	@Override
	public void onSalesClick() {
		checkeSc(false);
		mParam.mSt = "8";
		mViewHolder.mMoreFilterView.closeFilterMenu(true);
		searchhAndUpdate();
		if (!TextUtils.isEmpty(mParam.mKeyWord)) {
			SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_sort_sales),
					"lpgpdsearchPage", "sort", "sales", mParam.mKeyWord, null);
		} else {
			SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_sort_sales),
					"lpgpdlistPage", "sort", "sales", mParam.mCi, null);
		}
	}

	@Override
	public void onPriceUpClick() {
		checkeSc(false);
		mViewHolder.mMoreFilterView.closeFilterMenu(true);
		mParam.mSt = "9";
		searchhAndUpdate();
		if (!TextUtils.isEmpty(mParam.mKeyWord)) {
			SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_sort_priceup),
					"lpgpdsearchPage", "sort", "priceup", mParam.mKeyWord, null);
		} else {
			SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_sort_priceup),
					"lpgpdlistPage", "sort", "priceup", mParam.mCi, null);
		}
	}

	@Override
	public void onPriceDownClick() {
		checkeSc(false);
		mViewHolder.mMoreFilterView.closeFilterMenu(true);
		mParam.mSt = "10";
		searchhAndUpdate();
		if (!TextUtils.isEmpty(mParam.mKeyWord)) {
			SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_sort_pricedown),
					"lpgpdsearchPage", "sort", "pricedown", mParam.mKeyWord, null);
		} else {
			SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_sort_pricedown),
					"lpgpdlistPage", "sort", "pricedown", mParam.mCi, null);
		}
	}

	@Override
	public void onOpenFiler() {
		openFilter();
		if (!TextUtils.isEmpty(mParam.mKeyWord)) {
			SearchStatistics.sendComClick6(getResources().getString(R.string.search_spm_handle_filter),
					"lpgpdsearchPage", "handle", "filt", mParam.mKeyWord, null);
		} else {
			SearchStatistics.sendComClick6(getResources().getString(R.string.search_spm_handle_filter),
					"lpgpdlistPage", "handle", "filt", mParam.mCi, null);
		}
	}

	/**
	 * Commit order matters. Working values become committed first, so checkeFilterSc joins mCf
	 * from the new selection. The drawer closes last, and its close handler resets the working
	 * copy from the committed state.
	 */
	public void clickFilterConfirm() {
		mShowAd = false;
		PinFilterUtils.copyFilterMap(mTempValue, mCheckValue);
		PinFilterUtils.copyFilterMap(mTempDesc, mCheckDesc);
		SearchUtils.copySearchParam(mTempParam, mParam);
		checkeFilterSc();
		searchhAndUpdate();
		mViewHolder.mDrawerLayout.closeDrawer(Gravity.RIGHT);
	}

	public void chooseFilter() {
	}

	/**
	 * Choosing a category sets prune "1" and keeps isSc() false until it is cleared.
	 */
	public void ischeckCategory(boolean ischeck) {
		if (ischeck) {
			mParam.mprune = "1";
			isCheckCategory = true;
		} else {
			isCheckCategory = false;
		}
	}

	/**
	 * Default sort: unless clickTwo is "0" it is cleared, and mCf is rebuilt from the committed
	 * values. Other sorts: the first one sets clickTwo to "1", which enables the smart-category
	 * path. mCi and mCf then come from ScCiCf when isSc() holds, otherwise from the committed
	 * values.
	 */
	private void checkeSc(boolean iszh) {
		mShowAd = false;
		isclickZh = iszh;
		mParam.mprune = "1";
		if (iszh) {
			if (!"0".equals(clickTwo)) {
				clickTwo = "";
				if (!TextUtils.isEmpty(mParam.mKeyWord) && isSc()) {
					mParam.mCi = "";
				}
				mParam.mCf = PinFilterUtils.joinValues(mCheckValue);
			}
		} else {
			if (TextUtils.isEmpty(clickTwo)) {
				clickTwo = "1";
			}
			if (isSc()) {
				ScCiCf();
			} else {
				mParam.mCf = PinFilterUtils.joinValues(mCheckValue);
			}
		}
	}

	/**
	 * mCi comes from the analysed category. mCf is the analysed brand list when nothing is
	 * checked, else the merged list. Without a result model, only the committed values are joined.
	 */
	private void ScCiCf() {
		if (null != mResultModel) {
			mParam.mCi = mResultModel.sbDirectoryCi;
			String brandCodes = PinFilterUtils.joinValues(mCheckValue);
			if (TextUtils.isEmpty(brandCodes)) {
				mParam.mCf = mResultModel.sbBrandCf;
			} else {
				String filterId = PinFilterUtils.joinValues(mCheckValue);
				// The committed values are extended with each code from sbBrandCf that is not
				// already present. Example: checked "a,b" and sbBrandCf "b,c" give "a,b,c".
				// Presence is tested against each comma-separated code of the joined string.
				String[] sbBrandCids = mResultModel.sbBrandCf.split(",");
				for (int i = 0; i < sbBrandCids.length; i++) {
					if (!Arrays.asList(PinFilterUtils.joinValues(mCheckValue).split(",")).contains(sbBrandCids[i])) {
						filterId = filterId + "," + sbBrandCids[i];
					}
				}
				mParam.mCf = filterId;
			}
		} else {
			mParam.mCf = PinFilterUtils.joinValues(mCheckValue);
		}
	}

	private void checkeFilterSc() {
		// With clickTwo set to "0" just before, isSc() reports false here, so mCf is rebuilt from
		// the committed filter values.
		mParam.mprune = "1";
		clickTwo = "0";
		if (isSc()) {
			ScCiCf();
		} else {
			mParam.mCf = PinFilterUtils.joinValues(mCheckValue);
		}
	}

	/**
	 * True only when a result was analysed, no category was chosen, the tip search was not used
	 * and clickTwo is exactly "1".
	 */
	private boolean isSc() {
		return (null != mResultModel) && mResultModel.isAnalysised && !isCheckCategory && !isClickScTip
				&& (!TextUtils.isEmpty(clickTwo) && "1".equals(clickTwo));
	}

	/**
	 * True when mIv is "1" or morigin equals one of three exact strings. The comparison covers the
	 * whole string, so another ordering of the same codes does not match.
	 */
	private boolean isTopcheckeFilter() {
		if ("1".equals(mParam.mIv)
				|| "1,3,4,7,8,9,11".equals(mParam.morigin)
				|| "9".equals(mParam.morigin)
				|| "5,9".equals(mParam.morigin)) {
			return true;
		}
		return false;
	}


	/**
	 * Commits only the quick-filter maps and sets prune. Unlike the drawer confirm, it copies no
	 * working param and does not rebuild mCf here.
	 */
	public void clickFourFilterConfirm() {
		PinFilterUtils.copyFilterMap(mTempValue, mCheckValue);
		PinFilterUtils.copyFilterMap(mTempDesc, mCheckDesc);
		mParam.mprune = "1";
		searchhAndUpdate();
		chooseFilter();
	}


	/**
	 * Clears both committed and working filters and turns off ad insertion. Clearing mFirstSearch
	 * keeps the list layout from being forced again before searching.
	 */
	public void cityChange(String cityCode) {
		mShowAd = false;
		mCityId = cityCode;
		PinFilterUtils.resetSearchParam(mCheckValue, mCheckDesc, mParam);
		PinFilterUtils.resetSearchParam(mTempValue, mTempDesc, mTempParam);
		mFirstSearch = false;
		mParam.mprune = "1";
		searchhAndUpdate();
	}

	/**
	 * Called from onResume. It searches again only when the stored city code is non-empty and
	 * differs from the current one.
	 */
	private void resumecityChange(String cityCode) {
		if (!TextUtils.isEmpty(cityCode) && !cityCode.equals(mCityId)) {
			cityChange(cityCode);
		}
	}

	@Override
	public String getStatisticsTitle() {
		return null;
	}

	@Override
	public StatisticsData getPageStatisticsData() {
		// Keyword searches report layer 1 "10007" with the analysed category as layer 2 when there
		// is one. Category browsing reports "10006" with mCi.
		StatisticsData pageData = super.getPageStatisticsData();
		if (mParam != null) {
			if (!TextUtils.isEmpty(mParam.mKeyWord)) {
				pageData.setLayer1("10007");

				if (!TextUtils.isEmpty(getAnalysisedCi())) {
					pageData.setLayer2(getAnalysisedCi());
				}
			} else {
				pageData.setLayer1("10006");
				pageData.setLayer2(mParam.mCi);
			}
			pageData.setLayer3("100038/null");
			pageData.setLayer4(newPageTitle);
		}
		return pageData;
	}

	private String getAnalysisedCi() {
		return mResultModel != null && !TextUtils.isEmpty(mResultModel.sbDirectoryCi) ?
				mResultModel.sbDirectoryCi : "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumecityChange(SearchUtils.getCityPdCode());
	}

	public String getCurrentCityCode() {
		return mCityId;
	}

	/**
	 * The user tag is custNum_type_member, for example "123_1_1" for orgUserType "1" and a paying
	 * member. An orgUserType other than "0" or "1" leaves type empty, as in "123__0". Without a
	 * logged-in customer the tag is empty. No task is sent when the product parameter is empty.
	 */
	private void getAllPrice(List<PinSearchProductModel> list) {
		String pageProductsStr = PinSearchProductUtils.buildProductParam(list);
		AppBootstrap.getInstance();
		UserInfo userInfo = Module.getUserService().getUserInfo();
		StringBuffer b = new StringBuffer();
		String type = "";
		if (userInfo != null && !TextUtils.isEmpty(userInfo.custNum)) {
			String isMember = userInfo.isPayMember() ? "1" : "0";
			if ("0".equals(userInfo.orgUserType)) {
				type = "0";
			} else if ("1".equals(userInfo.orgUserType)) {
				type = "1";
			}
			b.append(userInfo.custNum).append("_")
					.append(type).append("_").append(isMember);
		}
		if (!TextUtils.isEmpty(pageProductsStr)) {
			TilePriceTask priceTask = new TilePriceTask();
			priceTask.setLoadingType(0);
			priceTask.setId(3145748);
			priceTask.setTileParams(pageProductsStr, mCityId, b.toString());
			priceTask.setOnResultListener(mResultListener);
			priceTask.execute();
		}
	}

	/**
	 * Ends first-search behaviour and sets clickTwo to "0", so isSc() stays false until a
	 * non-default sort sets it to "1" again.
	 */
	public void resetParm() {
		mFirstSearch = false;
		clickTwo = "0";
	}

	public void tipSearch() {
		// isClickScTip is never reset in this class, so after a tip search isSc() stays false. The
		// search drops mCi and mCf and sets prune "1".
		isClickScTip = true;
		clickTwo = "0";
		mParam.mprune = "1";
		if (null != mParam) {
			mParam.mCi = "";
			mParam.mCf = "";
		}
		searchhAndUpdate();
	}

}
