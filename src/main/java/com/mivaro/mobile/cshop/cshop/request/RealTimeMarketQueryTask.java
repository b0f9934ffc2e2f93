/*
 * Runs a two-step flow. The query URL is built from the shop code and behavior id, and when the
 * parsed reply's flag is "true" this task starts a RealTimeMarketExecuteTask with the same shop,
 * member and behavior values. setParams must be called first, and the listener it takes is only
 * handed to that follow-up task. Whatever the flag, this task returns its raw JSON as a successful
 * result, and network errors give code -1000 with an empty message.
 */
package com.mivaro.mobile.cshop.cshop.request;

import com.mivaro.mobile.cshop.cshop.model.promotion.MemIndexResult;
import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.cshop.util.JsonParser;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 实时营销查询
 */
public class RealTimeMarketQueryTask extends SuningJsonTask {

    private String shopCode;
    private String behaviorId;
    private String memCode;
    /**
     * This task's own result does not use this listener; it is only passed to the execute task
     * started in parseResponse.
     */
    private SuningNetTask.OnResultListener resultListener;

    public void setParams(String shopCode, String memCode, String behaviorId, SuningNetTask.OnResultListener resultListener) {
        this.shopCode = shopCode;
        this.behaviorId = behaviorId;
        this.memCode = memCode;
        this.resultListener = resultListener;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // memCode is not part of the URL; only shopCode and behaviorId fill the two segments. For
        // example, shop "S1" and behavior "B2" give S1_B2.html after the base URL.
        return MessageFormat.format(ConstantValues.REAL_TIME_MARKET_QUERY_URL + "{0}_{1}.html", shopCode, behaviorId);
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
        try {
            SuningLog.i("RealTimeMarketQueryTask", "onNetResponse: " + result);
            MemIndexResult rspModel = (MemIndexResult) JsonParser.parse(result.toString(), MemIndexResult.class);
            if (rspModel != null) {
                // The comparison is exact and case-sensitive, so "TRUE" or a missing flag starts
                // no follow-up. execute() is called from within parseResponse, on whatever thread
                // delivers this reply.
                if ("true".equals(rspModel.getFlag())) {
                    RealTimeMarketExecuteTask task = new RealTimeMarketExecuteTask();
                    task.setParams(shopCode, memCode, behaviorId);
                    task.setOnResultListener(resultListener);
                    task.execute();
                }
            }
        } catch (Exception e) {
            // Parse or start failures are only printed, and the raw JSON is still returned below
            // as success.
            e.printStackTrace();
        }
        return new BasicNetResult(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1000, "");
    }
}
