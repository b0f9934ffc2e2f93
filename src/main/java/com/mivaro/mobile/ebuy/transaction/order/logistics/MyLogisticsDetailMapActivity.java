/*
 * Hosts a map of a delivery full screen. onCreate reads the item id, the delivery number and a
 * serialized courier model from the Intent, builds a LogisticsMapLayout from them and makes it the
 * only child of the content frame. The activity's resume, pause and destroy callbacks are passed
 * on to that layout, whose page title also names the page in statistics.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.custom.LogisticsMapLayout;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

/**
 * Description : 物流车地图
 */
public class MyLogisticsDetailMapActivity extends SuningBaseActivity {

    /**
     * Created in onCreate; the lifecycle callbacks below call it without a null check, so they
     * depend on onCreate having finished.
     */
    private LogisticsMapLayout mLogisticsMapLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_detail_map);
        FrameLayout layoutContent = (FrameLayout) findViewById(R.id.layout_logistics_map);
        // 从intent获取数据
        String omsorderId = getIntent().getStringExtra("omsorderid");
        String omsorderItemId = getIntent().getStringExtra("omsorderItemId");
        String deliNumber = getIntent().getStringExtra("deliNumber");
        // The courier model travels as a Serializable extra and is null when the caller leaves it
        // out.
        MyDeliveryInfoModel deliveryMan = (MyDeliveryInfoModel) getIntent().getSerializableExtra("deliveryman");
        mLogisticsMapLayout = new LogisticsMapLayout(MyLogisticsDetailMapActivity.this, omsorderItemId, deliNumber, deliveryMan);
        // Clearing the frame first makes the map layout its only child.
        layoutContent.removeAllViews();
        layoutContent.addView(mLogisticsMapLayout);
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.logistic_query_detail_map_page_title);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData data = super.getPageStatisticsData();
        // The same title resource serves as both the statistics page name and getStatisticsTitle.
        data.setPageName(getString(R.string.logistic_query_detail_map_page_title));
        data.setLayer1("10009");
        data.setLayer3(getString(R.string.layer3_null_null));
        data.setLayer4(getString(R.string.page_map_logistics_point));
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map layout is told to destroy itself after the base activity's own teardown.
        mLogisticsMapLayout.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLogisticsMapLayout.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLogisticsMapLayout.onPause();
    }

}
