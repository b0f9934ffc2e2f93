/*
 * Event carrying the full state of the two-part bottom buy button. For each side it gives the
 * visibility, the name and price, the background resource id and the text color.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 商品详情底部购买按钮的状态：左右两块的显隐、名称、价格、背景和文字颜色
 */
public class BottomButtonStatusChengeEvent extends SuningEvent {
    public boolean isfinish;
    public boolean isShowleftContainer;
    public boolean isShowRightContainer;
    public boolean isShowLeftName;
    public boolean isShowRigthName;
    public boolean isShowLeftPrice;
    public boolean isShowRightPrice;
    public int leftResId;
    public int rightResId;
    public int leftcolor;
    public int rightcolor;
    public String leftName;
    public String rightName;
}
