/*
 * Parses an identity lookup reply. The base class reads the header fields, and this class reads
 * seven flat identity fields from the top level of the JSON. Only the ID type and the bound mobile
 * have getters.
 */
package com.mivaro.mobile.epa.authenticate.login.response;

import com.mivaro.mobile.epa.authenticate.login.helper.JsonUtil;

import org.json.JSONObject;

public class IdentityResponse extends BaseResponse2 {
    private String activeFlag;
    private String authFlag;
    private String idType;
    private String idNo;
    private String name;
    private String bindMobile;
    private String userNo;

    public IdentityResponse() {
    }

    @Override
    public void parse(JSONObject json) throws Exception {
        super.parse(json);
        this.activeFlag = JsonUtil.optString(json, "activeFlag");
        this.authFlag = JsonUtil.optString(json, "authFlag");
        this.idType = JsonUtil.optString(json, "idType");
        this.idNo = JsonUtil.optString(json, "idNo");
        this.name = JsonUtil.optString(json, "name");
        this.bindMobile = JsonUtil.optString(json, "bindMobile");
        this.userNo = JsonUtil.optString(json, "userNo");
    }

    public String getIdType() {
        return this.idType;
    }

    public String getBindMobile() {
        return this.bindMobile;
    }
}
