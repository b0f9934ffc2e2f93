/*
 * Sends a list of products to the shopping server to add them to the cart, then interprets the
 * reply. getRequestBody packs a single "data" JSON string made of a cart head and one JSON entry
 * per product. The head is built from the first product plus device, login-token, risk and
 * location values. Building that payload also stores the product array in cmmdtyInfos, which
 * getCmmdtyCode later searches, so that lookup depends on the request having been built first.
 * Replies are reported to the base task as success or failure, and each failure path sets a module
 * error code.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1AddProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1CloudAdd;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入购物车
 */
public class Cart1AddTask extends CartBaseTask {

    /**
     * Returned to callers through getActivity; when it is non-null, the constructor turns on the
     * cart statistics module.
     */
    private Activity activity;
    /**
     * 所有要添加到购物车的商品，
     */
    private List<ProductParam> productInfos;

    /**
     * 所有订单的订单商品Json数组
     */
    private JSONArray cmmdtyInfos;

    /**
     * productInfos must be non-empty for the payload methods, which read its first element.
     */
    public Cart1AddTask(Activity activity,
                        List<ProductParam> productInfos) {
        super(R.string.ts_cart1_add);
        this.activity = activity;
        this.productInfos = productInfos;
        if (activity != null) {
            setModuleClass(TSStatisticTool.ModuleTypeEnum.CART1, "com.mivaro.mobile.ebuy.transaction.shopcart.ShopcartFragment", "", "");
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public List<ProductParam> getProductInfos() {
        return productInfos;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/cart1/gateway/addCmmdty.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("data", getAddCartParams()));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result;
        // A reply with code "1" and a data object always yields a successful result wrapping
        // Cart1CloudAdd, even when that object reports a business failure, so callers must check
        // isSuccess themselves. For example, code "1" with a failed add reports error
        // ccf-gwc1-20001 yet still returns BasicNetResult(true, cartAdd).
        if (response.has("code") && "1".equals(response.optString("code"))) {
            JSONObject jobj = response.optJSONObject("data");
            if (jobj != null) {
                Cart1CloudAdd cartAdd = new Cart1CloudAdd(jobj);
                if (cartAdd.isSuccess()) {
                    onResponsSuccess();
                } else {
                    setModuleErrCode("ccf-gwc1-20001","");
                    onResponsFail(cartAdd.getErrorCode(), cartAdd.getErrorMessage());
                }
                result = new BasicNetResult(true, cartAdd);
                return result;
            }
        }
        // Reached when code is missing or not "1", or when data is not an object; msg is both
        // reported and used as the failure result.
        setModuleErrCode("ccf-gwc1-20000","");
        onResponsFail(response.optString("code"), response.optString("msg"));
        result = new BasicNetResult(response.optString("msg"));
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return super.onNetErrorResponse(error);
    }

    //JSON串,是发送给服务器的请求参数
    public String getAddCartParams() {
        // A JSONException is only logged, so the returned string may lack the fields after the put
        // that failed. Each call also rebuilds cmmdtyInfos as a side effect.
        JSONObject productAddCartParams = new JSONObject();
        try {
            productAddCartParams.put("cartHeadInfo", getAddCartHead());
            productAddCartParams.put("cmmdtyInfos", getAddProductJsons());
            productAddCartParams.put("supportYB", "1");
            productAddCartParams.put("publishDate", "20190320");
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        return productAddCartParams.toString();
    }

    //提交的Json串
    private JSONObject getAddCartHead() {
        JSONObject cartHead = new JSONObject();
        try {
            // The dare type, image code, uuid, scene id and buy log in the head all come from the
            // first product only.
            ProductParam productInfo = productInfos.get(0);
            cartHead.put("tempCartId", "");
            cartHead.put("customerNo", "");
            cartHead.put("userFlag", "0");
            cartHead.put("operationChannel", "50");

            //操作终端
            cartHead.put("operationTerminal", "01");
            //操作设备
            cartHead.put("operationEquipment", "02");
            //操作用户
            cartHead.put("operationUser", "");
            //操作门店
            cartHead.put("operationStoreCode", "");

            String odinCode = OdinManager.getLocalOdin(Module.getApplication());
            cartHead.put("token", odinCode);
            // The fingerprint token is read before updateToken, so this request sends the current
            // token and the next request gets the refreshed one.
            cartHead.put("dfpToken", DeviceFpManager.getToken());
            DeviceFpManager.updateToken();
            cartHead.put("dareType", productInfo.dareType);
            // A failure in the risk collector is caught here so the rest of the head is still
            // filled.
            try {
                cartHead.put("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.RUSH));
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
            cartHead.put("imageCode", productInfo.verfifyCode);
            cartHead.put("uuid", productInfo.uuid);
            if (!TextUtils.isEmpty(productInfo.sceneId)) {
                cartHead.put("sceneId", productInfo.sceneId);
            }
            // The province, city and district codes come from the base task's LocationService, not
            // from any product.
            LocationService locationService = getLocationService();
            cartHead.put("provinceCode", locationService.getProvinceB2CCode());
            cartHead.put("cityCode", locationService.getCityPDCode());
            cartHead.put("districtCode", locationService.getDistrictlesCode());
            cartHead.put("townCode", "");
            cartHead.put("sourcePageType", "01");            //传参Log
            cartHead.put("logContent", Cart1AddProductParam.recordBuyLog(productInfo));
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        return cartHead;
    }

    //data参数内容
    private JSONArray getAddProductJsons() {
        // The field is replaced on each call, so getCmmdtyCode sees the array from the latest
        // build. The one-element extWarrantyId array is shared by every call in the loop, so any
        // change the helper makes to it carries over to later products.
        cmmdtyInfos = new JSONArray();
        int[] extWarrantyId = {0};
        for (ProductParam productInfo : productInfos) {
            cmmdtyInfos.put(Cart1AddProductParam.getAddProductJson(extWarrantyId, productInfo));
        }
        return cmmdtyInfos;
    }

    /**
     * Returns [shopCode, cmmdtyCode] of the first product, or an empty list when there are no
     * products.
     */
    public List<String> getMainCmmdty_ShopCode() {
        List<String> list_shopcode = new ArrayList<>();
        if (productInfos != null && !productInfos.isEmpty()) {
            String shopCode = productInfos.get(0).shopCode;
            list_shopcode.add(0, shopCode);
            String cmmdtyCode = productInfos.get(0).cmmdtyCode;
            list_shopcode.add(1, cmmdtyCode);
        }
        return list_shopcode;
    }

    /**
     * Searches the array stored by the last getAddCartParams call, so that call must have run
     * first. For each entry, the main item's itemNo is compared with skuID, and only when it
     * differs are that entry's subCmmdtyInfos checked; the first match's cmmdtyCode wins.
     */
    public String getCmmdtyCode(String skuID) {
        for (int i = 0; i < cmmdtyInfos.length(); i++) {
            JSONObject itemJsonObj = cmmdtyInfos.optJSONObject(i);
            if (itemJsonObj == null) {
                continue;
            }
            JSONObject mainJsonObj = itemJsonObj.optJSONObject("mainCmmdtyInfo");
            if (mainJsonObj == null) {
                continue;
            }
            JSONObject basicJsonObj = mainJsonObj.optJSONObject("mainCmmdtyBasicInfo");
            if (basicJsonObj == null) {
                continue;
            }
            if (basicJsonObj.optString("itemNo").equals(skuID)) {
                return basicJsonObj.optString("cmmdtyCode");
            } else {
                // Here the sub items sit beside mainCmmdtyInfo on the entry, not inside it, unlike
                // the quick-buy payload.
                JSONArray subJsonArray = itemJsonObj.optJSONArray("subCmmdtyInfos");
                if (subJsonArray == null) {
                    continue;
                }
                for (int j = 0; j < subJsonArray.length(); j++) {
                    JSONObject subJsonObj = subJsonArray.optJSONObject(j);
                    if (subJsonObj == null) {
                        continue;
                    }
                    JSONObject subbasicJsonObj = subJsonObj.optJSONObject("subCmmdtyBasicInfo");
                    if (subbasicJsonObj == null) {
                        continue;
                    }
                    if (subbasicJsonObj.optString("itemNo").equals(skuID)) {
                        return subbasicJsonObj.optString("cmmdtyCode");
                    }
                }
            }
        }
        // With no match, the first product's code is returned; for example, a skuID found in no
        // entry yields productInfos.get(0).cmmdtyCode.
        return productInfos.get(0).cmmdtyCode;
    }
}
