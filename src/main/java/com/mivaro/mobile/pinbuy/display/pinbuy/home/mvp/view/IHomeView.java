/*
 * Callback contract a home screen implements to receive home page data and to show or hide a
 * loading dialog.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

public interface IHomeView {
    /**
     * 返回首页分布式数据
     * @param data
     */
    void showData(HomeBean data);

    /**
     * 显示dialog
     */
    void showDialog();

    /**
     * 隐藏dialog
     */
    void hideDialog();
}
