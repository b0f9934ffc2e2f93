/*
 * Asks the history service to clear the search history through a GET whose path carries the
 * keyword and a HistorySigner signature over the keyword plus "+clean", with a null body.
 * setKeyword must run before getUrl reads the field. parseResponse maps status "200" to success,
 * and any other or missing status, like a network error, to a -1 result without reporting it.
 */
package com.mivaro.mobile.ebuy.pingousearch.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pingousearch.util.HistorySigner;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.List;

import org.json.JSONObject;

/**
 * 清空历史搜索的关键字
 */
public class CleanHistoryTask  extends SuningJsonTask {

    private String keyword;

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    /**
     * Unlike the add and delete tasks, the keyword goes into the path unescaped and there is only
     * one keyword segment; with a null or empty keyword the result is
     * <host>ds/his/ext/clean/-12-.json, with no callback part.
     */
    @Override
    public String getUrl() {
        String sign = "";
        StringBuffer url = new StringBuffer();
        url.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN)).append("ds/his/ext/clean/");
        if(!TextUtils.isEmpty(keyword)){
            url.append(keyword);
            sign = HistorySigner.sign(keyword + "+clean");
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
        if("200".equals(status) ){
            return new BasicNetResult(true);
        }
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }
}
