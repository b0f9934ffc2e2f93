/*
 * Declares a phone login contract: a DoneListener presenter that requests a verification code and
 * then logs in with phone and code, and a view that shows user info, reports register or login
 * failures, or resets.
 */
package com.mivaro.mobile.epa.authenticate.login.contract;

import com.mivaro.mobile.epa.authenticate.login.DoneListener;
import com.mivaro.mobile.epa.authenticate.login.constants.UserInfo2;

public interface PhoneContract {

    interface PhonePresenter extends DoneListener {

        void requestVerify(String phone);

        void requestLogin(String phone, String code);
    }

    interface PhoneView {

        void showUserInfo(UserInfo2 userInfo2);

        void onRegisterFailed(String responseCode, String message);

        void onLoginFailed(String responseCode, String message);

        void reset();
    }
}
