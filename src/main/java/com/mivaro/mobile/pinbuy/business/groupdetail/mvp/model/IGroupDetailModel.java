/*
 * Declares the group detail model's requests: current server time, group detail from name-value
 * params, and three price or sub code queries over a product list for a city code; each takes a
 * ViewTaskManager and none returns a value.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.mvp.model;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

import java.util.List;

public interface IGroupDetailModel {
    void getCurrSysTime(ViewTaskManager manager);

    void getGroupDetail(ViewTaskManager manager, List<NameValuePair> params);

    void getICPSPrice(ViewTaskManager maganger, String cityCode, List<ProductBean> params);

    void getICPSPriceNew(ViewTaskManager maganger, String cityCode, List<ProductBean> params);

    void getPriceAndSubCode(ViewTaskManager maganger, String cityCode, List<ProductBean> params);
}
