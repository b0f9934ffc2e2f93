/*
 * Wraps a query outcome as a status, a message and a result object, with the raw JSON response
 * attached afterward. The three constructor values have no setters, while the raw data stays null
 * until setQueryOrigData is called.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import org.json.JSONObject;

/**
 * 对外查询结果：状态码、说明、解析后的结果对象，保留服务端原始数据
 */
public class PaySdkQueryResult {

    private String status;
    private String msg;
    /**
     * Typed as Object, so the caller must know the expected type and cast it.
     */
    private Object obj;
    private JSONObject queryOrigData;

    /**
     * 网络异常等没有状态码的结果
     */
    public PaySdkQueryResult(String msg, Object obj) {
        // Passes a null status, so callers must null-check getStatus before comparing it.
        this(null, msg, obj);
    }

    public PaySdkQueryResult(String status, String msg, Object obj) {
        this.status = status;
        this.msg = msg;
        this.obj = obj;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }

    public JSONObject getQueryOrigData() {
        return queryOrigData;
    }

    public void setQueryOrigData(JSONObject queryOrigData) {
        this.queryOrigData = queryOrigData;
    }
}
