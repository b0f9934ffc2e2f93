/*
 * Holds one service awaiting review together with the commodities it covered. The constructor
 * first collects the commodityInfo array into WaitEvaServeCommodityInfo objects, then reads the
 * flat fields. The commodity list is a public field with no accessors, while the other fields use
 * getters and setters.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待评价的一次服务
 */
public class WaitEvaServeEvaInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public ArrayList<WaitEvaServeCommodityInfo> commodityInfo;
    private String allPenderorderId;
    private int cloudDiamondCnt;
    private String personInfoname;
    private String personInfourl;
    private String serviceDate;
    private String type;
    private String typeName;

    public WaitEvaServeEvaInfo() {
    }

    /**
     * A null argument returns before anything is assigned, so commodityInfo stays null rather than
     * empty and cloudDiamondCnt stays 0.
     */
    public WaitEvaServeEvaInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        commodityInfo = new ArrayList<WaitEvaServeCommodityInfo>();
        JSONArray commodityInfoArray = json.optJSONArray("commodityInfo");
        // The loop ends at once when the array is absent and skips non-object entries, so an array
        // of object, null, object gives a two-element list.
        for (int i = 0; commodityInfoArray != null && i < commodityInfoArray.length(); i++) {
            JSONObject item = commodityInfoArray.optJSONObject(i);
            if (item != null) {
                commodityInfo.add(new WaitEvaServeCommodityInfo(item));
            }
        }
        allPenderorderId = json.optString("allPenderorderId");
        cloudDiamondCnt = json.optInt("cloudDiamondCnt");
        // The JSON keys personInfoName and personInfoUrl fill fields spelled personInfoname and
        // personInfourl; renaming a field does not change the key that is read.
        personInfoname = json.optString("personInfoName");
        personInfourl = json.optString("personInfoUrl");
        serviceDate = json.optString("serviceDate");
        type = json.optString("type");
        typeName = json.optString("typeName");
    }

    public String getAllPenderorderId() {
        return allPenderorderId;
    }

    public void setAllPenderorderId(String allPenderorderId) {
        this.allPenderorderId = allPenderorderId;
    }

    public int getCloudDiamondCnt() {
        return cloudDiamondCnt;
    }

    public void setCloudDiamondCnt(int cloudDiamondCnt) {
        this.cloudDiamondCnt = cloudDiamondCnt;
    }

    public String getPersonInfoname() {
        return personInfoname;
    }

    public void setPersonInfoname(String personInfoname) {
        this.personInfoname = personInfoname;
    }

    public String getPersonInfourl() {
        return personInfourl;
    }

    public void setPersonInfourl(String personInfourl) {
        this.personInfourl = personInfourl;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
