/*
 * Sends a ready-made quick-buy JSON payload to the shopping server and interprets the reply the
 * same way as the cart-add task, but without setting a module error code on each failure. The two
 * lookup helpers reparse the same payload on every call and walk its immediateBuyItems array. They
 * read mainCmmdtyInfo.basicInfo for main items, and basicInfo inside mainCmmdtyInfo.subCmmdtyItems
 * for sub items.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.app.Activity;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BuyResult;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart1BuyTask extends CartBaseTask {

    private Activity activity;
    /**
     * Prebuilt JSON string, sent as is in the "data" parameter and parsed again by the lookup
     * helpers; it is not checked here.
     */
    private String data;

    public Cart1BuyTask(Activity activity, String data) {
        super(R.string.ts_cart1_quick);
        this.activity = activity;
        this.data = data;
        // The statistics module, with error code ccf-gwc1-20003, is set only when an activity is
        // given.
        if (activity != null) {
            setModuleClass(TSStatisticTool.ModuleTypeEnum.CART1, "com.mivaro.mobile.ebuy.transaction.shopcart.ShopcartFragment", "ccf-gwc1-20003", "");
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getData() {
        return this.data;
    }

    @Override
    public int getMethod() {
        return 1;
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("data", data));
        return nvps;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/addcart/private/quickBuy.do";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result;
        // Code "1" with a data object always yields a successful result wrapping Cart1BuyResult,
        // even if that object reports a failure; such a failure is only reported to the base task.
        // Any other reply returns a failure result built from msg.
        if (response.has("code") && "1".equals(response.optString("code"))) {
            JSONObject jobj = response.optJSONObject("data");
            if (jobj != null) {
                Cart1BuyResult cartBuy = new Cart1BuyResult(jobj);
                if (cartBuy.isSuccess()) {
                    onResponsSuccess();
                } else {
                    onResponsFail(cartBuy.getErrorCode(), cartBuy.getErrorMessage());
                }
                result = new BasicNetResult(true, cartBuy);
                return result;
            }
        }
        onResponsFail(response.optString("code"), response.optString("msg"));
        result = new BasicNetResult(response.optString("msg"));
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return super.onNetErrorResponse(error);
    }

    /**
     * Returns [shopCode, cmmdtyCode] of the first item that has mainCmmdtyInfo.basicInfo, skipping
     * malformed entries. The list is empty when data does not parse, has no immediateBuyItems
     * array, or has no such item.
     */
    public List<String> getMainCmmdty_ShopCode() {
        List<String> list_shopcode = new ArrayList<>();
        JSONObject productInfoObject = null;
        try {
            productInfoObject = new JSONObject(data);
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        if (productInfoObject == null) {
            return list_shopcode;
        }
        JSONArray jsonArray = productInfoObject.optJSONArray("immediateBuyItems");
        if (jsonArray == null) {
            return list_shopcode;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemJsonObj = jsonArray.optJSONObject(i);
            if (itemJsonObj == null) {
                continue;
            }
            JSONObject infoObj = itemJsonObj.optJSONObject("mainCmmdtyInfo");
            if (infoObj == null) {
                continue;
            }
            JSONObject basicJsonObj = infoObj.optJSONObject("basicInfo");
            if (basicJsonObj == null) {
                continue;
            }
            list_shopcode.add(0, basicJsonObj.optString("shopCode"));
            list_shopcode.add(1, basicJsonObj.optString("cmmdtyCode"));
            // Only the first usable item is taken; without this break, later items would be
            // inserted at indexes 0 and 1 ahead of it.
            break;
        }
        return list_shopcode;
    }

    /**
     * Returns "" when data does not parse or lacks immediateBuyItems. Each main item is checked
     * before its own sub items, and the first match wins.
     */
    public String getCmmdtyCode(String skuID) {
        JSONObject productInfoObject = null;
        try {
            productInfoObject = new JSONObject(data);
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        if (productInfoObject == null) {
            return "";
        }
        JSONArray jsonArray = productInfoObject.optJSONArray("immediateBuyItems");
        if (jsonArray == null) {
            return "";
        }
        // 未匹配到时返回最后一个主商品的编码
        String defCmmdtyCode = "";
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemJsonObj = jsonArray.optJSONObject(i);
            if (itemJsonObj == null) {
                continue;
            }
            JSONObject infoObj = itemJsonObj.optJSONObject("mainCmmdtyInfo");
            if (infoObj == null) {
                continue;
            }
            JSONObject basicJsonObj = infoObj.optJSONObject("basicInfo");
            if (basicJsonObj == null) {
                continue;
            }
            // This is updated before the match test, so the fallback is the last main item seen.
            // For example, items with itemNo 1 (code X) and 2 (code Y) and a skuID of 3 return Y.
            defCmmdtyCode = basicJsonObj.optString("cmmdtyCode");
            if (basicJsonObj.optString("itemNo").equals(skuID)) {
                return basicJsonObj.optString("cmmdtyCode");
            }
            // Unlike the cart-add payload, the sub items here sit inside mainCmmdtyInfo.
            JSONArray infoJsonArray = infoObj.optJSONArray("subCmmdtyItems");
            if (infoJsonArray == null) {
                continue;
            }
            for (int j = 0; j < infoJsonArray.length(); j++) {
                JSONObject infoJsonObj = infoJsonArray.optJSONObject(j);
                if (infoJsonObj == null) {
                    continue;
                }
                JSONObject subbasicJsonObj = infoJsonObj.optJSONObject("basicInfo");
                if (subbasicJsonObj == null) {
                    continue;
                }
                if (subbasicJsonObj.optString("itemNo").equals(skuID)) {
                    return subbasicJsonObj.optString("cmmdtyCode");
                }
            }
        }
        return defCmmdtyCode;
    }
}
