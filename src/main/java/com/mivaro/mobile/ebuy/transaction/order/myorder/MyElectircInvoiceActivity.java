/*
 * Lists electronic invoices for the products passed in the launching intent under productList,
 * with one item view per product. Each item's download listener stores that view and its invoice
 * code, number and URL in fields, then calls downloadElec. If read storage permission is already
 * granted, the download runs at once on the stored view; otherwise a permission request is made
 * and onRequestPermissionsResult resumes the download from the same fields. A topic link opens the
 * invoice notice screen.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MyElectircInvoiceItemView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.List;

/**
 * 电子发票
 */
public class MyElectircInvoiceActivity extends SuningBaseActivity {
    /**
     * 发票列表容器
     */
    private LinearLayout mContainerLayout;


    /**
     * 当前请求下载的发票项
     */
    private MyElectircInvoiceItemView myElectircInvoiceItemView;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult matches it to
     * resume the download.
     */
    public static int PERMISSION_READ = 100;
    /**
     * These fields carry the last tapped item's arguments from the permission request to its
     * callback. Each tap overwrites them.
     */
    private String incoiceCode;
    private String invoiceNum;
    private String invoiceBlueUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electirc_invoice_layout, true);
        setHeaderTitle(getResources().getString(R.string.elec_normal_invoice));
        mContainerLayout = (LinearLayout) findViewById(R.id.layout_container);
        ((TextView)findViewById(R.id.electric_invoice_topic)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent elecIntent = new Intent();
                elecIntent.setClass(MyElectircInvoiceActivity.this,ElectronicInvoiceNoticeActivity.class);
                startActivity(elecIntent);
            }
        });
        // A missing productList extra leaves the container empty.
        initData(getIntent().getParcelableArrayListExtra("productList"));
    }

    private void initData(List<MyProductOrderDetail> productData) {
        if(productData  == null){
            return;
        }
        // Existing views are removed first, so calling initData again does not duplicate the
        // items.
        mContainerLayout.removeAllViews();
        int size = productData.size();
        for (int i = 0; i < size; i++) {
            final MyProductOrderDetail pModel = productData.get(i);
            final MyElectircInvoiceItemView view = new MyElectircInvoiceItemView(this,null);
            view.setInvoiceInfo(pModel.getProductName(),pModel.getInvoiceCode(),pModel.getInvoiceNumber(),pModel.getPrintPwd(),pModel.getInvoiceDescription(),pModel.getInvoiceBlueUrl());
            view.setDownloadLisener(new MyElectircInvoiceItemView.DownloadLisener() {
                @Override
                public void onClick(String invoiceCode,String invoiceNum,String invoiceBlueUrl) {
                    // The final local captures the exact item view that was tapped, so the
                    // download runs on that view.
                    myElectircInvoiceItemView = view;
                    incoiceCode = invoiceCode;
                    MyElectircInvoiceActivity.this.invoiceNum = invoiceNum;
                    MyElectircInvoiceActivity.this.invoiceBlueUrl = invoiceBlueUrl;
                    downloadElec();
                }
            });

            mContainerLayout.addView(view);
        }

    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.act_myebuy_order_electric_statics_invoice);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setPageName(getString(R.string.act_myebuy_order_electric_statics_invoice));
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3(getString(R.string.layer3_null_null));
        statisticsData.setLayer4(getString(R.string.page_order_elec_point));
        return statisticsData;
    }

    private void downloadElec() {
        // Without the permission, only the request is made here; the download then waits for
        // onRequestPermissionsResult.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ);
        }else{
            if (myElectircInvoiceItemView != null){
                myElectircInvoiceItemView.downloadElec(incoiceCode,invoiceNum,invoiceBlueUrl);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == PERMISSION_READ) {
            // If permission is denied or grantResults is empty, nothing further happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(myElectircInvoiceItemView != null){
                    myElectircInvoiceItemView.downloadElec(incoiceCode,invoiceNum,invoiceBlueUrl);
                }else{
                    // When no item view is stored, a dialog with a single OK button is shown
                    // instead of starting a download.
                    OrderCommUtils.displayDialog(this, null, getString(R.string.hello_app_get_permission_download_elec), null, null,
                            getString(R.string.btn_ok), null);
                }
            }
        }
    }
}
