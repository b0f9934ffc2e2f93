/*
 * Shows the delivery packages of one order as a list. onCreate first copies four order identifiers
 * from the launching Intent into fields. It then builds the header with a back button and a cart
 * badge, hides the tip and empty view, and starts a QueryOrderPkgListTask built from those fields.
 * The reply comes back through onNetResult into updateView. A non-empty package list fills the
 * ListView and a count tip; anything else shows the empty view with the server's error message and
 * a retry button that sends the same query again. Tapping a package opens its tracking page with
 * the stored identifiers.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.LogisticsListNewInfoAdapter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsNewInfo;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.QueryOrderPkgListTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.TransactionService;

import java.util.List;

public class LogisticsListActivity extends SuningBaseActivity {

    public static final String ORDER_TYPE = "orderType";
    public static final String ORDER_ID = "orderId";
    public static final String OMS_ORDER_ID = "omsOrderId";
    public static final String VENDOR_CODE = "vendorCode";

    /**
     * Set once from the Intent in getIntentData; read by the query task and by the item click.
     */
    private String orderType;
    private String orderId;
    private String omsOrderId;
    private String vendorCode;

    private TextView textTopTip;
    private ListView listView;
    private TextView viewShopcartNum;
    private OrderEmptyView orderEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initData, because the task is built from these fields.
        getIntentData();

        setContentView(R.layout.activity_logistics_list, true);

        setHeaderBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setHeaderTitle(R.string.push_msg_select_deliverset_tv);
        // viewShopcartNum is assigned only in onCreateHeader, so this call relies on the header
        // having been built by the setContentView call above.
        updateShopcartNum();

        textTopTip = (TextView) findViewById(R.id.text_top_tip);
        textTopTip.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.list_view);
        orderEmptyView = (OrderEmptyView) findViewById(R.id.logistics_empty_view);
        orderEmptyView.setVisibility(View.GONE);

        initData();
    }

    private void getIntentData() {
        orderId = this.getIntent().getStringExtra(ORDER_ID);
        omsOrderId = this.getIntent().getStringExtra(OMS_ORDER_ID);
        vendorCode = this.getIntent().getStringExtra(VENDOR_CODE);
        orderType = this.getIntent().getStringExtra(ORDER_TYPE);
    }

    /**
     * Also used as the retry action of the empty view, so each retry sends a fresh task with the
     * same identifiers.
     */
    private void initData() {
        QueryOrderPkgListTask task = new QueryOrderPkgListTask(orderType, orderId, omsOrderId, vendorCode);
        task.setLoadingType(1);
        this.executeNetTask(task);
    }

    private void showLogisticsView() {
        textTopTip.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        orderEmptyView.setVisibility(View.GONE);
    }

    private void showEmptyView(SuningNetResult netResult) {
        textTopTip.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        orderEmptyView.setVisibility(View.VISIBLE);

        // The button action just calls initData again; the view's state is switched back only when
        // the next result arrives in updateView.
        orderEmptyView.setDescAndBtnText(netResult.getErrorMessage(), 1, "", new OrderEmptyView.ClickLisener() {
            @Override
            public void onClick() {
                initData();
            }
        });
    }

    private void updateView(SuningNetResult netResult, SuningJsonTask task) {
        // A null or empty list, for example from a failed request, falls through to showEmptyView.
        final List<LogisticsNewInfo> logisticsNewInfoList = (List<LogisticsNewInfo>) netResult.getData();
        // String.valueOf turns a null tag into "null", so only a tag whose text is exactly "1"
        // turns on the last flag passed at the click below.
        final String showNewLogisticFlag = String.valueOf(task.getTag());
        if(logisticsNewInfoList != null && logisticsNewInfoList.size() > 0) {
            showLogisticsView();

            textTopTip.setVisibility(View.VISIBLE);
            // The tip is formatted with the package count, and the count is also passed as text
            // with a colour so the helper can colour it inside the tip; three packages give a tip
            // with "3" in it.
            TSCommonUtil.setTextColor(this.getString(R.string.total_need_time_arrive_, logisticsNewInfoList.size()), textTopTip, "" + logisticsNewInfoList.size(), ContextCompat.getColor(this, R.color.color_ff6600));

            LogisticsListNewInfoAdapter logisticsListNewInfoAdapter = new LogisticsListNewInfoAdapter(this, logisticsNewInfoList, orderType);
            listView.setAdapter(logisticsListNewInfoAdapter);
            // The listener reads the same list object given to the adapter, so a clicked position
            // maps directly to a package.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogisticsNewInfo logisticsNewInfo = logisticsNewInfoList.get(position);
                    // Packages without items are ignored, because the detail page needs the first
                    // item's id.
                    if(logisticsNewInfo != null && logisticsNewInfo.getItemList() != null && logisticsNewInfo.getItemList().size() > 0) {
                        StatisticsTools.setClickEvent("775001004");
                        StatisticsTools.setSPMClick("775", "001", "775001003", null, null);
                        // Passes the first item's omsItemId and the package's express number along
                        // with the order identifiers held in fields.
                        OrderCommUtils.jumpToNewLogistics(LogisticsListActivity.this, "1", orderType, orderId, omsOrderId, vendorCode,
                                ((DeliveryDetailModel) logisticsNewInfo.getItemList().get(0)).getOmsItemId(), logisticsNewInfo.getExpNo(), true, "1".equals(showNewLogisticFlag));
                    }
                }
            });
        } else {
            showEmptyView(netResult);
        }
    }

    @Override
    protected void onCreateHeader(HeaderBuilder headerBuilder) {
        // The inflated cart view keeps its count label in viewShopcartNum so updateShopcartNum can
        // fill it later.
        View shoppingcartView = LayoutInflater.from(this).inflate(R.layout.layout_always_buy_shoppingcart, null);
        this.viewShopcartNum = (TextView) shoppingcartView.findViewById(R.id.tv_goodsdetail_goods_num_shopcart);
        shoppingcartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("775001002");
                StatisticsTools.setSPMClick("775", "001", "775001002", null, null);
                TransactionIntent.toShopcartActivity(LogisticsListActivity.this);
            }
        });
        headerBuilder.addActionView(shoppingcartView);
        // The cart action is added to the builder before the base class gets it.
        super.onCreateHeader(headerBuilder);
    }

    private void updateShopcartNum() {
        // If the service is not available the badge is left as the layout defines it.
        TransactionService transactionService = (TransactionService) getService("shop_cart");
        if (transactionService != null) {
            int shopCartCount = transactionService.getCartNum();
            if (shopCartCount > 0) {
                viewShopcartNum.setVisibility(View.VISIBLE);
                // The badge is capped: 120 items show "99+", 42 shows "42", and zero or fewer
                // hides the badge.
                if (shopCartCount > 99) {
                    viewShopcartNum.setText(String.valueOf("99+"));
                } else {
                    viewShopcartNum.setText(String.valueOf(shopCartCount));
                }
            } else {
                viewShopcartNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Each result of this screen, success or failure, goes to updateView.
        updateView(result, task);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData data = super.getPageStatisticsData();
        data.setLayer1("10009");
        data.setLayer3(getString(R.string.layer3_null_null));
        data.setLayer4(getString(R.string.page_check_logistics_middle_point));
        return data;
    }
}
