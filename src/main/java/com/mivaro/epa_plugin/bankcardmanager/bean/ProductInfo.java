/*
 * Product response model that reads its fields straight from the top-level JSON object, not from a
 * nested ResponseData string as NoticeInfo does. parseJson calls the base parser first and then
 * copies each known key as a string, so a missing key leaves its field null. This class adds
 * getters only for the account-exists flag, the success flag and lqbProtocolUrl; the other parsed
 * fields are kept private.
 */
package com.mivaro.epa_plugin.bankcardmanager.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.epa_plugin.net.model.ApiResponse;

/**
 * product info
 */

public class ProductInfo extends ApiResponse {
    private String errorCode;
    private String companyId;
    private String fundCode;
    private String fundName;
    private String imgUrl;
    private String isAccountExit;
    private String isSuccess;
    private String productId;
    private String protocolUrl;
    private String returnCode;

    public String getLqbProtocolUrl() {
        return lqbProtocolUrl;
    }

    private String lqbProtocolUrl;
    private String returnMsg;

    public ProductInfo(JSONObject jsonObj) {
        super(jsonObj);
    }

    @Override
    public void parseJson(JSONObject jsonObj) throws JSONException {
        super.parseJson(jsonObj);
        // Each block only assigns when the key exists, so a value parsed earlier is not
        // overwritten by a later response that lacks the key.
        if (jsonObj.has("errorCode")) {
            errorCode = jsonObj.getString("errorCode");
        }
        if (jsonObj.has("companyId")) {
            companyId = jsonObj.getString("companyId");
        }
        if (jsonObj.has("fundCode")) {
            fundCode = jsonObj.getString("fundCode");
        }
        if (jsonObj.has("fundName")) {
            fundName = jsonObj.getString("fundName");
        }
        if (jsonObj.has("imgUrl")) {
            imgUrl = jsonObj.getString("imgUrl");
        }
        if (jsonObj.has("isAccountExit")) {
            isAccountExit = jsonObj.getString("isAccountExit");
        }
        if (jsonObj.has("isSuccess")) {
            isSuccess = jsonObj.getString("isSuccess");
        }
        if (jsonObj.has("productId")) {
            productId = jsonObj.getString("productId");
        }
        if (jsonObj.has("protocolUrl")) {
            protocolUrl = jsonObj.getString("protocolUrl");
        }
        if (jsonObj.has("lqbProtocolUrl")) {
            lqbProtocolUrl = jsonObj.getString("lqbProtocolUrl");
        }
        if (jsonObj.has("returnCode")) {
            returnCode = jsonObj.getString("returnCode");
        }
        if (jsonObj.has("returnMsg")) {
            returnMsg = jsonObj.getString("returnMsg");
        }
    }

    public String getIsAccountExit() {
        return isAccountExit;
    }

    /**
     * Overrides the base getter to return this class's own isSuccess field, filled from the
     * top-level key in parseJson.
     */
    @Override
    public String getIsSuccess() {
        return isSuccess;
    }
}
