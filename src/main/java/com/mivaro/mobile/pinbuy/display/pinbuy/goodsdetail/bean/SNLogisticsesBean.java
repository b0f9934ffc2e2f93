/*
 * Holds a logistics result: string flags, an error message and an SNGoodsBean list of per-item
 * results.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class SNLogisticsesBean {
    public String errorMsg;
    public String successFlag;
    /**
     * deliverableFlag : 0
     */

    public String deliverableFlag;
    public SNGoodsBean goods;
}
