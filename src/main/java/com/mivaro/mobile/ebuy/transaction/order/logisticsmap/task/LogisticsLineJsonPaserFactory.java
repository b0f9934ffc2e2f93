/*
 * Turns logistics track JSON into TudeList objects for the map, for two response shapes.
 * parseTudeList reads a drawgData object and an optional drawingData object, each through
 * parseDrawData. parseTudeListNew reads a routeInfo object plus the sender and receiver cities
 * through parseDrawNewData. parseDrawData builds one DrawData from nowPoint, the two flags, four
 * coordinate lists and the pickup-point list, using the list and single-item parsers. No state is
 * kept, and each object-level parser returns null when its required key is absent.
 */
package com.mivaro.mobile.ebuy.transaction.order.logisticsmap.task;

import com.baidu.mapapi.model.LatLng;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.model.DrawData;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.model.SuningPoint;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.model.TudeList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流轨迹数据的JSON解析
 */
class LogisticsLineJsonPaserFactory {

    /**
     * 解析经纬度信息
     * @param latLngJosn
     * @return LatLng
     */
    private static LatLng parseLatLng(JSONObject latLngJosn) {
        // Coordinates arrive as x for longitude and y for latitude, so y goes first to match
        // LatLng's (latitude, longitude) order; {"x":118.7,"y":32.0} gives latitude 32.0,
        // longitude 118.7.
        return new LatLng(latLngJosn.optDouble("y"), latLngJosn.optDouble("x"));
    }

    /**
     * @param typeName
     *            key
     * @param dataJson
     *            需解析的JSON
     * @return ArrayList<LatLng>
     */
    private static ArrayList<LatLng> parseLatLngList(String typeName, JSONObject dataJson) {
        ArrayList<LatLng> latLngList = new ArrayList<LatLng>();
        // A missing or non-array key returns an empty list rather than null, so DrawData's list
        // fields are never null after parsing; element order follows the JSON array.
        if (dataJson.optJSONArray(typeName) != null) {
            JSONArray latLngListArray = dataJson.optJSONArray(typeName);
            if (latLngListArray != null && latLngListArray.length() > 0) {
                for (int i = 0; i < latLngListArray.length(); i++) {
                    LatLng latlng = parseLatLng(latLngListArray.optJSONObject(i));
                    latLngList.add(latlng);
                }
            }
        }
        return latLngList;
    }

    /**
     * 解析自提点信息
     * @param jsonObject
     * @return SuningPoint
     */
    private static SuningPoint parsePoint(JSONObject jsonObject) {
        // A point is built only when the pointCode check passes; otherwise null is returned, and
        // parsePointList adds that result as it is.
        SuningPoint suningPoint = null;
        if (jsonObject.optString("pointCode") != null) {
            suningPoint = new SuningPoint();
            suningPoint.pointCode = jsonObject.optString("pointCode");
            if (jsonObject.optString("pointName") != null) {
                suningPoint.pointName = jsonObject.optString("pointName");
            }
            suningPoint.latitude = jsonObject.optDouble("y");
            suningPoint.longitude = jsonObject.optDouble("x");
        }
        return suningPoint;
    }

    /**
     * @param typeName
     *            key
     * @param dataJson
     *            需解析的JSON
     * @return ArrayList<SuningPoint>
     */
    private static ArrayList<SuningPoint> parsePointList(String typeName, JSONObject dataJson) {
        ArrayList<SuningPoint> planPointList = new ArrayList<SuningPoint>();
        // Same empty-list behavior as parseLatLngList; each element goes through parsePoint in
        // array order.
        if (dataJson.optJSONArray(typeName) != null) {
            JSONArray planPointListArray = dataJson.optJSONArray(typeName);
            if (planPointListArray != null && planPointListArray.length() > 0) {
                for (int i = 0; i < planPointListArray.length(); i++) {
                    SuningPoint pointWrapper = parsePoint(planPointListArray.optJSONObject(i));
                    planPointList.add(pointWrapper);
                }
            }
        }
        return planPointList;
    }

    /**
     * 解析当前绘制点的所有数据
     * @param dataJson
     * @return DrawData
     */
    private static DrawData parseDrawData(JSONObject dataJson) {
        DrawData data = null;
        // nowPoint is the required key: without it this returns null, and parseTudeList stores
        // that null in its slot.
        if (dataJson.optJSONObject("nowPoint") != null) {
            data = new DrawData();
            data.nowPoint = LogisticsLineJsonPaserFactory.parseLatLng(dataJson
                    .optJSONObject("nowPoint"));
            data.flag = dataJson.optBoolean("flag");
            data.isEnd = dataJson.optBoolean("isEnd");
            // The JSON keys match the DrawData field names; each parsed list replaces the field's
            // default empty list.
            data.completePoint = parseLatLngList("completePoint", dataJson);
            data.unCompletePoint = parseLatLngList("unCompletePoint", dataJson);
            data.completeRoute = parseLatLngList("completeRoute", dataJson);
            data.unCompleteRoute = parseLatLngList("unCompleteRoute", dataJson);
            data.planPoint = parsePointList("planPoint", dataJson);
            if (dataJson.optString("nowAddress") != null) {
                data.nowAddress = dataJson.optString("nowAddress");
            }
            // customerPoint is optional and stays null when absent.
            if (dataJson.optJSONObject("customerPoint") != null) {
                data.customerPoint = LogisticsLineJsonPaserFactory.parseLatLng(dataJson
                        .optJSONObject("customerPoint"));
            }
            if (dataJson.optString("customerAddress") != null) {
                data.customerAddress = dataJson.optString("customerAddress");
            }
        }
        return data;
    }

    /**
     * 解析当前绘制点的所有数据(新接口版本)
     * @param dataJson
     * @return DrawData
     */
    private static DrawData parseDrawNewData(JSONObject dataJson) {
        DrawData data = null;
        // The track sits under routeInfo while the cities sit beside it at the top level; the
        // cities are copied only when routeInfo produced a non-null DrawData.
        if (dataJson.optJSONObject("routeInfo") != null) {
            data = parseDrawData(dataJson.optJSONObject("routeInfo"));
            if (data != null) {
                data.sendCity = dataJson.optString("sendCity");
                data.receivingCity = dataJson.optString("receivingCity");
            }
        }
        return data;
    }
    /**
     * @param dataJson
     * @return TudeList
     */
    public static TudeList parseTudeList(JSONObject dataJson) {
        TudeList tudeList = null;
        // drawgData gates the result: without it null is returned even if drawingData is present;
        // drawingData is optional and stays null when missing.
        if (dataJson.optJSONObject("drawgData") != null) {
            tudeList = new TudeList();
            tudeList.drawgData = parseDrawData(dataJson.optJSONObject("drawgData"));
            if (dataJson.optJSONObject("drawingData") != null) {
                tudeList.drawingData = parseDrawData(dataJson.optJSONObject("drawingData"));
            }
        }
        return tudeList;
    }
    /**
     * @param dataJson
     * @return TudeList
     */
    public static TudeList parseTudeListNew(JSONObject dataJson) {
        TudeList tudeList = null;
        // Only drawgData is filled for this shape, and drawingData stays null; drawgData itself is
        // null if routeInfo or its nowPoint is missing.
        if (dataJson != null) {
            tudeList = new TudeList();
            tudeList.drawgData = parseDrawNewData(dataJson);
        }
        return tudeList;
    }
}
