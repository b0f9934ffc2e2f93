/*
 * Callback contract through which parsed goods-check results reach the screen, with one method for
 * each check bean type: general, subcode and SNSubcodeGoodsCheck.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodeGoodsCheck;

public interface IGoodsCheckView {
    void addGeneralGoodsCheck(GeneralGoodsCheck bean);

    void addSubcodeGoodsCheck(SubcodeGoodsCheck bean);

    void addSuningSubcodeGoodsCheck(SNSubcodeGoodsCheck bean);
}
