/*
 * Shows the shipping progress of one invoice package. The order id, vendor code and oms item id
 * come from the launching intent and go into a single query task. The base activity returns the
 * task result to onNetResult, which passes it to updateView. On success the data model is stored
 * in logisticDetailModel and fills the product thumbnail, item count, status, carrier and number,
 * tracking line list and address. On failure an empty view appears whose retry reruns initData.
 * The long-press copy on the tracking number and the thumbnail tap both read the model stored by
 * the last successful result.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.MyHeightListView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.LogisticsLineAdapter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.LogisticsImageSwitchDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryInvoiceLogisticDetailTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.List;

public class InvoiceLogisticsDetailActivity extends SuningBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys for this screen; InvoiceLogisticsListActivity uses these same constants
     * when it starts the screen.
     */
    public static final String ORDER_ID = "orderId";
    public static final String VENDOR_CODE = "vendorCode";
    public static final String OMS_ITEM_ID = "omsItemId";

    private TextView textReceviceAddress;
    private ImageView imageProductIcon;
    private TextView textProductNum;
    private TextView textStatus;
    private TextView textLogisticsId;
    private MyHeightListView listLogisticsInfo;
    private LinearLayout linearTotal;
    private OrderEmptyView orderEmptyView;

    /**
     * Assigned only in updateView when a result succeeds, so it stays null until the first
     * successful response.
     */
    private LogisticDetailModel logisticDetailModel;

    private String orderId;
    private String vendorCode;
    private String omsItemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initView and initData because initData passes these fields
        // straight into the query task.
        getIntentData();
        setContentView(R.layout.activity_invoice_logistics_detail, true);
        setHeaderBackClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setHeaderTitle(R.string.logistics_detail);
        initView();
        initData();
    }

    private void getIntentData(){
        orderId = getIntent().getStringExtra(ORDER_ID);
        vendorCode = getIntent().getStringExtra(VENDOR_CODE);
        omsItemId = getIntent().getStringExtra(OMS_ITEM_ID);
    }

    private void initView() {

        orderEmptyView = (OrderEmptyView)findViewById(R.id.logistics_empty_view);
        // The empty view and the content container both start hidden, so nothing shows until a
        // result arrives; after that, showLogisticsView and showEmptyView each make one of the two
        // visible.
        orderEmptyView.setVisibility(View.GONE);

        linearTotal = (LinearLayout) findViewById(R.id.linear_total);
        linearTotal.setVisibility(View.GONE);

        imageProductIcon = (ImageView) findViewById(R.id.image_product_icon);
        imageProductIcon.setOnClickListener(this);

        textProductNum = (TextView) findViewById(R.id.text_product_num);
        textStatus = (TextView) findViewById(R.id.text_status);
        textLogisticsId = (TextView) findViewById(R.id.text_logistics_id);

        // A long press copies only the express number to the clipboard, not the carrier prefix
        // shown in the label, and logs a click event. Returning true consumes the long press.
        textLogisticsId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (logisticDetailModel.getInvoicePkg() != null){
                    StatisticsTools.setClickEvent("776017005");
                    OrderCommUtils.copyClipboard(InvoiceLogisticsDetailActivity.this,logisticDetailModel.getInvoicePkg().getExpNo());
                }
                return true;
            }
        });

        textReceviceAddress = (TextView) findViewById(R.id.text_recevice_address);

        listLogisticsInfo = (MyHeightListView) findViewById(R.id.list_logistics_info);
    }

    private void showLogisticsView(){
        linearTotal.setVisibility(View.VISIBLE);
        orderEmptyView.setVisibility(View.GONE);
    }

    private void showEmptyView(String message){
        linearTotal.setVisibility(View.GONE);
        orderEmptyView.setVisibility(View.VISIBLE);
        // The retry callback reruns initData, which sends a fresh query built from the same intent
        // fields.
        orderEmptyView.setDescAndBtnText(message, 1, "", new OrderEmptyView.ClickLisener() {
            @Override
            public void onClick() {
                initData();
            }
        });
    }

    private void initData(){
        // Each call builds a new task from the three intent fields; its result comes back through
        // onNetResult.
        QueryInvoiceLogisticDetailTask task = new QueryInvoiceLogisticDetailTask("com.mivaro.mobile.ebuy.transaction.order.myorder.logistics.InvoiceLogisticsDetailActivity",
                this, orderId, vendorCode,omsItemId);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    private void updateView(SuningNetResult result) {
        if (result.isSuccess()){

            // The content is shown before the model is read, so a successful response always
            // replaces any empty view left by an earlier failure.
            showLogisticsView();

            logisticDetailModel = (LogisticDetailModel) result.getData();

            updateProductInfo();

            // When the invoice package is null, the tracking list keeps its current visibility,
            // but the address below is still set.
            DeliveryModel deliveryModel =  logisticDetailModel.getInvoicePkg();
            if (deliveryModel != null) {
                List<LogisticModel> list = deliveryModel.getLogisticList();
                if (list != null && list.size() > 0) {
                    listLogisticsInfo.setVisibility(View.VISIBLE);
                    // The adapter receives the list together with its size plus one; for example,
                    // three tracking entries pass 4.
                    LogisticsLineAdapter mAdapter = new LogisticsLineAdapter(this,
                        deliveryModel.getLogisticList(),false,list.size()+1,true);
                    listLogisticsInfo.setAdapter(mAdapter);
                }else {
                    listLogisticsInfo.setVisibility(View.GONE);
                }
            }

            // The address comes from the top-level model, so it is set even when the package is
            // absent.
            textReceviceAddress.setText(logisticDetailModel.getReceiverAddr());
        }else {
            showEmptyView(result.getErrorMessage());
        }
    }

    /**
     * Fills the header from the invoice package. The thumbnail uses only the first item, while the
     * count covers every item. Nothing is changed when the package or its item list is null or
     * empty.
     */
    private void updateProductInfo(){
        DeliveryModel deliveryModel =  logisticDetailModel.getInvoicePkg();
        if (deliveryModel != null) {
            List<DeliveryDetailModel> deliveryDetailModelList = deliveryModel.getItemList();
            if (deliveryDetailModelList != null && deliveryDetailModelList.size() > 0) {
                DeliveryDetailModel detailModel = deliveryDetailModelList.get(0);

                // With an image URL, that URL is loaded, with a placeholder chosen by item type
                // "1". Without a URL, a non-"1" item gets a URL built from a vendor code and the
                // part number.
                if (!TextUtils.isEmpty(detailModel.getProductImgUrl())) {
                    int resourceId = R.drawable.default_backgroud;
                    if ("1".equals(detailModel.getItemType())) {
                        resourceId = R.drawable.image_cart2_extend;
                    }
                    Meteor.with(this).loadImage(detailModel.getProductImgUrl(), imageProductIcon, resourceId);
                } else {
                    if ("1".equals(detailModel.getItemType())) {
                        Meteor.with(this).loadImage(detailModel.getItemType(),imageProductIcon, R.drawable.image_cart2_extend);
                    } else {
                        String vendorCode = "";
                        // The item's supplier code replaces the page's vendor code only when it is
                        // non-empty and the item type is "mptm" or "lyHwg". For example, type
                        // "mptm" with supplier "S1" uses "S1", while type "mptm" with an empty
                        // supplier falls back to the intent's vendor code.
                        if (!TextUtils.isEmpty(detailModel.getSupplierCode())
                                && ("mptm".equals(detailModel.getItemType()) || "lyHwg".equals(detailModel.getItemType()))) {
                            vendorCode = detailModel.getSupplierCode();
                        } else {
                            vendorCode = this.vendorCode;
                        }
                        Meteor.with(this).loadImage(TSCommonUtil.getUrl(vendorCode,detailModel.getPartNumber()),
                                imageProductIcon, R.drawable.default_backgroud);
                    }

                }

                // Quantities are summed over all items, not just the first. For example,
                // quantities "2" and "3" give 5, shown as the number followed by the count suffix
                // string.
                int num = 0;
                for (DeliveryDetailModel model : deliveryDetailModelList) {
                    num += TSCommonUtil.parserInt(model.getQty());
                }

                // A total of 0 or 1 hides the count label entirely.
                if (num <= 1){
                    textProductNum.setVisibility(View.GONE);
                }else{
                    textProductNum.setVisibility(View.VISIBLE);
                    textProductNum.setText(num + getString(R.string.fb_detail_select_product_count));
                }

                textStatus.setText(logisticDetailModel.getInvoiceSendStatus());

                // The label needs both the carrier name and the number; if either is empty, the
                // text is cleared so a value from an earlier load does not remain.
                if (!TextUtils.isEmpty(deliveryModel.getExpCompName()) && !TextUtils.isEmpty(deliveryModel.getExpNo()))
                    textLogisticsId.setText(deliveryModel.getExpCompName() + getString(R.string.maohao_china)
                            + deliveryModel.getExpNo());
                else
                    textLogisticsId.setText("");
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Results that arrive while the activity is finishing are dropped, so no views are updated
        // on a closing screen.
        if (isFinishing())
            return;
        // The task is handed to the custom log collector before the views are updated.
        CustomLogManager.get(this).collect(task,
                getString(R.string.cp_order), "");
        updateView(result);
    }

    /**
     * The dialog opens only when the package has at least one item. It gets the full item list and
     * the intent's vendor code, and a click event is logged first.
     */
    private void showImageSwitcherDialgo() {
        DeliveryModel deliveryModel =  logisticDetailModel.getInvoicePkg();
        if (deliveryModel != null) {
            List<DeliveryDetailModel> deliveryDetailModelList = deliveryModel.getItemList();
            if (deliveryDetailModelList != null && deliveryDetailModelList.size() > 0) {
                StatisticsTools.setClickEvent("776017009");
                LogisticsImageSwitchDialog imageSwitcher = new LogisticsImageSwitchDialog(this,deliveryDetailModelList,vendorCode,"","");
                imageSwitcher.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the product thumbnail registers this activity as its click listener.
        if (v.getId() == R.id.image_product_icon) {
            showImageSwitcherDialgo();
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base page data and overrides layers 1, 3 and 4 for the invoice detail
        // page.
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3(getString(R.string.layer3_null_null));
        statisticsData.setLayer4(getString(R.string.page_invoice_detail));
        return statisticsData;
    }

}
