/*
 * Public-field holder for an account record, with no logic. Every field except rawJson is a
 * String, so flags, types and times keep the server's text form and callers must parse them.
 */
package com.mivaro.mobile.epa.authenticate.login.constants;

import org.json.JSONObject;

/**
 * 账户信息（JsonUtil.parseUserInfo解析），rawJson为服务端返回的原始对象
 */
public class UserInfo2 {
    /**
     * Holds the whole server object, so values without a field here can still be read.
     */
    public JSONObject rawJson;
    public String bindMobile;
    public String idType;
    public String custNo;
    public String registerTime;
    public String city;
    public String userType;
    public String name;
    public String province;
    public String userIconURL;
    public String aliasType;
    public String district;
    public String plicFlag;
    public String idNo;
    public String isComplete;
    public String isExistLoginPwd;
    public String isExsitRemainPIC;
    public String occupation;
    public String alias;
    public String simplepwdStatus;
    public String authFlag;
    public String accountNo;
    public String isExistsAdvanced;
    public String isUserInfoFull;
    public String address;
    public String userNo;
    public String simplepwdLock;
    public String isCompleteInfo;
}
