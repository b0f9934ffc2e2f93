/*
 * An image address and the link it opens, both public and null until set.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

/**
 * 评价成功页的活动图和点击后打开的链接
 */
public class SuccessImageInfo {
    public String imageUrl;
    public String jumpUrl;
}
