/*
 * Plain holder for one published product review, with public fields set directly.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

/**
 * 已评价列表的一条商品评价
 */
public class EvaluateItem {
    public String reviewId;
    public String productName;
    public String content;
    public String publishTime;
    public String imageUrl;
}
