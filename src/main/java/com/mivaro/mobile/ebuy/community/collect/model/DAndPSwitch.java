/*
 * Plain mutable holder of four tab flags (depreciate, promotion, subscribe and recommend), with a
 * getter and a setter for each.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

/**
 * 不同开关影响几个页面的变化（精选、降价）
 */
public class DAndPSwitch {
    private boolean isDepreciateTabOn;
    private boolean isPromotionTabTabOn;
    private boolean isRecommendTabTabOn;
    private boolean isSubscribeTabTabOn;

    /**
     * The argument order differs from the field order: subscribe comes third and recommend fourth.
     * Swapping the last two booleans at a call site would silently switch the wrong tabs.
     */
    public DAndPSwitch(boolean isDepreciateTabOn, boolean isPromotionTabTabOn, boolean isSubscribeTabTabOn, boolean isRecommendTabTabOn) {
        this.isDepreciateTabOn = isDepreciateTabOn;
        this.isPromotionTabTabOn = isPromotionTabTabOn;
        this.isSubscribeTabTabOn = isSubscribeTabTabOn;
        this.isRecommendTabTabOn = isRecommendTabTabOn;
    }

    public boolean isDepreciateTabOn() {
        return isDepreciateTabOn;
    }

    public boolean isPromotionTabTabOn() {
        return isPromotionTabTabOn;
    }

    public boolean isRecommendTabTabOn() {
        return isRecommendTabTabOn;
    }

    public boolean isSubscribeTabTabOn() {
        return isSubscribeTabTabOn;
    }

    public void setDepreciateTabOn(boolean depreciateTabOn) {
        isDepreciateTabOn = depreciateTabOn;
    }

    public void setPromotionTabTabOn(boolean promotionTabTabOn) {
        isPromotionTabTabOn = promotionTabTabOn;
    }

    public void setRecommendTabTabOn(boolean recommendTabTabOn) {
        isRecommendTabTabOn = recommendTabTabOn;
    }

    public void setSubscribeTabTabOn(boolean subscribeTabTabOn) {
        isSubscribeTabTabOn = subscribeTabTabOn;
    }
}
