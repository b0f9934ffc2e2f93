/*
 * Reads the single public serverResponse string from the decrypted result. optString gives an
 * empty string for a missing key, a null result leaves the field null, and a JSONException is only
 * logged.
 */
package com.mivaro.mobile.epa.fingerprintsdk.model;

import com.mivaro.mobile.epa.NetworkKits.net.basic.SingleDecryptNetworkBean;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回结果实体类
 */
public class ServerResponseBean extends SingleDecryptNetworkBean {

    public String serverResponse;

    public ServerResponseBean(JSONObject jsonObject, String symEncryptKey) {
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
        }
    }
}
