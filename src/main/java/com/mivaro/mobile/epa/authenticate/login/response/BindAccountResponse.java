/*
 * Parses the reply to the silent register-and-bind request: header fields come from the base
 * class, and the nested responseData, when present, becomes the UserInfo2 that LoginHelper passes
 * to onLoginSuccess.
 */
package com.mivaro.mobile.epa.authenticate.login.response;

import com.mivaro.mobile.epa.authenticate.login.constants.UserInfo2;
import com.mivaro.mobile.epa.authenticate.login.helper.JsonUtil;

import org.json.JSONObject;

public class BindAccountResponse extends BaseResponse2 {
    public UserInfo2 accountInfo;

    public BindAccountResponse() {
    }

    @Override
    public void parse(JSONObject json) throws Exception {
        super.parse(json);
        JSONObject rspData = JsonUtil.optJSONObject(json, "responseData");
        if (rspData != null) {
            this.accountInfo = JsonUtil.parseUserInfo(rspData);
        }

    }
}
