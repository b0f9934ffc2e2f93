/*
 * Pairs a good-review rate with a list of LabelItem tags as a ViewTypeItem of view type 1. The
 * label list starts empty, and setLabel swaps in the given list by reference. The fixed
 * serialVersionUID keeps serialized forms matching while the fields stay unchanged.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model;

import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.ViewTypeItem;

import java.io.Serializable;
import java.util.ArrayList;

public class LabelSummary implements ViewTypeItem, Serializable {

    private static final long serialVersionUID = 1023L;

    private double goodRate;
    private ArrayList<LabelItem> label = new ArrayList<>();

    @Override
    public int getViewType() {
        return 1;
    }

    public void setGoodRate(double goodRate) {
        this.goodRate = goodRate;
    }

    public void setLabel(ArrayList<LabelItem> label) {
        this.label = label;
    }

    public double getGoodRate() {
        return goodRate;
    }

    public ArrayList<LabelItem> getLabel() {
        return label;
    }
}
