/*
 * Turns each product check request into its task and runs it through the given ViewTaskManager.
 * All three methods follow the same order. Each builds the task from the parameters in the order
 * given, and tags it with the class name of the manager's context when there is one. It then sets
 * the task id and only then executes the task, so the id is in place before the manager starts it.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.business.goodsdetail.task.GeneralGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SNSubcodeGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SubcodeGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

/**
 * Each check runs under a fixed id (1103 general, 1104 subcode, 1105 Suning subcode) that the
 * presenter switches on.
 */
public class GoodsCheckModelImpl implements IGoodsCheckModel {
    @Override
    public void addGeneralGoodsCheck(ViewTaskManager taskManager, String partnumber, String vandor, String cityCode,
                                     String area, String actId, String subflag, String singleFlag, String indFlag,
                                     String clusterId, String custNum, String brandId, String cmmdtyHierrarchy,
                                     String categoryCode, String provinceCode, String goodsSize) {
        // Parameters pass through unchanged; no value is checked here, so null strings reach the
        // task as null.
        GeneralGoodsCheckTask task = new GeneralGoodsCheckTask(partnumber, vandor, cityCode, area, actId, subflag,
                singleFlag, indFlag, clusterId, custNum, brandId, cmmdtyHierrarchy, categoryCode, provinceCode, goodsSize);
        // A null context just leaves the page name unset; the task still runs.
        if (taskManager.getContext() != null) {
            task.setPageName(taskManager.getContext().getClass().getName());
        }
        task.setId(1103);
        taskManager.executeTask(task);
    }

    @Override
    public void addSubcodeGoodsCheck(ViewTaskManager taskManager, String partnumber, String vandor, String cityCode,
                                     String area, String actId, String subflag, String singleFlag, String indFlag,
                                     String custNum, String brandId, String cmmdtyHierrarchy, String categoryCode,
                                     String provinceCode, String goodsSize) {
        // Takes the same parameters as the general check, minus clusterId.
        SubcodeGoodsCheckTask task = new SubcodeGoodsCheckTask(partnumber, vandor, cityCode, area, actId, subflag,
                singleFlag, indFlag, custNum, brandId, cmmdtyHierrarchy, categoryCode, provinceCode, goodsSize);
        if (taskManager.getContext() != null) {
            task.setPageName(taskManager.getContext().getClass().getName());
        }
        task.setId(1104);
        taskManager.executeTask(task);
    }

    @Override
    public void addSuningSubcodeGoodsCheck(ViewTaskManager taskManager, String partnumber, String vandor, String cityCode,
                                           String area, String actId) {
        // Only the product, vendor, city, area and activity values are needed for this check.
        SNSubcodeGoodsCheckTask task = new SNSubcodeGoodsCheckTask(partnumber, vandor, cityCode, area, actId);
        if (taskManager.getContext() != null) {
            task.setPageName(taskManager.getContext().getClass().getName());
        }
        task.setId(1105);
        taskManager.executeTask(task);
    }
}
