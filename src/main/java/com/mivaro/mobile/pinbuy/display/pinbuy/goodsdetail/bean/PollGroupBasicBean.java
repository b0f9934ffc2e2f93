/*
 * Wraps a list of DataPollGroupBasicBean entries under data.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class PollGroupBasicBean {
    public List<DataPollGroupBasicBean> data;
}
