/*
 * Builds shopping-cart and order-page requests for a view and routes each finished task back to
 * it. The public request methods gather parameters, such as order fields packed into one JSON
 * string, device and address data, and coupon and gift-card selections, and hand them to the
 * model, which wraps them in tasks on one shared ViewTaskManager. The constructor registers this
 * presenter as that manager's result listener, so replies arrive in onNetResult, which branches on
 * the id the model gave each task and calls the matching view method. The presenter keeps no
 * per-request state; whatever a reply needs, like the isFromTwictBuy flag, travels on the task.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.mvp.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.detect.service.GestureUtils;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.RecCouponInfo;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.QueryGiftCardListBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.ShowCartBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.SubmitOrderInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.mvp.model.IShopCartModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.mvp.model.ShopCartModelImpl;
import com.mivaro.mobile.pinbuy.business.shopcart.mvp.view.IShopCartView;
import com.mivaro.mobile.pinbuy.business.shopcart.task.AddressChangeCheckTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopCartPresenter implements NetResultListener {
    /**
     * Created in the constructor as ShopCartModelImpl over the same activity; onNetResult depends
     * on the task ids that this model assigns.
     */
    private IShopCartModel shopCartModel;
    private IShopCartView shopCartView;
    /**
     * One manager per presenter, running every task the model builds for it.
     */
    private ViewTaskManager mTaskManager;//任务管理器
    /**
     * Supplies the device info service and device token used by both order submissions, and serves
     * as the model's Context.
     */
    private SuningBaseActivity activity;
    public ShopCartPresenter(SuningBaseActivity activity, IShopCartView shopCartView){
        mTaskManager = ViewTaskManager.newInstance(activity);
        // Registering here is what routes this manager's results to onNetResult.
        mTaskManager.setResultListener(this);
        this.activity = activity;
        this.shopCartView = shopCartView;
        shopCartModel = new ShopCartModelImpl(activity);
    }

    /**
     * 提交苏宁的订单
     */
    public void submitOrder(SubmitOrderInfoBean infoBean) {
        // The request has two layers: order fields go into bodyParam and travel as a single JSON
        // string under "data", while the device token, detect data, address names and coupon
        // numbers are separate top-level parameters.
        List<NameValuePair> params = new ArrayList<>();
        Map<String, String> bodyParam = new HashMap<>();
        bodyParam.put("addressNo", infoBean.getAddressNo());
        bodyParam.put("consignee", infoBean.getConsignee());
        bodyParam.put("phonenum", infoBean.getPhonenum());
        bodyParam.put("address", infoBean.getAddress());
        bodyParam.put("cityCode", infoBean.getCityCode());
        bodyParam.put("provinceId", infoBean.getProvinceId());                        // 省份
        bodyParam.put("provinceName", infoBean.getProvinceName());
        bodyParam.put("cityId", infoBean.getCityId());                                // 城市
        bodyParam.put("districtId", infoBean.getDistrictId());                        // 区
        bodyParam.put("townId", infoBean.getTownId());
        bodyParam.put("deliveryAddrMain", infoBean.getDeliveryAddrMain());            // 地址短
        bodyParam.put("deliveryArea", infoBean.getDeliveryArea());                    //地址长
        bodyParam.put("amount", Integer.toString(infoBean.getAmount()));
        // invoiceType is always sent, but whether invoiceTitle goes with it depends on the branch.
        // For example, type 2 includes the title in the first branch, while in the else branch
        // only type 1 does, so type 2 omits it there.
        int type = infoBean.invoiceType;
        bodyParam.put("invoiceType", Integer.toString(type));
        if (infoBean.isSuningSelf()) {  //校验苏宁自营，发票相关字段
            if (type == 1 || type == 2) {
                bodyParam.put("invoiceTitle", infoBean.getInvoiceTitle());
            }
        } else {    //校验供应商的发票
            if (type == 1) {
                bodyParam.put("invoiceTitle", infoBean.getInvoiceTitle());
            }
            // customerMsg is sent only in the else branch, whatever the invoice type.
            bodyParam.put("customerMsg", infoBean.getCustomerMsg());
        }
        DeviceInfoService deviceInfoService = activity.getDeviceInfoService();
        // orderChannel and terminalVersion get the same string; with versionName V and channelID
        // C, both read "MOBILE|02|01|V|C".
        bodyParam.put("orderChannel", new StringBuffer("MOBILE|02|01|").append(deviceInfoService.versionName).append("|").append(deviceInfoService.channelID).toString());
        bodyParam.put("operationTerminal", "02");
        bodyParam.put("terminalVersion", new StringBuffer("MOBILE|02|01|").append(deviceInfoService.versionName).append("|").append(deviceInfoService.channelID).toString());
        bodyParam.put("terminalModel", Build.BRAND + "|" + Build.MODEL);
        bodyParam.put("token", deviceInfoService.deviceId);
        // A null or empty taxpayer number becomes "", so this key always holds a string.
        bodyParam.put("taxPayerNo", TextUtils.isEmpty(infoBean.getTaxPayerNo()) ? "" : infoBean.getTaxPayerNo());
        // orderPayType appears only in this method's body; indSubmitOrder leaves it out.
        bodyParam.put("orderPayType", infoBean.orderPayType);
        Gson gsons = new Gson();
        params.add(new BasicNameValuePair("data", gsons.toJson(bodyParam)));
        params.add(new BasicNameValuePair("deviceToken", OdinManager.getLocalOdin(activity)));
        params.add(new BasicNameValuePair("detect", GestureUtils.getParam()));
        params.add(new BasicNameValuePair("provinceName", infoBean.getProvinceName()));                        //省名称
        params.add(new BasicNameValuePair("cityName", infoBean.getCityName()));                                //市名称
        params.add(new BasicNameValuePair("districtName", infoBean.getDistrictName()));                        // 区/县
        params.add(new BasicNameValuePair("townName", infoBean.getTownName()));                                // 乡镇
        params.add(new BasicNameValuePair("detailedAddress", infoBean.getDetailedAddress()));        // 详细地址
        //提交订单时，领取优惠券
        params.add(new BasicNameValuePair("couponNos", infoBean.couponNos));

        // The model tags this task 1201, so its reply lands in the matching branch of onNetResult.
        shopCartModel.submitOrder(mTaskManager,params);
    }


    //提交订单（附带 version 参数）
    public void indSubmitOrder(SubmitOrderInfoBean infoBean) {
        // Builds the same body as submitOrder but without orderPayType, and adds a top-level
        // version=1; the model tags the task 1203, so replies go to the view's indSubmitOrder
        // callbacks instead.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        Map<String, String> bodyParam = new HashMap<String, String>();
        bodyParam.put("addressNo", infoBean.getAddressNo());
        bodyParam.put("consignee", infoBean.getConsignee());
        bodyParam.put("phonenum", infoBean.getPhonenum());
        bodyParam.put("address", infoBean.getAddress());
        bodyParam.put("cityCode", infoBean.getCityCode());
        bodyParam.put("provinceId", infoBean.getProvinceId());                        // 省份
        bodyParam.put("provinceName", infoBean.getProvinceName());
        bodyParam.put("cityId", infoBean.getCityId());                                // 城市
        bodyParam.put("districtId", infoBean.getDistrictId());                        // 区
        bodyParam.put("townId", infoBean.getTownId());
        bodyParam.put("deliveryAddrMain", infoBean.getDeliveryAddrMain());            // 地址短
        bodyParam.put("deliveryArea", infoBean.getDeliveryArea());                    //地址长
        bodyParam.put("amount", Integer.toString(infoBean.getAmount()));
        int type = infoBean.invoiceType;
        bodyParam.put("invoiceType", Integer.toString(type));
        if (infoBean.isSuningSelf()) {  //校验苏宁自营，发票相关字段
            if (type == 1 || type == 2) {
                bodyParam.put("invoiceTitle", infoBean.getInvoiceTitle());
            }
        } else {    //校验供应商的发票
            if (type == 1) {
                bodyParam.put("invoiceTitle", infoBean.getInvoiceTitle());
            }
            bodyParam.put("customerMsg", infoBean.getCustomerMsg());
        }
        DeviceInfoService deviceInfoService = activity.getDeviceInfoService();
        bodyParam.put("orderChannel", new StringBuffer("MOBILE|02|01|").append(deviceInfoService.versionName).append("|").append(deviceInfoService.channelID).toString());
        bodyParam.put("operationTerminal", "02");
        bodyParam.put("terminalVersion", new StringBuffer("MOBILE|02|01|").append(deviceInfoService.versionName).append("|").append(deviceInfoService.channelID).toString());
        bodyParam.put("terminalModel", Build.BRAND + "|" + Build.MODEL);
        bodyParam.put("token", deviceInfoService.deviceId);
        bodyParam.put("taxPayerNo", TextUtils.isEmpty(infoBean.getTaxPayerNo()) ? "" : infoBean.getTaxPayerNo());
        Gson gsons = new Gson();
        params.add(new BasicNameValuePair("data", gsons.toJson(bodyParam)));
        params.add(new BasicNameValuePair("deviceToken", OdinManager.getLocalOdin(activity)));
        params.add(new BasicNameValuePair("detect", GestureUtils.getParam()));
        params.add(new BasicNameValuePair("provinceName", infoBean.getProvinceName()));                        //省名称
        params.add(new BasicNameValuePair("cityName", infoBean.getCityName()));                                //市名称
        params.add(new BasicNameValuePair("districtName", infoBean.getDistrictName()));                        // 区/县
        params.add(new BasicNameValuePair("townName", infoBean.getTownName()));                                // 乡镇
        params.add(new BasicNameValuePair("detailedAddress", infoBean.getDetailedAddress()));        // 详细地址

        params.add(new BasicNameValuePair("version", "1")); //需传version=1参数
        //提交订单时，领取优惠券
        params.add(new BasicNameValuePair("couponNos", infoBean.couponNos));
        shopCartModel.indSubmitOrder(mTaskManager,params);
    }


    /**
     * 请求购物车信息
     */
    public void requestShowCartInfo() {
        // Takes no input because the cart task builds its own request; the reply arrives as id
        // 1200.
        shopCartModel.requestShowCartInfo(mTaskManager);
    }

    /**
     * 更新地址成功后，判断地址可配送性（后台接口）
     */
    public void requestAddressIsValid(DeliveryInfo deliveryInfo, boolean isFromTwictBuy, int addrChecktApproach) {
        // deliveryInfo must be non-null because the model reads its city code, region code and
        // area directly. isFromTwictBuy is stored on the task and handed back unchanged to the
        // view.
        shopCartModel.checkAddress(mTaskManager,deliveryInfo, isFromTwictBuy, addrChecktApproach);
    }

    /**
     * 订单页 请求优惠劵信息接口
     */
    public void requestRecCouponInfo(String actId, int amount, DeliveryInfo deliveryInfo, String couponNos, String useCouponFlag) {
        // Passes an empty cardNumbers string, meaning no gift cards are selected.
        requestRecCouponInfo(actId, amount, deliveryInfo, couponNos, useCouponFlag, "");
    }

    /**
     * 订单页 请求优惠劵信息接口，cardNumbers 为已选的礼品卡
     */
    public void requestRecCouponInfo(String actId, int amount, DeliveryInfo deliveryInfo, String couponNos, String useCouponFlag, String cardNumbers) {
        // A null deliveryInfo yields empty codes, which then trigger the located-address fallback
        // below.
        String cityCode = deliveryInfo == null ? "" : deliveryInfo.getCityCode();
        String cityPddCode = deliveryInfo == null ? "" : deliveryInfo.getDeliverRegionCode();
        // Only an empty city code triggers the fallback, and then both codes are replaced
        // together. For example, cityCode "025" with an empty region code keeps "025" and sends
        // the empty region code as it is.
        if (TextUtils.isEmpty(cityCode)) {  //收货地址为空，使用定位地址
            cityCode = LocationService.getDefaultAddress().getCityPDCode();
            cityPddCode = LocationService.getDefaultAddress().getDistrictPDCode();
        }
        // The reply arrives as task 1204.
        shopCartModel.recCouponInfo(mTaskManager, actId, amount, cityCode, cityPddCode, couponNos, useCouponFlag, cardNumbers);
    }

    /**
     * 订单页 查询礼品卡信息，checkType 为 1 时校验已选的卡
     */
    public void requestSNCardInfo(String actId, int amount, DeliveryInfo deliveryInfo, String couponNos, String useCouponFlag, String cardNumbers, int checkType) {
        // Resolves the address the same way as requestRecCouponInfo, including the located-address
        // fallback when the city code is empty.
        String cityCode = deliveryInfo == null ? "" : deliveryInfo.getCityCode();
        String cityPddCode = deliveryInfo == null ? "" : deliveryInfo.getDeliverRegionCode();
        if (TextUtils.isEmpty(cityCode)) {  //收货地址为空，使用定位地址
            cityCode = LocationService.getDefaultAddress().getCityPDCode();
            cityPddCode = LocationService.getDefaultAddress().getDistrictPDCode();
        }
        // The reply arrives as task 1205; checkType passes through untouched.
        shopCartModel.querySNCardInfo(mTaskManager, actId, amount, cityCode, cityPddCode, couponNos, useCouponFlag, cardNumbers, checkType);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // The type of data inside result differs by id and by outcome, so each cast below relies
        // on what the matching task stores there.
        switch (task.getId()) {
            case 1200://查看购物车
                if (result.isSuccess()) {
                    Object bean = result.getData();
                    // A successful result whose data is not a ShowCartBean is ignored, and neither
                    // showCartInfo nor showCartFail is called.
                    if (bean instanceof ShowCartBean) {
                        ShowCartBean data = (ShowCartBean) result.getData();
                        shopCartView.showCartInfo(data);
                    }
                }else {
                    // The cast requires the task's failure data to be a JSONObject or null.
                    shopCartView.showCartFail((JSONObject) result.getData());
                }
                break;
            case 1201://提交苏宁订单
                if (result.isSuccess()) {
                    // Both outcomes pass the task's JSONObject straight to the view without
                    // inspecting it.
                    shopCartView.submitOrderSuccess((JSONObject) result.getData());
                } else {
                    shopCartView.submitOrderFail((JSONObject) result.getData());
                }
                break;
            case 1203://提交订单（附带 version 参数）
                if (result.isSuccess()) {
                    shopCartView.indSubmitOrderSuccess((JSONObject) result.getData());
                } else {
                    shopCartView.indSubmitOrderFail((JSONObject) result.getData());
                }
                break;
            case 1202://地址切换校验
                // The cast is needed to read isFromTwictBuy back from the task that checkAddress
                // configured.
                AddressChangeCheckTask addressChangeCheckTask = (AddressChangeCheckTask) task;
                if (result.isSuccess()) {
                    // Both branches make the same call, since the outcome travels as the first
                    // argument; the data must be a HashMap either way.
                    shopCartView.toCheckAddress(result.isSuccess(),addressChangeCheckTask.isFromTwictBuy(),(HashMap<String, Object>) result.getData());
                } else {
                    shopCartView.toCheckAddress(result.isSuccess(),addressChangeCheckTask.isFromTwictBuy(),(HashMap<String, Object>) result.getData());
                }
                break;
            case 1204:
                if (result.isSuccess()) {   //请求优惠券信息
                    // Success data must be RecCouponInfo; failure data is the task's code/msg map.
                    RecCouponInfo bean = (RecCouponInfo) result.getData();
                    shopCartView.onRecCouponInfo(bean);
                } else {
                    HashMap<String, String> error = (HashMap<String, String>) result.getData();
                    // A null error map still reports the failure, with both code and msg empty.
                    shopCartView.onRecCouponInfoError(error == null ? "" : error.get("code"), error == null ? "" : error.get("msg"));
                }
                break;
            case 1205://查询礼品卡
                // A failure and a success carrying any other data type both end in
                // onSNCardInfoFailed, which receives no error details.
                if (result.isSuccess() && result.getData() instanceof QueryGiftCardListBean) {
                    shopCartView.onSNCardInfoSuccess((QueryGiftCardListBean) result.getData());
                } else {
                    shopCartView.onSNCardInfoFailed();
                }
                break;
        }
    }
}
