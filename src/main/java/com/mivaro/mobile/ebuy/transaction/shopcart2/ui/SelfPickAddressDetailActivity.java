/*
 * Shows a pick-up site on a Baidu map page with its details in a footer panel. onCreate sets page
 * statistics and then runs initView before initData, because initData writes to the map and footer
 * views that initView looks up. initData reads the intent extras, prepares the map through
 * BDMapServer and fills the footer. An SPickAddrOverlay then draws the site list and zooms to fit
 * it. Tapping the phone number opens the dialer, and both back paths record click statistics.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.ui.TradeActivity;
import com.mivaro.mobile.ebuy.transaction.common.utils.BDMapServer;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2PickUpSite;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.SPickAddrOverlay;
import com.mivaro.mobile.util.MapMarkerSwitch;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * 自提点地图页面
 */
public class SelfPickAddressDetailActivity extends TradeActivity {
    /**
     * Filled from intent extras in initData and mostly handed on to the overlay; missing extras
     * become false, null or 0.
     */
    private boolean isChecked;
    private Cart2PickUpSite mPickUpSite;
    private List<Cart2PickUpSite> mPickUpSiteList;
    private int fromPage;//跳转来源
    private double mLatitude;
    private double mLongitude;
    private MapView mMapView;
    private View vBottomDetail;
    private TextView tvSPickSiteName;
    private TextView tvSPickSiteAddr;
    private TextView tvSPickSitePhone;
    private TextView tvSPickSiteOpenTime;
    /**
     * Its onCreate in initData and its onDestroy in onDestroy bracket the map's use.
     */
    private BDMapServer mBMapServer = new BDMapServer();

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cart2_s_picksite_title_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart2_self_pick_address_detail, true);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart2_s_address_detail));
        initView();
        initData();
    }

    private void initView() {
        mMapView = (MapView) findViewById(R.id.mv_spick_list);
        vBottomDetail = findViewById(R.id.ll_bottom_detail);
        tvSPickSiteName = (TextView) findViewById(R.id.tv_s_picksite_name);
        tvSPickSiteAddr = (TextView) findViewById(R.id.tv_s_picksite_addr);
        tvSPickSitePhone = (TextView) findViewById(R.id.tv_s_picksite_phone);
        tvSPickSiteOpenTime = (TextView) findViewById(R.id.tv_s_picksite_opentime);
        tvSPickSitePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone();
            }
        });
    }

    private void callPhone() {
        // Dials whatever phone text is shown, trimmed. ACTION_DIAL opens the dialer with the
        // number filled in rather than placing the call. A start failure, such as no dialer app,
        // is logged instead of crashing.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvSPickSitePhone.getText().toString().trim()));
        try {
            startActivity(intent);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
    }

    private void initData() {
        isChecked = getIntent().getBooleanExtra("cart2_self_pick_is_checked", false);
        mPickUpSite = getIntent().getParcelableExtra("cart2_self_pick_address_info");
        mPickUpSiteList = getIntent().getParcelableArrayListExtra("cart2_self_pick_address_list");
        // Defaults to 0 when absent; the value is only forwarded to the overlay.
        fromPage = getIntent().getIntExtra("cart2_to_pick_address_list", 0);
        // Both coordinates default to 0 when not passed and are only forwarded to the overlay.
        mLatitude = getIntent().getDoubleExtra("cart2_self_pick_latitude", 0);
        mLongitude = getIntent().getDoubleExtra("cart2_self_pick_longitude", 0);
        mBMapServer.onCreate(mMapView, false, false);
        updateFooterView(mPickUpSite);
        // The footer is filled in either way. Markers are drawn only when MapMarkerSwitch.hideMarkers() returns false.
        if (!MapMarkerSwitch.hideMarkers()) {
            showMarkInMap();
        }
    }

    /**
     * The overlay receives the activity, position, source page, checked state and sites before
     * initPopView and addToMap run. zoomToSpan then fits the map to the selected site and the
     * list.
     */
    private void showMarkInMap() {
        mMapView.showZoomControls(true);
        SPickAddrOverlay overlay = new SPickAddrOverlay(mMapView.getMap());
        overlay.setmActivity(this);
        overlay.setLatLng(mLatitude, mLongitude);
        overlay.setFromPage(fromPage);
        overlay.setChecked(isChecked);
        overlay.setmPickUpSiteList(mPickUpSite, mPickUpSiteList);
        overlay.initPopView();
        overlay.addToMap();
        overlay.zoomToSpan(mPickUpSite, mPickUpSiteList);
    }

    @Override
    protected void onDestroy() {
        // The base class is torn down first, then the map helper, then the map view itself.
        super.onDestroy();
        if (mBMapServer != null) {
            mBMapServer.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onCreateHeader(HeaderBuilder builder) {
        builder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the back-key handler so the header arrow also records statistics;
                // finish() runs only if that handler does not consume the event.
                if (!onBackKeyPressed()) {
                    finish();
                }
            }
        });
        builder.setTitle(R.string.cart2_self_pick_address_detail);
    }

    @Override
    protected boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("772010001");
        Cart2Util.setSPMClick("10", "772010001");
        return super.onBackKeyPressed();
    }

    /**
     * A null site hides the whole footer. An empty phone or opening time hides only that line, so
     * the dial tap exists only when a number is shown.
     */
    public void updateFooterView(Cart2PickUpSite site) {
        if (site != null) {
            vBottomDetail.setVisibility(View.VISIBLE);
            tvSPickSiteName.setText(site.getSiteName());
            tvSPickSiteAddr.setText(site.getSiteAddress());
            if (!TextUtils.isEmpty(site.getTelPhone())) {
                tvSPickSitePhone.setVisibility(View.VISIBLE);
                tvSPickSitePhone.setText(site.getTelPhone());
            } else {
                tvSPickSitePhone.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(site.getOpenTime())) {
                tvSPickSiteOpenTime.setVisibility(View.VISIBLE);
                tvSPickSiteOpenTime.setText(site.getOpenTime());
            } else {
                tvSPickSiteOpenTime.setVisibility(View.GONE);
            }
        } else {
            vBottomDetail.setVisibility(View.GONE);
        }
    }
}
