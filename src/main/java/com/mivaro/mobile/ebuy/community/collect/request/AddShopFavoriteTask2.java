/*
 * Adds a shop to the favorites by sending a shop id, an entrance value and a fixed channel of "2"
 * to the endpoint built in buildUrl. Callers must call setShopParams before the parameters are
 * built, because buildParams reads the two fields it stores. parseResponse counts a returnCode of
 * "0" or "1" as success. Any other code, including a missing one, is handed with the joined code
 * and message to reportError and yields a result built with -1.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddShopFavoriteTask2 extends BaseCollectTask {

    private String shopId;

    private String entrance;

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public SuningNetResult parseNetError(SuningNetError error) {
        // Network errors give the same -1 result as a rejected response, and the error object
        // itself is dropped.
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult parseResponse(JSONObject vo) {
        BasicNetResult result;
        String code = vo.optString("returnCode");
        String msg = vo.optString("returnMsg");
        // optString returns "" when returnCode is absent, so such a response falls to the error
        // branch and is reported.
        if (code != null && ("0".equals(code) || "1".equals(code))) {
            result = new BasicNetResult(true, "");
        } else {
            reportError("mf-productshopcollect-2_error", joinErrorCode(code, msg));
            result = new BasicNetResult(-1, "");
        }
        return result;
    }

    @Override
    public String buildUrl() {
        return new StringBuilder().append(SuningUrl.FAVORITE_SUNING_COM).append("favorite/ajax/mobile/addShopFavorite.do").toString();
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        // shopId and entrance stay null until setShopParams has been called.
        params.add(new BasicNameValuePair("shopId", shopId));
        params.add(new BasicNameValuePair("entrance", entrance));
        params.add(new BasicNameValuePair("channel", "2"));
        return params;
    }

    public void setShopParams(String shopId, String entrance) {
        this.shopId = shopId;
        this.entrance = entrance;
    }

    @Override
    protected String getModuleName() {
        return StatisticUtil.getStringById(R.string.cmuty_collect_modulename_shop_recommend_add);
    }

    @Override
    protected String getActivityName() {
        return "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity";
    }
}
