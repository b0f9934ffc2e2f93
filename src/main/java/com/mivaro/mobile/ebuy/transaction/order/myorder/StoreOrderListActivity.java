/*
 * Shows the signed-in user's store orders as a paged list, or an empty view with a home or retry
 * button. The adapter is built with this activity's handler, and the handler answers two message
 * codes: one runs queryStoreOrderList and the other shows the empty view. queryStoreOrderList asks
 * the adapter which page to load and runs a network task. onNetResult routes that task's result to
 * updateStoreOrderList, which shows the list or the empty view. An order id returned from another
 * screen is removed from the adapter.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.StoreOrderListAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.PullUploadListViewOrder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.StoreOrderListModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.StoreOrderListTaskNew;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.lang.ref.WeakReference;

public class StoreOrderListActivity extends SuningBaseActivity {

    /**
     * Tags the list request so onNetResult can tell its result apart from other network tasks this
     * activity runs.
     */
    private static final int STORE_ORDER_LIST_TASK_ID = 1000;
    /**
     * Message codes that MyHandler acts on; they are public so code holding the handler, such as
     * the adapter it is passed to, can send them.
     */
    public static final int HANDLER_STORE_ORDER_LIST_MORE_ID = 1001;
    public static final int SHOW_LIST_EMPTY = 1002;
    private OrderEmptyView viewEmpty;
    /**
     * Created during field initialisation, so it already exists when findView hands it to the
     * adapter.
     */
    private MyHandler mHandler = new MyHandler(this);

    private PullUploadListViewOrder pullUploadListViewOrder;
    private StoreOrderListAdapter storeOrderListAdapter;

    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginResult(int resultCode) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_store_order_new, true);
        this.setHeaderTitle(R.string.order_store);
        findView();
        // Runs after findView, so the views and adapter are in place whether or not login is
        // needed.
        if (!isLogin()) {
            gotoLogin(loginListener);
        }
    }

    /**
     * The empty view starts hidden and the list is bound to an adapter that shares mHandler, so
     * the adapter's messages reach this activity.
     */
    private void findView() {
        pullUploadListViewOrder = (PullUploadListViewOrder) findViewById(R.id.listview_store_order);
        viewEmpty = (OrderEmptyView) findViewById(R.id.view_empty);
        viewEmpty.setVisibility(View.GONE);
        pullUploadListViewOrder.getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullUploadListViewOrder.setUpLoadingEnable(false);
        storeOrderListAdapter = new StoreOrderListAdapter(this, mHandler);
        pullUploadListViewOrder.setAdapter(storeOrderListAdapter);
    }

    /**
     * 查询订单列表
     */
    private void queryStoreOrderList() {
        // Page 1 is the fallback when there is no adapter; otherwise the adapter decides which
        // page comes next.
        int pageNum = 1;
        if (storeOrderListAdapter != null) {
            pageNum = storeOrderListAdapter.getLoadPageNum();
        }
        StoreOrderListTaskNew orderListTask = new StoreOrderListTaskNew(
                "com.mivaro.mobile.ebuy.transaction.order.myorder.StoreOrderListActivity", this);
        // The page number is sent as text, so page 3 becomes "3".
        orderListTask.setParams(pageNum + "");
        orderListTask.setId(STORE_ORDER_LIST_TASK_ID);
        orderListTask.setLoadingType(1);
        executeNetTask(orderListTask);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Results from any other task id are ignored.
        switch (task.getId()) {
            case STORE_ORDER_LIST_TASK_ID:
                updateStoreOrderList(result);
                break;
            default:
                break;
        }
    }

    /**
     * Reached through the SHOW_LIST_EMPTY message; always uses the default empty text, and its
     * button goes to the home page.
     */
    private void showNoDataView() {
        pullUploadListViewOrder.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);
        viewEmpty.setDescAndBtnText(getString(R.string.order_empty_store_all),
                1, getString(R.string.act_order_empty_to_home), new OrderEmptyView.ClickLisener() {
                    @Override
                    public void onClick() {
                        BaseModule.startHome(StoreOrderListActivity.this);
                    }
                });
    }

    /**
     * Has three outcomes: an empty result, a page of orders, or a failed request. Only a failed
     * request offers a retry.
     */
    private void updateStoreOrderList(SuningNetResult result) {
        String orderEmptyDesc = getString(R.string.order_empty_store_all);
        if (result.isSuccess()) {
            StoreOrderListModel orderListModel = (StoreOrderListModel) result.getData();
            if (orderListModel.isEmptyList()) {
                pullUploadListViewOrder.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
                // A non-empty errMsg from the server replaces the default empty text.
                if (!TextUtils.isEmpty(orderListModel.errMsg)) {
                    orderEmptyDesc = orderListModel.errMsg;
                }
                viewEmpty.setDescAndBtnText(orderEmptyDesc, 1,
                        getString(R.string.act_order_empty_to_home), new OrderEmptyView.ClickLisener() {
                            @Override
                            public void onClick() {
                                BaseModule.startHome(StoreOrderListActivity.this);
                            }
                        });
            } else {
                if (orderListModel.getOrderList() != null && !orderListModel.getOrderList().isEmpty()) {
                    pullUploadListViewOrder.setVisibility(View.VISIBLE);
                    viewEmpty.setVisibility(View.GONE);
                    // getTotalPage must be a decimal integer string; for example "5" tells the
                    // adapter there are 5 pages.
                    storeOrderListAdapter.setTotalPageNum(Integer.parseInt(orderListModel.getTotalPage()));
                    storeOrderListAdapter.onLoadCompleted(true, orderListModel.getOrderList());
                } else {
                    // The model is not flagged empty but holds no orders, so the list stays
                    // visible and the adapter is told the load completed with false and no data.
                    pullUploadListViewOrder.setVisibility(View.VISIBLE);
                    viewEmpty.setVisibility(View.GONE);
                    storeOrderListAdapter.onLoadCompleted(false, null);
                }
            }
        } else {
            pullUploadListViewOrder.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(result.getErrorMessage())) {
                orderEmptyDesc = result.getErrorMessage();
            }
            // The button, with type 0 and refresh text, reruns queryStoreOrderList, which reads
            // the page number from the adapter again.
            viewEmpty.setDescAndBtnText(orderEmptyDesc, 0,
                    getString(R.string.refresh), new OrderEmptyView.ClickLisener() {
                        @Override
                        public void onClick() {
                            queryStoreOrderList();
                        }
                    });
            displayToast(result.getErrorMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10000 with RESULT_OK is handled; the "orderId" extra names the order
        // the adapter removes.
        if (10000 == requestCode
                && resultCode == Activity.RESULT_OK) {
            String orderIdData = data.getStringExtra("orderId");
            storeOrderListAdapter.deleteOrder(orderIdData);
        }
    }

    /**
     * A static nested class holds no hidden reference to the activity, and the weak reference lets
     * a finished activity be collected while messages are still pending.
     */
    private static class MyHandler extends Handler {

        private WeakReference<StoreOrderListActivity> storeOrderListActivityWeakReference;

        public MyHandler(StoreOrderListActivity act) {
            storeOrderListActivityWeakReference = new WeakReference<StoreOrderListActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            StoreOrderListActivity act = storeOrderListActivityWeakReference.get();
            // Messages that arrive after the activity is gone or finishing are dropped, so no
            // query or view change runs on a dead screen.
            if (act != null && !act.isFinishing()) {
                switch (msg.what) {
                    case HANDLER_STORE_ORDER_LIST_MORE_ID:
                        act.queryStoreOrderList();
                        break;
                    case SHOW_LIST_EMPTY:
                        act.showNoDataView();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.order_list_store_statistic);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        // The page name uses the same string resource as getStatisticsTitle.
        statisticsData.setPageName(getString(R.string.order_list_store_statistic));
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3(getString(R.string.layer3_null_null));
        statisticsData.setLayer4(getString(R.string.page_store_order_point));
        return statisticsData;
    }
}
