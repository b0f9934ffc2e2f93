/*
 * Parses a published review's three star ratings, its image ids and its tags from JSON. The empty
 * constructor builds an instance to be filled by hand.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改评价时读取的已发表点评（星级、图片、标签）
 */
public class EvaImageTagInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int qualityStar;
    public int serviceAttribute;
    public int delieveAttribute;
    public ArrayList<String> imageIdList;
    public List<EvaluateTagItem> tagList;
    public boolean canUploadImg;

    public EvaImageTagInfo() {
    }

    public EvaImageTagInfo(JSONObject json) {
        // A null object leaves every field at its default, so both lists stay null and
        // canUploadImg stays false.
        if (json == null) {
            return;
        }
        qualityStar = json.optInt("qualityStar");
        serviceAttribute = json.optInt("serviceAttribute");
        delieveAttribute = json.optInt("delieveAttribute");
        imageIdList = new ArrayList<String>();
        JSONArray imageIdListArray = json.optJSONArray("imageIdList");
        // The null check is part of the loop condition, so a missing array gives an empty list,
        // not null.
        for (int i = 0; imageIdListArray != null && i < imageIdListArray.length(); i++) {
            imageIdList.add(imageIdListArray.optString(i));
        }
        // Uses the label parser shared with WaitEvaHasEvaCommodityInfo, which skips entries that
        // are not objects.
        tagList = WaitEvaHasEvaCommodityInfo.parseLabels(json.optJSONArray("labels"));
        // A missing key counts as allowed.
        canUploadImg = json.optBoolean("canUploadImg", true);
    }
}
