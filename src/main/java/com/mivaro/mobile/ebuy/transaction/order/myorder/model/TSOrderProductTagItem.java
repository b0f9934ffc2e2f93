/*
 * Plain mutable holder for one tag on a product awaiting review; both fields start null, and
 * nothing here checks the type against the listed codes.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

/**
 * 待评价商品的标签：文字和类型（"0" 奖励说明，"1" 云钻或赠品，"2" 返券）
 */
public class TSOrderProductTagItem {
    private String labelName;
    private String type;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
