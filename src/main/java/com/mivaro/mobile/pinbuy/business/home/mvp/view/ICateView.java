/*
 * Declares the callbacks a category screen implements: category data and channel enroll data, each
 * together with the raw network result, third-category data as HomeRecData, and a pair of methods
 * that show and hide a dialog.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.view;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.pinbuy.business.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeRecData;

public interface ICateView {
    void showCateViewData(CateBean data, SuningNetResult result);

    void showChannelEnrollData(HomeBean.EnrollsData data, SuningNetResult result);

    void showThirdCateData(HomeRecData data);

    void showDialog();

    void hideDialog();
}
