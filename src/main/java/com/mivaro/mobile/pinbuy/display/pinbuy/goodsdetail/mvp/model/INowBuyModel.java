/*
 * Contract for sending the two buy-now requests. Each takes a ready-built list of name-value
 * parameters and the ViewTaskManager that runs the task.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

import java.util.List;

public interface INowBuyModel {
    void nowBuyOrder(ViewTaskManager taskManager, List<NameValuePair> list);
    void singleNowBuy(ViewTaskManager taskManager, List<NameValuePair> list);
}
