/*
 * Receives the combined price and stock lookup for a product list, one callback per request.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.view;

import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;

public interface IProdListInfoView {
    /**
     * @param model 商品价格、库存等信息，请求失败时为null
     */
    void onProdListInfoResult(PinCombineModel model);
}
