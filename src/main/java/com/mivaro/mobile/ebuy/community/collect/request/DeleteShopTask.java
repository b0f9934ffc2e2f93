/*
 * Removes a favorite shop by sending its id with a fixed "v" of "1.0" to the shop delete endpoint.
 * deleteShop stores the shop id and a cancel flag and picks a module name through setModuleName.
 * The same flag later decides which error key parseResponse reports when the returnCode is not
 * "0". setShopId sets only the id and leaves the flag as it was, which is false by default.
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

public class DeleteShopTask extends BaseCollectTask {
    private String shopId;
    /**
     * Selects one of two error keys in parseResponse and one of two module names in deleteShop.
     */
    private boolean cancel;

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public SuningNetResult parseNetError(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult parseResponse(JSONObject vo) {
        BasicNetResult result;
        String code = vo.optString("returnCode");
        String msg = vo.optString("returnMsg");
        if (code != null && "0".equals(code)) {
            result = new BasicNetResult(true, "");
        } else {
            // Example: deleteShop("123", true) followed by a returnCode of "2" reports under the
            // cancel key; with cancel false the cut key is used instead.
            reportError(cancel ? "mf-productshopcancel-2_error" : "mf-productshopcut-2_error", joinErrorCode(code, msg));
            result = new BasicNetResult(-1, "");
        }
        return result;
    }

    public void deleteShop(String shopId, boolean cancel) {
        this.shopId = shopId;
        this.cancel = cancel;
        if (cancel) {
            setModuleName(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_shop_recommend_delete));
        } else {
            setModuleName(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_deleteshop));
        }
    }

    @Override
    public String buildUrl() {

        return new StringBuilder().append(SuningUrl.FAVORITE_SUNING_COM).append("favorite/api/shop/delete.do").toString();
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        // Must be set through deleteShop or setShopId before the parameters are built, or null is
        // sent.
        params.add(new BasicNameValuePair("shopId", shopId));
        params.add(new BasicNameValuePair("v", "1.0"));
        return params;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    protected String getModuleName() {
        return StatisticUtil.getStringById(R.string.cmuty_collect_modulename_deleteshop);
    }

    @Override
    protected String getActivityName() {
        return "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity";
    }
}
