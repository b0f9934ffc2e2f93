/*
 * Receives recommendation data from the presenter; null means the request failed.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.mvp.view;

import com.mivaro.mobile.pinbuy.business.mypingou.bean.OtherAllDataBean;

public interface IMyPinView {
    void showCaiData(OtherAllDataBean bean);
}
