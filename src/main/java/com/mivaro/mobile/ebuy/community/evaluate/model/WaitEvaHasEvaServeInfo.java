/*
 * Holds one service review shown under a reviewed entry, read from a JSON object whose keys differ
 * from some field names: content fills contentStr, type fills serveType and typeName fills
 * serveTypeName. Tag labels are parsed by the static parseLabels helper on
 * WaitEvaHasEvaCommodityInfo, which other review classes in this package also call, so label
 * parsing stays in one place.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已评价的服务点评
 */
public class WaitEvaHasEvaServeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String contentStr;
    private String publishTime;
    private int qualityStar;
    private int score;
    private String serveType;
    private String serveTypeName;
    private String servicePersonUrl;
    private String targetName;
    private ArrayList<EvaluateTagItem> evaluateTagItemList;

    public WaitEvaHasEvaServeInfo() {
    }

    /**
     * With a null argument every field keeps its default: the strings and the list are null, and
     * qualityStar and score are zero. Otherwise absent string keys become empty strings and absent
     * numbers become 0, since optInt returns 0 when a key is missing or not numeric.
     */
    public WaitEvaHasEvaServeInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        contentStr = json.optString("content");
        publishTime = json.optString("publishTime");
        qualityStar = json.optInt("qualityStar");
        score = json.optInt("score");
        serveType = json.optString("type");
        serveTypeName = json.optString("typeName");
        servicePersonUrl = json.optString("servicePersonUrl");
        targetName = json.optString("targetName");
        // optJSONArray gives null when labels is missing or is not an array, and parseLabels
        // receives that null unchanged; what comes back in that case depends on that helper.
        evaluateTagItemList = WaitEvaHasEvaCommodityInfo.parseLabels(json.optJSONArray("labels"));
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getQualityStar() {
        return qualityStar;
    }

    public void setQualityStar(int qualityStar) {
        this.qualityStar = qualityStar;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getServeType() {
        return serveType;
    }

    public void setServeType(String serveType) {
        this.serveType = serveType;
    }

    public String getServeTypeName() {
        return serveTypeName;
    }

    public void setServeTypeName(String serveTypeName) {
        this.serveTypeName = serveTypeName;
    }

    public String getServicePersonUrl() {
        return servicePersonUrl;
    }

    public void setServicePersonUrl(String servicePersonUrl) {
        this.servicePersonUrl = servicePersonUrl;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public ArrayList<EvaluateTagItem> getEvaluateTagItemList() {
        return evaluateTagItemList;
    }

    public void setEvaluateTagItemList(ArrayList<EvaluateTagItem> evaluateTagItemList) {
        this.evaluateTagItemList = evaluateTagItemList;
    }
}
