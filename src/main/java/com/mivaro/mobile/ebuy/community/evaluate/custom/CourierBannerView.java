/*
 * Shows courier reviews on a Baidu map. The header review gets a courier marker and the map is
 * centered on it, while the other reviews appear one at a time in this view, which is used as an
 * info window at each reviewer's location. showPosition moves the camera and the bubble to one
 * review and records it in currentPosition. With no MapView, only the text fields are updated.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送员主页地图上的评价气泡：头一条评价的位置标在地图上，其余的评价一条条地
 * 移到评价人所在的位置显示
 */
public class CourierBannerView extends LinearLayout {

    private final MapView mapView;
    private final TextView nickText;
    private final TextView contentText;
    /**
     * Never null after setItems, which swaps a null list for an empty one.
     */
    private List<EvaluateItem2> items = new ArrayList<>();
    /** 正在显示的那条 */
    public int currentPosition;

    public CourierBannerView(Context context, MapView mapView) {
        super(context);
        this.mapView = mapView;
        LayoutInflater.from(context).inflate(R.layout.eva_courier_banner, this, true);
        nickText = (TextView) findViewById(R.id.tv_nick);
        contentText = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * Does nothing without a map; each call adds another marker and leaves any earlier ones in
     * place.
     */
    public void setHeaderItem(EvaluateItem2 headerItem) {
        if (mapView == null) {
            return;
        }
        LatLng position = new LatLng(headerItem.latitude, headerItem.longitude);
        BaiduMap map = mapView.getMap();
        map.addOverlay(new MarkerOptions().position(position)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.courier_icon)));
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(position));
    }

    public void setItems(List<EvaluateItem2> items) {
        this.items = items == null ? new ArrayList<EvaluateItem2>() : items;
        if (!this.items.isEmpty()) {
            // Starts on the first review; an empty list leaves the old text and bubble as they
            // are.
            showPosition(0);
        }
    }

    public void showPosition(int position) {
        // Out-of-range positions are ignored, so a caller may pass the next index at the last
        // review without checking.
        if (position < 0 || position >= items.size()) {
            return;
        }
        currentPosition = position;
        EvaluateItem2 item = items.get(position);
        nickText.setText(item.nickName);
        contentText.setText(item.content);
        if (mapView != null) {
            LatLng latLng = new LatLng(item.latitude, item.longitude);
            BaiduMap map = mapView.getMap();
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            // Reuses this view as the info window at the review's point, with a y offset of -40.
            map.showInfoWindow(new InfoWindow(this, latLng, -40));
        }
    }
}
