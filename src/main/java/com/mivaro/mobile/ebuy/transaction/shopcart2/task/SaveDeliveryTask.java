/*
 * Records the chosen delivery address against the second-step cart named by cart2No and wraps the
 * reply in a SaveDeliveryResult. setParams must be called first, because getRequestBody reads both
 * fields directly. When the reply carries a data object, SaveDeliveryResult.isSuccess decides
 * between the success and failure callbacks. Otherwise the top-level code and msg are reported as
 * the failure.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.SaveDeliveryResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SaveDeliveryTask extends CartBaseTask {

    private String cart2No;
    private Cart2DeliveryInfo deliveryInfo;

    public SaveDeliveryTask() {
        super(R.string.bps_emodule_save_address);
    }

    /**
     * deliveryInfo must be non-null, and so must its deliveryType, because getRequestBody calls
     * equals on it.
     */
    public void setParams(String cart2No, Cart2DeliveryInfo deliveryInfo) {
        this.cart2No = cart2No;
        this.deliveryInfo = deliveryInfo;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/cart2/private/recDeliveryForHide.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("cart2No", cart2No));
        // A fixed value sent with every request, independent of deliveryInfo.
        requestParams.add(new BasicNameValuePair("operationChannel", "50"));

        requestParams.add(new BasicNameValuePair("addrTag", deliveryInfo.addrTag));
        // When isCenterPick is false the key is left out entirely rather than sent as "0".
        if (deliveryInfo.isCenterPick()) {
            requestParams.add(new BasicNameValuePair("chooseCenterPick", "1"));
        }
        requestParams.add(new BasicNameValuePair("provinceCode", deliveryInfo.provinceCode));
        requestParams.add(new BasicNameValuePair("provinceName", deliveryInfo.provinceName));
        requestParams.add(new BasicNameValuePair("cityCode", deliveryInfo.cityCode));
        requestParams.add(new BasicNameValuePair("cityName", deliveryInfo.cityName));
        requestParams.add(new BasicNameValuePair("districtCode", deliveryInfo.districtCode));
        requestParams.add(new BasicNameValuePair("districtName", deliveryInfo.districtName));
        requestParams.add(new BasicNameValuePair("townCode", deliveryInfo.townCode));
        requestParams.add(new BasicNameValuePair("townName", deliveryInfo.townName));
        requestParams.add(new BasicNameValuePair("detailAddress", deliveryInfo.detailAddress));
        requestParams.add(new BasicNameValuePair("receiverName", deliveryInfo.receiverName));
        requestParams.add(new BasicNameValuePair("receiverMobile", deliveryInfo.receiverMobile));
        requestParams.add(new BasicNameValuePair("receiverBakMobile", deliveryInfo.receiverBakMobile));
        requestParams.add(new BasicNameValuePair("receiverTel", deliveryInfo.receiverTel));
        requestParams.add(new BasicNameValuePair("deliveryType", deliveryInfo.deliveryType));
        requestParams.add(new BasicNameValuePair("deliverRegionCode", deliveryInfo.deliverRegionCode));
        // Always sent as "1", whatever the address.
        requestParams.add(new BasicNameValuePair("deliveryToVillageFlag", "1"));
        // The three pickup keys are added only for deliveryType "02". With "01", for example, the
        // body has no pickupType, selfTakeShopCode or selfPickupCode entries. Sending "02" with a
        // null deliveryType is impossible here, since equals on null throws.
        if (deliveryInfo.deliveryType.equals("02")) { // 自提
            requestParams.add(new BasicNameValuePair("pickupType", deliveryInfo.pickupType)); // 自提类型
            requestParams.add(new BasicNameValuePair("selfTakeShopCode", deliveryInfo.selfTakeShopCode));
            requestParams.add(new BasicNameValuePair("selfPickupCode", deliveryInfo.selfTakeLocaleCode));
        }
        requestParams.add(new BasicNameValuePair("postalCode", deliveryInfo.postalCode));
        requestParams.add(new BasicNameValuePair("idNumber", deliveryInfo.idNumber));
        requestParams.add(new BasicNameValuePair("aId", deliveryInfo.aId));
        requestParams.add(new BasicNameValuePair("showGift", "1"));
        // Carries the cart version from CartConstants under the publishDate key.
        requestParams.add(new BasicNameValuePair("publishDate", CartConstants.getCartVersion()));
        return requestParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject result) {
        BasicNetResult basicNetResult = null;
        JSONObject object = result.optJSONObject("data");
        // Whether the reply contains a data object, not its top-level code, chooses the branch.
        if (object != null) {
            SaveDeliveryResult data = new SaveDeliveryResult(object);
            if (data.isSuccess()) {
                onResponsSuccess();
            } else {
                onResponsFail(data.getErrorCode(), data.getErrorMessage());
            }
            // Marked true whenever data was parsed, even on failure, so consumers inspect the
            // SaveDeliveryResult.
            basicNetResult = new BasicNetResult(true, data);
        } else {
            onResponsFail(result.optString("code"), result.optString("msg"));
            basicNetResult = new BasicNetResult(result.optString("msg"));
        }
        return basicNetResult;
    }
}
