/*
 * Holds the data for one floating tip on the logistics map: a status code, a title, text, a lit
 * flag and its x and y position.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONObject;

/**
 * 物流地图tips悬浮数据
 */

public class LogisticsIconInfo {

    private String mapIconCode ; //状态码
    private String mapIconTitle ;//标题
    private String mapIconContent;//内容
    /**
     * Compared as text, so only the exact strings the backend sends, such as "1", match.
     */
    private String lightFlag ;//是否点亮(0：不点亮；1：点亮
    /**
     * The coordinates stay strings exactly as received, so callers must parse them before placing
     * anything on the map.
     */
    private String site_x ;//地图x轴
    private String site_y ;//地图y轴

    /**
     * json must be non-null. Every field uses optString, so a missing key gives an empty string
     * rather than null.
     */
    public LogisticsIconInfo(JSONObject json){
        mapIconCode = json.optString("mapIconCode");
        mapIconTitle = json.optString("mapIconTitle");
        mapIconContent = json.optString("mapIconContent");
        lightFlag = json.optString("lightFlag");
        site_x = json.optString("site_x");
        site_y = json.optString("site_y");
    }

    public String getMapIconCode() {
        return mapIconCode;
    }

    public String getMapIconTitle() {
        return mapIconTitle;
    }

    public String getMapIconContent() {
        return mapIconContent;
    }

    public String getLightFlag() {
        return lightFlag;
    }

    public String getSite_x() {
        return site_x;
    }

    public String getSite_y() {
        return site_y;
    }
}
