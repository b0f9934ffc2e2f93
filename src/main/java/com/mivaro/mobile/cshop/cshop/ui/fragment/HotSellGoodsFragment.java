/*
 * Shows a shop's hot-selling goods in a pull-up-loading list, with a scroll-driven page indicator
 * and a back-to-top button. initData fills one SSGoodsRequest from the arguments, the location
 * service and the signed-in user, then hands it with resultListener to a GoodsListAdapter.
 * resultListener updates the total-page text or the empty message. It brackets only the first
 * result with module statistics, using isFirstLoad as shared state. Item taps report a click event
 * and route to the product page, and getPageStatisticsData describes the page for tracking.
 */
package com.mivaro.mobile.cshop.cshop.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.listener.CategoryItemListener;
import com.mivaro.mobile.cshop.cshop.adapter.GoodsListAdapter;
import com.mivaro.mobile.cshop.cshop.model.goods.GoodsEntity;
import com.mivaro.mobile.cshop.cshop.model.goods.GoodsResult;
import com.mivaro.mobile.cshop.cshop.model.goods.SSGoodsRequest;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.Base.LazyFragment;
import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.cshop.util.CshopUtils;
import com.mivaro.mobile.cshop.util.ShopManager;
import com.mivaro.mobile.cshop.widget.pullrefesh.PullUpLoadListView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

/**
 * onCreateContentView must run before initData, since initData sets the adapter on listView.
 */
public class HotSellGoodsFragment extends LazyFragment implements
		View.OnClickListener {

	private CShopBaseActivity activity;
	private View pageLayout;
	private PullUpLoadListView listView;
	private TextView totalPageText, perPageText;
	private View backTopLayout;
	private ImageView backTopImage;
	/**
	 * Stays empty when there is no arguments bundle; if the bundle lacks the key, getString yields
	 * null and that value is sent instead.
	 */
	private String shopId = "";
	private GoodsListAdapter adapter = null;
	/**
	 * One request object is reused for the whole list; initData sets all its fields before the
	 * adapter receives it.
	 */
	private SSGoodsRequest request = new SSGoodsRequest();
	private OnAllGoodsClickListener allGoodsListener;
	/**
	 * True when the shop_goods_type argument is "sShop"; it selects the statistics layer set.
	 */
	private boolean isShopGoods = false;
	/**
	 * Cleared after the first result callback, so module and view statistics run only around the
	 * first load.
	 */
	private boolean isFirstLoad = true;

	public void setOnAllGoodsClickListener(OnAllGoodsClickListener listener) {
		allGoodsListener = listener;
	}

	/**
	 * Sets no arguments, so shopId and shop_goods_type come only from a bundle the caller adds.
	 */
	public static HotSellGoodsFragment newInstance() {
		HotSellGoodsFragment fragment = new HotSellGoodsFragment();
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			if (context instanceof CShopBaseActivity) {
				activity = (CShopBaseActivity) context;
			}
			else {
				activity = (CShopBaseActivity) getActivity();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			if (activity instanceof CShopBaseActivity) {
				this.activity = (CShopBaseActivity) activity;
			}
			else {
				this.activity = (CShopBaseActivity) getActivity();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cshop_fragment_goods_new,
				container, false);
		listView = (PullUpLoadListView) view.findViewById(R.id.lv_new_goods);
		// The list's empty-state button is routed to onClick. It triggers the all-goods callback
		// only if its id is btn_goto_all_goods.
		listView.getmEmptyBtn().setOnClickListener(this);
		backTopImage = (ImageView) view.findViewById(R.id.iv_back_top);
		pageLayout = view.findViewById(R.id.cshop_layout_new_page);
		totalPageText = (TextView) view.findViewById(R.id.cshop_goods_total_page);
		perPageText = (TextView) view.findViewById(R.id.cshop_search_goods_per_page);
		backTopLayout = view.findViewById(R.id.cshop_layout_back_top);
		initScrollListener();
		return view;
	}

	public void initScrollListener() {
		backTopLayout.setOnClickListener(this);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// While idle, the page indicator hides and the back-to-top image shows; any
				// scrolling state swaps them.
				if (scrollState == SCROLL_STATE_IDLE) {
					pageLayout.setVisibility(View.GONE);
					backTopImage.setVisibility(View.VISIBLE);
				}
				else {
					pageLayout.setVisibility(View.VISIBLE);
					backTopImage.setVisibility(View.GONE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
			                     int visibleItemCount, int totalItemCount) {

				// 由首个可见行推算当前页码
				int currentPage = firstVisibleItem * 2 / 20 + 1;
				// Integer division gives 10 rows per page: first visible row 0 or 9 gives page 1,
				// row 10 gives page 2, and row 25 gives 50 / 20 + 1 = 3.
				perPageText.setText(String.valueOf(currentPage));

				// The back-to-top layout appears once the first visible row is 3 or more.
				if (firstVisibleItem >= 3) {
					backTopLayout.setVisibility(View.VISIBLE);
				}
				else {
					backTopLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	/***
	 * 初始化请求参数与列表适配器
	 */
	@Override
	public void initData() {
		// A missing bundle keeps shopId empty and isShopGoods false; any failure while reading is
		// only logged.
		if (getArguments() != null) {
			try {
				shopId = getArguments().getString("shopId");
				isShopGoods = "sShop".equals(getArguments().getString("shop_goods_type"));
			} catch (Exception e) {
				e.printStackTrace();
				SuningLog.i("商家编码为空！");
			}
		}

		try {
			// The city code is set only when the location service returns a non-empty one; any
			// exception leaves the request without it.
			if (!TextUtils.isEmpty(activity.getLocationService().getCityPDCode())) {
				request.setCityCode(activity.getLocationService().getCityPDCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setShopId(shopId);
		request.setDataType("3");
		request.setType("1");
		// Users without user info send an empty customer number.
		request.setCustNum(activity.getUserInfo() == null ? "" : activity.getUserInfo().custNum);
		// Starts module timing here; resultListener ends it after the first result.
		ModuleStatistic.getInstance().moduleStart(activity.getString(R.string.cshop_stastics_hotsell_product_fragment), ConstantValues.HOT_SELL_MODULE);
		// The adapter receives the filled request together with resultListener and the item click
		// listener.
		adapter = new GoodsListAdapter(activity, 0, true, request, resultListener);
		adapter.setClickListener(itemClickListener);
		listView.setAdapter(adapter);
	}

	private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
		@Override
		public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
			try {
				// On the first callback, whether the request succeeded or not, view timing both
				// starts and ends inside this one call.
				if (isFirstLoad) {
					ModuleStatistic.getInstance().setMoudleName(activity.getString(R.string.cshop_stastics_hotsell_product_fragment), task);
					ModuleStatistic.getInstance().viewStart(activity.getString(R.string.cshop_stastics_hotsell_product_fragment));
				}
				if (result.isSuccess()) {
					// A success with no data shows the hot-sell-empty message. Otherwise the data
					// is read as GoodsResult, and its total page count fills the total-page text.
					if (result.getData() == null) {
						listView.setEmptyMessage(R.string.cshop_txt_goods_hot_sell_none);
					} else {
						GoodsResult resp = (GoodsResult) result.getData();
						if (resp != null) {
							totalPageText.setText(resp.getTotalPage());
						}
					}
				}
				if (isFirstLoad) {
					ModuleStatistic.getInstance().viewEnd(activity.getString(R.string.cshop_stastics_hotsell_product_fragment));
					ModuleStatistic.getInstance().moduleEnd(activity.getString(R.string.cshop_stastics_hotsell_product_fragment));
				}
				// Set after the statistics calls. An exception earlier in the block skips this
				// line, so the next result is treated as the first one.
				isFirstLoad = false;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	private CategoryItemListener itemClickListener = new CategoryItemListener() {

		// Ignored while activity is null. A null entity reports and routes with an empty product
		// code. Any exception, such as a cast failure on the entity, is printed and stops the
		// remaining steps.
		@Override public <T> void onItemClick(View view, int position, T entity) {
			if (activity != null) {
				String productCode = "";
				try {
					if (entity != null) {
						productCode = ((GoodsEntity) entity).getPcode();
					}
					CshopUtils.reportComClickFull(activity.getString(R.string.cshop_new_click_shp006), activity.getString(R.string.cshop_new_click_plist),
							activity.getString(R.string.cshop_new_click_1), activity.getString(R.string.cshop_new_click_prd), productCode, shopId);
					ShopManager.routeToProduct(activity, shopId, productCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View getScrollableView() {
		try {
			// Exposes the inner list only when the adapter has data. Before initData the adapter
			// is null, the exception is swallowed, and null is returned.
			if (adapter.getDataCount() > 0) {
				return listView.getListView();
			}
		} catch (Exception e) {}
		return null;
	}

	public boolean isListAtTop() {
		// No adapter or no items counts as being at the top.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		return listView.isListViewReachTop();
	}

	@Override public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cshop_layout_back_top) {
			// 点击滚动到顶部
			listView.getListView().setSelection(0);
			// Hides the button right away; onScroll shows it again while the first visible row is
			// 3 or beyond.
			backTopLayout.setVisibility(View.GONE);
		} else if (id == R.id.btn_goto_all_goods && allGoodsListener != null) {
			allGoodsListener.onAllGoodsClick();
		}
	}

	@Override
	public StatisticsData getPageStatisticsData() {
		StatisticsData baseStatisticsData = super.getPageStatisticsData();
		// Layers are filled only while the fragment is added, since they read strings through
		// activity; otherwise the base data is returned as it came.
		if (isAdded()) {
			// The branches differ in layer 4 (sShop or cShop hot-sell label) and in reading the
			// shop id from request, which initData set to shopId.
			if (isShopGoods) {
				baseStatisticsData.setLayer1(activity.getString(R.string.cshop_buried_point_page_style_shoppage));
				baseStatisticsData.setLayer2(activity.getString(R.string.cshop_buried_point_page_category_null));
				baseStatisticsData.setLayer3(activity.getString(R.string.cshop_buried_point_page_label_shopnew));
				baseStatisticsData.setLayer4(activity.getString(R.string.cshop_buried_point_page_sshop_hotsell));
				baseStatisticsData.setLayer5(activity.getString(R.string.cshop_buried_point_page_goodscode_null));
				baseStatisticsData.setLayer6(request.getShopId());
				baseStatisticsData.setLayer7(activity.getString(R.string.cshop_buried_point_page_suppliercode_null));
			} else {
				baseStatisticsData.setLayer1(activity.getString(R.string.cshop_buried_point_page_style_shoppage));
				baseStatisticsData.setLayer2(activity.getString(R.string.cshop_buried_point_page_category_null));
				baseStatisticsData.setLayer3(activity.getString(R.string.cshop_buried_point_page_label_shopnew));
				baseStatisticsData.setLayer4(activity.getString(R.string.cshop_buried_point_page_cshop_hotsell));
				baseStatisticsData.setLayer5(activity.getString(R.string.cshop_buried_point_page_goodscode_null));
				baseStatisticsData.setLayer6(shopId);
				baseStatisticsData.setLayer7(activity.getString(R.string.cshop_buried_point_page_suppliercode_null));
			}
		}
		return baseStatisticsData;
	}

	/**
	 * Callback for the all-goods action, registered through setOnAllGoodsClickListener.
	 */
	public interface OnAllGoodsClickListener {
		void onAllGoodsClick();
	}
}
