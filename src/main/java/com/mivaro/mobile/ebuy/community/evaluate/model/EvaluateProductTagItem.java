/*
 * Serializable holder for a product tag's type and display name, both set through setters.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

/**
 * 待评价商品的标签
 */
public class EvaluateProductTagItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both are strings and stay null until their setters run.
     */
    private String type;
    private String labelName;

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
