// Stand-in for the outside wallet app's account module: there is no wallet sign-in in this app, so going to the logon opens nothing.
package com.mivaro.mobile.epa.accountmodule.proxy;

import android.content.Context;

public class AccountProxyManager {

    private static final AccountProxyManager INSTANCE = new AccountProxyManager();

    private final LogonProxy logonProxy = new LogonProxy();

    public static AccountProxyManager getInstance(Context context) {
        return INSTANCE;
    }

    public LogonProxy getLogonProxy() {
        return logonProxy;
    }

    public static class LogonProxy {

        public void gotoLogon(Context context, LogonCallback callback) {
        }
    }
}
