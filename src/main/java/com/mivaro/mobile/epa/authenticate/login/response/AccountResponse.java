/*
 * Parses the auto-login check reply into public fields that LoginHelper.handleLoginResult copies
 * into its shared LoginParams state. BaseResponse2.parse reads the header fields first. The flat
 * account fields then come from the top level of the same JSON object. The nested responseData
 * object is kept raw and also parsed into a UserInfo2.
 */
package com.mivaro.mobile.epa.authenticate.login.response;

import com.mivaro.mobile.epa.authenticate.login.constants.UserInfo2;
import com.mivaro.mobile.epa.authenticate.login.helper.JsonUtil;

import org.json.JSONObject;

public class AccountResponse extends BaseResponse2 {
    public String activeFlag;
    public String userAlias;
    public String bindMobile;
    public String certType;
    public boolean accountExist;
    public JSONObject responseData;
    public String sessionToken;
    public String name;
    public UserInfo2 accountInfo;

    public AccountResponse() {
    }

    @Override
    public void parse(JSONObject json) throws Exception {
        super.parse(json);
        this.activeFlag = JsonUtil.optString(json, "activeFlag");
        this.userAlias = JsonUtil.optString(json, "userAlias");
        this.bindMobile = JsonUtil.optString(json, "bindMobile");
        this.certType = JsonUtil.optString(json, "certType");
        this.accountExist = JsonUtil.optBoolean(json, "accountExist");
        this.name = JsonUtil.optString(json, "name");
        this.responseData = JsonUtil.optJSONObject(json, "responseData");
        // accountInfo is only set when optJSONObject returns an object. LoginHelper.onLoginSuccess
        // reads accountInfo.rawJson, so a reply without responseData leaves the field null.
        if (this.responseData != null) {
            this.accountInfo = JsonUtil.parseUserInfo(this.responseData);
        }

    }
}
