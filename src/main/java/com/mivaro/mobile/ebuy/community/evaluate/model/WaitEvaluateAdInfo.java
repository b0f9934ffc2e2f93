/*
 * Holds one advertisement for the awaiting-review page as an image link and a target link, both
 * public and passed to the constructor.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

/**
 * 待评价页广告
 */
public class WaitEvaluateAdInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String imgUrl;
    public String jumpUrl;

    public WaitEvaluateAdInfo(String imgUrl, String jumpUrl) {
        this.imgUrl = imgUrl;
        this.jumpUrl = jumpUrl;
    }
}
