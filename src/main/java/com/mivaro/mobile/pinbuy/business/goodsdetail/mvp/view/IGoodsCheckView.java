/*
 * Receives the result of each of the three product checks, through one callback per check type.
 * Each callback also gets the task that made the request, so an implementation can see what was
 * asked for even when the bean is absent.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view;

import com.mivaro.mobile.pinbuy.business.goodsdetail.task.GeneralGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SNSubcodeGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SubcodeGoodsCheckTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodeGoodsCheck;

/**
 * 商品校验结果；失败时 bean 为 null，task 为发出的请求。
 */
public interface IGoodsCheckView {
    void addGeneralGoodsCheck(GeneralGoodsCheck bean, GeneralGoodsCheckTask task);

    void addSubcodeGoodsCheck(SubcodeGoodsCheck bean, SubcodeGoodsCheckTask task);

    void addSuningSubcodeGoodsCheck(SNSubcodeGoodsCheck bean, SNSubcodeGoodsCheckTask task);
}
