/*
 * Fires a request at a caller-supplied click address and only logs what comes back. The whole
 * address comes from the constructor, and no query pairs are added. Both callbacks write the reply
 * or the error to the log before wrapping it in a result flagged unsuccessful.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
* 广告触发连接调用接口
 */
public class GuangGaoApsClickRequestTask extends SuningJsonTask {
    private String apsClickUrl;

    public GuangGaoApsClickRequestTask(String apsClickUrl) {
        this.apsClickUrl = apsClickUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The string is returned unchanged, so the caller must supply a complete address,
        // including any query string.
        return apsClickUrl;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // An empty list rather than null, so the request carries no parameters.
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningLog.e("广告触发连接回调数据=="+json);
        SuningLog.e("广告触发连接回调数据isSuccess=="+json.optString("code"));
        // The raw JSON is handed back as data with a false flag whatever its code is. Any check of
        // the reply therefore has to read the data itself.
        return new BasicNetResult(false, json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.e("广告触发连接回调错误=="+error.getMessage());
        return new BasicNetResult(false, error.getMessage());
    }
}
