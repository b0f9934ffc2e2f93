/*
 * Sends the dialog's whole outcome back in one call: the chosen names, subcode, tag flag, count
 * and act id.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr;

/**
 * 规格选择弹窗的结果回调
 */
public interface ShopDeialPresenterCallBack {
    void resultDialogCallBack(String colorName, String versionName, String productName, String subCode, boolean isTag,
                              int selectedCount, String subCodeActId);
}
