/*
 * Contract for starting the three product checks, each given the ViewTaskManager that runs its
 * task.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

/**
 * 商品校验（一口价、套餐子码、苏宁子码），参数依次同各校验任务的构造参数。
 */
public interface IGoodsCheckModel {
    /**
     * The two long methods take the same values in the same order, except that this one also takes
     * clusterId.
     */
    void addGeneralGoodsCheck(ViewTaskManager taskManager, String partnumber, String vandor, String cityCode, String area,
                              String actId, String subflag, String singleFlag, String indFlag, String clusterId, String custNum,
                              String brandId, String cmmdtyHierrarchy, String categoryCode, String provinceCode, String goodsSize);

    void addSubcodeGoodsCheck(ViewTaskManager taskManager, String partnumber, String vandor, String cityCode, String area,
                              String actId, String subflag, String singleFlag, String indFlag, String custNum, String brandId,
                              String cmmdtyHierrarchy, String categoryCode, String provinceCode, String goodsSize);

    /**
     * Needs only the product, vendor, city, area and activity.
     */
    void addSuningSubcodeGoodsCheck(ViewTaskManager taskManager, String partnumber, String vandor, String cityCode,
                                    String area, String actId);
}
