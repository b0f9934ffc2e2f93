/*
 * Fetches the shop-info page data for one page name. The name set through setPageName becomes part
 * of the URL, and the request carries no body parameters. The JSON reply comes back unparsed
 * inside a successful result, while any network error becomes code -1000 with an empty message.
 */
package com.mivaro.mobile.cshop.cshop.request;

import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 店铺信息界面数据请求类
 */
public class ShopInfoTask2 extends SuningJsonTask {
    private static String TAG = "SShopInfoTask";

    private String pageName;

    public ShopInfoTask2() {
    }

    @Override
    public SuningNetResult onNetResponse(Object responseObject) {
        return parseResponse((JSONObject) responseObject);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The base URL is concatenated into the MessageFormat pattern, so an apostrophe or brace
        // in it would be read as format syntax. A pageName left unset formats as the text null,
        // giving the base URL followed by null.html.
        return MessageFormat.format(ConstantValues.SHOP_INFO_URL + "{0}.html", pageName);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        return parameters;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        return new BasicNetResult(true, response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1000, "");
    }

}
