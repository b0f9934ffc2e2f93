/*
 * Holds one package's logistics data read from a JSON object: tracking number, carrier, status,
 * pickup details, fold settings, buttons, boxes, items, logistic entries and map icons. The
 * constructor fills every field in one pass, and list fields stay null when their key is absent.
 * Call setWithMapFlagLogisticsList once after construction and before reading getLogisticList or
 * getMapLogisticsInfo: when showMapFlag is "1" it moves the first logistic entry into mapInfo.
 * getInstallInfoList builds a filtered list from itemList on each call.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流信息-包裹或箱
 */
public class LogisticsPkgInfo {

    private List<HwgNodeModel> hwgNodeList;
    private String expNo;
    private String expCompName;
    private String expCompPhone;
    private String pkgStatus;
    /**
     * Only the exact value "1" turns on the map split in setWithMapFlagLogisticsList; any other
     * text, including an empty string, leaves logisticList untouched.
     */
    private String showMapFlag;
    private String sendTime;
    private String pickUpCode;
    private LogisticsPickupInfo pickUpInfo;
    private String logisticFoldFlag;    //（物流）是否展示折叠
    private String logisticFoldNum;     //（物流）默认展示节点
    private String installFoldFlag;     //（安装）是否展示折叠
    private String installFoldNum;      //（安装）默认展示安装信息
    private List<CommBtnModel> btnList;
    private List<LogisticsPkgBoxInfo> boxList;
    private List<DeliveryDetailModel> itemList;
    private List<LogisticModel> logisticList;
    /**
     * Stays null until setWithMapFlagLogisticsList runs with the flag set and a non-empty
     * logisticList.
     */
    private LogisticModel mapInfo;//地图购物，地图位置信息
    private List<LogisticsIconInfo> mapIconList;
    private String pkgStatusCode; //ICON

    public LogisticsPkgInfo(JSONObject object) {
        JSONArray hwgNodeArray = object.optJSONArray("hwgNodeList");
        // hwgNodeList and boxList are left null for an empty array. btnList, itemList,
        // logisticList and mapIconList become empty lists for an empty array. All of them are null
        // when the key is missing.
        if (hwgNodeArray != null && hwgNodeArray.length() > 0) {
            int len = hwgNodeArray.length();
            hwgNodeList = new ArrayList<>(len);
            // Elements that are not JSON objects are skipped, so the list can be shorter than len.
            // The same rule applies to every list parsed below.
            for (int i = 0; i < len; ++i) {
                JSONObject item = hwgNodeArray.optJSONObject(i);
                if (item != null) {
                    hwgNodeList.add(new HwgNodeModel(item));
                }
            }
        }
        // optString returns an empty string for a missing key, so these string fields are not null
        // after construction even when the server omits them.
        expNo = object.optString("expNo");
        expCompName = object.optString("expCompName");
        expCompPhone = object.optString("expCompPhone");
        pkgStatus = object.optString("pkgStatus");
        showMapFlag = object.optString("showMapFlag");
        sendTime = object.optString("sendTime");
        pickUpCode = object.optString("pickUpCode");
        // pickUpInfo is built only when the value is a JSON object; otherwise it stays null and
        // getPickUpInfo returns null.
        JSONObject jsonObject = object.optJSONObject("pickUpInfo");
        if (jsonObject != null) {
            pickUpInfo = new LogisticsPickupInfo(jsonObject);
        }
        logisticFoldFlag = object.optString("logisticFoldFlag");
        logisticFoldNum = object.optString("logisticFoldNum");
        installFoldFlag = object.optString("installFoldFlag");
        installFoldNum = object.optString("installFoldNum");
        JSONArray btnArray = object.optJSONArray("btnList");
        // Unlike hwgNodeList, there is no length check here, so an empty btnList array yields an
        // empty, non-null list.
        if (btnArray != null) {
            int len = btnArray.length();
            btnList = new ArrayList<>(len);
            for (int i = 0; i < len; ++i) {
                JSONObject item = btnArray.optJSONObject(i);
                if (item != null) {
                    btnList.add(new CommBtnModel(item));
                }
            }
        }
        JSONArray arr = object.optJSONArray("boxList");
        if (arr != null && arr.length() > 0) {
            int len = arr.length();
            boxList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                JSONObject item = arr.optJSONObject(i);
                if (item != null) {
                    boxList.add(new LogisticsPkgBoxInfo(item));
                }
            }
        }
        JSONArray itemArr = object.optJSONArray("itemList");
        if (itemArr != null) {
            int len = itemArr.length();
            itemList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                JSONObject item = itemArr.optJSONObject(i);
                if (item != null) {
                    itemList.add(new DeliveryDetailModel(item));
                }
            }
        }
        JSONArray tempArr = object.optJSONArray("logisticList");
        if (tempArr != null) {
            int len = tempArr.length();
            logisticList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                JSONObject itemObj = tempArr.optJSONObject(i);
                if (itemObj != null) {
                    logisticList.add(new LogisticModel(itemObj));
                }
            }
        }
        JSONArray array = object.optJSONArray("mapIconList");
        if (array != null) {
            int len = array.length();
            mapIconList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                JSONObject itemObject = array.optJSONObject(i);
                if (itemObject != null) {
                    mapIconList.add(new LogisticsIconInfo(itemObject));
                }
            }
        }
        pkgStatusCode = object.optString("pkgStatusCode");
    }

    /**
     * 物流节点信息
     */
    public List<HwgNodeModel> getHwgNodeList() {
        return hwgNodeList;
    }

    /**
     * 物流单号
     */
    public String getExpNo() {
        return expNo;
    }

    /**
     * 物流公司
     */
    public String getExpCompName() {
        return expCompName;
    }

    /**
     * 物流公司电话
     */
    public String getExpCompPhone() {
        return expCompPhone;
    }

    /**
     * 物流状态
     */
    public String getPkgStatus() {
        return pkgStatus;
    }

    /**
     * 发货时间
     */
    public String getSendTime() {
        return sendTime;
    }

    /**
     * 提货码
     */
    public String getPickUpCode() {
        return pickUpCode;
    }

    /**
     * 提货信息
     */
    public LogisticsPickupInfo getPickUpInfo() {
        return pickUpInfo;
    }

    /**
     * （物流）是否展示折叠
     */
    public String getLogisticFoldFlag() {
        return logisticFoldFlag;
    }

    /**
     * （物流）默认展示节点
     */
    public String getLogisticFoldNum() {
        return logisticFoldNum;
    }

    /**
     * （安装）是否展示折叠
     */
    public String getInstallFoldFlag() {
        return installFoldFlag;
    }

    /**
     * （安装）默认展示安装信息
     */
    public String getInstallFoldNum() {
        return installFoldNum;
    }

    /**
     * 按钮
     */
    public List<CommBtnModel> getBtnList() {
        return btnList;
    }

    /**
     * 箱信息
     */
    public List<LogisticsPkgBoxInfo> getBoxList() {
        return boxList;
    }

    /**
     * 商品信息
     */
    public List<DeliveryDetailModel> getItemList() {
        return itemList;
    }

    /**
     * 地图购物
     */
    public void setWithMapFlagLogisticsList() {
        // Example: with showMapFlag "1" and entries [A, B, C], mapInfo becomes A and logisticList
        // becomes [B, C]. Each further call moves the next head entry, so a second call would make
        // mapInfo B and leave [C]. The list is changed in place, so any list obtained earlier from
        // getLogisticList also loses its first entry.
        if ("1".equals(showMapFlag) && logisticList != null && logisticList.size() > 0) {
            mapInfo = logisticList.get(0);
            logisticList.remove(0);
        }
    }

    /**
     * 物流信息list
     */
    public List<LogisticModel> getLogisticList() {
        // Null when the key was absent. After setWithMapFlagLogisticsList has moved an entry into
        // mapInfo, this list no longer holds its first entry.
        return logisticList;
    }

    /**
     * 地图购物，地图位置信息
     */
    public LogisticModel getMapLogisticsInfo() {
        return mapInfo;
    }

    /**
     * 安装信息集合
     */
    public List<DeliveryDetailModel> getInstallInfoList() {
        // Returns a new list on every call. It is empty, never null, when itemList is null or
        // empty. It keeps only items whose install flag equals "1", in their original order;
        // adding to or removing from the result does not change itemList.
        List<DeliveryDetailModel> installList = new ArrayList<>();
        if (itemList != null && itemList.size() > 0) {
            for (DeliveryDetailModel item : itemList) {
                if ("1".equals(item.getInstallFlag()))
                    installList.add(item);
            }
        }
        return installList;
    }

    public List<LogisticsIconInfo> getMapIconList() {
        return mapIconList;
    }

    public String getPkgStatusCode() {
        return pkgStatusCode;
    }

    public String getShowMapFlag() {
        return showMapFlag;
    }
}
