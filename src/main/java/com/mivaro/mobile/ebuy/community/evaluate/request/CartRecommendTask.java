/*
 * Fetches recommended products for the evaluation screen and keeps an even number of them, at most
 * six. setParams reads the device id and city code from module services and stores them with the
 * scene ids. buildParams then sends those values with a fixed count. parseResponse walks data,
 * then sugGoods, then the first suggestion and its skus, and at the first missing level it reports
 * a tracked error and returns a failed result.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.Cart1EvaluteRecommand;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartRecommendTask extends TrackedEvaluateRequest {
    
    private String cookieId;
    private String cityId;
    private String sceneIds;
    
    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        // Only returnCode "1" enters the parsing path; any other value falls through to the
        // generic error report at the end of the method.
        String isSuccess = json.optString("returnCode");
        if (TextUtils.equals("1", isSuccess)) {
            JSONObject dataObj = json.optJSONObject("data");
            if (null == dataObj) {
                reportError("review-cgsp-20004", getResString(R.string.cmuty_collect_error_recommend_error));
                return new BasicNetResult(false, null);
            }
            JSONArray sugGoodsArr = dataObj.optJSONArray("sugGoods");
            if (null == sugGoodsArr) {
                reportError("review-cgsp-20004", getResString(R.string.cmuty_collect_error_recommend_error));
                return new BasicNetResult(false, null);
            }
            // Only the first suggestion group is read and later entries are ignored; an empty
            // sugGoods array yields null here and fails.
            JSONObject sugGoodOne = sugGoodsArr.optJSONObject(0);
            if (null == sugGoodOne){
                reportError("review-cgsp-20004", getResString(R.string.cmuty_collect_error_recommend_error));
                return new BasicNetResult(false, null);
            }
            String resCode = sugGoodOne.optString("resCode", "");
            // resCode must be "01" or "03"; the received code is folded into the reported message,
            // so the log shows which code came back.
            if (!("01".equals(resCode) || "03".equals(resCode))){
                reportError("review-cgsp-20004", buildErrorCode(resCode, getResString(
                        R.string.cmuty_collect_error_recommend_error)));
                return new BasicNetResult(false, null);
            }
            List<Cart1EvaluteRecommand> productList = new ArrayList();
            JSONArray skus = sugGoodOne.optJSONArray("skus");
            if (null == skus || skus.length() <= 0) {
                // An absent or empty skus array is reported with its own code and message,
                // separate from the malformed-reply code used above.
                reportError("review-cgsp-20001", getResString(R.string.cmuty_eva_err_norecommend_cg));
                return new BasicNetResult(false, null);
            } else {
                // even number of items, at most 6
                int count = skus.length();
                // An odd count drops its last item, then the total is capped at six: 7 skus give
                // 6, 5 give 4 and 10 give 6. A single sku gives 0, so the method returns success
                // with an empty list.
                count = (count % 2 == 0) ? count : (count - 1);
                if (count > 6){
                    count = 6;
                }
                for (int i = 0; i < count; i++) {
                    JSONObject sku = skus.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so the list can hold fewer
                    // than count items.
                    if (null != sku){
                        productList.add(new Cart1EvaluteRecommand(sku));
                    }
                }
                return new BasicNetResult(true, productList);
            }
        }
        reportError("review-cgsp-20004", getResString(R.string.cmuty_collect_error_recommend_error));
        return new BasicNetResult(false, null);
    }
    
    public void setParams(String sceneIds){
        ModuleCommunity.getInstance();
        DeviceInfoService devinfoService = Module.getDeviceInfoService();
        // A missing device info service leaves cookieId as an empty string rather than null, and
        // cityId below follows the same rule.
        cookieId = null != devinfoService ? devinfoService.deviceId : "";
        ModuleCommunity.getInstance();
        LocationService locationService = Module.getLocationService();
        cityId = null != locationService ? locationService.getCityPDCode() : "";
        this.sceneIds = sceneIds;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.REVIEW_SUNING_COM + "app/recommend/changGou.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cookieId", cookieId));
        nameValuePairs.add(new BasicNameValuePair("cityId", cityId));
        nameValuePairs.add(new BasicNameValuePair("sceneIds", sceneIds));
        // Asks for six items, which matches the cap applied in parseResponse.
        nameValuePairs.add(new BasicNameValuePair("count", "6"));
        return nameValuePairs;
    }

    @Override
    protected String getStatisticsPageName() {
        return "apppjzx_cgsp";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity";
    }
}
