// Stand-in for the outside wallet app's account module: there is no wallet sign-in in this app, so a logon opens nothing and the user stays logged off.
package com.mivaro.mobile.epa.accountmodule.account;

import android.content.Context;

public class AccountProxy {

    private static final AccountProxy INSTANCE = new AccountProxy();

    private final LogonHandler logonHandler = new LogonHandler();

    public static AccountProxy getInstance(Context context) {
        return INSTANCE;
    }

    public LogonHandler getLogonHandler() {
        return logonHandler;
    }

    public static class LogonHandler {

        public void logon(Context context, LogonListener listener) {
        }
    }
}
