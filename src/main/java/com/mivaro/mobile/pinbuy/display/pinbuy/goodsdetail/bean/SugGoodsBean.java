/*
 * Describes one suggestion block: city, result code, scene id, a parameter string and a list of
 * SkusBean items.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class SugGoodsBean {

    public String cityId;
    public String resCode;
    public String sceneId;
    public String parameter;
    public List<SkusBean> skus;

}
