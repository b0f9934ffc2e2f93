/*
 * Serializable record of one reviewed item's activity result: the cloud diamond return, reward
 * score, activity flag and thumbnail URL. It exposes setters only. score is a boxed Double, so it
 * stays null until set.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.model;

import java.io.Serializable;

/**
 * 活动实体类
 */

public class ReviewItemModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int reCloudDrill;//返云钻金额
    private Double score;//奖励分数
    private String activityFlag;//是否为活动单
    private String productImgUrl;//商品缩略图地址

    public void setReCloudDrill(int reCloudDrill) {
        this.reCloudDrill = reCloudDrill;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }


}
