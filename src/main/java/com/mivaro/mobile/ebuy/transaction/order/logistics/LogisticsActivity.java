/*
 * Shows a paged list of orders waiting to be received, fetched with OrderListNewTask using the
 * "waitReceive" status. onCreate sets up the pull list and calls setContent when the user is
 * logged in, or starts login with a listener that calls setContent afterwards. setContent attaches
 * a LogisticsListAdapter that is given the handler. Each HANDLER_LOAD_MORE_DATA message to the
 * handler calls loadLogisticsList, which requests the adapter's current page. Results are routed
 * by task id to disposeLogisticsListResult, which either feeds the adapter through onLoadCompleted
 * or adds an empty layout with two navigation buttons.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.LogisticsListAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.PullUploadListViewOrder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderNewModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderListNewTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.lang.ref.WeakReference;

public class LogisticsActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Message code that makes the handler load the next page; it is public so code outside this
     * class can post it.
     */
    public static final int HANDLER_LOAD_MORE_DATA = 6000;
    private FrameLayout mFrameLayout;
    private LogisticsListAdapter mLogisticsAdapter;
    private PullUploadListViewOrder mLogisticsList;
    /**
     * The result listener uses this id to ignore any other task's result.
     */
    private static final int LOGISTICS_LIST_TASK_ID = 6001;
    /**
     * Created during field initialisation and passed to the adapter in setContent; see MyHandler
     * for why it holds only a weak reference.
     */
    private MyHandler myHandler = new MyHandler(this);
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginResult(int result) {
            // The login result value is not checked; the content is built for any result.
            setContent();
        }
    };


    private SuningNetTask.OnResultListener logisticsListResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            switch (task.getId()) {

                case LOGISTICS_LIST_TASK_ID:
                    disposeLogisticsListResult(result);
                    break;
                default:
                    break;

            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_query_activity, true);
        setHeaderTitle(R.string.title);
        mLogisticsList = (PullUploadListViewOrder) findViewById(R.id.logisticsList);
        // Bottom pull loading is turned off on the view itself.
        mLogisticsList.setUpLoadingEnable(false);
        mLogisticsList.getListView().setDividerHeight((int) getResources().getDimension(R.dimen.ios_public_space_40px));
        mFrameLayout = (FrameLayout) findViewById(R.id.logistics_frame_layout);
        //初始化页面内容
        if (isLogin()) {
            setContent();
        } else {
            gotoLogin(loginListener);
        }
    }

    private void loadLogisticsList() {
        // Page 1 is used when no adapter exists yet; otherwise the adapter supplies the page
        // number to load.
        int loadPageNum=1;
        if(mLogisticsAdapter!=null){
            loadPageNum=mLogisticsAdapter.getLoadPageNum();
        }
        OrderListNewTask task = new OrderListNewTask("com.mivaro.mobile.ebuy.transaction.order.myorder.logistics.LogisticsActivity", this);
        task.setId(LOGISTICS_LIST_TASK_ID);
        task.setOnResultListener(logisticsListResultListener );
        // The status is "waitReceive", the page number is sent as a string, and the other two
        // parameters are empty.
        task.setParams("waitReceive","",loadPageNum+"","");
        // The task runs with its own listener rather than through executeNetTask, so its result
        // arrives in logisticsListResultListener, not onNetResult.
        task.execute();
        // The loading view is hidden again at the start of disposeLogisticsListResult.
        showLoadingView(false);
    }

    /**
     * 初始化展示无物流信息的列表
     */
    private void showOrderEmptyLayout() {
        // Inflates the empty layout, wires both buttons to this activity's onClick, and adds it to
        // the frame layout that holds the list.
        LinearLayout mOrderEmptyLayout = (LinearLayout) this.getLayoutInflater()
                .inflate(R.layout.logistics_empty, null);
        Button mFavoriteBt1 = (Button) mOrderEmptyLayout.findViewById(R.id.logistics_bt01);
        Button mFavoriteBt2 = (Button) mOrderEmptyLayout.findViewById(R.id.logistics_bt02);
        mFavoriteBt1.setOnClickListener(this);
        mFavoriteBt2.setOnClickListener(this);
        mFrameLayout.addView(mOrderEmptyLayout);
    }
    private void disposeLogisticsListResult(SuningNetResult result)
    {
        hideLoadingView();
        if (result.isSuccess()) {
            OrderNewModel model = (OrderNewModel) result.getData();
            // The empty flag is checked first; in that case the empty layout is added and the
            // adapter is not told the load finished.
            if(model.getListIsEmpty())
            {
                showOrderEmptyLayout();
            }
            else
            {
                // The total page count is parsed from a string, for example "5" becomes 5, before
                // the page's orders are handed to the adapter.
                if (model.getOrderList() != null && model.getOrderList().size() > 0) {
                    mLogisticsAdapter.setTotalPageNum(TSCommonUtil.parserInt(model.getTotalPage()));
                    mLogisticsAdapter.onLoadCompleted(true, model.getOrderList());
                } else {
                    // A response that is not flagged empty but has no orders is reported to the
                    // adapter as a failed load, the same as a network error.
                    mLogisticsAdapter.onLoadCompleted(false, null);
                }
            }
        } else {
            mLogisticsAdapter.onLoadCompleted(false, null);
        }
    }
    /**
     * Builds a new adapter on each call. No request is sent here; requests run only when the
     * handler receives HANDLER_LOAD_MORE_DATA.
     */
    private  void setContent()
    {
        showLoadingView();
        mLogisticsAdapter = new LogisticsListAdapter(this, myHandler);
        mLogisticsList.setAdapter(mLogisticsAdapter);
    }


    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * finished activity alive. Messages that arrive after the activity is collected are dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<LogisticsActivity> logisticsActivity;

        public MyHandler(LogisticsActivity activity) {
            logisticsActivity = new WeakReference<LogisticsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LogisticsActivity activity = logisticsActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case HANDLER_LOAD_MORE_DATA:
                        activity.loadLogisticsList();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume a logged-out user is sent to login again, this time without the
        // listener.
        if (!isLogin()) {
            gotoLogin();
        }
    }

    /**
     * 空页面按钮点击处理
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.logistics_bt01) {
            // The first empty-page button goes to the home screen with
            // OrderCommUtils.favoriteGoods.
            BaseModule.homeBtnForward(this, OrderCommUtils.favoriteGoods);
        } else if (id == R.id.logistics_bt02) {
            // The second button opens the target stored under the "GoAround" switch, which
            // defaults to an empty string.
            BaseModule.getDirectionActivity(this, SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchValue("GoAround", ""));
        }

    }

    /**
     * 统计打点
     */
    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.logistic_query_list_page_title);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3(getString(R.string.layer3_null_null));
        statisticsData.setLayer4(getString(R.string.page_logistics_center));
        return statisticsData;
    }


}
