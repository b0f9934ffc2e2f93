/*
 * Asks the history service to delete one keyword from the search history, using the same GET path
 * layout as the add task: raw keyword, encoded keyword, a fixed "12" segment and a HistorySigner
 * signature over the raw keyword plus "+del". setKeywords must run before getUrl. onNetResponse
 * casts the reply to JSONObject for parseResponse, which reports and returns -1 on any status but
 * "200"; network errors give -1 without a report.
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
 * 删除单个历史关键字任务
 */
public class DeleteHistoryTask  extends PinBaseTask {
    private String encodedKeyword;
    private String rawKeyword;

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        String sign = "";
        StringBuffer url = new StringBuffer();
        // For rawKeyword "tv" and encodedKeyword "tv" the URL is
        // <host>ds/his/ext/del/tv-tv-12-callback_<sign>.json; an empty rawKeyword drops both the
        // first segment and the callback part.
        url.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN)).append("ds/his/ext/del/");
        if(!TextUtils.isEmpty(rawKeyword)){
            url.append(rawKeyword);
            sign = HistorySigner.sign(rawKeyword + "+del");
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

    public SuningNetResult parseResponse(JSONObject response) {
        String status = response.optString("status");
        // A non-200 or missing status is reported under this task's stat id and returns a -1 result.
        // A 200 status returns a successful result.
        if( !"200".equals(status)){
            reportFailure("ss-sssry_nollc-20002", "response_" + status + "_" + SearchUtils.getStatId());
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

    /**
     * 设置关键字,关键字中的'-'转义后再做URL编码
     */
    public void setKeywords(String encodedKeywords, String rawKeyword) {
        // Only '-' is pre-escaped here, so "a b/c" becomes "a+b%2Fc" and "a-b" becomes "a%252db";
        // spaces stay '+' rather than %20 as in AddHistoryTask. A null encodedKeywords throws on
        // replace.
        this.encodedKeyword = URLEncoder.encode(encodedKeywords.replace("-", "%2d")).toString();
        this.rawKeyword = rawKeyword;
    }
    @Override
    public String getStatId() {
        return "ss-sssry_nollc";
    }

    @Override
    public String getPageName() {
        return PinSearchActivity.class.getName();
    }
}
