/*
 * Network task that looks up one O2O store by its code. setParams has to be called before the task
 * runs, because getRequestBody reads the stored code. A response code of "1" gives a successful
 * result that holds the parsed store info. Any other code reports failure with the server's msg.
 */
package com.mivaro.mobile.ebuy.transaction.common.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.model.Cart1O2OStoreInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询O2O门店信息
 */
public class Cart1O2OQueryStoreInfoTask extends CartBaseTask {

    private String storeCode;

    public Cart1O2OQueryStoreInfoTask() {
        super(-1);
    }

    public void setParams(String storeCode) {
        this.storeCode = storeCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/cart1/gateway/queryO2OStoreInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Holds null if setParams was not called.
        nvps.add(new BasicNameValuePair("storeCode", storeCode));
        return nvps;
    }

    /**
     * A success without a data object carries null.
     */
    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // A missing code reads as an empty string, which goes to the failure branch.
        if ("1".equals(response.optString("code"))) {
            // The success hook runs before the result is built, also when data is missing.
            onResponsSuccess();
            JSONObject data = response.optJSONObject("data");
            return new BasicNetResult(true, data == null ? null : new Cart1O2OStoreInfo(data));
        }
        // Both code and msg are passed on, each an empty string when absent.
        onResponsFail(response.optString("code"), response.optString("msg"));
        return new BasicNetResult(response.optString("msg"));
    }
}
