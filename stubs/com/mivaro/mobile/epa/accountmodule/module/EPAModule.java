// Stand-in for the outside wallet app's module entry: there is no wallet sign-in, account opening or cashier of that app here, so its logon and pages open nothing.
package com.mivaro.mobile.epa.accountmodule.module;

import android.app.Activity;
import android.content.Context;

public class EPAModule {

    private static final EPAModule INSTANCE = new EPAModule();

    private final AccountManager accountManager = new AccountManager();

    private final Navigator navigator = new Navigator();

    public static EPAModule getIntance(Context context) {
        return INSTANCE;
    }

    public AccountManager getAccountManager() {
        return accountManager;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public static class AccountManager {

        public void logon(Context context, AccountCallback callback) {
        }
    }

    public static class Navigator {

        public void openAccount(Activity activity) {
        }

        public void startPayment(Activity activity, String payOrderId, String orderId) {
        }
    }
}
