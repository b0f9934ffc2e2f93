/*
 * Shows review entries passed in through the intent as full-screen pages in a ViewPager, and fills
 * the header and bottom bars with the selected entry's nickname, text, follow-up review and index.
 * onCreate must call initViews before initData, because initData wires listeners onto the views
 * initViews looks up. When the last page is selected and the request parameter reports more data,
 * requestEvaluateList fetches another batch. onNetResult then hands it to onEvaluateLoaded, which
 * appends entries to mainDataList and pageItems and refreshes the adapter. A drag gesture fades
 * the black background and closes the screen, but only while the current photo is not zoomed.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter.FragmentStatePagerItemAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter.PagerItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateListRequestParam;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ImageSwitcherInfo2;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.switcher.SwitcherItemFragment;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.ClusterReviewListTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.uinew.CommodityGestureView;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.uinew.CommodityViewPager;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class CommoditySwitcherNewActivity extends SuningBaseActivity implements
		OnClickListener, OnPageChangeListener {
	/**
	 * Custom pager and gesture container; the gesture view asks canSwipe before starting a
	 * drag-to-close.
	 */
	private CommodityViewPager viewPager;
	private CommodityGestureView gestureView;
	private RelativeLayout headerLayout, bottomLayout, blackBgLayout,
			guideLayout;
	private TextView titleTv, numInfoTv, evaContentTv, evaContentNewTv;
	private ImageView buyButton;

	/**
	 * Number of entries the header can describe; kept equal to mainDataList.size() after setup and
	 * after each loaded batch.
	 */
	private int pageCount = 0;
	FragmentStatePagerItemAdapter pagerAdapter;

	private ArrayList<EvaluateExtra> mainDataList;
	/**
	 * Index of the selected page, or -1 before any page is selected; onPause and onDestroy skip
	 * fragment cleanup while it is -1.
	 */
	private int currentPos = -1;
	private EvaluateListRequestParam evaRequestParam;
	private List<EvaluateItem> evaList; 
	private ClusterReviewListTask evaListTask;
	/**
	 * Id stamped on the list task so onNetResult can tell its result apart from other tasks.
	 */
	private final int evaTaskId = 0x9101;
	/**
	 * Set while a list request is in flight so repeated selection of the last page does not start
	 * a second request.
	 */
	private boolean evaLoading = false;
	private ArrayList<PagerItem> pageItems = new ArrayList<PagerItem>();

	/**
	 * Index just past the last entry of an item, e.g. offset 5 with 3 extras gives 8.
	 */
	private int countEvaluates(EvaluateItem empItem) {
		return empItem.getExtraList().size() + empItem.getOffset();
	}

	/**
	 * Builds one pager item per entry, each a SwitcherItemFragment whose arguments carry the entry
	 * under "mEvaInfo".
	 */
	private ArrayList<PagerItem> buildPageItems(
			ArrayList<EvaluateExtra> evaluateExtras) {
		ArrayList<PagerItem> items = new ArrayList<PagerItem>();
		for (int i = 0; i < evaluateExtras.size(); i++) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("mEvaInfo", evaluateExtras.get(i));
			ModuleCommunity.getInstance();
			items.add(PagerItem.create(this, Module.getApplication()
					.getString(
							R.string.cmuty_eva_wait),
					SwitcherItemFragment.class, bundle));
		}
		return items;
	}

	/**
	 * Records pos as currentPos, then fills the bars from mainDataList; positions at or past
	 * pageCount leave the text unchanged.
	 */
	private void updatePageInfo(int pos) {
		SuningLog.e("devuser", "mainDataList size:" + mainDataList.size());
		SuningLog.e("devuser", "updatePageInfo pos:" + pos);
		SuningLog.e("devuser", "fragmentStatePagerAdapter pos:" + pagerAdapter.getCount());
		currentPos = pos;
		if (pos < pageCount) {
			EvaluateExtra extra = mainDataList.get(pos);

			titleTv.setText(extra.nickName);
			evaContentTv.setText(extra.contentStr);			
			evaContentNewTv.setText(extra.contentStr);
			
			// With a follow-up review, the second text view shows the original text, a newline, a
			// label string and the follow-up text; otherwise it shows only the original text.
			if (!TextUtils.isEmpty(extra.againReviewContent)) {
				evaContentNewTv.setText(extra.contentStr + "\n"
						+ getResources().getString(R.string.cmuty_eva_imageswitch)
						+ extra.againReviewContent);
			}

			numInfoTv.setText(extra.index);
			
			// 自动加载
			if (pos == pageCount - 1 && evaRequestParam != null
					&& evaRequestParam.hasMore() && !evaLoading) {
				requestEvaluateList();
			}
		}
	}

	/**
	 * Maps the goods type to a code: "107" gives "1", "5", "501" or "502" give "2", "301" gives
	 * "3", and anything else gives "0".
	 */
	private void reportShopClick(String shop, String product, String type) {
		String typeNum = "0";
		if ("107".equals(type)) {
			typeNum = "1";
		} else if ("5".equals(type) || "501".equals(type)
				|| "502".equals(type)) {
			typeNum = "2";
		} else if ("301".equals(type)) {
			typeNum = "3";
		}
		EvaluateUtils.handleEvaluateClick(this, shop, product, "", "", typeNum,
				"13","1");
	}

	/**
	 * Counts the page as loaded and appends the batch. pageCount is updated last, so the header
	 * stays limited to the old entries until the new ones are in mainDataList.
	 */
	private void onEvaluateLoaded(final List<EvaluateItem> items) {
		evaRequestParam.loadedPageNum++;
		assignEvaluateIndexes(items);
		pagerAdapter.notifyDataSetChanged();
		pageCount = mainDataList.size();
	}

	/**
	 * Gives each new item an offset that continues the running index. The first new item continues
	 * from the last item already in evaList; each later one continues from the new item before it.
	 * Example: last existing item at offset 5 with 3 extras, new items with 2 and 4 extras, gives
	 * offsets 8 and 10.
	 */
	private List<EvaluateItem> assignEvaluateIndexes(List<EvaluateItem> empItems) {
		int lastIndex = 0;
		if (mainDataList == null) {
			mainDataList = new ArrayList<EvaluateExtra>();
		}
		int size = empItems == null ? 0 : empItems.size();
		for (int j = 0; j < size; j++) {
			int tmpSize = evaList.size();
			if (j == 0) {
				lastIndex = tmpSize == 0 ? 0 : countEvaluates(evaList
						.get(tmpSize - 1));
			} else {
				EvaluateItem beforeItem = empItems.get(j - 1);
				lastIndex = countEvaluates(beforeItem);
			}
			EvaluateItem emp = empItems.get(j);
			emp.setOffset(lastIndex);
			SuningLog.i("EvalistAdapter", "update" + j + "_" + lastIndex);
			// Items with a null extra list keep their offset but add no pages.
			if (emp.getExtraList() != null) {
				mainDataList.addAll(emp.getExtraList());
				pageItems.addAll(buildPageItems(emp.getExtraList()));
			}
		}
		return empItems;
	}

	private void initViews() {
		guideLayout = (RelativeLayout) findViewById(R.id.rl_switcher_guide);
		guideLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				guideLayout.setVisibility(View.GONE);
			}
		});
		// The guide overlay is shown only on first use; the preference is cleared at once, so a
		// tap to dismiss is not needed to keep it hidden later.
		if (SuningSP.getInstance().getPreferencesVal(
				"evaswitcherfirst", true)) {
			SuningSP.getInstance().putPreferencesVal(
					"evaswitcherfirst", false);
			guideLayout.setVisibility(View.VISIBLE);
		}
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		bottomLayout = (RelativeLayout) findViewById(R.id.ll_bottom);
		buyButton = (ImageView) findViewById(R.id.commodity_switch_buy);

		gestureView = (CommodityGestureView) findViewById(R.id.mnGestureView);

		blackBgLayout = (RelativeLayout) findViewById(R.id.rl_black_bg);

		viewPager = (CommodityViewPager) findViewById(R.id.view_pager);
		// Keeps two pages on each side of the current one alive, so nearby photos and videos are
		// not rebuilt on every swipe.
		viewPager.setOffscreenPageLimit(2);
		titleTv = (TextView) findViewById(R.id.titleTv);
		numInfoTv = (TextView) findViewById(R.id.numInfoTv);
		evaContentTv = (TextView) findViewById(R.id.evaContentTv);

		evaContentNewTv = (TextView) findViewById(R.id.evaContentNewTv);
		TextView reportTv = (TextView) findViewById(R.id.reportNewTv);
		findViewById(R.id.backIv).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
	}

	/**
	 * Reads the start position, the entries to show and the optional list request parameter from
	 * the intent. Without entries it returns before the adapter, the gesture listeners and the buy
	 * button are set up.
	 */
	private void initData() {
		Intent intent = getIntent();
		int currentIndex = intent.getIntExtra("picPosition", 0);
		ImageSwitcherInfo2 info = (ImageSwitcherInfo2) intent
				.getSerializableExtra("mImageSwitcherInfo");
		if (intent.hasExtra("mEvaListRequestParam")) {
			evaRequestParam = (EvaluateListRequestParam) intent
					.getSerializableExtra("mEvaListRequestParam");
			evaList = evaRequestParam.getEvaluates();
		}

		if (info == null)
			return;
		mainDataList = info.getEvaInfos();
		if (mainDataList == null)
			return;

		int size = mainDataList.size();
		pageCount = size;
		pagerAdapter = new FragmentStatePagerItemAdapter(getFragmentManager(),
				null);
		setupAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// setCurrentItem(0) on a freshly attached adapter is already the current page and does not
		// call onPageSelected, so the bars for page 0 are filled by a direct call.
		viewPager.setCurrentItem(currentIndex);
		if (currentIndex == 0) {
			onPageSelected(currentIndex);
		}

		gestureView.setOnGestureListener(new CommodityGestureView.CanSwipeListener() {

			@Override
			public boolean canSwipe() {
				// Dragging to close is allowed only when the current page's PhotoView is at scale
				// 1.0, so a drag inside a zoomed photo pans the image instead.
				SwitcherItemFragment fragment = (SwitcherItemFragment) pagerAdapter
						.getPage(currentPos);
				PhotoView view = (PhotoView) fragment.getRootView()
						.findViewById(R.id.imageView);
				if (view.getScale() == 1.0) {
					return true;
				}
				return false;
			}
		});
		gestureView.setOnSwipeListener(new CommodityGestureView.SwipeListener() {
			@Override
			public void onSwipeCancel() {
				// The bars come back after a cancelled drag only when there are entries to
				// describe.
				if (!mainDataList.isEmpty()) {
					headerLayout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
				}
				blackBgLayout.setAlpha(1.0f);
			}

			@Override
			public void onSwiping(float progress) {

				headerLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				// Fades the background as the drag grows, clamped to 0.3 to 1.0; progress 200
				// gives 0.6, and progress 400 would give 0.2, so it stays at 0.3.
				float alpha = 1.0f - progress / 500;
				if (alpha < 0.3)
					alpha = 0.3f;
				if (alpha > 1)
					alpha = 1.0f;
				blackBgLayout.setAlpha(alpha);
			}

			@Override
			public void onSwipeExit() {
				closeWithAnimation();
			}
		});

		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Logs the buy click first, then opens the shop link only when product, shop and
				// goods type are all non-empty; otherwise it shows a toast.
				StatisticsTools.setSPMClick("122", "16", "1", null, null);
				if ((null != evaRequestParam)
						&& (null != evaRequestParam.mEvaluateProduct)) {
					ProductInfo productInfo = evaRequestParam.mEvaluateProduct;
					if (!TextUtils.isEmpty(productInfo.getProductId())
							&& !TextUtils.isEmpty(productInfo.getShopId())
							&& !TextUtils.isEmpty(productInfo.getGoodsType())) {
						reportShopClick(productInfo.getShopId(),
								productInfo.getProductId(), productInfo.getGoodsType());
					} else {
						CommoditySwitcherNewActivity.this
								.displayToast(R.string.commodity_shop_param_no);
					}
				} else {
					CommoditySwitcherNewActivity.this
							.displayToast(R.string.commodity_shop_param_no);
				}
			}
		});
	}

	/**
	 * Rebuilds pageItems from the current mainDataList and hands that list to the adapter.
	 */
	private void setupAdapter() {
		pageItems = createPageItems();
		viewPager.setOffscreenPageLimit(2);
		pagerAdapter.setItems(pageItems);
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
		// NO-OP
	}

	@Override
	public void onPageSelected(int i) {
		updatePageInfo(i);
	}

	@Override
	public void onPageScrollStateChanged(int i) {
		// NO-OP
	}

	private void requestEvaluateList() {
		if (evaListTask == null) {
			evaListTask = new ClusterReviewListTask();
		}
		evaListTask.configure(evaRequestParam);
		evaListTask.setId(evaTaskId);
		evaLoading = true;
		executeNetTask(evaListTask);
	}

	/**
	 * Hides the bars and clears the background before finishing. The override runs after finish so
	 * the exit animation plays with no entry animation.
	 */
	private void closeWithAnimation() {
		headerLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		blackBgLayout.setAlpha(0.0f);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		finish();
		overridePendingTransition(0, R.anim.browser_exit_anim);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pauses video on the visible page and tells it it is hidden, but only when a page was
		// selected and its index is still inside the adapter.
		if (currentPos != -1 && null != pagerAdapter
				&& currentPos < pagerAdapter.getCount()) {
			SwitcherItemFragment fragment = (SwitcherItemFragment) pagerAdapter
					.getPage(currentPos);
			if (null != fragment) {
				fragment.pauseVideo();
				fragment.onPageHide();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (currentPos != -1 && null != pagerAdapter
				&& currentPos < pagerAdapter.getCount()) {
			SwitcherItemFragment fragment = (SwitcherItemFragment) pagerAdapter
					.getPage(currentPos);
			if (null != fragment) {
				fragment.pauseVideo();
				fragment.onPageHide();
			}
		}
	}

	private ArrayList<PagerItem> createPageItems() {
		ArrayList<PagerItem> items = new ArrayList<PagerItem>();
		for (int i = 0; i < mainDataList.size(); i++) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("mEvaInfo", mainDataList.get(i));
			ModuleCommunity.getInstance();
			items.add(PagerItem.create(this, Module.getApplication()
					.getString(
							R.string.cmuty_eva_wait),
					SwitcherItemFragment.class, bundle));
		}
		return items;
	}

	@Override
	public void onBackPressed() {
		closeWithAnimation();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commodity_image_switcher, false);
		setSatelliteMenuVisible(false);
		initViews();
		initData();
		getPageStatisticsData().setPageName(getStatisticsTitle());
		getPageStatisticsData().setLayer1("10009");
		getPageStatisticsData().setLayer3("100052/null");
		getPageStatisticsData().setLayer4(
				getString(R.string.cmuty_eva_page_eva_juhe_new_pic));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public String getStatisticsTitle() {
		return getString(R.string.cmuty_eva_page_eva_juhe_new_pic_title);
	}

	@Override
	public boolean isPagerStatisticsEnable() {
		return true;
	}

	/**
	 * Ignores results once the activity is finishing. The loading flag is cleared before the
	 * success check, so a failed request can be retried when the last page is selected again.
	 */
	@Override
	public void onNetResult(SuningJsonTask task, SuningNetResult result) {
		if (isFinishing()) {
			return;
		}
		switch (task.getId()) {
		case evaTaskId:
			evaLoading = false;
			if (result.isSuccess()) {
				onEvaluateLoaded((List<EvaluateItem>) result.getData());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Switches both bars together, using the bottom bar's visibility as the current state.
	 */
	public void toggleControls() {
		if (bottomLayout.getVisibility() == View.VISIBLE) {
			headerLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			headerLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

}
