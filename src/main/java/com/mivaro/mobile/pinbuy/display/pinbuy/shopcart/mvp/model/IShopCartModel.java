/*
 * Declares the requests the shop-cart presenter can start. Each method takes the ViewTaskManager
 * that will run the task and returns nothing, so a caller learns the outcome only through that
 * manager's result listener.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.mvp.model;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;

import java.util.List;

public interface IShopCartModel {
    void requestShowCartInfo(ViewTaskManager manager);

    void submitOrder(ViewTaskManager manager, List<NameValuePair> params);

    void indSubmitOrder(ViewTaskManager manager, List<NameValuePair> params);

    void checkAddress(ViewTaskManager manager, DeliveryInfo deliveryInfo, boolean isFromTwictBuy, int addrChecktApproach);

    /**
     * cardNumbers carries the chosen gift cards, and the presenter passes an empty string when
     * none are chosen.
     */
    void recCouponInfo(ViewTaskManager manager, String actId, int amount, String cityCode, String deliverRegionCode, String couponNos, String useCouponFlag, String cardNumbers);

    void querySNCardInfo(ViewTaskManager manager, String actId, int amount, String cityCode, String deliverRegionCode, String couponNos, String useCouponFlag, String cardNumbers, int checkType);
}
