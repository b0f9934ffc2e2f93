/*
 * Parses one delivery record of an order: risk tip, map flag, tracking number, carrier and current
 * address, plus a list of delivery updates and a list of install-service products. String fields
 * are read through getString inherited from MyOrderBaseModel. MyLogisticsDetailModel builds one of
 * these for each element of its detail array.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单物流信息（配送信息）
 */
public class MyDeliveryDetailModel extends MyOrderBaseModel {
    private String logisticRiskTip;  // 如果提货码有成功提货的物流单号，展示风险提醒
    private String showMapFlag;      // 高德地图有数据就展示
    private String expressNo;        // 物流单号
    private String expressCompany;   // 物流公司
    private String dlAddress;        // 物流信息 - 当前地址

    private List<MyDeliveryInfoModel> mDeliveryInfoList; // 物流动态数据
    private List<MyDeliveryProductModel> mProductList; // 安装服务商品数据

    public MyDeliveryDetailModel(JSONObject object) {
        logisticRiskTip = getString(object,"logisticRiskTip");
        showMapFlag = getString(object,"showMapFlag");
        expressNo = getString(object,"expressNo");
        expressCompany = getString(object,"expressCompany");
        dlAddress = getString(object,"dlAddress");
        // 物流动态
        JSONArray deliveryArray = object.optJSONArray("deliveryItemList");
        // Each array index produces one MyDeliveryInfoModel, so the list has exactly as many
        // entries as the array. The list is null when the key is missing or not an array, and an
        // empty array gives an empty list.
        if (deliveryArray != null) {
            mDeliveryInfoList = new ArrayList<>();
            for (int i = 0; i < deliveryArray.length(); i++) {
                MyDeliveryInfoModel deliveryInfoModel = new MyDeliveryInfoModel(getJSONObject(deliveryArray, i));
                mDeliveryInfoList.add(deliveryInfoModel);
            }
            // Reversed in place after parsing, so the last JSON element comes first: array [a, b,
            // c] is exposed as [c, b, a]. Code that relies on the server's order must account for
            // this.
            Collections.reverse(mDeliveryInfoList);
        }

        // 安装服务商品数组
        JSONArray prodArray = object.optJSONArray("prodList");
        // Null when prodList is missing or not an array. Otherwise there is one product per index,
        // kept in server order and not reversed.
        if (prodArray != null) {
            mProductList = new ArrayList<>();
            for (int i = 0; i < prodArray.length(); i++) {
                MyDeliveryProductModel product = new MyDeliveryProductModel(getJSONObject(prodArray, i));
                mProductList.add(product);
            }
        }
    }

    public String getLogisticRiskTip() {
        return logisticRiskTip;
    }

    public String getShowMapFlag() {
        return showMapFlag;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getDlAddress() {
        return dlAddress;
    }

    public List<MyDeliveryInfoModel> getmDeliveryInfoList() {
        return mDeliveryInfoList;
    }

    public List<MyDeliveryProductModel> getmProductList() {
        return mProductList;
    }
}
