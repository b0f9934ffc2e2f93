/*
 * Holds stock counts for an activity as ints (remaining, activity and locked stock) plus the
 * activity id as a string.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class GoodsDetailDataBean {
    /**
     * remainStore : 121921
     * actStore : 121922
     * actId : 23081536
     */

    public int remainStore;
    public int actStore;
    public int lockStore;
    public String actId;
}
