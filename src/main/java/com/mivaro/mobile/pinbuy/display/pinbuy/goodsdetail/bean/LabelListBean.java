/*
 * Describes one review label: a name, an int count, an int id and a revflag string.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class LabelListBean {
    /**
     * labelName : 苏宁对接
     * labelCnt : 36
     * labelId : 772
     */

    public String labelName;
    public int labelCnt;
    public int labelId;
    public String revflag;
}
