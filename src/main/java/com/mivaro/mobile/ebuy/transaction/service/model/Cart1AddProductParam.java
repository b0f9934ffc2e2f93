/*
 * Builds the JSON request body for adding one product, with its extensions, services, insurance
 * and sub-items, to the cart, and formats a purchase-log line for a product. getAddProductJson
 * fills a head block, a main-item block and an optional array of sub-items. It numbers each entry
 * with a running itemNo kept in the caller's one-element array, so the count carries on across
 * calls that share that array. It also writes a default shop code back into the passed parameter.
 * A JSONException stops the build and is logged, and the object is returned as it stands.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.user.UserService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车商品请求报文
 *
 */
public class Cart1AddProductParam {

    /**
     * 创建购物车1增加商品的请求Json
     *
     * @param uuId 请求参数自增ID
     * @param cmmdtyParam 添加到购物车商品参数
     */
    public static JSONObject getAddProductJson(int[] uuId, ProductParam cmmdtyParam) {

        JSONObject reqJson = new JSONObject();
        try {
            // cmmdtyHeadBasicInfo
            JSONObject cmmdtyHeadBasicInfo = new JSONObject();

            // Pre-increment here and a plain read for the main item give both blocks the same
            // number. For example, with uuId[0] = 0 on entry both get "1". Then each extension,
            // service, insurance and sub-item entry takes the next number in build order, so one
            // extension and one sub-item get "2" and "3", leaving uuId[0] = 3 for the caller.
            cmmdtyHeadBasicInfo.put("itemNo", String.valueOf(++uuId[0]));
            // Only null falls back to a default ("01" for the type, "" for the id); an empty but
            // non-null value is sent as it is.
            cmmdtyHeadBasicInfo.put("activityType", cmmdtyParam.activityType == null ? "01" : cmmdtyParam.activityType);
            cmmdtyHeadBasicInfo.put("activityId", cmmdtyParam.activityId == null ? "" : cmmdtyParam.activityId);
            // bonusId is sent only for activity type "24", and the same test adds giftProductType
            // to the main item.
            if (cmmdtyParam.activityType != null && cmmdtyParam.activityType.equals("24")) {
                cmmdtyHeadBasicInfo.put("bonusId", cmmdtyParam.bonusId == null ? "" : cmmdtyParam.bonusId);
            }
            // shopCode 为空时使用默认值
            if (TextUtils.isEmpty(cmmdtyParam.shopCode)) {
                // This assignment changes the caller's ProductParam, so the sub-items built below,
                // and any later use of the same object, see the default shop code.
                cmmdtyParam.shopCode = "0000000000";
            }
            JSONObject mainCmmdtyBasicInfo = new JSONObject();
            mainCmmdtyBasicInfo.put("itemNo", String.valueOf(uuId[0]));
            mainCmmdtyBasicInfo.put("tickStatus", "1");
            // cmmdtyCode has no fallback, unlike the neighbouring fields; org.json's put removes
            // the key when the value is null, so a missing code means the key is absent.
            mainCmmdtyBasicInfo.put("cmmdtyCode", cmmdtyParam.cmmdtyCode);
            mainCmmdtyBasicInfo.put("shopAddCode", cmmdtyParam.shopAddCode == null ? "" : cmmdtyParam.shopAddCode);
            mainCmmdtyBasicInfo.put("cmmdtyName", cmmdtyParam.cmmdtyName == null ? "" : cmmdtyParam.cmmdtyName);
            mainCmmdtyBasicInfo.put("shopCode", cmmdtyParam.shopCode);
            mainCmmdtyBasicInfo.put("shopName", cmmdtyParam.shopName == null ? "" : cmmdtyParam.shopName);
            mainCmmdtyBasicInfo.put("overSeasFlag", cmmdtyParam.overSeasFlag == null ? "" : cmmdtyParam.overSeasFlag);
            // A missing quantity defaults to "1".
            mainCmmdtyBasicInfo.put("cmmdtyQty", cmmdtyParam.cmmdtyQty == null ? "1" : cmmdtyParam.cmmdtyQty);
            mainCmmdtyBasicInfo.put("serviceStoreCode", cmmdtyParam.serviceStoreCode == null ? "" : cmmdtyParam.serviceStoreCode);
            mainCmmdtyBasicInfo.put("serviceStoreName", cmmdtyParam.serviceStoreName == null ? "" : cmmdtyParam.serviceStoreName);
            mainCmmdtyBasicInfo.put("commodityType", cmmdtyParam.commodityType == null ? "" : cmmdtyParam.commodityType);
            if (cmmdtyParam.activityType != null && cmmdtyParam.activityType.equals("24")) {
                mainCmmdtyBasicInfo.put("giftProductType", cmmdtyParam.giftProductType == null ? "" : cmmdtyParam.giftProductType);
            }

            // mainCmmdtyInfo
            JSONObject mainCmmdtyInfo = new JSONObject();
            mainCmmdtyInfo.put("mainCmmdtyBasicInfo", mainCmmdtyBasicInfo);

            // Extension entries copy their fields without any null fallbacks, unlike the main
            // item.
            if (cmmdtyParam.extendInfoList != null && cmmdtyParam.extendInfoList.size() > 0) {
                JSONArray mainExtendInfos = new JSONArray();
                for (ProductParam _extendInfo : cmmdtyParam.extendInfoList) {
                    JSONObject mainExtendInfo = new JSONObject();
                    mainExtendInfo.put("itemNo", String.valueOf(++uuId[0]));
                    mainExtendInfo.put("cmmdtyCode", _extendInfo.cmmdtyCode);
                    mainExtendInfo.put("cmmdtyQty", _extendInfo.cmmdtyQty);
                    mainExtendInfo.put("supplierCode", _extendInfo.supplierCode);
                    mainExtendInfos.put(mainExtendInfo);
                }
                mainCmmdtyInfo.put("mainExtendInfos", mainExtendInfos);
            }

            if (cmmdtyParam.serveCodeItemsInfoList != null && cmmdtyParam.serveCodeItemsInfoList.size() > 0) {
                JSONArray serveCodeItems = new JSONArray();
                for (ProductParam _cmmdtyParam : cmmdtyParam.serveCodeItemsInfoList) {
                    JSONObject serveCodeItem = new JSONObject();
                    serveCodeItem.put("itemNo", String.valueOf(++uuId[0]));
                    serveCodeItem.put("serveCode", _cmmdtyParam.serveCode);
                    serveCodeItem.put("cmmdtyQty", _cmmdtyParam.cmmdtyQty);
                    serveCodeItems.put(serveCodeItem);
                }
                mainCmmdtyInfo.put("serveCodeItems", serveCodeItems);
            }
            if (cmmdtyParam.serveInsuranceInfoList != null && cmmdtyParam.serveInsuranceInfoList.size() > 0) {
                JSONArray serveInsuranceInfos = new JSONArray();
                for (ProductParam _cParam : cmmdtyParam.serveInsuranceInfoList) {
                    JSONObject serveInsuranceInfo = new JSONObject();
                    serveInsuranceInfo.put("itemNo", String.valueOf(++uuId[0]));
                    serveInsuranceInfo.put("littlecateCode", _cParam.littlecateCode);
                    // Insurance entries send the product code under "commodityCode", not the
                    // "cmmdtyCode" key used by the other entries.
                    serveInsuranceInfo.put("commodityCode", _cParam.cmmdtyCode);
                    serveInsuranceInfos.put(serveInsuranceInfo);
                }
                mainCmmdtyInfo.put("serveInsurance", serveInsuranceInfos);
            }

            // Stays null when there are no sub-items, so the "subCmmdtyInfos" key is left out
            // instead of being sent as an empty array.
            JSONArray subCmmdtyInfos = null;
            if (cmmdtyParam.subInfoList != null && !cmmdtyParam.subInfoList.isEmpty()) {
                subCmmdtyInfos = new JSONArray();
                for (ProductParam subProductParam : cmmdtyParam.subInfoList) {
                    JSONObject subInfo = new JSONObject();
                    JSONObject subCmmdtyBasicInfo = new JSONObject();
                    // subCmmdtyBasicInfo
                    subCmmdtyBasicInfo.put("itemNo", String.valueOf(++uuId[0]));
                    subCmmdtyBasicInfo.put("tickStatus", "1");
                    subCmmdtyBasicInfo.put("cmmdtyCode", subProductParam.cmmdtyCode);
                    subCmmdtyBasicInfo.put("cmmdtyName", subProductParam.cmmdtyName);
                    // Sub-items take shop code, shop name and overseas flag from the main product,
                    // not from their own parameters; the shop code has already been defaulted
                    // above.
                    subCmmdtyBasicInfo.put("shopCode", cmmdtyParam.shopCode);
                    subCmmdtyBasicInfo.put("shopName", cmmdtyParam.shopName);
                    subCmmdtyBasicInfo.put("overSeasFlag", cmmdtyParam.overSeasFlag);
                    // Like the main item, a sub-item with no quantity is sent as "1".
                    subCmmdtyBasicInfo.put("cmmdtyQty", subProductParam.cmmdtyQty == null ? "1" : subProductParam.cmmdtyQty);
                    subCmmdtyBasicInfo.put("accessoryRelationID", subProductParam.accessoryRelationID);

                    subInfo.put("subCmmdtyBasicInfo", subCmmdtyBasicInfo);

                    // subExtendInfos
                    if (subProductParam.extendInfoList != null && subProductParam.extendInfoList.size() > 0) {
                        JSONArray subExtendInfos = new JSONArray();
                        for (ProductParam __extendInfo : subProductParam.extendInfoList) {
                            JSONObject subExtendInfo = new JSONObject();
                            subExtendInfo.put("itemNo", String.valueOf(++uuId[0]));
                            subExtendInfo.put("cmmdtyCode", __extendInfo.cmmdtyCode);
                            subExtendInfo.put("cmmdtyQty", __extendInfo.cmmdtyQty);
                            subExtendInfo.put("supplierCode", __extendInfo.supplierCode);
                            // Only sub-item extensions carry isCollocation; main-item extensions
                            // do not.
                            subExtendInfo.put("isCollocation", __extendInfo.isCollocation);
                            subExtendInfos.put(subExtendInfo);
                        }
                        subInfo.put("subExtendInfos", subExtendInfos);
                    }
                    // serveCodeItems
                    if (subProductParam.serveCodeItemsInfoList != null && subProductParam.serveCodeItemsInfoList.size() > 0) {
                        JSONArray subServeCodeItems = new JSONArray();
                        for (ProductParam subServiceParam : subProductParam.serveCodeItemsInfoList) {
                            JSONObject subServeCodeItem = new JSONObject();
                            subServeCodeItem.put("itemNo", String.valueOf(++uuId[0]));
                            subServeCodeItem.put("serveCode", subServiceParam.serveCode);
                            subServeCodeItem.put("cmmdtyQty", subServiceParam.cmmdtyQty);
                            subServeCodeItems.put(subServeCodeItem);
                        }
                        subInfo.put("serveCodeItems", subServeCodeItems);

                    }

                    if (subProductParam.serveInsuranceInfoList != null && subProductParam.serveInsuranceInfoList.size() > 0) {
                        JSONArray serveInsuranceInfos = new JSONArray();
                        for (ProductParam _cParam : subProductParam.serveInsuranceInfoList) {
                            JSONObject serveInsuranceInfo = new JSONObject();
                            serveInsuranceInfo.put("itemNo", String.valueOf(++uuId[0]));
                            serveInsuranceInfo.put("littlecateCode", _cParam.littlecateCode);
                            serveInsuranceInfo.put("commodityCode", _cParam.cmmdtyCode);
                            serveInsuranceInfos.put(serveInsuranceInfo);
                        }
                        subInfo.put("serveInsurance", serveInsuranceInfos);
                    }
                    subCmmdtyInfos.put(subInfo);
                }
            }

            // The top-level blocks are added only after all nested parts are built, so a
            // JSONException anywhere above leaves reqJson empty.
            reqJson.put("cmmdtyHeadBasicInfo", cmmdtyHeadBasicInfo);
            reqJson.put("mainCmmdtyInfo", mainCmmdtyInfo);
            if (subCmmdtyInfos != null) {
                reqJson.put("subCmmdtyInfos", subCmmdtyInfos);
            }

        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return reqJson;
    }

    /**
     * Returns "" when talentUnion is empty. Otherwise it joins four fields with "|": talentUnion,
     * customer number, commodity code and device id. For example, talentUnion "T1", a logged-out
     * user and code "C9" give "T1||C9|" followed by the device id.
     */
    public static String recordBuyLog(ProductParam cmmdtyParma) {
        String url = "";
        if (!TextUtils.isEmpty(cmmdtyParma.talentUnion)) {
            StringBuffer sb = new StringBuffer();
            sb.append(cmmdtyParma.talentUnion).append("|");
            UserService mUserService = Module.getUserService();
            if (mUserService != null && mUserService.isLogin()) {
                sb.append(mUserService.getCustNum()).append("|");
            } else {
                // Appending an empty value keeps the customer slot, so the line always has four
                // fields, whether or not there is a user service or a logged-in user.
                sb.append("").append("|");
            }
            sb.append(cmmdtyParma.cmmdtyCode).append("|").append(Module.getDeviceInfoService().deviceId);
            url = sb.toString();// 数据格式：talentUnion|客户编号|商品编号|设备编号
        }
        return url;
    }
}
