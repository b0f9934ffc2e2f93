/*
 * Builds a query-string request to the collection-polite address in two forms, chosen by whether a
 * validate code is present. Both setters store the same values, and the second also stores
 * validateCode. getUrl reads these fields, so one of the setters must run first. The JSON reply is
 * logged and wrapped as success; errors are logged and turned into a -1000 result.
 */
package com.mivaro.mobile.cshop.cshop.request;

import android.text.TextUtils;

import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CollectionPoliteTask extends SuningJsonTask {
    private String shopId;
    private String channelId;
    private String dt;
    private String entrance;
    private String shopType;
    private String dfpToken;
    private String validateCode;
    /**
     * Holds the most recently built address; each getUrl call overwrites it.
     */
    private String url;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    /**
     * Mind the argument order: shopType is third and dt fifth. validateCode is left as it was, so
     * after an earlier setParamsWithValidateCode the URL still carries that code.
     */
    public void setParams(String shopId, String channelId, String shopType, String entrance, String dt, String dfpToken) {
        this.shopId = shopId;
        this.channelId = channelId;
        this.dt = dt;
        this.entrance = entrance;
        this.shopType = shopType;
        this.dfpToken = dfpToken;
    }

    public void setParamsWithValidateCode(String shopId, String channelId, String shopType, String entrance, String dt, String dfpToken, String validateCode) {
        this.shopId = shopId;
        this.channelId = channelId;
        this.dt = dt;
        this.entrance = entrance;
        this.shopType = shopType;
        this.dfpToken = dfpToken;
        this.validateCode = validateCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // A non-empty validateCode adds a sixth query parameter, and values go in without
        // URL-encoding. For example, shopId s1, channelId c1, dt 5, entrance e, dfpToken t and no
        // code give COLLECTION_POLITE_URL plus shopId=s1&channelId=c1&dt=5&entrance=e&dfpToken=t.
        if (!TextUtils.isEmpty(validateCode)) {
            url = ConstantValues.COLLECTION_POLITE_URL + "shopId={0}&channelId={1}&dt={2}&entrance={3}&dfpToken={4}&validateCode={5}";
            url = MessageFormat.format(url, shopId, channelId, dt, entrance, dfpToken, validateCode);
        } else {
            url = ConstantValues.COLLECTION_POLITE_URL + "shopId={0}&channelId={1}&dt={2}&entrance={3}&dfpToken={4}";
            url = MessageFormat.format(url, shopId, channelId, dt, entrance, dfpToken);
        }
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Nothing goes in the body; the query string carries every value.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        return params;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("CShopCollectionPoliteTask", "onNetResponse: " + response);
        BasicNetResult result = new BasicNetResult(true, response);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorResponse) {
        SuningLog.i("CShopCollectionPoliteTask", "onNetErrorResponse: " + errorResponse);
        BasicNetResult result = new BasicNetResult(-1000, "");
        return result;
    }
}
