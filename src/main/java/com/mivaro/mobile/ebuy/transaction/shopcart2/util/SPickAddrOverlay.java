/*
 * Puts one marker on a Baidu map for each non-null pick-up site, plus an optional marker for a
 * reference location, and shows a pop-up info window above the selected site. The caller sets the
 * activity, the site list and the flags, then calls initPopView, and only then lets the base class
 * request getOverlayOptions. Building the overlays can already open the pop-up for the initially
 * chosen site. Tapping a site marker moves the selection, updates the activity's footer and pans
 * the map. Ticking the pop-up's row returns the current site to the caller and finishes the
 * activity.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.util;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2PickUpSite;
import com.mivaro.mobile.ebuy.transaction.shopcart2.ui.SelfPickAddressDetailActivity;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class SPickAddrOverlay extends OverlayManager {

    private static final String TAG = "SPickAddrOverlay";
    /**
     * Computed once when the class loads, from a width of 180 scaled to the screen; it is
     * subtracted from the pop-up height to place the info window.
     */
    private static final int INFO_WINDOW_Y_OFFSET = (int) ScreenAdapter.getInstance(TransactionApplication.getApplication()).scaleWidth(180.0);


    private CheckBox cbStatus;
    private TextView tvMarkAddress;
    private View vPopMarkDetailView;
    private SelfPickAddressDetailActivity mActivity;
    private List<Cart2PickUpSite> mPickUpSiteList;
    private Cart2PickUpSite mPickUpSite;
    private Cart2PickUpSite mCurrentPickUpSite;
    private double mLatitude;
    private double mLongitude;
    private int fromPage;
    private boolean isChecked;
    /**
     * A value of -1 means no site has been shown yet; onStationClick ignores taps on the site
     * whose index equals this value.
     */
    private int mSelIndex = -1;

    /**
     * Static, so the pop-up is measured once and every instance shares the result.
     */
    private static int mPopViewHeight;

    public SPickAddrOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setmActivity(SelfPickAddressDetailActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setLatLng(double latitude, double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * mCurrentPickUpSite starts as the preselected site and then follows marker taps; it is the
     * site handed back by toSelectDelivery.
     */
    public void setmPickUpSiteList(Cart2PickUpSite pickUpSite, List<Cart2PickUpSite> pickUpSiteList) {
        mPickUpSite = pickUpSite;
        mCurrentPickUpSite = mPickUpSite;
        mPickUpSiteList = pickUpSiteList;
    }

    /**
     * Must run before getOverlayOptions or any marker tap, because those write into cbStatus,
     * tvMarkAddress and vPopMarkDetailView.
     */
    public void initPopView() {
        vPopMarkDetailView = LayoutInflater.from(mActivity).inflate(
                R.layout.cart2_self_pick_mark_view, null);
        cbStatus = (CheckBox) vPopMarkDetailView.findViewById(R.id.cb_self_pick_status);
        tvMarkAddress = (TextView) vPopMarkDetailView.findViewById(R.id.tv_mark_v_address);
        // The checkbox ignores direct touches, so only the row's listener below toggles it.
        cbStatus.setClickable(false);
        vPopMarkDetailView.findViewById(R.id.ll_self_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = cbStatus.isChecked();
                cbStatus.setChecked(!isChecked);
                // Only the unchecked-to-checked change records the click and returns the site;
                // unchecking just clears the box.
                if (!isChecked) {
                    StatisticsTools.setClickEvent("772010003");
                    Cart2Util.setSPMClick("10", "772010003");
                    toSelectDelivery();
                }
            }
        });
    }

    /**
     * Puts mCurrentPickUpSite into the result with RESULT_OK and closes the activity; does nothing
     * if no activity was set.
     */
    private void toSelectDelivery() {
        if (mActivity != null) {
            Intent intent = new Intent();
            intent.putExtra("cart2_recom_self_pick_address", mCurrentPickUpSite);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    }

    /**
     * 有参考地址
     */
    private boolean hasRefTargetLoc() {
        // Both coordinates must be strictly positive; a zero or negative value counts as no
        // reference location.
        return mLongitude > 0 && mLatitude > 0;
    }

    /**
     * The index is used as the marker's zIndex. Returns null when there is no reference location
     * or when fromPage is neither 1 nor 2.
     */
    private OverlayOptions getLocLay(int index) {
        if (hasRefTargetLoc()) {
            LatLng latLng = new LatLng(mLatitude, mLongitude);
            View view = LayoutInflater.from(mActivity).inflate(
                    R.layout.cart2_self_pick_detail_loc, null);
            ImageView ivLoc = (ImageView) view.findViewById(R.id.iv_spick_loc);
            TextView tvLoc = (TextView) view.findViewById(R.id.tv_spick_address);
            if (fromPage == 1) {
                ivLoc.setImageResource(R.drawable.cart2_self_pick_delivery_loc);
                tvLoc.setText(R.string.cart2_self_pick_delivery_loc);
                return new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromView(view)).zIndex(index);
            } else if (fromPage == 2) {
                ivLoc.setImageResource(R.drawable.cart2_self_pick_my_loc);
                tvLoc.setText(R.string.cart2_self_pick_my_loc);
                return new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromView(view)).zIndex(index);
            }
        }
        return null;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // Stays null when the site list is null or empty, so no markers at all are produced.
        List<OverlayOptions> overlayList = null;
        if (mPickUpSiteList != null && !mPickUpSiteList.isEmpty()) {
            overlayList = new ArrayList<OverlayOptions>();
            int size = 0;
            for (Cart2PickUpSite site : mPickUpSiteList) {
                if (site != null) {
                    // Sites are matched by pick-up site code, and the pop-up opens with the state
                    // given to setChecked.
                    if (mPickUpSite != null && site.getPickupSiteCode().equals(mPickUpSite.getPickupSiteCode())) {
                        targetToAndShowPop(size, isChecked);
                    }
                    BitmapDescriptor bdA = BitmapDescriptorFactory
                            .fromResource(R.drawable.cart2_address_loc);
                    // size counts the sites added so far, so three sites get zIndex 0, 1 and 2,
                    // and the location marker gets 3.
                    OverlayOptions option = new MarkerOptions().position(
                            site.getLatLng()).icon(bdA).zIndex(size);
                    overlayList.add(option);
                    size++;
                }
            }
            // The location marker is added last, which is how onStationClick recognises it as the
            // final element.
            OverlayOptions option = getLocLay(size);
            if (option != null) {
                overlayList.add(option);
            }
        }
        return overlayList;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mOverlayList != null && mOverlayList.contains(marker)) {
            onStationClick(marker);
        }
        return false;
    }

    private void onStationClick(Marker marker) {
        int index = mOverlayList.indexOf(marker);
        // A tap on the last marker, while a reference location is shown for page 1 or 2, is a tap
        // on that location marker and is ignored.
        if (index == mOverlayList.size() - 1 && hasRefTargetLoc() && (fromPage == 1 || fromPage == 2)) {
            return;
        }
        if (mSelIndex == index) {
            return;
        }
        StatisticsTools.setClickEvent("772010002");
        Cart2Util.setSPMClick("10", "772010002");
        // Closes the current window before opening one at the tapped site.
        mBaiduMap.hideInfoWindow();
        targetToAndShowPop(index, false);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(marker.getPosition());
        // Pans the map to the tapped marker over 1000 milliseconds.
        mBaiduMap.animateMapStatus(u, 1000);
    }

    private void targetToAndShowPop(int index, boolean isChecked) {
        // Indices past the end of the site list are ignored, for example the location marker's
        // index.
        if (mPickUpSiteList == null || index >= mPickUpSiteList.size()) {
            return;
        }
        mCurrentPickUpSite = mPickUpSiteList.get(index);
        tvMarkAddress.setText(mCurrentPickUpSite.getSiteName());
        // mActivity must already be set; the footer is updated even if the map is absent.
        mActivity.updateFooterView(mCurrentPickUpSite);
        try {
            if (mBaiduMap != null) {
                try {
                    cbStatus.setChecked(isChecked);
                    tvMarkAddress.setText(mCurrentPickUpSite.getSiteName());
                    // The y offset is the measured pop-up height minus INFO_WINDOW_Y_OFFSET.
                    mBaiduMap.showInfoWindow(new InfoWindow(
                            vPopMarkDetailView, mCurrentPickUpSite.getLatLng(), getVPopHeight()
                            - INFO_WINDOW_Y_OFFSET));
                } catch (Exception e) {
                    SuningLog.e(TAG, e);
                }
                // The selection only moves once a map exists, so a repeat tap is filtered only
                // after a window was attempted.
                mSelIndex = index;
            }
        } catch (NullPointerException e) {
            SuningLog.e(TAG, e);
        }
    }

    private int getVPopHeight() {
        if (mPopViewHeight == 0) {
            // UNSPECIFIED lets the view take its natural height; measuring is skipped once a
            // non-zero height is cached.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            vPopMarkDetailView.measure(w, h);
            mPopViewHeight = vPopMarkDetailView.getMeasuredHeight();
        }
        return mPopViewHeight;
    }
}
