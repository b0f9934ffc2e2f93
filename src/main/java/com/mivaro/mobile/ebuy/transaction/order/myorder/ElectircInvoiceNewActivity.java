/*
 * Shows an order's electronic invoices grouped in an expandable list and lets the user download
 * one. onCreate reads three IDs from the intent and binds the list and empty view; initData then
 * runs QueryEleInvoiceTask through executeNetTask. onNetResult takes a help URL from the task tag
 * to show or hide a header icon, then updateView either fills the list or shows the empty view. A
 * download tap stores the invoice code, number and URL in fields. downloadElec then checks
 * storage-write permission and passes the stored values to the adapter once every permission is
 * granted. onActivityResult reruns that check for PERMISSION_READ.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.ElectircInvoiceAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryEleInvoiceTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子发票列表查询
 */

public class ElectircInvoiceNewActivity extends SuningBaseActivity {

    private ExpandableListView listExpandable;
    private OrderEmptyView viewEmpty;
    private String orderId;
    private String omsOrderId;
    private String vendorCode;
    private ElectircInvoiceAdapter electircInvoiceAdapter;
    private SNPermissionHelper permissionService;
    /**
     * Request code passed to the permission check. onActivityResult compares against it to retry
     * the download.
     */
    public static int PERMISSION_READ = 100;
    /**
     * These three fields hold the values from the last download tap until the asynchronous
     * permission callback uses them.
     */
    private String incoiceCode;
    private String invoiceNum;
    private String invoiceBlueUrl;
    public static final String ORDER_ID = "orderId";
    public static final String OMS_ORDER_ID = "omsOrderId";
    public static final String VENDOR_CODE = "vendorCode";
    /**
     * Set from the query task's tag and opened by the header question icon.
     */
    private String jumpHelpUrl;
    private ImageView righgImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read first. Nothing uses them until initData builds the query task.
        getIntentData();
        setContentView(R.layout.ts_order_activity_electirc_invoice, true);
        setHeaderTitle(getResources().getString(R.string.elec_normal_invoice));
        setSatelliteMenuVisible(false);
        listExpandable = (ExpandableListView) findViewById(R.id.list_expandable);
        viewEmpty = (OrderEmptyView) findViewById(R.id.view_empty);
        // Hidden until a failed result makes it visible.
        viewEmpty.setVisibility(View.GONE);
        initData();
    }

    @Override
    protected void onCreateHeader(HeaderBuilder builder) {
        // The icon's visibility is set later in onNetResult based on whether the help URL is
        // empty. A click records two statistics events and forwards whatever jumpHelpUrl holds at
        // that moment.
        righgImage = builder.addIconAction(R.drawable.ts_order_invoice_question, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("776045005");
                StatisticsTools.setSPMClick("776", "045", "776045005", null, null);
                BaseModule.homeBtnForward(ElectircInvoiceNewActivity.this, jumpHelpUrl);
            }
        });
        super.onCreateHeader(builder);
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.act_myebuy_order_electric_statics_invoice);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData data = super.getPageStatisticsData();
        data.setPageName(getString(R.string.act_myebuy_order_electric_statics_invoice));
        data.setLayer1("10009");
        data.setLayer3(getString(R.string.layer3_null_null));
        data.setLayer4(getString(R.string.page_order_elec_point));
        return data;
    }

    private void getIntentData() {
        orderId = getIntent().getStringExtra(ORDER_ID);
        omsOrderId = getIntent().getStringExtra(OMS_ORDER_ID);
        vendorCode = getIntent().getStringExtra(VENDOR_CODE);
    }

    private void initData() {
        QueryEleInvoiceTask invoiceTask = new QueryEleInvoiceTask(ElectircInvoiceNewActivity.class.getName(), this, orderId, omsOrderId, vendorCode);
        executeNetTask(invoiceTask);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Results that arrive while the activity is finishing are dropped, so no views of a
        // closing screen are touched.
        if (isFinishing()) {
            return;
        }
        // A null tag leaves the icon and jumpHelpUrl as they were. An empty string hides the icon.
        if (task.getTag() != null) {
            jumpHelpUrl = (String) task.getTag();
            if (!TextUtils.isEmpty(jumpHelpUrl)) {
                righgImage.setVisibility(View.VISIBLE);
            } else {
                righgImage.setVisibility(View.GONE);
            }
        }
        updateView(result);
    }

    /**
     * Each successful result builds a new adapter, so a refresh replaces the list instead of
     * appending to it.
     */
    private void updateView(final SuningNetResult result) {
        if (result.isSuccess()) {
            final ArrayList models = (ArrayList) result.getData();
            listExpandable.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
            electircInvoiceAdapter = new ElectircInvoiceAdapter(this, models);
            listExpandable.setAdapter(electircInvoiceAdapter);

            // Right after setAdapter every group is collapsed, so the flat count equals the number
            // of group rows, and each one gets expanded.
            int groupCount = listExpandable.getCount();
            for (int i = 0; i < groupCount; i++) {
                listExpandable.expandGroup(i);
            }

            //解决组分割线点击可收缩问题
            listExpandable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });


            electircInvoiceAdapter.setDownloadLisener(new ElectircInvoiceAdapter.DownloadLisener() {
                @Override
                public void onClick(String code, String num, String invoiceUrl) {

                    StatisticsTools.setSPMClick("776", "045", "776045004", null, null);
                    // Kept in fields because downloadElec may complete later in the permission
                    // callback, or be re-run from onActivityResult.
                    ElectircInvoiceNewActivity.this.incoiceCode = code;
                    ElectircInvoiceNewActivity.this.invoiceNum = num;
                    ElectircInvoiceNewActivity.this.invoiceBlueUrl = invoiceUrl;

                    downloadElec();

                }
            });
        } else {
            listExpandable.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
            String btnText = getString(R.string.act_order_empty_to_home);
            // A non-zero error code shows a refresh button that reruns initData. Error code 0 sets
            // type 1 and keeps the home button. For example, a failure with code 0 shows the error
            // message plus a button that opens the home page.
            int type = 0;
            if (result.getErrorCode() != 0) {
                btnText = getString(R.string.refresh);
            } else {
                type = 1;
            }
            viewEmpty.setDescAndBtnText(result.getErrorMessage(), type, btnText, new OrderEmptyView.ClickLisener() {
                @Override
                public void onClick() {
                    if (result.getErrorCode() != 0) {
                        initData();
                    } else {
                        BaseModule.startHome(ElectircInvoiceNewActivity.this);
                    }
                }
            });
        }
    }

    private void downloadElec() {
        try {
            // Any exception thrown while starting the check is only logged, and no download
            // happens.
            getPermissionService().startCheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    29, PERMISSION_READ,
                    new SNPermissionCallBack() {
                        @Override
                        public void onPermissionResult(List<PermissionResultModel> resultModelList) {
                            // A null or empty result list is treated as no answer and does
                            // nothing.
                            if (resultModelList == null || resultModelList.isEmpty())
                                return;
                            int size = resultModelList.size();
                            // Every requested permission must be granted. A single denial skips
                            // the download without any message.
                            boolean isGranted = true;
                            for (int i = 0; i < size; i++) {
                                if (!resultModelList.get(i).isGrant()) {
                                    isGranted = false;
                                    break;
                                }
                            }

                            if (isGranted) {
                                electircInvoiceAdapter.downloadElec(incoiceCode, invoiceNum, invoiceBlueUrl);
                            }
                        }

                        @Override
                        public void onDialogAgreeResult(boolean isAgree) {

                        }
                    });
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 同意访问存储卡
        if (requestCode == PERMISSION_READ) {
            // Re-runs the permission check instead of downloading directly, so the grant is
            // verified again. resultCode is not examined.
            downloadElec();
        }
    }

    /**
     * Created lazily on first use and then reused for every later check.
     */
    private SNPermissionHelper getPermissionService() {
        // 初始化权限
        if (permissionService == null) {
            permissionService = new SNPermissionHelper(this);
        }
        return permissionService;
    }
}
