/*
 * Fetches home-page data. setParams stores eight string values, and getUrl joins them with
 * underscores into an .html path after HOME_URL; the request body is empty. setParams must run
 * before the URL is built. The response JSON is logged and wrapped unchanged as a successful
 * result, and network errors become code -1000 with an empty message.
 */
package com.mivaro.mobile.cshop.cshop.request;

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

public class HomeTask extends SuningJsonTask {

    private String startTime;
    private String endTime;
    private String pageType;
    private String channelId;
    private String cityCode;
    private String areaCode;
    private String shopType;
    private String pageIndex;

    /**
     * All eight values are kept as the strings given, with no checks, so an empty one leaves an
     * empty segment in the URL.
     */
    public void setParams(String startTime, String endTime, String pageType, String channelId, String cityCode, String areaCode, String shopType, String pageIndex) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageType = pageType;
        this.channelId = channelId;
        this.cityCode = cityCode;
        this.areaCode = areaCode;
        this.shopType = shopType;
        this.pageIndex = pageIndex;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Segment order is fixed: start time, end time, page type, channel, city, area, shop type,
        // page index. If setParams was never called, every segment is the text "null", because
        // MessageFormat formats null arguments that way.
        return MessageFormat.format(ConstantValues.HOME_URL + "{0}_{1}_{2}_{3}_{4}_{5}_{6}_{7}.html", startTime, endTime, pageType, channelId, cityCode, areaCode, shopType, pageIndex);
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

    public SuningNetResult parseResponse(JSONObject result) {
        SuningLog.i("HomeTask", "onNetResponse: " + result);
        return new BasicNetResult(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1000, "");
    }

}
