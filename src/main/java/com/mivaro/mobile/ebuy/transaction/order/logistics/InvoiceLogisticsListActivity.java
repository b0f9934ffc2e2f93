/*
 * Lists the invoice packages of one order and leads to each package's detail screen. onCreate
 * reads the order id and vendor code from the intent, hides the tip and the empty view, and sends
 * one query. The result reaches updateView through onNetResult. A non-empty list shows the tip
 * with the package count and fills the list, while an empty list or a failed request shows the
 * empty view, whose retry reruns the query. Tapping a row either shows a reason dialog or, when
 * the package is flagged for detail, opens InvoiceLogisticsDetailActivity with the first item's
 * oms item id.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.InvoiceLogisticsListAdapter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InvoicePkgInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryInvoicePkgListTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.List;

public class InvoiceLogisticsListActivity extends SuningBaseActivity {

    /**
     * Intent extra keys the caller sets; only these two are read here.
     */
    public static final String ORDER_ID = "orderId";
    public static final String VENDOR_CODE = "vendorCode";

    private ListView listView;
    private TextView textTopTip;
    private OrderEmptyView orderEmptyView;

    private String orderId;
    private String vendorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initData runs, because the task is built from these
        // fields.
        getIntentData();
        setContentView(R.layout.activity_invoice_logistics_list, true);
        setHeaderBackClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setHeaderTitle(R.string.invoice_progress_);
        textTopTip = (TextView) findViewById(R.id.text_top_tip);
        // The tip stays hidden until a non-empty result arrives, at which point showLogisticsView
        // reveals it.
        textTopTip.setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.list_view);

        orderEmptyView = (OrderEmptyView) findViewById(R.id.logistics_empty_view);
        orderEmptyView.setVisibility(View.GONE);

        initData();
    }

    private void getIntentData(){
        orderId = getIntent().getStringExtra(ORDER_ID);
        vendorCode = getIntent().getStringExtra(VENDOR_CODE);
    }

    private void initData(){
        QueryInvoicePkgListTask task = new QueryInvoicePkgListTask("com.mivaro.mobile.ebuy.transaction.order.myorder.logistics.InvoiceLogisticsListActivity",
                this, orderId, vendorCode);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    private void showLogisticsView(){
        textTopTip.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        orderEmptyView.setVisibility(View.GONE);
    }

    private void showEmptyView(String message){
        textTopTip.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        orderEmptyView.setVisibility(View.VISIBLE);
        // The retry reruns initData with the same order id and vendor code.
        orderEmptyView.setDescAndBtnText(message, 1, "", new OrderEmptyView.ClickLisener() {
            @Override
            public void onClick() {
                initData();
            }
        });
    }

    private void updateView(SuningNetResult result){
        if (result.isSuccess()){
            // The successful payload is treated as a list of packages; a null or empty list falls
            // through to the empty view with a blank message.
            List<InvoicePkgInfo> list = (List<InvoicePkgInfo>) result.getData();
            if (list != null && list.size() > 0) {
                showLogisticsView();
                // A final copy lets the anonymous click listener read this load's list.
                final List<InvoicePkgInfo> infoList = list;
                // The tip is formatted with the package count, and the same count, as text, is
                // passed to the helper with the highlight colour. For example, 3 packages fill the
                // format with 3 and pass "3".
                TSCommonUtil.setTextColor(getString(R.string.invoice_total_page_,list.size()), textTopTip, list.size()+ "", ContextCompat.getColor(this, R.color.color_ff6600));
                InvoiceLogisticsListAdapter adapter = new InvoiceLogisticsListAdapter(this, list);
                listView.setAdapter(adapter);

                // The listener is replaced on every successful load and bound to that load's list,
                // so tap positions match the adapter's rows.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        InvoicePkgInfo invoicePkgInfo = infoList.get(position);
                        // A non-empty reason takes precedence: the dialog is shown and no
                        // navigation happens, even when the detail flag is set.
                        if (!TextUtils.isEmpty(invoicePkgInfo.getHasNotDetailReason())){
                            OrderCommUtils.displayDialog(InvoiceLogisticsListActivity.this, null, invoicePkgInfo.getHasNotDetailReason(), null, null, getString(R.string.btn_ok), null);
                        }else {
                            // Navigation requires at least one item and a detail flag of "1";
                            // otherwise the tap does nothing.
                            if (invoicePkgInfo != null && invoicePkgInfo.getItemList() != null && invoicePkgInfo.getItemList().size() > 0){
                                DeliveryDetailModel deliveryDetailModel = invoicePkgInfo.getItemList().get(0);
                                if (deliveryDetailModel != null && "1".equals(invoicePkgInfo.getInvDetailFlag())){
                                    StatisticsTools.setClickEvent("776016003");
                                    Intent intent = new Intent(InvoiceLogisticsListActivity.this,InvoiceLogisticsDetailActivity.class);
                                    intent.putExtra(InvoiceLogisticsDetailActivity.ORDER_ID,orderId);
                                    intent.putExtra(InvoiceLogisticsDetailActivity.VENDOR_CODE,vendorCode);
                                    // Only the first item's oms item id is passed, so the detail
                                    // screen queries by that one item.
                                    intent.putExtra(InvoiceLogisticsDetailActivity.OMS_ITEM_ID,deliveryDetailModel.getOmsItemId());

                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });

            }else {
                showEmptyView("");
            }
        }else {
            showEmptyView(result.getErrorMessage());
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Results that arrive after finishing are ignored so views on a closing screen are not
        // touched.
        if (isFinishing())
            return;
        CustomLogManager.get(this).collect(task,
                getString(R.string.cp_order), "");
        updateView(result);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        // Same layers as the detail page, except layer 4, which names this middle page.
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3(getString(R.string.layer3_null_null));
        statisticsData.setLayer4(getString(R.string.page_invoice_middle_page));
        return statisticsData;
    }

}
