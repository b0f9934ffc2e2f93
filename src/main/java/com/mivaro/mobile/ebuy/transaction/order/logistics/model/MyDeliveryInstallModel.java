/*
 * Holds one install-service record: service order name, appointment time, worker name, status and
 * worker phone. Each field is read as a string through getString inherited from MyOrderBaseModel.
 * Because there are no setters, values cannot change after construction. MyLogisticsDetailModel
 * builds one for each install array element.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

/**
 * 订单详情（安装信息）
 */
public class MyDeliveryInstallModel extends MyOrderBaseModel {
    private String serviceOrderName;            // 安装服务订单
    private String serviceDate;                 // 预约安装时间
    private String workerName;                  // 安装工姓名
    private String serviceStatus;               // 状态
    private String workerTel;                   // 安装工电话

    /**
     * Each field is read independently by key, so one missing key affects only that field.
     */
    public MyDeliveryInstallModel(JSONObject object) {
        serviceOrderName = getString(object, "serviceOrderName");
        serviceDate = getString(object, "serviceDate");
        workerName = getString(object, "workerName");
        serviceStatus = getString(object, "serviceStatus");
        workerTel = getString(object, "workerTel");
    }

    public String getServiceOrderName() {
        return serviceOrderName;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public String getWorkerTel() {
        return workerTel;
    }
}
