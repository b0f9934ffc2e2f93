/*
 * Event bundling the product, shop and type values needed to follow a product, plus the ifGuanzhu
 * flag.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 关注（收藏）商品需要的参数
 */
public class GuanZhuNeedEvent extends SuningEvent {
    public String partnumber;
    public String shopcode;
    public String pdType;
    public String shoptType;
    public boolean ifGuanzhu;
    public String actType;
}
