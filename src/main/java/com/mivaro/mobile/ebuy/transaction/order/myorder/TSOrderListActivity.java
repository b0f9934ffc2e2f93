/*
 * Shows the signed-in user's orders as a paged list filtered by an order-type string, and carries
 * out the actions offered by each row's buttons: pay, merge-pay, cancel, delete, confirm receipt,
 * evaluate, logistics and rebuy. onCreate reads the entry extras, sets the title and binds the
 * views, then makes sure the user is logged in and calls initData, which installs a fresh adapter
 * for the current filter. The list adapter asks for pages through its CustomMessage callback,
 * which runs getOrderListInfo. Each network request carries an integer id, and onNetResult routes
 * its result by that id. A row button click stores the row and button models in fields, and every
 * follow-up request, dialog and result handler reads those fields.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.bean.community.OrderReviewDetailModel;
import com.mivaro.mobile.bean.community.OrderReviewInfoModel;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.TSOrderListAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.WaitEvaluateListNewAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.PullUploadListViewOrder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderCancelReasonDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderListHeadView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderRelationDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderRelationModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderSetMealModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderXiaodianModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaListInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaNumInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.CancelOrderReasonTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.FactoryConfirmAcceptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.GetOneEvaluatedContentTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.NotifyDeliverCshopGoodsTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderCancelTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderConfirmReceptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderDeleteTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryBalanceCouponUseAbleTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryOrderConfirmTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryOrderReviewInfoTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryRelationOrderTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.TSOrderListTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.UrgeFactoryDeliverTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.WaitEvaluateNumTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.AddCartProductParams;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.ebuy.transaction.pay.model.RealNameModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener for two views only, the notice close icon and the merge-pay
 * text, both handled in onClick.
 */
@SuppressWarnings("deprecation")
public class TSOrderListActivity extends SuningBaseActivity implements
		View.OnClickListener {
	/**
	 * Bound once in initView. Every other method reaches the views through it, so it must exist
	 * before initData or any result handler runs.
	 */
	private ViewHolder viewHolder;
	/**
	 * Order-type values. They are sent as the first parameter of the list request and compared
	 * with currentOrderType to pick titles, empty-page text and statistics codes. ORDER_EVA also
	 * switches initData to the wait-evaluate adapter.
	 */
	public static final String ORDER_WAIT_PAY = "waitPay";
	public static final String ORDER_WAIT_RECEIVE = "waitReceive";
	private static final String ORDER_FINISH = "success";
	private static final String ORDER_EVA = "eva";
	/**
	 * Values of the "enter_from_flag" extra, stored in enterFromIndex. FROM_ALL is the default
	 * when the extra is absent.
	 */
	public static final int FROM_WAIT_PAY = 1;
	public static final int FROM_WAIT_RECEIVE = 2;
	public static final int FROM_ALL = 0;
	private static final String ORDER_ALL = "all";
	/**
	 * Cleared for good once the user closes the announcement bar, so later page loads keep the bar
	 * hidden even when the server still sends an announcement.
	 */
	private boolean topTipFlag = true;
	/**
	 * Task ids that tag each network request so onNetResult can route its result to the right
	 * handler. Each id must differ from every other id handled there, including the literal ids
	 * 1010 and 10004 and the 100-range ids below.
	 */
	private static final int ORDER_LIST_TASK = 1000;
	private static final int ORDER_WAIT_REC_NUM_TASK = 1001;
	private static final int ORDER_CONFIRM_RECEIVE_DATA_TASK = 1002;
	private static final int ORDER_CONFIRM_FACTORY_RECEIVE_TASK = 1003;
	private static final int ORDER_CONFIRM_RECEPT_TASK_ID = 1004;
	private static final int ORDER_DELETE_TASK_ID = 1005;
	private static final int ORDER_CANCEL_TASK_ID = 1006;
	private static final int ORDER_EVA_REVIEW_TASK_ID = 1007;
	private static final int NOTIFY_DELIVER_GOODS_TASK_ID = 1008;
	private static final int QUERY_RELATION_TASK_ID = 1009;
	/**
	 * Tags the cancel-reason query sent by queryCancelInfo; onNetResult passes its result to
	 * cancelOrderInfo.
	 */
	private static final int DELETE_ORDER_INFO_ID = 1102;
	private static final int URGE_FACTORY_TASK_ID = 1103;

	/**
	 * Message types the list adapter passes to CustomMessage.sendMessage: load a page, refresh
	 * merge-pay state, or look up the wait-evaluate count used by the empty page.
	 */
	public static final int UPDATE_ORDER_LIST_DATA = 1;
	public static final int UPDATE_MERGE_PAY = 2;
	public static final int SHOW_LIST_EMPTY = 3;
	/**
	 * Another enter_from_flag value. It shares the number 3 with SHOW_LIST_EMPTY and
	 * ACTIVITY_REVIEW, but the three are only ever compared in separate places (enterFromIndex,
	 * adapter messages and activity request codes).
	 */
	private static final int FROM_SEARCH = 3;
	private static final int ACTIVITY_REVIEW = 3;
	/**
	 * Holds the current list adapter and has the same name as its class, so a call written as
	 * TSOrderListAdapter.x() acts on this field. initAdapter replaces it on each reload. It stays
	 * null when the wait-evaluate adapter was built first, which is why several handlers check it
	 * for null.
	 */
	private TSOrderListAdapter TSOrderListAdapter;
	/**
	 * Row and button of the most recent item-button click, stored by comBtnClickOper. Payment,
	 * cancel, delete, confirm and evaluate handlers read these fields later, so they always act on
	 * the last clicked row.
	 */
	private TSOrderProductModel tsOrderProductModel;
	private CommBtnModel commBtnModel;

	/**
	 * The current filter. It is reset to all in getIntentData, narrowed in onCreate from the entry
	 * source, and changed again by cancelOrderSuccess, cart4ToAll and topOrderBtnClick.
	 */
	private String currentOrderType;

	/**
	 * Header title view, assigned in onCreateHeader. onCreate writes to it only for the all-orders
	 * title.
	 */
	private TextView titleText;
	/**
	 * Copied from the row when cancel is clicked. After the server confirms the cancel, a value of
	 * "1" makes cancelAddCart put the order's items back into the cart.
	 */
	private String addCartFlag;
	private OrderXiaodianModel orderXiaodianModel;
	/**
	 * List header view, added once in initView. Each initData hides it, and alwaysDealByOrderData
	 * shows it again after a non-empty load.
	 */
	private OrderListHeadView adsBannerView;

	/**
	 * Ids of the real-name status query and the banner switch-config query. onNetResult routes
	 * both results.
	 */
	private static final int TASK_QUERY_REAL_NAME_STATUS_ID = 100;
	private static final int TASK_QUERY_REAL_NAME_SWITCH_ID = 101;
	/*************** TASK USED **********************/

	private RealNameModel realNameModel;
	/*************** TASK USED END **********************/

	private boolean hasQueryOrderListTask = false;
	/**
	 * Entry source read from the extras. It decides the initial filter and title, some click
	 * statistics codes, and whether cancelOrderSuccess falls back to the all filter.
	 */
	private int enterFromIndex;
	/**
	 * Search text from the "search_key" extra, sent with every list page request; it is null when
	 * the extra is absent.
	 */
	private String searchKey;

	/**
	 * Ids handed to the wait-evaluate adapter for its own list and delete tasks. Their results
	 * come back through the listener built in createWaitEvaAdapter, not through onNetResult.
	 */
	private static final int TASK_WAIT_EVA_LIST_ID = 1100;

	private static final int TASK_ORDER_DELETE_EVA_ID = 1101;

	/**
	 * Adapter for the wait-evaluate filter; createWaitEvaAdapter rebuilds it on each reload.
	 */
	private WaitEvaluateListNewAdapter mEvaAdapter;

	/**
	 * False until the first list result arrives. It is passed into each list task and limits the
	 * page-view statistics in onNetResult to that first load.
	 */
	private boolean isModuleStatisticFlag;
	/**
	 * Value of the "fromFlag" extra; when it is non-null, the back key also routes to another
	 * page. onNewIntent overwrites it.
	 */
	private String mFromFlag;

	/**
	 * Sticky: it turns true once any loaded page reports needHideMegerPay() as true and is never
	 * reset afterwards. Merge-pay checkboxes appear only while it is true.
	 */
	private boolean needMegerFlag = false;

	/**
	 * When true, the statistics titles use the other-orders page names; onCreate starts it at
	 * false.
	 */
	private boolean otherOrLineOrderFlag = false;

	/**
	 * The single package found by the last confirm-receipt lookup. Its oms item ids are sent to
	 * the success page after the confirmation succeeds.
	 */
	private MyOrderPackage myOrderPackage;
	/**
	 * Overwritten by each successful list result.
	 */
	private String recommendUrl;

	/**
	 * Id routed to alwaysBuyResult in onNetResult.
	 */
	private static final int TASK_QUERY_ALWAYS_BUY_ID = 102;

	/**
	 * One callback shared by every pay call in this activity. success reloads the list through
	 * initData and returns false. fail shows the server message, or a default text when the
	 * message is empty. cancel does nothing.
	 */
	private TransactionService.PayCallback mPayResultListener = new TransactionService.PayCallback() {
		@Override
		public boolean success() {
			initData();
			return false;
		}

		@Override
		public void fail(String message) {
			if (TextUtils.isEmpty(message)) {
				displayToast(R.string.pay_order_fail);
			} else {
				displayToast(message);
			}
		}

		@Override
		public void cancel() {

		}
	};

	/**
	 * The order of steps matters. The extras are read first because the title depends on
	 * enterFromIndex. The final branch writes to titleText, which onCreateHeader assigns. initView
	 * needs the content view in place to bind the views. hasLogin comes last because initData
	 * installs an adapter on the bound list. Wait-pay and wait-receive set their own filter here;
	 * search and all keep the all filter set in getIntentData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		otherOrLineOrderFlag = false;
		getIntentData();
		setContentView(R.layout.activity_order_list_new, true);
		isModuleStatisticFlag = false;
		if (enterFromIndex == FROM_WAIT_PAY) {
			currentOrderType = ORDER_WAIT_PAY;
			setHeaderTitle(getResources().getString(R.string.act_order_orderwp));
		} else if (enterFromIndex == FROM_WAIT_RECEIVE) {
			currentOrderType = ORDER_WAIT_RECEIVE;
			setHeaderTitle(getResources().getString(R.string.act_order_orderwr));
		} else if (enterFromIndex == FROM_SEARCH) {
			setHeaderTitle(getResources().getString(
					R.string.act_myebuy_order_search_result));
		} else {
			titleText.setText(getString(R.string.act_order_orderall));
		}
		initView();
		hasLogin();
	}

	/**
	 * Inflates the custom title bar and keeps its text view in titleText before handing the bar to
	 * the header builder.
	 */
	@Override
	protected void onCreateHeader(HeaderBuilder builder) {
		final View mBandBar = LayoutInflater.from(TSOrderListActivity.this).inflate(R.layout.view_order_list_activity_header,
				null);
		titleText = (TextView)mBandBar.findViewById(R.id.text_wait_receive_tip);
		builder.setTitleView(mBandBar);
		super.onCreateHeader(builder);

	}
	/**
	 * Resets the filter to all, then reads the entry extras. A missing "enter_from_flag" gives
	 * FROM_ALL, and missing string extras give null.
	 */
	private void getIntentData() {
		currentOrderType = ORDER_ALL;
		enterFromIndex = getIntent().getIntExtra("enter_from_flag", FROM_ALL);
		searchKey = getIntent().getStringExtra("search_key");
		mFromFlag = getIntent().getStringExtra("fromFlag");
	}

	/**
	 * Builds the ViewHolder, wires the close and merge-pay clicks, and hides the empty container
	 * and the merge-pay bar, so they appear only when a later result calls for them.
	 */
	private void initView() {
		viewHolder = new ViewHolder();
		viewHolder.imageClose.setOnClickListener(this);
		viewHolder.linearOrderListEmpty.setVisibility(View.GONE);
		viewHolder.viewMegerPayVisible.setVisibility(View.GONE);
		viewHolder.linearOrderMegerPay.setVisibility(View.GONE);
		viewHolder.textOrderMegerPay.setOnClickListener(this);

		// Returns the list to its visible state before the banner header is attached.
		showSLevelBanner();
		showOrderList();
		// The null check stops the banner from being added as a list header a second time.
		if (adsBannerView == null) {
			adsBannerView = new OrderListHeadView(TSOrderListActivity.this);
			viewHolder.listOrder.getListView().addHeaderView(adsBannerView);
			adsBannerView.hideView();
		}

	}
	/**
	 * A full reload. Each call hides the banner and installs a brand-new adapter for the current
	 * filter, dropping every page loaded so far. It is the common reaction to login, payment
	 * success, cancel, confirm and several server error codes.
	 */
	private void initData() {
		if (adsBannerView != null) {
			adsBannerView.hideView();
		}

		if (ORDER_EVA.equals(currentOrderType)) {
			createWaitEvaAdapter();
		} else {
			initAdapter();
		}
	}

	/**
	 * Loads at once when the user is signed in. Otherwise it opens login and closes the activity
	 * on any login result other than 1.
	 */
	private void hasLogin() {
		if (getUserService().isLogin()) {
			initData();
		} else {
			gotoLogin(new LoginListener() {
				@Override
				public void onLoginResult(int result) {
					// 1: login succeeded
					if (1 == result) {
						initData();
					} else {
						finish();
					}
				}
			});
		}

	}

	/**
	 * A failed real-name query skips the banner check and goes straight to queryAlwaysBuy.
	 */
	private void realNameResult(SuningNetResult result) {
		if (result.isSuccess()) {
			realNameModel = (RealNameModel) result.getData();
			realNameSuccess();
		} else {
			queryAlwaysBuy();
		}
	}

	/**
	 * Flag "0" leads to the banner switch check. Any other flag, including null, goes to
	 * queryAlwaysBuy.
	 */
	private void realNameSuccess() {
		if ("0".equals(realNameModel.getRealNameFlag())) {
			checkNewBanner();
		} else {// 已经是实名认证用户，调用 always buy 接口。
			queryAlwaysBuy();
		}
	}

	/**
	 * Uses the cached switch values when the first one is present. Otherwise it fetches the switch
	 * config, and the result comes back through checkNewBannerResult.
	 */
	private void checkNewBanner() {
		String switchName1 = CartConstants
				.getSwitchConfigValue("ofs_real_name_switchname1");
		if (!TextUtils.isEmpty(switchName1)) {
			String switchName2 = CartConstants
					.getSwitchConfigValue("ofs_real_name_lucky_switchname2");
			String switchName3 = CartConstants
					.getSwitchConfigValue("ofs_real_name_lucky_switchname3");
			updateListHeadView(switchName1, switchName2, switchName3);
		} else {
			SwitchConfigTask switchConfigTask = new SwitchConfigTask(
					"OFS_Real_name");
			switchConfigTask.setId(TASK_QUERY_REAL_NAME_SWITCH_ID);
			executeNetTask(switchConfigTask);
		}
	}

	/**
	 * Saves the three fetched switch names in the switch-config preferences under the same keys
	 * checkNewBanner reads, so a later visit skips the request. optString gives an empty string
	 * for a missing key. When no data arrives at all, nulls are passed on and nothing is saved.
	 */
	private void checkNewBannerResult(SuningNetResult result) {
		JSONObject jsonObj = (JSONObject) result.getData();
		String switchName1 = null;
		String switchName2 = null;
		String switchName3 = null;
		if (jsonObj != null) {
			switchName1 = jsonObj.optString("switchname1");
			switchName2 = jsonObj.optString("switchname2");
			switchName3 = jsonObj.optString("switchname3");
			SwitchConfigManager manager = SwitchConfigManager
					.getInstance(TransactionApplication.getApplication());
			manager.putString("ofs_real_name_switchname1", switchName1);
			manager.putString("ofs_real_name_lucky_switchname2", switchName2);
			manager.putString("ofs_real_name_lucky_switchname3", switchName3);
			manager.saveSwitchConfigPreference();
		}
		updateListHeadView(switchName1, switchName2, switchName3);
	}

	private void updateListHeadView(String realNameBannerUrl,
			String realNameLuckyBannerUrl, String realNameLuckyResultUrl) {

	}


	private void queryAlwaysBuy() {
	}

	private void alwaysBuyResult(SuningNetResult result) {
	}

	/**
	 * Shows the xiaodian view on the empty page's head view only when all three hold: that view
	 * exists, the filter is all or wait-receive, and a model is present. The banner then gets the
	 * statistics codes for the current filter.
	 */
	private void showEmptyALwaysEnter() {
		if (viewHolder.orderListHeadView != null
				&& (ORDER_ALL.equals(currentOrderType) || ORDER_WAIT_RECEIVE.equals(currentOrderType))
				&& orderXiaodianModel != null) {
			viewHolder.orderListHeadView.setShowFlag(true);
			viewHolder.orderListHeadView.updateXiaodianView(orderXiaodianModel);
			viewHolder.orderListHeadView.showXiaodianView();
			adsBannerView.showAlwaysView("778", getModuleByType(),
					getStaticNewNumByType());
		}

	}

	/**
	 * Builds a new list adapter and wires its two callbacks. Item buttons go to comBtnClickOper.
	 * Adapter messages map to a page request, a merge-pay refresh, or the wait-evaluate count
	 * lookup used for the empty page.
	 */
	private void initAdapter() {
		TSOrderListAdapter = null;

		TSOrderListAdapter = new TSOrderListAdapter(this);
		TSOrderListAdapter.setOnItemBtnClick(new OnItemBtnClick() {
			@Override
			public void onClick(TSOrderProductModel orderProductModel,
					CommBtnModel commBtnModel) {
				SuningLog.e(TAG, "commBtnModel =" + commBtnModel.getBtnName());
				comBtnClickOper(orderProductModel, commBtnModel);
			}
		});
		TSOrderListAdapter.setCustomMessage(new TSOrderListAdapter.CustomMessage() {

			@Override
			public void sendMessage(int type) {
				switch (type) {
					case UPDATE_ORDER_LIST_DATA:
						getOrderListInfo();
						break;
					case UPDATE_MERGE_PAY:
						updateMergePayState();
						break;
					case SHOW_LIST_EMPTY:
						excuteWaitEvaNum();
						break;
					default:
						break;
				}

			}
		});

		viewHolder.listOrder.setAdapter(TSOrderListAdapter);

	}

	/**
	 * A non-empty page tells the adapter that more may follow; an empty page ends paging. The
	 * no-content error code shows the empty page and passes -1, so no evaluate hint is offered.
	 * Any other failure marks the load as failed and shows a toast.
	 */
	private void disposeWaitEvaResult(BasicNetResult result) {
		if (result.isSuccess()) {
			WaitEvaListInfo moEvaListInfo = (WaitEvaListInfo) result.getData();
			int waitEvaListSize = moEvaListInfo.orderList.size();
			alwaysDealByOrderData();
			mEvaAdapter.setHasMore(0 < waitEvaListSize);
			mEvaAdapter.onLoadCompleted(true, moEvaListInfo.orderList);
		} else if (result.getErrorCode() == OrderCommUtils.NO_SHOPSCONTENT_MSG) {// 没有购物单数据
			setAdapterPage(0);
			showOrderEmptyLayout(-1);
		} else {
			mEvaAdapter.onLoadCompleted(false, null);
			displayToast(R.string.act_order_wait_order_failure);
		}
	}

	/**
	 * A successful delete rebuilds the adapter, which reloads the list.
	 */
	private void disposeWaitEvaDelete(BasicNetResult result) {
		if (result.isSuccess()) {
			createWaitEvaAdapter();
		}
	}

	/**
	 * The adapter runs its own list and delete tasks with the given ids and reports through this
	 * listener. The list result clears hasQueryOrderListTask, so a filter switch is accepted
	 * again.
	 */
	private void createWaitEvaAdapter() {
		mEvaAdapter = null;
		mEvaAdapter = new WaitEvaluateListNewAdapter(this, "0", TASK_WAIT_EVA_LIST_ID,
				TASK_ORDER_DELETE_EVA_ID, new SuningNetTask.OnResultListener() {
			@Override
			public <T> void onResult(SuningNetTask<T> task,
									 SuningNetResult result) {
				switch (task.getId()) {
					case TASK_WAIT_EVA_LIST_ID:
						hasQueryOrderListTask = false;
						disposeWaitEvaResult((BasicNetResult) result);
						break;
					case TASK_ORDER_DELETE_EVA_ID:
						disposeWaitEvaDelete((BasicNetResult) result);
						break;
					default:
						break;
				}
			}
		});
		viewHolder.listOrder.setAdapter(mEvaAdapter);

	}

	/**
	 * Rounds the total up to whole pages of 15: 31 gives 31/15+1 = 3, 30 gives 2, and 0 gives 0.
	 * When no wait-evaluate adapter exists yet, it only creates one and sets no page count.
	 */
	private void setAdapterPage(int waitTotalNum) {
		if (mEvaAdapter == null) {
			createWaitEvaAdapter();
		} else if (waitTotalNum % 15 == 0) {
			mEvaAdapter.setTotalPageNum(waitTotalNum
					/ 15);
		} else {
			mEvaAdapter.setTotalPageNum(waitTotalNum
					/ 15 + 1);
		}
	}

	/**
	 * Asks for the page the adapter wants next, or page 1 before any adapter exists, sending the
	 * current filter and search key. The result returns to updateView through onNetResult.
	 */
	private void getOrderListInfo() {
		int pageNum = 1;
		if (TSOrderListAdapter != null) {
			pageNum = TSOrderListAdapter.getLoadPageNum();
		}
		SuningLog.e("zhaxiang", "getOrderListInfo pageNum =" + pageNum);

		TSOrderListTask orderListTask = new TSOrderListTask(
				TSOrderListActivity.class.getName(), this, isModuleStatisticFlag);
		orderListTask.setParams(currentOrderType, searchKey,
				Integer.toString(pageNum), "");
		orderListTask.setId(ORDER_LIST_TASK);
		executeNetTask(orderListTask);
	}


	/**
	 * Requests the number of orders awaiting evaluation with a loading indicator.
	 * disposeOrderWaitRecNum then builds the empty page from that count.
	 */
	private void excuteWaitEvaNum() {
		WaitEvaluateNumTask waitEvaluateNumTask = new WaitEvaluateNumTask();
		waitEvaluateNumTask.setLoadingType(1);
		waitEvaluateNumTask.setId(ORDER_WAIT_REC_NUM_TASK);
		executeNetTask(waitEvaluateNumTask);
	}

	/**
	 * Skips empty messages so no blank toast appears.
	 */
	private void showToastByData(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			displayToast(msg);
		}
	}

	/**
	 * 订单列表-View显示
	 *
	 * @param result
	 */
	private void updateView(SuningNetResult result) {

		// Without a list adapter, the result is ignored and a full reload starts instead.
		if (TSOrderListAdapter == null) {
			initData();
		} else {
			if (result.isSuccess()) {
				TSOrderModel tsOrderModel = (TSOrderModel) result.getData();
				recommendUrl = tsOrderModel.getRecommendUrl();
				// An empty result for wait-receive first fetches the wait-evaluate count, so the
				// empty page can point to evaluation. Other filters show the empty page at once
				// with a count of 0.
				if (tsOrderModel.getListIsEmpty()) {// 无对应订单
					if (!ORDER_WAIT_RECEIVE.equals(currentOrderType)) {
						showOrderEmptyLayout(0);
					} else {
						excuteWaitEvaNum();
					}
				} else {// 有订单
					if (tsOrderModel.getTsOrderProductModelList() != null
							&& tsOrderModel.getTsOrderProductModelList().size() > 0) {

						// The announcement shows only when the server sends one and the user has
						// not closed the bar.
						if (!TextUtils.isEmpty(tsOrderModel.getAnnouncement())
								&& topTipFlag) {
							viewHolder.textNotice.setText(tsOrderModel.getAnnouncement());
							viewHolder.relativeNotice
									.setVisibility(View.VISIBLE);
						} else {
							viewHolder.relativeNotice.setVisibility(View.GONE);
						}
						alwaysDealByOrderData();

						// The merge flag is only ever raised here, so one page that needs merge
						// pay keeps the checkboxes available for all later pages.
						boolean needHideMegerPay = tsOrderModel
								.needHideMegerPay();
						if (!needMegerFlag) {
							needMegerFlag = needMegerFlag || needHideMegerPay;
						}
						// Merge-pay checkboxes need all three conditions: the server flag "1",
						// more than one distinct order id across this page and the rows already
						// loaded, and needMegerFlag.
						if ("1".equals(tsOrderModel.getMergePayFlag())
								&& checkOrderIdNum(tsOrderModel
								.getTsOrderProductModelList())
								&& needMegerFlag) {
							TSOrderListAdapter.isShowCheck(true);
							updateMergePayBtn();
						} else {
							TSOrderListAdapter.isShowCheck(false);
							viewHolder.linearOrderMegerPay.setVisibility(View.GONE);
							viewHolder.viewMegerPayVisible.setVisibility(View.GONE);
						}

						// The fold count comes from the page's first row and the total page count
						// from the model; onLoadCompleted then appends the rows.
						TSOrderListAdapter.setFoldNum(TSCommonUtil.parserInt(tsOrderModel
								.getTsOrderProductModelList().get(0)
								.getFoldNum()));
						TSOrderListAdapter.setTotalPageNum(TSCommonUtil
								.parserInt(tsOrderModel.getTotalPage()));

						TSOrderListAdapter.onLoadCompleted(true,
								tsOrderModel.getTsOrderProductModelList());
					} else if ((tsOrderModel.getTsOrderProductModelList()==null ||
                            tsOrderModel.getTsOrderProductModelList().size() == 0)
							&& TSOrderListAdapter.getLoadPageNum() == TSCommonUtil.parserInt(tsOrderModel
							.getTotalPage())) {

						TSOrderListAdapter.hideLoadRetryView();
					} else {
						TSOrderListAdapter.onLoadCompleted(false, null);
					}
				}
			} else {

				TSOrderListAdapter.onLoadCompleted(false, null);

			}

		}

	}

	/**
	 * Shows the banner's xiaodian view again, using the model the banner already holds, after
	 * initData hid it. This happens only for the all and wait-receive filters.
	 */
	private void alwaysDealByOrderData() {
		adsBannerView.setShowFlag(true);
		if (adsBannerView.getOrderXiaodianModel() != null
				&& (ORDER_ALL.equals(currentOrderType) || ORDER_WAIT_RECEIVE.equals(currentOrderType))) {
			adsBannerView.updateXiaodianView(adsBannerView.getOrderXiaodianModel());
			adsBannerView.showXiaodianView();
		}
	}

	/**
	 * Maps the filter to a statistics code. Any filter other than the three named, including eva
	 * and success, gets the last code.
	 */
	private String getStaticNumByType() {
		String num = "";
		if (ORDER_ALL.equals(currentOrderType)) {
			num = "778011001";
		} else if (ORDER_WAIT_PAY.equals(currentOrderType)) {
			num = "778011002";
		} else if (ORDER_WAIT_RECEIVE.equals(currentOrderType)) {
			num = "778011003";
		} else {
			num = "778011004";
		}
		return num;
	}

	/**
	 * Like getStaticNumByType but with its own code for each filter. Success and unknown filters
	 * give an empty string.
	 */
	private String getStaticNewNumByType() {
		String num = "";
		if (ORDER_ALL.equals(currentOrderType)) {
			num = "778011001";
		} else if (ORDER_WAIT_PAY.equals(currentOrderType)) {
			num = "778012002";
		} else if (ORDER_WAIT_RECEIVE.equals(currentOrderType)) {
			num = "778013003";
		} else if (ORDER_EVA.equals(currentOrderType)) {
			num = "778022004";
		}
		return num;
	}

	/**
	 * Statistics module code for the filter; empty for success and unknown filters.
	 */
	private String getModuleByType() {
		String module = "";
		if (ORDER_ALL.equals(currentOrderType)) {
			module = "011";
		} else if (ORDER_WAIT_PAY.equals(currentOrderType)) {
			module = "012";
		} else if (ORDER_WAIT_RECEIVE.equals(currentOrderType)) {
			module = "013";
		} else if (ORDER_EVA.equals(currentOrderType)) {
			module = "022";
		}
		return module;
	}

	private void updateMergePayBtn() {

	}

	/**
	 * 待评价信息
	 *
	 * @param result
	 */
	private void disposeOrderWaitRecNum(SuningNetResult result) {
		// Falls back to 0 on failure or missing data, so a wait-receive empty page then offers
		// only the home button.
		int waitRecTotalNum = 0;
		if (result.isSuccess()) {
			WaitEvaNumInfo cLogisticWaitRecForm = (WaitEvaNumInfo) result
					.getData();
			if (cLogisticWaitRecForm != null) {
				waitRecTotalNum = cLogisticWaitRecForm.totalCount;
			}
		}
		showOrderEmptyLayout(waitRecTotalNum);
	}

	/**
	 * 展示空页面 (升级)
	 */
	private void showOrderEmptyLayout(int waitRecTotalNum) {
		 // Hides merge-pay and the list and swaps in a freshly inflated empty view. removeAllViews
		 // stops repeated calls from stacking empty views.
		 viewHolder.linearOrderMegerPay.setVisibility(View.GONE);
		 viewHolder.viewMegerPayVisible.setVisibility(View.GONE);

        View emptyOrderView = LayoutInflater.from(this).inflate(
                R.layout.activity_empty_order_list_layout, null);
        OrderEmptyView orderEmptyView = (OrderEmptyView) emptyOrderView
                .findViewById(R.id.view_empty);
        orderEmptyView.setViewGone();
        viewHolder.listOrder.setVisibility(View.GONE);
        viewHolder.linearOrderListEmpty.setVisibility(View.VISIBLE);
        viewHolder.linearOrderListEmpty.removeAllViews();
		// The description follows the filter; a filter outside the five names leaves it empty.
		String des = "";
		if (ORDER_ALL.equals(currentOrderType)) {
			des = getResources().getString(R.string.order_empty_wait_all);
		} else if (ORDER_WAIT_PAY.equals(currentOrderType)) {
			des = getResources().getString(R.string.order_empty_wait_pay);
		} else if (ORDER_FINISH.equals(currentOrderType)) {
			des = getResources().getString(R.string.order_empty_finish);
		} else if (ORDER_WAIT_RECEIVE.equals(currentOrderType)) {
			des = getResources().getString(R.string.order_empty_wait_rep);
		} else if (ORDER_EVA.equals(currentOrderType)) {
			des = getResources().getString(R.string.order_empty_wait_eva);
		}
		if (ORDER_WAIT_RECEIVE.equals(currentOrderType)) {
			// Only wait-receive with a positive evaluate count adds the evaluate hint and a button
			// routed through Module.pageRouter. Counts of -1 or 0, and all other filters, get a
			// button that goes home.
			if (waitRecTotalNum > 0) {
				orderEmptyView.setDescAndBtnText(des + getString(R.string.new_line)
								+ getString(R.string.act_order_empty_to_eva_hint),
						1, getString(R.string.act_order_empty_to_eva), new OrderEmptyView.ClickLisener() {

							@Override
							public void onClick() {
								StatisticsTools
										.setClickEvent("1220505");
								Module.pageRouter(TSOrderListActivity.this, 0,
										"301036",null);
							}
						});
			} else {
				orderEmptyView.setDescAndBtnText(des, 1,
						getString(R.string.act_order_empty_to_home), new OrderEmptyView.ClickLisener() {

					@Override
					public void onClick() {
						// The home button records a statistics event only for the all and wait-pay
						// filters before going home.
						if (ORDER_ALL.equals(currentOrderType)) {
							StatisticsTools
									.setClickEvent("1220314");
						} else if (ORDER_WAIT_PAY
								.equals(currentOrderType)) {
							StatisticsTools
									.setClickEvent("1220408");
						}
						BaseModule.startHome(TSOrderListActivity.this);
					}
				});
			}
		} else {
			orderEmptyView.setDescAndBtnText(des, 1,
					getString(R.string.act_order_empty_to_home), new OrderEmptyView.ClickLisener() {

				@Override
				public void onClick() {
					if (ORDER_ALL.equals(currentOrderType)) {
						StatisticsTools
								.setClickEvent("1220314");
					} else if (ORDER_WAIT_PAY.equals(currentOrderType)) {
						StatisticsTools
								.setClickEvent("1220408");
					}
					BaseModule.startHome(TSOrderListActivity.this);
				}
			});
		}
		viewHolder.linearOrderListEmpty.addView(emptyOrderView);
	}

	/**
	 * Numeric code for each filter; all and unknown filters give 0.
	 */
	private int getStatisticsNumWithCurOrderType() {
		int number = 0;
		if (ORDER_WAIT_PAY.equals(currentOrderType)) {
			number = 1;
		} else if (ORDER_WAIT_RECEIVE.equals(currentOrderType)) {
			number = 2;
		} else if (ORDER_EVA.equals(currentOrderType)) {
			number = 3;
		} else if (ORDER_FINISH.equals(currentOrderType)) {
			number = 7;
		}
		return number;
	}

	/**
	 * 判断合单支付订单中是否包括多个订单。
	 *
	 * @param mergePayList
	 * @return true包含其他订单，false 全是一个订单
	 */
	private boolean checkOrderIdNum(List<TSOrderProductModel> mergePayList) {
		// Copies the new page and appends the rows already in the adapter. It returns true as soon
		// as an id differs from the first non-empty id: [A, A, B] gives true, while [A, A] and a
		// single row give false. A null or empty id that comes after A also counts as different.
		List<TSOrderProductModel> arrayList = new ArrayList<TSOrderProductModel>(mergePayList);
		if(TSOrderListAdapter.getOrderList()!=null && !TSOrderListAdapter.getOrderList().isEmpty()){
			arrayList.addAll(TSOrderListAdapter.getOrderList());
		}
		if (arrayList.size() > 1) {
			String orderId = "";
			for (TSOrderProductModel tsOrderProductModel : arrayList) {
				if(TextUtils.isEmpty(orderId)){
					orderId = tsOrderProductModel.getOrderId();
				} else{
					if(!orderId.equals(tsOrderProductModel.getOrderId())){
						return true;
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * 展示LisView
	 */
	private void setOrderContentVisibility(boolean isShowState) {
		// Toggles the main order content; onNewIntent uses it to bring the list back.
		if (isShowState) {
			viewHolder.linearOrderContent.setVisibility(View.VISIBLE);
		} else {
			viewHolder.linearOrderContent.setVisibility(View.GONE);

		}
	}

	/**
	 * Toggles the separate other-orders list, which onNewIntent hides.
	 */
	private void setOtherContentVisibility(boolean isShowState) {
		if (isShowState) {
			viewHolder.otherOrderRv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.otherOrderRv.setVisibility(View.GONE);

		}
	}

	private void showSLevelBanner() {
	}

	/**
	 * 展示订单
	 */
	private void showOrderList() {

		// Undoes the empty page before a reload. It hides the empty container, drops the head-view
		// reference that belonged to it, and makes the list visible again.
		if (viewHolder.linearOrderListEmpty != null
				&& viewHolder.linearOrderListEmpty.getVisibility() == View.VISIBLE) {
			viewHolder.linearOrderListEmpty.setVisibility(View.GONE);
			viewHolder.orderListHeadView = null;

		}
		if (viewHolder.listOrder != null
				&& viewHolder.listOrder.getVisibility() == View.GONE) {
			viewHolder.listOrder.setVisibility(View.VISIBLE);
		}
		updateTopTipLine();

	}

	private void updateTopTipLine() {
	}

	/**
	 * 处理合单支付操作
	 */
	private void disposeMegerPayListner() {
		// Runs only when at least one order is selected for merge pay.
		if (TSOrderListAdapter != null
				&& TSOrderListAdapter.getMergePayOrderIds() != null
				&& TSOrderListAdapter.getMergePayOrderIds().size() > 0) {
			StatisticsTools.setSPMClick(
					"778",
					"026",
					"778026017", null, null);
			List<String> mergePayList = TSOrderListAdapter
					.getMergePayOrderIds();
			// 转换为String, 已逗号区分
			StringBuilder payOrderIds = new StringBuilder();
			// Joins the selected ids with commas: [A, B, C] becomes "A,B,C".
			for (int i = 0; i < mergePayList.size(); i++) {
				payOrderIds.append(mergePayList.get(i));
				if (i != mergePayList.size() - 1) {
					payOrderIds.append(",");
				}
			}
			// Each flag starts true, and the first matching row that breaks it clears it. One
			// order can span several rows, and every one of those rows is checked.
			boolean allCartCheckFlag = true; // 都有收银台参数
			boolean allAliPayMethod = true; // 都为支付宝方式
			boolean allWxPayMethod = true; // 都为微信方式
			List<TSOrderProductModel> mergePayOrderProductList = TSOrderListAdapter.getOrderList();
			List<TSOrderProductModel> statisticProductList = new ArrayList<TSOrderProductModel>();

			BigDecimal mergePayGoodsTotalPrice = BigDecimal.ZERO;
			// Pairs each selected id with every adapter row of that order and collects the
			// matching rows for the statistics call.
			for (int i = 0; i < mergePayList.size(); i++) {
				for (int j = 0; j < mergePayOrderProductList.size(); j++) {
					if (mergePayList.get(i).equals(
							mergePayOrderProductList.get(j).getOrderId())) {
						TSOrderProductModel orderProductModel = mergePayOrderProductList.get(j);
						statisticProductList.add(orderProductModel);
						if (allAliPayMethod && !"13".equals(orderProductModel.getPayMethod())) {// 支付宝
							// 支付，非支付宝的就置为false
							allAliPayMethod = false;
						}
						if (allWxPayMethod && !"08".equals(orderProductModel.getPayMethod())) {// 微信
							// 支付，非微信的就置为false
							allWxPayMethod = false;
						}
						// Only an explicit "0" clears the cashier flag; null or any other value
						// keeps it.
						if (allCartCheckFlag && "0".equals(orderProductModel.getCheckStandFlag())) {
							// 非收银台的，就置为false
							allCartCheckFlag = false;
						}
						mergePayGoodsTotalPrice = mergePayGoodsTotalPrice
								.add(TSCommonUtil
										.parserBigDecimal(orderProductModel
												.getOrderAmt()));
					}
				}
			}
			// Routing priority: when every row is cashier-enabled, the cashier page opens.
			// Otherwise all-"13" rows pay with PayType.ALIPAY, all-"08" rows with PayType.WXPAY,
			// and mixed methods pay with no fixed type.
			if (allCartCheckFlag) {
				TransactionIntent.toCart3(this, payOrderIds.toString(), true);
			} else if (allAliPayMethod) {// 支付宝支付
				PayInfo payInfo = new PayInfo(payOrderIds.toString(), null,
						PayFrom.ORDER, PayType.ALIPAY);
				TransactionApplication.getTransactionService().pay(this,
						payInfo, mPayResultListener);
			} else if (allWxPayMethod) {
				PayInfo payInfo = new PayInfo(payOrderIds.toString(), null,
						PayFrom.ORDER, PayType.WXPAY);
				TransactionApplication.getTransactionService().pay(this,
						payInfo, mPayResultListener);
			} else {
				PayInfo payInfo = new PayInfo(payOrderIds.toString(), null,
						PayFrom.ORDER, null);
				TransactionApplication.getTransactionService().pay(this,
						payInfo, mPayResultListener);
			}
			// Statistics receive the comma-joined ids and the part numbers of every collected row.
			StatisticsTools.order(payOrderIds.toString(),
					getOrderPartNumbers(statisticProductList));// 传入合单支付的每个商品的partnumber
		}
	}

	/**
	 * Joins part numbers with underscores. A null entry leaves an empty slot but keeps its
	 * separator, so [p1, null, p3] gives "p1__p3". Null or empty input gives an empty string.
	 */
	private String getOrderPartNumbers(List<TSOrderProductModel> orderProductModelList) {
		StringBuilder paths = new StringBuilder();
		if (orderProductModelList != null && !orderProductModelList.isEmpty()) {
			int orderProductSize = orderProductModelList.size();
			for (int i = 0; i < orderProductSize; i++) {
				TSOrderProductModel orderProductModel = orderProductModelList.get(i);
				if (orderProductModel != null) {
					paths.append(orderProductModel.getPartNumber());
				}
				if (i != orderProductSize - 1) {
					paths.append("_");
				}
			}
		}
		return paths.toString();
	}

	/**
	 * 点击跳转 平台店入口
	 */

	private void enterStoreOrder() {

		// Opens the store order list with no extras.
		Intent intent = new Intent();
		intent.setClass(TSOrderListActivity.this, StoreOrderListActivity.class);
		TSOrderListActivity.this.startActivity(intent);

	}

	/**
	 * 查询订单
	 */
	private void handleQueryOrdersClick(String des) {
		// Opens the query list, passing des as "queryCode".
		Intent intent = new Intent();
		intent.setClass(TSOrderListActivity.this,
				MyQuerySDMListAcitivity.class);
		intent.putExtra("queryCode", des);
		TSOrderListActivity.this.startActivity(intent);

	}

	/**
	 * Routes with the URL as "adId" and adds "activityName" only when a name is given.
	 */
	private void enterWapOrder(String url, String name) {
		Bundle bd = new Bundle();
		if(!TextUtils.isEmpty(name)){
			bd.putString("activityName", name);
		}
		bd.putString("adId", url);
		Module.pageRouter(TSOrderListActivity.this, 6, "110001", bd);
	}

	/**
	 * Dispatches on the button type parsed from the button model. Both models are stored first
	 * because the handlers called here, and the results they trigger, read the fields rather than
	 * parameters. Types 1, 2, 31 and 36 go straight to payOper; 3, 4 and 32 first check for
	 * related orders. Type 5 opens other pay, 6 and 7 confirm receipt, 8 and 9 evaluation, 13
	 * cancel, 17 delete and 20 rebuy. Unlisted types do nothing.
	 */
	private void comBtnClickOper(TSOrderProductModel orderProductModel, CommBtnModel tsCommBtnModel) {
		tsOrderProductModel = orderProductModel;
		commBtnModel = tsCommBtnModel;
		int btnType = TSCommonUtil.parserInt(commBtnModel.getBtnType());
		switch (btnType) {
			case 1:// 支付：常规支付
				StatisticsTools.setClickEvent("778026003");
				StatisticsTools.setSPMClick(
						"778",
						"026",
						"778026003", null, null);
				payOper();
				break;
			case 31:
				StatisticsTools.setClickEvent("778031001");
				StatisticsTools.setSPMClick("778", "031", "778031001", null, null);
				payOper();
				break;
			case 36:
				StatisticsTools.setSPMClick("778", "026", "778026030", null, null);
				payOper();
				break;
			case 32:// 支付：微信主扫
				StatisticsTools.setClickEvent("778026023");
				StatisticsTools.setSPMClick("778",
						"026",
						"778026023", null, null);
				checkRelation();
				break;
			case 2:// 支付：就就付
				StatisticsTools.setClickEvent("778026004");
				StatisticsTools.setSPMClick(
						"778",
						"026",
						"778026004", null, null);
				payOper();
				break;
			case 3:// 支付：支付宝主扫
				StatisticsTools.setClickEvent("778026001");
				StatisticsTools.setSPMClick(
						"778",
						"026",
						"778026001", null, null);
				checkRelation();
				break;
			case 4:// 支付：支付宝支付
				StatisticsTools.setClickEvent("778026002");
				StatisticsTools.setSPMClick("778",
						"026",
						"778026002", null, null);
				checkRelation();
				break;
			case 5:// 支付：其他支付
				otherPay();
				break;
			case 6://确认收货（联系店主）
			case 7://确认收货--OFS工厂直供让确认收货（工行分期商品）
				confirmReceive(btnType);
				break;
			case 8://评价
			case 9://追评
				getEvaOrReviewData(btnType);
				break;
			case 10:// 查看物流
				checkLogistics();
				break;
			case 12:// 领取
				jumpToWeb(commBtnModel.getBtnUrl());
				break;
			case 13:// 取消订单
				StatisticsTools.setClickEvent("1220407");
				StatisticsTools.setSPMClick(
						"778",
						"026",
						"778026006", null,
						null);
				// An extra statistics event is recorded when the relation flag is "01".
				if ("01".equals(tsOrderProductModel.getRelationFlag())) {
					StatisticsTools.setClickEvent("778030001");
					StatisticsTools.setSPMClick("778", "030", "778030001", null, null);
				}

				// Captured before the cancel flow starts, so cancelAddCart can decide about
				// re-adding items once the server confirms the cancel.
				addCartFlag = orderProductModel.getAddCartFlag();
				queryCancelInfo();
				break;
			case 17:
				displayDeleteDialog();
				break;
			case 18://电子券详情
				enterESInfoActivity();
				break;
			case 19:// 修改订单
				StatisticsTools.setClickEvent("778004001");
				StatisticsTools.setSPMClick(
						"778",
						"004",
						"778004001", null,
						null);
				jumpToWeb(commBtnModel.getBtnUrl());
				break;
			case 20:// 重新购买
				disposeOrderReBuy(false);
				break;
			case 21:// 查看验证码
				StatisticsTools.setClickEvent("778014001");
				StatisticsTools
						.setSPMClick(
								"778",
								"025",
								"778025001", null,
								null);
				jumpToWeb(commBtnModel.getBtnUrl());
				break;
			case 22:// 重新领取
				StatisticsTools.setClickEvent("1220316");
				jumpToWeb(commBtnModel.getBtnUrl());
				break;
			case 23:
				StatisticsTools.setClickEvent("778007001");
				StatisticsTools.setSPMClick("778", "007", "778007001", null, null);
				notifyDeliverCshopGoods();
				break;
				case 24:
					StatisticsTools.setClickEvent("778015001");
					StatisticsTools.setSPMClick("778", "024", "778024001", null, null);
					BaseModule.homeBtnForward(this, null, commBtnModel.getBtnUrl());
					break;
			case 26://光伏
				StatisticsTools.setClickEvent("778014003");
				StatisticsTools.setSPMClick(
						"778",
						"019",
						"778019003", null, null);
				// Opens the conversion page with the clicked order's id and vendor code.
				Intent intent = new  Intent(TSOrderListActivity.this,HouseDecorateElecConvertActivity.class);
				intent.putExtra("orderId", tsOrderProductModel.getOrderId());
				intent.putExtra("vendorCode", tsOrderProductModel.getVendorCode());
				startActivity(intent);
				break;
			case 28://查看物流(水电煤云幕模式)
				StatisticsTools
						.setClickEvent("778015002");
				StatisticsTools
						.setSPMClick(
								"778",
								"015",
								"778015002",
								null, null);
				jumpToWeb(commBtnModel.getBtnUrl());
				break;
			case 33://增票
				StatisticsTools.setSPMClick("778","027","778027001", null, null);
				// Opens the invoice page with the clicked row's order id, oms order id and vendor
				// code.
				Intent transferAddTaxStatus = new Intent();
				transferAddTaxStatus.setClass(this, ElectircInvoiceNewActivity.class);
				transferAddTaxStatus.putExtra("orderId", tsOrderProductModel.getOrderId());
				transferAddTaxStatus.putExtra("omsOrderId", tsOrderProductModel.getOmsOrderId());
				transferAddTaxStatus.putExtra("vendorCode", tsOrderProductModel.getVendorCode());
				startActivity(transferAddTaxStatus);
				break;
			case 34://联系工厂
				StatisticsTools.setSPMClick("778","026","778026024", null, null);
				urgeFactoryDeliverTask(commBtnModel.getBtnUrl());
				break;
			case 10000://stat
				// Records the button's statistics name when present. A button with a URL forwards
				// to it; a button without one records a jump failure instead.
				if (!TextUtils.isEmpty(commBtnModel.getDaName())) {
					StatisticsTools.setClickEvent(commBtnModel.getDaName());
					OrderCommUtils.setSpmClick(commBtnModel.getDaName());
				}

				if (!TextUtils.isEmpty(commBtnModel.getBtnUrl())) {
					BaseModule.homeBtnForward(this, null, commBtnModel.getBtnUrl());
				} else {
					TSStatisticTool.start(getString(R.string.pin_statistic_order_list),
							this, TSStatisticTool.ModuleTypeEnum.ORDER);
					TSStatisticTool.fail(getString(R.string.ts_order_jump_btn),
							TSOrderListActivity.class.getName(), "",
							"ofs_lvmama_20065",getString(R.string.ts_order_jump_btn_error)
							, null, TSStatisticTool.ModuleTypeEnum.ORDER);
				}
			default:
				break;
		}
	}



	/**
	 * Forwards the button URL through the home-button router.
	 */
	private void jumpToWeb(String url) {
		BaseModule.homeBtnForward(this, url);
	}

	/**
	 * 通知工厂发货
	 */
	private void notifyDeliverCshopGoods() {
		// Sends the clicked order's id and vendor code; showNotifyDeliverResultDialog shows the
		// outcome.
		NotifyDeliverCshopGoodsTask task = new NotifyDeliverCshopGoodsTask(TSOrderListActivity.class.getName(), this);
		task.setParams(tsOrderProductModel.getOrderId(), tsOrderProductModel.getVendorCode());
		task.setId(NOTIFY_DELIVER_GOODS_TASK_ID);
		executeNetTask(task);
	}

	private void showNotifyDeliverResultDialog(SuningNetResult result) {
		// Success shows the text the server returned; failure shows the error message. Each
		// appears in a one-button dialog.
		if (result.isSuccess()) {
			OrderCommUtils.displayDialog(this, null,
					(String) result.getData(), null, null,
					getResources().getString(R.string.act_push_show_noticed), null);
		} else {
			OrderCommUtils.displayDialog(this, null,
					result.getErrorMessage(), null, null,
					getResources().getString(R.string.pub_confirm), null);
		}
	}

	/**
	 * 联系工厂发货
	 */
	private void urgeFactoryDeliverTask(String braCode) {

		// braCode is the button URL from the click. On success the returned data is opened as a
		// link; otherwise its error message is shown as a toast.
		UrgeFactoryDeliverTask task = new UrgeFactoryDeliverTask(this,
				TSOrderListActivity.class.getName(), braCode);
		task.setId(URGE_FACTORY_TASK_ID);
		executeNetTask(task);
	}
	private void urgeFactoryDeliverResult(SuningNetResult result) {
		if (result.isSuccess()) {
			BaseModule.homeBtnForward(this, result.getData().toString());
		} else {
			displayToast(result.getErrorMessage());
		}
	}

	/**
	 * Without a network, only a toast is shown. With relation flag "1" and an oms order id, the
	 * related orders are queried first; otherwise payment starts at once.
	 */
	private void checkRelation() {
		if (isNetworkAvailable()) {
			if ("1".equals(tsOrderProductModel.getRelationFlag())
					&& !TextUtils.isEmpty(tsOrderProductModel.getOmsOrderId())) {
				QueryRelationOrderTask task = new QueryRelationOrderTask(
						tsOrderProductModel.getOmsOrderId());
				task.setId(QUERY_RELATION_TASK_ID);
				executeNetTask(task);
			} else {
				payOper();
			}
		} else {
			displayToast(R.string.network_withoutnet);
		}
	}

	private void relationResult(SuningNetResult result) {
		if (result.isSuccess()) {
			OrderRelationModel orderRelationModel = (OrderRelationModel) result
					.getData();
			// More than two related orders opens a dialog in which the user picks one to pay. Two
			// or fewer, or a failed query, fall back to paying the clicked order, so the query
			// never blocks payment.
			if (orderRelationModel.getOrderList().size() > 2) {
				OrderRelationDialog orderRelationDialog = new OrderRelationDialog(
						this, orderRelationModel, "01");
				orderRelationDialog
						.setLisener(new OrderRelationDialog.GoPayLisener() {
							@Override
							public void onPay(String omsOrderId, String payType) {
								// Maps the chosen pay type: "13" to PayType.ALIPAY, "08" to
								// PayType.WXPAY, and anything else to no fixed type, each with its
								// own statistics code.
								PayInfo payInfo = null;
								if ("13".equals(payType)) {// 支付宝
									StatisticsTools.setClickEvent("778030003");
									StatisticsTools.setSPMClick("778", "030", "778030003", null, null);

									payInfo = new PayInfo(omsOrderId, null,
											PayFrom.ORDER, PayType.ALIPAY);
								} else if ("08".equals(payType)) {// 微信
									StatisticsTools.setSPMClick("778", "030", "778030005", null, null);
									payInfo = new PayInfo(omsOrderId, null,
											PayFrom.ORDER, PayType.WXPAY);
								} else {// 普通
									StatisticsTools.setClickEvent("778030004");
									StatisticsTools.setSPMClick("778", "030", "778030004", null, null);

									payInfo = new PayInfo(omsOrderId, null,
											PayFrom.ORDER, null);
								}
								TransactionApplication.getTransactionService().pay(TSOrderListActivity.this, payInfo, mPayResultListener);
							}
						});
				orderRelationDialog.show();
			} else {
				payOper();
			}
		} else {
			payOper();
		}
	}

	/**
	 * 支付
	 */
	private void payOper() {
		// Type 2 first asks whether a balance coupon applies; queryBalanceCouponResult handles the
		// answer under the literal id 1010. Every other type pays directly through toPay with no
		// coupon.
		if (isNetworkAvailable()) {
			int payTypeTemp = TSCommonUtil.parserInt(commBtnModel.getBtnType());
			if (payTypeTemp == 2) {// 就就付
				String vendor = tsOrderProductModel.getVendorCode();
				// An empty vendor code is replaced by a fixed default code. The same fallback
				// appears in queryBalanceCouponResult and in the confirm flow.
				if (TextUtils.isEmpty(vendor)) {
					vendor = "0000000000";
				}
				QueryBalanceCouponUseAbleTask balanceCouponTask = new QueryBalanceCouponUseAbleTask(
						TSOrderListActivity.class.getName(), this);
				balanceCouponTask.setParams(tsOrderProductModel.getOrderId(),
						vendor, tsOrderProductModel.getOmsOrderId());
				balanceCouponTask.setId(1010);
				balanceCouponTask.setLoadingType(1);
				executeNetTask(balanceCouponTask);
			} else {
				toPay(null);
			}
		} else {
			displayToast(R.string.network_withoutnet);
		}
	}

	private void queryBalanceCouponResult(SuningNetResult result) {
		// Priority: a cart2 number opens that cart page. Otherwise a usable coupon ("1") opens the
		// coupon list with the order details. Otherwise, and also when the query fails, payment
		// goes ahead through toPay.
		if (result.isSuccess()) {
			BalanceCouponModel couponModel = (BalanceCouponModel) result
					.getData();
			if (!TextUtils.isEmpty(couponModel.cart2No)) {
				TransactionIntent.toNSTCart2(TSOrderListActivity.this,
						couponModel.cart2No, "2");
			} else if ("1".equals(couponModel.canUseCouponFlag)) {
				String vendor = tsOrderProductModel.getVendorCode();
				if (TextUtils.isEmpty(vendor)) {
					vendor = "0000000000";
				}
				Intent intent = new Intent(TSOrderListActivity.this,
						BalanceCouponListActivity.class);
				intent.putExtra("orderId", tsOrderProductModel.getOrderId());
				intent.putExtra("checkStandFlag",
						tsOrderProductModel.getCheckStandFlag());
				intent.putExtra("pageFrom", "01");
				intent.putExtra("payType", couponModel.payType);
				intent.putExtra("vendorCode", vendor);
				startActivity(intent);
			} else {
				toPay(couponModel);
			}
		} else {
			toPay(null);
		}
	}

	/**
	 * Records order statistics, then either opens the cashier page when the check-stand flag is
	 * "1" or builds a PayInfo. A current-period amount, when present, replaces the order amount as
	 * the value sent to the pay call.
	 */
	private void toPay(BalanceCouponModel couponModel) {
		StatisticsTools.order(tsOrderProductModel.getOrderId(), getOrderPartNumbers());//常规支付
		if ("1".equals(tsOrderProductModel.getCheckStandFlag())) {
			TransactionIntent.toCart3(TSOrderListActivity.this,
					tsOrderProductModel.getOrderId(), true);
		} else {
			int payTypeTemp = TSCommonUtil.parserInt(commBtnModel.getBtnType());
			String orderAmt = tsOrderProductModel.getOrderAmt();
			if (tsOrderProductModel.getPeriodInfo() != null
					&& !TextUtils.isEmpty(tsOrderProductModel.getPeriodInfo()
					.getCurPeriodAmount())) {
				orderAmt = tsOrderProductModel.getPeriodInfo()
						.getCurPeriodAmount();
			}
			PayInfo payInfo = null;
			// A lease flag of "1" wins over the button type. Otherwise 32 maps to PayType.WXPAY
			// and 4 to PayType.ALIPAY; 31 and 36 map to those two with prepare type "01"; 1 maps
			// to PayType.PREPARE_PAY with "01". Type 2 uses the coupon's pay type with "02": "13"
			// gives ALIPAY, "08" gives WXPAY, and anything else, or no coupon, gives PREPARE_PAY.
			// Other types, such as 3, pay with no fixed type.
			if ("1".equals(tsOrderProductModel.getLeaseFlag())) {
				payInfo = new PayInfo(tsOrderProductModel.getOrderId(),
						orderAmt, PayFrom.ORDER, PayType.EPP_RXD_RENT);
			} else if (payTypeTemp == 32) { // 微信主扫支付
				payInfo = new PayInfo(tsOrderProductModel.getOrderId(),
						orderAmt, PayFrom.ORDER, PayType.WXPAY);
			} else if (payTypeTemp == 4) {// 支付宝
				payInfo = new PayInfo(tsOrderProductModel.getOrderId(),
						orderAmt, PayFrom.ORDER, PayType.ALIPAY);
			} else if (payTypeTemp == 31){// 常规支付，支付宝预下单
				payInfo = new PayInfo(tsOrderProductModel.getOrderId(),
						orderAmt, PayFrom.ORDER, PayType.ALIPAY);
				payInfo.mPrepareType = "01";
			} else if (payTypeTemp == 36){// 常规支付，微信预下单
				payInfo = new PayInfo(tsOrderProductModel.getOrderId(),
						orderAmt, PayFrom.ORDER, PayType.WXPAY);
				payInfo.mPrepareType = "01";
			} else if (payTypeTemp == 2 || payTypeTemp == 1) {// 就就付&阿里先享后付
				if (payTypeTemp == 1) {// 阿里先享后付
					payInfo = new PayInfo(tsOrderProductModel.getOrderId(),
							orderAmt, PayFrom.ORDER, PayType.PREPARE_PAY);
					payInfo.mPrepareType = "01";
				} else {
					if(couponModel!=null&&"13".equals(couponModel.payType)){
						payInfo = new PayInfo(tsOrderProductModel.getOrderId(),
								orderAmt, PayFrom.ORDER, PayType.ALIPAY);
						StatisticsTools.setSPMClick("778","026","778026035", null, null);
					}else if(couponModel!=null&&"08".equals(couponModel.payType)){
						payInfo = new PayInfo(tsOrderProductModel.getOrderId(),
								orderAmt, PayFrom.ORDER, PayType.WXPAY);
						StatisticsTools.setSPMClick("778","026","778026031", null, null);
					}else{
						payInfo = new PayInfo(tsOrderProductModel.getOrderId(),
								orderAmt, PayFrom.ORDER, PayType.PREPARE_PAY);
						StatisticsTools.setSPMClick("778","026","778026033", null, null);
					}
					payInfo.mPrepareType = "02";
				}
			} else {
				payInfo = new PayInfo(tsOrderProductModel.getOrderId(),
						orderAmt, PayFrom.ORDER, null);
			}
			TransactionApplication.getTransactionService().pay(TSOrderListActivity.this,
					payInfo, mPayResultListener);
		}
	}

	/**
	 * Records statistics by entry source, then opens the other-pay page using the same amount rule
	 * as toPay.
	 */
	private void otherPay() {
		if (FROM_WAIT_PAY == enterFromIndex) {
			StatisticsTools.setClickEvent("1220405");
		} else {
			StatisticsTools.setClickEvent("1220314");
		}
		StatisticsTools.setSPMClick("778",
				"026",
				"778026005", null, null);

		String orderAmt = tsOrderProductModel.getOrderAmt();
		if (tsOrderProductModel.getPeriodInfo() != null
				&& !TextUtils.isEmpty(tsOrderProductModel.getPeriodInfo()
				.getCurPeriodAmount())) {
			orderAmt = tsOrderProductModel.getPeriodInfo()
					.getCurPeriodAmount();
		}
		TransactionIntent.toOtherPay(TSOrderListActivity.this,
				tsOrderProductModel.getOrderId(), orderAmt, false);
	}

	/**
	 * 确认收货
	 */
	private void confirmReceive(int type) {
		// The button type is set as the task tag, so disposeOrderConfirmCshopResult can tell a
		// shop-owner confirm (6) from a factory confirm (7).
		if (FROM_WAIT_RECEIVE == enterFromIndex) {
			StatisticsTools.setClickEvent("1220601");
		} else {
			StatisticsTools.setClickEvent("1220304");
		}
		if (6 == type) {//联系店主
			StatisticsTools.setSPMClick("778",
					"026",
					"778026011", null, null);
		} else {//确认收货
			StatisticsTools.setSPMClick("778",
					"026",
					"778026010", null, null);
		}

		QueryOrderConfirmTask queryOrderConfirmTask = new QueryOrderConfirmTask(
				TSOrderListActivity.class.getName(), this);
		queryOrderConfirmTask.setParams(tsOrderProductModel.getOrderId(),
				tsOrderProductModel.getVendorCode());
		queryOrderConfirmTask.setTag(type);
		queryOrderConfirmTask.setId(ORDER_CONFIRM_RECEIVE_DATA_TASK);
		queryOrderConfirmTask.setLoadingType(1);
		executeNetTask(queryOrderConfirmTask);
	}

	/**
	 * Turns each delivery package into a MyOrderPackage with its items copied over, so the confirm
	 * dialogs and the multi-package page share one model. retCode "0" means success. An empty
	 * package list does nothing.
	 */
	private void disposeOrderConfirmCshopResult(SuningJsonTask task, SuningNetResult result) {
		if (result.isSuccess()) {
			int type = (Integer) task.getTag();
			SuningLog.e(TAG, "disposeOrderConfirmCshopResult type =" + type);
			LogisticDetailModel logisticDetailModel = (LogisticDetailModel) result
					.getData();
			if ("0".equals(logisticDetailModel.getRetCode())) {// 0——成功,1——失败
				if (logisticDetailModel.getPkgList() != null
						&& logisticDetailModel.getPkgList().size() > 0) {
					List<MyOrderPackage> arrayList = new ArrayList<MyOrderPackage>();
					for (DeliveryModel deliveryModel : logisticDetailModel
							.getPkgList()) {
						MyOrderPackage orderPackage = new MyOrderPackage();
						orderPackage.setOrderId(logisticDetailModel
								.getOrderId());
						orderPackage
								.setSupplierCode(logisticDetailModel.getVendorCode());
						orderPackage.setIsconfirmReceipt();
						orderPackage.setItemMultiPkgFlag(logisticDetailModel.getItemMultiPkgFlag());
						List<DeliveryDetailModel> itemModelList = deliveryModel
								.getItemList();
						if (itemModelList != null && !itemModelList.isEmpty()) {
							List<MyProductOrderDetail> orderDetails = new ArrayList<MyProductOrderDetail>();
							for (DeliveryDetailModel detailModel : itemModelList) {
								MyProductOrderDetail detail = new MyProductOrderDetail();
								detail.setFsFlag(detailModel.getFsFlag());
								detail.setProductCode(detailModel
										.getPartNumber());
								detail.setOrderItemId(detailModel.getItemId());
								detail.setProductName(detailModel
										.getProductName());
								detail.setTotalProduct(detailModel.getPrice());
								detail.setQuantityInIntValue(detailModel.getQty());
								detail.setItemTaxAmount(detailModel.getTax());
								detail.setOmsOrderItemId(detailModel
										.getOmsItemId());
								detail.setSupplierCode(detailModel
										.getSupplierCode());
								detail.setItemType(detailModel.getItemType());
								detail.setProductImgUrl(detailModel
										.getProductImgUrl());
								orderDetails.add(detail);
							}
							orderPackage.setProductList(orderDetails);
							orderPackage.setOrderIdItemIds();
						}
						arrayList.add(orderPackage);
					}
					// With one package, type 6 shows the shop confirm dialog only when the row's
					// vendor, or the default code, matches the package supplier and item ids
					// exist; otherwise nothing happens. Type 7 goes to factoryConfirm. The package
					// is kept in myOrderPackage for the success page.
					if (arrayList.size() == 1) {// 单个
						Map<String, String> map = new HashMap<String, String>();

						MyOrderPackage order = arrayList.get(0);
						myOrderPackage = order;

						if (6 == type) {
							String vendor = tsOrderProductModel
									.getVendorCode();
							if (TextUtils.isEmpty(vendor)) {
								vendor = "0000000000";
							}
							if (vendor.equals(order.getSupplierCode())) {
								if (!TextUtils.isEmpty(order.getOrderItemIds())) {
									map.put("orderId", order.getOrderId());
									map.put("itemIds",
											order.getOrderItemIds());
									map.put("supplierCode",
											order.getSupplierCode());
									displayCShopConfirmDialog(map);
								}
							}
						} else {
							factoryConfirm(order);
						}
					} else {// 多个
						// Several packages open the multi-package confirm page, with packageFlag
						// "0" for type 6 and "1" for type 7. Request code 2 makes onActivityResult
						// reload on RESULT_OK.
						Intent intent = new Intent();
						intent.putParcelableArrayListExtra("orderPack",
								(ArrayList<? extends Parcelable>) arrayList);
						if (6 == type) {
							intent.putExtra("packageFlag", "0");
						} else {
							intent.putExtra("packageFlag", "1");
						}
						intent.setClass(TSOrderListActivity.this,
								MyOrderComfirmReceptActivity.class);
						startActivityForResult(intent, 2);
					}
				}
			} else {
				showToastByData(logisticDetailModel.getErrMsg());
			}
		} else {
			showToastByData(result.getErrorMessage());
		}
	}

	/**
	 * Asks for confirmation first. Only the confirm button sends the task, and its result shares
	 * the confirm-receipt handler in onNetResult. The cancel listener does nothing.
	 */
	private void factoryConfirm(final MyOrderPackage order) {
		View.OnClickListener confirmClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FactoryConfirmAcceptTask task = new FactoryConfirmAcceptTask(
						TSOrderListActivity.class.getName(), TSOrderListActivity.this);
				task.setId(ORDER_CONFIRM_FACTORY_RECEIVE_TASK);
				task.setParams(order.getOrderId(),
						order.getOmsItemIds());
				executeNetTask(task);
			}
		};
		View.OnClickListener cancleClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		OrderCommUtils
				.displayDialog(this, null,
						getString(R.string.act_myebuy_order_cshop_confirm),
						getString(R.string.no_get_thing), cancleClick,
						getString(R.string.geted_thing), confirmClick);
	}

	/**
	 * Shows the same dialog text as factoryConfirm. Confirming sends the order, item and supplier
	 * values taken from the map.
	 */
	@SuppressWarnings("deprecation")
	private void displayCShopConfirmDialog(final Map<String, String> orderMap) {
		View.OnClickListener confirmClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				comfirmReciept(orderMap.get("orderId"),
						orderMap.get("itemIds"), orderMap.get("supplierCode"));
			}
		};
		View.OnClickListener cancleClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		OrderCommUtils
				.displayDialog(this, null,
						getString(R.string.act_myebuy_order_cshop_confirm),
						getString(R.string.no_get_thing), cancleClick,
						getString(R.string.geted_thing), confirmClick);
	}

	/**
	 * Sends the receipt confirmation only when a network is available; otherwise it shows the
	 * network error toast.
	 */
	private void comfirmReciept(String orderId, String itemId, String supplierCode) {
		if (isNetworkAvailable()) {
			OrderConfirmReceptTask task = new OrderConfirmReceptTask(
					TSOrderListActivity.class.getName(), this);
			task.setId(ORDER_CONFIRM_RECEPT_TASK_ID);
			task.setParams(orderId, itemId, supplierCode);
			executeNetTask(task);
		} else {
			showNetworkErrorToast();
		}
	}

	/**
	 * Success shows the success dialog, and error code 3 reloads without a message. Other failures
	 * with a string payload (data type -1) show "already confirmed" for "2" and the failure text
	 * for anything else. Any other payload also shows the failure text.
	 */
	private void disposeOrderConfirmReceptResult(SuningNetResult result) {
		if (result.isSuccess()) {// 成功
			cofirmResultDialog(getString(R.string.act_myebuy_order_confirm_recept_success),
					true);
		} else if (3 == result.getErrorCode()) {
			initData();
		} else {
			if (-1 == result.getDataType()) {
				String content = (String) result.getData();
				if ("1".equals(content)) {
					cofirmResultDialog(
							getString(R.string.act_myebuy_order_confirm_recept_failure),
							false);
				} else if ("2".equals(content)) {
					cofirmResultDialog(
							getString(R.string.act_myebuy_order_confirmed_already), false);
				} else {
					cofirmResultDialog(
							getResources().getString(R.string.act_myebuy_order_confirm_recept_failure),
							false);
				}
			} else {
				cofirmResultDialog(
						getResources().getString(R.string.act_myebuy_order_confirm_recept_failure),
						false);
			}
		}
	}

	/**
	 * On success with evaluate-after-confirm enabled, it reloads and opens the success page with
	 * the package's comma-joined oms item ids; this relies on myOrderPackage set by the
	 * single-package path. Otherwise a one-button dialog appears that reloads on confirm,
	 * recording a click event only for success.
	 */
	private void cofirmResultDialog(String content, final boolean isSuccess) {
		View.OnClickListener confirmClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSuccess) {
					StatisticsTools.setClickEvent("778001002");
				}
				initData();
			}
		};
		if (isSuccess) {
			if (OrderCommUtils.isComfirmEva(this)) {
				initData();
				OrderCommUtils.toConfirmReceiptSuccessActivity(
						this, myOrderPackage.getOmsItemIdsSplitWithComma());
			} else {
				OrderCommUtils.displayDialog(TSOrderListActivity.this, null, content, null, null,
						getString(R.string.pub_confirm), confirmClick);
			}

		} else {
			OrderCommUtils.displayDialog(TSOrderListActivity.this, null, content, null, null,
					getString(R.string.pub_confirm), confirmClick);
		}
	}

	/**
	 * 评价
	 */
	private void getEvaOrReviewData(int btnType) {
		// Type "0" is a first evaluation (button 8) and "1" a follow-up review (button 9). The
		// type travels as the task tag to enterEvaOrReview.
		String type = "0";
		if (8 == btnType) {
			StatisticsTools.setClickEvent("1220305");
			StatisticsTools.setSPMClick("778","026","778026018", null, null);
		} else {
			StatisticsTools.setClickEvent("1220306");
			type = "1";
		}
		QueryOrderReviewInfoTask task = new QueryOrderReviewInfoTask(
				TSOrderListActivity.class.getName(), this);
		task.setParams(tsOrderProductModel.getOrderId(),
				tsOrderProductModel.getOmsOrderId(),
				tsOrderProductModel.getVendorCode(), type);
		task.setId(ORDER_EVA_REVIEW_TASK_ID);
		task.setTag(type);
		executeNetTask(task);
	}

	/**
	 * Exactly one reviewable item goes straight to the evaluate page or fetches its existing
	 * evaluation. More than one routes to a list page with the whole model and an eva_review flag.
	 * A null or empty list does nothing.
	 */
	private void enterEvaOrReview(SuningNetTask task, SuningNetResult result) {
		if (result.isSuccess()) {
			OrderReviewInfoModel orderReviewInfoModel = (OrderReviewInfoModel) result
					.getData();
			String type = (String) task.getTag();
			List<OrderReviewDetailModel> reviewList = orderReviewInfoModel
					.getReviewList();
			if (reviewList != null && reviewList.size() == 1) {
				OrderReviewDetailModel reviewModel = reviewList.get(0);
				if (reviewModel != null) {
					if ("0".equals(type)) {
						skipToEva(reviewModel);
					} else {
						// Passes orderItemId, reviewId and itemId; requestEvaluatedContent
						// forwards them to setParams as reviewId, orderItemId and itemId.
						requestEvaluatedContent(reviewModel.getOrderItemId(),
								reviewModel.getReviewId(), reviewModel.getItemId());
					}
				}
			} else if (reviewList != null && reviewList.size() > 1) {
				Bundle bundle=new Bundle();
				bundle.putString("enter_from", "enter_from_order_list");
				if ("0".equals(type)) {
					bundle.putBoolean("eva_review", false);
				} else {
					bundle.putBoolean("eva_review", true);
				}
				bundle.putString("order_type", tsOrderProductModel.getOrderType());
				bundle.putParcelable("orderReviewInfoModel",orderReviewInfoModel);
				Module.pageRouter(TSOrderListActivity.this,0,"301124",bundle);
			}
		} else {
			showToastByData(result.getErrorMessage());
		}
	}

	/**
	 * 查看物流
	 */
	private void checkLogistics() {
		// The last argument is true only when the row has a vendor flag whose showNewLogisticFlag
		// is "1". The first oms item id comes from getOrderShopFirstOmsItemId.
		if (FROM_WAIT_RECEIVE == enterFromIndex) {
			StatisticsTools.setClickEvent("1220501");
		} else {
			StatisticsTools.setClickEvent("1220302");
		}
		StatisticsTools.setSPMClick("778",
				"026",
				"778026008", null,
				null);

		OrderCommUtils.jumpToNewLogistics(this, tsOrderProductModel.getPkgNum(),
				tsOrderProductModel.getOrderType(),
				tsOrderProductModel.getOrderId(),
				tsOrderProductModel.getOmsOrderId(),
				tsOrderProductModel.getVendorCode(),
				getOrderShopFirstOmsItemId(),
				"", false,
				tsOrderProductModel.getVendorFlag()!=null && "1".equals(tsOrderProductModel.getVendorFlag().getShowNewLogisticFlag()));
	}

	/**
	 * 评价
	 *
	 * @param reviewModel
	 */
	private void skipToEva(OrderReviewDetailModel reviewModel) {
		// Packs nine values into one underscore-joined "adId" in fixed order: order id, service
		// code, oms order id, item id, order item id, order type, business channel, image URL and
		// business unit. Because the positions are fixed, adding or reordering a value shifts
		// every value after it.
		Bundle evaluteBundle = new Bundle();
		evaluteBundle.putString("adId", tsOrderProductModel.getOrderId()
				+ "_" + reviewModel.getServiceCode() + "_"
				+ tsOrderProductModel.getOmsOrderId() + "_"
				+ reviewModel.getItemId() + "_" + reviewModel.getOrderItemId() + "_"
				+ tsOrderProductModel.getOrderType() + "_" + reviewModel.getBusinessChannel() + "_" +
				reviewModel.getImageUrl() + "_" + reviewModel.getBusinessUnit());
		Module.pageRouter(TSOrderListActivity.this,0,"1105",evaluteBundle);
	}

	/**
	 * @param contentId
	 * @param vendorCode
	 */
	private void requestEvaluatedContent(String contentId, String prdId, String vendorCode) {
		// Uses the literal task id 10004, which onNetResult routes to skipToReView.
		if (isNetworkAvailable()) {
			GetOneEvaluatedContentTask getEvaTask = new GetOneEvaluatedContentTask();
			getEvaTask.setId(10004);
			getEvaTask.setParams(prdId, contentId, vendorCode);
			executeNetTask(getEvaTask);
		} else {
			displayToast(R.string.cannot_get_one_eva_content);
		}
	}

	private void skipToReView(SuningNetResult result) {
		// Passes the fetched evaluation and requestCode 3 (ACTIVITY_REVIEW), the code
		// onActivityResult reloads on.
		if (result.isSuccess()) {
			EvaluateInfo model = (EvaluateInfo) result.getData();
			Bundle reviewBd = new Bundle();
			reviewBd.putSerializable("mEvaluateInfo", model);
			reviewBd.putInt("requestCode", ACTIVITY_REVIEW);
			Module.pageRouter(TSOrderListActivity.this,0,301125,reviewBd);
		} else {
			displayToast(R.string.cannot_get_one_eva_content);
		}
	}

	private void queryCancelInfo() {
		// Fetches the cancel reasons for the clicked order and its relation flag; cancelOrderInfo
		// receives the result.
		CancelOrderReasonTask cancelOrderReasonTask = new CancelOrderReasonTask(
				tsOrderProductModel.getOrderId(), tsOrderProductModel.getRelationFlag());
		cancelOrderReasonTask.setId(DELETE_ORDER_INFO_ID);
		executeNetTask(cancelOrderReasonTask);

	}

	/**
	 * 订单取消信息dialog
	 *
	 * @param result
	 */
	private void cancelOrderInfo(SuningNetResult result) {
		// With at least one reason, it shows the reason dialog, whose submit cancels with the
		// chosen type. No reasons, or a failed query, fall back to a plain confirm dialog.
		if (result.isSuccess()) {
			OrderCancelReasonModel cancelModel = (OrderCancelReasonModel) result
					.getData();
			if (cancelModel != null && cancelModel.getCancelReasonList() != null
					&& cancelModel.getCancelReasonList().size() > 0) {
				checkSupportModify(cancelModel);
				OrderCancelReasonDialog orderCancel = new OrderCancelReasonDialog(
						this, cancelModel,
						new OrderCancelReasonDialog.SubmitLisener() {
							@Override
							public void onSubmit(String cancelType) {
								cancelTask(cancelType);
							}
						}, "01");
				orderCancel.show();
			} else {
				noCancelInfoOper();
			}

		} else {
			noCancelInfoOper();
		}

	}

	private void checkSupportModify(OrderCancelReasonModel cancelModel) {
		// For an order that cannot be modified ("0"), it strips the tip and button from the first
		// reason offering a type-19 button, the type comBtnClickOper treats as modify order. The
		// loop stops at that first match.
		if ("0".equals(tsOrderProductModel.getCanModifyFlag())) {
			List<OrderCancelReasonDetail> cancelReasonList = cancelModel.getCancelReasonList();
			for (int i = 0; i < cancelReasonList.size(); i++) {
				OrderCancelReasonDetail cancelReasonDetail = cancelReasonList.get(i);
				CommBtnModel btnModel = cancelReasonDetail.getCancelReasonBtn();
				if (btnModel != null) {
					int btnType = TSCommonUtil.parserInt(btnModel.getBtnType());
					if (btnType == 19) {
						cancelReasonDetail.setCancelReasonTip(null);
						cancelReasonDetail.setCancelReasonBtn(null);
						break;
					}
				}
			}
		}
	}

	/**
	 * 订单取消
	 *
	 * @param cancelType
	 */
	private void cancelTask(String cancelType) {
		// Does nothing when the clicked order has no id.
		if (!TextUtils.isEmpty(tsOrderProductModel.getOrderId())) {
			OrderCancelTask orderCancelTask = new OrderCancelTask(
					TSOrderListActivity.class.getName(), this);
			orderCancelTask.setParams(tsOrderProductModel.getOrderId(), cancelType,
					tsOrderProductModel.getRelationFlag());
			orderCancelTask.setId(ORDER_CANCEL_TASK_ID);
			executeNetTask(orderCancelTask);
		}
	}

	// 未拿到退单信息的操作
	private void noCancelInfoOper() {
		// Confirming cancels with an empty cancel type, but only when a network is available. The
		// message differs for relation flag "1".
		View.OnClickListener confirmClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkAvailable()) {
					cancelTask("");
				} else {
					displayToast(R.string.network_withoutnet);
				}
			}
		};
		View.OnClickListener cancleClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		OrderCommUtils.displayDialog(TSOrderListActivity.this, "", "1".equals(tsOrderProductModel
						.getRelationFlag()) ? getString(R.string.ts_order_relation_cancel_tip)
						: getString(R.string.order_list_cancle_order_toast),
				getString(R.string.pub_cancel), cancleClick,
				getString(R.string.pub_confirm), confirmClick);
	}

	/**
	 * 删除订单
	 */
	private void displayDeleteDialog() {
		// Records the click, then sends the delete only on confirm, with the order id and a fixed
		// "1".
		StatisticsTools.setSPMClick("778",
				"026",
				"778026019", null, null);
		View.OnClickListener confirmClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderDeleteTask orderDeleteTask = new OrderDeleteTask(
						TSOrderListActivity.class.getName(), TSOrderListActivity.this);
				orderDeleteTask.setId(ORDER_DELETE_TASK_ID);
				orderDeleteTask.setParams(tsOrderProductModel.getOrderId(), "1");
				executeNetTask(orderDeleteTask);
			}
		};
		View.OnClickListener cancleClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		};
		OrderCommUtils.displayDialog(this, null, getResources().getString(R.string.order_delete_ensure),
				getResources().getString(R.string.pub_cancel), cancleClick, getResources().getString(R.string.pub_confirm),
				confirmClick);
	}

	private void disposeOrderDelete(BasicNetResult result) {
		if (result.isSuccess()) {
			// The data has the form code_orderId. "1_123" removes row 123 from the adapter without
			// a reload; code "5015" reloads the list; other codes show the failure toast. Error
			// code 3 also reloads.
			String[] split = ((String) result.getData()).split("_");
			if ("1".equals(split[0])) {
				TSOrderListAdapter.deleteOrder(split[1]);
			} else if ("5015".equals(split[0])) {
				initData();
			} else {
				displayToast(R.string.act_myebuy_order_search_delete_order_fail);
			}
		} else if (3 == result.getErrorCode()) {
			initData();
		} else {
			displayToast(R.string.act_myebuy_order_search_delete_order_fail);
		}
	}

	/**
	 * 取消订单返回
	 *
	 * @param result
	 */
	private void disposeOrderCancel(BasicNetResult result) {
		if (result.isSuccess()) {
			// Only data "1" counts as a cancelled order; any other success payload shows the
			// failure toast. A failed request reloads the list.
			String data = (String) result.getData();
			if ("1".equals(data)) {
				cancelOrderSuccess();
			} else {
				displayToast(R.string.order_cancel_failed);
			}
		} else {
			initData();
		}
	}
	/**
	 * 取消成功，全部取消返回全部列表
	 */
	private void cancelOrderSuccess() {
		// When entered from all, the filter returns to all. Cart re-adding or the success toast
		// runs next, then the view is restored and reloaded.
		if (enterFromIndex == FROM_ALL) {
			currentOrderType = ORDER_ALL;
		}
		cancelAddCart();
		showOrderList();
		initData();
	}

	private void cancelAddCart() {
		// With add-cart flag "1", the order's items are re-added, and disposeOrderReBuy shows the
		// cancel message itself.
		if ("1".equals(addCartFlag)) {
			disposeOrderReBuy(true);
		} else {
			displayToast(R.string.order_cancel_successed);
		}
	}

	private void enterESInfoActivity() {
		// Routes with the clicked order id in the bundle.
		Bundle moBundle = new Bundle();
		moBundle.putString("orderId", tsOrderProductModel.getOrderId());
		Module.pageRouter(TSOrderListActivity.this,0,270009,moBundle);
	}

	/**
	 * 重新购买
	 */
	private void disposeOrderReBuy(final boolean isNeedAddCart) {
		// Collects the set-meal items of each shop in the clicked order and adds them to the cart
		// in one call. If none are found, nothing happens and no toast is shown, even after a
		// cancel.
		StatisticsTools.setSPMClick("778",
				"026",
				"778026009", null, null);
		List<TSOrderProductModel> totalShopOrderProductModelList = getTotalShopOrderList();
		List<OrderSetMealModel> setMealModelList = new ArrayList<OrderSetMealModel>();
		for (TSOrderProductModel orderProductModel : totalShopOrderProductModelList) {
			if (orderProductModel.getCmmdtyVOList() != null && !orderProductModel.getCmmdtyVOList().isEmpty()) {
				setMealModelList.addAll(orderProductModel.getCmmdtyVOList());
			}
		}
		if (!setMealModelList.isEmpty()) {
			TransactionService transactionService = (TransactionService) getService("shop_cart");
			transactionService.addCartV3(this, AddCartProductParams.getAddParams(setMealModelList), new AddCartCallback() {
				// Cancel flow (isNeedAddCart): success and failure both end with a toast. Rebuy
				// flow: success offers a jump to the cart, and failure shows nothing here. Returns
				// true only when this callback showed its own message.
				@Override
				public boolean result(boolean success, String msg, ErrorInfo errorInfo) {
					boolean effective = false;
					if (success) {
						if (isNeedAddCart) {
							displayToast(R.string.order_cancel_successed_add_cart);
						} else {
							OrderCommUtils.displayDialog(TSOrderListActivity.this, null, getString(R.string.add_shopcart_success_to_pay),
									getString(R.string.pub_cancel), null,
									getString(R.string.go_buy_car),
									new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											TransactionIntent.toShopcartActivity(TSOrderListActivity.this);
										}
									});
						}
						effective = true;
					} else if (isNeedAddCart) {
						displayToast(R.string.order_cancel_successed);
						effective = true;
					}
					return effective;
				}
			});
		}
	}

	/**
	 * Scans the adapter rows of the clicked order and keeps one row per run of the same vendor:
	 * vendors [V1, V1, V2] keep rows 0 and 2. Scanning stops at the row that is both the last
	 * product and the last shop of that order.
	 */
	private List<TSOrderProductModel> getTotalShopOrderList() {
		List<TSOrderProductModel> orderProductModelList = new ArrayList<TSOrderProductModel>();
		String vendorCode = null;
		if (TSOrderListAdapter != null && TSOrderListAdapter.getOrderList() != null
				&& !TSOrderListAdapter.getOrderList().isEmpty()) {
			List<TSOrderProductModel> orderList = TSOrderListAdapter.getOrderList();
			for (TSOrderProductModel orderProductModel : orderList) {
				if (tsOrderProductModel.getOrderId().equals(orderProductModel.getOrderId())) {
					if (vendorCode == null) {
						vendorCode = orderProductModel.getVendorCode();
						orderProductModelList.add(orderProductModel);
					} else if (!vendorCode.equals(orderProductModel.getVendorCode())) {
						vendorCode = orderProductModel.getVendorCode();
						orderProductModelList.add(orderProductModel);
					}
					if (orderProductModel.getProductTotalNum() - 1 == orderProductModel.getCurrentProductIndex()
							&& orderProductModel.getShopTotalNum() - 1 == orderProductModel.getCurrentShopIndex()) {
						break;
					}
				}
			}
		}
		return orderProductModelList;
	}

	/**
	 * Joins the clicked order's part numbers with hyphens and stops at the row that is the last
	 * product of the last shop, so rows p1, p2, p3 give "p1-p2-p3". If no row meets that end
	 * condition, a trailing hyphen remains.
	 */
	private String getOrderPartNumbers() {
		StringBuilder paths = new StringBuilder();
		if (TSOrderListAdapter != null && TSOrderListAdapter.getOrderList() != null
				&& !TSOrderListAdapter.getOrderList().isEmpty()) {
			List<TSOrderProductModel> orderList = TSOrderListAdapter.getOrderList();
			for (TSOrderProductModel orderProductModel : orderList) {
				if (tsOrderProductModel.getOrderId().equals(orderProductModel.getOrderId())) {
					paths.append(orderProductModel.getPartNumber());
					if (orderProductModel.getProductTotalNum() - 1 == orderProductModel.getCurrentProductIndex()
							&& orderProductModel.getShopTotalNum() - 1 == orderProductModel.getCurrentShopIndex()) {
						break;
					}
					paths.append("-");
				}
			}
		}
		return paths.toString();
	}

	/**
	 * 返回订单所在店铺的第一个商品的omsOrderItemId。
	 */
	private String getOrderShopFirstOmsItemId() {
		// Returns the oms item id of the first product row that matches the clicked order and
		// vendor; TextUtils.equals lets two null vendor codes match. Returns an empty string when
		// no row matches.
		if (TSOrderListAdapter != null && TSOrderListAdapter.getOrderList() != null
				&& !TSOrderListAdapter.getOrderList().isEmpty()) {
			List<TSOrderProductModel> orderList = TSOrderListAdapter.getOrderList();
			for (TSOrderProductModel orderProductModel : orderList) {
				if (tsOrderProductModel.getOrderId().equals(orderProductModel.getOrderId())
						&& TextUtils.equals(tsOrderProductModel.getVendorCode(), orderProductModel.getVendorCode())
						&& orderProductModel.getCurrentProductIndex() == 0) {
					return orderProductModel.getOmsItemId();
				}
			}
		}
		return "";
	}

	/**
	 * Callback the list adapter uses to report a row button click with the row and button models.
	 */
	public static interface OnItemBtnClick {
		public void onClick(TSOrderProductModel orderProductModel, CommBtnModel commBtnModel);
	}

	/**
	 * Redraws the rows after a change in the merge-pay selection.
	 */
	private void updateMergePayState() {
		if (TSOrderListAdapter != null) {
			TSOrderListAdapter.notifyDataSetChanged();
			updateMergePayBtn();
		}
	}

	/**
	 * Request codes 2 (multi-package confirm) and 3 (review) reload on RESULT_OK. Request code
	 * 10000 removes the returned order id from the adapter.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (2 == requestCode || ACTIVITY_REVIEW == requestCode) {
			if (resultCode == RESULT_OK) {
				initData();
			}
		} else if (10000 == requestCode && resultCode == RESULT_OK) {
			TSOrderListAdapter.deleteOrder(intent.getStringExtra("orderId"));
		}
	}

	/**
	 * Also routes to another page when the activity was opened with a fromFlag.
	 */
	@Override
	protected boolean onBackKeyPressed() {
		if(mFromFlag != null){
			Module.pageRouter(this, 0, "1025", null);
		}
		return false;
	}

	/**
	 * Results that arrive after the activity starts finishing are dropped, so no view or dialog is
	 * touched. The rest are dispatched on task id; ids 1010 and 10004 are literals that must match
	 * payOper and requestEvaluatedContent.
	 */
	@Override
	public void onNetResult(SuningJsonTask task, SuningNetResult result) {
		if (isFinishing()) {
			return;
		}
		switch (task.getId()) {
			case TASK_QUERY_REAL_NAME_STATUS_ID:
				realNameResult(result);
				break;
			case TASK_QUERY_REAL_NAME_SWITCH_ID:
				checkNewBannerResult(result);
				break;
			case TASK_QUERY_ALWAYS_BUY_ID:
				alwaysBuyResult(result);
				break;
			case ORDER_LIST_TASK:
				// Clears the pending flag first, so topOrderBtnClick accepts a new filter once
				// this result is in.
				hasQueryOrderListTask = false;
				// Page-view statistics wrap updateView only on the first list result; after that
				// the flag stays set.
				if (!isModuleStatisticFlag) {
					ModuleStatistic.getInstance()
							.setMoudleName(
									getString(R.string.order_page),
									task);
					ModuleStatistic.getInstance().viewStart(
							getString(R.string.order_page));
				}
				CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
				updateView(result);
				if (!isModuleStatisticFlag) {
					ModuleStatistic.getInstance().viewEnd(
							getString(R.string.order_page));
					ModuleStatistic.getInstance()
							.moduleEnd(getString(R.string.order_page));
				}
				isModuleStatisticFlag = true;
				break;
			case ORDER_WAIT_REC_NUM_TASK:
				disposeOrderWaitRecNum(result);
				break;
			case ORDER_CONFIRM_RECEIVE_DATA_TASK:
				disposeOrderConfirmCshopResult(task, result);
				break;
			case ORDER_CONFIRM_FACTORY_RECEIVE_TASK:
			case ORDER_CONFIRM_RECEPT_TASK_ID:
				CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
				disposeOrderConfirmReceptResult(result);
				break;
			case ORDER_DELETE_TASK_ID:
				CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
				disposeOrderDelete((BasicNetResult) result);
				break;
			case ORDER_CANCEL_TASK_ID:
				CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
				disposeOrderCancel((BasicNetResult) result);
				break;
			case ORDER_EVA_REVIEW_TASK_ID:
				enterEvaOrReview(task, result);
				break;
			case 10004:
				skipToReView(result);
				break;
			case DELETE_ORDER_INFO_ID:
				cancelOrderInfo(result);
				break;
			case NOTIFY_DELIVER_GOODS_TASK_ID:
				CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
				showNotifyDeliverResultDialog(result);
				break;
			case URGE_FACTORY_TASK_ID:
				urgeFactoryDeliverResult(result);
				break;
			case QUERY_RELATION_TASK_ID:
				relationResult(result);
				break;
			case 1010:
				CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
				queryBalanceCouponResult(result);
				break;
			default:
				break;
		}
	}

	/**
	 * Ignores a filter switch while a list load is pending. The flag is cleared when the list or
	 * wait-evaluate result arrives.
	 */
	private void topOrderBtnClick(String orderType) {
		if (hasQueryOrderListTask) {
			return;
		}
		hasQueryOrderListTask = true;
		currentOrderType = orderType;
		showOrderList();
		initData();
	}

	/**
	 * Binds the list page's views by id, so it must be built after setContentView. It hides the
	 * notice, turns off over-scroll and disables loading more pages from the list's lower edge.
	 */
	class ViewHolder {
		private OrderListHeadView orderListHeadView;
		private ImageView imageClose;
		private TextView textNotice;
		private RelativeLayout relativeNotice;
		private LinearLayout linearOrderContent;
		private PullUploadListViewOrder listOrder;
		private View viewMegerPayVisible;
		private TextView textOrderMegerPay;
		private LinearLayout linearOrderMegerPay;
		private LinearLayout linearOrderListEmpty;

		private RecyclerView otherOrderRv;//其他列表

		public ViewHolder() {
			imageClose = (ImageView) findViewById(R.id.image_close);
			textNotice = (TextView) findViewById(R.id.text_notice);
			relativeNotice = (RelativeLayout) findViewById(R.id.relative_notice);
			relativeNotice.setVisibility(View.GONE);
			linearOrderContent =  (LinearLayout) findViewById(R.id.linear_order_content);
			listOrder = (PullUploadListViewOrder) findViewById(R.id.list_order);
			viewMegerPayVisible = findViewById(R.id.view_meger_pay_visible);
			textOrderMegerPay = (TextView) findViewById(R.id.text_order_meger_pay);
			linearOrderMegerPay = (LinearLayout) findViewById(R.id.linear_order_meger_pay);
			linearOrderListEmpty = (LinearLayout) findViewById(R.id.linear_order_list_empty);

			otherOrderRv = (RecyclerView) findViewById(R.id.layout_other_content);
			listOrder.getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
			listOrder.setUpLoadingEnable(false);
		}
	}

	/**
	 * Closing the notice clears topTipFlag, so later pages keep the bar hidden. The merge-pay text
	 * starts merge payment.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.image_close) {
                StatisticsTools.setClickEvent("778028001");
                StatisticsTools.setSPMClick("778",
                        "028",
                        "778028001", null, null);
				topTipFlag = false;
				viewHolder.relativeNotice.setVisibility(View.GONE);
		} else if (id == R.id.text_order_meger_pay) {
				disposeMegerPayListner();
		}
	}

	/**
	 * Always takes the new fromFlag. With "updateAgain" true, it resets to all where the intent
	 * asks, shows the main content instead of the other-orders list, and reloads.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SuningLog.e(TAG, "onNewIntent");
		mFromFlag = intent.getStringExtra("fromFlag");
		if (intent.getBooleanExtra("updateAgain", false)) {
			cart4ToAll(intent);
			setOrderContentVisibility(true);
			setOtherContentVisibility(false);
			initData();
		}
	}

	/**
	 * Switches to the all filter only when the new intent asks for FROM_ALL; a missing extra reads
	 * as -1 and keeps the current filter.
	 */
	private void cart4ToAll(Intent intent) {
		int index = intent.getIntExtra("enter_from_flag", -1);
		if (index == FROM_ALL) {
			enterFromIndex = index;
			currentOrderType = ORDER_ALL;
		}
		showOrderList();
	}

	/**
	 * Search wins first, then the other-orders flag, then the filter. Any filter outside the
	 * switch keeps the all-orders title.
	 */
	@Override
	public String getStatisticsTitle() {
		String title = getString(R.string.page_all_order_old);
		if(FROM_SEARCH == enterFromIndex){
			title = getString(R.string.order_list_search_statistic);
		} else if(otherOrLineOrderFlag) {
			title = getString(R.string.page_other_order_old);
		} else {
			switch (currentOrderType){
				case ORDER_ALL:
					title = getString(R.string.page_all_order_old);
					break;
				case ORDER_EVA:
					title = getString(R.string.page_eva_order_old);
					break;
				case ORDER_FINISH:
					title = getString(R.string.page_finish_order_old);
					break;
				case ORDER_WAIT_PAY:
					title = getString(R.string.page_pay_order_old);
					break;
				case ORDER_WAIT_RECEIVE:
					title = getString(R.string.page_receive_order_old);
					break;
			}
		}
		return title;
	}

    /**
     * Uses the same precedence as getStatisticsTitle and adds a fourth-layer name. A filter
     * outside the switch keeps the all-orders title together with the search layer name.
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        String title = getString(R.string.page_all_order_old);
        String layer4 = getString(R.string.page_search_result_point);
        if(FROM_SEARCH == enterFromIndex){
            title = getString(R.string.order_list_search_statistic);
            layer4 = getString(R.string.page_search_result_point);
        } else if(otherOrLineOrderFlag) {
            title = getString(R.string.page_other_order_old);
            layer4 = getString(R.string.page_other_order_point);
        } else {
            switch (currentOrderType){
                case ORDER_ALL:
                    title = getString(R.string.page_all_order_old);
                    layer4 = getString(R.string.page_all_order_point);
                    break;
                case ORDER_EVA:
                    title = getString(R.string.page_eva_order_old);
                    layer4 = getString(R.string.page_wait_eva_point);
                    break;
                case ORDER_FINISH:
                    title = getString(R.string.page_finish_order_old);
                    layer4 = getString(R.string.page_order_finish_point);
                    break;
                case ORDER_WAIT_PAY:
                    title = getString(R.string.page_pay_order_old);
                    layer4 = getString(R.string.page_wait_pay_point);
                    break;
                case ORDER_WAIT_RECEIVE:
                    title = getString(R.string.page_receive_order_old);
                    layer4 = getString(R.string.page_wait_get_point);
                    break;
            }
        }
		pageStatisticsData.setPageName(title);
		pageStatisticsData.setLayer1("10009");
		pageStatisticsData.setLayer3(getString(R.string.layer3_null_null));
		pageStatisticsData.setLayer4(layer4);
		return pageStatisticsData;
	}
}
