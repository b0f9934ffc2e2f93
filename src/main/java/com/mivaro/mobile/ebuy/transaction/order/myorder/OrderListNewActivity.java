/*
 * Shows the signed-in user's orders in five tabs and handles the action buttons on each order,
 * such as payment, receipt confirmation, reviews, cancelling, deleting and after-sale. onCreate
 * reads the intent extras, picks the title and starting tab, binds the views and calls loadOrders.
 * loadOrders checks the login state and installs either the plain order adapter or, for the "eva"
 * tab, the paged review adapter. Every network request goes through executeNetTask with a numeric
 * id, and onNetResult sends each result to its handler by that id. An order button click first
 * stores the order, vendor and button in fields, and the later payment, receipt and review steps
 * read those fields, so they only work after such a click.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.WebRouter;
import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.bean.community.OrderReviewDetailModel;
import com.mivaro.mobile.bean.community.OrderReviewInfoModel;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.util.DialogUtils;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.ConfirmCshopResult;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.ConfirmPackageModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.ConfirmProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.OrderListAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.WaitEvaluateListNewAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.PullUploadListViewOrder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ConfirmCshopTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.GetOneEvaluatedContentTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderConfirmReceptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderListTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderNotifyInvoiceTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryBalanceCouponUseAbleTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryOrderReviewInfoTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.WaitEvaluateNumTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderListPageModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderProductItemModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaListInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaNumInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */

public class OrderListNewActivity extends SuningBaseActivity implements
        View.OnClickListener {
    /**
     * Holds the screen's views: five tab buttons, each with an indicator view, the order list, the
     * merge-pay bar and the empty-state container.
     */
    class OrderListViews {
        private LinearLayout orderContentLayout;

        private View allTipView;// 全部订单提示view
        private RelativeLayout allTipLayout;// 全部订单提示按钮布局

        private View waitPayTipView;// 待付款view
        private RelativeLayout waitPayTipLayout;// 待付款按钮

        private View waitReceiveTipView;// 待收货view
        private RelativeLayout waitReceiveTipLayout;// 待收货按钮

        private View finishedTipView;// 已完成view
        private RelativeLayout finishedTipLayout;// 已完成按钮

        private View waitEvaTipView;// 待评价view
        private RelativeLayout waitEvaTipLayout;// 待评价按钮
        private LinearLayout topButtonLayout;

        private PullUploadListViewOrder orderListView;
        private View mergePayView;
        private TextView mergePayText;

        private LinearLayout mergePayLayout;
        private LinearLayout emptyLayout;

        /**
         * Every lookup uses the activity's findViewById, so this must run after setContentView;
         * otherwise each field would be null and initViews would fail on its first listener call.
         */
        public OrderListViews() {
            orderContentLayout = (LinearLayout) findViewById(R.id.linear_order_content);
            allTipView = findViewById(R.id.view_all_tip);
            allTipLayout = (RelativeLayout) findViewById(R.id.relative_all_tip);

            waitPayTipView = findViewById(R.id.view_wait_pay_tip);
            waitPayTipLayout = (RelativeLayout) findViewById(R.id.relative_wait_pay_tip);

            waitReceiveTipView = findViewById(R.id.view_wait_receive_tip);
            waitReceiveTipLayout = (RelativeLayout) findViewById(R.id.relative_wait_receive_tip);

            finishedTipView = findViewById(R.id.view_finished_tip);
            finishedTipLayout = (RelativeLayout) findViewById(R.id.relative_finished_tip);

            waitEvaTipView = findViewById(R.id.view_wait_eva_tip);
            waitEvaTipLayout = (RelativeLayout) findViewById(R.id.relative_wait_eva_tip);
            topButtonLayout = (LinearLayout) findViewById(R.id.linear_top_btn);

            orderListView = (PullUploadListViewOrder) findViewById(R.id.list_order);
            mergePayView = findViewById(R.id.view_meger_pay_visible);
            mergePayText = (TextView) findViewById(R.id.text_order_meger_pay);
            mergePayLayout = (LinearLayout) findViewById(R.id.linear_order_meger_pay);

            // Overscroll glow is switched off and upload (load more on pull up) is disabled on the
            // list.
            orderListView.getListView().setOverScrollMode(
                    View.OVER_SCROLL_NEVER);
            orderListView.setUpLoadingEnable(false);

            emptyLayout = (LinearLayout) findViewById(R.id.linear_order_list_empty);
        }
    }

    /**
     * Stays null until initViews runs; loadOrders and the result handlers dereference it without a
     * check, so they rely on onCreate having run initViews first.
     */
    private OrderListViews views;

    /**
     * Adapter for the "all", "waitPay", "waitReceive" and "success" tabs; rebuilt by each
     * initOrderAdapter call, so its page and selection state start over on every reload.
     */
    private OrderListAdapter orderAdapter;
    /**
     * Adapter used only for the "eva" tab; onOrderListResult and loadPage work on it, not on
     * orderAdapter.
     */
    private WaitEvaluateListNewAdapter pagedOrderAdapter;
    /**
     * Orders per page, used by loadPage to turn an item count into a page count.
     */
    private static final int ORDER_LIST_PAGE_SIZE = 15;

    /**
     * Ids that onNetResult matches to pick a handler; the other tasks in this class use the
     * literals 1003, 1004, 1005, 1007, 1008 and 1010.
     */
    private static final int ORDER_LIST_TASK_ID = 1000;
    private static final int ORDER_COUNT_TASK_ID = 1001;
    private static final int CONFIRM_CSHOP_TASK_ID = 1002;
    private static final int CANCEL_TASK_ID = 1006;

    /**
     * Id of the follow-up review content request sent by requestEvaluation.
     */
    private static final int EVA_INFO_TASK_ID = 10004;

    // 跳转页面标记
    private int enterFromFlag;
    /**
     * Non-null when the intent carried "fromFlag"; onBackKeyPressed then routes back through
     * WebRouter instead of the default back handling.
     */
    private String fromFlag;

    /**
     * Vendor group of the last clicked order button; payment, receipt, review and after-sale steps
     * read its vendor code.
     */
    private VendorModel currentVendor;
    String tabType;// 全部：all，待付款：waitPay，待确认收货：waitReceive，已完成：success，待评价：eva
    // 等五种类型

    private CommBtnModel currentBtn;
    /**
     * Set only in onOrderButtonClick and read by every later step of a button action, including
     * onActivityResult after the coupon list returns.
     */
    OrderInfoModel currentOrder;// 用于保存当前点击的订单信息

    /**
     * Assigned only when the receipt lookup returns exactly one package; showReceiptDialog reads
     * its OMS item ids on the success path.
     */
    private MyOrderPackage selectedPackage;// 用于保存当前点击的包裹

    /**
     * Callback shape for an order button click, carrying the order, its vendor group and the
     * button model, the same three values onOrderButtonClick takes.
     */
    public interface OrderButtonListener {
        void onClick(OrderInfoModel order, VendorModel vendor, CommBtnModel btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because enterFromFlag decides the header title and starting
        // tab just below.
        readIntentExtras();

        setContentView(R.layout.activity_order_list_new, true);
        // Flag 1 opens straight on the wait-for-pay tab and 2 on the wait-for-receipt tab; any
        // other value keeps the "all" tab set by readIntentExtras and the order centre title.
        if (enterFromFlag == 1) {
            setHeaderTitle(R.string.wait_for_pay);
            tabType = "waitPay";
        } else if (enterFromFlag == 2) {
            setHeaderTitle(R.string.wait_for_receipt);
            tabType = "waitReceive";
        } else {
            setHeaderTitle(R.string.order_center);
        }

        // initViews must come first, as loadOrders sets the new adapter on views.orderListView.
        initViews();
        loadOrders();

    }

    @Override
    protected List<SatelliteMenuActor> getSatelliteMenuActorList() {
        // The three header menu entries are returned in this order: messages, home, feedback.
        List<SatelliteMenuActor> actorList = new ArrayList<>();
        actorList.add(getMessageMenu());
        actorList.add(getHomeMenu());
        actorList.add(getFeedbackMenu());
        return actorList;
    }

    /**
     * 读取Intent 传过来的信息。
     */
    private void readIntentExtras() {
        // Reset to "all" on every read, so a later onCreate never keeps a tab from before.
        tabType = "all";
        // A missing extra gives 0, which means the full order centre with the top tab bar.
        enterFromFlag = getIntent().getIntExtra(
                "enter_from_flag", 0);// 跳转标识
        fromFlag = getIntent().getStringExtra("fromFlag");

    }

    /**
     * 初始化布局。
     */
    private void initViews() {
        // Binding the views here is safe only because onCreate calls setContentView before
        // initViews.
        views = new OrderListViews();

        views.allTipLayout.setOnClickListener(this);
        views.waitPayTipLayout.setOnClickListener(this);
        views.waitReceiveTipLayout.setOnClickListener(this);
        views.finishedTipLayout.setOnClickListener(this);
        views.waitEvaTipLayout.setOnClickListener(this);

        // Empty view and merge-pay bar start hidden; onOrderListLoaded and showEmptyView decide
        // later whether they appear.
        views.emptyLayout.setVisibility(View.GONE);

        views.mergePayView.setVisibility(View.GONE);// 默认隐藏合并支付按钮
        views.mergePayLayout.setVisibility(View.GONE);
        views.mergePayText.setOnClickListener(this);

        // Only the full order centre (flag neither 1 nor 2) shows the tab bar, resets the list
        // visibility and checks the pay-guide switch; the single-tab entries hide the bar.
        if (enterFromFlag != 1
                && enterFromFlag != 2) {// 全部订单进来才显示顶部按钮
            if (views.topButtonLayout.getVisibility() == View.GONE) {
                views.topButtonLayout.setVisibility(View.VISIBLE);
            }
            updateListVisibility();
            checkPayGuideTip();
        } else if (views.topButtonLayout.getVisibility() == View.VISIBLE) {
            views.topButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求订单列表接口
     */
    final void loadOrders() {
        // Loading the list only installs an adapter; the request itself is not sent here, and the
        // adapter's list and page callbacks receive this activity.
        if (getUserService().isLogin()) {
            // The "eva" tab uses the paged review adapter, every other tab the plain order
            // adapter.
            if ("eva".equals(tabType)) {// 待评价
                initPagedAdapter();
            } else {
                initOrderAdapter();
            }
        } else {
            // When logged out, no adapter is built and a login flow is started with a listener
            // that holds this activity.
            gotoLogin(new OrderLoginListener(this));
        }
    }

    /**
     * @description: (初始化订单列表).
     */
    private void initOrderAdapter() {
        // A fresh adapter per load drops earlier pages and selections, which requestOrderList
        // relies on to restart at the adapter's first page.
        orderAdapter = null;
        orderAdapter = new OrderListAdapter(OrderListNewActivity.this);

        orderAdapter.setOnButtonClickListener(new OrderButtonClickHandler(this));

        orderAdapter.setListCallback(new OrderListCallback(this));

        // Setting the adapter replaces whatever the list showed before, including the paged review
        // adapter.
        views.orderListView.setAdapter(orderAdapter);
    }

    /**
     * Handles a page of the paged review list: success appends the page, the no-content code shows
     * the empty view, and any other error marks the load failed and shows a toast.
     */
    final void onOrderListResult(BasicNetResult result) {
        if (result.isSuccess()) {
            WaitEvaListInfo data = (WaitEvaListInfo) result.getData();

            // A page with zero items means there is nothing more to load, so paging stops; for
            // example 4 items keep hasMore true and 0 items set it false.
            int size = data.orderList.size();
            pagedOrderAdapter.setHasMore(size > 0);
            pagedOrderAdapter.onLoadCompleted(true, data.orderList);
        } else if (result.getErrorCode() == OrderCommUtils.NO_SHOPSCONTENT_MSG) {
            loadPage(0);
            showEmptyView(-1);
        } else {
            pagedOrderAdapter.onLoadCompleted(false, null);
            displayToast(R.string.act_order_wait_order_failure);
        }
    }

    /**
     * A successful refresh rebuilds the paged adapter from scratch; a failed one leaves the
     * current list as it is.
     */
    final void onRefreshResult(BasicNetResult result) {
        if (result.isSuccess()) {
            initPagedAdapter();
        }
    }

    private void initPagedAdapter() {
        pagedOrderAdapter = null;
        // The paged adapter gets this activity, fixed setup values and an EvaListCallback that
        // holds this activity.
        pagedOrderAdapter = new WaitEvaluateListNewAdapter(OrderListNewActivity.this,
                "0", 1100, 1101, new EvaListCallback(this));
        views.orderListView.setAdapter(pagedOrderAdapter);
    }

    /**
     * Turns an item count into a page count by rounding up; for example 30 items give 30 / 15 = 2
     * pages, and 31 items give 31 / 15 + 1 = 3 pages.
     */
    private void loadPage(int p) {
        // With no paged adapter yet, it is built first and the count is not applied.
        if (pagedOrderAdapter == null) {
            initPagedAdapter();
        } else {
            if (p % ORDER_LIST_PAGE_SIZE == 0) {
                pagedOrderAdapter.setTotalPageNum(p / ORDER_LIST_PAGE_SIZE);
            } else {
                pagedOrderAdapter.setTotalPageNum(p / ORDER_LIST_PAGE_SIZE + 1);
            }
        }
    }

    /**
     * @description:请求当前页的订单列表
     */
    final void requestOrderList() {
        // Page 1 is used when no order adapter exists; otherwise the adapter's current page is
        // requested.
        int page = 1;
        if (orderAdapter != null)
            page = orderAdapter.getCurrentPage();

        OrderListTask task = new OrderListTask();
        // The current tab value is sent as the order type, an empty second parameter and the page
        // number as a string.
        task.setParams(tabType, "", page + "");
        task.setLoadingType(1);
        task.setId(ORDER_LIST_TASK_ID);
        executeNetTask(task);
    }

    /**
     * @description:请求订单数量
     */
    final void requestPendingCount() {
        // Asks for a pending-order count, used only to fill the empty view on the wait-for-receipt
        // tab.
        WaitEvaluateNumTask task = new WaitEvaluateNumTask();
        task.setLoadingType(1);
        task.setId(ORDER_COUNT_TASK_ID);
        executeNetTask(task);
    }

    /**
     * Skips the toast when the message is null or empty, so a failure without text shows nothing.
     */
    private void showToastIfNotEmpty(String toast) {
        if (!TextUtils.isEmpty(toast)) {
            displayToast(toast);
        }
    }

    /**
     * Handles an order list page: builds the adapter if none exists, shows the empty view on an
     * empty result, and otherwise feeds the page to the adapter and sets up merge pay.
     */
    private void onOrderListLoaded(SuningNetResult result) {
        // A result that arrives with no adapter triggers loadOrders, which builds one; that result
        // is then dropped.
        if (orderAdapter == null) {
            loadOrders();
        } else {
            if (result.isSuccess()) {
                OrderListPageModel data = (OrderListPageModel) result.getData();
                // An empty list goes straight to the empty view, except on the wait-for-receipt
                // tab, where a count request runs first and its result opens the empty view.
                if (data.isEmptyList()) {
                    if (!"waitReceive".equals(tabType)) {
                        showEmptyView(0);
                    } else {
                        requestPendingCount();
                    }
                } else {
                    if (data.getOrders() != null && data.getOrders().size() > 0) {
                        // Merge pay is offered only when the server sends flag "1" and the new
                        // page plus the loaded orders hold at least two different order ids.
                        if ("1".equals(data.getMergePayFlag()) && hasMultipleVendors(data.getOrders())) {
                            orderAdapter.setMergePayEnabled(true);
                            showMergePayButton();
                        } else {
                            orderAdapter.setMergePayEnabled(false);
                            views.mergePayLayout.setVisibility(View.GONE);
                            views.mergePayView.setVisibility(View.GONE);
                        }
                        // The total page count must be a numeric string here, because
                        // Integer.parseInt throws NumberFormatException on anything else.
                        orderAdapter.setTotalPage(Integer.parseInt(data.getTotalPage()));
                        orderAdapter.onDataLoaded(true, data.getOrders());
                    } else if ((data.getOrders() == null
                            || data.getOrders().size() == 0)
                            && orderAdapter.getCurrentPage() == TSCommonUtil.parserInt(data
                            .getTotalPage())) {// 加载到最后一页，返回空对象,隐藏分页控件
                        // An empty page is treated as the end only when the current page equals
                        // the server total, for example page 3 of "3"; this hides the paging
                        // control.
                        orderAdapter.onLastPageLoaded();
                    } else {
                        // An empty page before the last one is reported to the adapter as a failed
                        // load.
                        orderAdapter.onDataLoaded(false, null);
                    }
                }
            } else {
                // A failed request is reported to the adapter as a failed load, with no toast.
                orderAdapter.onDataLoaded(false, null);
            }
        }
    }

    /**
     * 显示合并支付按钮
     */
    private void showMergePayButton() {
        // Shows the merge-pay bar and styles its button by selection: the active colours and
        // clickable with at least one selected order, greyed and not clickable with none.
        views.mergePayLayout.setVisibility(View.VISIBLE);
        views.mergePayView.setVisibility(View.VISIBLE);
        if (orderAdapter.getSelectedOrders() != null && orderAdapter.getSelectedOrders().size() > 0) {
            views.mergePayText.setBackgroundColor(ContextCompat.getColor(this,R.color.search_color_four));
            views.mergePayText.setTextColor(ContextCompat.getColor(this,R.color.white));
            views.mergePayText.setClickable(true);
        } else {
            views.mergePayText.setBackgroundColor(ContextCompat.getColor(this,R.color.pub_color_twelev));
            views.mergePayText.setTextColor(ContextCompat.getColor(this,R.color.pub_color_eighteen));
            views.mergePayText.setClickable(false);
        }
    }

    /**
     * Count defaults to 0 when the request fails or has no data, so the empty view always appears.
     */
    private void onEmptyCountResult(SuningNetResult result) {
        int count = 0;
        if (result.isSuccess()) {
            WaitEvaNumInfo model = (WaitEvaNumInfo) result.getData();
            if (model != null) {
                count = model.totalCount;
            }
        }
        showEmptyView(count);
    }

    /**
     * Replaces the list with a freshly inflated empty-state layout; the count argument is accepted
     * but the text depends only on tabType.
     */
    private void showEmptyView(final int count) {
        views.mergePayLayout.setVisibility(View.GONE);
        views.mergePayView.setVisibility(View.GONE);
        // A new layout is inflated on each call, and removeAllViews below keeps repeated calls
        // from stacking copies.
        LayoutInflater emptyInflater = LayoutInflater.from(this);
        View empty = emptyInflater.inflate(
                R.layout.activity_empty_order_list_layout, null);

        views.orderListView.setVisibility(View.GONE);
        views.emptyLayout.setVisibility(View.VISIBLE);
        views.emptyLayout.removeAllViews();

        // A tab value outside the five known ones leaves the hint text empty.
        String emptyString = "";
        if ("all".equals(tabType)) {
            emptyString = getResources().getString(R.string.order_empty_wait_all);
        } else if ("waitPay".equals(tabType)) {
            emptyString = getResources()
                    .getString(R.string.order_empty_wait_pay);
        } else if ("success".equals(tabType)) {
            emptyString = getResources().getString(R.string.order_empty_finish);
        } else if ("waitReceive".equals(tabType)) {
            emptyString = getResources().getString(R.string.order_empty_wait_rep);
        } else if ("eva".equals(tabType)) {
            emptyString = getResources().getString(R.string.order_empty_wait_eva);
        }

        TextView emptyText = (TextView) empty
                .findViewById(R.id.empty_hint_text);
        TextView gotoHomeHintText = (TextView) empty
                .findViewById(R.id.empty_hint_goto_hint);
        TextView gotoHomeHintButton = (TextView) empty
                .findViewById(R.id.empty_hint_goto_hint_btn);

        emptyText.setText(emptyString);

        // Both branches show the same go-home button text; only the click listener differs, with a
        // special one for the wait-for-receipt tab.
        if ("waitReceive".equals(tabType)) {
            gotoHomeHintButton.setText(getResources().getText(
                    R.string.act_order_empty_to_home));
            gotoHomeHintButton.setVisibility(View.VISIBLE);
            gotoHomeHintText.setVisibility(View.GONE);
            gotoHomeHintButton
                    .setOnClickListener(new WaitReceiveEmptyClickListener(this));
        } else {
            gotoHomeHintText.setVisibility(View.GONE);
            gotoHomeHintButton.setText(getResources().getText(
                    R.string.act_order_empty_to_home));
            gotoHomeHintButton.setVisibility(View.VISIBLE);
            gotoHomeHintButton
                    .setOnClickListener(new EmptyGoHomeClickListener(this));
        }
        // The layout was inflated with no parent, so its size comes from these fill-parent params.
        views.emptyLayout.addView(empty, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    /**
     * Merges the new page with the orders already in the adapter and returns true as soon as an
     * order id differs from the first non-empty id; for example [A] with [A] gives false, [A] with
     * [B] gives true, and one order alone gives false.
     */
    private boolean hasMultipleVendors(List<OrderInfoModel> dataList) {
        List<OrderInfoModel> list = new ArrayList<OrderInfoModel>();
        list.addAll(dataList);

        // The loaded orders are added after the new page, so the first non-empty id is taken from
        // the new page.
        if (orderAdapter.getOrders() != null && !orderAdapter.getOrders().isEmpty()) {
            list.addAll(orderAdapter.getOrders());
        }

        // Fewer than two orders in total can never return true.
        if (list.size() > 1) {
            String vendor = null;
            for (OrderInfoModel info : list) {
                if (TextUtils.isEmpty(vendor)) {
                    vendor = info.getOrderId();
                } else {
                    if (!vendor.equals(info.getOrderId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * @description: (刷新订单列表view以及相应变化).
     */
    private void updateListVisibility() {
        // Puts the list back in place of the empty view before the indicator is updated; each step
        // changes a view only when its visibility has to change.
        if (views.emptyLayout != null
                && views.emptyLayout.getVisibility() == View.VISIBLE) {
            views.emptyLayout.setVisibility(View.GONE);
        }

        if (views.orderListView != null
                && views.orderListView.getVisibility() == View.GONE) {
            views.orderListView.setVisibility(View.VISIBLE);
        }
        updateTabIndicator();
    }

    /**
     * 顶部指示器状态管理
     */
    private void updateTabIndicator() {
        // All five indicators are hidden first, so exactly one is visible after the switch when
        // tabType is known and none when it is not.
        views.allTipView.setVisibility(View.GONE);
        views.waitPayTipView.setVisibility(View.GONE);
        views.waitReceiveTipView.setVisibility(View.GONE);
        views.finishedTipView.setVisibility(View.GONE);
        views.waitEvaTipView.setVisibility(View.GONE);
        // A switch on a String throws NullPointerException for null; readIntentExtras sets tabType
        // to "all" before any tab work.
        switch (tabType) {
            case "all":// 全部订单
                views.allTipView.setVisibility(View.VISIBLE);
                break;
            case "waitPay":// 待付款
                views.waitPayTipView.setVisibility(View.VISIBLE);
                break;
            case "waitReceive":// 待收货
                views.waitReceiveTipView.setVisibility(View.VISIBLE);
                break;
            case "success":// 已完成
                views.finishedTipView.setVisibility(View.VISIBLE);
                break;
            case "eva":// 待评价
                views.waitEvaTipView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tab clicks set tabType before updateListVisibility, since the indicator and the reload
        // both read it; the merge-pay text starts payment.
        int i = v.getId();
        // Each tab logs its own click event and then reloads, which rebuilds the adapter for that
        // tab.
        if (i == R.id.relative_all_tip) {
            tabType = "all";
            StatisticsTools.setClickEvent("1221505");
            updateListVisibility();
            loadOrders();
        } else if (i == R.id.relative_wait_pay_tip) {
            tabType = "waitPay";
            StatisticsTools.setClickEvent("1221503");
            updateListVisibility();
            loadOrders();
        } else if (i == R.id.relative_wait_receive_tip) {
            tabType = "waitReceive";
            StatisticsTools.setClickEvent("1221502");
            updateListVisibility();
            loadOrders();
        } else if (i == R.id.relative_finished_tip) {
            StatisticsTools.setClickEvent("778003001");
            StatisticsTools.setSPMClick("778", "003", "778003001", null, null);
            tabType = "success";
            updateListVisibility();
            loadOrders();
        } else if (i == R.id.relative_wait_eva_tip) {
            tabType = "eva";
            StatisticsTools.setClickEvent("1221501");
            // Only the review tab hides the merge-pay bar here; on the other tabs
            // onOrderListLoaded decides when the page arrives.
            views.mergePayLayout.setVisibility(View.GONE);
            views.mergePayView.setVisibility(View.GONE);
            updateListVisibility();
            loadOrders();
        } else if (i == R.id.text_order_meger_pay) {
            // The selected orders are paid together, their ids joined by commas.
            TransactionApplication.getTransactionService().pay(this, new PayInfo(
                    TextUtils.join(",", orderAdapter.getSelectedOrders()), PayFrom.ORDER, null), payCallback);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuningLog.e(TAG, "onNewIntent");

        // fromFlag is refreshed on every new intent, but enterFromFlag is not read again, so the
        // title and the tab bar mode stay as they were.
        fromFlag = intent.getStringExtra("fromFlag");
        // Only an intent with "updateAgain" set to true redraws the indicator and reloads; other
        // new intents change nothing on screen.
        if (intent.getBooleanExtra("updateAgain", false)) {

            updateTabIndicator();
            loadOrders();
        }
    }


    /**
     * 按钮点击
     *
     * @param order 用于保存订单信息
     * @param vendor 用于保存商家信息
     * @param btn 按钮信息
     */
    final void onOrderButtonClick(OrderInfoModel order, VendorModel vendor,
                                    CommBtnModel btn) {
        // The three values are stored first because the branches below and the later network
        // callbacks read them from these fields, not from the arguments.
        currentOrder = order;
        currentVendor = vendor;
        currentBtn = btn;

        // The button's type string is mapped to a number; a number with no case below, such as 11,
        // makes the click do nothing.
        int btnType = DialogUtils.getButtonType(currentBtn.getBtnType());

        switch (btnType) {
            // Types 1 to 4 each log their own click and then pay; payOrder branches only on type
            // 2, and startPayment later tells 1, 2 and 4 apart.
            case 1:
                StatisticsTools.setSPMClick("778", "026", "778026003", null, null);
                payOrder(order, vendor, btnType);
                break;
            case 2:
                StatisticsTools.setSPMClick("778", "026", "778026004", null, null);
                payOrder(order, vendor, btnType);
                break;
            case 3:
                StatisticsTools.setSPMClick("778", "026", "778026001", null, null);
                payOrder(order, vendor, btnType);
                break;
            case 4:
                StatisticsTools.setSPMClick("778", "026", "778026002", null, null);
                payOrder(order, vendor, btnType);
                break;
            // Type 5 opens the other-pay checkout instead of the pay service.
            case 5:// 收银
                openCheckout();
                break;
            // Types 6 and 7 both look up the order's packages; the type travels as the task tag
            // and decides later whether receipt confirmation uses the map dialog or the package
            // dialog.
            case 6:
            case 7:
                requestShipmentAction(btnType);
                break;

            // Types 8 and 9 both query review info, with flag "0" for 8 and "1" for 9.
            case 8:
            case 9:
                requestCancelOrder(btnType);
                break;

            case 10:
                openAfterSale();
                break;

            // Types 12, 19, 21, 22 and 28 all open the button's URL in the web router and differ
            // only in the clicks they log.
            case 12:
                openWebPage(currentBtn.getUrl());
                break;
            case 13:
                StatisticsTools.setClickEvent("1220407");
                StatisticsTools.setSPMClick("778", "026", "778026006", null, null);
                showCancelDialog();
                break;
            // Types 17 and 18 open the delete confirmation and the order detail page.
            case 17:// 删除订单
                showDeleteDialog();
                break;
            case 18:// 查看订单详情
                openOrderDetail();
                break;
            case 19:
                StatisticsTools.setClickEvent("778004001");
                StatisticsTools.setSPMClick("778", "004", "778004001", null, null);
                openWebPage(currentBtn.getUrl());
                break;
            case 21:
                StatisticsTools.setClickEvent("778014001");
                StatisticsTools.setSPMClick("778", "025", "778025001", null, null);
                openWebPage(currentBtn.getUrl());
                break;
            case 22:
                StatisticsTools.setClickEvent("1220316");
                openWebPage(currentBtn.getUrl());
                break;
            case 23:
                StatisticsTools.setClickEvent("778007001");
                StatisticsTools.setSPMClick("778", "007", "778007001", null, null);
                requestOrderAction();
                break;
            case 24:
                StatisticsTools.setClickEvent("778015001");
                StatisticsTools.setSPMClick("778", "024", "778024001", null, null);
                PageRouterUtils.getInstance().homeBtnForward(null, currentBtn.getUrl(), null);
                break;
            case 26:
                StatisticsTools.setClickEvent("778014003");
                StatisticsTools.setSPMClick("778", "019", "778019003", null, null);
                Intent intent = new Intent(OrderListNewActivity.this, HouseDecorateElecConvertActivity.class);
                intent.putExtra("orderId", currentOrder.getOrderId());
                intent.putExtra("vendorCode", currentVendor.getVendorCode());
                startActivity(intent);
                break;
            case 28:
                StatisticsTools.setClickEvent("778015002");
                StatisticsTools.setSPMClick("778", "015", "778015002", null, null);
                openWebPage(currentBtn.getUrl());
                break;
            // Type 10000 is generic: it logs the button's own click code when present and forwards
            // to the button URL.
            case 10000:
                if (!TextUtils.isEmpty(currentBtn.getClickCode())) {
                    StatisticsTools.setClickEvent(currentBtn.getClickCode());

                    OrderCommUtils.setSpmClick(currentBtn.getClickCode());
                }
                PageRouterUtils.getInstance().homeBtnForward(currentBtn.getUrl());
                break;
        }
    }

    /**
     * Opens a URL through a new WebRouter bound to this activity.
     */
    private void openWebPage(String url) {
        new WebRouter(this).openUrl(url);
    }

    /**
     * Sends the order and vendor codes with id 1008; the reply is shown by showPromptDialog.
     */
    private void requestOrderAction() {
        OrderNotifyInvoiceTask task = new OrderNotifyInvoiceTask(currentOrder.getOrderId(), currentVendor.getVendorCode());
        task.setId(1008);
        executeNetTask(task);
    }

    /**
     * On success the returned data is shown as a String message with a "noticed" button; on
     * failure the error message is shown with a confirm button.
     */
    private void showPromptDialog(SuningNetResult result) {
        if (result.isSuccess()) {
            DialogUtils.showDialog(this, null, (String) result.getData(), null,
                    null, getResources().getString(R.string.act_push_show_noticed), null);
        } else {
            DialogUtils.showDialog(this, null, result.getErrorMessage(), null,
                    null, getResources().getString(R.string.pub_confirm), null);
        }
    }

    /**
     * Without a network only a toast is shown; type 2 first asks whether balance or coupons can be
     * used, and every other type pays directly.
     */
    private void payOrder(OrderInfoModel order, VendorModel vendor, int btnType) {
        if (isNetworkAvailable()) {
            if (btnType == 2) {
                // An empty vendor code is replaced by a fixed fallback code before it is sent.
                String vendorCode = vendor.getVendorCode();
                if (TextUtils.isEmpty(vendorCode))
                    vendorCode = "0000000000";

                // Result id 1010 sends the reply to openCouponList.
                QueryBalanceCouponUseAbleTask task = new QueryBalanceCouponUseAbleTask(OrderListNewActivity.class.getName(), this);
                task.setParams(order.getOrderId(), vendorCode, order.getOmsOrderId());
                task.setId(1010);
                task.setLoadingType(1);
                executeNetTask(task);
            } else {
                startPayment();
            }
        } else {
            displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * When balance or coupons are usable the coupon list opens with request code 1, whose result
     * onActivityResult handles; otherwise payment starts at once.
     */
    private void openCouponList(SuningNetResult result) {
        if (result.isSuccess()) {
            String vendor = currentVendor.getVendorCode();
            if (TextUtils.isEmpty(vendor)) {
                vendor = "0000000000";
            }
            final Intent i = new Intent(this, BalanceCouponListActivity.class);
            i.putExtra("orderId", currentOrder.getOrderId());
            i.putExtra("vendorCode", vendor);

            // Uses the same empty-vendor fallback as payOrder.
            startActivityForResult(i, 1);
        } else {
            startPayment();
        }
    }

    /**
     * One callback instance shared by single-order payment and merge pay; it is built with this
     * activity.
     */
    private TransactionService.PayCallback payCallback = new OrderPayCallback(this);

    /**
     * Logs the order, then sends cash-pay orders to the cash page and all others to the pay
     * service with a pay type chosen by the stored button.
     */
    private void startPayment() {
        StatisticsTools.setClickEvent("1220301");
        StatisticsTools.order(currentOrder.getOrderId(), currentOrder.getOrderAmount());

        // With cash flag "1" no pay info is built and the order id goes straight to the cart page
        // with the cash flag.
        if ("1".equals(currentOrder.getCashPayFlag())) { // 是否cash支付方式
            TransactionIntent.toCart3(this, currentOrder.getOrderId(), true);
        } else {
            // The button type is read again from currentBtn, so after the coupon list returns, the
            // button clicked before it still decides the pay type.
            int btnType = DialogUtils.getButtonType(currentBtn.getBtnType());
            String totalPrice = currentOrder.getTotalPrice();
            // A non-empty pay price replaces the total; for example a total of "100.00" with a pay
            // price of "90.00" sends "90.00".
            if (currentOrder.getPriceInfo() != null &&
                    !TextUtils.isEmpty(currentOrder.getPriceInfo().getPayPrice())) {
                totalPrice = currentOrder.getPriceInfo().getPayPrice();
            }
            PayInfo payInfo;
            // Type 4 gets its own fixed pay type, 1 and 2 use prepare-pay with sub-type "01" or
            // "02", and any other type leaves the pay type null.
            if (btnType == 4) {
                payInfo = new PayInfo(currentOrder.getOrderId(), totalPrice,
                        PayFrom.ORDER, PayType.ALIPAY);
            } else if (btnType == 1 ||
                    btnType == 2) {
                payInfo = new PayInfo(currentOrder.getOrderId(), totalPrice,
                        PayFrom.ORDER, PayType.PREPARE_PAY);
                if (btnType == 1) {
                    payInfo.mPrepareType = "01";
                } else {
                    payInfo.mPrepareType = "02";
                }
            } else {
                payInfo = new PayInfo(currentOrder.getOrderId(), totalPrice,
                        PayFrom.ORDER, null);
            }
            TransactionApplication.getTransactionService().pay(this, payInfo, payCallback);
        }
    }


    /**
     * The click event depends on whether the screen was opened straight on the wait-for-pay tab;
     * the price rule matches startPayment.
     */
    private void openCheckout() {
        if (1 == enterFromFlag) {
            StatisticsTools.setClickEvent("1220405");
        } else {
            StatisticsTools.setClickEvent("1220314");
        }
        StatisticsTools.setSPMClick("778", "026", "778026005", null, null);
        String totalPrice = currentOrder.getTotalPrice();
        if (currentOrder.getPriceInfo() != null &&
                !TextUtils.isEmpty(currentOrder.getPriceInfo().getPayPrice())) {
            totalPrice = currentOrder.getPriceInfo().getPayPrice();
        }
        TransactionIntent.toOtherPay(this, currentOrder.getOrderId(), totalPrice, false);
    }

    /**
     * @description:(点击了确认收货 或确认签收按钮，去请求这个订单对应的cshop单和商品item信息).
     */
    private void requestShipmentAction(int type) {
        // Both branches log the same click event for the entry mode; only the tracking code
        // differs between types 6 and 7.
        if (6 == type) {
            if (2 == enterFromFlag) {
                StatisticsTools.setClickEvent("1220601");
            } else {
                StatisticsTools.setClickEvent("1220304");
            }
            StatisticsTools.setSPMClick("778", "026", "778026011", null, null);
        } else {
            if (2 == enterFromFlag) {
                StatisticsTools.setClickEvent("1220601");
            } else {
                StatisticsTools.setClickEvent("1220304");
            }
            StatisticsTools.setSPMClick("778", "026", "778026010", null, null);
        }
        ConfirmCshopTask task = new ConfirmCshopTask();
        task.setParams(currentOrder.getOrderId(), currentVendor.getVendorCode());
        // The type is stored as the task tag and read back as an Integer in onConfirmCshopResult.
        task.setTag(type);
        task.setId(CONFIRM_CSHOP_TASK_ID);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    /**
     * Turns the package reply into MyOrderPackage objects; one package goes straight to a confirm
     * dialog, several open the package selection screen.
     */
    private void onConfirmCshopResult(SuningJsonTask task, SuningNetResult result) {
        if (result.isSuccess()) {
            // The tag was stored as an int by requestShipmentAction, so this unboxing cast matches
            // it.
            int type = (Integer) task.getTag();
            SuningLog.e(TAG, "disposeOrderConfirmCshopResult type =" + type);
            ConfirmCshopResult resultCshop = (ConfirmCshopResult) result
                    .getData();
            List<ConfirmPackageModel> order = resultCshop.getPackages();
            // Business code "0" means success; a success code with a null or empty package list
            // does nothing.
            if ("0".equals(resultCshop.getCode())) {// 业务处理状态
                if (order != null
                        && order.size() > 0) {
                    List<MyOrderPackage> orderReceptlist = new ArrayList<MyOrderPackage>();
                    for (ConfirmPackageModel subOrder : order) {
                        MyOrderPackage orderReceptObj = new MyOrderPackage();

                        // Each package takes its order id and supplier code from the top-level
                        // reply, not from the package itself.
                        orderReceptObj.setOrderId(resultCshop.getOrderId());
                        orderReceptObj.setSupplierCode(resultCshop.getSupplierCode());
                        orderReceptObj.setIsconfirmReceipt();

                        // 商品列表
                        List<ConfirmProductModel> product = subOrder.getProducts();

                        if (product != null && product.size() > 0) {
                            List<MyProductOrderDetail> productlist = new ArrayList<MyProductOrderDetail>();
                            for (ConfirmProductModel commodity : product) {
                                MyProductOrderDetail productObj = new MyProductOrderDetail();
                                productObj.setProductCode(commodity.getProductCode());
                                productObj.setProductName(commodity.getProductName());
                                productObj.setOrderItemId(commodity.getItemId());
                                productObj.setProductImgUrl(commodity.getImageUrl());
                                productObj.setTotalProduct(commodity.getPrice());
                                productObj.setQuantityInIntValue(commodity.getQuantity());
                                productObj.setOmsOrderItemId(commodity.getOmsItemId());

                                productObj.setSupplierCode(commodity.getSupplierCode());
                                productlist.add(productObj);
                            }
                            orderReceptObj.setProductList(productlist);
                            // Item ids are built only when the package has products, so a package
                            // without products keeps whatever MyOrderPackage starts with.
                            orderReceptObj.setOrderIdItemIds();
                        }
                        orderReceptlist.add(orderReceptObj);
                    }
                    // 如果只有一个包裹，点击确认收货直接弹出确认对话框
                    if (orderReceptlist.size() == 1) {
                        // For a single package the dialog appears at once and selectedPackage is
                        // kept for the success page.
                        Map<String, String> serviceIdMap = new HashMap<String, String>();
                        MyOrderPackage singlePackage = orderReceptlist.get(0);
                        selectedPackage = singlePackage;
                        // Type 6 confirms through the map dialog and only when the vendor code, or
                        // its fallback, equals the package supplier and item ids exist; if either
                        // check fails, no dialog appears.
                        if (6 == type) {
                            String vendorId = currentVendor.getVendorCode();
                            if (TextUtils.isEmpty(vendorId)) {
                                vendorId = "0000000000";
                            }
                            if (vendorId.equals(singlePackage.getSupplierCode())
                                    && !TextUtils.isEmpty(singlePackage.getOrderItemIds())) { // 确认收货业务
                                //参数放到 map serviceIdMap
                                serviceIdMap.put("orderId", singlePackage.getOrderId());
                                serviceIdMap.put("itemIds", singlePackage.getOrderItemIds());
                                serviceIdMap.put("supplierCode", singlePackage.getSupplierCode());
                                this.confirmReceiptWithMap(serviceIdMap);
                            }
                        } else {
                            // Type 7 uses the package-based dialog without the supplier check.
                            confirmReceipt(singlePackage);
                        }
                    } else {
                        // 选择包裹
                        Intent intentPackage = new Intent();

                        // Several packages open the selection screen with the whole list, and
                        // request code 2 reloads the list when it returns OK.
                        intentPackage.putParcelableArrayListExtra(
                                "orderPack",
                                (ArrayList<MyOrderPackage>) orderReceptlist);
                        // The selection screen gets "0" for type 6 and "1" for type 7.
                        if (6 == type) {
                            intentPackage
                                    .putExtra(
                                            "packageFlag",
                                            "0");
                        } else {
                            intentPackage
                                    .putExtra(
                                            "packageFlag",
                                            "1");
                        }
                        intentPackage.setClass(this,
                                MyOrderComfirmReceptActivity.class);
                        this.startActivityForResult(intentPackage, 2);
                    }
                }
            } else {
                // 如果业务处理失败，提示服务器返回的错误信息
                showToastIfNotEmpty(resultCshop.getMessage());
            }
        } else {
            // 如果网络请求失败，提示服务器返回的错误信息
            showToastIfNotEmpty(result.getErrorMessage());
        }
    }

    /**
     * @param mop MyOrderPackage
     * @description:(确认收货 或确认签收对话框).
     */
    private void confirmReceipt(final MyOrderPackage mop) {
        // Shows the received or not-received dialog; the confirm listener gets the package and the
        // cancel listener gets this activity.
        ConfirmListener btnClickListener = new ConfirmListener(this, mop);
        CancelListener btnCancleClickListener = new CancelListener(this);
        DialogUtils.showDialog(OrderListNewActivity.this,null,getString(R.string.act_myebuy_order_cshop_confirm),getString(R.string.no_get_thing),btnCancleClickListener,getString(R.string.geted_thing),btnClickListener);

    }

    /**
     * 确认收货请求
     * */
    private void confirmReceiptWithMap(Map<String, String> serviceIdMap) {
        // Same dialog as confirmReceipt, but the confirm listener gets the order id, item ids and
        // supplier code as a map.
        MapConfirmListener btnClickListener = new MapConfirmListener(this, serviceIdMap);
        MapCancelListener btnCancleClickListener = new MapCancelListener(this);
        DialogUtils.showDialog(OrderListNewActivity.this,null,getString(R.string.act_myebuy_order_cshop_confirm),getString(R.string.no_get_thing),btnCancleClickListener,getString(R.string.geted_thing),btnClickListener);
    }

    /**
     * 请求-确认订单
     */
    final void requestConfirmReceipt(String orderId, String itemIds,
                                     String supplierCode) {
        // Sends the receipt confirmation with id 1004; without a network only the error toast is
        // shown.
        if (isNetworkAvailable()) {
            OrderConfirmReceptTask task = new OrderConfirmReceptTask(OrderListNewActivity.class.getName(), this);
            task.setId(1004);
            task.setParams(orderId, itemIds, supplierCode);
            executeNetTask(task);
        } else {
            showNetworkErrorToast();
        }
    }

    /**
     * 处理确认收货结果
     */
    private void onConfirmReceiptResult(SuningNetResult result) {
        // Success shows the success text; error code 3 reloads the list; other outcomes show a
        // failure or already-confirmed text.
        if (result.isSuccess()) {
            showReceiptDialog(getString(R.string.act_myebuy_order_confirm_recept_success), true);
        } else if (3 == result.getErrorCode()) {
            // Error code 3 reloads the list without a dialog.
            loadOrders();
        } else if (-1 == result.getDataType()) {
            // With data type -1 the data is a status string: "2" means already confirmed, and "1",
            // "0" or any other value means failure.
            String orderStatus = (String) result.getData();
            if ("1".equals(orderStatus)) {
                showReceiptDialog(getString(R.string.act_myebuy_order_confirm_recept_failure), false);
            } else if ("2".equals(orderStatus)) {// 回包有订单已操作状态，则给出提示
                showReceiptDialog(getString(R.string.act_myebuy_order_confirmed_already), false);
            } else {// “0"或其它情况的提示
                showReceiptDialog(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure), false);
            }
        } else {
            showReceiptDialog(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure), false);
        }
    }

    private void showReceiptDialog(String message, boolean success) {
        ReceiptDialogListener listener = new ReceiptDialogListener(this, success);
        // On success, when OrderCommUtils.isComfirmEva allows, the list reloads and the success
        // page opens with selectedPackage's OMS item ids, so a package must have been stored;
        // otherwise a dialog shows the message.
        if (success && OrderCommUtils.isComfirmEva(this)) {
            loadOrders();
            OrderCommUtils.toConfirmReceiptSuccessActivity(this, selectedPackage.getOmsItemIdsSplitWithComma());
        } else {
            DialogUtils.showDialog(this, null, message, null, null, getString(R.string.pub_confirm), listener);// 显示对话框
        }
    }

    private void requestCancelOrder(int type) {
        String _type;
        // Type 8 sends flag "0" and type 9 flag "1"; only type 8 logs a tracking code too.
        if(8 == type){
            StatisticsTools.setClickEvent("1220305");
            StatisticsTools.setSPMClick("778", "026", "778026018", null, null);
            _type = "0";
        }else{
            StatisticsTools.setClickEvent("1220306");
            _type = "1";
        }

        // Queries the order's review info with id 1007; the reply goes to onReviewResult.
        QueryOrderReviewInfoTask task = new QueryOrderReviewInfoTask(OrderListNewActivity.class.getName(), this);
        task.setParams(currentOrder.getOrderId(), currentOrder.getSalesVendor(),
                currentVendor.getVendorCode(), _type);
        task.setId(1007);
        // The flag also rides as the tag so onReviewResult can read it back as a String.
        task.setTag(_type);
        executeNetTask(task);
    }

    /*
     * 申请售后
     */
    private void openAfterSale() {
        // The click event depends on whether the screen was opened straight on the
        // wait-for-receipt tab.
        if (2 == enterFromFlag) {
            StatisticsTools.setClickEvent("1220501");
        } else {
            StatisticsTools.setClickEvent("1220302");
        }
        StatisticsTools.setSPMClick("778", "026", "778026008", null, null);
        // The first product's item id is sent when the vendor has products, else an empty string;
        // the last argument is true only when the shop flag exists and its logistics flag is "1".
        OrderCommUtils.jumpToNewLogistics(this, currentVendor.getPkgNum(), currentOrder.getOrderType(), currentOrder.getOrderId(), currentOrder.getSalesVendor(),
                currentVendor.getVendorCode(), currentVendor.getProducts() != null && currentVendor.getProducts().size() > 0 ? ((OrderProductItemModel) currentVendor.getProducts().get(0)).getItemId() : ""
                , "", false, currentVendor.getShopFlag() != null && "1".equals(currentVendor.getShopFlag().getShowNewLogisticFlag()));

    }

    /**
     * 处理评价
     */
    private void onReviewResult(SuningNetTask task, SuningNetResult result) {
        // With one review, flag "0" opens the review page and "1" fetches the earlier review for a
        // follow-up; with several, a bundle with the whole model is routed; a null or empty list
        // does nothing.
        if (result.isSuccess()) {

            OrderReviewInfoModel replyinfo = (OrderReviewInfoModel) result
                    .getData();
            // The flag is the String that requestCancelOrder stored as the tag.
            String flag = (String) task.getTag();
            List<OrderReviewDetailModel> reviewlist = replyinfo.getReviewList();
            if (reviewlist != null && reviewlist.size() == 1) {
                OrderReviewDetailModel review = reviewlist.get(0);
                if (review != null) {
                    if ("0".equals(flag)) {
                        // 直接进入文本评论化页面
                        openReviewPage(review);

                    } else {// 追加评论
                        // A follow-up review first needs the existing content, fetched by
                        // requestEvaluation.
                        requestEvaluation(review.getOrderItemId(), review.getReviewId(), review.getItemId());
                    }
                }
            } else if (reviewlist != null && reviewlist.size() > 1) {
                // The bundle carries eva_review false for a new review and true for a follow-up.
                Bundle bundle = new Bundle();
                bundle.putString("enter_from", "enter_from_order_list");
                if ("0".equals(flag)) {
                    bundle.putBoolean("eva_review", false);
                } else {// 追加评论
                    bundle.putBoolean("eva_review", true);
                }
                bundle.putString("order_type", currentOrder.getOrderType());
                bundle.putParcelable("orderReviewInfoModel", replyinfo);
                PageRouterUtils.getInstance().route(0, "301124", "", bundle);
            }
        } else {
            showToastIfNotEmpty(result.getErrorMessage());
        }
    }

    private void openReviewPage(OrderReviewDetailModel review) {
        // Nine values are joined with underscores in a fixed order (order, service code, sales
        // vendor, item, order item, order type, channel, image URL, business unit); the receiver
        // depends on this order.
        String params = currentOrder.getOrderId() + "_" + review.getServiceCode() + "_" + currentOrder.getSalesVendor()
                + "_" + review.getItemId() + "_" + review.getOrderItemId() + "_" + currentOrder.getOrderType()
                + "_" + review.getBusinessChannel() + "_" + review.getImageUrl() + "_" + review.getBusinessUnit();

        PageRouterUtils.getInstance().route(0, "1105", params);
    }

    /**
     * @param orderid  String
     * @param serverid String
     * @param itemid   String
     * @description: (请求追评信息).
     */
    private void requestEvaluation(String orderid, String serverid, String itemid) {
        if (isNetworkAvailable()) {// 网络连接
            GetOneEvaluatedContentTask task = new GetOneEvaluatedContentTask();
            task.setId(EVA_INFO_TASK_ID);

            // The task receives the review id first, then the order item id, then the item id;
            // callers pass these as serverid, orderid and itemid.
            task.setParams(serverid, orderid, itemid);
            executeNetTask(task);
        } else {
            displayToast(R.string.cannot_get_one_eva_content);
        }
    }

    private void onEvaluateInfoResult(SuningNetResult result) {
        if (result.isSuccess()) {
            EvaluateInfo model = (EvaluateInfo) result.getData();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mEvaluateInfo", model);
            // The request code 3 put in this bundle matches the code onActivityResult uses to
            // reload the list.
            bundle.putInt("requestCode", 3);
            BaseModule.pageRouter(this, 0, 301125, bundle);
        } else {
            // 请求失败，则提示信息。
            displayToast(R.string.cannot_get_one_eva_content);
        }
    }

    /**
     * 取消订单
     */
    private void showCancelDialog() {
        // Cancel confirmation dialog; both listeners get this activity and the confirm button is
        // on the right.
        CancelOrderConfirmListener btnConfirmClickListener = new CancelOrderConfirmListener(this);
        CancelOrderCancelListener btnCancleClickListener = new CancelOrderCancelListener(this);
        DialogUtils.showDialog(OrderListNewActivity.this,"",getString(R.string.order_list_cancle_order_toast),getString(R.string.pub_cancel),btnCancleClickListener,getString(R.string.pub_confirm),btnConfirmClickListener);
    }

    /**
     * 删除订单
     */
    private void showDeleteDialog() {
        // Delete confirmation dialog; both listeners get this activity.
        StatisticsTools.setSPMClick("778", "026", "778026019", null, null);
        DeleteConfirmListener btnConfirmClickListener = new DeleteConfirmListener(OrderListNewActivity.this);
        DeleteCancelListener btnCancleClickListener = new DeleteCancelListener(OrderListNewActivity.this);
        DialogUtils.showDialog(OrderListNewActivity.this,null,getResources().getString(R.string.order_delete_ensure),getResources().getString(R.string.pub_cancel),btnCancleClickListener,getResources().getString(R.string.pub_confirm),btnConfirmClickListener);
    }

    /**
     * Success data has the form "code_orderId": "1" removes that order, "5015" reloads, and any
     * other code shows the failure toast; for example "1_123456" removes order "123456".
     */
    private void onDeleteResult(BasicNetResult result) {
        if (result.isSuccess()) {
            String msg = (String) result.getData();
            // A result with code "1" must contain an underscore and an order id after it, or index
            // 1 does not exist.
            String htlResult[] = msg.split("_");
            if ("1".equals(htlResult[0])) {
                orderAdapter.removeOrder(htlResult[1]);
            } else if ("5015".equals(htlResult[0])) {
                loadOrders();
            } else {
                displayToast(R.string.act_myebuy_order_search_delete_order_fail);
            }
        } else if (3 == result.getErrorCode()) {
            // Error code 3 reloads the list instead of showing a toast.
            loadOrders();
        } else {
            displayToast(R.string.act_myebuy_order_search_delete_order_fail);
        }
    }

    /**
     * 处理取消操作结果
     */
    private void onCancelResult(BasicNetResult result) {
        // Success data "1" means the order was cancelled; any other data shows a failure toast,
        // and a failed request reloads the list without a message.
        if (result.isSuccess()) {
            String resultCancel = (String) result.getData();
            if ("1".equals(resultCancel)) {
                onCancelSuccess();
            } else {
                displayToast(R.string.order_cancel_failed);
            }
        } else {
            loadOrders();
        }
    }

    private void onCancelSuccess() {
        displayToast(R.string.order_cancel_successed);
        // Only the full order centre (flag 0) returns to the "all" tab after a cancel; other entry
        // modes keep the current tab.
        if (enterFromFlag == 0) {
            tabType = "all";
        }
        updateListVisibility();
        loadOrders();
    }

    /**
     * @description: (查看订单详情).
     */
    private void openOrderDetail() {
        // Routes to the detail page with only the order id in the bundle.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", currentOrder.getOrderId());
        PageRouterUtils.getInstance().route(0, 270009, "", bundle);
    }

    /**
     * Does nothing while no plain order adapter exists; otherwise the adapter is refreshed and the
     * merge-pay bar is shown again, styled by the current selection.
     */
    final void refreshEvaluation() {
        if (orderAdapter != null) {
            orderAdapter.refresh();
            showMergePayButton();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SuningLog.e(TAG, "onActivityResult  requestCode = " + requestCode + " resultCode = " + resultCode);
        // For request 1 (coupon list) a hasPaidFlag of "1"
        // opens the pay-success page and any other value goes back to payment. A result without
        // the flag does nothing.
        if (1 == requestCode && resultCode == RESULT_OK) {
            if (data.hasExtra("hasPaidFlag")) {
                if ("1".equals(data.getStringExtra("hasPaidFlag"))) {
                    TransactionIntent.toCart4(this,
                            currentOrder.getOrderId());
                } else {
                    startPayment(); // 跳转在线支付
                }
            }
        } else if (2 == requestCode && resultCode == RESULT_OK) {// 刷新订单列表
            // Request code 2 comes from the package selection screen and 3 from the review flow;
            // both reload the list when they return OK.
            loadOrders();
        } else if (3 == requestCode && resultCode == RESULT_OK) {//刷新订单列表
            loadOrders();
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        // Only an entry that carried "fromFlag" takes over the back key through WebRouter.
        if (fromFlag != null) {
            (new WebRouter(this)).goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Results that arrive while the activity is finishing are ignored, so no handler touches
        // views being torn down.
        if (isFinishing()) {
            return;
        }
        // Unknown ids fall to the default branch and are dropped.
        switch (task.getId()) {
            case ORDER_LIST_TASK_ID:// 订单列表
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order),"");
                onOrderListLoaded(result);
                break;
            case ORDER_COUNT_TASK_ID:
                onEmptyCountResult(result);
                break;
            case CONFIRM_CSHOP_TASK_ID:// 获取包裹
                onConfirmCshopResult(task, result);
                break;
            // Ids 1004 and 1003 both go to the receipt result handler.
            case 1004:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order),"");
                onConfirmReceiptResult(result);
                break;
            case 1003:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order),"");
                onConfirmReceiptResult(result);
                break;
            case 1005:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order),"");
                onDeleteResult((BasicNetResult) result);
                break;
            case CANCEL_TASK_ID:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order),"");
                onCancelResult((BasicNetResult) result);
                break;
            case 1007:
                onReviewResult(task, result);
                break;
            case 1008:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order),"");
                showPromptDialog(result);
                break;
            case 1010:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order),"");
                openCouponList(result);
                break;
            case EVA_INFO_TASK_ID:// 追评
                onEvaluateInfoResult(result);
                break;
            default:
                break;
        }
    }

    /**
     * When the first pay-guide switch already has a value, the other two values are read;
     * otherwise the switch group is fetched with id 2005 and no loading indicator.
     */
    private void checkPayGuideTip() {
        String order_pgtip_switch1 = CartConstants.getSwitchConfigValue("order_pgtip_switchname1");
        if (!TextUtils.isEmpty(order_pgtip_switch1)) {
            CartConstants.getSwitchConfigValue("order_pgtip_switchname2");
            CartConstants.getSwitchConfigValue("order_pgtip_has_close");
        } else {
            SwitchConfigTask task = new SwitchConfigTask("order_pgtip");
            task.setId(2005);
            task.setLoadingType(0);
            executeNetTask(task);
            task.setLifecycleCallbacks(null);
        }
    }


    @Override
    public String getStatisticsTitle() {
        // A tab value outside the five known ones keeps the all-orders title set before the
        // switch.
        String tabName = getString(R.string.page_all_order_old);
        switch (tabType) {
            case "all":// 全部订单
                tabName = getString(R.string.page_all_order_old);
                break;
            case "waitPay":// 待付款
                tabName = getString(R.string.page_pay_order_old);
                break;
            case "waitReceive":// 待收货
                tabName = getString(R.string.page_receive_order_old);
                break;
            case "eva":// 待评价
                tabName = getString(R.string.page_eva_order_old);
                break;
            case "success":// 已完成
                tabName = getString(R.string.page_finish_order_old);
                break;
            default:
                break;
        }
        return tabName;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Page name and layer 4 follow the current tab; an unknown tab keeps the all-orders name
        // and the default layer 4 string set before the switch.
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        String pageName = getString(R.string.page_all_order_old);
        String pageSaid = getString(R.string.page_search_result_point);
        switch (tabType) {
            case "all":// 全部订单
                pageName = getString(R.string.page_all_order_old);
                pageSaid = getString(R.string.page_all_order_point);
                break;
            case "waitPay":// 待付款
                pageName = getString(R.string.page_pay_order_old);
                pageSaid = getString(R.string.page_wait_pay_point);
                break;
            case "waitReceive":// 待收货
                pageName = getString(R.string.page_receive_order_old);
                pageSaid = getString(R.string.page_wait_get_point);
                break;
            case "eva":// 待评价
                pageName = getString(R.string.page_eva_order_old);
                pageSaid = getString(R.string.page_wait_eva_point);
                break;
            case "success":// 已完成
                pageName = getString(R.string.page_finish_order_old);
                pageSaid = getString(R.string.page_order_finish_point);
                break;
            default:
                break;
        }
        pageStatisticsData.setPageName(pageName);
        // Layers 1 and 3 are fixed for every tab.
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3(getString(R.string.layer3_null_null));
        pageStatisticsData.setLayer4(pageSaid);
        return pageStatisticsData;
    }

}
