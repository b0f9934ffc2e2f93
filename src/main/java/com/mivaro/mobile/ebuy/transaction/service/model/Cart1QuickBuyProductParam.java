/*
 * Assembles the request body for an immediate-buy call from a list of ProductParam objects and
 * returns it as a JSON string. getQuickBuyParams is the entry point. The first product alone
 * supplies the cart head (fixed channel flags, device and risk tokens, location codes and a log
 * string from recordBuyLog) and the optional history pay type. getBuyProductJsons turns every
 * product into one item entry. A single int[] counter is passed through all item builders, so item
 * numbers keep counting across products, sub products and their attached lists. Each builder
 * catches JSONException, logs it and returns whatever it had built up to that point.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 立即购买参数的json拼装
 */
public class Cart1QuickBuyProductParam {

    /**
     * Builds one item as itemHeadInfo plus mainCmmdtyInfo, which holds basicInfo and, when
     * present, extend items, serve codes, insurance, contract data and sub products. itemNo is a
     * one-element array used as a counter shared with the caller. Each numbered entry
     * pre-increments it, so after the call itemNo[0] holds the last number used. Example: starting
     * at 0, a product with one extend item and one sub product carrying one serve code numbers the
     * head 1, the extend item 2, the sub basicInfo 3 and the sub serve code 4; the next product
     * then starts at 5.
     */
    private static JSONObject getBuyProductJson(int[] itemNo, ProductParam productParam) {
        JSONObject json = new JSONObject();
        try {
            JSONObject itemHeadInfo = new JSONObject();
            // A missing activityType defaults to "01" and a missing activityId to an empty string;
            // subActivityType is added only when non-empty.
            itemHeadInfo.put("itemNo", String.valueOf(++itemNo[0]));
            itemHeadInfo.put("activityType", productParam.activityType == null ? "01" : productParam.activityType);
            itemHeadInfo.put("activityId", productParam.activityId == null ? "" : productParam.activityId);
            if (!TextUtils.isEmpty(productParam.subActivityType)) {
                itemHeadInfo.put("subActivityType", productParam.subActivityType);
            }

            JSONObject mainCmmdtyInfo = new JSONObject();
            JSONObject basicInfo = new JSONObject();
            // An empty shop code is replaced by the ten-zero default and written back into the
            // caller's ProductParam, so the object still holds that value after this call.
            if (TextUtils.isEmpty(productParam.shopCode)) {

                productParam.shopCode = "0000000000";
            }
            // Reuses the number just taken by itemHeadInfo instead of incrementing, so the head
            // and the main product's basicInfo share one item number.
            basicInfo.put("itemNo", String.valueOf(itemNo[0]));
            // cmmdtyCode is put without a null check; org.json's put removes the key when the
            // value is null, whereas the neighbouring fields default to an empty string or, for
            // quantity, to "1".
            basicInfo.put("cmmdtyCode", productParam.cmmdtyCode);
            basicInfo.put("shopCode", productParam.shopCode);
            basicInfo.put("shopAddCode", productParam.shopAddCode == null ? "" : productParam.shopAddCode);
            basicInfo.put("shopName", productParam.shopName == null ? "" : productParam.shopName);
            basicInfo.put("overSeasFlag", productParam.overSeasFlag == null ? "" : productParam.overSeasFlag);
            basicInfo.put("cmmdtyQty", productParam.cmmdtyQty == null ? "1" : productParam.cmmdtyQty);
            basicInfo.put("serviceStoreCode", productParam.serviceStoreCode == null ? "" : productParam.serviceStoreCode);
            basicInfo.put("serviceStoreName", productParam.serviceStoreName == null ? "" : productParam.serviceStoreName);
            basicInfo.put("commodityType", productParam.commodityType == null ? "" : productParam.commodityType);
            basicInfo.put("carShopSerWay", productParam.carShopSerWay == null ? "" : productParam.carShopSerWay);
            // gameId, ticketCategory, ticketDate and networkCode are optional keys, added only
            // when non-empty.
            if (!TextUtils.isEmpty(productParam.gameId)) {
                basicInfo.put("gameId", productParam.gameId);
            }
            if (!TextUtils.isEmpty(productParam.ticketCategory)) {
                basicInfo.put("ticketCategory", productParam.ticketCategory);
            }
            if (!TextUtils.isEmpty(productParam.ticketDate)) {
                basicInfo.put("ticketDate", productParam.ticketDate);
            }
            if (!TextUtils.isEmpty(productParam.networkCode)) {
                basicInfo.put("networkCode", productParam.networkCode);
            }
            mainCmmdtyInfo.put("basicInfo", basicInfo);

            // Each attached list is emitted only when non-null and non-empty. Every element takes
            // the next item number in list order: extend items first, then serve codes, then
            // insurance.
            if (productParam.extendInfoList != null && productParam.extendInfoList.size() > 0) {
                JSONArray extendCmmdtyItems = new JSONArray();
                for (ProductParam extendClass : productParam.extendInfoList) {
                    JSONObject extendCmmdty = new JSONObject();
                    extendCmmdty.put("itemNo", String.valueOf(++itemNo[0]));
                    extendCmmdty.put("cmmdtyCode", extendClass.cmmdtyCode);
                    extendCmmdty.put("cmmdtyQty", extendClass.cmmdtyQty);
                    extendCmmdty.put("supplierCode", extendClass.supplierCode);
                    extendCmmdtyItems.put(extendCmmdty);
                }
                mainCmmdtyInfo.put("extendCmmdtyItems", extendCmmdtyItems);
            }

            if (productParam.serveCodeItemsInfoList != null && productParam.serveCodeItemsInfoList.size() > 0) {
                JSONArray serveCodeItems = new JSONArray();
                for (ProductParam serveCodeItem : productParam.serveCodeItemsInfoList) {
                    JSONObject serveCode = new JSONObject();
                    serveCode.put("itemNo", String.valueOf(++itemNo[0]));
                    serveCode.put("serveCode", serveCodeItem.serveCode);
                    serveCode.put("cmmdtyQty", serveCodeItem.cmmdtyQty);
                    serveCodeItems.put(serveCode);
                }
                mainCmmdtyInfo.put("serveCodeItems", serveCodeItems);
            }

            if (productParam.serveInsuranceInfoList != null && productParam.serveInsuranceInfoList.size() > 0) {

                JSONArray serveInsuranceItems = new JSONArray();
                for (ProductParam serveInsuranceItem : productParam.serveInsuranceInfoList) {
                    JSONObject serveInsurance = new JSONObject();
                    serveInsurance.put("itemNo", String.valueOf(++itemNo[0]));
                    // Insurance entries send the element's cmmdtyCode under the key commodityCode,
                    // next to its littlecateCode.
                    serveInsurance.put("littlecateCode", serveInsuranceItem.littlecateCode);
                    serveInsurance.put("commodityCode", serveInsuranceItem.cmmdtyCode);
                    serveInsuranceItems.put(serveInsurance);
                }
                mainCmmdtyInfo.put("serveInsurance", serveInsuranceItems);
            }

            // contractBasic carries no item number, so it does not advance the counter.
            if (!TextUtils.isEmpty(productParam.contractDealType)) { //有合约办理类型时，增加 contractBasic
                JSONObject contractBasic = new JSONObject();
                contractBasic.put("contractDealType", productParam.contractDealType);
                contractBasic.put("selectedNum", productParam.selectedNum);
                contractBasic.put("mealId", productParam.mealId);
                contractBasic.put("monthlyFeeId", productParam.monthlyFeeId);
                contractBasic.put("name", productParam.name);
                contractBasic.put("cardNum", productParam.cardNum);
                contractBasic.put("phoneNum", productParam.phoneNum);
                mainCmmdtyInfo.put("contractBasic", contractBasic);
            }

            // Each sub product gets its own basicInfo with a fresh item number, then its extend,
            // serve-code and insurance lists, numbered in that order before the next sub product
            // starts. Unlike the main product, shopCode, shopName and overSeasFlag are put without
            // defaults, and extend entries also carry isCollocation.
            if (productParam.subInfoList != null && productParam.subInfoList.size() > 0) {

                JSONArray subCmmdtyItems = new JSONArray();
                int size = productParam.subInfoList.size();
                for (int i = 0; i < size; i++) {
                    ProductParam subInfo = productParam.subInfoList.get(i);
                    JSONObject subCmmdt = new JSONObject();
                    JSONObject subBasicInfo = new JSONObject();
                    subBasicInfo.put("itemNo", String.valueOf(++itemNo[0]));
                    subBasicInfo.put("cmmdtyCode", subInfo.cmmdtyCode);
                    subBasicInfo.put("shopCode", subInfo.shopCode);
                    subBasicInfo.put("shopName", subInfo.shopName);
                    subBasicInfo.put("overSeasFlag", subInfo.overSeasFlag);
                    subBasicInfo.put("cmmdtyQty", subInfo.cmmdtyQty == null ? "1" : subInfo.cmmdtyQty);
                    subBasicInfo.put("accessoryRelationID", subInfo.accessoryRelationID);
                    subBasicInfo.put("serviceStoreCode", subInfo.serviceStoreCode == null ? "" : subInfo.serviceStoreCode);
                    subBasicInfo.put("serviceStoreName", subInfo.serviceStoreName == null ? "" : subInfo.serviceStoreName);
                    subBasicInfo.put("commodityType", subInfo.commodityType == null ? "" : subInfo.commodityType);
                    subBasicInfo.put("carShopSerWay", subInfo.carShopSerWay == null ? "" : subInfo.carShopSerWay);
                    subCmmdt.put("basicInfo", subBasicInfo);
                    if (subInfo.extendInfoList != null && subInfo.extendInfoList.size() > 0) {
                        JSONArray subExtendCmmdtyItems = new JSONArray();
                        for (ProductParam subClass : subInfo.extendInfoList) {
                            JSONObject subExtendCmmdty = new JSONObject();
                            subExtendCmmdty.put("itemNo", String.valueOf(++itemNo[0]));
                            subExtendCmmdty.put("cmmdtyCode", subClass.cmmdtyCode);
                            subExtendCmmdty.put("cmmdtyQty", subClass.cmmdtyQty);
                            subExtendCmmdty.put("supplierCode", subClass.supplierCode);
                            subExtendCmmdty.put("isCollocation", subClass.isCollocation);
                            subExtendCmmdtyItems.put(subExtendCmmdty);
                        }
                        subCmmdt.put("subExtendCmmdtyItems", subExtendCmmdtyItems);
                    }

                    if (subInfo.serveCodeItemsInfoList != null && subInfo.serveCodeItemsInfoList.size() > 0) {
                        JSONArray subServeCodeItems = new JSONArray();
                        for (ProductParam serveCodeItem : subInfo.serveCodeItemsInfoList) {
                            JSONObject serveCode = new JSONObject();
                            serveCode.put("itemNo", String.valueOf(++itemNo[0]));
                            serveCode.put("serveCode", serveCodeItem.serveCode);
                            serveCode.put("cmmdtyQty", serveCodeItem.cmmdtyQty);
                            subServeCodeItems.put(serveCode);
                        }
                        subCmmdt.put("serveCodeItems", subServeCodeItems);
                    }

                    if (subInfo.serveInsuranceInfoList != null && subInfo.serveInsuranceInfoList.size() > 0) {
                        JSONArray subServeInsuranceItems = new JSONArray();
                        for (ProductParam serveInsuranceItem : subInfo.serveInsuranceInfoList) {
                            JSONObject serveInsurance = new JSONObject();
                            serveInsurance.put("itemNo", String.valueOf(++itemNo[0]));
                            serveInsurance.put("littlecateCode", serveInsuranceItem.littlecateCode);
                            serveInsurance.put("commodityCode", serveInsuranceItem.cmmdtyCode);
                            subServeInsuranceItems.put(serveInsurance);
                        }
                        subCmmdt.put("serveInsurance", subServeInsuranceItems);
                    }
                    subCmmdtyItems.put(subCmmdt);
                }

                mainCmmdtyInfo.put("subCmmdtyItems", subCmmdtyItems);
            }
            json.put("itemHeadInfo", itemHeadInfo);
            json.put("mainCmmdtyInfo", mainCmmdtyInfo);
        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return json;
    }

    /**
     * Builds cartHeadInfo from fixed channel and terminal codes, device tokens, the product's
     * verification fields and the current location codes. Only the first product passed to
     * getQuickBuyParams reaches this method.
     */
    private static JSONObject getBuyCartHead(ProductParam productParam) {
        JSONObject cartHead = new JSONObject();
        try {
            cartHead.put("userFlag", "0");
            cartHead.put("directFlag", "1");
            cartHead.put("operationChannel", "50");//操作渠道
            cartHead.put("operationTerminal", "01");//操作终端
            cartHead.put("operationEquipment", "02");
            cartHead.put("operationUser", "");
            cartHead.put("token", OdinManager.getLocalOdin(Module.getApplication()));
            // The detect value is fetched in its own try that catches any Exception. A failure
            // there only leaves detect out, and the rest of the head is still filled.
            try {
                cartHead.put("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.RUSH));
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
            // The device-fingerprint token is read before updateToken is called, so the head
            // carries the token held at that moment.
            cartHead.put("dfpToken", DeviceFpManager.getToken());
            DeviceFpManager.updateToken();
            cartHead.put("dareType", productParam.dareType);
            // The key imageCode is filled from productParam.verfifyCode.
            cartHead.put("imageCode", productParam.verfifyCode);
            cartHead.put("uuid", productParam.uuid);
            if (!TextUtils.isEmpty(productParam.sceneId)) {
                cartHead.put("sceneId", productParam.sceneId);
            }
            cartHead.put("operationStoreCode", "");
            // Province, city and district codes are read from the location service each time the
            // head is built.
            LocationService locationService = Module.getLocationService();
            cartHead.put("provinceCode", locationService.getProvinceB2CCode());
            cartHead.put("cityCode", locationService.getCityPDCode());
            cartHead.put("districtCode", locationService.getDistrictlesCode());

            // logContent is the pipe-joined string from recordBuyLog, or an empty string when the
            // product has no talentUnion.
            cartHead.put("logContent", recordBuyLog(productParam));
            if (!TextUtils.isEmpty(productParam.businessFlag)) {
                cartHead.put("businessFlag", productParam.businessFlag);
            }
        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return cartHead;
    }

    /**
     * 历史支付方式
     */
    public static JSONObject getHistoryPayType(ProductParam productParam) {
        // Returns null when payPeriods is empty, and the caller then leaves historyPayType out of
        // the request. Otherwise payType "1" maps to "20", and anything else, including empty or
        // "0", maps to "09". For example, payType "1" with payPeriods "6" gives payType "20" and
        // payPeriods "6".
        if (!TextUtils.isEmpty(productParam.payPeriods)) {
            JSONObject historyPayType = new JSONObject();
            try {
                if (!TextUtils.isEmpty(productParam.payType) && !"0".equals(productParam.payType)) {
                    if ("1".equals(productParam.payType)) {
                        historyPayType.put("payType", "20");
                    } else {
                        historyPayType.put("payType", "09");
                    }
                } else {
                    historyPayType.put("payType", "09");
                }
                historyPayType.put("payPeriods", productParam.payPeriods);
            } catch (JSONException e) {
                SuningLog.e("", e);
            }
            return historyPayType;
        }
        return null;
    }

    /**
     * Returns an object holding only the selected receiver's address number as addrNum. Returns
     * null when no receiver is selected or its address number is empty.
     */
    public static JSONObject getHistoryReceiverInfo() {
        SNReceiver receiver = Module.getUserService().getSelectedReceiver();
        if (receiver != null && !TextUtils.isEmpty(receiver.getAddressNo())) {
            JSONObject receiverInfo = new JSONObject();
            try {
                receiverInfo.put("addrNum", receiver.getAddressNo());
            } catch (JSONException e) {
                SuningLog.e("", e);
            }
            return receiverInfo;
        }
        return null;
    }

    /**
     * Joins talentUnion, the customer number (empty when no user is logged in), the product code
     * and the device id with '|'. For example, talentUnion "T1", a logged-out user, code "P1" and
     * device "D1" give "T1||P1|D1". Without a talentUnion it returns an empty string and reads
     * nothing else.
     */
    private static String recordBuyLog(ProductParam productParam) {
        if (!TextUtils.isEmpty(productParam.talentUnion)) {
            StringBuffer sb = new StringBuffer();
            sb.append(productParam.talentUnion).append("|");
            UserService instance = Module.getUserService();
            if (instance != null && instance.isLogin()) {
                sb.append(instance.getCustNum()).append("|");
            } else {
                sb.append("").append("|");
            }
            sb.append(productParam.cmmdtyCode).append("|")
                    .append(Module.getDeviceInfoService().deviceId);
            return sb.toString();
        }
        return "";
    }

    /**
     * Creates the item-number counter at 0 and shares it across all products, so numbering
     * continues from one product to the next instead of restarting.
     */
    private static JSONArray getBuyProductJsons(List<ProductParam> prds) {
        JSONArray jsonArray = new JSONArray();
        int[] itemNo = new int[]{0};
        for (ProductParam prd : prds) {
            jsonArray.put(getBuyProductJson(itemNo, prd));
        }
        return jsonArray;
    }

    /**
     * Returns the whole request body as a string. productParams must hold at least one element:
     * get(0) on an empty list throws IndexOutOfBoundsException, which the JSONException handler
     * does not catch. historyReceiverInfo and historyPayType are added only when their builders
     * return non-null.
     */
    public static String getQuickBuyParams(List<ProductParam> productParams) {
        JSONObject postJson = new JSONObject();
        try {
            ProductParam productParam = productParams.get(0);
            postJson.put("cartHeadInfo", getBuyCartHead(productParam));
            JSONObject historyReceiver = getHistoryReceiverInfo();
            if (historyReceiver != null) {
                postJson.put("historyReceiverInfo", historyReceiver);
            }
            JSONObject historyPayType = getHistoryPayType(productParam);
            if (historyPayType != null) {
                postJson.put("historyPayType", historyPayType);
            }
            postJson.put("immediateBuyItems", getBuyProductJsons(productParams));

            // supportYB and publishDate are fixed values sent with every request.
            postJson.put("supportYB", "1");
            postJson.put("publishDate", "20190320");
        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return postJson.toString();
    }
}
