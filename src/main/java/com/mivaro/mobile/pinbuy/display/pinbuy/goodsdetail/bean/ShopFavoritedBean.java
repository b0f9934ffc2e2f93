/*
 * Holds a shop favourite result: return code and message strings plus a list of
 * ShopFavoritedCntBean entries, each giving a count for one shop id.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class ShopFavoritedBean {
    /**
     * returnCode : 1
     * returnMsg : 操作成功
     */

    public String returnCode;
    public String returnMsg;
    /**
     * shopCustCnt : 0
     * shopId : 0000000000
     */

    public List<ShopFavoritedCntBean> shopFavoritedCnt;
}
