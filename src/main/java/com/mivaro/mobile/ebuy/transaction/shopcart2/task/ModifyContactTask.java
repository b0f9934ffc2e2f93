/*
 * Adds, edits or deletes one saved contact address on the server and, on success, may sync the
 * user's receiver address. The operation type from the constructor decides the body: a delete
 * sends only the address ID, while an add or edit sends the full address from the
 * Cart2DeliveryInfo given to setParam, so setParam must run before the request is built.
 * onNetResponse parses the returned address, records any business error code and message, and
 * picks the success or failure callback. isSuccess, isMax and getMsg then read that recorded error
 * state.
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

/**
 * 编辑联系人任务
 */
public class ModifyContactTask extends CartBaseTask {

    public static final String OPTYPE_MODIFY = "2";//编辑
    public static final String OPTYPE_DELETE = "3";//删除
    public static final String OPTYPE_NEW = "1";//新增

    /**
     * Compared only against OPTYPE_DELETE and OPTYPE_MODIFY; any value other than OPTYPE_DELETE
     * gets the full add-or-edit body.
     */
    private String opType; // 操作类型 1 新增 2 编辑 3 删除
    /**
     * Set by setParam; both getRequestBody and onNetResponse read it, so it has to be set before
     * either runs.
     */
    private Cart2DeliveryInfo deliveryInfo;

    /**
     * Assigned from the response data only when code is "1" and a data object exists; otherwise it
     * keeps its earlier value, which is null at first.
     */
    private String errorCode;
    private String errorMessage;

    //成功后同步收货地址
    private boolean isSyncAddress = true;

    /**
     * @param type 操作类型 1 新增 2 编辑 3 删除
     */
    public ModifyContactTask(String type) {
        super(R.string.bps_emodule_modify_contact);
        opType = type;
    }
    
    /**
     * Passing false stops onNetResponse from updating the user service's receiver after a
     * successful change; the default is true.
     */
    public void setIsSyncAddress(boolean needSyncData){
        this.isSyncAddress = needSyncData;
    }
    
    public void setParam(Cart2DeliveryInfo deliveryInfo){
        this.deliveryInfo = deliveryInfo;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/address/private/modifyContact.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();

        // opType is the first parameter in every request, whatever the operation.
        NameValuePair targetIdParameter = new BasicNameValuePair("opType", opType);
        parameters.add(targetIdParameter);
        // A delete needs only the address ID; no other deliveryInfo field is read.
        if(OPTYPE_DELETE.equals(opType)){
            //删除
            NameValuePair opTypeParameter = new BasicNameValuePair("addressID", deliveryInfo.aId);
            parameters.add(opTypeParameter);
        }else{
            //新增或编辑
            NameValuePair addressIDParameter = new BasicNameValuePair("addressID", deliveryInfo.aId);
            parameters.add(addressIDParameter);
            
            NameValuePair provinceCodeParameter = new BasicNameValuePair("provinceCode", deliveryInfo.provinceCode);
            parameters.add(provinceCodeParameter);
            
            NameValuePair provinceNameParameter = new BasicNameValuePair("provinceName", deliveryInfo.provinceName);
            parameters.add(provinceNameParameter);
            
            NameValuePair cityCodeParameter = new BasicNameValuePair("cityCode", deliveryInfo.cityCode);
            parameters.add(cityCodeParameter);
            
            NameValuePair cityNameParameter = new BasicNameValuePair("cityName", deliveryInfo.cityName);
            parameters.add(cityNameParameter);
            
            NameValuePair districtCodeParameter = new BasicNameValuePair("districtCode", deliveryInfo.districtCode);
            parameters.add(districtCodeParameter);
            
            NameValuePair districtNameParameter = new BasicNameValuePair("districtName", deliveryInfo.districtName);
            parameters.add(districtNameParameter);
            
            // The flag is inverted: a shipping address sends "0" and any other address sends "1".
            NameValuePair pickupAddressParameter = new BasicNameValuePair("pickupAddress", deliveryInfo.isShip() ? "0":"1");
            parameters.add(pickupAddressParameter);
            
            NameValuePair townCodeParameter = new BasicNameValuePair("townCode", deliveryInfo.townCode);
            parameters.add(townCodeParameter);
            
            NameValuePair townNameParameter = new BasicNameValuePair("townName", deliveryInfo.townName);
            parameters.add(townNameParameter);
            
            NameValuePair postalCodeParameter = new BasicNameValuePair("postalCode", deliveryInfo.postalCode);
            parameters.add(postalCodeParameter);
            
            NameValuePair postalCodeTypeParameter = new BasicNameValuePair("selfPickupType", deliveryInfo.selfPickupType);
            parameters.add(postalCodeTypeParameter);
            
            NameValuePair postalCodeCodeParameter = new BasicNameValuePair("selfPickupCode", deliveryInfo.selfTakeLocaleCode);
            parameters.add(postalCodeCodeParameter);
            
            NameValuePair  storeNumParameter= new BasicNameValuePair("selfTakeShopCode", deliveryInfo.selfTakeShopCode);
            parameters.add(storeNumParameter);
            
            NameValuePair detailAddressParameter = new BasicNameValuePair("detailAddress", deliveryInfo.detailAddress);
            parameters.add(detailAddressParameter);
            
            // Sent as "1" for the default address and "0" otherwise.
            NameValuePair defaultAddressParameter = new BasicNameValuePair("defaultAddress", deliveryInfo.isDefault()? "1":"0");
            parameters.add(defaultAddressParameter);
            
            NameValuePair deliveryRegionCodeParameter = new BasicNameValuePair("deliveryRegionCode", deliveryInfo.deliverRegionCode);
            parameters.add(deliveryRegionCodeParameter);
            
            NameValuePair receiverMobileParameter = new BasicNameValuePair("receiverMobile", deliveryInfo.receiverMobile);
            parameters.add(receiverMobileParameter);
            
            NameValuePair receiverBakMobileParameter = new BasicNameValuePair("receiverBakMobile", deliveryInfo.receiverBakMobile);
            parameters.add(receiverBakMobileParameter);
            
            NameValuePair receiverNameParameter = new BasicNameValuePair("receiverName", deliveryInfo.receiverName);
            parameters.add(receiverNameParameter);
            
            // An empty tag on an edit of a shipping address is sent as "clear"; an empty tag in
            // any other case goes as an empty string, and a non-empty tag is sent unchanged.
            NameValuePair addrTagParameter;
            if (TextUtils.isEmpty(deliveryInfo.addrTag)) {
                if (OPTYPE_MODIFY.equals(opType) && deliveryInfo.isShip()) {
                    addrTagParameter = new BasicNameValuePair("addrTag", "clear");
                } else {
                    addrTagParameter = new BasicNameValuePair("addrTag", "");
                }
            } else {
                addrTagParameter = new BasicNameValuePair("addrTag", deliveryInfo.addrTag);
            }
            parameters.add(addrTagParameter);
            
            // These two extra fields are sent only for a center-pick address.
            if(deliveryInfo.isCenterPick()){
                NameValuePair chooseCenterPickParameter = new BasicNameValuePair("chooseCenterPick", "1");
                parameters.add(chooseCenterPickParameter);
                NameValuePair idNumberParameter = new BasicNameValuePair("idNumber", deliveryInfo.idNumber);
                parameters.add(idNumberParameter);
            }

        
        }        
        return parameters;
    }

    /**
     * Outer code "1" always yields a successful result carrying the parsed address or null, even
     * when the data holds a business error. That error only picks onResponsFail and is kept for
     * isSuccess and getMsg. Any other outer code gives a failed result with msg and leaves
     * errorCode as it was.
     */
    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult result;
        String status = json.optString("code");
        if ("1".equals(status)) {
            Cart2DeliveryInfo info = null;
            JSONObject data = json.optJSONObject("data");
            if(data != null){
                errorCode = data.optString("errorCode");
                errorMessage = data.optString("errorMessage");
                JSONObject addressJson = data.optJSONObject("address");
                // An empty address object is treated like a missing one, so info stays null.
                if (addressJson != null && addressJson.length() > 0) {
                    info = new Cart2DeliveryInfo(true, addressJson);
                }
            }
            
            if(TextUtils.isEmpty(errorCode)){
                // Only shipping addresses are synced. A delete clears the receiver, an add or edit
                // stores the returned address ID, and nothing is synced when no address came back.
                if(isSyncAddress && deliveryInfo.isShip()){
                    if(OPTYPE_DELETE.equals(opType)){
                        TransactionApplication.getUserService().updateReceiver(null);
                    }else{
                        if(info != null){
                            TransactionApplication.getUserService().updateReceiver(
                                    info.aId);
                        }
                    }
                }
                onResponsSuccess();
            }else{
                onResponsFail(errorCode, errorMessage);
            }
        
            result = new BasicNetResult(true, info);
        } else {
            onResponsFail(json.optString("code"), json.optString("msg"));
            result = new BasicNetResult(json.optString("msg"));
        }
        return result;
    }
    
    /**
     * TextUtils.isEmpty treats null as empty, so this returns true while errorCode is still null,
     * including before any response and after a reply whose code is not "1".
     */
    public boolean isSuccess(){
        return TextUtils.isEmpty(errorCode);
    }

    /**
     * True only for the two listed error codes; any other code, or none, gives false.
     */
    public boolean isMax() {
        return "E4700308".equals(errorCode) || "E4700314".equals(errorCode);
    }

    /**
     * Returns the message recorded along with errorCode, so it is null or empty under the same
     * conditions.
     */
    public String getMsg() {
        return errorMessage;
    }

}
