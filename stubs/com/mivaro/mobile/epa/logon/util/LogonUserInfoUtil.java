// Stand-in for the outside wallet logon SDK: nobody logs on through it here, so the logged-on user has no logon id.
package com.mivaro.mobile.epa.logon.util;

public class LogonUserInfoUtil {

    private static final UserLogonInfo LOGGED_OFF = new UserLogonInfo();

    public static UserLogonInfo getUserLogonInfo() {
        return LOGGED_OFF;
    }

    public static class UserLogonInfo {

        public String logonId;
    }
}
