/*
 * Holds one banner image URL, and is Serializable so a whole instance can go through Java
 * serialization.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public String bannerimageUrl;
}
