package com.mivaro.mobile.pinbuy.business.home.mvp.view;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

public interface IHomeView {
    /**
     * @param data 首页数据，请求失败时为 null
     * @param isDataInCache 数据是否来自本地缓存
     */
    void showData(HomeBean data, boolean isDataInCache);

    void showDialog();

    void hideDialog();
}
