/*
 * Holds a parameter or result JSON object together with a response code, a message and a free-form
 * data value. The JSON constructor reads the code and message out of the object through
 * setProperties. The no-argument constructor leaves every field null for the setters to fill.
 */
package com.mivaro.mobile.epa.advancedauth.bean;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：参数或结果的bean
 * 类名称：BasicBean
 */
public class BasicBean {

    /**
     * JSONObject类型数据
     */
    private JSONObject jsonObject;
    /**
     * 返回前端码
     */
    private String responseCode;
    /**
     * 返回message
     */
    private String responseMsg;
    /**
     * 返回结果
     */
    private Object data;

    /**
     * Any exception while reading the object, including one caused by a null argument, is logged
     * and swallowed. The bean is still built, keeping whatever fields were set before the failure.
     */
    public BasicBean(JSONObject bean) {
        jsonObject = bean;

        try {
            setProperties(bean);
        } catch (Exception e) {
            LogUtils.e("BasicBean", e.toString());

        }
    }


    public BasicBean() {
    }

    /**
     * 设置data
     *
     * @param obj void
     */
    public void setData(Object obj) {
        data = obj;
    }

    /**
     * 获取data
     *
     * @return Object
     */
    public Object getData() {
        return data;
    }

    /**
     * 获取data
     *
     * @return JSONObject
     */
    public JSONObject getJSONObjectData() {
        return jsonObject;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    /**
     * setProperties
     * 设置属性
     */
    public void setProperties(JSONObject bean) throws JSONException {
        // Later keys override earlier ones. For {"responseCode":"0","errorCode":"E1"} the code
        // ends as "E1", and a "ResponseCode" key would win over both. Absent keys leave the
        // current value untouched.
        jsonObject = bean;

        if (jsonObject.has("responseCode")) {
            responseCode = jsonObject.getString("responseCode");
        }
        if (jsonObject.has("errorCode")) {
            responseCode = jsonObject.getString("errorCode");
        }

        if (jsonObject.has("ResponseCode")) {
            responseCode = jsonObject.getString("ResponseCode");
        }

        if (jsonObject.has("responseMsg")) {
            responseMsg = jsonObject.getString("responseMsg");
        }
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }
}
