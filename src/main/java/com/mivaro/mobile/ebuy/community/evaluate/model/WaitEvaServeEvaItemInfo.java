/*
 * Holds one service person awaiting review: identity and type from the server, three prompt texts,
 * bad and common tag lists, and the star and text that the review page fills in later. Only the
 * server part is parsed from JSON. serveStar and serveContent are never read here and change only
 * through their setters, so a freshly parsed object has 0 stars and null content.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待评价的一位服务人员，星级与内容由评价页填写
 */
public class WaitEvaServeEvaItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String personId;
    private String personName;
    private String servicePersonUrl;
    private String type;
    private String typeName;
    private String goodTip;
    private String middlingTip;
    private String badTip;
    private ArrayList<EvaluateTagItem> badLabels;
    private ArrayList<EvaluateTagItem> commonLabels;
    /**
     * serveStar and serveContent hold the user's input, not server data.
     */
    private int serveStar;
    private String serveContent;

    public WaitEvaServeEvaItemInfo() {
    }

    /**
     * With a null argument all fields stay null and serveStar stays 0; with an object, missing
     * string keys become empty strings.
     */
    public WaitEvaServeEvaItemInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        personId = json.optString("personId");
        personName = json.optString("personName");
        servicePersonUrl = json.optString("servicePersonUrl");
        type = json.optString("type");
        typeName = json.optString("typeName");
        // goodTip, middlingTip and badTip are three separate texts stored as received; nothing
        // here picks one by star value.
        goodTip = json.optString("goodTip");
        middlingTip = json.optString("middlingTip");
        badTip = json.optString("badTip");
        // The two tag lists come from different keys, badLabels and commonLabels, and each is
        // passed to the shared parseLabels helper; either array may be null when its key is
        // missing or not an array.
        badLabels = WaitEvaHasEvaCommodityInfo.parseLabels(json.optJSONArray("badLabels"));
        commonLabels = WaitEvaHasEvaCommodityInfo.parseLabels(json.optJSONArray("commonLabels"));
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getServicePersonUrl() {
        return servicePersonUrl;
    }

    public void setServicePersonUrl(String servicePersonUrl) {
        this.servicePersonUrl = servicePersonUrl;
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

    public String getGoodTip() {
        return goodTip;
    }

    public void setGoodTip(String goodTip) {
        this.goodTip = goodTip;
    }

    public String getMiddlingTip() {
        return middlingTip;
    }

    public void setMiddlingTip(String middlingTip) {
        this.middlingTip = middlingTip;
    }

    public String getBadTip() {
        return badTip;
    }

    public void setBadTip(String badTip) {
        this.badTip = badTip;
    }

    public ArrayList<EvaluateTagItem> getBadLabels() {
        return badLabels;
    }

    public void setBadLabels(ArrayList<EvaluateTagItem> badLabels) {
        this.badLabels = badLabels;
    }

    public ArrayList<EvaluateTagItem> getCommonLabels() {
        return commonLabels;
    }

    public void setCommonLabels(ArrayList<EvaluateTagItem> commonLabels) {
        this.commonLabels = commonLabels;
    }

    public int getServeStar() {
        return serveStar;
    }

    public void setServeStar(int serveStar) {
        this.serveStar = serveStar;
    }

    public String getServeContent() {
        return serveContent;
    }

    public void setServeContent(String serveContent) {
        this.serveContent = serveContent;
    }
}
