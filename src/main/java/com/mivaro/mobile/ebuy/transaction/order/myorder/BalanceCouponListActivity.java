/*
 * Loads the balance coupons for one order, lets the user pick and save a selection, then confirms
 * it and sends the user on to payment. onCreate reads the order extras and starts the query task.
 * onResult is the listener for the query, save and confirm tasks and dispatches on the task id.
 * The query result is kept in balanceCouponInfoModel, and save results later update its totals.
 * hasSaveCouponFlag decides whether a query result opens the full list or the selected view. Three
 * view modes switch between the coupon list and the empty panel, and between the confirm-use bar
 * and the go-pay bar, so a query must succeed before any go-pay view can be drawn.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.BalanceCouponAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ConfirmBalanceCouponTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryOrderBalanceCouponInfoTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.SaveBalanceCouponTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;

public class BalanceCouponListActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {
    /**
     * 优惠券使用情况查询
     */
    public static final int QUERY_COUPON_USE_ID = 1010;
    /**
     * 电子购物卡券查询
     */
    private static final int BALANCE_COUPON_INFO_ID = 1011;
    /**
     * 保存选择的电子购物卡券
     */
    private static final int BALANCE_COUPON_SAVE_ID = 1012;
    /**
     * 电子购物卡券确认
     */
    private static final int BALANCE_COUPON_COMFIRM_ID = 1013;
    /**
     * 订单号
     */
    public static final String ORDER_ID = "orderId";
    /**
     * 收银台标识
     */
    public static final String CHECK_STAND_FLAG = "checkStandFlag";
    /**
     * 支付方式
     */
    public static final String PAY_TYPE = "payType";
    /**
     * 页面来源
     */
    public static final String PAGE_FROM = "pageFrom";
    /**
     * 商家编码
     */
    private String vendorCode;
    /**
     * 收银台标识
     */
    private String checkStandFlag;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 订单号
     */
    private String orderId;
    /**
     * 页面来源
     */
    private String pageFrom;
    /**
     * 使用券数量及抵扣金额
     */
    private TextView tvUseCouponNumberDiscount;
    /**
     * 实际支付金额
     */
    private TextView tvActualPayment;
    /**
     * 支付界面
     */
    private RelativeLayout rlGoPay;
    /**
     * 优惠券列表
     */
    private ListView mLvCoupon;
    /**
     * 未使用优惠券
     */
    private LinearLayout mLlUnuseCoupon;
    /**
     * 过滤最优结果选中状态
     */
    private CheckBox cbSelect;
    /**
     * 标题栏右侧按钮
     */
    private TextView tvHeadRight;
    /**
     * 使用中
     */
    private RelativeLayout rlConfirmUseContent;
    /**
     * 电子购物卡券adapter
     */
    private BalanceCouponAdapter balanceCouponAdapter;
    /**
     * 本次优惠券信息结构
     */
    private BalanceCouponInfoModel balanceCouponInfoModel;
    /**
     * 是否选进入界面的时候调用存券接口
     */
    private boolean hasSaveCouponFlag = false;

    /**
     * Each extra is optional, and a missing one leaves its field null, which is then passed to the
     * tasks unchanged. The flag is set to true just before the first query, so that query's result
     * goes to the branch that checks the adapter's current selection rather than forcing the full
     * list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_coupon_list, true);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(ORDER_ID)) {
                orderId = intent.getStringExtra(ORDER_ID);
            }
            if (intent.hasExtra(CHECK_STAND_FLAG)) {
                checkStandFlag = intent.getStringExtra(CHECK_STAND_FLAG);
            }
            // This key is a literal, with no constant alongside the other extra keys.
            if (intent.hasExtra("vendorCode")) {
                vendorCode = intent.getStringExtra("vendorCode");
            }
            if (intent.hasExtra(PAY_TYPE)) {
                payType = intent.getStringExtra(PAY_TYPE);
            }
            if (intent.hasExtra(PAGE_FROM)) {
                pageFrom = intent.getStringExtra(PAGE_FROM);
            }
        }
        setHeaderTitle(R.string.act_commotity_quan_can_user);
        setSatelliteMenuVisible(false);
        initView();
        hasSaveCouponFlag = true;
        getData();
    }

    @Override
    protected void onCreateHeader(HeaderBuilder headerBuilder) {
        super.onCreateHeader(headerBuilder);
        // The right-hand header action starts with empty text. Its click only does something while
        // the text equals amend_coupon, which only updateSelectView sets; updateAllListView and
        // updateNoSelectView clear the text, so the click does nothing in those modes.
        tvHeadRight = headerBuilder.addTextAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvHeadRight.getText().equals(getString(R.string.amend_coupon))) {
                    //埋点 1220320
                    StatisticsTools.setClickEvent("1220320");
                    updateAllListView();
                }
            }
        });
    }

    /**
     * Wires the four controls: the use-coupon button and the header action go back to the full
     * list, go-pay runs the confirm task, confirm-use runs the save task, and the best-group row
     * toggles the filter.
     */
    private void initView() {
        mLlUnuseCoupon = (LinearLayout) findViewById(R.id.ll_unuse_coupon);
        Button btnAllUse = (Button) findViewById(R.id.btn_use_coupon);
        btnAllUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点 1220320
                StatisticsTools.setClickEvent("1220320");
                updateAllListView();
            }
        });
        mLvCoupon = (ListView) findViewById(R.id.lv_coupon);
        balanceCouponAdapter = new BalanceCouponAdapter(this);
        mLvCoupon.setAdapter(balanceCouponAdapter);
        rlGoPay = (RelativeLayout) findViewById(R.id.rl_go_pay);
        TextView tvGoPay = (TextView) findViewById(R.id.tv_go_pay);
        tvActualPayment = (TextView) findViewById(R.id.tv_actual_payment);
        tvUseCouponNumberDiscount = (TextView) findViewById(R.id.tv_use_coupon_number_discount);
        tvGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCoupon();
            }
        });
        rlConfirmUseContent = (RelativeLayout) findViewById(R.id.rl_confirm_use_content);
        TextView tvConfirmUse = (TextView) findViewById(R.id.tv_confirm_use_coupon);
        tvConfirmUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCouponList();
            }
        });
        cbSelect = (CheckBox) findViewById(R.id.cb_select);
        // The best-result filter starts out checked.
        cbSelect.setChecked(true);
        LinearLayout llUseBestGroup = (LinearLayout) findViewById(R.id.ll_use_best_group);
        llUseBestGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row acts as the toggle, so the state is read before flipping it, and
                // the new value (the opposite of the old one) is passed to the adapter.
                boolean isChecked = cbSelect.isChecked();
                cbSelect.setChecked(!isChecked);
                balanceCouponAdapter.updateBestCouponListView(!isChecked);
            }
        });
    }

    /**
     * 更新界面 选中优惠券界面
     */
    private void updateGoPayView() {
        // Shows the go-pay bar in place of the confirm bar. It dereferences
        // balanceCouponInfoModel, so it is only reached from onResult paths where a query has
        // already stored the model.
        if (rlGoPay.getVisibility() != View.VISIBLE) {
            rlGoPay.setVisibility(View.VISIBLE);
        }
        if (rlConfirmUseContent.getVisibility() != View.GONE) {
            rlConfirmUseContent.setVisibility(View.GONE);
        }
        // An empty or null total balance is shown as "0" instead of being formatted.
        if (!TextUtils.isEmpty(balanceCouponInfoModel.getTotalBalance())) {
            tvActualPayment.setText(getResources().getString(R.string.act_cart2_rmb_prefix, TSCommonUtil.setSmallNumTextSize(OrderCommUtils.formatPrice2(balanceCouponInfoModel.getTotalBalance()), 24)));
        } else {
            tvActualPayment.setText(getResources().getString(R.string.act_cart2_rmb_prefix, "0"));
        }
        // The checked count and the formatted adjust amount are put into the summary string, and
        // the same two values are passed again, each with the main text colour, so they can be
        // coloured inside that string.
        TSCommonUtil.setTextColor(getString(R.string.already_num_coupon_money, balanceCouponInfoModel.getCheckedQty(), OrderCommUtils.formatPrice2(balanceCouponInfoModel.getTotalAdjust())),
                tvUseCouponNumberDiscount, balanceCouponInfoModel.getCheckedQty(), ContextCompat.getColor(this, R.color.act_myebuy_text_main),
                OrderCommUtils.formatPrice2(balanceCouponInfoModel.getTotalAdjust()), ContextCompat.getColor(this, R.color.act_myebuy_text_main));
    }

    /**
     * 使用中
     */
    private void updateConfirmUseCoupon() {
        // The reverse of updateGoPayView: hides the go-pay bar and shows the confirm-use bar.
        if (rlGoPay.getVisibility() != View.GONE) {
            rlGoPay.setVisibility(View.GONE);
        }
        if (rlConfirmUseContent.getVisibility() != View.VISIBLE) {
            rlConfirmUseContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 电子购物卡券查询
     */
    private void getData() {
        // Runs at start-up, after a save that reports failed coupons, and after a confirm with a
        // non-zero return code; each time, the result comes back to onResult under
        // BALANCE_COUPON_INFO_ID.
        showLoadingView();
        QueryOrderBalanceCouponInfoTask task = new QueryOrderBalanceCouponInfoTask(BalanceCouponListActivity.class.getName(), this);
        task.setParams(orderId, vendorCode);
        task.setId(BALANCE_COUPON_INFO_ID);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * 确认使用电子购物卡券
     */
    private void confirmCoupon() {
        //埋点 1220319
        StatisticsTools.setClickEvent("1220319");
        showLoadingView(false);
        // The confirm task sends only the order id and vendor code, so it acts on the selection
        // already stored by the save task.
        ConfirmBalanceCouponTask task = new ConfirmBalanceCouponTask(BalanceCouponListActivity.class.getName(), this);
        task.setParams(orderId, vendorCode);
        task.setId(BALANCE_COUPON_COMFIRM_ID);
        task.setOnResultListener(this);
        task.execute();
    }


    @Override
    public String getStatisticsTitle() {
        return getString(R.string.order_el_coupon_statistic);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setPageName(getString(R.string.order_el_coupon_statistic));
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3(getString(R.string.layer3_null_null));
        pageStatisticsData.setLayer4(getString(R.string.page_end_pay_point));
        return pageStatisticsData;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, final SuningNetResult suningNetResult) {
        // The loading view is hidden for every result before dispatching on the task id, including
        // failures.
        hideLoadingView();
        if (suningNetTask.getId() == BALANCE_COUPON_INFO_ID) {
            CustomLogManager.get(this).collect(suningNetTask, getString(R.string.cp_order), "");
            if (suningNetResult.isSuccess()) {
                balanceCouponInfoModel = (BalanceCouponInfoModel) suningNetResult.getData();
                // A network success still needs return code "0"; any other code shows the server's
                // error message and leaves the views as they were.
                if ("0".equals(balanceCouponInfoModel.getRetCode())) {
                    // A null or empty coupon list is treated as an error even when the return code
                    // is "0", so the adapter is never given an empty list.
                    if (balanceCouponInfoModel.getAllCouponList() != null && balanceCouponInfoModel.getAllCouponList().size() > 0) {
                        balanceCouponAdapter.updateData(balanceCouponInfoModel.getAllCouponList(), balanceCouponInfoModel.getBestCouponList());
                        // The flag is false only after a save reported failed coupons. In that
                        // case the selection is reset to the full list, and the flag is set back
                        // to true so later queries follow the selection check.
                        if (!hasSaveCouponFlag) {
                            hasSaveCouponFlag = true;
                            updateAllListView();
                        } else {
                            // An empty adapter selection shows the full list for choosing;
                            // otherwise the coupons already in use are shown.
                            if (balanceCouponAdapter.getSelectCouponList().isEmpty()) {
                                updateAllListView();
                            } else {
                                updateSelectView();
                            }
                        }
                    } else {
                        displayToast(balanceCouponInfoModel.getErrMsg());
                    }
                } else {
                    displayToast(balanceCouponInfoModel.getErrMsg());
                }
            } else {
                displayToast(suningNetResult.getErrorMessage());
            }
        } else if (suningNetTask.getId() == BALANCE_COUPON_SAVE_ID) {
            CustomLogManager.get(this).collect(suningNetTask, getString(R.string.cp_order), "");
            if (suningNetResult.isSuccess()) {
                // The save response is a separate model. Only its totals and checked quantity are
                // copied into the query model, so the coupon lists from the last query stay in
                // place.
                BalanceCouponInfoModel saveCouponInfoModel = (BalanceCouponInfoModel) suningNetResult.getData();
                if ("0".equals(saveCouponInfoModel.getRetCode())) {
                    // Without a stored query model, a successful save changes nothing on screen.
                    if (balanceCouponInfoModel != null) {
                        balanceCouponInfoModel.setTotalBalance(saveCouponInfoModel.getTotalBalance());
                        balanceCouponInfoModel.setTotalAdjust(saveCouponInfoModel.getTotalAdjust());
                        balanceCouponInfoModel.setCheckedQty(saveCouponInfoModel.getCheckedQty());

                        // Any failed coupon shows the message and clears the flag before querying
                        // again, so the next query result opens the full list.
                        if (saveCouponInfoModel.getFailCouponList() != null && saveCouponInfoModel.getFailCouponList().size() > 0) {
                            displayToast(saveCouponInfoModel.getErrMsg());
                            hasSaveCouponFlag = false;
                            getData();
                        } else {
                            // A non-empty checked list shows the selected view; a null or empty
                            // list shows the no-select view.
                            if (saveCouponInfoModel.getCheckedCouponList() != null && saveCouponInfoModel.getCheckedCouponList().size() > 0) {
                                hasSaveCouponFlag = true;
                                updateSelectView();
                            } else {
                                updateNoSelectView();
                            }
                        }
                    }
                } else {
                    displayToast(saveCouponInfoModel.getErrMsg());
                }
            } else {
                displayToast(suningNetResult.getErrorMessage());
            }
        } else if (suningNetTask.getId() == BALANCE_COUPON_COMFIRM_ID) {
            CustomLogManager.get(this).collect(suningNetTask, getString(R.string.cp_order), "");
            if (suningNetResult.isSuccess()) {
                BalanceCouponInfoModel comfirmCouponInfoModel = (BalanceCouponInfoModel) suningNetResult.getData();
                // On return code "0" the paid flag decides where to go next; otherwise the message
                // is shown and the coupons are queried again to refresh the screen.
                if ("0".equals(comfirmCouponInfoModel.getRetCode())) {
                    toPayBalance(comfirmCouponInfoModel.getHasPaidFlag());
                } else {
                    displayToast(comfirmCouponInfoModel.getErrMsg());
                    getData();
                }
            } else {
                displayToast(suningNetResult.getErrorMessage());
            }
        }
    }

    /**
     * Every payment outcome finishes this activity. On failure the toast is shown after finish,
     * falling back to a generic message when the error text is empty.
     */
    private TransactionService.PayCallback mPayResultListener = new TransactionService.PayCallback() {

        @Override
        public boolean success() {
            finish();
            return false;
        }

        @Override
        public void fail(String payError) {
            finish();
            if (TextUtils.isEmpty(payError)) {
                displayToast(R.string.pay_order_fail);
            } else {
                displayToast(payError);
            }
        }

        @Override
        public void cancel() {
            finish();
        }

    };

    /**
     * 跳转支付界面
     */
    private void toPayBalance(String hasPaidFlag) {
        // Chooses a route in order: paid flag "1" goes to cart4; otherwise checkStandFlag "1" goes
        // to cart3; otherwise payment starts here. For example, with payType "08" and pageFrom
        // null, the code builds a WXPAY PayInfo and sends click code 776038027.
        if ("1".equals(hasPaidFlag)) {
            TransactionIntent.toCart4(this, orderId);
            finish();
        } else {
            if ("1".equals(checkStandFlag)) {
                TransactionIntent.toCart3(this, orderId, true);
                finish();
            } else {
                PayInfo payInfo;
                // Only "13" and "08" are matched. Any other payType, null included, falls through
                // to PREPARE_PAY.
                if ("13".equals(payType)) {
                    payInfo = new PayInfo(orderId, "", PayFrom.DEFAULT, PayType.ALIPAY);
                    //领尾款  点击立即支付 778026035 待支付领尾款界面　←　支付宝
                    if("01".equals(pageFrom)){
                        StatisticsTools.setSPMClick("778", "026", "778026035", null, null);
                    }else{//待支付(待支付付尾款状态)   点击立即支付 776038031 待支付界面　←　支付宝
                        StatisticsTools.setSPMClick("776", "038", "776038031", null, null);
                    }
                } else if("08".equals(payType)){
                    payInfo = new PayInfo(orderId, "", PayFrom.DEFAULT,
                            PayType.WXPAY);
                    //领尾款  点击立即支付 778026031 待支付领尾款界面　←　微信
                    if("01".equals(pageFrom)){
                        StatisticsTools.setSPMClick("778", "026", "778026031", null, null);
                    }else{//待支付(待支付付尾款状态)   点击立即支付 776038027 待支付界面　←　微信
                        StatisticsTools.setSPMClick("776", "038", "776038027", null, null);
                    }
                } else {
                    payInfo = new PayInfo(orderId, "", PayFrom.DEFAULT,
                            PayType.PREPARE_PAY);
                    //领尾款  点击立即支付 778026033 待支付领尾款界面　←　银行卡
                    if("01".equals(pageFrom)){
                        StatisticsTools.setSPMClick("778", "026", "778026033", null, null);
                    }else{//待支付(待支付付尾款状态)   点击立即支付 776038029 待支付界面　←　银行卡
                        StatisticsTools.setSPMClick("776", "038", "776038029", null, null);
                    }
                }

                // The prepare type is set for all three pay types. The activity stays open until
                // mPayResultListener finishes it.
                payInfo.mPrepareType = "02";
                TransactionApplication.getTransactionService().pay(this, payInfo, mPayResultListener);
            }
        }
    }

    /**
     * 所有优惠券(默认优惠最多)
     */
    private void updateAllListView() {
        // Shows every coupon with the confirm-use bar and no amend action; adapter type 0 is the
        // full-list mode.
        setHeaderTitle(R.string.act_commotity_quan_can_user);
        tvHeadRight.setText("");
        if (mLlUnuseCoupon.getVisibility() != View.GONE) {
            mLlUnuseCoupon.setVisibility(View.GONE);
        }
        if (mLvCoupon.getVisibility() != View.VISIBLE) {
            mLvCoupon.setVisibility(View.VISIBLE);
        }
        updateConfirmUseCoupon();
        balanceCouponAdapter.updateByType(0);
    }

    /**
     * 正在使用的优惠券 (选中状态)
     */
    private void updateSelectView() {
        // Shows the coupons in use with the go-pay bar and enables the amend action; adapter type
        // 1.
        setHeaderTitle(R.string.already_used_coupon);
        tvHeadRight.setText(R.string.amend_coupon);
        if (mLlUnuseCoupon.getVisibility() != View.GONE) {
            mLlUnuseCoupon.setVisibility(View.GONE);
        }
        if (mLvCoupon.getVisibility() != View.VISIBLE) {
            mLvCoupon.setVisibility(View.VISIBLE);
        }
        updateGoPayView();
        balanceCouponAdapter.updateByType(1);
    }

    /**
     * 已使用优惠券 (无选中状态)
     */
    private void updateNoSelectView() {
        // Hides the list and shows the unused-coupon panel with the go-pay bar; adapter type 2.
        setHeaderTitle(R.string.already_used_coupon);
        tvHeadRight.setText("");
        if (mLlUnuseCoupon.getVisibility() != View.VISIBLE) {
            mLlUnuseCoupon.setVisibility(View.VISIBLE);
        }
        if (mLvCoupon.getVisibility() != View.GONE) {
            mLvCoupon.setVisibility(View.GONE);
        }
        updateGoPayView();
        balanceCouponAdapter.updateByType(2);
    }

    /**
     * 保存选中的电子购物卡
     */
    private void saveCouponList() {
        //埋点 1220321
        StatisticsTools.setClickEvent("1220321");
        showLoadingView();
        SaveBalanceCouponTask task = new SaveBalanceCouponTask(BalanceCouponListActivity.class.getName(), this);
        // Sends the adapter's current selection, which may be empty. A save result with no checked
        // coupons leads to updateNoSelectView.
        task.setParams(orderId, vendorCode, balanceCouponAdapter.getSelectCouponList());
        task.setId(BALANCE_COUPON_SAVE_ID);
        task.setOnResultListener(this);
        task.execute();
    }
}
