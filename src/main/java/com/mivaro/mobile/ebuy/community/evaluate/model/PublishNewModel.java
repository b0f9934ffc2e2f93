/*
 * Serializable result of publishing a review: a score, an activity flag, a product image address
 * and an integer field, each set through its setter.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

/**
 * 发表评价的结果
 */
public class PublishNewModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A double that reads 0.0 until setScore runs.
     */
    private double score;
    private String activityFlag;
    private String productImgUrl;
    /**
     * An int that reads 0 until its setter runs.
     */
    private int reCloudDrill;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public int getReCloudDrill() {
        return reCloudDrill;
    }

    public void setReCloudDrill(int reCloudDrill) {
        this.reCloudDrill = reCloudDrill;
    }
}
