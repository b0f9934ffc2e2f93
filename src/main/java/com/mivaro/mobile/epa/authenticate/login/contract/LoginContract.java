/*
 * Declares two callback sets used by RegisterFragment. AccountView, a DoneListener, asks for an
 * SMS code to be sent to a phone and starts login with phone and code. ResultListener2 reports the
 * outcome of each request back to the screen.
 */
package com.mivaro.mobile.epa.authenticate.login.contract;

import android.content.Context;

import com.mivaro.mobile.epa.authenticate.login.DoneListener;
import com.mivaro.mobile.epa.authenticate.login.response.BindAccountResponse;
import com.mivaro.mobile.epa.authenticate.login.response.TicketResponse;

public interface LoginContract {

    interface AccountView extends DoneListener {

        void verifyPhone(String phone);

        void startLogin(Context context, String phone, String code);
    }

    /**
     * Each callback carries a success flag, plus a responseCode and message that the implementer
     * shows or maps when success is false.
     */
    interface ResultListener2 {

        void onSmsSent(boolean success, String responseCode, String message, TicketResponse response);

        void onRegisterResult(boolean success, String responseCode, String message, BindAccountResponse response);

    }
}
