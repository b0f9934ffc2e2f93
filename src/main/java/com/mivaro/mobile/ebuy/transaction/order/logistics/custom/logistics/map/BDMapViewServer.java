/*
 * Holds a Baidu map taken from a TextureMapView and manages its my-location layer. onCreate must
 * run first: it stores the map, sets zoom-control visibility, turns on the location layer in
 * following mode and picks the marker drawable. zoomTo and targetTo then move the map, with
 * targetTo also placing the location dot, and onDestroy turns the layer off again.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;

/**
 * 百度地图接入/销毁工作.
 */
public class BDMapViewServer {
    private static final int CURRENT_POINT_MARKER_RES_ID = R.drawable.mylocation;
    private static final int TRANSPARENT_POINT_MARKER_RES_ID = R.drawable.mylocation_t;

    /**
     * Null until onCreate has run.
     */
    private BaiduMap mBaiduMap;

    /**
     * 接入百度地图SDK
     *
     * @param mapView MapView
     */
    public void onCreate(TextureMapView mapView, boolean showZoomControls, boolean updateMarkerResImmediate) {
        /* MapView */
        mapView.showZoomControls(showZoomControls);

        /* Baidu map */
        mBaiduMap = mapView.getMap();
        //定位图层显示方式
        mBaiduMap.setMyLocationEnabled(true);
        // If the configuration throws IllegalArgumentException, the message is logged and onCreate
        // still returns normally.
        try{
            // The flag picks the marker: CURRENT_POINT_MARKER_RES_ID when true,
            // TRANSPARENT_POINT_MARKER_RES_ID when false.
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, BitmapDescriptorFactory.fromResource(updateMarkerResImmediate ? CURRENT_POINT_MARKER_RES_ID : TRANSPARENT_POINT_MARKER_RES_ID));
            mBaiduMap.setMyLocationConfiguration(configuration);
        } catch (IllegalArgumentException e) {
            SuningLog.e(e.getMessage());
        }
    }

    public void zoomTo(float zoom) {
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.zoomTo(zoom);
        // If onCreate has not been called, the resulting NullPointerException is logged and the
        // zoom is skipped.
        try{
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }catch(NullPointerException e){
            SuningLog.e(this,e);
        }
    }

    public void targetTo(LatLng mLatLng) {
        //百度地图添加定位点
        MyLocationData locationData = new MyLocationData.Builder().latitude(mLatLng.latitude).longitude(mLatLng.longitude).build();
        // Not guarded like zoomTo, so this needs onCreate to have run first; the dot is set before
        // the camera animates to the same point.
        mBaiduMap.setMyLocationData(locationData);

        // 更新为当前的位置
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(mLatLng);
        mBaiduMap.animateMapStatus(update);
        SuningLog.d("updateMapAfterLocate", "receive location, animate to it");
    }

    /**
     * 百度地图销毁前调用
     */
    public void onDestroy() {
        // The null check lets onDestroy run safely even if onCreate never did.
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
    }
}
