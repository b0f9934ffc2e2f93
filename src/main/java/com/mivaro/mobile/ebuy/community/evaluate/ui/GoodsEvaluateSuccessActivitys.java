/*
 * Shows the screen that follows a submitted product review: a header with success text plus coupon
 * and membership panels, a paged list of further products still waiting for review, and a footer
 * with already-reviewed items, recommended goods and featured posts. onCreate reads the intent
 * extras, builds the views and starts several network tasks, each tagged with a numeric id that
 * onNetResult switches on to store results in the shared fields and refresh the matching views.
 * The footer is rebound only after isDataLoaded is set, which happens when the waiting list
 * reaches its last page or its first page fails. Scrolling the list drives both the title bar fade
 * and the loading of further pages, while onResume rechecks membership on each resume and then
 * requests the coupon if none is held yet.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.collect.custom.CListView;
import com.mivaro.mobile.ebuy.community.collect.filter.StatusBarUtil;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.WaitEvaProductAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.request.AdditionalReviewListRequest;
import com.mivaro.mobile.ebuy.community.evaluate.request.ConfigInformationTask;
import com.mivaro.mobile.ebuy.community.evaluate.request.RecommendGoodsRequest;
import com.mivaro.mobile.ebuy.community.evaluate.request.RedPacketActTask;
import com.mivaro.mobile.ebuy.community.evaluate.request.ThemeClubRecommendRequest;
import com.mivaro.mobile.ebuy.community.evaluate.request.WaitEvaProductListRequest;
import com.mivaro.mobile.ebuy.community.evaluate.custom.RecommSuccessBottomView;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.EvaPullToRefreshListView;
import com.mivaro.mobile.ebuy.community.evaluate.model.Cart1EvaluteRecommand;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.RecommendQuan;
import com.mivaro.mobile.ebuy.community.evaluate.model.ThemeClubModel;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasEvaCommodityInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaProductItemListItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaProductListInfo;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the load and refresh callbacks of the pull list, though paging here is driven by the
 * scroll listener in initViews.
 */
public class GoodsEvaluateSuccessActivitys extends SuningBaseActivity implements
		IPullAction.OnLoadListener, IPullAction.OnRefreshListener {
	private ListView listView;
	private ImageView backButton;
	private LinearLayout titleBar;
	private TextView titleText;
	private View statusBarView;
	private View headStatusView;
	private RelativeLayout waitLineLayout;
	// 下拉刷新列表view
	private EvaPullToRefreshListView pullListView;
	private WaitEvaProductAdapter adapter;
	private RecommSuccessBottomView bottomView;
	private RelativeLayout quanLayout, superLayout;
	private TextView quanTitleText, quanDescText;
	private TextView gotoQuanText, gotoSuperText;

	private List<WaitEvaProductItemListItem> productItems = new ArrayList<>();
	private EvaluatePrepareInfo prepareInfo;
	/**
	 * Scroll distance in pixels over which the title bar fades from transparent to opaque; set to
	 * 100dp in initViews.
	 */
	private double titleFadeDistance;
	/**
	 * Whole-number part of the "success_score" extra; a value above zero selects the score form of
	 * the header text.
	 */
	private int successScore;
	/**
	 * Starts as "" so the footer view and the recommend request get an empty string rather than
	 * null when the prepare info carries no code.
	 */
	private String productCode = "";
	private String productName;
	private String imageUrl;
	private String productImgUrl; // 前面页面传入的商品的图片地址
	private String shopType;
	private int shareScore;
	private boolean isModify = false;
	private boolean isNewSubmit;
	private String jiangliText;
	/**
	 * Gate for refreshBottomView; set only by the 5001 handler, on the last page or on a failed
	 * first page.
	 */
	private boolean isDataLoaded = false;
	private String activityFlag; // 为"1"时显示gif文案

	private int qualityStar = 5;
	private ArrayList<EvaluateTagItem> tagItems; // 点亮的tagitem，可能会为空
	private int pageIndex = 1; // 获取数据指针
	/**
	 * totalItemCount at the moment the last page request was sent, so the scroll listener does not
	 * request again while the list length is unchanged.
	 */
	private int lastLoadPosition;
	/**
	 * Set when a page returns fewer than 15 items, which stops further paging.
	 */
	private boolean hasNoMore = false;

	// 精华晒单
	private ArrayList<ThemeClubModel> themeClubs = new ArrayList<>();
	// 推荐商品
	private ArrayList<Cart1EvaluteRecommand> recommends = new ArrayList<Cart1EvaluteRecommand>();
	/**
	 * Replaced by non-empty 5016 results; onActivityResult removes single entries from it.
	 */
	private ArrayList<WaitEvaHasEvaCommodityInfo> hasEvaCommodities = new ArrayList<>();
	/**
	 * Stays null until a 5015 request succeeds; once it is set, loadRecommendQuan sends no further
	 * requests.
	 */
	private RecommendQuan recommendQuan;
	private final String evaluateCode94 = "1-94";// 精华晒单
	private final String evaluateCode95 = "1-95";// 推荐商品

	/**
	 * Keeps only the part before the first dot, e.g. "4.0" gives substring "4" and so 4, and "12"
	 * gives 12. Null or empty input returns 0, and text that fails to parse is logged and also
	 * returns 0.
	 */
	private int parseScore(String strScore) {
		int score;
		score = 0;
		if (!TextUtils.isEmpty(strScore)) {
			try {
				if (!strScore.contains(".")) {
					score = Integer.parseInt(strScore);
				} else {
					score = Integer.parseInt(strScore.substring(0,
							strScore.indexOf(".")));
				}
			} catch (NumberFormatException e) {
				SuningLog.e(this, e);
			}
		}
		return score;
	}

	/**
	 * An image URL passed in the intent takes precedence. Otherwise the URL is built from the
	 * category code and the shop code, and an 8-character shop code is padded to 10 characters,
	 * e.g. "12345678" becomes "0012345678". When snorder is "1", the built URL is replaced by the
	 * fixed default store image.
	 */
	private String buildImageUrl(String shopCode, String categroyCode,
			String snorder) {
		String imgUrl = null;
		if (!TextUtils.isEmpty(productImgUrl)) {
			imgUrl = productImgUrl;
		} else {
			if (TextUtils.isEmpty(shopCode)) {
				// An empty shop code is replaced by a 10-character default so the length check
				// below always has a string to work on.
				shopCode = "0000000000";
			}
			imgUrl = ImageUrlBuilder.buildImgMoreURI(categroyCode,
					(shopCode.length() == 8 ? "00" + shopCode : shopCode),
					1,
					400);
			if (TextUtils.equals(snorder, "1")) {
				imgUrl = SuningUrl.REVIEW_LOADIMAGE_SUNING_COM
						+ "project/review/images/storeReview/defaultStore.png";
			}
		}
		return imgUrl;
	}

	/**
	 * Without the prepare info the activity asks to finish, and every other field keeps its
	 * default.
	 */
	private void loadIntentData() {
		prepareInfo = (EvaluatePrepareInfo) getIntent().getSerializableExtra(
				"evaluatePrepareInfo");
		if (null == prepareInfo) {
			finish();
		} else {
			if (!TextUtils.isEmpty(prepareInfo.productCode)) {
				productCode = prepareInfo.productCode;
			}
			isModify = getIntent().getBooleanExtra("isModify", false);
			isNewSubmit = getIntent().getBooleanExtra("isNewSubmit", false);
			jiangliText = getIntent().getStringExtra("strNewJiangli");
			activityFlag = getIntent().getStringExtra("success_activityFlag");
			productImgUrl = getIntent().getStringExtra("productImgUrl");
			shopType = getIntent().getStringExtra("shopType");
			// The double is turned into text such as "4.0" before parsing, so the score is cut to
			// its whole part rather than rounded.
			Double dds = getIntent().getDoubleExtra("success_score", 0.0);
			shareScore = getIntent().getIntExtra("ShareScore", 0);
			successScore = parseScore(dds + "");
			// Defaults to 5 when the extra is absent.
			qualityStar = getIntent().getIntExtra("qualitystar", 5);
			// Stays null when the caller passes no "label" extra.
			tagItems = (ArrayList<EvaluateTagItem>) getIntent()
					.getSerializableExtra("label");

			// The product code is passed as the category code of the image URL.
			imageUrl = buildImageUrl(prepareInfo.shopId,
					prepareInfo.productCode, prepareInfo.orderType);
			productName = prepareInfo.getProductName();
		}
	}

	/**
	 * Below the fade distance the alpha scales linearly, e.g. with a 300px distance a scroll of
	 * 150px gives 0.5 and an alpha of 127. At or beyond that distance the bar and text are fully
	 * opaque.
	 */
	private void updateTitleAlpha(int h) {
		if (h < titleFadeDistance) {
			float pro = (float) ((h) / titleFadeDistance);
			SuningLog.e("yinzl", "scrollY:" + h);
			int a = (int) (255 * pro);
			if (a > 255) {
				a = 255;
			}
			SuningLog.e("yinzl", "alpha:" + a);
			// mutate() gives this view its own drawable state, so changing the alpha does not
			// alter other views that share the same background drawable.
			titleBar.getBackground().mutate().setAlpha(a);
			titleText.setTextColor(Color.argb(a, 255, 255, 255));
		} else {
			titleBar.getBackground().mutate().setAlpha(255);
			titleText.setTextColor(Color.argb(255, 255, 255, 255));
		}
	}

	/**
	 * Binds the title bar, the list header and the footer, sets up click and scroll handling,
	 * chooses the header text, then requests the first page of the waiting list.
	 */
	private void initViews() {
		titleBar = (LinearLayout) findViewById(R.id.ll_title);
		statusBarView = findViewById(R.id.v_status);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		// The title bar starts fully transparent and only appears as the list scrolls.
		titleBar.getBackground().mutate().setAlpha(0);
		backButton.setOnClickListener(backClickListener);

		pullListView = (EvaPullToRefreshListView) findViewById(R.id.waitEvaListView);
		// Pull-to-refresh and pull-to-load are both turned off; the next page is requested from
		// onScroll instead.
		pullListView.setOnRefreshListener(null);
		pullListView.setPullRefreshEnabled(false);
		pullListView.setPullLoadEnabled(false);
		pullListView.setOnLoadListener(this);

		listView = pullListView.getContentView();
		titleFadeDistance = ScreenAdapter.getInstance(this).dpToPx(100.0);
		View headView = getLayoutInflater().inflate(
				R.layout.eva_goods_success_new_headview, null);
		waitLineLayout = (RelativeLayout) headView
				.findViewById(R.id.rl_eva_wait_line);
		TextView successTitleText = (TextView) headView
				.findViewById(R.id.diamondNumTv);
		TextView successTitleSub = (TextView) headView
				.findViewById(R.id.diamondNumTv_2);
		headStatusView = headView.findViewById(R.id.v_head_status);
		quanLayout = (RelativeLayout) headView.findViewById(R.id.rl_quan);
		quanTitleText = (TextView) headView.findViewById(R.id.tv_quan_title);
		quanDescText = (TextView) headView.findViewById(R.id.tv_quan_desc);
		gotoQuanText = (TextView) headView.findViewById(R.id.tv_gotoquan);
		gotoSuperText = (TextView) headView.findViewById(R.id.tv_gotosuper);
		superLayout = (RelativeLayout) headView.findViewById(R.id.rl_super);
		gotoSuperText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsTools.setSPMClick("122", "8", "11", null, null);
				BaseModule.homeBtnForward(GoodsEvaluateSuccessActivitys.this,
						SuningUrl.SUPERVIP_SUNING_COM + "snprime-web/m/toIndex.do");
			}
		});
		// If the coupon was already received, the click routes to another page. Otherwise it
		// requests the coupon, and a result code of "0" marks it received and redraws the panel,
		// which switches the button to its use text.
		gotoQuanText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (recommendQuan != null) {
					if (recommendQuan.isHasRec()) {
						CommunityStatistics.trackClickWithPair("122", "8", "14",
								"coupon", "activityid", recommendQuan.getActId(),
								"recvalue", TextUtils.isEmpty(recommendQuan.getHandwork())?
										"rec":recommendQuan.getHandwork());
						Bundle bundle = new Bundle();
						Module.pageRouter(GoodsEvaluateSuccessActivitys.this, 0,
								272402, bundle);
					} else {
						CommunityStatistics.trackClickWithPair("122", "8", "10",
								"coupon", "activityid", recommendQuan.getActId(),
								"recvalue", TextUtils.isEmpty(recommendQuan.getHandwork())?
										"rec":recommendQuan.getHandwork());
						GetEbuyCouponParams params = new GetEbuyCouponParams();
						params.setActId(recommendQuan.getActId());
						params.setActKey(recommendQuan.getActKey());
						params.setCityId(getLocationService().getCityPDCode());
						params.setModeClassName("com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateSuccessActivitys");
						params.setSourceId(recommendQuan.getSourceId());
						params.setCallerId("300012");
						TSService.with(TSInjectSource.COMMUNITY).getEbuyCoupon(GoodsEvaluateSuccessActivitys.this,
								params,
								1,
								new GetEbuyCouponCallback() {
									@Override
									public boolean result(GetEbuyCouponResult getEbuyCouponResult) {
										if (getEbuyCouponResult != null && TextUtils.equals("0", getEbuyCouponResult.resultCode)) {
											recommendQuan.setHasRec(true);
											refreshQuanView();
										}
										return false;
									}
								});
					}
				}
			}
		});

		// The header is added before setAdapter below, which older ListView versions require.
		listView.addHeaderView(headView);

		// Precedence: a modified review always shows the fixed success text. A new submission
		// shows the reward text if it has one. Otherwise a positive score shows the formatted
		// score plus a visible subtitle, and a zero score hides the subtitle and uses the gif or
		// the fixed text, depending on activityFlag.
		if (isModify) {
			successTitleText.setText(getResources().getString(
					R.string.cmuty_eva_success_txt));
		} else if (isNewSubmit) {
			if (!TextUtils.isEmpty(jiangliText)) {
				successTitleText.setText(jiangliText);
			} else {
				successTitleText.setText(getResources().getString(
						R.string.cmuty_eva_success_txt));
			}
		} else {
			if (successScore > 0) {
				successTitleText.setText(MessageFormat.format(
						getResources().getString(
								R.string.cmuty_eva_success_txt_score_new),
						successScore));
				successTitleSub.setVisibility(View.VISIBLE);
				if ("1".equals(activityFlag)) {
					successTitleSub
							.setText(getResources()
									.getString(
											R.string.cmuty_eva_success_gif_txt));
				} else {
					successTitleSub.setText(getResources().getString(
							R.string.cmuty_eva_success_txt));
				}
			} else {
				successTitleSub.setVisibility(View.GONE);
				if ("1".equals(activityFlag)) {
					successTitleText
							.setText(getResources()
									.getString(
											R.string.cmuty_eva_success_gif_txt));
				} else {
					successTitleText.setText(getResources().getString(
							R.string.cmuty_eva_success_txt));
				}
			}
		}

		// Records the height and top of each row position as it becomes first visible, so the
		// scroll offset can be estimated from the recorded heights.
		listView.setOnScrollListener(new CListView.ScrollListener() {
			private SparseArray recordSp = new SparseArray(0);
			private int mCurrentFirstVisibleItem = 0;


			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mCurrentFirstVisibleItem = firstVisibleItem;
				View firstView = view.getChildAt(0);
				if (null != firstView) {
					ChildMetrics metrics = (ChildMetrics) recordSp
							.get(firstVisibleItem);
					if (metrics == null)
						metrics = new ChildMetrics();
					metrics.height = firstView.getHeight();
					metrics.top = firstView.getTop();
					recordSp.append(firstVisibleItem, metrics);
					int h = getScrollY();
					SuningLog.e("yinzl", "h:" + h);
					updateTitleAlpha(h);
				}
				// A new page is requested when the list is away from the top, the last visible
				// position is within 8 of the end, the list holds more than 8 rows, no request has
				// been sent at this length and more data exists. E.g. with 17 rows (header, 15
				// items, footer) a last visible position of 9 meets 9 >= 17 - 8, so page 2 is
				// loaded.
				if (0 != firstVisibleItem) {
					if (view.getLastVisiblePosition() >= totalItemCount - 8) {
						if (lastLoadPosition != totalItemCount && !hasNoMore && totalItemCount > 8) {
							pageIndex++;
							loadWaitEvaList();
							lastLoadPosition = totalItemCount;
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			class ChildMetrics {
				int height = 0;
				int top = 0;
			}

			// 根据已记录的各行高度计算列表的滚动距离
			private int getScrollY() {
				// E.g. positions 0 and 1 recorded at heights 400 and 200, with position 2 first
				// visible at top -50, give 600 - (-50) = 650. Positions never recorded count as 0
				// height, so skipping rows quickly underestimates the offset.
				int height = 0;

				for (int i = 0; i < mCurrentFirstVisibleItem; i++) {
					ChildMetrics metrics = (ChildMetrics) recordSp.get(i);
					if (metrics == null)
						metrics = new ChildMetrics();
					height += metrics.height;
				}

				ChildMetrics metrics = (ChildMetrics) recordSp
						.get(mCurrentFirstVisibleItem);
				if (metrics == null)
					metrics = new ChildMetrics();
				return height - metrics.top;
			}

		});

		// The footer is attached before the adapter, for the same reason as the header. Items
		// reach the adapter through productItems, which the 5001 handler edits before calling
		// notifyDataSetChanged.
		adapter = new WaitEvaProductAdapter(this, "2", "8");
		adapter.setItems(productItems);
		bottomView = new RecommSuccessBottomView(this, productCode);
		listView.addFooterView(bottomView);
		listView.setAdapter(adapter);
		// The first request uses pageIndex 1, which is what makes the 5001 handler clear the list
		// and decide whether the divider row shows.
		loadWaitEvaList();
		initStatusBar();
	}

	/**
	 * On Lollipop and above, when a status bar height is reported, both spacer views are resized
	 * to that height so the title bar and header sit below the translucent status bar.
	 */
	private void initStatusBar() {
		StatusBarUtil.setTranslucentStatusBar(GoodsEvaluateSuccessActivitys.this, true);
		int statusBarHeight = TranslucentBarUtil.getStatusBarOffsetPx(GoodsEvaluateSuccessActivitys.this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusBarHeight > 0) {
			ViewGroup.LayoutParams dl = statusBarView.getLayoutParams();
			dl.height = statusBarHeight;
			statusBarView.setLayoutParams(dl);
			ViewGroup.LayoutParams hl = headStatusView.getLayoutParams();
			hl.height = statusBarHeight;
			headStatusView.setLayoutParams(hl);
		}
	}

	/**
	 * Does nothing when logged out. On success it shows the trial membership panel only for a user
	 * who is not a paying member but has the trialPay flag, then goes on to the coupon request. A
	 * null user or a failed query hides both panels.
	 */
	private void refreshMemberState() {
		UserService userService = getUserService();
		if (isLogin()) {
			userService.queryUserInfo(false, new UserService.QueryUserInfoCallback() {
				@Override
				public void onQuerySuccess(UserInfo userInfo) {
					if (userInfo == null) {
						quanLayout.setVisibility(View.GONE);
						superLayout.setVisibility(View.GONE);
					} else {
						if (!userInfo.payMember && userInfo.trialPay) {
							superLayout.setVisibility(View.VISIBLE);
						} else {
							superLayout.setVisibility(View.GONE);
						}
						loadRecommendQuan();
					}
				}

				@Override
				public void onQueryFail(int errorCode, String errorMessage) {
					quanLayout.setVisibility(View.GONE);
					superLayout.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * The result, handled under 5009, gives the tag URL for the footer view.
	 */
	private void loadTagUrl() {
		ConfigInformationTask task = new ConfigInformationTask();
		task.setIndex("0");
		task.setId(5009);
		executeNetTask(task);
	}

	/**
	 * Sends the current pageIndex; the scroll listener increments it before calling, and a failed
	 * page decrements it again.
	 */
	private void loadWaitEvaList() {
		WaitEvaProductListRequest request = new WaitEvaProductListRequest();
		request.setId(5001);
		request.setLoadingType(0);
		request.setParams("2", String.valueOf(pageIndex));
		request.setTagName(GoodsEvaluateSuccessActivitys.class.getCanonicalName());
		request.setPageName("apppjwc_dpsp");
		request.setErrorCode("review-pjwc-20056");
		request.trackStart();
		executeNetTask(request);
	}


	private void loadHasEvaCommodities() {
		AdditionalReviewListRequest commodityRequest = new AdditionalReviewListRequest();
		commodityRequest.setId(5016);
		commodityRequest.setPageIndex("5");
		commodityRequest.setLoadingType(0);
		commodityRequest.trackStart();
		executeNetTask(commodityRequest);
	}

	/**
	 * Only sends a request while no coupon is held, so repeated onResume calls do not fetch it
	 * again.
	 */
	private void loadRecommendQuan() {
		if (recommendQuan == null) {
			RedPacketActTask quanTask = new RedPacketActTask();
			quanTask.setId(5015);
			quanTask.setVersionNo(getClientId(this));
			executeNetTask(quanTask);
		}
	}

	/**
	 * Value type "1" formats the amount text and "2" the discount text. Any other type hides the
	 * panel, although the description, button text and exposure event are still set. Event code
	 * "14" versus "10" follows the received flag, the same pair the click handler uses.
	 */
	private void refreshQuanView() {
		if (recommendQuan != null) {
			quanLayout.setVisibility(View.VISIBLE);
			if (TextUtils.equals("1", recommendQuan.getValueType())) {
				quanTitleText.setText(MessageFormat.format(getResources()
						.getString(R.string.cmuty_eva_success_jinequan),
						TextFormatUtils.trimTrailingZeros(recommendQuan.getCouponAmount())));
			} else if (TextUtils.equals("2", recommendQuan.getValueType())) {
				quanTitleText.setText(MessageFormat.format(getResources().
						getString(R.string.cmuty_eva_success_dazhequan),
						TextFormatUtils.trimTrailingZeros(recommendQuan.getCouponAmount())));
			} else {
				quanLayout.setVisibility(View.GONE);
			}
			quanDescText.setText(recommendQuan.getActDesc());
			gotoQuanText
					.setText(getResources()
							.getString(
									recommendQuan.isHasRec() ? R.string.cmuty_eva_success_quan_gotouse
											: R.string.cmuty_eva_success_quan_gotorec));
			CommunityStatistics.trackClickExtended("122", "8",
					recommendQuan.isHasRec()?"14": "10", "coupon",
					"activityid", recommendQuan.getActId(),
					"recvalue", TextUtils.isEmpty(recommendQuan.getHandwork())?
							"rec":recommendQuan.getHandwork());
		} else {
			quanLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the waiting-review list; this method does not itself call finish().
	 */
	private void goBack(){
		EvaluateUtils.startWaitEvaluateList(GoodsEvaluateSuccessActivitys.this, "review", "GoodsEvaluateSuccessActivitys", true);
	}

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goBack();
            StatisticsTools.setSPMClick("122", "8", "1", null, null);
        }
    };

	/**
	 * Requests the featured posts (5010) only when logged in, passing the customer number if the
	 * user query succeeds and an empty string if it fails.
	 */
	private void loadThemeClubs() {
		final UserService userService = getUserService();
		if (isLogin()) {
			userService.queryUserInfo(false, new UserService.QueryUserInfoCallback() {
				@Override
				public void onQuerySuccess(UserInfo userInfo) {
					ThemeClubRecommendRequest clubRequest = new ThemeClubRecommendRequest();
					clubRequest.setLoadingType(0);
					clubRequest.setParams(evaluateCode94, getLocationService()
							.getCityPDCode(), getDeviceInfoService().deviceId,
							userInfo.custNum);
					clubRequest.setLoadingType(0);
					clubRequest.setId(5010);
					executeNetTask(clubRequest);
				}

				@Override
				public void onQueryFail(int errorCode, String errorMessage) {
					ThemeClubRecommendRequest clubRequest = new ThemeClubRecommendRequest();
					clubRequest.setLoadingType(0);
					clubRequest.setParams(evaluateCode94, getLocationService()
							.getCityPDCode(), getDeviceInfoService().deviceId,
							"");
					clubRequest.setLoadingType(0);
					clubRequest.setId(5010);
					executeNetTask(clubRequest);
				}
			});
		}
    }

    /**
     * Same pattern as loadThemeClubs, under id 5011, with the current product code added to the
     * request.
     */
    private void loadRecommends() {
		final UserService userService = getUserService();
		if (isLogin()) {
			userService.queryUserInfo(false, new UserService.QueryUserInfoCallback() {
				@Override
				public void onQuerySuccess(UserInfo userInfo) {
					RecommendGoodsRequest commendRequest = new RecommendGoodsRequest();
					commendRequest.setLoadingType(0);
					commendRequest.setParams(evaluateCode95, getLocationService()
							.getCityPDCode(), getDeviceInfoService().deviceId,
							userInfo.custNum, productCode);
					commendRequest.setLoadingType(0);
					commendRequest.setId(5011);
					executeNetTask(commendRequest);
				}

				@Override
				public void onQueryFail(int errorCode, String errorMessage) {
					RecommendGoodsRequest commendRequest = new RecommendGoodsRequest();
					commendRequest.setLoadingType(0);
					commendRequest.setParams(evaluateCode95, getLocationService()
							.getCityPDCode(), getDeviceInfoService().deviceId,
							"", productCode);
					commendRequest.setLoadingType(0);
					commendRequest.setId(5011);
					executeNetTask(commendRequest);
				}
			});
		}
    }

	/**
	 * A modified review takes precedence over a new submission, and the plain success title is
	 * used when neither flag is set.
	 */
	private String getPageTitle () {
		return isModify ? getString(
				R.string.cmuty_eva_statistic_title_modify_success)
				: isNewSubmit ? getString(
						R.string.cmuty_eva_statistic_title_more_eva_success)
						: getString(R.string.cmuty_eva_statistic_title_eva_success);
	}

	/**
	 * Results that arrive before isDataLoaded is set are only stored, then bound together by the
	 * call made once the waiting list is done.
	 */
	private void refreshBottomView() {
		if (isDataLoaded) {
			bottomView.bindData(hasEvaCommodities, recommends, themeClubs);
		}
	}

	/**
	 * Layer 4 follows the same precedence as getPageTitle.
	 */
	@Override
	public StatisticsData getPageStatisticsData() {
		StatisticsData statisticsData = super.getPageStatisticsData();
		statisticsData.setPageName(getPageTitle());
		statisticsData.setLayer1("10009");
		statisticsData.setLayer3("100052/null");
		if (isModify) {
			statisticsData.setLayer4(getString(R.string.cmuty_eva_page_eva_wait_has_add_modify_success));
		} else if (isNewSubmit) {
			statisticsData.setLayer4(getString(R.string.cmuty_eva_page_eva_wait_eva_success_new));
		} else {
			statisticsData.setLayer4(getString(R.string.cmuty_eva_page_eva_wait_eva_success));
		}
		return statisticsData;
	}

	@Override
	public String getStatisticsTitle() {
		return getPageTitle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
		// Request 10014 returns the order-item id of an already-reviewed entry; the matching entry
		// is removed and the footer rebound. The loop stops right after the removal because the
		// removal shifts the indices and length is cached.
		if (requestCode == 10014) {
			if (intentData != null) {
				String omsOrderItemId = intentData.getStringExtra("omsOrderItemId");
				if (!TextUtils.isEmpty(omsOrderItemId)) {
					int length = hasEvaCommodities.size();
					for (int i = 0; i < length; i++) {
						if (TextUtils.equals(omsOrderItemId, hasEvaCommodities.get(i).getOmsOrderitemId())) {
							hasEvaCommodities.remove(i);
							refreshBottomView();
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eva_good_eva_success, true);
		setHeaderVisibility(View.GONE);

		// Must run before initViews, which reads isModify, jiangliText, successScore, activityFlag
		// and productCode.
		loadIntentData();

		initViews();
		
		loadTagUrl();

		if (EvaluateUtils.isReviewRecommendEnabled(GoodsEvaluateSuccessActivitys.this)) {
			loadThemeClubs();
		}

		if (EvaluateUtils.isReviewRecommendEnabled(GoodsEvaluateSuccessActivitys.this)) {
			loadRecommends();
		}
		loadHasEvaCommodities();
		// Resets the "isWxResult" preference to false each time the screen is created.
		SuningSP.getInstance().putPreferencesVal("isWxResult", false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the membership panel follows the current login and membership
		// state.
		refreshMemberState(); //然后走到loadRecommendQuan
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the "yunzhuan" preference when the screen is destroyed.
		SuningSP.getInstance().removeSP("yunzhuan");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press is handled like the back button; repeats and other keys return false
		// without calling the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
           goBack();
           StatisticsTools.setSPMClick("122", "8", "1", null, null);
			return true;
		}
		return false;
	}

	@Override
	public void onLoad(Object obj) {
		// Only closes the load indicator, since pages are requested from the scroll listener.
		pullListView.onPullLoadCompleted();
	}

	@Override
	public void onNetResult(SuningJsonTask task, SuningNetResult result) {
		// Results that arrive while the activity is finishing, or with a null task or result, are
		// dropped.
		if (isFinishing() || null == task || null == result) {
			return;
		}
		switch (task.getId()) {
		case 5015:
			// A successful coupon result is stored, which also blocks later requests; a failure
			// hides the panel.
			if (result.isSuccess()) {
				recommendQuan = (RecommendQuan) result.getData();
				refreshQuanView();
			} else {
				quanLayout.setVisibility(View.GONE);
			}
			break;
		case 5009:
			if (result.isSuccess()) {
				String tagString = (String)result.getData();
				if (!TextUtils.isEmpty(tagString)) {
					bottomView.setTagUrl(tagString);
				}
			}
			break;
		case 5001:
			// Both indicators are closed on success and on failure.
			pullListView.onPullLoadCompleted();
			pullListView.onPullRefreshCompleted();
			hideLoadingView();
			if (result.isSuccess()) {
				WaitEvaProductListInfo listInfo = (WaitEvaProductListInfo) result
						.getData();
				int itemNum = listInfo.getOrderList().size();
				// The first page replaces the list, and the divider row is shown only when that
				// page holds items.
				if (pageIndex == 1) {
					productItems.clear();
					if (!listInfo.getOrderList().isEmpty()) {
						waitLineLayout.setVisibility(View.VISIBLE);
					} else {
						waitLineLayout.setVisibility(View.GONE);
					}
				}
				productItems.addAll(listInfo.getOrderList());
				adapter.notifyDataSetChanged();
				// Fewer than 15 items marks the last page, e.g. a second page of 7 sets hasNoMore
				// and lets the footer bind.
				if (itemNum < 15) {// 不足15条即没有更多数据
					isDataLoaded = true;
					refreshBottomView();
					hasNoMore = true;
				} else {
					hasNoMore = false;
				}
			} else {
				// Error 259 or a failed first page empties the list and still releases the footer.
				// A failed later page steps pageIndex back so the next scroll request asks for the
				// same page again.
				if (result.getErrorCode() == 259
						|| pageIndex <= 1) {
					productItems.clear();
					adapter.notifyDataSetChanged();
					isDataLoaded = true;
					lastLoadPosition = 0;
					refreshBottomView();
				}
				if (pageIndex > 1) {
					pageIndex--;
				}
			}

			break;

		case 5010:
			// An empty or null result keeps the earlier list instead of clearing it; the 5011 and
			// 5016 cases below follow the same rule.
			if (result.isSuccess()) {
				ArrayList<ThemeClubModel> temThemeClubs = (ArrayList<ThemeClubModel>) result
						.getData();
				if ((temThemeClubs != null) && (!temThemeClubs.isEmpty())) {
					themeClubs = temThemeClubs;
					refreshBottomView();
				}
			}
			break;

		case 5011:
			if (result.isSuccess()) {
				ArrayList<Cart1EvaluteRecommand> tempRecommends = (ArrayList<Cart1EvaluteRecommand>) result
						.getData();
				if ((tempRecommends != null) && (!tempRecommends.isEmpty())) {
					recommends = tempRecommends;
					refreshBottomView();
				}
			}
			break;

		case 5016:
			if (result.isSuccess()) {
				ArrayList<WaitEvaHasEvaCommodityInfo> tempCommodities = (ArrayList<WaitEvaHasEvaCommodityInfo>) result
						.getData();
				if ((tempCommodities != null) && (!tempCommodities.isEmpty())) {
					hasEvaCommodities = tempCommodities;
					refreshBottomView();
				}
			}
			break;
		}
	}

	/**
	 * Passed as the version number of the coupon request.
	 */
	public String getClientId(Context context) {
		return ChannelUtils.getClientId(context);
	}

	/**
	 * Left empty because pull-to-refresh is disabled in initViews.
	 */
	@Override
	public void onRefresh(Object obj) {
	}

}
