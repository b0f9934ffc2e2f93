/*
 * Serializable holder for a good-review rate and a list of EveJuhelabel entries, with plain
 * getters and setters.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EveluateJuHeCuLabelsInfo implements Serializable {
    private static final long serialVersionUID = 1023L;
    private double goodRate;
    /**
     * Starts as an empty list, so getLabel returns non-null until setLabel replaces it. getLabel
     * hands out this same list, so changes made through it change this object.
     */
    private ArrayList<EveJuhelabel> label = new ArrayList<EveJuhelabel>();

    public double getGoodRate() {
        return goodRate;
    }

    public ArrayList<EveJuhelabel> getLabel() {
        return label;
    }

    public void setGoodRate(double goodRate) {
        this.goodRate = goodRate;
    }

    public void setLabel(ArrayList<EveJuhelabel> label) {
        this.label = label;
    }
}
