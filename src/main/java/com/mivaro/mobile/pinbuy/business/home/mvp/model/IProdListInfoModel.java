/*
 * Declares a request for product list details for a given list of EnrollsBean, run through a
 * ViewTaskManager with city, fee flag, system code and coupon parameters.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.model;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

import java.util.List;

public interface IProdListInfoModel {
    void requestProdListInfo(ViewTaskManager taskManager, List<HomeBean.EnrollsBean> mHomebean, String cirIdNew, int getFeeFlag, String sysCode, String couponAddParams);
}
