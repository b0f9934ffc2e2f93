package com.mivaro.mobile.util;

/**
 * 地图标注开关：系统属性 pinbuy.map.hidemarkers 为 true 时地图上不标注自提点
 */
public class MapMarkerSwitch {

    public static final String HIDE_MARKERS_PROPERTY = "pinbuy.map.hidemarkers";

    public static boolean hideMarkers() {
        return Boolean.getBoolean(HIDE_MARKERS_PROPERTY);
    }
}
