/*
 * Saves one delivery address to the address-save endpoint and reads back the saved address. The
 * caller sets the address with setParam, and may turn off syncing with setIsSyncAddress, before
 * the base task builds the request from getUrl, getMethod and getRequestBody. onNetResponse stores
 * errorCode and errorMessage in fields, so isSuccess, isMax and getMsg reflect the last parsed
 * response. On a clean save of a shipped address, the address id from the reply goes to the user
 * service.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SaveContactInfoTask extends CartBaseTask {

    /**
     * Set only when the top-level code is "1" and a data object exists; isSuccess treats null or
     * empty as success.
     */
    private String errorCode;
    private String errorMessage;

    private Cart2DeliveryInfo deliveryInfo; // 地址信息
    /**
     * Defaults to true, so updateReceiver runs unless a caller passes false before the response
     * arrives.
     */
    private boolean isSyncAddress = true; // 是否同步配送地址

    public SaveContactInfoTask() {
        super(R.string.bps_emodule_modify_contact);
    }

    public void setIsSyncAddress(boolean isSyncAddress) {
        this.isSyncAddress = isSyncAddress;
    }

    /**
     * Must be set before the request is built or the response parsed, because both read it without
     * a null check.
     */
    public void setParam(Cart2DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/address/private/saveContactInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("addressID", deliveryInfo.aId));// 收货地址标识
        requestParams.add(new BasicNameValuePair("cityCode", deliveryInfo.cityCode));// 市编码
        requestParams.add(new BasicNameValuePair("cityName", deliveryInfo.cityName));
        // A default address is sent as "1" and any other as "0".
        requestParams.add(new BasicNameValuePair("defaultAddress", deliveryInfo.isDefault() ? "1" : "0"));// 是否默认收货地址
        requestParams.add(new BasicNameValuePair("deliveryRegionCode", deliveryInfo.deliverRegionCode));// 配送地址对应大区编码
        requestParams.add(new BasicNameValuePair("detailAddress", deliveryInfo.detailAddress));
        requestParams.add(new BasicNameValuePair("districtCode", deliveryInfo.districtCode));
        requestParams.add(new BasicNameValuePair("districtName", deliveryInfo.districtName));
        // Always sent empty; this request never uses an ID number from deliveryInfo.
        requestParams.add(new BasicNameValuePair("idNumber", ""));
        // The mapping is inverted: a shipped address (isShip true) sends "0", and a non-shipped
        // one sends "1".
        requestParams.add(new BasicNameValuePair("pickupAddress", deliveryInfo.isShip() ? "0" : "1"));// 是否不是自运（1：自提；0：自运）
        requestParams.add(new BasicNameValuePair("postalCode", deliveryInfo.postalCode));
        requestParams.add(new BasicNameValuePair("provinceCode", deliveryInfo.provinceCode));
        requestParams.add(new BasicNameValuePair("provinceName", deliveryInfo.provinceName));
        requestParams.add(new BasicNameValuePair("receiverMobile", deliveryInfo.receiverMobile));
        requestParams.add(new BasicNameValuePair("receiverBakMobile", deliveryInfo.receiverBakMobile));
        requestParams.add(new BasicNameValuePair("receiverName", deliveryInfo.receiverName));
        requestParams.add(new BasicNameValuePair("selfPickupCode", deliveryInfo.selfTakeLocaleCode));// 自运宅急送、自提快递送点编码
        requestParams.add(new BasicNameValuePair("selfPickupType", deliveryInfo.selfPickupType));
        requestParams.add(new BasicNameValuePair("selfTakeShopCode", deliveryInfo.selfTakeShopCode));//自提门店编码
        requestParams.add(new BasicNameValuePair("townCode", deliveryInfo.townCode));
        requestParams.add(new BasicNameValuePair("townName", deliveryInfo.townName));
        return requestParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject result) {
        BasicNetResult basicNetResult = null;
        // Only a top-level code of "1" leads to reading data; any other code is reported with the
        // top-level msg.
        if ("1".equals(result.optString("code"))) {
            Cart2DeliveryInfo info = null;
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
                errorCode = data.optString("errorCode");
                errorMessage = data.optString("errorMessage");

                JSONObject object = data.optJSONObject("address");
                // An absent or empty address object leaves info null, which skips the receiver
                // sync and puts null in the result.
                if (object != null && object.length() > 0) {
                    info = new Cart2DeliveryInfo(true, object);
                }
            }
            if (TextUtils.isEmpty(errorCode)) {
                // 成功
                if (isSyncAddress && deliveryInfo.isShip() && info != null) {
                    TransactionApplication.getUserService().updateReceiver(info.aId);
                }
                onResponsSuccess();
            } else {
                onResponsFail(errorCode, errorMessage);
            }
            // The result is marked true whenever the top-level code is "1", even if errorCode is
            // set, so callers check isSuccess to tell the two apart.
            basicNetResult = new BasicNetResult(true, info);
        } else {
            onResponsFail(result.optString("code"), result.optString("msg"));
            basicNetResult = new BasicNetResult(result.optString("msg"));
        }
        return basicNetResult;
    }

    public boolean isSuccess() {
        return TextUtils.isEmpty(errorCode);
    }

    public boolean isMax() {
        // True only for these two specific codes; false when errorCode is null.
        return "E4700308".equals(errorCode) || "E4700314".equals(errorCode);
    }

    public String getMsg() {
        return errorMessage;
    }
}
