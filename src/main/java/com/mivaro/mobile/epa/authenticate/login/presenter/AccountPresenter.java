/*
 * Drives the phone-based account flow. verifyPhone requests an SMS code with sceneType 1 and
 * stores the returned ticket in the shared static LoginHelper.LoginParams. startLogin sends the
 * phone and SMS code in a request built by LoginHelper to the register-bind-auto-login call. Each
 * outcome is forwarded to the ResultListener2 with a success flag, code, message and response
 * model. On failure that model is null if nothing was parsed, or partly filled if parsing threw.
 */
package com.mivaro.mobile.epa.authenticate.login.presenter;

import android.content.Context;

import com.mivaro.mobile.epa.authenticate.login.contract.LoginContract;
import com.mivaro.mobile.epa.authenticate.login.net.DefaultResponseListener;
import com.mivaro.mobile.epa.authenticate.login.net.LoginRequests;
import com.mivaro.mobile.epa.authenticate.login.net.RequestParams;
import com.mivaro.mobile.epa.authenticate.login.response.BindAccountResponse;
import com.mivaro.mobile.epa.authenticate.login.response.TicketResponse;
import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;

public class AccountPresenter implements LoginContract.AccountView {
    /**
     * onDone leaves this reference in place, so responses arriving later still reach it.
     */
    private LoginContract.ResultListener2 accountView;

    public AccountPresenter(LoginContract.ResultListener2 accountView) {
        this.accountView = accountView;
    }

    @Override
    public void verifyPhone(String phone) {
        RequestParams params = new RequestParams();

        // sysName and serialNo are sent empty. VerifyPresenter.sendSms sends the same fields but
        // with sceneType 2.
        params.put("sysName", "");
        params.put("serialNo", "");
        params.put("userAlias", phone);
        params.put("sceneType", "1");

        LoginRequests.sendSmsCode(params, new DefaultResponseListener<TicketResponse>(TicketResponse.class) {
            @Override
            public void onSuccess(TicketResponse cardInfoResponse) {
                super.onSuccess(cardInfoResponse);
                // The ticket is written to static shared state, overwriting any earlier value,
                // before the view is notified.
                LoginHelper.LoginParams.ticket = cardInfoResponse.ticket;
                accountView.onSmsSent(true, cardInfoResponse.getResponseCode(), cardInfoResponse.getResponseMsg(), cardInfoResponse);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // Each request uses its own listener, so this is the model of this request only:
                // null after a network error, possibly partial after a parse error.
                accountView.onSmsSent(false, code, msg, getModel());
            }
        });
    }

    @Override
    public void onDone() {

    }

    @Override
    public void startLogin(Context context, String phone, String sms) {
        // The false flag, phone and SMS code go to LoginHelper, which builds the whole parameter
        // set.
        RequestParams params = LoginHelper.buildRequest(context, false, phone, sms);

        LoginRequests.registBindAutoLogin(params, new DefaultResponseListener<BindAccountResponse>(BindAccountResponse.class) {
            @Override
            public void onSuccess(BindAccountResponse accountDetailResponse) {
                super.onSuccess(accountDetailResponse);
                accountView.onRegisterResult(true, accountDetailResponse.getResponseCode(), accountDetailResponse.getResponseMsg(), accountDetailResponse);

            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                accountView.onRegisterResult(false, code, msg, getModel());
            }
        });
    }
}
