/*
 * Event reporting whether a detail-page dialog is now showing.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 商品详情弹窗显示或关闭
 */
public class DialogStatusEvent extends SuningEvent {
    public boolean dialogIsShow;
}
