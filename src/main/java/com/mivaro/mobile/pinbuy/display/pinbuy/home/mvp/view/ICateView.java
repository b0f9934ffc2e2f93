/*
 * Callback contract a category screen implements so a presenter can deliver category data and
 * channel enroll data, each with its network result, and toggle a loading dialog.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

public interface ICateView {
    public void showCateViewData(CateBean data, SuningNetResult result);

    public void showChannelEnrollData(HomeBean.EnrollsData data, SuningNetResult result);

    public void showDialog();

    public void hideDialog();
}
