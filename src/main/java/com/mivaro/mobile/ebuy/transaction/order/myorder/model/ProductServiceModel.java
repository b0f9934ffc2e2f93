/*
 * Adds six service flags to the parent's product flags and renames three parent flags for order
 * screens. Every flag is kept as the raw string from JSON, with "" for a missing key, and nothing
 * here turns it into a boolean, so callers compare the strings themselves.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 订单商品的服务标识
 */
public class ProductServiceModel extends VendorProductFlagModel {

    private String homeServiceFlag;
    private String installServiceFlag;
    private String unsupportDetailFlag;
    private String serviceProtectionFlag;
    private String serviceHintFlag;
    private String thirdPartyFlag;

    public ProductServiceModel(JSONObject json) {
        super(json);
        // optString gives "" for a missing key, so a flag that is absent and one sent as an empty
        // string read the same.
        homeServiceFlag = json.optString("homeServiceFlag");
        installServiceFlag = json.optString("installServiceFlag");
        unsupportDetailFlag = json.optString("unsupportDetailFlag");
        serviceProtectionFlag = json.optString("serviceProtectionFlag");
        serviceHintFlag = json.optString("serviceHintFlag");
        thirdPartyFlag = json.optString("thirdPartyFlag");
    }

    /**
     * The three getters from here to getServiceProductFlag only forward to inherited flags under
     * new names.
     */
    public String getJumpUrlFlag() {
        return getCommonJumpFlag();
    }

    public String getOverseasVendorFlag() {
        return getLyHwgFlag();
    }

    public String getServiceProductFlag() {
        return getCarServiceFlag();
    }

    public String getHomeServiceFlag() {
        return homeServiceFlag;
    }

    public String getInstallServiceFlag() {
        return installServiceFlag;
    }

    public String getUnsupportDetailFlag() {
        return unsupportDetailFlag;
    }

    public String getServiceProtectionFlag() {
        return serviceProtectionFlag;
    }

    public String getServiceHintFlag() {
        return serviceHintFlag;
    }

    public String getThirdPartyFlag() {
        return thirdPartyFlag;
    }
}
