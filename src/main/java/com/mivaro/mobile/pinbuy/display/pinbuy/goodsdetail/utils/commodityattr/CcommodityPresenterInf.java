package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr;

/**
 * A presenter of the goods attribute dialog.
 */
public interface CcommodityPresenterInf {
}
