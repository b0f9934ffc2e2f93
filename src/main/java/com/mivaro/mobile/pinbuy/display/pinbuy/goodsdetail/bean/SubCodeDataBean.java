/*
 * Describes one sub-code of an item: ids, name, a float sub price, a list of characteristics and a
 * list of characteristic values.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class SubCodeDataBean {
    public String actId;
    public String itemCode;
    public String itemName;
    public String subCode;
    public float subPrice;// 子码拼购价
    public List<SubCodeCharacterListBean> characterList;
    public List<SubCodeCharactervalListBean> charactervalList;
}
