/*
 * Base for business response beans. The constructor stores the JSON through NetworkBean, then
 * calls the overridable setProperties, which reads errorCode and isSuccess. Subclasses override it
 * to read more fields, and they keep these two only by calling super.
 */
package com.mivaro.mobile.epa.NetworkKits.net.basic;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务报文实体的基类: 构造时由 setProperties 从 JSON 读取字段
 */
public abstract class EPABean extends NetworkBean {

    private String errorCode;

    private String isSuccess;

    public EPABean(JSONObject jsonObject) {
        super(jsonObject);
        if (jsonObject != null) {
            try {
                // This call runs from the constructor, before subclass field initializers, so an
                // override must not rely on subclass fields. A JSONException is only logged,
                // leaving a partly filled bean.
                setProperties(jsonObject);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }

    protected void setProperties(JSONObject rsb) throws JSONException {
        // optString gives an empty string for a missing key.
        setErrorCode(rsb.optString("errorCode"));
        setIsSuccess(rsb.optString("isSuccess"));
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }
}
