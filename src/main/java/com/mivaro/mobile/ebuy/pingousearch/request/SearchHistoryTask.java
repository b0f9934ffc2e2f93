/*
 * Queries search history for an optional keyword with a GET whose inputs are encoded in the URL
 * path. parseResult turns the rs array into at most ten PinHistoryModel entries. Unlike its
 * sibling tasks, it extends SuningJsonTask directly and defines no stat id or page name. The
 * keyword is fixed at construction; getUrl then appends it together with a callback name made from
 * HistorySigner.sign of the keyword plus "+query".
 */
package com.mivaro.mobile.ebuy.pingousearch.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pingousearch.model.PinHistoryModel;
import com.mivaro.mobile.ebuy.pingousearch.util.HistorySigner;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 查询搜索历史请求
 */
public class SearchHistoryTask extends SuningJsonTask {

    /**
     * Stays null when the constructor receives null or an empty string; getUrl then omits both the
     * keyword and the callback segment.
     */
    private String keyword;

    public SearchHistoryTask(String key) {
        if (!TextUtils.isEmpty(key)) {
            keyword = key;
        }
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN)).append("ds/his/ext/");
        String callbackStr = "";
        if (!TextUtils.isEmpty(keyword)) {
            strBuffer.append(keyword);
            callbackStr = HistorySigner.sign(keyword + "+query");
        }
        // With keyword "tv" the result is <host>ds/his/ext/tv--12-callback_<sign of
        // "tv+query">.json. With no keyword it is <host>ds/his/ext/--12-.json.
        strBuffer.append("--").append("12").append("-");
        // This check also covers sign returning an empty string, which leaves the name ending at
        // the dash before ".json".
        if (!TextUtils.isEmpty(callbackStr)) {
            strBuffer.append("callback_").append(callbackStr);
        }
        strBuffer.append(".json");

        return strBuffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult parseResult(JSONObject result) {
        SuningNetResult netResult;
        JSONArray jArray = result.optJSONArray("rs");
        if (jArray != null && jArray.length() > 0) {
            List<PinHistoryModel> historyList = new ArrayList<>();
            int size = jArray.length();
            for (int i = 0; i < size; i++) {
                // Non-object entries are skipped, so the list can be shorter than the array. An
                // object without keyname gives a model with an empty string, since optString
                // defaults to "".
                JSONObject jsonObject = jArray.optJSONObject(i);
                if (jsonObject != null) {
                    PinHistoryModel historyModel = new PinHistoryModel(jsonObject.optString("keyname"));
                    historyList.add(historyModel);
                }
            }
            // Keeps the first ten entries in server order; subList returns a view backed by the
            // longer list.
            if (!historyList.isEmpty() && historyList.size() > 10) {
                historyList = historyList.subList(0, 10);
            }
            // An rs array made only of non-objects still counts as success with an empty list,
            // whereas a missing or empty rs gives -1.
            netResult = new BasicNetResult(true, historyList);
        } else {
            netResult = new BasicNetResult(-1, "");
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        return parseResult(jsonObject);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Every transport error maps to code -1 with an empty message; the error itself is
        // ignored.
        return new BasicNetResult(-1, "");
    }
}
