/*
 * Describes one review image: sequence number, cover flag, order-show id and URL. It is
 * Serializable, like its PicVideInfoBean container.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.io.Serializable;

public class ImageInfoBean implements Serializable{
    /**
     * imgSeq : 0
     * coverFlag : false
     * ordershowId : 0
     */

    public int imgSeq;
    public boolean coverFlag;
    public int ordershowId;
    public String url;
}
