/*
 * Declares the account-check contract between a presenter and its view. The presenter extends
 * DoneListener and checks an account flagged as email or phone. The view receives either the
 * lookup result or an error code with a message.
 */
package com.mivaro.mobile.epa.authenticate.login.contract;

import android.content.Context;

import com.mivaro.mobile.epa.authenticate.login.DoneListener;
import com.mivaro.mobile.epa.authenticate.login.response.IdentityResponse;

public interface BindContract {

    interface BindPresenter extends DoneListener {

        void checkAccount(Context context, String account, boolean isEmail);
    }

    interface BindView {

        /**
         * exist says whether the account was found; BindInputFragment reads the bound mobile and
         * id type from response only when exist is true.
         */
        void onAccountChecked(boolean isEmail, boolean exist, IdentityResponse response);

        void showErrorMessage(String responseCode, String message);

    }
}
