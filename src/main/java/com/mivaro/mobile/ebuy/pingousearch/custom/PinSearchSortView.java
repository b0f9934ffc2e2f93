/*
 * Sort bar for the search page with four tap targets: default, sales, price and filter. Each tap
 * goes through onClick to a handler. The handler changes which of the three sort labels is
 * selected via setSortTvState and then notifies the listener set by setOnChannelSortClickListener.
 * The price tab cycles a three-state field, priceSort (-1 none, 0 ascending, 1 descending), which
 * also drives the arrow icon, and selecting any other tab resets it to -1. The default label
 * starts selected, so the first tap on it fires no callback.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
import com.mivaro.mobile.ebuy.search.R;

/**
 * 搜页排序栏
 * 
 */
public class PinSearchSortView extends FrameLayout implements View.OnClickListener {

	private TextView mTvZongHe;// 综合
	private TextView mTvSales;// 销量
	private TextView mTvPrice;// 价格
	private ImageView mImgPrice;// 价格顺序的标示
	private LinearLayout mLayoutPrice;// 价格排序容器
	private LinearLayout mTvFilter;// 筛选
	/**
	 * May be null; every callback site checks for null first, so taps before a listener is set
	 * only change the selection state.
	 */
	private OnChannelSortClickListener mListener;// 点击事件监听
	private PinSearchParam mParam;
	/** 记录按价格顺序每次的顺序 */
	private int priceSort = -1;// -1 无排序；0 升序；1 降序

	public PinSearchSortView(Context context) {
		super(context);
		init(context);
	}

	public PinSearchSortView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PinSearchSortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout's children directly to this FrameLayout,
		// so initView can find them by id on this view.
		View view = inflater.inflate(
				R.layout.layout_pin_search_sort_view, this);
		initView();
	}

	private void initView() {
		mLayoutPrice = (LinearLayout) findViewById(R.id.layout_channel_search_price_sort);
		mTvZongHe = (TextView) findViewById(R.id.tv_channel_search_zonghe);
		mTvSales = (TextView) findViewById(R.id.tv_channel_search_sales_sort);
		mTvFilter = (LinearLayout) findViewById(R.id.layout_channel_sn_filter_sort);
		mTvPrice = (TextView) findViewById(R.id.tv_channel_search_price_sort);
		mImgPrice = (ImageView) findViewById(R.id.img_channel_search_price_arrow);
		// With default selected from the start, clickDefaultOpen does nothing until another tab
		// has been chosen.
		mTvZongHe.setSelected(true);

		findViewById(R.id.layout_channel_zonghe_sort).setOnClickListener(this);
		findViewById(R.id.tv_channel_search_sales_sort).setOnClickListener(
				this);
		mLayoutPrice.setOnClickListener(this);
		mTvFilter.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.layout_channel_zonghe_sort) {// 综合
			clickDefaultOpen();
		} else if (id == R.id.tv_channel_search_sales_sort) {// 销量
			clickSales();
		} else if (id == R.id.layout_channel_search_price_sort) {// 价格
			clickPriceSort();
		} else if (id == R.id.layout_channel_sn_filter_sort) {// 筛选
			// Filter has no selection state of its own; it only forwards to the listener.
			if (mListener != null) {
				mListener.onOpenFiler();
			}
		}
	}

	public void setFilter(boolean isAble) {

	}

	/**
	 * 销量点击
	 */
	private void clickSales() {
		// Tapping an already selected sales tab does nothing, so the listener fires once per
		// switch to sales.
		if (!mTvSales.isSelected()) {
			if (mListener != null) {
				mListener.onSalesClick();
			}
			setSortTvState(false, true, false);
		}
	}

	/**
	 * 点击价格顺序
	 */
	private void clickPriceSort() {
		// Price is selected first, so setSortTvState skips its reset and priceSort keeps its
		// previous value for the cycle below.
		setSortTvState(false, false, true);
		// Cycle is -1 to 0 (ascending), 0 to 1 (descending), 1 back to 0; three taps starting from
		// another tab give up, down, up. It never returns to -1 from here.
		if (priceSort == -1) {
			priceSort = 0;
			if (mListener != null) {
				mListener.onPriceUpClick();// 升序
			}
		} else if (priceSort == 0) {
			priceSort = 1;
			if (mListener != null) {
				mListener.onPriceDownClick();// 降序
			}
		} else if (priceSort == 1) {
			priceSort = 0;
			if (mListener != null) {
				mListener.onPriceUpClick();// 升序
			}
		}

		// changPriceImg also writes priceSort back, keeping the icon and the field in step.
		changPriceImg(priceSort);
	}

	/**
	 * 改变价格图标
	 */
	public void changPriceImg(int priceSort) {
		// Public, so a caller can set the arrow and state directly; any value other than 0 or 1
		// shows the neutral icon and is stored unchanged.
		if (priceSort == 0) {// 升序
			mImgPrice.setImageResource(R.drawable.img_search_price_up);
		} else if (priceSort == 1) {// 降序
			mImgPrice.setImageResource(R.drawable.img_search_price_down);
		} else {// 初始图标
			mImgPrice.setImageResource(R.drawable.img_search_price_normal);
		}
		this.priceSort = priceSort;
	}

	/**
	 * 点击默认排序
	 */
	public void clickDefaultOpen() {
		boolean zonghe = mTvZongHe.isSelected();
		if (!zonghe) {
			// 记录为不是按价格排序状态
			setSortTvState(true, false, false);
			if (mListener != null) {
				mListener.onDefaultClick();
			}
		}
	}

	/**
	 * 设置排序栏可设置的位置
	 */
	private void setSortTvState(boolean zonghe, boolean sale, boolean price) {
		mTvPrice.setSelected(price);
		mTvSales.setSelected(sale);
		mTvZongHe.setSelected(zonghe);
		// 非价格排序时，重置为无排序
		if (!price) {
			// Any non-price selection discards the price direction, so coming back to the price
			// tab starts again at ascending.
			priceSort = -1;
			changPriceImg(priceSort);
		}
	}

	/**
	 * 类的描述：渠道频道页，排序点击监听
	 * 
	 */
	public interface OnChannelSortClickListener {
		// 默认排序监听
		void onDefaultClick();

		// 销量排序
		void onSalesClick();

		// 价格降序
		void onPriceDownClick();

		// 价格升序
		void onPriceUpClick();

		// 打开筛选页
		void onOpenFiler();
	}

	/**
	 * 设置数据
	 */
	public void setData(PinSearchParam param) {
		this.mParam = param;
	}

	/**
	 * 默认排序、销量排序、筛选点击监听
	 * 
	 * @param listener
	 */
	public void setOnChannelSortClickListener(
			OnChannelSortClickListener listener) {
		this.mListener = listener;
	}

}
