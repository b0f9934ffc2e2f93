/*
 * Describes one delivery package: carrier and tracking number, flags that control the map and
 * complaint entries, a remark, the estimated time, its product lines and its tracking events. The
 * constructor parses the two nested arrays into DeliveryDetailModel and LogisticModel lists. Two
 * helpers then read those lists: one finds the courier ID on the tracking events, the other
 * decides whether any product needs installation. LogisticDetailModel builds these both for each
 * package and for the invoice shipment.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * class: 「配送包裹」的详细model
 */
public class DeliveryModel extends MyOrderBaseModel {

    private String expNo; // 物流单号
    private String expCompName; // 物流公司名称
    private String expCompNo; // 物流公司编号
    /**
     * The map and complaint flags are kept as strings, so callers compare them with the documented
     * codes as text.
     */
    private String showMapFlag; // 是否显示地图入口,1:正常显示入口,2:显示灰色入口,3:不显示入口
    private String showComplaintFlag; // 是否显示"我要投诉"入口，0：不显示，1：正常显示，2：显示灰色
    private String pkgRemark; // 包裹备注
    private String shcedulingTime; // 预计送达时间
    private List<DeliveryDetailModel> itemList; // 包裹商品列表
    private List<LogisticModel> logisticList; // 物流详情

    public DeliveryModel(JSONObject json) {
        // A null json leaves all fields null, including both lists.
        if (json != null) {
            expNo = getString(json,"expNo");
            expCompName = getString(json,"expCompName");
            expCompNo = getString(json, "expCompNo");
            showMapFlag = getString(json, "showMapFlag");
            showComplaintFlag = getString(json,"showComplaintFlag");
            pkgRemark = getString(json,"pkgRemark");
            shcedulingTime = getString(json,"shcedulingTime");
            // The list is left null when the key is missing or not an array, but is empty when the
            // array is empty. Callers must handle both cases.
            JSONArray array = json.optJSONArray("itemList");
            if(array != null) {
                itemList = new ArrayList<>();
                for(int i = 0; i < array.length(); i++) {
                    // One entry is added per array index, so the list length matches the array
                    // length. DeliveryDetailModel tolerates a null object by leaving its fields
                    // null.
                    itemList.add(new DeliveryDetailModel(getJSONObject(array,i)));
                }
            }
            // Parsed the same way as itemList; a missing array leaves logisticList null.
            JSONArray tempArray = json.optJSONArray("logisticList");
            if(tempArray != null) {
                logisticList = new ArrayList<>();
                for(int j = 0; j < tempArray.length(); j++) {
                    logisticList.add(new LogisticModel(getJSONObject(tempArray,j)));
                }
            }
        }
    }

    public String getExpNo() {
        return expNo;
    }

    public String getExpCompName() {
        return expCompName;
    }

    public String getShowMapFlag() {
        return showMapFlag;
    }

    public String getShowComplaintFlag() {
        return showComplaintFlag;
    }

    public String getPkgRemark() {
        return pkgRemark;
    }

    public String getShcedulingTime() {
        return shcedulingTime;
    }

    public List<DeliveryDetailModel> getItemList() {
        return itemList;
    }

    public List<LogisticModel> getLogisticList() {
        return logisticList;
    }

    /**
     * 获取最新订单配送员id
     * @return logisticList里有多个courierId，取第一个不为空的
     */
    public String getDeliveryManId() {
        if(logisticList != null && logisticList.size() > 0) {
            for(LogisticModel model : logisticList) {
                if(!TextUtils.isEmpty(model.getCourierId())) {
                    return model.getCourierId();
                }
            }
        }
        return null;
    }

    /**
     * 是否含安装信息
     * @return 商品列表中有任何一个商品包含安装信息，则认为订单包含安装信息
     */
    public boolean hasInstallInfo() {
        if(itemList != null && itemList.size() > 0) {
            for(DeliveryDetailModel itemModel : itemList) {
                if("1".equals(itemModel.getInstallFlag())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "DeliveryModel{" +
                "expNo='" + expNo + '\'' +
                ", expCompName='" + expCompName + '\'' +
                ", expCompNo='" + expCompNo + '\'' +
                ", showMapFlag='" + showMapFlag + '\'' +
                ", showComplaintFlag='" + showComplaintFlag + '\'' +
                ", pkgRemark='" + pkgRemark + '\'' +
                ", shcedulingTime='" + shcedulingTime + '\'' +
                ", itemList=" + itemList +
                ", logisticList=" + logisticList +
                '}';
    }
}
