/*
 * Callback contract that receives price query results as a map from string key to price bean.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;

import java.util.HashMap;

public interface IIndPriceView {

    /**
     * 返回商品价格查询结果
     * @param data
     */
    void onIndPriceResult(HashMap<String,IndPriceBean> data);
}
