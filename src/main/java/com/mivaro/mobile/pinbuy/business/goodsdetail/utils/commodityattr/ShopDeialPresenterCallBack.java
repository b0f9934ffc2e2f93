/*
 * Adds one method to the display-layer callback of the same name, reporting a cluster dialog's
 * choice, goods id, amount, cluster id and close flag.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr;

/**
 * 规格选择弹窗的结果回调，另有组合商品弹窗的结果
 */
public interface ShopDeialPresenterCallBack extends com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack {
    void clusterDialogCallBack(String selectColor, String selectVersion, String clusterTitle, String goodsId, boolean isClose,
                               int amount, String clusterId);
}
