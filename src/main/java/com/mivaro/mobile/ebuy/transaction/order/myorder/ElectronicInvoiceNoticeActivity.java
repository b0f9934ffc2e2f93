/*
 * Shows a fixed notice page about electronic invoices: onCreate sets the layout and header title,
 * and the remaining overrides supply the page title and statistics fields.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.os.Bundle;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

/**
 * Class for 电子发票须知页面
 */

public class ElectronicInvoiceNoticeActivity extends SuningBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_notice,true);
        setHeaderTitle(R.string.elec_invoice_instruction);
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.order_ele_invoice_statistic);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Takes the base activity's statistics data and overrides the page name and layers 1, 3
        // and 4, leaving other fields as the base sets them.
        StatisticsData data=super.getPageStatisticsData();
        data.setPageName(getString(R.string.order_ele_invoice_statistic));
        data.setLayer1("10009");
        data.setLayer3(getString(R.string.layer3_null_null));
        data.setLayer4(getString(R.string.page_order_other_elec_detail_point));
        return data;
    }
}
