/*
 * Holds three rating description texts, for bad, middling and top ratings, filled through setters
 * after the no-argument constructor.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 商品评价描述对象
 *
 */
public class EvaluateReviewPublish implements Serializable {

    /**
     * 差评描述
     */
    private String badTip;

    /**
     * 中评描述
     */
    private String middlingTip;

    /**
     * 好评描述
     */
    private String topTip;

    public EvaluateReviewPublish() {
        super();
    }

    public String getBadTip() {
        return badTip;
    }

    public String getMiddlingTip() {
        return middlingTip;
    }

    public String getTopTip() {
        return topTip;
    }

    /**
     * True only when all three texts are non-null and non-empty; a single missing tip makes the
     * whole set count as absent.
     */
    public boolean hasData() {
        return !TextUtils.isEmpty(getBadTip()) && !TextUtils.isEmpty(getMiddlingTip()) && !TextUtils.isEmpty(getTopTip());
    }

    public void setBadTip(String badTip) {
        this.badTip = badTip;
    }

    public void setMiddlingTip(String middlingTip) {
        this.middlingTip = middlingTip;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
    }

}
