/*
 * Adds a list of packages to the logistics detail that LogisticDetailModel parses from the same
 * JSON. Each pkgList entry becomes a ConfirmPackageModel. The remaining getters are second names
 * for values from the base class; the code, message and package getters each come in pairs that
 * return the same thing.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认收货前查询到的订单包裹
 */
public class ConfirmCshopResult extends LogisticDetailModel {

    /**
     * Null when pkgList is absent and empty when the array is empty, so callers must check for
     * both.
     */
    private List<ConfirmPackageModel> packages;

    public ConfirmCshopResult(JSONObject json) {
        super(json);
        JSONArray pkgArray = json.optJSONArray("pkgList");
        if (pkgArray != null) {
            packages = new ArrayList<>();
            for (int i = 0; i < pkgArray.length(); i++) {
                // getJSONObject comes from the base class; ConfirmPackageModel accepts a null
                // object if an entry cannot be read.
                packages.add(new ConfirmPackageModel(getJSONObject(pkgArray, i)));
            }
        }
    }

    /** "0"为成功 */
    public String getCode() {
        return getRetCode();
    }

    /**
     * Returns the same value as getCode.
     */
    public String getResultCode() {
        return getRetCode();
    }

    public String getMessage() {
        return getErrMsg();
    }

    /**
     * Returns the same value as getMessage.
     */
    public String getResultMessage() {
        return getErrMsg();
    }

    public List<ConfirmPackageModel> getPackages() {
        return packages;
    }

    /**
     * Returns the same list as getPackages.
     */
    public List<ConfirmPackageModel> getPackageList() {
        return packages;
    }

    /**
     * Maps to the vendor code from the base class.
     */
    public String getSupplierCode() {
        return getVendorCode();
    }
}
