package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.mvp.model;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.pinbuy.business.shopcart.task.AddressChangeCheckTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.IndSubmitOrderTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.RecCouponInfoTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.task.ShowCartTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.SubmitOrderTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;

import java.util.List;

/**
 * Task ids 1200–1204 must match the cases in ShopCartPresenter.onNetResult, which has no default,
 * so a result with any other id is dropped.
 */
public class ShopCartModelImpl implements IShopCartModel {
    @Override
    public void requestShowCartInfo(ViewTaskManager manager) {
        ShowCartTask cartTask = new ShowCartTask();
        cartTask.setId(1200);
        manager.executeTask(cartTask);
    }

    @Override
    public void submitOrder(ViewTaskManager manager, List<NameValuePair> params) {
        SubmitOrderTask orderTask = new SubmitOrderTask();
        orderTask.setId(1201);
        orderTask.setParams(params);
        manager.executeTask(orderTask);
    }

    @Override
    public void indSubmitOrder(ViewTaskManager manager, List<NameValuePair> params) {
        IndSubmitOrderTask orderTask = new IndSubmitOrderTask();
        orderTask.setId(1203);
        orderTask.setParams(params);
        manager.executeTask(orderTask);
    }

    @Override
    public void checkAddress(ViewTaskManager manager, DeliveryInfo deliveryInfo, boolean isFromTwictBuy, int addrChecktApproach) {
        // deliveryInfo must be non-null here because it is dereferenced before the task exists.
        AddressChangeCheckTask changeCheck = new AddressChangeCheckTask(deliveryInfo.getCityCode(),
                deliveryInfo.getDeliverRegionCode(),
                deliveryInfo.getArea(),
                addrChecktApproach);
        changeCheck.setId(1202);
        // The flag rides on the task so the 1202 result handler can read it back from the finished
        // task.
        changeCheck.setFromTwictBuy(isFromTwictBuy);
        manager.executeTask(changeCheck);
    }

    @Override
    public void recCouponInfo(ViewTaskManager manager, String goodsId, int sourceType, String cityCode, String deliverRegionCode, String activityId, String promotionId) {
        RecCouponInfoTask recCouponInfoTask = new RecCouponInfoTask();
        // The last argument goes through unchanged as the task's final parameter.
        recCouponInfoTask.setParams(goodsId, sourceType, cityCode, deliverRegionCode, activityId, promotionId);
        recCouponInfoTask.setId(1204);
        manager.executeTask(recCouponInfoTask);
    }
}
