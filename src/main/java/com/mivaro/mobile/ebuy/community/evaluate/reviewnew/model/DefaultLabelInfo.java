/*
 * Holds a good-review rate and a label list that starts empty rather than null.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model;

import java.util.ArrayList;

/**
 * 默认标签与好评率
 */
public class DefaultLabelInfo {
    private double goodRate;
    private ArrayList<ReviewLabel> labels = new ArrayList<ReviewLabel>();

    /**
     * Returns the rate set through setGoodRate.
     */
    public double getScore() {
        return goodRate;
    }

    public void setGoodRate(double goodRate) {
        this.goodRate = goodRate;
    }

    public ArrayList<ReviewLabel> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<ReviewLabel> labels) {
        this.labels = labels;
    }
}
