/*
 * Holds review statistics for one product: an average score plus counts of reviews by rating,
 * follow-ups, photo posts, short videos and installs. Every field starts at zero. Each setter
 * stores its value as given, with no range check. Nothing here links the counts, so totalCount is
 * not derived from the good, normal and bad counts.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import java.io.Serializable;

/**
 * 商品评价统计信息
 */
public class EveluateInfo implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable; changing it makes Java
     * serialization reject data written under the old value.
     */
    private static final long serialVersionUID = 1023L;
    /**
     * 评分
     */
    private double score = 0;

    /**
     * 总数
     */
    private int totalCount = 0;

    /**
     * 好评
     */
    private int goodCount = 0;

    /**
     * 中评
     */
    private int normalCount = 0;

    /**
     * 差评
     */
    private int badCount = 0;

    /**
     * 追评数
     */
    private int againReviewCount = 0;

    /**
     * 晒图数
     */
    private int orderShowCount = 0;

    /**
     * 小视频数
     */
    private int smallVideoCount = 0;

    /**
     * 安装数
     */
    private int installCount = 0;

    public int getAgainReviewCount() {
        return againReviewCount;
    }

    public int getBadCount() {
        return badCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getInstallCount() {
        return installCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public int getOrderShowCount() {
        return orderShowCount;
    }

    public int getSmallVideoCount() {
        return smallVideoCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setAgainReviewCount(int againReviewCount) {
        this.againReviewCount = againReviewCount;
    }

    public void setBadCount(int badCount) {
        this.badCount = badCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setInstallCount(int installCount) {
        this.installCount = installCount;
    }

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }

    public void setOrderShowCount(int orderShowCount) {
        this.orderShowCount = orderShowCount;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Unlike the other setters, this one returns the same object so calls can be chained, e.g.
     * info.setSmallVideoCount(3) followed by another setter call on the result.
     */
    public EveluateInfo setSmallVideoCount(int smallVideoCount) {
        this.smallVideoCount = smallVideoCount;
        return this;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


}
