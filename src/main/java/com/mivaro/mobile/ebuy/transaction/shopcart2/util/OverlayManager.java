/*
 * Base class that keeps a set of map overlays in step with a subclass's OverlayOptions list and
 * receives marker clicks from the map. addToMap removes whatever it added before, asks
 * getOverlayOptions for a fresh list and adds each option. It records the returned overlays in
 * mOverlayList in the same order, so subclasses can map a clicked marker back to its position.
 * zoomToSpan reads that list, so it does nothing until addToMap has added at least one overlay.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2PickUpSite;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于统一管理地图叠加物Overlay
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    /**
     * 百度地图
     */
    BaiduMap mBaiduMap = null;

    /**
     * Overlay参数列表，由子类实现
     */
    private List<OverlayOptions> mOverlayOptionList = null;

    /**
     * Overlays returned by the map, in the same order as mOverlayOptionList. The field is
     * package-visible so subclasses can look up clicked markers in it.
     */
    List<Overlay> mOverlayList = null;


    /**
     * Registers this object as the map's marker click listener, so the subclass's onMarkerClick
     * receives clicks.
     */
    OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
        // 设置百度地图覆盖物Marker的点击事件
        this.mBaiduMap.setOnMarkerClickListener(this);

        // 覆盖物参数列表
        if (mOverlayOptionList == null)
            mOverlayOptionList = new ArrayList<OverlayOptions>();

        // Overlay列表
        if (mOverlayList == null)
            mOverlayList = new ArrayList<Overlay>();
    }

    /**
     * 返回所有overlay参数
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 将Overlay添加至地图上
     */
    public final void addToMap() {
        if (mBaiduMap == null)
            return;

        // 先删除已有overlay
        removeFromMap();

        // getOverlayOptions is called twice here. Any side effect in a subclass's implementation
        // therefore runs twice, and the list that gets added is the second result.
        if (getOverlayOptions() != null) {
            mOverlayOptionList.addAll(getOverlayOptions());
        }

        // 添加至地图
        try {
            for (OverlayOptions option : mOverlayOptionList) {
                mOverlayList.add(mBaiduMap.addOverlay(option));
            }
        } catch (NullPointerException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * 将Overlay从地图上删除
     */
    private final void removeFromMap() {
        if (mBaiduMap == null)
            return;

        // The previous overlays are taken off the map before both lists are emptied, so repeated
        // addToMap calls do not stack markers.
        for (Overlay marker : mOverlayList) {
            marker.remove();
        }
        mOverlayOptionList.clear();
        mOverlayList.clear();
    }

    /**
     * 使地图中心设置为默认点
     */
    public void zoomToSpan(Cart2PickUpSite cent, List<Cart2PickUpSite> pickUpSiteList) {
        if (mBaiduMap == null || mOverlayList.size() <= 0)
            return;
        // There are three cases. With a given site, the map centres on it. Otherwise it centres on
        // the first listed site when that site's distance exceeds 50000. Failing both, it fits
        // every Marker overlay into view over 1000 ms.
        if (cent != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cent.getLatLng());
            mBaiduMap.animateMapStatus(u);
        } else if (pickUpSiteList != null && !pickUpSiteList.isEmpty() && pickUpSiteList.get(0).distance > 50000L) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(pickUpSiteList.get(0).getLatLng());
            mBaiduMap.animateMapStatus(u);
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : mOverlayList) {
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            LatLngBounds bounds = builder.build();

            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds);
            mBaiduMap.animateMapStatus(u, 1000);
        }


    }
}
