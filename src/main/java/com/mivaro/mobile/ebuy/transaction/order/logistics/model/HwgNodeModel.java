/*
 * Holds one cross-border tracking node: its display text and a flag string telling whether the
 * node is lit.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONObject;

/**
 * 海外购 节点信息
 */

public class HwgNodeModel {

    private String nodeContent; //节点内容
    private String lightFlag; // 导航点是否点亮(0：不点亮；1：点亮

    public HwgNodeModel(JSONObject json) {
        // There is no null check, so json must be non-null. optString yields an empty string for a
        // missing key.
        nodeContent = json.optString("nodeContent");
        lightFlag = json.optString("lightFlag");
    }

    public String getNodeContent() {
        return nodeContent;
    }

    public String getLightFlag() {
        return lightFlag;
    }
}
