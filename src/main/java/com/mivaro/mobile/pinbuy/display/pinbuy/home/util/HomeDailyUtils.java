/*
 * Drives the home "daily recommend" carousel: a ViewPager whose pages are RecyclerView grids of
 * three products each, auto-advanced every five seconds by a weakly held Handler. showRecommend
 * must run after setData. It splits the items into ICPS and ind lists, builds one HomeDailyAdapter
 * per page and starts the carousel. It then fires the sold-count, ICPS price, ind price and stock
 * requests. Their callbacks push each result map into every page adapter in homeDailyAdapterList
 * and refresh it, so late results reach all pages.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.util;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleSellCountTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.presenter.GroupDetailPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.view.IGroupDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.ScaleInTransformer;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter.HomeDailyAdapter;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.IndPricePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.StockPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IIndPriceView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IStockView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.CircleIndicator;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for three presenters. Their callbacks all share homeDailyAdapterList, which
 * showRecommend rebuilds.
 */
public class HomeDailyUtils implements IGroupDetailView,IIndPriceView,IStockView {
	BaseActivity mActivity;
	private List<HomeBean.EnrollsBean> enrollsBeanList;

	private String productCode;
	private ViewPager mViewPager;
	int curIndex = 0;
	private CircleIndicator circleIndicator;
	private static final int MSG_UPDATE_IMAGE = 1;
	private static final long MSG_DELAY = 5000;
	private LocationService service;
	private GroupDetailPresenter mGroupDetailPresenter;
	private IndPricePresenter mIndPricePresenter;
	private StockPresenter stockPresenter;
	/**
	 * Sets both the number of pages and the grid span per page. 7 items give ceil(7/3) = 3 pages.
	 */
	private int pageSize = 3;//每页显示的商品个数
	/**
	 * Read by MyHandler on each tick. Setting it does not cancel the pending tick; that tick sees
	 * the flag and stops the loop.
	 */
	public boolean isNeedPause ;//是否暂停轮播
	private List<ProductBean> mProductBeanList = new ArrayList<ProductBean>();//icps 商品列表
	private List<ProductBean> mProductBeanListForInd = new ArrayList<ProductBean>();//ind 商品列表

	@Override
	public void showGroupDetail(GroupDetailBean bean) {

	}

	@Override
	public void showICPSPrice(Map<String,PriceBean> mPriceBeanList) {
		for(int i=0;i<homeDailyAdapterList.size();i++){
			homeDailyAdapterList.get(i).setICPSPriceData(mPriceBeanList);
			homeDailyAdapterList.get(i).notifyDataSetChanged();
		}
	}

	@Override
	public void showCurrSysTime(Long currSysTime) {

	}

	@Override
	public void showDelPrice(Map<String, String> map) {

	}

	@Override
	public void showSubCode(Map<String, SubCodeBean> map) {
		// Unlike the other callbacks it does not call notifyDataSetChanged, so sub-codes only show
		// on the next refresh.
		for(int i=0;i<homeDailyAdapterList.size();i++){
			homeDailyAdapterList.get(i).setmSubCodeMap(map);
		}
	}

	/**
	 * Holds HomeDailyUtils weakly so a queued delayed message does not keep it alive. A cleared
	 * reference makes each message a no-op.
	 */
	private static class MyHandler extends Handler {
		//持有弱引用HomeDailyUtils,GC回收时会被回收掉.
		private final WeakReference<HomeDailyUtils> mActivity;

		public MyHandler(HomeDailyUtils activity) {
			mActivity = new WeakReference<HomeDailyUtils>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mActivity.get() == null) {
				return;
			}
			switch (msg.what) {
				case MSG_UPDATE_IMAGE:
					// When paused, pending ticks are dropped and the case falls through to default
					// without re-posting, so the loop ends until startDailyRCScrolling posts
					// again.
					if (mActivity.get().isNeedPause) {
						removeMessages(MSG_UPDATE_IMAGE);
					} else {
						mActivity.get().setCurrentItem();
						// Removing queued ticks before posting the next one collapses duplicates,
						// for example those from startDailyRCScrolling and the idle listener, into
						// a single five-second cycle.
						removeMessages(MSG_UPDATE_IMAGE);
						sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
						break;
					}
				default:
					break;
			}
		}
	}

	public HomeDailyUtils(BaseActivity activity, ViewPager viewPager, CircleIndicator circleIndicatorAds) {
		this.mActivity = activity;
		circleIndicator=circleIndicatorAds;
		this.mViewPager = viewPager;
		// The presenters are created here, before setData, so callbacks can only arrive once
		// showRecommend has issued requests.
		service = mActivity.getLocationService();
		mGroupDetailPresenter=new GroupDetailPresenter(mActivity, this);
		stockPresenter=new StockPresenter(mActivity,this);
		mIndPricePresenter = new IndPricePresenter(mActivity,this);
	}

	public void setData(List<HomeBean.EnrollsBean> recomDailyData) {
		this.enrollsBeanList = recomDailyData;
	}

	private void setCurrentItem() {
		// Advancing by one relies on getCount being Integer.MAX_VALUE for multi-page carousels.
		// Modulo in instantiateItem maps the index back to a page.
		int currInt = mViewPager.getCurrentItem() + 1;
		mViewPager.setCurrentItem(currInt);
	}

	@Override
	public void onIndPriceResult(HashMap<String, IndPriceBean> priceResultMap) {
		for (int i = 0; i < homeDailyAdapterList.size(); i++) {
			homeDailyAdapterList.get(i).setIndPriceMap(priceResultMap);
			homeDailyAdapterList.get(i).notifyDataSetChanged();
		}
	}

	@Override
	public void onStockResult(Map<String, Integer> stock) {
		for (int i = 0; i < homeDailyAdapterList.size(); i++) {
			homeDailyAdapterList.get(i).setStockMap(stock);
			//更新通知
			homeDailyAdapterList.get(i).notifyDataSetChanged();
		}
	}

	List<HomeDailyAdapter> homeDailyAdapterList = new ArrayList<HomeDailyAdapter>();
	/**
	 * Initialised with the fields, before the constructor body runs, so it exists before any call
	 * can post to it.
	 */
	final Handler mHandler = new MyHandler(this);


	public void clearHandler() {
		// Drops every queued tick. The loop restarts only through startDailyRCScrolling or the
		// idle listener.
		mHandler.removeCallbacksAndMessages(null);
	}

	public void showRecommend() {
		//通过反射设置翻页速度
		try {
			// Swaps ViewPager's private scroller for a FixedSpeedScroller so each page turn lasts
			// 500 ms. If the field cannot be found or set, the failure is only logged and the
			// default speed stays.
			Field mScroller = null;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext(),
					new AccelerateInterpolator());
			mScroller.set(mViewPager, scroller);
			scroller.setmDuration(500);
		} catch (Exception e) {
			Log.e("pingou", "mScroller fail");
		}

		//  根据商品是否为自营
		StringBuffer strBuffer = new StringBuffer();
		mProductBeanList.clear();
		mProductBeanListForInd.clear();
		for (int i = 0; i < enrollsBeanList.size(); i++) {
			// Items whose origin isInd-checks true go to the ind price request; all others go to
			// the ICPS price request. Every item's code joins the sold-count string.
			if (GoodsDetailUtils.getInstance().isIndGoods(enrollsBeanList.get(i).getOrigin())) {
				mProductBeanListForInd.add(new ProductBean(enrollsBeanList.get(i).getProductCode(), enrollsBeanList.get(i).getVenderCode()));
			} else {
				mProductBeanList.add(new ProductBean(enrollsBeanList.get(i).getProductCode(), enrollsBeanList.get(i).getVenderCode()));
			}
			strBuffer.append("-").append(enrollsBeanList.get(i).getProductCode());
		}
		// Strips the leading dash: codes A, B, C build "-A-B-C", which becomes "A-B-C".
		String productCodes = strBuffer.toString().replaceFirst("-", "");

		//初始化当前索引为：0
		curIndex = 0;

		//计算得到页数
		int pageCount = (int) Math.ceil(enrollsBeanList.size() * 1.0 / pageSize);
		homeDailyAdapterList.clear();
		//设置每页的数据源
		for (int page = 0; page < pageCount; page++) {
			// Each adapter gets the full list plus its page index and pageSize, leaving it to pick
			// its own slice.
			HomeDailyAdapter homeDailyAdapter = new HomeDailyAdapter(mActivity, enrollsBeanList, page, pageSize);
			homeDailyAdapterList.add(homeDailyAdapter);
		}

		PagerAdapter pagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				//设置成最大，供用户左右滑动
				return homeDailyAdapterList.size() > 1 ? Integer.MAX_VALUE : homeDailyAdapterList.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Folds the virtual position onto a real page. With 3 pages, position 999 999 maps
				// to page 0.
				int newPosition = position % homeDailyAdapterList.size();
				View view = LayoutInflater.from(mActivity).inflate(R.layout.goodsdetail_recommend_recycle, null);
				RecyclerView rv_recommend = (RecyclerView) view;
				GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
				layoutManager.setAutoMeasureEnabled(true);
				rv_recommend.setLayoutManager(layoutManager);
				// The same adapter instance can back several live page views, because off-screen
				// positions repeat modulo the page count.
				rv_recommend.setAdapter(homeDailyAdapterList.get(newPosition));
				container.addView(view);
				return view;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
									Object object) {
				container.removeView((View) object);
			}
		};
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOffscreenPageLimit(3);

		//如果只有一页，隐藏页卡
		if ((int) Math.ceil((enrollsBeanList.size() * 1.0 / pageSize)) < 2) {
			circleIndicator.setVisibility(View.GONE);
		}
		//如果是多页，监听翻页并开始自动轮播
		if (homeDailyAdapterList.size() > 1) {
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					curIndex = position;
				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
										   int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(final int state) {
					switch (state) {
						case ViewPager.SCROLL_STATE_IDLE://空闲状态
							// When a swipe settles, the next auto-advance is scheduled. Dragging
							// clears every pending tick so the user's swipe is not interrupted.
							mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
							break;
						case ViewPager.SCROLL_STATE_DRAGGING://滑动中
							mHandler.removeCallbacksAndMessages(null);
							break;
						case ViewPager.SCROLL_STATE_SETTLING://滑动中
							break;
					}
				}
			});
			//设置起始页，用来实现无限轮播
			int item = 1000000 - 1000000 % homeDailyAdapterList.size();
			mViewPager.setCurrentItem(item);
			//发送延时消息
			mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
		}

		mViewPager.setPageTransformer(true, new ScaleInTransformer());
		circleIndicator.setViewPager(mViewPager, homeDailyAdapterList.size());
		// The four requests run independently, and each result refreshes all page adapters
		// whenever it arrives.
		accessSoldNum(productCodes);
		mGroupDetailPresenter.requestICPSPriceNew(service, mProductBeanList);
		if(!mProductBeanListForInd.isEmpty()){
			mIndPricePresenter.requestIndPrice(mProductBeanListForInd,mActivity.getLocationService(),"1");
		}
		stockPresenter.requestStock(enrollsBeanList);
	}

	private void accessSoldNum(String productCode) {
		FlashSaleSellCountTask task = new FlashSaleSellCountTask();
		task.setParams(productCode);
		task.setOnResultListener(new SuningNetTask.OnResultListener() {

			@SuppressWarnings("unchecked")
			@Override
			public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

				if (result == null || !result.isSuccess()) {
					return;
				}

				// The task's data is assumed to map product code to FlashSaleSellCountModel. An
				// empty or failed result leaves the sold counts unchanged.
				HashMap<String, FlashSaleSellCountModel> dataMap = (HashMap<String, FlashSaleSellCountModel>) result.getData();
				if (dataMap == null || dataMap.isEmpty()) {
					return;
				}

				HashMap<String, Integer> map = new HashMap<>();
				for (String keyStr : dataMap.keySet()) {
					// Only saledStore is kept per code before the map goes to every page adapter.
					map.put(keyStr, dataMap.get(keyStr).saledStore);
				}

				for (int i = 0; i < homeDailyAdapterList.size(); i++) {
					homeDailyAdapterList.get(i).setSoldNumMap(map);
					homeDailyAdapterList.get(i).notifyDataSetChanged();
				}
			}
		});
		task.execute();
	}

	public void pauseDailyRCScrolling() {
		isNeedPause = true;
	}


	public void startDailyRCScrolling() {
		// Clears the pause and posts a tick. If one is already queued, the handler's
		// removeMessages merges them on the next tick.
		isNeedPause = false;
		//发送延时消息
		mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
	}
}
