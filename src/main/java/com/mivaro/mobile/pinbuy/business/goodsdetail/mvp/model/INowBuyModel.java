/*
 * Contract for the two immediate-purchase requests, each taking the manager that runs it and its
 * request parameters as a ready-built name-value list.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

import java.util.List;

public interface INowBuyModel {
    void nowBuyOrder(ViewTaskManager mTaskManager, List<NameValuePair> params);

    void singleNowBuy(ViewTaskManager mTaskManager, List<NameValuePair> params);
}
