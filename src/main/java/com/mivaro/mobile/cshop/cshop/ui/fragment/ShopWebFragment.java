/*
 * Hosts a ShopWebView in a lazily loaded fragment and loads the URL given through setUrl when
 * initData runs. initData also reads shopId and shop_goods_type from the arguments; these feed
 * only the page statistics built in getPageStatisticsData. Activity results reach the web view
 * through onWebViewResult, which the host must call explicitly.
 */
package com.mivaro.mobile.cshop.cshop.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.Base.LazyFragment;
import com.mivaro.mobile.cshop.widget.webview.ShopWebView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

public class ShopWebFragment extends LazyFragment {

	private CShopBaseActivity activity;
	private FrameLayout container;
	private View rootView;
	private String url;
	private ShopWebView webView;
	private String shopId;
	/**
	 * True only when the "shop_goods_type" argument equals "sShop"; it selects which customize
	 * label goes into statistics layer 4.
	 */
	private boolean isShopGoods = false;

	/**
	 * Sets no arguments, so callers must supply them with setArguments and provide the URL with
	 * setUrl.
	 */
	public static ShopWebFragment newInstance() {
		ShopWebFragment fragment = new ShopWebFragment();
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

	/**
	 * Only stores the value; the page loads when initData runs, so a later call does not reload an
	 * already started page.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.cshop_fragment_busy_webview, container, false);
		initViews();
		return rootView;
	}

	public void initViews() {
		webView = (ShopWebView) rootView.findViewById(R.id.shop_webview);
		this.container = (FrameLayout) rootView.findViewById(R.id.busy_webview_cotainer);
	}

	/**
	 * Each args.getString returns null when the key is absent, so shopId may be null in the
	 * statistics.
	 */
	@Override
	protected void initData() {
		// Arguments are optional here; missing arguments leave these values unset.
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		String htmlUrl = args.getString("htmlUrl");
		String weexUrl = args.getString("weexUrl");
		String htmlType = args.getString("htmlType");
		shopId = args.getString("shopId");
		isShopGoods = "sShop".equals(args.getString("shop_goods_type"));

		// The surrounding container frame is hidden on every data load, whether or not a URL is
		// loaded.
		this.container.setVisibility(View.GONE);
		// With an empty URL or no web view, nothing is loaded and the page stays blank.
		if (!TextUtils.isEmpty(url) && (webView != null)) {
			SuningLog.d("VIPBusyWebFragment===", url);
			webView.loadUrl(url);
		}
	}

	public void onWebViewResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive after the view is gone or the web view has been torn down are
		// dropped silently.
		if (webView == null || webView.webviewHasDestroyed()) return;
		webView.webviewActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View getScrollableView() {
		// Returns the inner web view so the base class can track scrolling, or null when there is
		// none.
		return webView.getmBusyWebView() != null ? webView.getmBusyWebView() : null;
	}

	@Override
	public StatisticsData getPageStatisticsData() {
		StatisticsData statisticsData = super.getPageStatisticsData();
		// Strings are read through activity, so layers are filled only while the fragment is
		// added; otherwise the base data is returned unchanged.
		if (isAdded()) {
			// Both branches fill the same seven layers and differ only in layer 4 (sshop versus
			// cshop customize label). Layer 6 always carries shopId.
			if (isShopGoods) {
				statisticsData.setLayer1(activity.getString(R.string.cshop_buried_point_page_style_shoppage));
				statisticsData.setLayer2(activity.getString(R.string.cshop_buried_point_page_category_null));
				statisticsData.setLayer3(activity.getString(R.string.cshop_buried_point_page_label_shophai));
				statisticsData.setLayer4(activity.getString(R.string.cshop_buried_point_page_sshop_customize));
				statisticsData.setLayer5(activity.getString(R.string.cshop_buried_point_page_goodscode_null));
				statisticsData.setLayer6(shopId);
				statisticsData.setLayer7(activity.getString(R.string.cshop_buried_point_page_suppliercode_null));
			} else {
				statisticsData.setLayer1(activity.getString(R.string.cshop_buried_point_page_style_shoppage));
				statisticsData.setLayer2(activity.getString(R.string.cshop_buried_point_page_category_null));
				statisticsData.setLayer3(activity.getString(R.string.cshop_buried_point_page_label_shophai));
				statisticsData.setLayer4(activity.getString(R.string.cshop_buried_point_page_cshop_customize));
				statisticsData.setLayer5(activity.getString(R.string.cshop_buried_point_page_goodscode_null));
				statisticsData.setLayer6(shopId);
				statisticsData.setLayer7(activity.getString(R.string.cshop_buried_point_page_suppliercode_null));
			}
		}
		return statisticsData;
	}
}
