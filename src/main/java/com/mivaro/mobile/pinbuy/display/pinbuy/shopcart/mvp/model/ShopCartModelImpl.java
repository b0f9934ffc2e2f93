/*
 * Turns each IShopCartModel request into a network task, stamps it with a fixed id and hands it to
 * the caller's ViewTaskManager, which runs it and reports back to its own listener. The only state
 * is the Context used to build the cart, order and address tasks; the coupon and gift-card tasks
 * are built without it. No method returns a result, so the id set here is the only link between a
 * request and its reply.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.mvp.model;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.pinbuy.business.shopcart.task.AddressChangeCheckTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.IndSubmitOrderTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.QueryGiftCardListTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.RecCouponInfoTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.ShowCartTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.SubmitOrderTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;

import java.util.List;

/**
 * Task ids 1200–1205 must match the cases in ShopCartPresenter.onNetResult, which has no default,
 * so a result with any other id is dropped.
 */
public class ShopCartModelImpl implements IShopCartModel {
    /**
     * Handed to each task constructor that needs a Context and kept for the model's whole life.
     */
    private final Context mContext;

    public ShopCartModelImpl(Context context) {
        mContext = context;
    }

    @Override
    public void requestShowCartInfo(ViewTaskManager manager) {
        ShowCartTask cartTask = new ShowCartTask(mContext);
        cartTask.setId(1200);
        manager.executeTask(cartTask);
    }

    @Override
    public void submitOrder(ViewTaskManager manager, List<NameValuePair> params) {
        SubmitOrderTask orderTask = new SubmitOrderTask(mContext);
        orderTask.setId(1201);
        // The list is used exactly as the presenter built it; nothing is added or checked here.
        orderTask.setParams(params);
        manager.executeTask(orderTask);
    }

    @Override
    public void indSubmitOrder(ViewTaskManager manager, List<NameValuePair> params) {
        IndSubmitOrderTask orderTask = new IndSubmitOrderTask(mContext);
        orderTask.setId(1203);
        orderTask.setParams(params);
        manager.executeTask(orderTask);
    }

    @Override
    public void checkAddress(ViewTaskManager manager, DeliveryInfo deliveryInfo, boolean isFromTwictBuy, int addrChecktApproach) {
        // deliveryInfo is dereferenced at once, so a null value throws NullPointerException before
        // any task is created.
        AddressChangeCheckTask changeCheck = new AddressChangeCheckTask(mContext, deliveryInfo.getCityCode(),
                deliveryInfo.getDeliverRegionCode(),
                deliveryInfo.getArea(),
                addrChecktApproach);
        changeCheck.setId(1202);
        // The flag is stored on the task itself, so the listener reads it back from the finished
        // task rather than from this model.
        changeCheck.setFromTwictBuy(isFromTwictBuy);
        manager.executeTask(changeCheck);
    }

    @Override
    public void recCouponInfo(ViewTaskManager manager, String actId, int amount, String cityCode, String deliverRegionCode, String couponNos, String useCouponFlag, String cardNumbers) {
        RecCouponInfoTask recCouponInfoTask = new RecCouponInfoTask();
        recCouponInfoTask.setParams(actId, amount, cityCode, deliverRegionCode, couponNos, useCouponFlag, cardNumbers);
        recCouponInfoTask.setId(1204);
        manager.executeTask(recCouponInfoTask);
    }

    @Override
    public void querySNCardInfo(ViewTaskManager manager, String actId, int amount, String cityCode, String deliverRegionCode, String couponNos, String useCouponFlag, String cardNumbers, int checkType) {
        QueryGiftCardListTask giftCardListTask = new QueryGiftCardListTask();
        // This setParams call takes couponNos and useCouponFlag before deliverRegionCode, an order
        // unlike the one this method receives, so keep the argument positions in step when editing
        // either side.
        giftCardListTask.setParams(actId, amount, cityCode, couponNos, useCouponFlag, deliverRegionCode, cardNumbers, checkType);
        giftCardListTask.setId(1205);
        manager.executeTask(giftCardListTask);
    }
}
