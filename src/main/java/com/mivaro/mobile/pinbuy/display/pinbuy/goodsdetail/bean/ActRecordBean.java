/*
 * Wraps a single ActRecordDataBean under the field data and holds nothing else.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

/**
 * Description: 详情晒单等数据
 */

public class ActRecordBean {
    public ActRecordDataBean data;
}
