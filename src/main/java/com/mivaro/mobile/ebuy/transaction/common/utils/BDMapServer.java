/*
 * Wraps a Baidu map view to show and follow one location. onCreate must run first: it stores the
 * BaiduMap, turns on the my-location layer in following mode and picks a visible or transparent
 * marker. After that, targetTo places the location point and animates the camera to it, and zoomTo
 * changes the zoom level. onDestroy turns the layer off.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;

public class BDMapServer {
    /**
     * Set only in onCreate and null before that.
     */
    private BaiduMap mBaiduMap;
    /** 自定义当前定位点击窗口图标 */
    private static final int CURRENT_POINT_MARKER_RES_ID = R.drawable.mylocation;
    private static final int TRANSPARENT_POINT_MARKER_RES_ID = R.drawable.mylocation_t;
    
    public void onCreate(MapView mapView, boolean isZoomControlsEnabled, boolean isShow){
        mapView.showZoomControls(isZoomControlsEnabled);
        // 地图初始化
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationConfiguration(
        		new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, 
        				BitmapDescriptorFactory.fromResource(isShow ? CURRENT_POINT_MARKER_RES_ID : TRANSPARENT_POINT_MARKER_RES_ID)));
    }
    
    public void zoomTo(float level){
        //地图可视范围及缩放尺寸
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(level);
        // If onCreate has not run, mBaiduMap is null; the resulting NullPointerException is caught
        // and logged rather than thrown.
        try {
			mBaiduMap.setMapStatus(msu);
		} catch(NullPointerException e) {
			SuningLog.e(this, e);
		}
        
    }
    
    /**
     * Unlike zoomTo, this has no null guard, so onCreate must have run and cenpt must be non-null.
     */
    public void targetTo(LatLng cenpt ){
        MyLocationData locData = new MyLocationData.Builder()
                                .latitude(cenpt.latitude)
                                .longitude(cenpt.longitude)
                                .build();
        
        // Places the location marker first, then animates the map center to the same point.
        mBaiduMap.setMyLocationData(locData);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
        mBaiduMap.animateMapStatus(u);
        SuningLog.d("updateMapAfterLocate", "receive location, animate to it");
    }
    
    public void onDestroy(){
        // The guard lets onDestroy run even if onCreate never did.
        if(null !=  mBaiduMap){
        	mBaiduMap.setMyLocationEnabled(false);
        }
    }
}
