/*
 * Loads bundle info for one product in one shop. There are no constructor arguments: setParams
 * must be called before the request runs, or getRequestBody builds its pairs from null values. A
 * returnCode of "0" with a productBundelInfoDto object yields a ProductBundelModel built with the
 * shop id. Any other reply, and any network error, gives a false result.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import com.mivaro.mobile.ebuy.community.collect.model.ProductBundelModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductBundleRequest extends CollectJsonTask {

    private String shopId;
    private String partnumber;

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shopId", shopId));
        params.add(new BasicNameValuePair("partnumber", partnumber));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "favorite/ajax/getProductBundelInfoJsonp.do";
    }

    /**
     * Code "0" with data gives success with the model. Code "0" without the object, and any other
     * code, both give false with null data, and neither failure is reported.
     */
    public SuningNetResult parseResult(JSONObject object) {
        SuningNetResult netResult;
        String returnCode = object.optString("returnCode");
        if ("0".equals(returnCode)) {
            JSONObject data = object.optJSONObject("productBundelInfoDto");
            if (null != data) {
                // The shop id comes from this request, not from the reply, so it must still hold
                // the value used for the call.
                ProductBundelModel bundle = new ProductBundelModel(data, shopId);
                netResult = new BasicNetResult(true, bundle);
            } else {
                netResult = new BasicNetResult(false, null);
            }
        } else {
            netResult = new BasicNetResult(false, null);
        }
        return netResult;
    }

    public void setParams(String shopId, String partnumber) {
        this.shopId = shopId;
        this.partnumber = partnumber;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResult((JSONObject) object);
    }

    /**
     * A network error is turned into a plain false result, the same outcome callers see for a
     * reply without bundle data.
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
