/*
 * Shows a paged list of the user's orders, filtered by a search key or an order type, and runs the
 * actions each row offers: pay, merged pay, confirm receipt, review, cancel, delete, re-buy,
 * logistics and others. A row button click reaches comBtnClickOper, which stores the clicked row
 * and button in fields and starts a network task tagged with a fixed id. onNetResult sends each
 * result, by that id, to a handler that reads the same stored fields. The adapter asks for loads
 * through a CustomMessage callback, and updateView feeds each page back into it or shows an empty
 * layout. The operated flag records any change so that going back reopens TSOrderListActivity with
 * updateAgain.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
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
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.TSOrderListAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.PullUploadListViewOrder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderCancelReasonDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderRelationDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderSearchNewDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderRelationModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderSetMealModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderProductModel;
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
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnClickListener for two views that initView wires up: the notice close icon and the
 * merged-pay text.
 */
public class TSOrderListSearchActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * currentOrderType holds one of these string values, and getOrderListInfo sends it as the type
     * parameter of TSOrderListTask.
     */
    public static final String ORDER_WAIT_PAY = "waitPay";// 待支付
    public static final String ORDER_WAIT_RECEIVE = "waitReceive";// 待收货
    public static final String SHOUJI_ZULIN = "shouji_zulin";// 手机租赁

    private static final String ORDER_ALL = "all";// 全部订单
    private static final String ORDER_EVA = "eva";// 待评价
    private static final String ORDER_FINISH = "success";// 已完成

    /**
     * Message codes that TSOrderListAdapter passes to CustomMessage.sendMessage. initAdapter maps
     * them to a page load, a merged-pay refresh and the wait-evaluation count query.
     */
    public static final int UPDATE_ORDER_LIST_DATA = 1;
    public static final int UPDATE_MERGE_PAY = 2;
    public static final int SHOW_LIST_EMPTY = 3;

    /**
     * Request code for the follow-up review page. onActivityResult treats it like request code 2
     * and reloads on RESULT_OK.
     */
    private static final int ACTIVITY_REVIEW = 3;
    /**
     * Each task id below is set on a network task and is the key onNetResult switches on. Each one
     * must differ from the others and from the literal ids 1010 and 10004 used inline.
     */
    private static final int ORDER_LIST_TASK = 1000;
    private static final int ORDER_WAIT_REC_NUM_TASK = 1001;// 待评价数量
    private static final int ORDER_CONFIRM_RECEIVE_DATA_TASK = 1002;
    /**
     * Values of the enter_from_flag extra. enterFromIndex holds one of them, and onCreate derives
     * currentOrderType and the header title from it.
     */
    public static final int FROM_ALL = 0;// 全部订单
    public static final int FROM_WAIT_PAY = 1;// 待支付
    public static final int FROM_WAIT_RECEIVE = 2;// 待收货
    public static final int FROM_SEARCH = 3;// 搜索
    private static final int ORDER_CONFIRM_FACTORY_RECEIVE_TASK = 1003;// 确认收货

    private static final int ORDER_CONFIRM_RECEPT_TASK_ID = 1004;// 确认收货
    private static final int ORDER_DELETE_TASK_ID = 1005;// 删除订单
    private static final int ORDER_CANCEL_TASK_ID = 1006;// 取消订单
    private static final int ORDER_EVA_REVIEW_TASK_ID = 1007;// 评价追评
    private static final int NOTIFY_DELIVER_GOODS_TASK_ID = 1008;// 提醒发货
    private static final int QUERY_RELATION_TASK_ID = 1009;// 有关联单处理
    private static final int ORDER_TOP_TIP_ID = 2005;// 顶部活动
    private static final int DELETE_ORDER_INFO_ID = 1102;// 取消订单原因
    private static final int URGE_FACTORY_TASK_ID = 1103; // 商品缺货-催单

    /**
     * Defaults to ORDER_WAIT_RECEIVE in getIntentData. onCreate changes it for the pay entry, and
     * it becomes ORDER_ALL after a cancel or a FROM_ALL new intent. It picks the list query type
     * and the statistics page names.
     */
    private String currentOrderType;
    private String searchKey;// 搜索关键字
    private ViewHolder viewHolder;

    /**
     * Shape of a row-button callback. initAdapter registers the same-shaped interface declared in
     * TSOrderListActivity.
     */
    public interface OnItemBtnClick {
        void onClick(TSOrderProductModel tsOrderProductModel, CommBtnModel commBtnModel);
    }

    /**
     * Holds every loaded row, the current page number and the merged-pay selection. Several
     * helpers scan its getOrderList() to find the rows that share the clicked order id.
     */
    private TSOrderListAdapter TSOrderListAdapter;
    /**
     * Copied from the clicked row when the cancel button (type 13) is pressed. After a successful
     * cancel, the value "1" makes cancelAddCart re-add the order's items to the cart.
     */
    private String addCartFlag;// 取消订单后的加车还是支付处理
    /**
     * Set by comBtnClickOper and read later by the asynchronous result handlers, so each handler
     * acts on whichever row was clicked last.
     */
    private TSOrderProductModel tsOrderProductModel;// 保存当前点击列表对象
    private CommBtnModel commBtnModel; // 当前点击的按钮
    /**
     * Only ever assigned false, in onCreate. Both statistics methods check it before they look at
     * currentOrderType.
     */
    private boolean otherOrLineOrderFlag;// true:看别人订单，线下订单标志位
    private int enterFromIndex;// 页面跳转来源，1：代付款，2：待收货
    /**
     * Set true after a confirm, cancel, delete or review result changes the list. onBackKeyPressed
     * then reopens TSOrderListActivity with updateAgain.
     */
    private boolean operated;
    /**
     * False until the first order-list result arrives. onNetResult wraps only that first result in
     * ModuleStatistic timing, and the flag is also passed to each TSOrderListTask.
     */
    private boolean isModuleStatisticFlag = false;
    /**
     * Set only when confirm-receipt data has exactly one package. cofirmResultDialog reads its OMS
     * item ids to open the success page.
     */
    private MyOrderPackage myOrderPackage;    //临时保存选中的某行包裹item
    /**
     * Cleared when the close icon is tapped. From then on, updateView keeps the announcement
     * hidden for the life of this activity.
     */
    private boolean topTipFlag = true; // 顶部tip是否展开标志位
    private boolean hasQueryOrderListTask = false;    //用户是否进行过订单列表查询操作标志位
    /**
     * Sticky: once any page reports needHideMegerPay() as true, this stays true. Merged pay can
     * only be offered while it is true.
     */
    private boolean needMegerFlag = false;// 是否有需要合并支付订单标志位
    /**
     * Refreshed from each successful list result. searchActionListener passes it to
     * OrderSearchNewDialog.
     */
    private String recommendUrl;
    /**
     * Read from the extra of the same name. When it is non-empty, the search entry shows the
     * ts_order_shouji_zuling title.
     */
    private String shoujiZulin;//手机租赁
    // 搜索结果为空，跳转页面listener
    private View.OnClickListener searchActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsTools.setSPMClick("778", "026", "778026020", null, null);
            new OrderSearchNewDialog(TSOrderListSearchActivity.this, recommendUrl).show();
        }
    };

    /**
     * getIntentData must run first because it fills enterFromIndex and shoujiZulin. For example,
     * enter_from_flag 1 gives waitPay, 2 keeps waitReceive, and 3 keeps waitReceive but sets a
     * search title. A flag of 0 or any other value keeps the waitReceive default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        otherOrLineOrderFlag = false;
        operated = false;
        getIntentData();
        setContentView(R.layout.activity_order_list_new, true);
        this.isModuleStatisticFlag = false;
        if (enterFromIndex == FROM_WAIT_PAY) {
            currentOrderType = ORDER_WAIT_PAY;
        } else if (enterFromIndex == FROM_WAIT_RECEIVE) {
            currentOrderType = ORDER_WAIT_RECEIVE;
        } else if (enterFromIndex == FROM_SEARCH) {// 搜索
            if (!TextUtils.isEmpty(shoujiZulin)) { // 手机租赁
                setHeaderTitle(getResources().getString(R.string.ts_order_shouji_zuling));
            } else {
                setHeaderTitle(getResources().getString(R.string.act_myebuy_order_search_result));
            }
        }
        // initView looks up views, so it has to follow setContentView.
        initView();
    }

    /**
     * A missing enter_from_flag reads as 0, which equals FROM_ALL. Missing string extras read as
     * null, so searchKey can reach the list task as null.
     */
    private void getIntentData() {
        currentOrderType = ORDER_WAIT_RECEIVE;
        enterFromIndex = getIntent().getIntExtra("enter_from_flag", 0);
        searchKey = getIntent().getStringExtra("search_key");
        shoujiZulin = getIntent().getStringExtra("shouji_zulin");
    }

    /**
     * Hides the empty layout and the merged-pay bar until a result decides which to show. The
     * close icon and the merged-pay text send their clicks to onClick.
     */
    private void initView() {
        viewHolder = new ViewHolder();
        viewHolder.imageClose.setOnClickListener(this);
        viewHolder.linearOrderListEmpty.setVisibility(View.GONE);
        viewHolder.viewMegerPayVisible.setVisibility(View.GONE);
        viewHolder.linearOrderMegerPay.setVisibility(View.GONE);
        viewHolder.textOrderMegerPay.setOnClickListener(this);

        initData();
    }

    /**
     * This is the full refresh used after payment, confirm, cancel and delete. It only rebuilds
     * the adapter, replacing whatever the old one held; no list task starts here, and loading
     * begins when the new adapter sends UPDATE_ORDER_LIST_DATA.
     */
    private void initData() {
        initAdapter();
    }

    /**
     * Creates a fresh adapter and wires both callbacks before attaching it to the list view, so
     * the first message it sends already has a handler.
     */
    private void initAdapter() {
        TSOrderListAdapter = null;
        TSOrderListAdapter = new TSOrderListAdapter(this);
        // 订单按钮
        TSOrderListAdapter.setOnItemBtnClick(new TSOrderListActivity.OnItemBtnClick() {
            @Override
            public void onClick(TSOrderProductModel tsOrderProductModel, CommBtnModel commBtnModel) {
                SuningLog.e(TAG, "commBtnModel =" + commBtnModel.getBtnName());
                comBtnClickOper(tsOrderProductModel, commBtnModel);
            }
        });
        // 有更多、合单支付按钮处理
        TSOrderListAdapter.setCustomMessage(new TSOrderListAdapter.CustomMessage() {
            @Override
            public void sendMessage(int what) {
                // UPDATE_ORDER_LIST_DATA loads the adapter's next page. UPDATE_MERGE_PAY redraws
                // the merged-pay state after a selection change. SHOW_LIST_EMPTY queries the
                // wait-evaluation count, and that result ends in the empty layout.
                switch (what) {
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
     * 订单列表任务
     */
    private void getOrderListInfo() {
        int pageNum = 1;
        if (TSOrderListAdapter != null) {
            pageNum = TSOrderListAdapter.getLoadPageNum();
        }
        SuningLog.e("wangwu", "getOrderListInfo pageNum =" + pageNum);
        TSOrderListTask task = new TSOrderListTask(TSOrderListActivity.class.getName(), this, isModuleStatisticFlag);// 统计对象传订单列表类名
        task.setParams(currentOrderType, searchKey, Integer.toString(pageNum), "");
        task.setId(ORDER_LIST_TASK);
        executeNetTask(task);
    }

    /**
     * 查询待评价数量
     */
    private void excuteWaitEvaNum() {
        WaitEvaluateNumTask waitEvaluateNumTask = new WaitEvaluateNumTask();// 待评价
        waitEvaluateNumTask.setLoadingType(1);
        waitEvaluateNumTask.setId(ORDER_WAIT_REC_NUM_TASK);
        executeNetTask(waitEvaluateNumTask);
    }

    /**
     * displayToast
     *
     * @param message
     */
    private void showToastByData(String message) {
        if (!TextUtils.isEmpty(message)) {
            displayToast(message);
        }
    }

    /**
     * 更新列表信息
     */
    private void updateView(SuningNetResult result) {
        if (TSOrderListAdapter == null) {
            initData();
        } else {
            if (result.isSuccess()) {
                // The result is cast without a null check, so a successful result must carry a
                // TSOrderModel.
                TSOrderModel data = (TSOrderModel) result.getData();
                recommendUrl = data.getRecommendUrl();
                if (!data.getListIsEmpty()) {
                    if (data.getTsOrderProductModelList() != null && data.getTsOrderProductModelList().size() > 0) {
                        if (!TextUtils.isEmpty(data.getAnnouncement()) && topTipFlag) {
                            viewHolder.textNotice.setText(data.getAnnouncement());
                            viewHolder.relativeNotice.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.relativeNotice.setVisibility(View.GONE);
                        }
                        // needHide is OR-ed into needMegerFlag. One page reporting true therefore
                        // keeps merged pay eligible on every later page.
                        boolean needHide = data.needHideMegerPay();
                        if (!needMegerFlag) {
                            needMegerFlag = needMegerFlag || needHide;
                        }
                        // Merged pay needs all three conditions: mergePayFlag "1", at least two
                        // distinct order ids across the new and loaded rows, and needMegerFlag.
                        // For example, rows A, A keep the bar hidden, while rows A, B show it with
                        // check boxes.
                        if ("1".equals(data.getMergePayFlag()) && checkOrderIdNum(data.getTsOrderProductModelList()) && needMegerFlag) {
                            TSOrderListAdapter.isShowCheck(true);
                            updateMergePayBtn();
                        } else {
                            TSOrderListAdapter.isShowCheck(false);
                            viewHolder.linearOrderMegerPay.setVisibility(View.GONE);
                            viewHolder.viewMegerPayVisible.setVisibility(View.GONE);
                        }
                        // The fold count is read from the first row of this page only. parserInt
                        // converts the string fields.
                        TSOrderListAdapter.setFoldNum(TSCommonUtil.parserInt(data.getTsOrderProductModelList().get(0).getFoldNum()));
                        TSOrderListAdapter.setTotalPageNum(TSCommonUtil.parserInt(data.getTotalPage()));
                        TSOrderListAdapter.onLoadCompleted(true, data.getTsOrderProductModelList());
                    } else {
                        if (data.getTsOrderProductModelList() == null || data.getTsOrderProductModelList().size() == 0) {
                            // An empty page whose number equals totalPage, for example page 3 of
                            // 3, only hides the retry footer. Any other empty page is reported to
                            // the adapter as a failed load.
                            if (TSOrderListAdapter.getLoadPageNum() == TSCommonUtil.parserInt(data.getTotalPage())) {
                                TSOrderListAdapter.hideLoadRetryView();
                                return;
                            }
                        }
                        TSOrderListAdapter.onLoadCompleted(false, null);
                    }
                } else if (!ORDER_WAIT_RECEIVE.equals(currentOrderType)) {
                    showOrderEmptyLayout(FROM_ALL);
                } else {
                    excuteWaitEvaNum();
                }
            } else {
                TSOrderListAdapter.onLoadCompleted(false, null);
            }
        }

    }

    private String getStaticNumByType() {
        String pointConstant = "";
        if (ORDER_ALL.equals(currentOrderType)) {
            pointConstant = "778011001";
        } else if (ORDER_WAIT_PAY.equals(currentOrderType)) {
            pointConstant = "778011002";
        } else if (ORDER_WAIT_RECEIVE.equals(currentOrderType)) {
            pointConstant = "778011003";
        } else {
            pointConstant = "778011004";
        }

        return pointConstant;
    }

    private String getStaticNewNumByType() {
        String pointNum = "";
        if (ORDER_ALL.equals(currentOrderType)) {
            pointNum = "778011001";
        } else if (ORDER_WAIT_PAY.equals(currentOrderType)) {
            pointNum = "778012002";
        } else if (ORDER_WAIT_RECEIVE.equals(currentOrderType)) {
            pointNum = "778013003";
        } else if (ORDER_EVA.equals(currentOrderType)) {
            pointNum = "778022004";
        }
        return pointNum;
    }

    /**
     * Always shows the bar. The button gets the active colours and becomes clickable only when the
     * adapter has at least one selected order id; otherwise it is greyed and set unclickable.
     * disposeMegerPayListner also re-checks the selection.
     */
    private void updateMergePayBtn() {
        viewHolder.linearOrderMegerPay.setVisibility(View.VISIBLE);
        viewHolder.viewMegerPayVisible.setVisibility(View.VISIBLE);
        if (TSOrderListAdapter.getMergePayOrderIds() != null
                && TSOrderListAdapter.getMergePayOrderIds().size() > 0) {
            viewHolder.textOrderMegerPay.setBackgroundColor(ContextCompat.getColor(this, R.color.search_color_four));
            viewHolder.textOrderMegerPay.setTextColor(ContextCompat.getColor(this, R.color.white));
            viewHolder.textOrderMegerPay.setClickable(true);
        } else {
            viewHolder.textOrderMegerPay.setBackgroundColor(ContextCompat.getColor(this, R.color.pub_color_twelev));
            viewHolder.textOrderMegerPay.setTextColor(ContextCompat.getColor(this, R.color.pub_color_eighteen));
            viewHolder.textOrderMegerPay.setClickable(false);
        }

    }

    /**
     * 处理待评价数量网络结果
     *
     * @param result
     */
    private void disposeOrderWaitRecNum(SuningNetResult result) {
        // 待评价数量
        int waitRecNum = 0;
        if (result.isSuccess()) {
            WaitEvaNumInfo orderWaitNum = (WaitEvaNumInfo) result.getData();
            if (orderWaitNum != null) {
                waitRecNum = orderWaitNum.totalCount;
            }
        }
        showOrderEmptyLayout(waitRecNum);// 显示空白页面
    }

    /**
     * 展示空白页面
     *
     * @param num
     */
    private void showOrderEmptyLayout(int num) {
        viewHolder.linearOrderMegerPay.setVisibility(View.GONE);
        viewHolder.viewMegerPayVisible.setVisibility(View.GONE);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_empty_order_list_layout, null);
        OrderEmptyView orderEmptyView = (OrderEmptyView) view.findViewById(R.id.view_empty);
        viewHolder.listOrder.setVisibility(View.GONE);
        viewHolder.linearOrderListEmpty.setVisibility(View.VISIBLE);
        viewHolder.linearOrderListEmpty.removeAllViews();
        orderEmptyView.setDescAndBtnText(getString(R.string.act_myebuy_order_search_result_empty), 2,
                getString(R.string.act_order_empty_to_home), new OrderEmptyView.ClickLisener() {
                    @Override
                    public void onClick() {
                        BaseModule.startHome(TSOrderListSearchActivity.this);
                    }
                });
        viewHolder.linearOrderListEmpty.addView(view);
    }

    /**
     * checkOrderIdNum 检查订单ID数量是否大于1，数量大于1显示合单支付按钮
     *
     * @return true:显示合单支付按钮
     */
    private boolean checkOrderIdNum(List<TSOrderProductModel> tsOrderProductModels) {
        // Copies the incoming list so that adding the adapter rows leaves the caller's list
        // unchanged.
        List<TSOrderProductModel> mTotalListOrder = new ArrayList<>(tsOrderProductModels);
        if (TSOrderListAdapter.getOrderList() != null && !TSOrderListAdapter.getOrderList().isEmpty()) {
            mTotalListOrder.addAll(TSOrderListAdapter.getOrderList());
        }
        if (mTotalListOrder.size() > 1) {
            String preOrderId = "";
            for (TSOrderProductModel tsOrderProductModel : mTotalListOrder) {
                if (TextUtils.isEmpty(preOrderId)) {
                    preOrderId = tsOrderProductModel.getOrderId();
                } else if (!preOrderId.equals(tsOrderProductModel.getOrderId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 隐藏或显示订单列表
     *
     * @param state
     */
    private void setOrderContentVisibility(boolean state) {
        if (state) {
            viewHolder.linearOrderContent.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearOrderContent.setVisibility(View.GONE);
        }
    }

    /**
     * 切换TopTip回到正常的OrderList界面
     */
    private void showOrderList() {
        if (null != viewHolder.linearOrderListEmpty && viewHolder.linearOrderListEmpty.getVisibility() == View.VISIBLE) {
            viewHolder.linearOrderListEmpty.setVisibility(View.GONE);
        }
        if (null != viewHolder.listOrder && viewHolder.listOrder.getVisibility() == View.GONE) {
            viewHolder.listOrder.setVisibility(View.VISIBLE);
        }
        updateTopTipLine();
    }

    private void updateTopTipLine() {
    }

    /**
     * disposeMegerPayListner
     */
    private void disposeMegerPayListner() {
        if (TSOrderListAdapter != null && TSOrderListAdapter.getMergePayOrderIds() != null
                && TSOrderListAdapter.getMergePayOrderIds().size() > 0) {
            StatisticsTools.setSPMClick("778", "026", "778026017", null, null);

            List<String> mergePayOrderIds = TSOrderListAdapter.getMergePayOrderIds();
            StringBuilder orderIds = new StringBuilder();
            for (int i = 0; i < mergePayOrderIds.size(); i++) {
                orderIds.append(mergePayOrderIds.get(i));
                if (i != mergePayOrderIds.size() - 1) {
                    orderIds.append(",");
                }
            }
            // Each flag starts true and is cleared by the first matched row that breaks it, so
            // each one means "every matched row". With no matched rows, all three stay true.
            boolean isOneStepWechat = true;//是否都是微信支付
            boolean isOneStepAlipay = true;//是否都是支付宝支付
            boolean isAllCart3 = true;// true:收银台支付
            List<TSOrderProductModel> mergePayOrderList = TSOrderListAdapter.getOrderList();
            List<TSOrderProductModel> mergePayOrderIdList = new ArrayList<>();
            BigDecimal totalMergePayAmount = BigDecimal.ZERO;

            // Nested scan: an id that appears on several rows adds each of those rows to
            // mergePayOrderIdList and to the running amount.
            for (int i = 0; i < mergePayOrderIds.size(); i++) {
                for (int j = 0; j < mergePayOrderList.size(); j++) {
                    if (mergePayOrderIds.get(i).equals(mergePayOrderList.get(j).getOrderId())) {
                        TSOrderProductModel tsOrderProductModel = mergePayOrderList.get(j);
                        mergePayOrderIdList.add(tsOrderProductModel);
                        if (isOneStepAlipay) {
                            if (!"13".equals(tsOrderProductModel.getPayMethod())) {
                                isOneStepAlipay = false;
                            }
                        }
                        if (isOneStepWechat) {
                            if (!"08".equals(tsOrderProductModel.getPayMethod())) {
                                isOneStepWechat = false;
                            }
                        }
                        if (isAllCart3) {
                            if ("0".equals(tsOrderProductModel.getCheckStandFlag())) {
                                isAllCart3 = false;
                            }
                        }
                        BigDecimal amount = TSCommonUtil.parserBigDecimal(tsOrderProductModel.getOrderAmt());
                        totalMergePayAmount = totalMergePayAmount.add(amount);
                    }
                }
            }
            // The cart3 check takes priority over both single-channel checks, and the
            // PayType.ALIPAY branch is tested before the PayType.WXPAY branch.
            if (isAllCart3) {
                TransactionIntent.toCart3(this, orderIds.toString(), true);
            } else {
                if (isOneStepAlipay) {
                    PayInfo mMergePayInfo = new PayInfo(orderIds.toString(), null, PayFrom.ORDER, PayType.ALIPAY);
                    TransactionApplication.getTransactionService().pay(this, mMergePayInfo, mPayResultListener);
                } else if (isOneStepWechat) {
                    PayInfo mMergePayInfo = new PayInfo(orderIds.toString(), null, PayFrom.ORDER, PayType.WXPAY);
                    TransactionApplication.getTransactionService().pay(this, mMergePayInfo, mPayResultListener);
                } else {
                    PayInfo mMergePayInfo = new PayInfo(orderIds.toString(), null, PayFrom.ORDER, null);
                    TransactionApplication.getTransactionService().pay(this, mMergePayInfo, mPayResultListener);
                }
            }
            // Statistics receive the comma-joined id string plus the matched rows' part numbers
            // joined with "_".
            StatisticsTools.order(orderIds.toString(), getOrderPartNumbers(mergePayOrderIdList));
        }
    }

    // 获取商品编码
    private String getOrderPartNumbers(List<TSOrderProductModel> modelList) {
        StringBuilder partNumbers = new StringBuilder();
        if (modelList != null && !modelList.isEmpty()) {
            int num = modelList.size();
            for (int i = 0; i < num; i++) {
                TSOrderProductModel model = modelList.get(i);
                if (model != null) {
                    partNumbers.append(model.getPartNumber());
                }
                if (i != num - 1) {
                    partNumbers.append("_");
                }
            }
        }
        return partNumbers.toString();
    }

    /**
     * 进入商家订单
     */
    private void enterStoreOrder() {
        Intent intent = new Intent();
        intent.setClass(this, StoreOrderListActivity.class);
        startActivity(intent);
    }

    /**
     * 进入订单查询签证页面
     */
    private void handleQueryOrdersClick(String url) {
        Intent intent = new Intent();
        intent.setClass(this, MyQuerySDMListAcitivity.class);
        intent.putExtra("queryCode", url);
        startActivity(intent);
    }

    /**
     * 进入Wap订单
     */
    private void enterWapOrder(String name, String activityName) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(activityName)) {
            bundle.putString("activityName", activityName);
        }
        bundle.putString("adId", name);
        Module.pageRouter(this, 6, "110001", bundle);
    }

    /**
     * 按钮点击处理
     *
     * @param
     * @param commBtnModel
     */
    private void comBtnClickOper(final TSOrderProductModel tsOrderProductModel, CommBtnModel commBtnModel) {
        this.tsOrderProductModel = tsOrderProductModel;
        this.commBtnModel = commBtnModel;
        int btnType = TSCommonUtil.parserInt(this.commBtnModel.getBtnType());
        switch (btnType) {
            // Types 1 and 2 go straight to payOper. payOper re-reads the type and, for type 2,
            // first asks whether a balance coupon applies.
            case 1:// 充值
                StatisticsTools.setClickEvent("778026003");
                StatisticsTools.setSPMClick("778", "026", "778026003", null, null);
                payOper();
                break;
            case 2:// 全额支付
                StatisticsTools.setClickEvent("778026004");
                StatisticsTools.setSPMClick("778", "026", "778026004", null, null);
                payOper();
                break;
            // Types 3, 4 and 32 check for related orders first. That can end in a related-order
            // dialog or in payOper.
            case 3:// 尾款支付
                StatisticsTools.setClickEvent("778026001");
                StatisticsTools.setSPMClick("778", "026", "778026001", null, null);
                checkRelation();
                break;
            case 4:// 一次性支付
                StatisticsTools.setClickEvent("778026002");
                StatisticsTools.setSPMClick("778", "026", "778026002", null, null);
                checkRelation();
                break;
            // Opens the other-party payment page with the order amount, or the current instalment
            // amount when present. No task is run.
            case 5:// 代付款
                otherPay();
                break;
            // Both types share one query. The type travels as the task tag and later chooses
            // between the item confirm dialog (6) and factoryConfirm (7).
            case 6:// 确认收货—苏宁派送
            case 7:// 确认收货—厂商派送,暂时调用接口判断
                int tag = btnType;
                confirmReceive(tag);
                break;
            // Type 8 fetches review info for a first review and type 9 for a follow-up review.
            // getEvaOrReviewData turns them into "0" and "1".
            case 8:// 评价
            case 9:// 追评
                int type = btnType;
                getEvaOrReviewData(type);
                break;
            case 10:
                checkLogistics();
                break;
            case 12:// 去付尾款
                jumpToWeb(this.commBtnModel.getBtnUrl());
                break;
            // addCartFlag has to be captured here, before the reason query, because
            // cancelOrderSuccess reads it only after the cancel task returns.
            case 13:// 取消订单
                StatisticsTools.setClickEvent("1220407");
                StatisticsTools.setSPMClick("778", "026", "778026006", null, null);
                if ("01".equals(tsOrderProductModel.getRelationFlag())) {
                    StatisticsTools.setClickEvent("778030001");
                    StatisticsTools.setSPMClick("778", "030", "778030001", null, null);
                }
                addCartFlag = tsOrderProductModel.getAddCartFlag();//取消订单，记录当前订单是否支持添加购物车
                queryCancelInfo();
                break;
            case 17:// 删除订单
                displayDeleteDialog();
                break;
            case 18:// 电子凭证
                enterESInfoActivity();
                break;
            case 19:// 修改信息
                StatisticsTools.setClickEvent("778004001");
                StatisticsTools.setSPMClick("778", "004", "778004001", null, null);
                jumpToWeb(this.commBtnModel.getBtnUrl());
                break;
            // Passing false means a successful add-to-cart shows a go-to-cart dialog instead of
            // the cancel toast.
            case 20:// 重新购买
                disposeOrderReBuy(false);
                break;
            case 21:// 获取发票
                StatisticsTools.setClickEvent("778014001");
                StatisticsTools.setSPMClick("778", "025", "778025001", null, null);
                jumpToWeb(this.commBtnModel.getBtnUrl());
                break;
            case 22:// 金融类订单，
                StatisticsTools.setClickEvent("1220316");
                jumpToWeb(this.commBtnModel.getBtnUrl());
                break;
            case 23:// 提醒发货
                StatisticsTools.setClickEvent("778007001");
                StatisticsTools.setSPMClick("778", "007", "778007001", null, null);
                notifyDeliverCshopGoods();
                break;
            case 24:// 虚拟电子码
                StatisticsTools.setClickEvent("778015001");
                StatisticsTools.setSPMClick("778", "024", "778024001", null, null);
                BaseModule.homeBtnForward(this, null, this.commBtnModel.getBtnUrl());
                break;
            case 26:// 建材电子券
                StatisticsTools.setClickEvent("778014003");
                StatisticsTools.setSPMClick("778", "019", "778019003", null, null);
                Intent intent = new Intent(this, HouseDecorateElecConvertActivity.class);
                intent.putExtra("orderId", tsOrderProductModel.getOrderId());
                intent.putExtra("vendorCode", tsOrderProductModel.getVendorCode());
                startActivity(intent);
                break;
            case 28:// 机票
                StatisticsTools.setClickEvent("778015002");
                StatisticsTools.setSPMClick("778", "015", "778015002", null, null);
                jumpToWeb(this.commBtnModel.getBtnUrl());
                break;
            // Types 31 and 36 both go through payOper. toPay maps them to PayType.ALIPAY and
            // PayType.WXPAY with prepare type "01".
            case 31:
                StatisticsTools.setClickEvent("778031001");
                StatisticsTools.setSPMClick("778", "031", "778031001", null, null);
                payOper();
                break;
            case 32:
                StatisticsTools.setClickEvent("778026023");
                StatisticsTools.setSPMClick("778", "026", "778026023", null, null);
                checkRelation();
                break;
            case 33:// 获取电子发票
                StatisticsTools.setSPMClick("778", "027", "778027001", null, null);
                Intent elecIntent = new Intent();
                elecIntent.setClass(this, ElectircInvoiceNewActivity.class);
                elecIntent.putExtra("orderId", tsOrderProductModel.getOrderId());
                elecIntent.putExtra("omsOrderId", tsOrderProductModel.getOmsOrderId());
                elecIntent.putExtra("vendorCode", tsOrderProductModel.getVendorCode());
                startActivity(elecIntent);
                break;
            // The button URL is passed to the task. On success, urgeFactoryDeliverResult forwards
            // to the URL returned in the result.
            case 34://厂商缺货催单
                StatisticsTools.setSPMClick("778", "026", "778026024", null, null);
                urgeFactoryDeliverTask(commBtnModel.getBtnUrl());
                break;
            case 36:
                StatisticsTools.setSPMClick("778", "026", "778026030", null, null);
                payOper();
                break;
            // Generic jump button. It logs its daName when present and opens its URL; without a
            // URL it records a failure through TSStatisticTool instead.
            case 10000:
                if (!TextUtils.isEmpty(commBtnModel.getDaName())) {
                    StatisticsTools.setClickEvent(commBtnModel.getDaName());
                    OrderCommUtils.setSpmClick(commBtnModel.getDaName());
                }
                if (!TextUtils.isEmpty(commBtnModel.getBtnUrl())) {
                    BaseModule.homeBtnForward(this, null, commBtnModel.getBtnUrl());
                } else {
                    TSStatisticTool.start(getString(R.string.pin_statistic_order_list), this,
                            TSStatisticTool.ModuleTypeEnum.ORDER);
                    TSStatisticTool.fail(getString(R.string.ts_order_jump_btn),
                            TSOrderListActivity.class.getName(), "",
                            "ofs_lvmama_20065",
                            getString(R.string.ts_order_jump_btn_error), null,
                            TSStatisticTool.ModuleTypeEnum.ORDER);
                }
                break;
            default:
                break;
        }
    }

    /**
     * jumpToWeb
     */
    private void jumpToWeb(String pageUrl) {
        BaseModule.homeBtnForward(this, pageUrl);
    }

    /****************
     * 提醒发货
     ***********************/
    /**
     * 提醒发货任务
     */
    private void notifyDeliverCshopGoods() {
        NotifyDeliverCshopGoodsTask notifyDeliverCshopGoodsTask = new NotifyDeliverCshopGoodsTask(
                TSOrderListActivity.class.getName(),this);
        notifyDeliverCshopGoodsTask.setParams(tsOrderProductModel.getOrderId(), tsOrderProductModel.getVendorCode());
        notifyDeliverCshopGoodsTask.setId(NOTIFY_DELIVER_GOODS_TASK_ID);
        executeNetTask(notifyDeliverCshopGoodsTask);
    }

    /**
     * 处理提醒发货返回结果
     */
    private void showNotifyDeliverResultDialog(SuningNetResult result) {
        if (result.isSuccess()) {
            OrderCommUtils.displayDialog(TSOrderListSearchActivity.this, null,
                    (String) result.getData(), null, null,
                    getResources().getString(R.string.act_push_show_noticed), null);
        } else {
            OrderCommUtils.displayDialog(TSOrderListSearchActivity.this, null,
                    result.getErrorMessage(), null, null,
                    getResources().getString(R.string.pub_confirm), null);
        }

    }


    /****************
     * 厂商催单
     ***********************/
    private void urgeFactoryDeliverTask(String url) {
        UrgeFactoryDeliverTask task = new UrgeFactoryDeliverTask(this, TSOrderListActivity.class.getName(), url);
        task.setId(URGE_FACTORY_TASK_ID);
        executeNetTask(task);
    }

    /**
     * Success data is turned into a URL with toString, so a successful result must carry data.
     */
    private void urgeFactoryDeliverResult(SuningNetResult result) {
        if (result.isSuccess()) {
            String url = result.getData().toString();
            BaseModule.homeBtnForward(this, url);
        } else {
            displayToast(result.getErrorMessage());
        }
    }

    /****************
     * 关联订单
     ****************/
    /**
     * 查询支持关联订单取消
     */
    private void checkRelation() {
        if (isNetworkAvailable()) {
            if ("1".equals(tsOrderProductModel.getRelationFlag())
                    && !TextUtils.isEmpty(tsOrderProductModel.getOmsOrderId())) {
                QueryRelationOrderTask queryRelationOrderTask = new QueryRelationOrderTask(tsOrderProductModel.getOmsOrderId());
                queryRelationOrderTask.setId(QUERY_RELATION_TASK_ID);
                executeNetTask(queryRelationOrderTask);
            } else {
                payOper();
            }
        } else {
            displayToast(R.string.network_withoutnet);
        }
    }

    /******************
     * 合并支付相关订单
     **********/
    private void relationResult(SuningNetResult result) {
        if (result.isSuccess()) {
            OrderRelationModel orderRelationModel = (OrderRelationModel) result.getData();
            if (orderRelationModel.getOrderList().size() > 2) {
                OrderRelationDialog mOrderRelationDialog = new OrderRelationDialog(this, orderRelationModel, "01");
                mOrderRelationDialog.setLisener(new OrderRelationDialog.GoPayLisener() {
                    @Override
                    public void onPay(String orderId, String payStyle) {
                        PayInfo relationPayInfo = null;
                        if ("13".equals(payStyle)) {
                            StatisticsTools.setClickEvent("778030003");
                            StatisticsTools.setSPMClick("778", "030", "778030003", null, null);
                            relationPayInfo = new PayInfo(orderId, null, PayFrom.ORDER, PayType.ALIPAY);
                        } else if ("08".equals(payStyle)) {
                            StatisticsTools.setSPMClick("778", "030", "778030005", null, null);
                            relationPayInfo = new PayInfo(orderId, null, PayFrom.ORDER, PayType.WXPAY);
                        } else {
                            StatisticsTools.setClickEvent("778030004");
                            StatisticsTools.setSPMClick("778", "030", "778030004", null, null);
                            relationPayInfo = new PayInfo(orderId, null, PayFrom.ORDER, null);
                        }
                        TransactionApplication.getTransactionService().pay(TSOrderListSearchActivity.this, relationPayInfo, mPayResultListener);
                    }
                });
                mOrderRelationDialog.show();
            } else {
                payOper();
            }
        } else {
            payOper();
        }
    }

    /*****************
     * 去不同支付页面，并显示优惠券
     ******************/
    /**
     * 充值，全额支付，尾款支付，一次性支付
     */
    private void payOper() {
        if (isNetworkAvailable()) {
            int btnType = TSCommonUtil.parserInt(commBtnModel.getBtnType());
            if (btnType == 2) {// 全额支付显示优惠券框
                String vendorCode = tsOrderProductModel.getVendorCode();
                if (TextUtils.isEmpty(vendorCode)) {
                    vendorCode = "0000000000";
                }
                QueryBalanceCouponUseAbleTask balanceCouponUseAbleTask = new QueryBalanceCouponUseAbleTask(TSOrderListActivity.class.getName(),this);
                balanceCouponUseAbleTask.setParams(tsOrderProductModel.getOrderId(), vendorCode, tsOrderProductModel.getOmsOrderId());
                balanceCouponUseAbleTask.setId(1010);
                balanceCouponUseAbleTask.setLoadingType(1);
                executeNetTask(balanceCouponUseAbleTask);
            } else {
                toPay(null);
            }
        } else {
            displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * A cart2 number takes priority and opens the cart2 page. Otherwise canUseCouponFlag "1" opens
     * the coupon list with the row's ids and pay type. Otherwise it pays with the returned model,
     * whose payType picks the channel. A failed query still pays, with no model.
     */
    private void queryBalanceCouponResult(SuningNetResult suningNetResult) {
        if (suningNetResult.isSuccess()) {
            // Cast without a null check, so a successful result must carry a BalanceCouponModel.
            BalanceCouponModel balanceCouponModel = (BalanceCouponModel) suningNetResult.getData();
            if (!TextUtils.isEmpty(balanceCouponModel.cart2No)) {
                TransactionIntent.toNSTCart2(this, balanceCouponModel.cart2No, "2");
            } else if ("1".equals(balanceCouponModel.canUseCouponFlag)) {
                String vendorCode = tsOrderProductModel.getVendorCode();
                if (TextUtils.isEmpty(vendorCode)) {
                    vendorCode = "0000000000";
                }
                Intent intent = new Intent(this, BalanceCouponListActivity.class);
                intent.putExtra("orderId", tsOrderProductModel.getOrderId());
                intent.putExtra("checkStandFlag", tsOrderProductModel.getCheckStandFlag());
                intent.putExtra("pageFrom", "01");
                intent.putExtra("payType", balanceCouponModel.payType);
                intent.putExtra("vendorCode", vendorCode);
                startActivity(intent);
            } else {
                toPay(balanceCouponModel);
            }
        } else {
            toPay(null);
        }
    }

    /**
     * Rows with checkStandFlag "1" go to cart3 and ignore the button type. Otherwise a lease flag
     * of "1" takes priority, then 32 maps to WXPAY, 4 to ALIPAY, 31 to ALIPAY with prepare "01",
     * 36 to WXPAY with "01", and 1 to PREPARE_PAY with "01". Type 2 picks ALIPAY, WXPAY or
     * PREPARE_PAY from the model's payType "13", "08" or anything else, with "02". Any other type
     * pays with no type.
     */
    private void toPay(BalanceCouponModel balanceCouponModel) {
        // The no-argument getOrderPartNumbers joins the part numbers of the clicked order's rows
        // for this statistics call.
        StatisticsTools.order(tsOrderProductModel.getOrderId(), getOrderPartNumbers());
        if ("1".equals(tsOrderProductModel.getCheckStandFlag())) {// Cart3支付
            TransactionIntent.toCart3(this, tsOrderProductModel.getOrderId(), true);
        } else {
            int btnType = TSCommonUtil.parserInt(commBtnModel.getBtnType());
            String payAmount = tsOrderProductModel.getOrderAmt();
            //分期订单当期还款金额
            if (tsOrderProductModel.getPeriodInfo() != null && !TextUtils.isEmpty(tsOrderProductModel.getPeriodInfo().getCurPeriodAmount())) {
                payAmount = tsOrderProductModel.getPeriodInfo().getCurPeriodAmount();
            }
            PayInfo payInfo = null;
            if ("1".equals(tsOrderProductModel.getLeaseFlag())) {    //租赁租金
                payInfo = new PayInfo(tsOrderProductModel.getOrderId(), payAmount, PayFrom.ORDER, PayType.EPP_RXD_RENT);
            } else if (btnType == 32) {//微信全额支付
                payInfo = new PayInfo(tsOrderProductModel.getOrderId(), payAmount, PayFrom.ORDER, PayType.WXPAY);
            } else if (btnType == 4) {// 一次性支付调用支付宝支付接口
                payInfo = new PayInfo(tsOrderProductModel.getOrderId(), payAmount, PayFrom.ORDER, PayType.ALIPAY);
            } else if (btnType == 31) {
                payInfo = new PayInfo(tsOrderProductModel.getOrderId(), payAmount, PayFrom.ORDER, PayType.ALIPAY);
                payInfo.mPrepareType = "01";
            } else if (btnType == 36) {
                payInfo = new PayInfo(tsOrderProductModel.getOrderId(), payAmount, PayFrom.ORDER, PayType.WXPAY);
                payInfo.mPrepareType = "01";
            } else if (btnType == 2 || btnType == 1) {
                if (btnType == 1) {
                    payInfo = new PayInfo(tsOrderProductModel.getOrderId(), payAmount, PayFrom.ORDER, PayType.PREPARE_PAY);
                    payInfo.mPrepareType = "01";
                } else {
                    if (balanceCouponModel != null && "13".equals(balanceCouponModel.payType)) {
                        payInfo = new PayInfo(tsOrderProductModel.getOrderId(), payAmount, PayFrom.ORDER, PayType.ALIPAY);
                        StatisticsTools.setSPMClick("778", "026", "778026035", null, null);
                    } else if (balanceCouponModel != null && "08".equals(balanceCouponModel.payType)) {
                        payInfo = new PayInfo(tsOrderProductModel.getOrderId(), payAmount, PayFrom.ORDER, PayType.WXPAY);
                        StatisticsTools.setSPMClick("778", "026", "778026031", null, null);
                    } else {
                        payInfo = new PayInfo(tsOrderProductModel.getOrderId(), payAmount, PayFrom.ORDER, PayType.PREPARE_PAY);
                        StatisticsTools.setSPMClick("778", "026", "778026033", null, null);
                    }
                    payInfo.mPrepareType = "02";
                }
            } else {
                payInfo = new PayInfo(tsOrderProductModel.getOrderId(), payAmount, PayFrom.ORDER, null);
            }
            TransactionApplication.getTransactionService().pay(this, payInfo, mPayResultListener);
        }
    }

    /**
     * 支付回调
     */
    private TransactionService.PayCallback mPayResultListener = new TransactionService.PayCallback() {
        @Override
        public boolean success() {
            initData();
            return false;
        }

        @Override
        public void fail(String s) {
            if (!TextUtils.isEmpty(s)) {
                displayToast(s);
            } else {
                displayToast(R.string.pay_order_fail);
            }
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * 代付款
     */
    private void otherPay() {
        if (FROM_WAIT_PAY == enterFromIndex) {
            StatisticsTools.setClickEvent("1220405");
        } else {
            StatisticsTools.setClickEvent("1220314");
        }
        StatisticsTools.setSPMClick("778", "026", "778026005", null, null);
        String orderId = tsOrderProductModel.getOrderId();
        String payAmount = tsOrderProductModel.getOrderAmt();
        //分期订单当期还款金额
        if (tsOrderProductModel.getPeriodInfo() != null && !TextUtils.isEmpty(tsOrderProductModel.getPeriodInfo().getCurPeriodAmount())) {
            payAmount = tsOrderProductModel.getPeriodInfo().getCurPeriodAmount();
        }
        TransactionIntent.toOtherPay(this, orderId, payAmount, false);
    }

    /*******************
     * 确认收货
     ************************/
    private void confirmReceive(int tag) {
        if (FROM_WAIT_RECEIVE == enterFromIndex) {
            StatisticsTools.setClickEvent("1220601");
        } else {
            StatisticsTools.setClickEvent("1220304");
        }
        if (6 == tag) {
            StatisticsTools.setSPMClick("778", "026", "778026011", null, null);
        } else {
            StatisticsTools.setSPMClick("778", "026", "778026010", null, null);
        }
        QueryOrderConfirmTask task = new QueryOrderConfirmTask(TSOrderListActivity.class.getName(), this);
        task.setParams(tsOrderProductModel.getOrderId(), tsOrderProductModel.getVendorCode());
        task.setTag(tag);
        task.setId(ORDER_CONFIRM_RECEIVE_DATA_TASK);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    /**
     * 处理订单确认收货显示处理
     */
    private void disposeOrderConfirmCshopResult(SuningJsonTask task, SuningNetResult result) {
        if (result.isSuccess()) {
            // Unboxing works only because confirmReceive set an Integer tag.
            int type = (Integer) task.getTag();
            SuningLog.e(TAG, "disposeOrderConfirmCshopResult type =" + type);
            LogisticDetailModel model = (LogisticDetailModel) result.getData();
            List<MyOrderPackage> myOrderPkgs;
            if ("0".equals(model.getRetCode())) {
                if (model.getPkgList() != null && model.getPkgList().size() > 0) {
                    List<DeliveryModel> trackingSlitList = model.getPkgList();
                    myOrderPkgs = new ArrayList<>();
                    for (DeliveryModel tracking : trackingSlitList) {
                        MyOrderPackage myOrderPkg = new MyOrderPackage();
                        myOrderPkg.setOrderId(model.getOrderId());
                        myOrderPkg.setSupplierCode(model.getVendorCode());
                        myOrderPkg.setIsconfirmReceipt();
                        myOrderPkg.setItemMultiPkgFlag(model.getItemMultiPkgFlag());

                        List<DeliveryDetailModel> splitOrderItemDetails = tracking.getItemList();
                        if (splitOrderItemDetails != null && !splitOrderItemDetails.isEmpty()) {
                            List<MyProductOrderDetail> products = new ArrayList<>();
                            for (DeliveryDetailModel detail : splitOrderItemDetails) {
                                MyProductOrderDetail product = new MyProductOrderDetail();
                                product.setFsFlag(detail.getFsFlag());
                                product.setProductCode(detail.getPartNumber());
                                product.setOrderItemId(detail.getItemId());
                                product.setProductName(detail.getProductName());
                                product.setTotalProduct(detail.getPrice());
                                product.setQuantityInIntValue(detail.getQty());
                                product.setItemTaxAmount(detail.getTax());
                                product.setOmsOrderItemId(detail.getOmsItemId());
                                product.setSupplierCode(detail.getSupplierCode());
                                product.setItemType(detail.getItemType());
                                product.setProductImgUrl(detail.getProductImgUrl());
                                products.add(product);
                            }
                            myOrderPkg.setProductList(products);
                            myOrderPkg.setOrderIdItemIds();
                        }
                        myOrderPkgs.add(myOrderPkg);
                    }
                    if (myOrderPkgs.size() == 1) {
                        Map<String, String> param = new HashMap<>();
                        MyOrderPackage orderPkg = myOrderPkgs.get(0);
                        // Stored for cofirmResultDialog, which reads its OMS item ids after a
                        // successful confirm.
                        myOrderPackage = orderPkg;
                        if (6 == type) {
                            String supplierCode = tsOrderProductModel.getVendorCode();
                            if (TextUtils.isEmpty(supplierCode)) {
                                supplierCode = "0000000000";
                            }
                            // The dialog opens only when the row's vendor code, or the default
                            // code, matches the package supplier and item ids exist. Otherwise the
                            // click ends silently.
                            if (supplierCode.equals(orderPkg.getSupplierCode()) && !TextUtils.isEmpty(orderPkg.getOrderItemIds())) {
                                param.put("orderId", orderPkg.getOrderId());
                                param.put("itemIds", orderPkg.getOrderItemIds());
                                param.put("supplierCode", orderPkg.getSupplierCode());
                                displayCShopConfirmDialog(param);
                            }
                        } else {
                            factoryConfirm(orderPkg);
                        }
                    } else {
                        Intent comfirmIntent = new Intent();
                        comfirmIntent.putParcelableArrayListExtra("orderPack", (ArrayList<? extends Parcelable>) myOrderPkgs);
                        if (6 == type) {
                            comfirmIntent.putExtra("packageFlag", "0");
                        } else {
                            comfirmIntent.putExtra("packageFlag", "1");
                        }
                        comfirmIntent.setClass(TSOrderListSearchActivity.this, MyOrderComfirmReceptActivity.class);
                        // Request code 2 makes onActivityResult reload the list on RESULT_OK.
                        startActivityForResult(comfirmIntent, 2);
                    }
                }
            } else {
                showToastByData(model.getErrMsg());
            }
        } else {
            showToastByData(result.getErrorMessage());
        }
    }


    /*******************
     * 厂商配送确认收货
     *******************/
    private void factoryConfirm(final MyOrderPackage myOrderPkg) {
        View.OnClickListener comfirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryConfirmAcceptTask task = new FactoryConfirmAcceptTask(TSOrderListActivity.class.getName(), TSOrderListSearchActivity.this);
                task.setId(ORDER_CONFIRM_FACTORY_RECEIVE_TASK);
                task.setParams(myOrderPkg.getOrderId(), myOrderPkg.getOmsItemIds());
                executeNetTask(task);
            }
        };
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        OrderCommUtils.displayDialog(TSOrderListSearchActivity.this, null,
                getString(R.string.act_myebuy_order_cshop_confirm),
                getString(R.string.no_get_thing),
                cancelListener,
                getString(R.string.geted_thing), comfirmListener);
    }

    /**
     * 苏宁配送配单,两种同时存在
     */
    private void displayCShopConfirmDialog(final Map<String, String> param) {
        View.OnClickListener comfirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfirmReciept(param.get("orderId"), param.get("itemIds"), param.get("supplierCode"));
            }
        };
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        OrderCommUtils.displayDialog(TSOrderListSearchActivity.this, null,
                getString(R.string.act_myebuy_order_cshop_confirm),
                getString(R.string.no_get_thing),
                cancelListener,
                getString(R.string.geted_thing), comfirmListener);
    }

    /**
     * 自营确认收货
     */
    private void comfirmReciept(String orderId, String pkgItemIds, String supplierCode) {
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
        } else {
            OrderConfirmReceptTask task = new OrderConfirmReceptTask(TSOrderListActivity.class.getName(), this);
            task.setId(ORDER_CONFIRM_RECEPT_TASK_ID);
            task.setParams(orderId, pkgItemIds, supplierCode);
            executeNetTask(task);
        }
    }


    /**
     * 处理订单确认收货返回
     */
    private void disposeOrderConfirmReceptResult(SuningNetResult result) {
        if (result.isSuccess()) {
            cofirmResultDialog(getString(R.string.act_myebuy_order_confirm_recept_success), true);
        } else if (3 == result.getErrorCode()) {
            initData();
        } else if (-1 == result.getDataType()) {
            String errorCode = (String) result.getData();
            if ("1".equals(errorCode)) {
                cofirmResultDialog(getString(R.string.act_myebuy_order_confirm_recept_failure), false);
            } else if ("2".equals(errorCode)) {
                cofirmResultDialog(getString(R.string.act_myebuy_order_confirmed_already), false);
            } else {
                cofirmResultDialog(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure), false);
            }
        } else {
            cofirmResultDialog(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure), false);
        }
    }

    /**
     * On success, when OrderCommUtils.isComfirmEva is true, it skips the dialog, marks operated,
     * reloads and opens the success page. That path needs myOrderPackage, which the single-package
     * branch sets before either confirm task starts. Otherwise a one-button dialog marks operated
     * and reloads when tapped, logging a click only on success.
     */
    private void cofirmResultDialog(String desStr, boolean flag) {
        final boolean isSuccess = flag;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSuccess) {
                    StatisticsTools.setClickEvent("778001002");
                }
                operated = true;
                initData();
            }
        };
        if (isSuccess && OrderCommUtils.isComfirmEva(this)) {
            operated = true;
            initData();
            OrderCommUtils.toConfirmReceiptSuccessActivity(this, myOrderPackage.getOmsItemIdsSplitWithComma());
        } else {
            OrderCommUtils.displayDialog(TSOrderListSearchActivity.this, null, desStr, null, null,
                    getString(R.string.pub_confirm), listener);
        }

    }

    /******************
     * 评价、追评
     ************************/
    private void getEvaOrReviewData(int tag) {
        String type = "";
        if (8 == tag) {
            StatisticsTools.setClickEvent("1220305");
            StatisticsTools.setSPMClick("778", "026", "778026018", null, null);
            type = "0";
        } else {
            StatisticsTools.setClickEvent("1220306");
            type = "1";
        }
        QueryOrderReviewInfoTask task = new QueryOrderReviewInfoTask(TSOrderListActivity.class.getName(), this);
        task.setParams(tsOrderProductModel.getOrderId(), tsOrderProductModel.getOmsOrderId(), tsOrderProductModel.getVendorCode(), type);
        task.setId(ORDER_EVA_REVIEW_TASK_ID);
        task.setTag(type);
        executeNetTask(task);
    }

    /**
     * One item: type "0" opens the review page directly, and type "1" first fetches the existing
     * review under task 10004. Several items route to page "301124" with eva_review set to false
     * or true. A null or empty list does nothing.
     */
    private void enterEvaOrReview(SuningNetTask task, SuningNetResult result) {
        if (result.isSuccess()) {
            OrderReviewInfoModel orderDetailModel = (OrderReviewInfoModel) result.getData();
            String type = (String) task.getTag();
            List<OrderReviewDetailModel> model = orderDetailModel.getReviewList();
            if (model != null && model.size() == 1) {// 单件商品，直接进入评价或者追评界面
                OrderReviewDetailModel reviewDetailModel = model.get(0);
                if (reviewDetailModel != null) {
                    if ("0".equals(type)) {
                        skipToEva(reviewDetailModel);
                    } else {
                        // Arguments arrive as itemId = orderItemId, poNumber = reviewId and
                        // cmmdtyCode = itemId. requestEvaluatedContent then passes them to
                        // setParams in the order poNumber, itemId, cmmdtyCode.
                        requestEvaluatedContent(reviewDetailModel.getOrderItemId(), reviewDetailModel.getReviewId(), reviewDetailModel.getItemId());
                    }
                }
            } else if (model != null && model.size() > 1) {// 多件商品
                Bundle bundle = new Bundle();
                bundle.putString("enter_from", "enter_from_order_list");
                if ("0".equals(type)) {
                    bundle.putBoolean("eva_review", false);
                } else {
                    bundle.putBoolean("eva_review", true);
                }
                bundle.putString("order_type", tsOrderProductModel.getOrderType());
                bundle.putParcelable("orderReviewInfoModel", orderDetailModel);
                Module.pageRouter(this, 0, "301124", bundle);
            }
        } else {
            showToastByData(result.getErrorMessage());
        }
    }

    /**
     * 跳转物流信息
     */
    private void checkLogistics() {
        if (FROM_WAIT_RECEIVE == enterFromIndex) {
            StatisticsTools.setClickEvent("1220501");
        } else {
            StatisticsTools.setClickEvent("1220302");
        }
        StatisticsTools.setSPMClick("778", "026", "778026008", null, null);
        OrderCommUtils.jumpToNewLogistics(this, tsOrderProductModel.getPkgNum(),
                tsOrderProductModel.getOrderType(),
                tsOrderProductModel.getOrderId(),
                tsOrderProductModel.getOmsOrderId(),
                tsOrderProductModel.getVendorCode(),
                getOrderShopFirstOmsItemId(), "", false,
                tsOrderProductModel.getVendorFlag() != null &&
                        "1".equals(tsOrderProductModel.getVendorFlag().getShowNewLogisticFlag()));
    }

    /**
     * 跳转评价
     */
    private void skipToEva(OrderReviewDetailModel data) {
        Bundle bundle = new Bundle();
        String adId = tsOrderProductModel.getOrderId() + "_" + data.getServiceCode() + "_" + tsOrderProductModel.getOmsOrderId() + "_"
                + data.getItemId() + "_" + data.getOrderItemId() + "_" + tsOrderProductModel.getOrderType() + "_" + data.getBusinessChannel()
                + "_" + data.getImageUrl() + "_" + data.getBusinessUnit();
        bundle.putString("adId", adId);
        Module.pageRouter(this, 0, "1105", bundle);
    }

    /**
     * 获取已评价内容
     */
    private void requestEvaluatedContent(String itemId, String poNumber, String cmmdtyCode) {
        if (isNetworkAvailable()) {
            GetOneEvaluatedContentTask getOneEvaluatedContentTask = new GetOneEvaluatedContentTask();
            getOneEvaluatedContentTask.setId(10004);
            getOneEvaluatedContentTask.setParams(poNumber, itemId, cmmdtyCode);
            executeNetTask(getOneEvaluatedContentTask);
        } else {
            displayToast(R.string.cannot_get_one_eva_content);
        }
    }

    /**
     * 跳转追评
     */
    private void skipToReView(SuningNetResult result) {
        if (result.isSuccess()) {
            EvaluateInfo evaluateInfo = (EvaluateInfo) result.getData();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mEvaluateInfo", evaluateInfo);
            bundle.putInt("requestCode", ACTIVITY_REVIEW);
            Module.pageRouter(this, 0, 301125, bundle);
        } else {
            displayToast(R.string.cannot_get_one_eva_content);
        }
    }

    /*****************************
     * 取消订单
     **************************/
    private void queryCancelInfo() {
        CancelOrderReasonTask cancelTask = new CancelOrderReasonTask(tsOrderProductModel.getOrderId(), tsOrderProductModel.getRelationFlag());
        cancelTask.setId(DELETE_ORDER_INFO_ID);
        executeNetTask(cancelTask);
    }

    /**
     * When at least one reason exists, it removes the modify-info option if needed and shows the
     * reason dialog, whose submit cancels with the chosen reason. With no reasons, or a failed
     * query, it falls back to a plain confirm dialog that cancels with an empty reason.
     */
    private void cancelOrderInfo(SuningNetResult result) {
        if (result.isSuccess()) {
            OrderCancelReasonModel reasonModel = (OrderCancelReasonModel) result.getData();
            if (reasonModel != null && reasonModel.getCancelReasonList() != null && reasonModel.getCancelReasonList().size() > 0) {
                checkSupportModify(reasonModel);
                OrderCancelReasonDialog cancelDialog = new OrderCancelReasonDialog(this, reasonModel,
                        new OrderCancelReasonDialog.SubmitLisener() {
                            @Override
                            public void onSubmit(String reason) {
                                cancelTask(reason);
                            }
                        }, "01");
                cancelDialog.show();
            } else {
                noCancelInfoOper();
            }
        } else {
            noCancelInfoOper();
        }
    }

    /********
     * 检查是否支持修改信息
     ********/
    private void checkSupportModify(OrderCancelReasonModel reasonModel) {
        if ("0".equals(tsOrderProductModel.getCanModifyFlag())) {//canModifyFlag 等于0，说明不支持修改信息
            List<OrderCancelReasonDetail> mList = reasonModel.getCancelReasonList();
            for (int i = 0; i < mList.size(); i++) {
                OrderCancelReasonDetail mDetail = mList.get(i);
                CommBtnModel mModel = mDetail.getCancelReasonBtn();
                if (mModel != null && TSCommonUtil.parserInt(mModel.getBtnType()) == 19) {
                    mDetail.setCancelReasonTip(null);
                    mDetail.setCancelReasonBtn(null);
                    break;
                }
            }
        }
    }

    /**
     * 取消订单任务
     *
     * @param reason
     */
    private void cancelTask(String reason) {
        if (!TextUtils.isEmpty(tsOrderProductModel.getOrderId())) {
            OrderCancelTask orderCancelTask = new OrderCancelTask(TSOrderListActivity.class.getName(), this);
            orderCancelTask.setParams(tsOrderProductModel.getOrderId(), reason, tsOrderProductModel.getRelationFlag());
            orderCancelTask.setId(ORDER_CANCEL_TASK_ID);
            executeNetTask(orderCancelTask);
        }
    }

    /**
     * The message depends on whether relationFlag is "1". Confirm re-checks the network before
     * cancelling with an empty reason; the cancel button does nothing.
     */
    private void noCancelInfoOper() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    cancelTask("");
                } else {
                    displayToast(R.string.network_withoutnet);
                }
            }
        };
        View.OnClickListener emptyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        String message = "1".equals(tsOrderProductModel.getRelationFlag()) ?
                getString(R.string.ts_order_relation_cancel_tip) : getString(R.string.order_list_cancle_order_toast);
        OrderCommUtils.displayDialog(TSOrderListSearchActivity.this, "", message,
                getString(R.string.pub_cancel), emptyListener, getString(R.string.pub_confirm), listener);
    }

    /**
     * Copies three switch values from the JSON result into SwitchConfigManager under order_pgtip
     * keys and saves them. optString turns missing keys into the empty string, and null data is
     * ignored.
     */
    private void checkTopTipResult(SuningNetResult result) {
        JSONObject jsonObject = (JSONObject) result.getData();
        if (jsonObject != null) {
            String mExtension = jsonObject.optString("switchname1");
            String mSubExtension = jsonObject.optString("switchname2");
            String suningMobileLoveNature = jsonObject.optString("switchname3");
            SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(TransactionApplication.getApplication());
            switchConfigManager.putString("order_pgtip_switchname1", mExtension);
            switchConfigManager.putString("order_pgtip_switchname2", mSubExtension);
            switchConfigManager.putString("order_pgtip_switchname3", suningMobileLoveNature);
            switchConfigManager.saveSwitchConfigPreference();
        }
    }

    /******************
     * 删除订单相关
     **********/
    private void displayDeleteDialog() {
        StatisticsTools.setSPMClick("778", "026", "778026019", null, null);
        View.OnClickListener comfirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDeleteTask task = new OrderDeleteTask(TSOrderListActivity.class.getName(), TSOrderListSearchActivity.this);
                task.setId(ORDER_DELETE_TASK_ID);
                task.setParams(tsOrderProductModel.getOrderId(), "1");
                executeNetTask(task);
            }
        };
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        OrderCommUtils.displayDialog(this, null,
                getResources().getString(R.string.order_delete_ensure),
                getResources().getString(R.string.pub_cancel),
                cancelListener,
                getResources().getString(R.string.pub_confirm),
                comfirmListener);
    }

    /**
     * Success data has the form "code_orderId". For example, "1_A" removes order A from the
     * adapter and marks operated, so a "1" reply needs the id part. Code "5015" reloads, and any
     * other code shows the failure toast. Error code 3 marks operated and reloads; other failures
     * show the toast.
     */
    private void disposeOrderDelete(BasicNetResult result) {
        if (result.isSuccess()) {
            String reply = (String) result.getData();
            String[] results = reply.split("_");
            if ("1".equals(results[0])) {// 删除成功
                TSOrderListAdapter.deleteOrder(results[1]);
                operated = true;
            } else {
                if ("5015".equals(results[0])) {// 订单已删除，重新刷新页面
                    initData();
                } else {
                    displayToast(R.string.act_myebuy_order_search_delete_order_fail);
                }
            }
        } else if (3 == result.getErrorCode()) {
            operated = true;
            initData();
        } else {
            displayToast(R.string.act_myebuy_order_search_delete_order_fail);
        }
    }

    /**
     * 处理取消订单返回
     */
    private void disposeOrderCancel(BasicNetResult result) {
        if (result.isSuccess()) {
            String reply = (String) result.getData();
            if ("1".equals(reply)) {
                cancelOrderSuccess();
            } else {
                displayToast(R.string.order_cancel_failed);
            }
        } else {
            initData();
        }
    }

    /**
     * From the all-orders entry, the type switches to ORDER_ALL before the reload. cancelAddCart
     * must run before initData because re-buy collects the cancelled order's rows from the current
     * adapter, which initData replaces.
     */
    private void cancelOrderSuccess() {
        operated = true;
        if (enterFromIndex == FROM_ALL) {
            currentOrderType = ORDER_ALL;
        }
        cancelAddCart();
        showOrderList();// 显示订单列表
        initData();
    }

    /**
     * With addCartFlag "1", feedback comes from the add-cart callback instead of the plain cancel
     * toast.
     */
    private void cancelAddCart() {
        if ("1".equals(addCartFlag)) {//取消订单支持加车
            disposeOrderReBuy(true);
        } else {
            displayToast(R.string.order_cancel_successed);
        }
    }


    /**
     * 电子凭证
     */
    private void enterESInfoActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", tsOrderProductModel.getOrderId());
        Module.pageRouter(this, 0, 270009, bundle);
    }

    /**
     * 重新购买
     */
    private void disposeOrderReBuy(boolean sticky) {
        StatisticsTools.setSPMClick("778", "026", "778026009", null, null);
        List<TSOrderProductModel> shopList = getTotalShopOrderList();
        List<OrderSetMealModel> addList = new ArrayList<>();
        for (TSOrderProductModel shop : shopList) {
            if (shop.getCmmdtyVOList() != null && !shop.getCmmdtyVOList().isEmpty()) {
                addList.addAll(shop.getCmmdtyVOList());
            }
        }
        if (!addList.isEmpty()) {
            final boolean isNeedAddCart = sticky;
            TransactionService service = (TransactionService) getService("shop_cart");
            service.addCartV3(this, AddCartProductParams.getAddParams(addList), new AddCartCallback() {
                @Override
                public boolean result(boolean success, String productCode, ErrorInfo errorInfo) {
                    boolean isDialogThroughAddCart = false;
                    if (success) {
                        if (isNeedAddCart) {
                            displayToast(R.string.order_cancel_successed_add_cart);
                        } else {
                            OrderCommUtils.displayDialog(TSOrderListSearchActivity.this, null,
                                    getString(R.string.add_shopcart_success_to_pay),
                                    getString(R.string.pub_cancel),
                                    null,
                                    getString(R.string.go_buy_car),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TransactionIntent.toShopcartActivity(TSOrderListSearchActivity.this);
                                        }
                                    });
                        }
                        isDialogThroughAddCart = true;
                    } else {
                        if (isNeedAddCart) {
                            displayToast(R.string.order_cancel_successed);
                            isDialogThroughAddCart = true;
                        }
                    }
                    return isDialogThroughAddCart;
                }
            });
        }
    }

    /**
     * Walks the adapter rows with the clicked order id and adds a row whenever its vendor code
     * differs from the last one added. For example, vendors [V1, V1, V2] give the first V1 row and
     * the V2 row. The scan stops at the row that is both the last product and the last shop.
     */
    private List<TSOrderProductModel> getTotalShopOrderList() {
        String preSupplerCode = null;
        List<TSOrderProductModel> shopList = new ArrayList<>();
        if (TSOrderListAdapter != null && TSOrderListAdapter.getOrderList() != null
                && !TSOrderListAdapter.getOrderList().isEmpty()) {
            List<TSOrderProductModel> mTotalProductList = TSOrderListAdapter.getOrderList();
            for (TSOrderProductModel model : mTotalProductList) {
                if (tsOrderProductModel.getOrderId().equals(model.getOrderId())) {
                    if (preSupplerCode == null) {
                        preSupplerCode = model.getVendorCode();
                        shopList.add(model);
                    } else if (!preSupplerCode.equals(model.getVendorCode())) {
                        preSupplerCode = model.getVendorCode();
                        shopList.add(model);
                    }

                    if (model.getProductTotalNum() - 1 == model.getCurrentProductIndex()
                            && model.getShopTotalNum() - 1 == model.getCurrentShopIndex()) {
                        break;
                    }
                }
            }
        }
        return shopList;
    }

    /**
     * Joins the part numbers of the clicked order's rows with "-" and stops at the row that is
     * both the last product and the last shop. For example, rows P1 then P2 (last) give "P1-P2".
     * If that last row is never reached, a trailing "-" remains.
     */
    private String getOrderPartNumbers() {
        StringBuilder partNumbers = new StringBuilder();
        if (TSOrderListAdapter != null && TSOrderListAdapter.getOrderList() != null
                && !TSOrderListAdapter.getOrderList().isEmpty()) {
            List<TSOrderProductModel> mTotalProductList = TSOrderListAdapter.getOrderList();
            for (TSOrderProductModel model : mTotalProductList) {
                if (tsOrderProductModel.getOrderId().equals(model.getOrderId())) {
                    partNumbers.append(model.getPartNumber());
                    if (model.getProductTotalNum() - 1 == model.getCurrentProductIndex()
                            && model.getShopTotalNum() - 1 == model.getCurrentShopIndex()) {
                        break;// 代表订单内数据已经取完
                    } else {
                        partNumbers.append("-");
                    }
                }
            }
        }
        return partNumbers.toString();
    }

    /**
     * Returns the OMS item id of the first row that has the clicked order id, the same vendor code
     * and product index 0. Returns "" when no row matches or the adapter is empty.
     * TextUtils.equals lets two null vendor codes match.
     */
    private String getOrderShopFirstOmsItemId() {
        if (TSOrderListAdapter != null && TSOrderListAdapter.getOrderList() != null
                && !TSOrderListAdapter.getOrderList().isEmpty()) {
            List<TSOrderProductModel> mTotalProductList = TSOrderListAdapter.getOrderList();
            for (TSOrderProductModel model : mTotalProductList) {
                if (tsOrderProductModel.getOrderId().equals(model.getOrderId())
                        && TextUtils.equals(tsOrderProductModel.getVendorCode(), model.getVendorCode())) {
                    if (model.getCurrentProductIndex() == 0) {
                        return model.getOmsItemId();
                    }
                }
            }
            return "";
        } else {
            return "";
        }
    }

    /********
     * 更新合并支付标签
     *************/
    private void updateMergePayState() {
        if (TSOrderListAdapter != null) {
            TSOrderListAdapter.notifyDataSetChanged();
            updateMergePayBtn();
        }
    }

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((2 == requestCode || ACTIVITY_REVIEW == requestCode)
                && resultCode == RESULT_OK) {
            operated = true;
            initData();
        } else if (10000 == requestCode && resultCode == RESULT_OK) {
            TSOrderListAdapter.deleteOrder(data.getStringExtra("orderId"));
        }
    }

    /**
     * onBackKeyPressed
     *
     * @return
     */
    @Override
    protected boolean onBackKeyPressed() {
        if (operated) {
            Intent intent = new Intent();
            intent.setClass(TSOrderListSearchActivity.this, TSOrderListActivity.class);
            intent.putExtra("updateAgain", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
        return false;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case ORDER_LIST_TASK:
                this.hasQueryOrderListTask = false;
                if (!this.isModuleStatisticFlag) {
                    ModuleStatistic.getInstance().setMoudleName(getString(R.string.order_page), task);
                    ModuleStatistic.getInstance().viewStart(getString(R.string.order_page));
                }
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                updateView(result);
                if (!this.isModuleStatisticFlag) {
                    ModuleStatistic.getInstance().viewEnd(getString(R.string.order_page));
                    ModuleStatistic.getInstance().moduleEnd(getString(R.string.order_page));
                }
                this.isModuleStatisticFlag = true;
                break;
            case ORDER_WAIT_REC_NUM_TASK:// 待评价数量
                disposeOrderWaitRecNum(result);
                break;
            case ORDER_CONFIRM_RECEIVE_DATA_TASK:// 确认收货
                disposeOrderConfirmCshopResult(task, result);
                break;
            case ORDER_CONFIRM_RECEPT_TASK_ID:
            case ORDER_CONFIRM_FACTORY_RECEIVE_TASK:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                disposeOrderConfirmReceptResult(result);
                break;
            case ORDER_CANCEL_TASK_ID:// 取消订单
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                disposeOrderCancel((BasicNetResult) result);
                break;
            case ORDER_EVA_REVIEW_TASK_ID:
                enterEvaOrReview(task, result);
                break;
            case 10004:// 获取商品信息结果
                skipToReView(result);
                break;
            case ORDER_DELETE_TASK_ID:// 删除订单
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                disposeOrderDelete((BasicNetResult) result);
                break;
            case NOTIFY_DELIVER_GOODS_TASK_ID:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                showNotifyDeliverResultDialog(result);
                break;
            case QUERY_RELATION_TASK_ID:
                relationResult(result);
                break;
            case ORDER_TOP_TIP_ID:
                checkTopTipResult(result);
                break;
            case DELETE_ORDER_INFO_ID:
                cancelOrderInfo(result);
                break;
            case URGE_FACTORY_TASK_ID:
                urgeFactoryDeliverResult(result);
                break;
            case 1010:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                queryBalanceCouponResult(result);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_close) {
            StatisticsTools.setClickEvent("778028001");
            StatisticsTools.setSPMClick("778", "028", "778028001", null, null);
            topTipFlag = false;
            viewHolder.relativeNotice.setVisibility(View.GONE);
        } else if (id == R.id.text_order_meger_pay) {
            disposeMegerPayListner();
        }
    }

    /**
     * Must be built after setContentView because its constructor looks up views on the activity.
     * It also hides the notice, turns off over-scroll on the list and calls
     * setUpLoadingEnable(false).
     */
    class ViewHolder {
        private ImageView imageClose;
        private TextView textNotice;
        private RelativeLayout relativeNotice;
        private LinearLayout linearOrderContent;
        private PullUploadListViewOrder listOrder;
        private View viewMegerPayVisible;
        private TextView textOrderMegerPay;
        private LinearLayout linearOrderMegerPay;
        private LinearLayout linearOrderListEmpty;

        public ViewHolder() {
            imageClose = (ImageView) findViewById(R.id.image_close);
            textNotice = (TextView) findViewById(R.id.text_notice);
            relativeNotice = (RelativeLayout) findViewById(R.id.relative_notice);
            relativeNotice.setVisibility(View.GONE);

            linearOrderContent = (LinearLayout) findViewById(R.id.linear_order_content);
            listOrder = (PullUploadListViewOrder) findViewById(R.id.list_order);
            viewMegerPayVisible = findViewById(R.id.view_meger_pay_visible);
            textOrderMegerPay = (TextView) findViewById(R.id.text_order_meger_pay);
            linearOrderMegerPay = (LinearLayout) findViewById(R.id.linear_order_meger_pay);
            linearOrderListEmpty = (LinearLayout) findViewById(R.id.linear_order_list_empty);
            listOrder.getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
            listOrder.setUpLoadingEnable(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuningLog.e(TAG, "onNewIntent");
        if (intent.getBooleanExtra("updateAgain", false)) {
            cart4ToAll(intent);
            setOrderContentVisibility(true);
            initData();
        }
    }

    /**
     * cart4点击返回全部订单
     */
    private void cart4ToAll(Intent intent) {
        int flag = intent.getIntExtra("enter_from_flag", -1);
        if (flag == FROM_ALL) {
            enterFromIndex = flag;
            currentOrderType = ORDER_ALL;
        }
        showOrderList();// 显示订单列表
    }

    /**
     * 获取统计页面title
     */
    @Override
    public String getStatisticsTitle() {
        String pageStatistics = getString(R.string.page_all_order_old);
        if (FROM_SEARCH == enterFromIndex) {// 搜索
            pageStatistics = getString(R.string.order_list_search_statistic);
        } else if (otherOrLineOrderFlag) {// 线下订单,他人订单
            pageStatistics = getString(R.string.page_other_order_old);
        } else {
            switch (currentOrderType) {
                case ORDER_ALL:// 全部订单
                    pageStatistics = getString(R.string.page_all_order_old);
                    break;
                case ORDER_WAIT_PAY:// 代付款
                    pageStatistics = getString(R.string.page_pay_order_old);
                    break;
                case ORDER_WAIT_RECEIVE:// 待收货
                    pageStatistics = getString(R.string.page_receive_order_old);
                    break;
                case ORDER_EVA:// 待评价
                    pageStatistics = getString(R.string.page_eva_order_old);
                    break;
                case ORDER_FINISH:// 已完成
                    pageStatistics = getString(R.string.page_finish_order_old);
                    break;
            }
        }
        return pageStatistics;
    }

    /**
     * 获取统计页面信息
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData pageStatisticsData = super.getPageStatisticsData();

        String pageStatisticsName = getString(R.string.page_all_order_old);
        String pageStatisticsPoint = getString(R.string.page_search_result_point);
        if (FROM_SEARCH == enterFromIndex) {// 搜索
            pageStatisticsName = getString(R.string.order_list_search_statistic);
            pageStatisticsPoint = getString(R.string.page_search_result_point);
        } else if (otherOrLineOrderFlag) {// 线下订单,他人订单
            pageStatisticsName = getString(R.string.page_other_order_old);
            pageStatisticsPoint = getString(R.string.page_other_order_point);
        } else {
            switch (currentOrderType) {
                case ORDER_ALL:// 全部订单
                    pageStatisticsName = getString(R.string.page_all_order_old);
                    pageStatisticsPoint = getString(R.string.page_all_order_point);
                    break;
                case ORDER_WAIT_PAY:// 代付款
                    pageStatisticsName = getString(R.string.page_pay_order_old);
                    pageStatisticsPoint = getString(R.string.page_wait_pay_point);
                    break;
                case ORDER_WAIT_RECEIVE:// 待收货
                    pageStatisticsName = getString(R.string.page_receive_order_old);
                    pageStatisticsPoint = getString(R.string.page_wait_get_point);
                    break;
                case ORDER_EVA:// 待评价
                    pageStatisticsName = getString(R.string.page_eva_order_old);
                    pageStatisticsPoint = getString(R.string.page_wait_eva_point);
                    break;
                case ORDER_FINISH:// 已完成
                    pageStatisticsName = getString(R.string.page_finish_order_old);
                    pageStatisticsPoint = getString(R.string.page_order_finish_point);
                    break;
            }
        }
        pageStatisticsData.setPageName(pageStatisticsName);
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3(getString(R.string.layer3_null_null));
        pageStatisticsData.setLayer4(pageStatisticsPoint);
        return pageStatisticsData;
    }
}
