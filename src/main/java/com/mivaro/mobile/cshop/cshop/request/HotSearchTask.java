/*
 * Builds a hot-search URL with one keyword as a path segment and returns the response JSON
 * unparsed inside a successful result. setKeyword must be called before getUrl. A network error
 * yields a result with code -1000 and an empty message.
 */
package com.mivaro.mobile.cshop.cshop.request;

import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HotSearchTask extends SuningJsonTask {

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The keyword is URL-encoded into the path. A null keyword becomes
        // the text "null".
        return MessageFormat.format(ConstantValues.HOT_SEARCH_URL + "{0}.html", encodePathSegment(keyword));
    }

    /**
     * URLEncoder uses form encoding and turns spaces into "+", which a path would read literally,
     * so they are replaced with "%20": "red shoe" becomes "red%20shoe". If the encoding throws,
     * the raw text is used instead.
     */
    private static String encodePathSegment(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        JSONObject result = (JSONObject) json;
        return parseResponse(result);
    }

    /**
     * There is no validation here: any JSON object received is logged and passed on as a success,
     * with the whole object as its payload.
     */
    public SuningNetResult parseResponse(JSONObject result) {
        SuningLog.i("HotSearchTask", "onNetResponse: " + result);
        return new BasicNetResult(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1000, "");
    }

}
