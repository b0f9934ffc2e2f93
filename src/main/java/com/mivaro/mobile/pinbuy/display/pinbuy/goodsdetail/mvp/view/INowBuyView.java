/*
 * Receives a NowBuyBean through one of two entry points: nowBuyResult or singNowBuyResult.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;

public interface INowBuyView {

    void nowBuyResult(NowBuyBean bean);

    void singNowBuyResult(NowBuyBean bean);
}
