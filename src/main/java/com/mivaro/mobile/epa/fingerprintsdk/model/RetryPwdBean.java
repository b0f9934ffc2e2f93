/*
 * Reads two public strings, serverResponse and retryPwd, from the decrypted result. When getResult
 * is null both stay null, and a JSONException is logged instead of thrown.
 */
package com.mivaro.mobile.epa.fingerprintsdk.model;

import com.mivaro.mobile.epa.NetworkKits.net.basic.SingleDecryptNetworkBean;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的重试密码实体类
 */
public class RetryPwdBean extends SingleDecryptNetworkBean {

    public String serverResponse;
    public String retryPwd;

    public RetryPwdBean(JSONObject jsonObject, String symEncryptKey) {
        super(jsonObject, symEncryptKey);
        try {
            parseResponse(getResult());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    private void parseResponse(JSONObject response) throws JSONException {
        if (response != null) {
            serverResponse = response.optString("serverResponse");
            // The JSON key is lowercase retrypwd, unlike the field name.
            retryPwd = response.optString("retrypwd");
        }
    }
}
