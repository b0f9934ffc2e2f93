/*
 * Event payload holding a resource id, a text and a text color, all public fields.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * <p>
 * 拼团底部拼团未结束状态栏展示事件
 */

public class BottomButtonStatusLongFinishChengeEvent extends SuningEvent {
    public int resid;
    public String text;
    public int textcolor;
}
