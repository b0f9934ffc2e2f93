/*
 * Turns each of three goods-check requests into a task, tags it with a numeric id and hands it to
 * the caller's ViewTaskManager to run. GoodsCheckPresenter.onNetResult switches on the ids 1103,
 * 1104 and 1105, so a task's id and its matching case there must change together.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task.GeneralGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SNSubcodeGoodsCheckTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task.SubcodeGoodsCheckTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class GoodsCheckModelImpl implements IGoodsCheckModel{
    @Override
    public void addGeneralGoodsCheck(ViewTaskManager taskManager, String actId, String cityCode, String itemCode,
            String itemPromotionId, String itemFlag, String sku, String salesVolume, String arrvalDate) {
        GeneralGoodsCheckTask task = new GeneralGoodsCheckTask(actId, cityCode, itemCode, itemPromotionId, itemFlag, sku, salesVolume, arrvalDate);
        task.setId(1103);
        taskManager.executeTask(task);
    }

    @Override
    public void addSubcodeGoodsCheck(ViewTaskManager taskManager, String actId, String cityCode, String itemCode,
            String itemPromotionId, String itemFlag, String sku, String salesVolume, String arrvalDate) {
        // Takes the same arguments as the general check. Only the task class and the id 1104
        // differ.
        SubcodeGoodsCheckTask task = new SubcodeGoodsCheckTask(actId, cityCode, itemCode, itemPromotionId, itemFlag, sku, salesVolume, arrvalDate);
        task.setId(1104);
        taskManager.executeTask(task);
    }

    @Override
    public void addSuningSubcodeGoodsCheck(ViewTaskManager taskManager, String actId, String cityCode, String itemCode,
                                  String systemId, String sku) {
        // This check sends only systemId and sku beside the common actId, cityCode and itemCode.
        // It does not send the promotion, flag, sales volume and arrvalDate values that the other
        // two checks send.
        SNSubcodeGoodsCheckTask task = new SNSubcodeGoodsCheckTask(actId, cityCode, itemCode, systemId, sku);
        task.setId(1105);
        taskManager.executeTask(task);
    }


}
