/*
 * Parses an account-detail reply: BaseResponse2.parse reads the shared header fields, then the
 * nested responseData object, if present, becomes a UserInfo2 through JsonUtil.parseUserInfo. If
 * it is absent, accountInfo stays null.
 */
package com.mivaro.mobile.epa.authenticate.login.response;

import com.mivaro.mobile.epa.authenticate.login.constants.UserInfo2;
import com.mivaro.mobile.epa.authenticate.login.helper.JsonUtil;

import org.json.JSONObject;

public class AccountDetailResponse extends BaseResponse2 {
    public UserInfo2 accountInfo;

    public AccountDetailResponse() {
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
