/*
 * Holds a review's image count and its ImageInfoBean list. imgCount is a stored value and is not
 * derived from the list size.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.io.Serializable;
import java.util.List;

public class PicVideInfoBean implements Serializable{
    /**
     * imgCount : 2
     */

    public int imgCount;
    public List<ImageInfoBean> imageInfo;
}
