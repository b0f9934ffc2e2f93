/*
 * Holds the service staff awaiting review under one order, parsed from JSON with each
 * pendingStorePersons entry built into a WaitEvaServeEvaItemInfo. isDataSuccess reports whether
 * that parse produced any person.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一笔订单下待评价的服务人员
 */
public class WaitEvaServeEvaListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String allPenderorderId;
    private String omsOrderId;
    private int cloudDiamondCnt;
    /**
     * The field is spelled pendingSotrePersons while the JSON key is pendingStorePersons; the
     * accessors follow the field's spelling.
     */
    private ArrayList<WaitEvaServeEvaItemInfo> pendingSotrePersons;

    public WaitEvaServeEvaListInfo() {
    }

    /**
     * A null argument leaves pendingSotrePersons null and a missing array leaves it empty; either
     * way isDataSuccess returns false.
     */
    public WaitEvaServeEvaListInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        allPenderorderId = json.optString("allPenderorderId");
        omsOrderId = json.optString("omsOrderId");
        cloudDiamondCnt = json.optInt("cloudDiamondCnt");
        pendingSotrePersons = new ArrayList<WaitEvaServeEvaItemInfo>();
        JSONArray pendingSotrePersonsArray = json.optJSONArray("pendingStorePersons");
        // Non-object entries are skipped, so an array holding only numbers or nulls also ends with
        // an empty list.
        for (int i = 0; pendingSotrePersonsArray != null && i < pendingSotrePersonsArray.length(); i++) {
            JSONObject item = pendingSotrePersonsArray.optJSONObject(i);
            if (item != null) {
                pendingSotrePersons.add(new WaitEvaServeEvaItemInfo(item));
            }
        }
    }

    public String getAllPenderorderId() {
        return allPenderorderId;
    }

    public void setAllPenderorderId(String allPenderorderId) {
        this.allPenderorderId = allPenderorderId;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public int getCloudDiamondCnt() {
        return cloudDiamondCnt;
    }

    public void setCloudDiamondCnt(int cloudDiamondCnt) {
        this.cloudDiamondCnt = cloudDiamondCnt;
    }

    public ArrayList<WaitEvaServeEvaItemInfo> getPendingSotrePersons() {
        return pendingSotrePersons;
    }

    public void setPendingSotrePersons(ArrayList<WaitEvaServeEvaItemInfo> pendingSotrePersons) {
        this.pendingSotrePersons = pendingSotrePersons;
    }

    /**
     * Returns true only for a non-null list with at least one person. A list stored through the
     * setter is judged the same way, so null or an empty list gives false.
     */
    public boolean isDataSuccess() {
        return pendingSotrePersons != null && !pendingSotrePersons.isEmpty();
    }
}
