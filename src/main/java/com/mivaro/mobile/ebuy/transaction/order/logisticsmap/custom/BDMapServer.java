/*
 * Wraps a Baidu map view's location layer. onCreate takes the map from the view and configures a
 * following-mode location marker; zoomTo and targetTo then move the camera, and onDestroy switches
 * the layer off. onCreate must run first, because every other call uses the map it stores. zoomTo
 * logs a NullPointerException instead of throwing it, while targetTo has no such catch.
 */
package com.mivaro.mobile.ebuy.transaction.order.logisticsmap.custom;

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

    private static final int CURRENT_POINT_MARKER_RES_ID = R.drawable.mylocation;
    private static final int TRANSPARENT_POINT_MARKER_RES_ID = R.drawable.mylocation_t;

    private BaiduMap mBaiduMap;

    /**
     * isShowCurrentPoint picks the visible location icon or the transparent one. Either way the
     * following-mode layer is enabled, but its marker can be made invisible.
     */
    public void onCreate(MapView view, boolean isShowZoomControls, boolean isShowCurrentPoint) {
        view.showZoomControls(isShowZoomControls);
        mBaiduMap = view.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // 定位数据配置
        MyLocationConfiguration config = null;
        // An IllegalArgumentException from building or applying the configuration is only logged.
        // The location layer stays enabled without this configuration.
        try {
            config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING
                    , true, BitmapDescriptorFactory.fromResource(isShowCurrentPoint ?
                    CURRENT_POINT_MARKER_RES_ID : TRANSPARENT_POINT_MARKER_RES_ID));
            // 设置定位图层配置信息，使用跟随模式
            mBaiduMap.setMyLocationConfiguration(config);
        } catch (IllegalArgumentException e) {
            SuningLog.e(e.getMessage());
        }
    }

    public void zoomTo(float zoom) {
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(zoom);
        try {
            mBaiduMap.setMapStatus(update);
        } catch (NullPointerException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * Sets the location data first so the location marker moves to the target. The camera is then
     * animated to recentre on that same point.
     */
    public void targetTo(LatLng target) {
        // 定位数据config
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(target.latitude).longitude(target.longitude).build();
        mBaiduMap.setMyLocationData(locData);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(target);
        mBaiduMap.animateMapStatus(update);
        SuningLog.d("updateMapAfterLocate", "receive location, animate to it");
    }

    /**
     * The null check lets onDestroy run safely even when onCreate was never called.
     */
    public void onDestroy() {
        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
    }

}
