/*
 * Asks whether a shop is collected, putting the shop id directly into the URL query and leaving
 * the parameter list empty. A return code of "0" yields success with one RecomendFavModel per
 * "islist" entry. An empty or absent list is reported as empty data but still returns success with
 * an empty list. Other codes are reported with the joined code and message and return a result
 * built with -1. Network errors return the same -1 result without a report.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.model.RecomendFavModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注收藏店铺状态
 */
public class ShopStatusRequest extends BaseCollectTask {
    private String shopId;

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String buildUrl() {
        // The id is appended directly, so setShopId must run before the URL is built, and a null
        // id becomes the text "null".
        return SuningUrl.FAVORITE_SUNING_COM + "ajax/isMobileCollection.do?shopId=" + shopId;
    }

    @Override
    public List<NameValuePair> buildParams() {
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        String returnCode = response.optString("returnCode");
        String returnMsg = response.optString("returnMsg");
        // returnCode "0" with three islist entries returns three models.
        if (null != returnCode && "0".equals(returnCode)) {
            JSONArray dataList = response.optJSONArray("islist");
            List<RecomendFavModel> dataArrays = new ArrayList<>();
            if (null != dataList && dataList.length() > 0) {
                int size = dataList.length();
                for (int i = 0; i < size; i++) {
                    JSONObject statusObj = dataList.optJSONObject(i);
                    dataArrays.add(new RecomendFavModel(statusObj));
                }
            } else {
                // Reported as empty data, yet the success result below is still returned.
                reportEmptyData("mf-productshoppiliang-2_empty");
            }
            return new BasicNetResult(true, dataArrays);
        } else {
            String code = joinErrorCode(returnCode, returnMsg);
            reportError("mf-productshoppiliang-2_error", code);
            return new BasicNetResult(-1, "");
        }
    }

    @Override
    public SuningNetResult parseNetError(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    protected String getModuleName() {
        return StatisticUtil.getStringById(R.string.cmuty_collect_modulename_shopstatus);
    }

    @Override
    protected String getActivityName() {
        return "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity";
    }
}
