/*
 * Asks the history service to add a search keyword, carrying everything in the path of a GET
 * request because getRequestBody returns null. setKeywords must run first: it stores the raw
 * keyword and an escaped, URL-encoded copy, which getUrl joins with a HistorySigner signature over
 * the raw keyword plus "+add". onNetResponse casts the reply to JSONObject for parseResponse,
 * which turns status "200" into success and anything else into a reported -1 result; a network
 * error also gives -1.
 */
package com.mivaro.mobile.ebuy.pingousearch.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pingousearch.ui.PinSearchActivity;
import com.mivaro.mobile.ebuy.pingousearch.util.HistorySigner;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加历史记录
 */
public class AddHistoryTask extends PinBaseTask {
    private String encodedKeyword;
    private String rawKeyword;

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        // With rawKeyword "tv" and encodedKeyword "tv" this builds
        // <host>ds/his/ext/add/tv-tv-12-callback_<sign>.json; with an empty or null rawKeyword the
        // first segment and the callback part both drop out, giving
        // <host>ds/his/ext/add/-tv-12-.json.
        String sign = "";
        StringBuffer url = new StringBuffer();

        url.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN))
                .append("ds/his/ext/add/");

        if(!TextUtils.isEmpty(rawKeyword)){
            url.append(rawKeyword);
            sign = HistorySigner.sign(rawKeyword + "+add");
        }
        url.append("-");

        if(!TextUtils.isEmpty(encodedKeyword)){
            url.append(encodedKeyword);
        }
        url.append("-").append("12").append("-");
        if(!TextUtils.isEmpty(sign)){
            url.append("callback_").append(sign);
        }
        url.append(".json");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    /**
     * encodedKeyword must not be null, since replace is called on it. Escaping first means
     * URLEncoder also encodes the added '%', so "a-b" ends up as "a%252db".
     */
    public void setKeywords(String encodedKeyword, String rawKeyword) {
        // 先转义'-'、'/'和'\'，再做URL编码，空格编码为%20
        this.encodedKeyword = encodedKeyword
                .replace("-", "%2d")
                .replace("/", "%2f")
                .replace("\\", "%5c");

        // URLEncoder turns a space into '+', which is then rewritten to %20; a literal '+' in the
        // keyword is already encoded as %2B at this point, so the replace leaves it alone.
        this.encodedKeyword = URLEncoder.encode(this.encodedKeyword).replaceAll("\\+", "%20");
        this.rawKeyword = rawKeyword;
    }

    @Override
    public String getStatId() {
        return "ss-sssry_addllc";
    }

    public SuningNetResult parseResponse(JSONObject response) {
        String status = response.optString("status");
        // optString gives "" for a missing status, which is reported as "response__<statId>". A
        // non-200 status returns a -1 result and a 200 status a successful one.
        if (!"200".equals(status)) {
            reportFailure("ss-sssry_addllc-20001", "response_" + status + "_" + SearchUtils.getStatId());
            return new BasicNetResult(-1, "");
        }
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }
    @Override
    public String getPageName() {
        return PinSearchActivity.class.getName();
    }
}
