/*
 * Wraps a list of DataGroupBasicBean entries under data.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class GroupBasicBean {
    public List<DataGroupBasicBean> data;
}
