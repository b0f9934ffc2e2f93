/*
 * Copies five text fields from a JSON object in the constructor and exposes them through getters,
 * with no other logic. A missing key becomes an empty string rather than null. installType is kept
 * as the raw string, so callers must compare it as text, for example "0" rather than 0.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class InstallInfoModel {

    private String installType; //	是	String	0：上门安装，1：返厂维修
    private String factoryName; //	否	String	工厂名称
    private String factoryPhone; //否	String	工厂维修电话
    private String snContent; //	否	String	SN号文描
    private String snLink; //	否	String	SN 跳转header{}

    public InstallInfoModel(JSONObject jsonObject){
        this.installType = jsonObject.optString("installType");
        this.factoryName = jsonObject.optString("factoryName");
        this.factoryPhone = jsonObject.optString("factoryPhone");
        this.snContent = jsonObject.optString("snContent");
        this.snLink = jsonObject.optString("snLink");
    }

    public String getInstallType() {
        return installType;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getFactoryPhone() {
        return factoryPhone;
    }

    public String getSnContent() {
        return snContent;
    }

    public String getSnLink() {
        return snLink;
    }
}
