/*
 * Declares the registration contract: a DoneListener presenter that sends an SMS and registers
 * with phone, ticket and code, and a view that shows dialogs, toasts, errors or user info.
 */
package com.mivaro.mobile.epa.authenticate.login.contract;

import android.content.Context;

import com.mivaro.mobile.epa.authenticate.login.DoneListener;
import com.mivaro.mobile.epa.authenticate.login.constants.UserInfo2;

public interface RegisterContract {

    interface RegisterPresenter extends DoneListener {

        void sendSms(String phone);

        void register(String phone, String ticket, String code, String s);
    }

    interface RegisterView {

        void showDialog(String responseCode, String message);

        void showToast(String responseCode, String message);

        void showError(String error);

        void showUserInfo(UserInfo2 userInfo2);

        /**
         * Exposes the host Context so a presenter can reach resources or start screens without
         * holding the fragment type.
         */
        Context getContext();

    }
}
