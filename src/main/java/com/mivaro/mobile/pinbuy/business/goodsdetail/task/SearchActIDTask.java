/*
 * Looks up an activity id for a vendor and a product by requesting a JSON file whose path embeds
 * both codes. setParams must run before getUrl. onNetResponse returns the data field as a string,
 * but only when the code is "1".
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class SearchActIDTask extends SuningJsonTask {
    private String mVendorCode;
    private String mProdCode;

    /**
     * Must be called before the request is built, because unset codes would be appended to the
     * path as the text "null".
     */
    public void setParams(String vendorCode, String prodCode) {
        this.mVendorCode = vendorCode;
        this.mProdCode = prodCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer url = new StringBuffer();
        // Example: vendor "V1" and product "P9" give the path pgs/product/app/V1/P9.json on the
        // base address.
        url.append(SuningUrl.PIN_BUY_URL).append("pgs/product/app/").append(mVendorCode).append("/").append(mProdCode).append(".json");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are sent; everything the lookup needs is in the path.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result = new BasicNetResult(false);
        if (json != null) {
            // A missing code becomes "" and fails the check. On success, a missing data field
            // still yields success, with an empty-string id.
            if ("1".equals(json.has("code") ? json.optString("code") : "")) {
                String actIdString = "";
                if (json.has("data")) {
                    actIdString = json.optString("data");
                }
                result = new BasicNetResult(true, actIdString);
            }
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error details are dropped, so callers see only the failure flag.
        return new BasicNetResult(false);
    }

}
