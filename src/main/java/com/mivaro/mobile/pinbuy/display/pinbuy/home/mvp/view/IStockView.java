/*
 * Callback contract that receives stock query results keyed by string.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view;

import java.util.Map;

public interface IStockView {

    /**
     * 返回商品库存查询结果
     * @param data
     */
    void onStockResult(Map<String, Integer> data);
}
